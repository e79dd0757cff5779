/*
 * SSLAuthException subtype listed among the failures SSLPeerAuthListener.verifyCertPath may throw.
 */
package sopra.atljava.security.exit.ssl;

public class SSLAccessDeniedException extends SSLAuthException
{
	public
	SSLAccessDeniedException()
	{
	}
	public
	SSLAccessDeniedException(String reason)
	{
		super(reason);
	}
}
