package sopra.atljava.security.ssl.handshake;

import java.io.IOException;

import sopra.atljava.security.exit.ssl.SSLException;
import sopra.atljava.security.exit.ssl.SSLIllegalParameterException;
import sopra.atljava.security.exit.ssl.SSLNoRenegotiationException;
import sopra.atljava.util.Res;

/**
 * SSL handshake message Hello Request. When this message
 * is received, the SSL handshake protocol starts a renegotiation of the
 * SSL parameters.
 */
class SSLHelloRequest extends SSLServerHandshakeMsg {
    /**
     * Creates an SSLHelloRequest working on the given
     * handshake context.
     * @param hsCtx The HandshakeState to work on.
     */
    public SSLHelloRequest(SSLHandshakeContext hsCtx) {
      super(hsCtx);
    }


    /**
     * Reads in a HelloRequest.
     * @param buf Array to read bytes from.
     * @param offset Offset where the variable sized field starts.
     * @param length How many bytes to read in.
     */
    public void read(byte[] buf, int offset, int length)
      throws SSLException, IOException {

      // A hello_request has an empty body. The length passed includes the header, so anything over
      // 4 bytes is rejected.
      if(length > HEADER_SIZE) {
      // It is not a valid SSL hello request
        String message = Res.getIntl("SSL", "IllegalParameter");
        getSessionCtx().getAlertProtocol().sendAlert(new SSLIllegalParameterException(message));
      }

      // Renegotiation is refused with an alert when the init params do not allow it.
      if (!getSessionCtx().getInitParams().isRenegotiable()) {
        String message = Res.getIntl("SSL", "NoRenegotiation");
        getSessionCtx().getAlertProtocol().sendAlert(new SSLNoRenegotiationException(message));
      }

      // Renegotiation begins by sending a new client_hello.
      getSessionCtx().getHandshakeProtocol().startHandshake();
    }


    /**
     * Returns the expected-message flag of this handshake message.
     * @return The flag of the hello request message.
     */
     protected int getCurrentMsgFlag() {
       // Returns the bit flag 0x0001, not the wire type code 0.
       return SSLHandshakeContext.HELLO_REQUEST;
    }
}
