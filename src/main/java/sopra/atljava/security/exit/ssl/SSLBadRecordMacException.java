/*
 * Record-layer failure under SSLRecordException; the optional reason becomes the message.
 */
package sopra.atljava.security.exit.ssl;

public class SSLBadRecordMacException extends SSLRecordException
{
	public
	SSLBadRecordMacException()
	{
	}
	public
	SSLBadRecordMacException(String reason)
	{
		super(reason);
	}
}
