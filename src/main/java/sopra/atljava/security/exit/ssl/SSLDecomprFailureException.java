/*
 * Record-layer exception extending SSLRecordException; constructors add no state of their own.
 */
package sopra.atljava.security.exit.ssl;

public class SSLDecomprFailureException extends SSLRecordException
{
	public
	SSLDecomprFailureException()
	{
	}
	public
	SSLDecomprFailureException(String reason)
	{
		super(reason);
	}
}
