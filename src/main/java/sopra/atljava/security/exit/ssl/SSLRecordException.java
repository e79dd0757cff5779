/*
 * Parent of the record-layer exceptions, extending SSLException alongside the handshake branch.
 */
package sopra.atljava.security.exit.ssl;

public class SSLRecordException extends SSLException
{
	public
	SSLRecordException()
	{
	}
	public
	SSLRecordException(String reason)
	{
		super(reason);
	}
}
