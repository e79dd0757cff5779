/*
 * Shared parent of the session and peer-authentication listeners; setSession supplies the
 * SSLSession.
 */
package sopra.atljava.security.exit.ssl;

public interface SSLListener
{
	void setSession(SSLSession session)
	throws SSLException;
}
