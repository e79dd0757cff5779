package sopra.atljava.security.ssl.handshake;

/**
 * Common constants for handshake messages.
 */

public interface SSLHandshakeMsg {

  /* Handshake message type codes. */
  public static final int HELLO_REQUEST = 0;          // server only
  /**
   * These values are the type byte on the wire. They differ from the expected-message bit flags in
   * SSLHandshakeContext.
   */
  public static final int CLIENT_HELLO = 1;           // client only
  public static final int SERVER_HELLO = 2;
  public static final int CERTIFICATE = 11;
  public static final int SERVER_KEY_EXCHANGE = 12;
  public static final int CERTIFICATE_REQUEST = 13;
  public static final int SERVER_HELLO_DONE = 14;
  public static final int CERTIFICATE_VERIFY = 15;    // client only
  public static final int CLIENT_KEY_EXCHANGE = 16;   // client only

  public static final int FINISHED = 20;

  /**
   * One type byte plus a three-byte length, the same size SSLHandshake uses.
   */
  public static final int HEADER_SIZE = 4;
}
