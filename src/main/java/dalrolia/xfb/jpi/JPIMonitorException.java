/*
 * Signals a failed monitor connect or disconnect, carrying the message text.
 */
package dalrolia.xfb.jpi;

/*****************************************************************/

public class JPIMonitorException
	extends Exception
{
	public JPIMonitorException(String s)
	{
		super(s);
	}
}

/*****************************************************************/
