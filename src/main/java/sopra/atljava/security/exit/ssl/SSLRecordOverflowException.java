/*
 * SSLRecordException subtype whose only data is the optional reason message.
 */
package sopra.atljava.security.exit.ssl;

public class SSLRecordOverflowException extends SSLRecordException
{
	public
	SSLRecordOverflowException()
	{
	}
	public
	SSLRecordOverflowException(String reason)
	{
		super(reason);
	}
}
