package sopra.atljava.util.net;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

import sopra.atljava.io.BlockInputStream;
import sopra.atljava.io.BlockOutputStream;
import sopra.atljava.security.exit.ssl.SSLException;
import sopra.atljava.security.exit.ssl.SSLParams;
import sopra.atljava.security.exit.ssl.SSLPeerAuthListener;
import sopra.atljava.security.exit.ssl.SSLSession;
import sopra.atljava.security.exit.ssl.SSLSessionListener;
import sopra.atljava.security.exit.ssl.SSLStatus;
import sopra.atljava.security.exit.ssl.SSLUserAuthListener;
import sopra.atljava.security.ssl.SSLSocket;
import sopra.atljava.util.DebugTrace;
import sopra.atljava.util.Res;
import sopra.atljava.util.UInt;

/**
 * This class is the base class for communication methods.
 */
public class NetworkInterface implements SSLSessionListener {

	/**
	 * Status values returned by getNextBufferSize and readData. They are all <= 0, so they cannot
	 * be confused with a block size.
	 */
	static final public int TIMEOUT = 0;
	static final public int ENDOFSTREAM = -1;
	static final public int CONNECTIONLOST = -2;
	static final public int NOTYETCONNECTED = -3;

	/**
	 * Values of connectErrorCode after connect returns false.
	 */
	static final public int CONNECTOK = 0;
	static final public int CONNECTNOK_SOCKET = 1;
	static final public int CONNECTNOK_PROXY = 2;
	static final public int CONNECTNOK_SSL = 3;
	static final public int BIND_EXCEPTION = 4;

	/**
	 * Handshake progress, written by connect and the SSL callbacks under this object's lock.
	 */
	static final private int HS_INITIALIZED = 0;
	static final private int HS_STARTED = 1;
	static final private int HS_SUCCESS = 2;
	static final private int HS_FAILED = 3;

	// Data for buffering

	/** Next buffer **/
	private byte[] nextBuffer = null;

	/** Size filled in nextBuffer **/
	private int nextBufferSize = -1;

	// Network streams and other objects (instance specific):

	/** The socket used to connect to the server. **/
	private Socket sessionSocket = null;

	private SSLSocket sslSessionSocket = null;
	private SSLSession sslSession = null;
	private SSLParams sslParams = null;
	private SSLPeerAuthListener sslPeerAuthListener;
	private SSLUserAuthListener sslUserAuthListener;
	private int handshakeState = HS_INITIALIZED;

	/** Input data stream for this connection. **/
	private InputStream inStream = null;

	/** Output data stream for this connection. **/
	private OutputStream outStream = null;

	private BlockInputStream blockInStream = null;

	private BlockOutputStream blockOutStream = null;

	private boolean useSSL = false;

	/**
	 * -1 means no cipher suite has been negotiated yet.
	 */
	private int cipherCode = -1;

	private String errMsg = "";

	private int connectErrorCode = CONNECTOK;

	private String hostAdd;

	private int hostPort;

	private String proxyAdd;

	private int proxyPort;

	private String proxyUserId;

	private boolean useProxy = false;

	private long sentBytes = 0;

	private long receivedBytes = 0;

	private boolean connected = false;

	/**
	 * Create<br>
	 * It can have different listeners to notify of different types of events.
	 */
	public NetworkInterface(SSLParams sslParams,
			SSLPeerAuthListener sslPeerAuthListener,
			SSLUserAuthListener sslUserAuthListener) {

		this.sslParams = sslParams;
		this.sslPeerAuthListener = sslPeerAuthListener;
		this.sslUserAuthListener = sslUserAuthListener;

		// Plain blocks larger than this replace the buffer in getNextBufferSize. The buffer never
		// shrinks.
		nextBuffer = new byte[33000];

	}

	public boolean connect(String hostAdd, int hostPort, int timeout) {
		return connect(hostAdd, hostPort, timeout, -1, -1);
	}

	/**
	 * Connect to the host.<br>
	 * Do the connection to the host.<br>
	 * if (localPortTo != -1 || localPortFrom != -1) <br>
	 * {<br>
	 * try to bind the port on the server with the port on the local host, in
	 * the boundries given by the parameters<br>
	 * }<br>
	 * <br>
	 *@param hostAdd
	 *            host address
	 *@param hostPort
	 *            host port number
	 *@param localPortFrom
	 *            local port number from which the connect attempt to the host
	 *            start
	 *@param localPortTo
	 *            local port number to which the connect attempts to the host
	 *            stop
	 */

	public boolean connect(String hostAdd, int hostPort, int timeout,
			int localPortFrom, int localPortTo) {
		int err;

		Socket sock = null;
		boolean sockEst = false;
		int i;
		int pFrom = 0, pTo = 0;
		int incr = 1;

		this.hostAdd = hostAdd;
		this.hostPort = hostPort;

		connectErrorCode = CONNECTOK;

		DebugTrace.logWrite(DebugTrace.NET, "connect(" + hostAdd
				+ "," + hostPort + "): session socket");
		// A single -1 bound makes an open range. With only localPortTo set, ports are scanned
		// downward to 1025. With only localPortFrom set, they are scanned upward to 65500.
		if ((localPortFrom != -1) || (localPortTo != -1)) // bind to a local
		// port in the given range
		{
			if (localPortFrom == -1) {
				pFrom = localPortTo;
				pTo = 1025;
				incr = -1;
			} else if (localPortTo == -1) {
				pFrom = localPortFrom;
				pTo = 65500;
				incr = 1;
			} else {
				pFrom = localPortFrom;
				pTo = localPortTo;
				incr = 1;
			}

			err = CONNECTOK;

			// The stop value is one step past pTo, so both bounds are tried, e.g. 5000..5002 tries
			// 5000, 5001 and 5002.
			for (i = pFrom; i != pTo + incr; i += incr) {
				try {
					if (useProxy)
						sock = new Socket(proxyAdd, proxyPort, InetAddress
								.getLocalHost(), i);
					else
						sock = new Socket(hostAdd, hostPort, InetAddress
								.getLocalHost(), i);
					sockEst = true;
					break;
				} catch (Exception e) {
					// Only the last bind or connect failure is kept. Any other exception leaves
					// err unchanged, and the default case below maps it to CONNECTNOK_SOCKET.
					if (e instanceof BindException) {
						err = BIND_EXCEPTION;
						errMsg = e.getMessage();
					} else if (e instanceof ConnectException) {
						err = CONNECTNOK_SOCKET;
						errMsg = hostAdd;
					}
				}
			}

			if (!sockEst) {
				switch (err) {
				case CONNECTNOK_SOCKET:
					connectErrorCode = CONNECTNOK_SOCKET;
					break;
				case BIND_EXCEPTION:
					connectErrorCode = BIND_EXCEPTION;
					break;
				default:
					connectErrorCode = CONNECTNOK_SOCKET;
					errMsg = hostAdd;
					break;
				}

				return false;
			} else // connect via a socket on this host
			{
				sessionSocket = sock;
			}
		} else // connect via a socket on this host
		{

			try {
				if (useProxy)
					sessionSocket = new Socket(proxyAdd, proxyPort);
				else
					sessionSocket = new Socket(hostAdd, hostPort);
			} catch (Exception e) {
				connectErrorCode = CONNECTNOK_SOCKET;
				Object[] f = { hostAdd, Integer.toString(hostPort),
						e.getMessage(), proxyAdd, Integer.toString(proxyPort), };

				if (useProxy)

					errMsg = Res.getIntl("Net@CANCONNECTTO_01_2_PROXY_2_3", f); // $NON-NLS-1$
				else

					errMsg = Res.getIntl("Net@CANCONNECTTO_01_2", f); // $NON-NLS-1$

				return false;
			}
		}
		try {
			// false keeps Nagle's algorithm enabled.
			sessionSocket.setTcpNoDelay(false);
			// close() may block up to 10 seconds while unsent data is delivered.
			sessionSocket.setSoLinger(true, 10 /* 10 seconds */);
			// With a non-zero timeout, blocking reads end in InterruptedIOException, which
			// getNextBufferSize returns as TIMEOUT. 0 waits forever.
			sessionSocket.setSoTimeout(timeout);

			outStream = sessionSocket.getOutputStream();
			inStream = sessionSocket.getInputStream();

			// The proxy tunnel must be set up on the raw streams before SSL, because the handshake
			// runs through it.
			if (useProxy) {
				DebugTrace.logWrite(DebugTrace.NET, "connect(): proxy");
				if (!proxyConnect()) {
					connectErrorCode = CONNECTNOK_PROXY;
					return false;
				}
			}

			if (sslParams != null) {

				DebugTrace.logWrite(DebugTrace.NET, "connect(): ssl"); //$NON-NLS-1$

				sslSessionSocket = new SSLSocket(sessionSocket);
				sslSessionSocket.setMainListeners(this, sslUserAuthListener,
						sslPeerAuthListener);
				blockInStream = sslSessionSocket.getBlockInputStream();
				blockOutStream = sslSessionSocket.getBlockOutputStream();

				// Set before startHandshake so that callbacks arriving before waitHandshake are
				// not ignored. waitHandshake then returns at once.
				handshakeState = HS_STARTED;

				sslSessionSocket.startHandshake();

				waitHandshake();

				// errMsg was set by sessionEnd, handshakeCompleted or waitHandshake.
				if (handshakeState != HS_SUCCESS) { // errMsg already set by
					// sessionEnd
					connectErrorCode = CONNECTNOK_SSL;
					try {
						sslSessionSocket.close();
					} catch (Exception ce) {
					}
					try {
						sessionSocket.close();
					} catch (IOException ce) {
					}
					return false;
				} else

					useSSL = true;
			}

		} catch (Exception e) {
			errMsg = Res.getIntl("Net@CANCONNECTTO_01_2", // $NON-NLS-1$
					new Object[] { hostAdd, Integer.toString(hostPort),
							e.getMessage(), });
			connectErrorCode = CONNECTNOK_SOCKET;
			try {
				sessionSocket.close();
			} catch (IOException ce) {
			}

			return false;
		}

		connected = true;

		return true;
	}

	public int getConnectErrorCode() {
		return connectErrorCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	/**
	 * Disconnect<br>
	 * closes the InputStream,the OutputStream and the connection socket linked
	 * to the host.<br>
	 */
	public boolean disconnect() {
		// A failed read clears connected but leaves the socket open, so the socket decides.
		if (sessionSocket == null || sessionSocket.isClosed())
			return true;

		connected = false;
		try {

			// SSL streams are closed through the SSL socket first, then the underlying socket.
			if (useSSL) {
				DebugTrace.logWrite(DebugTrace.NET,
						"disconnect(): closing SSL streams" //$NON-NLS-1$
								+ " session socket"); //$NON-NLS-1$
				blockInStream.close();
				blockOutStream.flush();
				blockOutStream.close();
				sslSessionSocket.close();

			} else {
				DebugTrace.logWrite(DebugTrace.NET,
						"disconnect(): closing InputStream and OutputStream"); //$NON-NLS-1$
				inStream.close();
				outStream.flush();
				outStream.close();
			}
			DebugTrace.logWrite(DebugTrace.NET,
					"disconnect(): closing session socket"); //$NON-NLS-1$
			sessionSocket.close();

		} catch (Exception e) {
			errMsg = Res.getIntl("Net@NETWORKEXCEPTION_0", // $NON-NLS-1$
					new Object[] { e.getMessage() });

			return false;
		}

		return true;
	}

	public void flush() {
		try {
			if (useSSL)
				blockOutStream.flush();
			else
				outStream.flush();
		} catch (IOException e) {

		}
	}

	/**
	 *  sends data immediately
	 */
	public boolean dataSend(byte[] data, int dataOfs, int dataSize) {
		if (!connected || outStream == null) {
			errMsg = "Internal error: trying to send on network before connect."; // $NON-NLS-1$
			return false;
		}

		DebugTrace.logWrite(DebugTrace.NET, "dataSend("
				+ dataSize + " bytes)"); // $NON-NLS-1$

		try {
			if (useSSL)
				blockOutStream.writeBlock(data, dataOfs, dataSize);
			else
				outStream.write(data, dataOfs, dataSize);
		} catch (IOException e) {
			DebugTrace.logWrite(DebugTrace.NET, "dataSend() error: "
					+ e.getMessage()); // $NON-NLS-1$
			errMsg = Res.getIntl("Net@SENDERROR_0", // $NON-NLS-1$
					new Object[] { e.getMessage() });

			return false;
		}

		DebugTrace.logWrite(DebugTrace.NET, "dataSent()");

		// Counts only payload bytes handed in, not framing or SSL overhead.
		incrementSentBytes(dataSize);

		return true;
	}

	public int getNextBufferSize() {
		if (!connected || inStream == null) {
			errMsg = "Internal error: trying to receive from" // $NON-NLS-1$
					+ " network before connect."; // $NON-NLS-1$

			return NOTYETCONNECTED;
		}

		/*
		 * Note: InputStream.read throws IOException and none of the subclasses
		 * distinguish between the reasons.
		 * 
		 * java.io.InterruptedIOException is thrown when the TCP timeout is
		 * reached.
		 */

		if (nextBufferSize != -1)
			return nextBufferSize;

		DebugTrace.logWrite(DebugTrace.NET,
				"getNextBufferSize(): blocking..."); //$NON-NLS-1$

		try {

			if (useSSL) {
				int k = blockInStream.readBlock(nextBuffer);
							
				if (k == -1)
					throw new EOFException();

				nextBufferSize = k;
				return k;

			} else {
				// The plain framing is a 2-byte length header followed by that many payload bytes.
				// UInt.intValue combines the header bytes.
				byte[] head = new byte[2];

				int byteNb = inStream.read(head, 0, 2);

				switch (byteNb) {
				case 1: {
					// header split: read its second byte
					byte byte0 = head[0];

					if ((byteNb = inStream.read(head, 0, 1)) == -1)
						throw new EOFException();

					if (byteNb != 1)
						break;

					// header complete: continue as for case 2
					head[1] = head[0];
					head[0] = byte0;
				}

				case 2: // We have read the right number of bytes

					nextBufferSize = UInt.intValue(head[0], head[1]);
					DebugTrace.logWrite(DebugTrace.NET,
							"getNextBufferSize() -> " + nextBufferSize);

					// Resetting to -1 so that a later call does not return the rejected size as a
					// pending block.
					if (nextBufferSize < 0) {
						nextBufferSize = -1;
						throw new IOException(
								"Internal error: invalid block size"); //$NON-NLS-1$
					}

					if (nextBufferSize > nextBuffer.length)
						nextBuffer = new byte[nextBufferSize];

					int read = 0;

					// Timeouts inside the payload are retried, so a partial block is never
					// dropped. TIMEOUT is only returned while waiting for the header.
					while (read < nextBufferSize) {

						try {
							if ((byteNb = inStream.read(nextBuffer, read,
									(nextBufferSize - read))) == -1)

								throw new EOFException();

						} catch (InterruptedIOException e) {

							continue;
						}

						read += byteNb;
					}

					// An empty block stays pending like any other, so that the readData which
					// follows gets it: readData consumes it and reports it as TIMEOUT.
					return nextBufferSize;

				// Any other count from the header read (0 or -1) ends in the IOException below. It
				// is therefore reported as CONNECTIONLOST.
				default:
					break;
				}

				throw new IOException(
						"Internal error: inStream.read()" //$NON-NLS-1$
								+ " returned unexpected value" //$NON-NLS-1$
								+ " (" + byteNb + ")"); //$NON-NLS-1$ //$NON-NLS-2$
			}

		} catch (InterruptedIOException e) {
			DebugTrace.logWrite(DebugTrace.NET,
					"getNextBufferSize(): InterruptedIOException(TIMEOUT): " //$NON-NLS-1$
							+ e.getMessage());

			errMsg = Res.getIntl("Net@RECVERROR_0", // $NON-NLS-1$
					new Object[] { e.getMessage() });

			// A timeout leaves the connection marked as connected. End of stream and I/O errors
			// below clear it.
			return TIMEOUT;
		} catch (EOFException e) {
			DebugTrace.logWrite(DebugTrace.NET, "getNextBufferSize(): ENDOFSTREAM(-1) !"); // $NON-NLS-1$

			connected = false;
			return ENDOFSTREAM;
		} catch (IOException e) {
			DebugTrace.logWrite(DebugTrace.NET, "getNextBufferSize(): IOException(CONNECTIONLOST): " //$NON-NLS-1$
					+ e.getMessage());
			errMsg = Res.getIntl("Net@RECVERROR_0", // $NON-NLS-1$
					new Object[] { e.getMessage() });

			connected = false;
			return CONNECTIONLOST;
		} catch (IndexOutOfBoundsException e)
		{
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Read the data from the server.<br>
	 * This method gets the next data block from the host and copies it into
	 * the buffer.<br>
	 *@return the size of the data block copied into b, or a value &lt;= 0
	 *         (TIMEOUT, ENDOFSTREAM, CONNECTIONLOST, NOTYETCONNECTED)<br>
	 */
	public int readData(byte[] b, int length) {
		int ts = getNextBufferSize();
		if (ts <= 0) {
			// A pending empty block (size 0) is consumed; after a timeout nextBufferSize is -1 already.
			if (ts == TIMEOUT)
				nextBufferSize = -1;
			return ts;
		}

		// nextBufferSize is left set, so the pending block survives. A retry with a larger buffer
		// gets the same block.
		if (ts > length)
			throw new ArrayIndexOutOfBoundsException();

		System.arraycopy(nextBuffer, 0, b, 0, ts);
		// Marks the block as consumed, so the next call reads from the network again.
		nextBufferSize = -1;

		DebugTrace.logWrite(DebugTrace.NET,
				"readData(): "+ ts + " bytes red.");

		incrementReceivedBytes(ts);
		return ts;
	}

	public long getSentBytes() {
		return sentBytes;
	}

	public long getReceivedBytes() {
		return receivedBytes;
	}

	public void incrementSentBytes(long delta) {
		sentBytes += delta;
	}

	public void incrementReceivedBytes(long delta) {
		receivedBytes += delta;
	}

	public void initByteCounts() {
		sentBytes = receivedBytes = 0;
	}

	public boolean getUseSSL() {
		return useSSL;
	}

	/**
	 * Returns 0 when no SSL parameters were given.
	 */
	public int getSSLMaxDataBlockSize() {
		if (sslParams != null)
			return sslSessionSocket.getMaxOutDataBlockSize();
		else
			return 0;
	}

	public String getCypherSuite() {
		String cs;

		// cipherCode holds the TLS cipher suite id from the handshake. It stays -1 until
		// handshakeCompleted succeeds.
		switch (cipherCode) {
		case -1:
			return null;
		case SSLParams.TLS_RSA_WITH_NULL_MD5:
			cs = "RSA_WITH_NULL_MD5";
			break;
		case SSLParams.TLS_RSA_WITH_NULL_SHA:
			cs = "RSA_WITH_NULL_SHA";
			break;
		case SSLParams.TLS_RSA_WITH_RC4_128_MD5:
			cs = "RSA_WITH_RC4_128_MD5";
			break;
		case SSLParams.TLS_RSA_WITH_RC4_128_SHA:
			cs = "RSA_WITH_RC4_128_SHA";
			break;
		case SSLParams.TLS_RSA_WITH_DES_CBC_SHA:
			cs = "RSA_WITH_DES_CBC_SHA";
			break;
		case SSLParams.TLS_RSA_WITH_3DES_EDE_CBC_SHA:
			cs = "RSA_WITH_3DES_EDE_CBC_SHA";
			break;
		case SSLParams.TLS_RSA_WITH_AES_128_CBC_SHA:
			cs = "RSA_WITH_AES_128_CBC_SHA";
			break;
		default:
			cs = "Unknown (" + cipherCode + ")";
			break;
		}

		return cs;
	}

	public int getCypherCode() {
		return cipherCode;
	}

	public void setProxyParameter(String proxyAdd, int proxyPort,
			String proxyUserId) {
		this.proxyAdd = proxyAdd;
		this.proxyPort = proxyPort;
		this.proxyUserId = proxyUserId;
	}

	public void setUseProxy() {
		useProxy = true;
	}

	public void unsetUseProxy() {
		useProxy = false;
	}

	protected boolean proxyConnect() throws IOException, UnknownHostException,
			SocketException {
		int i;
		byte[] outheader = new byte[9 + proxyUserId.getBytes().length];

		outheader[0] = 0x04; // VN
		outheader[1] = 0x01; // CD = CONNECT
		// Port in network byte order, e.g. 8080 gives 0x1F, 0x90.
		outheader[2] = (byte) (hostPort >> 8); // DSTPORT
		outheader[3] = (byte) (hostPort & 0xFF);

		byte[] a = InetAddress.getByName(hostAdd).getAddress();

		for (i = 0; i < a.length; i++)
			outheader[4 + i] = a[i];

		byte[] userid = proxyUserId.getBytes();

		for (i = 0; i < userid.length; i++)
			outheader[8 + i] = userid[i];

		outheader[8 + i] = 0; // user id is null-terminated

		outStream = sessionSocket.getOutputStream();
		inStream = sessionSocket.getInputStream();

		outStream.write(outheader, 0, outheader.length);

		// The request buffer is reused for the 8-byte reply. Its length is at least 9, so it
		// always fits.
		byte outbuf[] = outheader;

		// Preset so that a reply too short to fill the CD byte is not taken as granted (90).
		outbuf[1] = -1;

		for (int n = 0, r; n < 8; n += r)
			if ((r = inStream.read(outbuf, n, 8 - n)) == -1)
				break;

		switch (outbuf[1]) { // CD
		case 90: // granted
			return true;

		default: {
			errMsg = Res.getIntl("Net@PROXYCONNECTFAILED_0", // $NON-NLS-1$
					new Object[] { "" + outbuf[1], });

			sessionSocket.close();
			// Sending a SOCKS4 request (version 4, command 1 = CONNECT) to the proxy. Length is 8
			// fixed bytes plus the user id plus its zero terminator, e.g. user id "ab" gives 11
			// bytes.
			return false;
		}
		}
	}

	protected synchronized void waitHandshake() {

		// State is checked under the same lock that the callbacks hold, so a notify sent before
		// wait() is not missed.
		if (handshakeState != HS_STARTED)
			return;

		try {
			// A single wait. After an interrupt the state may still be HS_STARTED, which connect
			// treats as an SSL failure.
			wait();
		} catch (InterruptedException e) {
			e.printStackTrace();
			errMsg = "Internal error: interrupted while waiting for SSL handshake"; //$NON-NLS-1$
			Thread.currentThread().interrupt();
		}
	}

	public void setSession(SSLSession session) throws SSLException {
		this.sslSession = session;
	}

	/**
	 * Always hands back the parameters given to the constructor. The argument is not used.
	 */
	public SSLParams init(SSLParams params) throws SSLException {
		return sslParams;
	}

	public synchronized void handshakeCompleted() throws SSLException {
		// Calls outside a running handshake are ignored.
		if (handshakeState != HS_STARTED)
			return;

		// Without a session no cipher suite can be read, so the handshake counts as failed and the
		// waiting connect is woken.
		if (sslSession == null) {
			handshakeState = HS_FAILED;
			errMsg = "Internal error: handshakeCompleted()" //$NON-NLS-1$
					+ " called before setSession()"; //$NON-NLS-1$
			notify();
			return;
		}

		// cipher suite negociated:

		cipherCode = sslSession.getCipherSuiteId();

		handshakeState = HS_SUCCESS;
		notify();
	}

	public synchronized void sessionEnd(SSLStatus status) {
		// Only a failed end during a running handshake changes state and wakes connect.
		if (status.isOk())
			return;

		if (handshakeState != HS_STARTED)
			return;

		errMsg = status.getReason().getMessage();
		handshakeState = HS_FAILED;

		notify();
	}
}
