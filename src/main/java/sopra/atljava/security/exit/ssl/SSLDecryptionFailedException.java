/*
 * Record-layer exception under SSLRecordException, unlike SSLDecryptErrorException, which is a
 * handshake exception.
 */
package sopra.atljava.security.exit.ssl;

public class SSLDecryptionFailedException extends SSLRecordException
{
	public
	SSLDecryptionFailedException()
	{
	}
	public
	SSLDecryptionFailedException(String reason)
	{
		super(reason);
	}
}
