/*
 * Signals a failed request to the monitor, carrying the message text.
 */
package dalrolia.xfb.jpi;

/*****************************************************************/
public class JPIRequestException
	extends Exception
{
	public JPIRequestException(String s)
	{
		super(s);
	}
}
/*****************************************************************/
