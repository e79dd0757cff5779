/*
 * Direct SSLHandshakeException subtype with no fields; only the message distinguishes instances.
 */
package sopra.atljava.security.exit.ssl;

public class SSLIllegalParameterException extends SSLHandshakeException
{
	public
	SSLIllegalParameterException()
	{
	}
	public
	SSLIllegalParameterException(String reason)
	{
		super(reason);
	}
}
