/*
 * First exception verifyCertPath declares; an SSLAuthException carrying only an optional reason.
 */
package sopra.atljava.security.exit.ssl;

public class SSLUnsupportedCertException extends SSLAuthException
{
	public
	SSLUnsupportedCertException()
	{
	}
	public
	SSLUnsupportedCertException(String reason)
	{
		super(reason);
	}
}
