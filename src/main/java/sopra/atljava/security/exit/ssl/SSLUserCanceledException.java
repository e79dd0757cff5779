/*
 * Handshake exception that marks a user cancelling the SSL handshake.
 */
package sopra.atljava.security.exit.ssl;

public class SSLUserCanceledException extends SSLHandshakeException {

    public SSLUserCanceledException() {
        super();
    }

    public SSLUserCanceledException(String msg) {
        super(msg);
    }

}
