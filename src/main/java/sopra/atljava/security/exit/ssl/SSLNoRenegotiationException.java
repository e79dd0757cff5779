/*
 * SSLHandshakeException subtype; catching SSLException or IOException also handles it.
 */
package sopra.atljava.security.exit.ssl;

public class SSLNoRenegotiationException extends SSLHandshakeException
{
	public
	SSLNoRenegotiationException()
	{
	}
	public
	SSLNoRenegotiationException(String reason)
	{
		super(reason);
	}
}
