package sopra.atljava.security.ssl.handshake;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import sopra.atljava.security.exit.ssl.SSLDecodeErrorException;
import sopra.atljava.security.exit.ssl.SSLException;
import sopra.atljava.security.exit.ssl.SSLUnexpectedMsgException;
import sopra.atljava.security.ssl.SSLContext;
import sopra.atljava.security.ssl.SSLSessionsAvailable;
import sopra.atljava.security.ssl.ciphers.SSLCipherSuite;
import sopra.atljava.security.ssl.prf.SSLPrf;
import sopra.atljava.util.Res;

/**
 * The <code>SSLHandshake</code> class is the handshake protocol of the
 * <code>atljava.security.ssl</code> package.
 *
 * @see         <code>SSLHandshakeMsg</code>
 */

public class SSLHandshake {
    /** The handshake state of the <code>SSLHandshake</code> instance. */
    private SSLHandshakeContext hsCtx;

    /** A buffer to store incomplete data from the record layer. */
    private ByteArrayOutputStream incompleteMsg = new ByteArrayOutputStream();

    /**
     * Type and body length of a message whose header is already parsed but whose body has not
     * fully arrived. UNSET means no header has been parsed for the buffered bytes.
     */
    private int incompleteMsgType = UNSET;
    private int incompleteMsgLength = UNSET;


    /**
     * Negative, so it cannot be mistaken for a real type (0 to 255) or a real body length.
     */
    private static final int UNSET = -1;
    /**
     * Handshake header: one type byte, then a three-byte body length. A 70-byte body therefore
     * needs 74 buffered bytes.
     */
    private static final int HEADER_SIZE = 4;


    /** Whether or not output useful for debugging should be produced. */
    private static boolean DEBUG = System.getProperty("debug", "no").toLowerCase().indexOf("ssl") != -1;


    /**
     * Creates a new <code>SSLHandshake</code> object and initializes
     * it. The session context is given to be able to communicate with
     * other protocols.
     * @param context The session context of the current SSL session.
     * @throws SSLException
     * @throws IOException
     */
    public SSLHandshake(SSLContext context) throws SSLException,
            IOException {

        // Registered before the handshake context is built, so the session context already points
        // to this instance.
        context.setHandshakeProtocol(this);

        try {
          this.hsCtx = new SSLHandshakeContext(context);
        } catch (NoSuchAlgorithmException ex) {
          // Failure to create the MD5 or SHA1 digests is rethrown as an SSLException with a
          // localized message.
          String message = Res.getIntl("SSL", "HSInitError",
                                       new Object[] {ex.toString()});
          throw new SSLException(message);
        }
    }


    /**
     * Attempts to read a handshake message from the given byte array.
     * @param fragment The handshake data.
     * @throws SSLException
     * @throws IOException
     */
    public void readHandshakeMsg(byte[] fragment)
        throws SSLException, IOException {
      readHandshakeMsg(fragment, 0, fragment.length);
    }



    /**
     * Attempts to read a handshake message from the given Byte[],
     * starting from offset off. Len tells the method how many bytes of the
     * frgment should be read.
     * @param fragment The handshake data.
     * @param off The offset within the data.
     * @param len The amount of data to read.
     * @throws SSLException
     * @throws IOException
     */
    public void readHandshakeMsg(byte[] fragment, int off, int len)
        throws SSLException, IOException {
      int currentMsgType = UNSET;
      int currentMsgLen = UNSET;
      byte[] msgBytes = null;

      // Every call appends to the buffer first. The bytes examined below therefore start at the
      // beginning of the oldest unprocessed message, header included.
      incompleteMsg.write(fragment, off, len);

      if (incompleteMsg.size() > 0) {
        // Take all buffered bytes and clear the saved state. Anything not consumed is written back
        // below.
        msgBytes = incompleteMsg.toByteArray();
        incompleteMsg.reset();
        currentMsgType = incompleteMsgType;
        incompleteMsgType = UNSET;
        currentMsgLen = incompleteMsgLength;
        incompleteMsgLength = UNSET;
      }

      // With no saved header, one is parsed now. With fewer than 4 bytes, they are kept and the
      // method waits for the next fragment.
      if (currentMsgType == UNSET) {
        if (msgBytes.length < HEADER_SIZE) {
          incompleteMsg.write(msgBytes);
          return;
        }

        // Masked so that type bytes above 127 give 128 to 255 rather than a negative number.
        currentMsgType = msgBytes[0] & 0xff;
        currentMsgLen = sopra.atljava.util.ByteArray.toInt(msgBytes, 1, 3);
      }

      // The body is incomplete, so the whole buffer goes back, header included. The parsed type
      // and length are kept so later fragments skip re-parsing. Example: length 70 with 50 bytes
      // buffered gives 46 < 70, so wait.
      if (msgBytes.length-HEADER_SIZE < currentMsgLen) {
        incompleteMsg.write(msgBytes);
        incompleteMsgType = currentMsgType;
        incompleteMsgLength = currentMsgLen;
        return;
      }

      hsCtx.getTracer().println("Received handshake: " + currentMsgType);

      SSLServerHandshakeMsg handshakeMsg =
          SSLServerHandshakeMsg.getInstance(currentMsgType, hsCtx);

      try {
        // The message gets only its header plus body. Bytes past currentMsgLen + 4 belong to the
        // next message. An index error while parsing is answered with a decode_error alert.
        handshakeMsg.read(msgBytes, 0, currentMsgLen+HEADER_SIZE);
      } catch (IndexOutOfBoundsException ex) {
          hsCtx.getAlertProtocol().sendAlert(new SSLDecodeErrorException (
                                             Res.getIntl("SSL", "DecodeError")));
      }

      traceState();

      // The client messages are sent as soon as the message just read leaves it the client's turn.
      if (hsCtx.isClientTurn()) {
        sendClientPart();
      }

      // One fragment can hold several handshake messages, and the remainder is handled
      // recursively. The buffer is empty by now, so the rest is appended fresh. Example: 100 bytes
      // with a 70-byte body leave 100 - 4 - 70 = 26 bytes, re-read from offset 74.
      if (msgBytes.length - HEADER_SIZE > currentMsgLen) {
        readHandshakeMsg(msgBytes, HEADER_SIZE + currentMsgLen,
                         msgBytes.length-currentMsgLen-HEADER_SIZE);
      }
    }

    /**
     * The handler for the <code>ChangeCipherSpec</code> protocol.
     * In this case, this is part of the handshake protocol.
     * @throws SSLException
     * @throws IOException
     */
    public void changeCipherSpecReceived() throws SSLException, IOException {
      // ChangeCipherSpec arrives on its own protocol, so it is checked against the expected flags
      // here. Afterwards only Finished is expected.
      if (!isExpected(SSLHandshakeContext.CHANGE_CIPHER_SPEC)) {
        String message = Res.getIntl("SSL", "UnexpectedChangeCiphSpec");
        hsCtx.getAlertProtocol().sendAlert(new SSLUnexpectedMsgException(message));
      }

      hsCtx.setNextExpectedMsg(SSLHandshakeContext.FINISHED);
    }


    /**
     * This method is for debugging only. It prints the internal handshake state
     * to standard output.
     */
    private void traceState() {
      // Prints only when DEBUG is set. The numbers in the labels are handshake type codes.
      // change_cipher_spec has none because it is not a handshake message.
      if (!DEBUG) return;

      System.out.print("--- Waiting HS msg: ");

      if (isExpected(SSLHandshakeContext.HELLO_REQUEST)) {
        System.out.print("server_hello_request(0) ");
      }

      if (isExpected(SSLHandshakeContext.SERVER_HELLO)) {
        System.out.print("server_hello(2) ");
      }

      if (isExpected(SSLHandshakeContext.SERVER_CERTIFICATE)) {
        System.out.print("certificate(11) ");
      }

      if (isExpected(SSLHandshakeContext.SERVER_KEYEXCHG)) {
        System.out.print("server_key_exchange(12) ");
      }

      if (isExpected(SSLHandshakeContext.CERTIFICATE_REQ)) {
        System.out.print("certificate_request(13) ");
      }

      if (isExpected(SSLHandshakeContext.SERVER_HELLO_DONE)) {
        System.out.print("server_hello_done(14) ");
      }

      if (isExpected(SSLHandshakeContext.CHANGE_CIPHER_SPEC)) {
        System.out.print("change_cipher_spec ");
      }

      if (isExpected(SSLHandshakeContext.FINISHED)) {
        System.out.print("finished(20) ");
      }

      System.out.println();
    }


    /**
     * Checks whether the given parameter is included in the actual
     * SSL handshake state.
     * @return true, if the the hsState includes the given parameter in its state.
     */
    private boolean isExpected(int msg) {
      // True only if every bit of msg is set in the expected flags. isExpected(NOTHING) is therefore
      // always true.
      if ((hsCtx.getNextExpectedMsg() & msg) == msg) {
        return true;
      }
      return false;
    }


    /**
     * Starts the SSL handshake.
     * @throws SSLException
     * @throws IOException
     */
    public void startHandshake() throws SSLException, IOException {
      // Nothing is expected while client_hello goes out. SSLHelloRequest also calls this method to
      // renegotiate.
      hsCtx.setNextExpectedMsg(SSLHandshakeContext.NOTHING);

      sendMessage(new SSLClientHello(hsCtx));
      hsCtx.getTracer().println("Sent client_hello");
    }


    /**
     * Send the SSL handshake messages from the Client side.
     * @throws SSLException
     * @throws IOException
     */
    private void sendClientPart() throws SSLException, IOException {
      // An abbreviated handshake skips the certificate, key exchange, master secret and
      // certificate_verify. It goes straight to keys, ChangeCipherSpec and Finished.
      if (!hsCtx.isAbbrevHandshake()) {
        // authentification on client side requested
        if (hsCtx.getUserAuthState() == SSLHandshakeContext.AUTH_ST_REQUESTED) {
          try {
            sendMessage(new SSLClientCertificate(hsCtx));
            hsCtx.getTracer().println("Sent client_certificate");
          } catch (SSLNoCertificateException ex) {
            hsCtx.getAlertProtocol().sendAlert(ex);
          }
        }
        sendMessage(new SSLClientKeyExchange(hsCtx));
        hsCtx.getTracer().println("Sent client_key_exchange");

        // Must follow client_key_exchange and precede certificate_verify and Finished, since it
        // overwrites the session's master secret.
        generateMasterSecret();

        // certificate_verify is sent only after a client certificate was actually sent.
        if (hsCtx.getUserAuthState() == SSLHandshakeContext.AUTH_ST_SENT) {
          // 769 (0x0301) is TLS 1.0
          if (getSessionCtx().getProtocolVersion() == SSLContext.TLS) {
            sendMessage(new TLSCertificateVerify(hsCtx));
          } else {
            sendMessage(new SSLv3CertificateVerify(hsCtx));
          }
          hsCtx.getTracer().println("Sent certificate_verify");
        }

      }

      // Pending keys are derived before ChangeCipherSpec, so they exist when the record layer
      // reads them. Finished is sent afterwards.
      generateKeys();

      getSessionCtx().getRecordLayer().sendChangeCipherSpec();

      // Same version test as for certificate_verify. Only 769 uses the TLS Finished format.
      if (getSessionCtx().getProtocolVersion() == SSLContext.TLS) {
        sendMessage(new TLSFinished(hsCtx));
      } else {
        sendMessage(new SSLv3Finished(hsCtx));
      }
      hsCtx.getTracer().println("Sent finished");
    }


    /**
     * Calls the encode Method of the message and sends it to the
     * record protocol.
     */
    private void sendMessage(SSLClientHandshakeMsg msg) throws SSLException,
            IOException {
        byte[] encodedMsg = msg.getEncoded();
        getSessionCtx().getRecordLayer().sendHandshake(encodedMsg); // send message
    }


    /**
     * This method is called when a valid finished message was received. It sets the
     * handshake State, adds the session to the available sessions if it is
     * cacheable and notifies the exit listener.
     * @throws SSLException.
     * @throws IOException.
     */
    protected void finishHandshake() throws SSLException, IOException {
      // reset() does not touch handshakeDone, so it is set afterwards. After this, only
      // hello_request is expected.
      hsCtx.reset();
      hsCtx.setHandshakeDone(true);

      // The session is offered for later resumption only when the init params mark it cacheable.
      if (getSessionCtx().getInitParams().isCacheable()) {
        SSLSessionsAvailable.add(getSessionCtx().getSession());
      }

      try {
        hsCtx.getExitListener().handshakeCompleted();
      } catch (SSLException ex) {
        // A failing exit listener is answered with an alert rather than thrown to the caller.
        hsCtx.getAlertProtocol().sendAlert(ex);
      }
    }


    /**
     * Returns the pendingWriteKey of the HandshakeState object.
     * In order to get this key, generateKeys must have been called before.
     * @return The key for the sending side of this SSLSession
     */
    public byte[] getPendingWriteKey() {
      return hsCtx.getPendingWriteKey();
    }


    /**
     * Returns the pendingReadKey of the HandshakeState object.
     * In order to get this key, generateKeys must have been called before.
     * @return The key for the reading side of this SSLSession
     */
    public byte[] getPendingReadKey() {
      return hsCtx.getPendingReadKey();
    }


    /**
     * Returns the pendingWriteIV of the HandshakeState object.
     * In order to get this IV, generateKeys must have been called before.
     * @return The IV for the sending side of this SSLSession
     */
    public byte[] getPendingWriteIV() {
      return hsCtx.getPendingWriteIV();
    }


    /**
     * Returns the pendingReadIV of the HandshakeState object.
     * In order to get this IV, generateKeys must have been called before.
     * @return The IV for the reading side of this SSLSession
     */
    public byte[] getPendingReadIV() {
      return hsCtx.getPendingReadIV();
    }


    /**
     * Returns the pendingWriteMacSecret of the HandshakeState object.
     * In order to get this key, generateKeys must have been called before.
     * @return The MAC secret for the sending side of this SSLSession
     */
    public byte[] getPendingWriteMacSecret() {
      return hsCtx.getPendingWriteMacSecret();
    }


    /**
     * Returns the pendingReadMacSecret of the HandshakeState object.
     * In order to get this key, generateKeys must have been called before.
     * @return The MAC secret for the reading side of this SSLSession
     */
    public byte[] getPendingReadMacSecret() {
      return hsCtx.getPendingReadMacSecret();
    }


    /**
     * This methods returns whether the protocol version between client
     * and server has already been negotiated.
     * @return whether the protocol version between client and server has
     * already been negotiated.
     */
    public boolean versionSet() {
      return hsCtx.versionSet();
    }


    /**
     * This methods returns whether the handshake protal has already been
     * finished.
     * @return whether the handshake protal has already been finished.
     */
    public boolean handshakeDone() {
      return hsCtx.handshakeDone();
    }


    /**
     * Returns the session context enclosed in the SSLHandshakeContext object hsCtx.
     * @return The session context.
     */
     private SSLContext getSessionCtx() {
       return hsCtx.getSessionCtx();
     }


    /**
     * This method generates the master secret to be used for the current
     * SSL session.
     * @throws SSLException If some SSL operation fails.
     * @throws IOException If some IO failure occures.
     */
    protected void generateMasterSecret() throws SSLException, IOException {
      SSLPrf myPrf = null;
      try {
        myPrf = SSLPrf.getInstance(getSessionCtx());
      } catch (NoSuchAlgorithmException ex) {
          String message = Res.getIntl("SSL", "KeyGenError",
                                            new Object[] {ex.getMessage()});
          hsCtx.getAlertProtocol().sendAlert(new SSLException(message));
      }
      // Seeded with the server random first, then the client random. generateKeys uses the same
      // order.
      myPrf.setSeed(hsCtx.getServerRandom(), hsCtx.getClientRandom());

      try {
        // On entry this field holds the secret produced during key exchange. It is replaced here
        // by 48 bytes of PRF output under label 0.
        byte[] masterSecret = getSessionCtx().getSession().getMasterSecret();
        // 0 is the code for the master secret
        getSessionCtx().getSession().setMasterSecret(myPrf.compute(masterSecret, SSLPrf.MASTER_SECRET, 48));
      } catch (InvalidKeyException ex) {
          String message = Res.getIntl("SSL", "KeyGenError",
                                       new Object[] {ex.getMessage()});
          hsCtx.getAlertProtocol().sendAlert(new SSLException(message));
      }
    }


    /**
     * This method generates the MAC and encryption keys to be used for the
     * current SSL session.
     * @throws SSLException If some SSL operation fails.
     * @throws IOException If some IO failure occures.
     */
    protected void generateKeys() throws SSLException, IOException {
      int sumKeyLen = 0;
      SSLCipherSuite cipherSuite = getSessionCtx().getSession().getCipherSuite();

      int bulkCipherKeySize = cipherSuite.getBulkCipherKeySize();
      int bulkCipherIVSize = cipherSuite.getBulkCipherIVSize();
      int hashSize = cipherSuite.getHashSize();

      // Example: a hash of 20, a key of 16 and an IV of 8, not exportable, give 2*(20+16) + 2*8 =
      // 88 bytes. An exportable suite takes no IVs from this block.
      sumKeyLen = 2 * (hashSize + bulkCipherKeySize);

      if (!cipherSuite.isExportable()) {
        sumKeyLen += 2 * bulkCipherIVSize;
      }

      SSLPrf myPrf = null;
      try {
        myPrf = SSLPrf.getInstance(getSessionCtx());
      } catch (NoSuchAlgorithmException ex) {
          String message = Res.getIntl("SSL", "KeyGenError",
                                       new Object[] {ex.getMessage()});
          hsCtx.getAlertProtocol().sendAlert(new SSLException(message));
      }
      myPrf.setSeed(hsCtx.getServerRandom(), hsCtx.getClientRandom());

      byte[] keyBlock = null;

      try {
        byte[] masterSecret = getSessionCtx().getSession().getMasterSecret();
        // Label 1 yields the key block. It is sliced in order: write MAC, read MAC, write key,
        // read key, then the two IVs if not exportable.
        keyBlock = myPrf.compute(masterSecret, SSLPrf.KEY_EXPANSION, sumKeyLen);
      } catch (InvalidKeyException ex) {
          String message = Res.getIntl("SSL", "KeyGenError",
                                       new Object[] {ex.getMessage()});
          hsCtx.getAlertProtocol().sendAlert(new SSLException(message));
      }

      int i = 0;

      byte[] writeMacSecret = new byte[hashSize];
      System.arraycopy(keyBlock, i, writeMacSecret, 0, hashSize);
      i += hashSize;

      hsCtx.setPendingWriteMacSecret(writeMacSecret);

      byte[] readMacSecret = new byte[hashSize];
      System.arraycopy(keyBlock, i, readMacSecret, 0, hashSize);
      i += hashSize;

      hsCtx.setPendingReadMacSecret(readMacSecret);

      byte[] writeKey = new byte[bulkCipherKeySize];
      System.arraycopy(keyBlock, i, writeKey, 0, bulkCipherKeySize);
      i += bulkCipherKeySize;

      hsCtx.setPendingWriteKey(writeKey);

      byte[] readKey = new byte[bulkCipherKeySize];
      System.arraycopy(keyBlock, i, readKey, 0, bulkCipherKeySize);
      i += bulkCipherKeySize;

      hsCtx.setPendingReadKey(readKey);

      if (!cipherSuite.isExportable()) {
        byte[] writeIV = new byte[bulkCipherIVSize];
        System.arraycopy(keyBlock, i, writeIV, 0, bulkCipherIVSize);
        i += bulkCipherIVSize;

        hsCtx.setPendingWriteIV(writeIV);

        byte[] readIV = new byte[bulkCipherIVSize];
        System.arraycopy(keyBlock, i, readIV, 0, bulkCipherIVSize);
        i += bulkCipherIVSize;

        hsCtx.setPendingReadIV(readIV);
      }

      // Exportable suites stretch each key to getBulkCipherExpKeySize() with labels 2 and 3. The
      // IVs come from an empty secret with labels 4 and 5. A size of 0 skips that step.
      if (cipherSuite.isExportable()) {
        try {
          if (bulkCipherKeySize != 0) {
            hsCtx.setPendingWriteKey(myPrf.compute(hsCtx.getPendingWriteKey(), SSLPrf.CLIENT_WRITE_KEY,
                                     cipherSuite.getBulkCipherExpKeySize()));
            hsCtx.setPendingReadKey(myPrf.compute(hsCtx.getPendingReadKey(), SSLPrf.SERVER_WRITE_KEY,
                                    cipherSuite.getBulkCipherExpKeySize()));
          }
          if (bulkCipherIVSize != 0) {
            hsCtx.setPendingWriteIV(myPrf.compute(new byte[0], SSLPrf.CLIENT_WRITE_IV, bulkCipherIVSize));
            hsCtx.setPendingReadIV(myPrf.compute(new byte[0], SSLPrf.SERVER_WRITE_IV, bulkCipherIVSize));
          }
        } catch (InvalidKeyException ex) {
            String message = Res.getIntl("SSL", "KeyGenError",
                                         new Object[] {ex.getMessage()});
            hsCtx.getAlertProtocol().sendAlert(new SSLException(message));
        }
      }
    }
}
