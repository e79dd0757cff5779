/*
 * Holds the outcome handed to session listeners at session end: success with a null reason, or
 * failure with the IOException that ended the session.
 */
package sopra.atljava.security.ssl.exit;

import java.io.IOException;

import sopra.atljava.security.exit.ssl.SSLStatus;

public class SSLStatusImpl implements SSLStatus
{
    private boolean isOk;

    private IOException reason;

    public SSLStatusImpl(boolean isOk, IOException reason)
    {
        this.isOk = isOk;
        this.reason = reason;
    }

    public boolean isOk()
    {
        return isOk;
    }

    public IOException getReason()
    {
        return reason;
    }
}
