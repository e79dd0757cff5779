/*
 * Final outcome given to SSLSessionListener.sessionEnd; getReason exposes the failure as an
 * IOException.
 */
package sopra.atljava.security.exit.ssl;

import java.io.IOException;

public interface SSLStatus
{
	boolean isOk();

	IOException getReason();
}
