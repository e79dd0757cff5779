/*
 * Extends SSLException directly, so it is neither a handshake nor a record exception.
 */
package sopra.atljava.security.exit.ssl;

public class SSLUnexpectedMsgException extends SSLException
{
	public
	SSLUnexpectedMsgException()
	{
	}
	public
	SSLUnexpectedMsgException(String reason)
	{
		super(reason);
	}
}
