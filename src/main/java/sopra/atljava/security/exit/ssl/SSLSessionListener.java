package sopra.atljava.security.exit.ssl;

public interface SSLSessionListener
extends SSLListener
{
	/**
	 * Initialize the exit module.
	 *
	 * @param def   the default parameters.
	 *
	 * @return Parameters for the new SSL session.
	 */
	SSLParams
	init(
			SSLParams def)
	throws
		SSLException;

	/**
	 * Notification on session end.
	 *
	 * Handler may now free up all session related contexts.
	 *
	 * @param status Final status of the concluded session.
	 */
	void
	sessionEnd(
			SSLStatus status);

	/**
	 * Notification on handshake completion.
	 *
	 * This notification phase will be the final phase of the handshake
	 * procedure unless explicitly stopped. This may be used to conclude some
	 * on-line transaction tasks.
	 */
	void
	handshakeCompleted()
	throws
		SSLException;
}
