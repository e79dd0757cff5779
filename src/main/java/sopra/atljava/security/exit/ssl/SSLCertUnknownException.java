/*
 * SSLAuthException subtype; the no-argument constructor leaves the message null.
 */
package sopra.atljava.security.exit.ssl;

public class SSLCertUnknownException extends SSLAuthException
{
	public
	SSLCertUnknownException()
	{
	}
	public
	SSLCertUnknownException(String reason)
	{
		super(reason);
	}
}
