/*
 * Direct SSLHandshakeException subtype; the reason constructor passes its text up unchanged.
 */
package sopra.atljava.security.exit.ssl;

public class SSLHandshakeFailureException extends SSLHandshakeException
{
	public
	SSLHandshakeFailureException()
	{
	}
	public
	SSLHandshakeFailureException(String reason)
	{
		super(reason);
	}
}
