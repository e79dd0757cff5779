/*
 * SSLAuthException subtype; the reason constructor forwards through SSLHandshakeException to
 * IOException.
 */
package sopra.atljava.security.exit.ssl;

public class SSLNoSuchCertPathException extends SSLAuthException
{
	public
	SSLNoSuchCertPathException()
	{
	}
	public
	SSLNoSuchCertPathException(String reason)
	{
		super(reason);
	}
}
