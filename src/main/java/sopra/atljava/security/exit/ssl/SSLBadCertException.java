/*
 * SSLAuthException subtype; the optional reason string becomes the IOException message.
 */
package sopra.atljava.security.exit.ssl;

public class SSLBadCertException extends SSLAuthException
{
	public
	SSLBadCertException()
	{
	}
	public
	SSLBadCertException(String reason)
	{
		super(reason);
	}
}
