/*
 * Root of this package's exceptions; as an IOException, every subtype is checked.
 */
package sopra.atljava.security.exit.ssl;

import java.io.IOException;

public class SSLException extends IOException
{
	public
	SSLException()
	{
	}
	public
	SSLException(String reason)
	{
		super(reason);
	}
}
