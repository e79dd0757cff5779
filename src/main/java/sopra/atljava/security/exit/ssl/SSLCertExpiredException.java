/*
 * SSLAuthException subtype declared by SSLPeerAuthListener.verifyCertPath; constructors only
 * forward the reason.
 */
package sopra.atljava.security.exit.ssl;

public class SSLCertExpiredException extends SSLAuthException
{
	public
	SSLCertExpiredException()
	{
	}
	public
	SSLCertExpiredException(String reason)
	{
		super(reason);
	}
}
