/*
 * Another SSLAuthException subtype from verifyCertPath's throws list; catchable as IOException.
 */
package sopra.atljava.security.exit.ssl;

public class SSLCertRevokedException extends SSLAuthException
{
	public
	SSLCertRevokedException()
	{
	}
	public
	SSLCertRevokedException(String reason)
	{
		super(reason);
	}
}
