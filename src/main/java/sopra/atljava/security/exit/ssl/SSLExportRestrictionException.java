/*
 * Handshake failure extending SSLHandshakeException directly; carries only an optional reason
 * message.
 */
package sopra.atljava.security.exit.ssl;

public class SSLExportRestrictionException extends SSLHandshakeException
{
	public
	SSLExportRestrictionException()
	{
	}
	public
	SSLExportRestrictionException(String reason)
	{
		super(reason);
	}
}
