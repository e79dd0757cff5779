/*
 * Middle layer between SSLException and the handshake and authentication exceptions beneath it.
 */
package sopra.atljava.security.exit.ssl;

public class SSLHandshakeException extends SSLException
{
	public
	SSLHandshakeException()
	{
	}
	public
	SSLHandshakeException(String reason)
	{
		super(reason);
	}
}
