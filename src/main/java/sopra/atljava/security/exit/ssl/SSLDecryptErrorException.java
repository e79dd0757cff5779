/*
 * Sits directly under SSLHandshakeException, not under the record-layer SSLRecordException branch.
 */
package sopra.atljava.security.exit.ssl;

public class SSLDecryptErrorException extends SSLHandshakeException
{
	public
	SSLDecryptErrorException()
	{
	}
	public
	SSLDecryptErrorException(String reason)
	{
		super(reason);
	}
}
