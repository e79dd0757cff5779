/*
 * Direct SSLHandshakeException subtype; both constructors add nothing beyond the inherited
 * message.
 */
package sopra.atljava.security.exit.ssl;

public class SSLProtocolVersionException extends SSLHandshakeException
{
	public
	SSLProtocolVersionException()
	{
	}
	public
	SSLProtocolVersionException(String reason)
	{
		super(reason);
	}
}
