/*
 * Parent of SSLBadCertException and similar certificate failures; itself an SSLHandshakeException.
 */
package sopra.atljava.security.exit.ssl;

public class SSLAuthException extends SSLHandshakeException
{
	public
	SSLAuthException()
	{
	}
	public
	SSLAuthException(String reason)
	{
		super(reason);
	}
}
