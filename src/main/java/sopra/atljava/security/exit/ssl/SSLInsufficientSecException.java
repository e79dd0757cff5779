/*
 * Handshake-level exception under SSLHandshakeException; constructors only forward the optional
 * reason string.
 */
package sopra.atljava.security.exit.ssl;

public class SSLInsufficientSecException extends SSLHandshakeException
{
	public
	SSLInsufficientSecException()
	{
	}
	public
	SSLInsufficientSecException(String reason)
	{
		super(reason);
	}
}
