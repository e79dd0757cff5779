package sopra.atljava.security.ssl.handshake;

import java.io.IOException;

import sopra.atljava.security.exit.ssl.SSLException;

/**
 * An interface which all SSL client hanshake messages must implement.
 */
public interface SSLClientHandshakeMsg
extends SSLHandshakeMsg {

	/**
	 * Returns the encoded message.
	 * @throws SSLException if any error occurs in the SSL context
	 * @throws IOException if an I/O error occurs
	 */
	byte[] getEncoded() throws SSLException, IOException;
}
