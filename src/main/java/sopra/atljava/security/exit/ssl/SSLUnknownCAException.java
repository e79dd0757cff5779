/*
 * SSLAuthException subtype listed in verifyCertPath's throws clause; constructors only forward
 * text.
 */
package sopra.atljava.security.exit.ssl;

public class SSLUnknownCAException extends SSLAuthException
{
	public
	SSLUnknownCAException()
	{
	}
	public
	SSLUnknownCAException(String reason)
	{
		super(reason);
	}
}
