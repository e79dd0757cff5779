package sopra.atljava.security.ssl.handshake;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import sopra.atljava.security.ssl.SSLAlertProtocol;
import sopra.atljava.security.ssl.SSLContext;
import sopra.atljava.security.ssl.SSLLog;
import sopra.atljava.security.ssl.SSLTrace;
import sopra.atljava.security.ssl.exit.SSLExitListener;
import sopra.atljava.security.ssl.record.SSLRecordLayer;
import sopra.atljava.util.Res;

/**
 * This class stores the state of the handshake protocol. It also offers methods
 * to access the protocols of the current session context and the handshake
 * hashes.
 */
 public class SSLHandshakeContext{
  /** The current session context. */
  private SSLContext sessionCtx;


  /* Various states the handshake protocol can be in. They can and will
     occur simultaneously. */
  /** No handshake message expected. */
  public static final int NOTHING = 0x0000;

  /** Hello Request expected */
  public static final int HELLO_REQUEST = 0x0001;

  /** Server Hello expected. */
  public static final int SERVER_HELLO = 0x0002;

  /** Server Certificate expected. */
  public static final int SERVER_CERTIFICATE = 0x0004;

  /** Server Key Exchange expected. */
  public static final int SERVER_KEYEXCHG = 0x0008;

  /** Certificate Request expected. */
  public static final int CERTIFICATE_REQ = 0x0010;

  /** Server Hello Done expected. */
  public static final int SERVER_HELLO_DONE = 0x0020;

  /** ChangeCipherSpec expected. */
  public static final int CHANGE_CIPHER_SPEC = 0x0040;

  /** Finished expected. */
  public static final int FINISHED = 0x0080;

  /** The next expected message. Can be various ones at the same time. */
  private int nextExpectedMsg;

  /** Whether we currently need to perform an abbreviated handshake or not. */
  private boolean isAbbrevHandshake;

  /** Whether we know the SSL version to use for this handshake or not. */
  private boolean versionSet;

  /** Whether it is the clients turn or not. */
  private boolean isClientTurn;

  /** Whether or not this handshake protocol has already been finished once. */
  private boolean handshakeDone = false;


  /* Possible user authentification states */
  /** User authentification status is uninitialized (not yet known). */
  public static final int AUTH_ST_UNINITIALIZED = 0;

  /** User authentification was requested, the client certificate has to be
      sent. */
  public static final int AUTH_ST_REQUESTED = 1;

  /** The client certificate was sent, a certificate_verify message has to
      be sent. */
  public static final int AUTH_ST_SENT = 2;

  /** No certificate_verify message has to be sent. */
  public static final int AUTH_ST_NOT_SENT = 3;

  /** The user authentification state. */
  private int userAuthState;


  /* temporary storage for various values. */

  /** The client random as read from the client hello message. */
  private byte[] clientRandom;

  /** The server random as read from the server hello message. */
  private byte[] serverRandom;

  /** This key is used for encryption on the sending side. */
  private byte[] pendingWriteKey;

  /** This key is used for encryption on the reading side. */
  private byte[] pendingReadKey;

  /** This IV is used for encryption on the sending side. */
  private byte[] pendingWriteIV;

  /** This IV is used for encryption on the reading side. */
  private byte[] pendingReadIV;

  /** This secret is used to generate the MAC on the sending side. */
  private byte[] pendingWriteMacSecret;

  /** This secret is used to generate the MAC on the reading side. */
  private byte[] pendingReadMacSecret;


  /** MD5 and SHA-1 message digests, used for creating finished messages */
  private SSLHandshakeHashes hashes;


  /**
   * Creates a new SSLHandshakeContext, based on the given session context.
   * @param sesCtx The session context for this SSLHandshakeContext object.
   */
  public SSLHandshakeContext(SSLContext sesCtx) throws NoSuchAlgorithmException {
    // Only the session context and hashes are set here. The flags keep their Java defaults (no
    // expected messages, auth uninitialized) until reset().
    setSessionCtx(sesCtx);
    hashes = new SSLHandshakeHashes();
  }


  /**
   * Resets the state of the handshake protocol, e.g. before doing a new handshake
   * or re-hanshake.
   */
  public void reset() {
    // Fresh digests keep messages of an earlier handshake out of the Finished computation. The
    // checked exception becomes unchecked because reset() declares none.
    try {
      hashes = new SSLHandshakeHashes();
    } catch (NoSuchAlgorithmException ex) {
      ex.printStackTrace();
      throw new RuntimeException(Res.getIntl("SSL", "HSInitError", new Object[] {ex.toString()}));
    }

    // After reset only hello_request is accepted, i.e. a renegotiation started by the server.
    this.nextExpectedMsg = HELLO_REQUEST;

    this.isAbbrevHandshake = false;
    this.versionSet = false;
    // handshakeDone is deliberately left unchanged. It records that a handshake finished at least
    // once.
    this.isClientTurn = false;
    this.userAuthState = AUTH_ST_UNINITIALIZED;

    // Randoms and pending secrets are dropped. Their getters return null until the next handshake
    // regenerates them.
    this.clientRandom = null;
    this.serverRandom = null;

    this.pendingWriteKey = null;
    this.pendingReadKey = null;
    this.pendingWriteIV = null;
    this.pendingReadIV = null;
    this.pendingWriteMacSecret = null;
    this.pendingReadMacSecret = null;
  }


  /**
   * Returns the SSLContext of this SSLHandshakeContext object.
   * @return The SSLContext.
   */
  public SSLContext getSessionCtx() {
    return sessionCtx;
  }


  /**
   * Sets the current session context to the given
   * <code>SSLContext</code> object.
   * @param newCtx The new <code>SSLContext</code>.
   */
  public void setSessionCtx(SSLContext newCtx) {
    this.sessionCtx = newCtx;
  }


  /**
   * Returns the record layer used in the current SSL session.
   * @return The record layer protocol instance in use.
   */
  public SSLRecordLayer getRecordLayer() {
    // These accessors go through sessionCtx on every call, so they follow a later setSessionCtx().
    return sessionCtx.getRecordLayer();
  }


  /**
   * Returns the alert protocol used in the current SSL session.
   * @return The alert protocol instance in use.
   */
  public SSLAlertProtocol getAlertProtocol() {
    return sessionCtx.getAlertProtocol();
  }


  /**
   * Returns the handshake protocol used in the current SSL session.
   * @return The handshake protocol instance in use.
   */
  public SSLHandshake getHandshakeProtocol() {
    return sessionCtx.getHandshakeProtocol();
  }


  /**
   * Returns the exit listener used in the current SSL session.
   * @return The exit listener instance in use.
   */
  public SSLExitListener getExitListener() {
    return sessionCtx.getExitListener();
  }


  /**
   * Returns the tracer used in the current SSL session.
   * @return The tracer instance in use.
   */
  public SSLTrace getTracer() {
    return sessionCtx.getTracer();
  }


  /**
   * Returns the log used in the current SSL session.
   * @return The log instance in use.
   */
  public SSLLog getLog() {
    return sessionCtx.getLog();
  }


  /**
   * Returns the next expected handshake messages.
   * @return The next expected handshake messages.
   */
  public int getNextExpectedMsg() {
    return nextExpectedMsg;
  }


  /**
   * Sets the next expected handshake messages to the given value.
   * @param newExpMsg The new value for the next expected handshake messages.
   */
  public void setNextExpectedMsg(int newExpMsg) {
    // The value is a bitwise OR of the flags above, e.g. SERVER_CERTIFICATE | CERTIFICATE_REQ = 0x14.
    // NOTHING (0) accepts no message.
    nextExpectedMsg = newExpMsg;
  }


  /**
   * Returns whether it is the client turn, i.e. client has to send
   * messages.
   * @return Whether it is the client turn.
   */
  public boolean isClientTurn() {
    return isClientTurn;
  }


  /**
   * Tells the handshake protocol whether it is currently the
   * client's turn.
   * @param newValue New value for the isClientTurn variable.
   */
  public void setClientTurn(boolean newValue) {
    // SSLHandshake checks this after each received message. When it is true, all client messages
    // are sent at once.
    isClientTurn = newValue;
  }


  /**
   * Returns whether we are currently in abbreviated handshake mode.
   * @return Whether we are currently in abbreviated handshake mode.
   */
  public boolean isAbbrevHandshake() {
    return isAbbrevHandshake;
  }


  /**
   * Sets whether we are currently in abbreviated handshake mode.
   * @param newValue The new value for the isAbbrevHandshake variable.
   */
  public void setAbbrevHandshake(boolean newValue) {
    // When true, SSLHandshake skips the client certificate, key exchange, master secret and
    // certificate_verify.
    isAbbrevHandshake = newValue;
  }


  /**
   * returns whether the version has been negotiated by the client
   * and server or not.
   * @return Whether the version has been negotiated by the client
   * and server or not.
   */
  public boolean versionSet() {
    return versionSet;
  }


  /**
   * This method sets whether the version has been negotiated by the client
   * and server or not.
   * @param newValue True, if the version has been negotiated by the client
   * and server, else false.
   */
  public void setVersionSet(boolean newValue) {
    versionSet = newValue;
  }


  /**
   * Returns whether the handshake has already been finished.
   */
  public boolean handshakeDone() {
    return handshakeDone;
  }


  /**
   * Sets whether the handshake has already been finished.
   */
  public void setHandshakeDone(boolean isDone) {
    handshakeDone = isDone;
  }


  /**
   * Returns what the current user authentification state is.
   * @return The current user authentification state.
   */
  public int getUserAuthState() {
    return userAuthState;
  }


  /**
   * Sets the user authentification state to the given value.
   * @param newValue The new user authentification state.
   */
  public void setUserAuthState(int newValue) {
    // AUTH_ST_REQUESTED makes SSLHandshake send a client certificate. AUTH_ST_SENT makes it send
    // certificate_verify.
    userAuthState = newValue;
  }


  /**
   * Returns the ClientRandom of this SSLHandshake object.
   * @return The ClientRandom.
   */
  public byte[] getClientRandom() {
    return clientRandom;
  }


  /**
   * Sets the ClientRandom of this SSLHandshake object to the given
   * value.
   * @param newRand The new ClientRandom.
   */
  public void setClientRandom(byte[] newRand) {
    // Stored as given. It is used as part of the PRF seed for the master secret and key block.
    clientRandom = newRand;
  }


  /**
   * Returns the ServerRandom of this SSLHandshake object.
   * @return The ServerRandom.
   */
  public byte[] getServerRandom() {
    return serverRandom;
  }


  /**
   * Sets the ServerRandom of this SSLHandshake object to the given
   * value.
   * @param newRand The new ServerRandom.
   */
  public void setServerRandom(byte[] newRand) {
    serverRandom = newRand;
  }


  /**
   * Returns the pendingWriteKey of the HandshakeState object.
   * In order to get this key, generateKeys must have been called before.
   * @return The key for the sending side of this SSLSession
   */
  public byte[] getPendingWriteKey() {
    return pendingWriteKey;
  }


  /**
   * Sets the pendingWriteKey of the HandshakeState object to the given
   * value.
   * @param newKey The new pendingWriteKey.
   */
  public void setPendingWriteKey(byte[] newKey) {
    // Stored as given. For exportable suites generateKeys first stores the raw key, then replaces
    // it with the expanded one.
    pendingWriteKey = newKey;
  }


  /**
   * Returns the pendingReadKey of the HandshakeState object.
   * In order to get this key, generateKeys must have been called before.
   * @return The key for the reading side of this SSLSession
   */
  public byte[] getPendingReadKey() {
    return pendingReadKey;
  }


  /**
   * Sets the pendingReadKey of the HandshakeState object to the given
   * value.
   * @param newKey The new pendingReadKey.
   */
  public void setPendingReadKey(byte[] newKey) {
    pendingReadKey = newKey;
  }


  /**
   * Returns the pendingWriteIV of the HandshakeState object.
   * In order to get this IV, generateKeys must have been called before.
   * @return The IV for the sending side of this SSLSession
   */
  public byte[] getPendingWriteIV() {
    return pendingWriteIV;
  }


  /**
   * Sets the pendingWriteIV of the HandshakeState object to the given
   * value.
   * @param newIV The new pendingWriteIV.
   */
  public void setPendingWriteIV(byte[] newIV) {
    pendingWriteIV = newIV;
  }


  /**
   * Returns the pendingReadIV of the HandshakeState object.
   * In order to get this IV, generateKeys must have been called before.
   * @return The IV for the reading side of this SSLSession
   */
  public byte[] getPendingReadIV() {
    return pendingReadIV;
  }


  /**
   * Sets the pendingReadIV of the HandshakeState object to the given
   * value.
   * @param newIV The new pendingReadIV.
   */
  public void setPendingReadIV(byte[] newIV) {
    pendingReadIV = newIV;
  }


  /**
   * Returns the pendingWriteMacSecret of the HandshakeState object.
   * In order to get this secret, generateKeys must have been called before.
   * @return The MAC secret for the sending side of this SSLSession
   */
  public byte[] getPendingWriteMacSecret() {
    return pendingWriteMacSecret;
  }


  /**
   * Sets the pendingWriteMacSecret of the HandshakeState object to the given
   * value.
   * @param newKey The new pendingWriteMacSecret.
   */
  public void setPendingWriteMacSecret(byte[] newKey) {
    pendingWriteMacSecret = newKey;
  }


  /**
   * Returns the pendingReadMacSecret of the HandshakeState object.
   * In order to get this key, generateKeys must have been called before.
   * @return The key for the reading side of this SSLSession
   */
  public byte[] getPendingReadMacSecret() {
    return pendingReadMacSecret;
  }


  /**
   * Sets the pendingReadMacSecret of the HandshakeState object to the given
   * value.
   * @param newKey The new pendingReadMacSecret.
   */
  public void setPendingReadMacSecret(byte[] newKey) {
    pendingReadMacSecret = newKey;
  }


  /**
   * Updates the handshake hashes with the contents of buf.
   * @param buf The contents to update the handshakeHist with.
   */
  public void updateHist(byte[] buf) {
    // Both digests receive the same bytes in the same order. Changing the order changes the
    // Finished contents.
    hashes.update(buf);
  }


  /**
   * Updates the handshake hashes with the contents of buf, starting
   * at offset with lenght characters.
   * @param buf The array which contains the data to update the handshakeHist with.
   * @param offset Tells the method where in buf to start reading.
   * @param length Tells the method how many chars from buf it should use for
   * updating the hash.
   */
  public void updateHist(byte[] buf, int offset, int length) {
    hashes.update(buf, offset, length);
  }


  /**
   * Returns a copy of the internal MD5 digest.
   */
  public MessageDigest getMD5Hist() {
    // A clone, so a caller can complete it without disturbing the running hash.
    return hashes.getMD5();
  }


  /**
   * Returns a copy of the internal SHA digest.
   */
   public MessageDigest getSHAHist() {
     return hashes.getSHA();
   }
}
