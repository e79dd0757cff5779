/*
 * SSLRecordException subtype, so handlers catching SSLRecordException also receive it.
 */
package sopra.atljava.security.exit.ssl;

public class SSLDecodeErrorException extends SSLRecordException
{
	public
	SSLDecodeErrorException()
	{
	}
	public
	SSLDecodeErrorException(String reason)
	{
		super(reason);
	}
}
