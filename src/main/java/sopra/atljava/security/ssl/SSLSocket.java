package sopra.atljava.security.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketImplFactory;

import sopra.atljava.io.BlockInputStream;
import sopra.atljava.io.BlockOutputStream;
import sopra.atljava.security.exit.ssl.SSLPeerAuthListener;
import sopra.atljava.security.exit.ssl.SSLSession;
import sopra.atljava.security.exit.ssl.SSLSessionListener;
import sopra.atljava.security.exit.ssl.SSLUserAuthListener;
import sopra.atljava.security.ssl.exit.SSLExitListener;
import sopra.atljava.security.ssl.handshake.SSLHandshake;
import sopra.atljava.security.ssl.record.SSLRecordLayer;
import sopra.atljava.security.ssl.record.SSLRecordReader;
import sopra.atljava.util.ByteArray;
import sopra.atljava.util.log.LogInterface;

/**
 * Socket class for connecting or accepting SSL connection
 *
 */
public class SSLSocket extends Socket {

    /** The underlying TCP socket */
    private Socket tcpSocket;
    /** This connection's SSL context; initialized in constructor */
    private SSLContext context;
    private SSLInputStream dataIn;
    private SSLOutputStream dataOut;

    /**
     * Creates an SSLSocket from a TCP socket 
     *
     * @param soc the tcp socket to use for SSL protocol
     * @exception IOException if socket initialization fails
     */
    public SSLSocket(Socket soc) throws IOException {
	tcpSocket = soc;
	init();
    }

    /** Do initialization depending on object construction protocol */
    private void init() throws IOException {
	/* Create context and initialize pseudo global variables */
	context = new SSLContext();
	context.setSSLSocket(this);
	new SSLRecordLayer(context, tcpSocket);
	new SSLRecordReader(context);
	new SSLAlertProtocol(context);
	new SSLHandshake(context);
	new SSLTrace(context);
	context.getTracer().println("Socket init");
  
	dataIn = new SSLInputStream(context);
	dataOut = new SSLOutputStream(context);

	/* We're connected */
	context.getTracer().println("SSLSocket init: connected to "+this.getInetAddress()+":"+this.getPort());
    };

     /**
     * Sets the main SSL exit listeners, creating the exit listener if needed.
     * @param sessionListener the object implementing session updates notifications
     * @param userAuthListener the object implementing user authentification request
     * @param peerAuthListener the object implementing peer authentification response
     */
     public void setMainListeners(SSLSessionListener sessionListener,
         SSLUserAuthListener userAuthListener,
         SSLPeerAuthListener peerAuthListener) {
         if (context.getExitListener() == null)
             new SSLExitListener(context);
         context.getExitListener().setPrimListeners(sessionListener,
             userAuthListener, peerAuthListener);
     }

     /**
     * Sets the user SSL exit listeners, creating the exit listener if needed.
     * @param sessionListener the object implementing session updates notifications
     * @param userAuthListener the object implementing user authentification request
     * @param peerAuthListener the object implementing peer authentification response
     */
     public void setUserListeners(SSLSessionListener sessionListener,
         SSLUserAuthListener userAuthListener,
         SSLPeerAuthListener peerAuthListener) {
         if (context.getExitListener() == null)
             new SSLExitListener(context);
         context.getExitListener().setSecondListeners(sessionListener,
             userAuthListener, peerAuthListener);
     }

     /**
     * Starts the SSL handshake sub-protocol, reusing a cached session for the
     * site alias when resumable, and starts the record reader.
     * Renegotiation is not supported.
     * @exception IOException if socket connection fails
     */
     public void startHandshake() throws IOException {
         if (context.getHandshakeProtocol().handshakeDone()) {
             throw new IllegalStateException("Renegociation not implemented");
         }

         /* Prepare parameters which are specific to the peer like its site alias */
         context.getExitListener().initParams();

         /* Can we find a cached session ? */
         SSLSessionImpl ses = null;
         if (context.getInitParams().isResumable())
             ses = SSLSessionsAvailable.find(context.getInitParams().getSiteAlias());

         if (ses != null) {
             context.setSession(ses);
             context.getTracer().println("Retrieved cached session "+ByteArray.toString(context.getSession().getId()));
         } else {
             context.getTracer().println("No cached session found");
             context.setSession(new SSLSessionImpl(context.getInitParams().getSiteAlias()));
         }

         /* Register listeners specific to this peer */
         context.getExitListener().initListeners();
   
         context.getRecordReader().start();
   
         context.getLog().addInfo("HandshakeStart");
         context.getHandshakeProtocol().startHandshake();
   
     }

     /**
     * Revoke if existing the current session from the session cache table of this client
     */
     public void revokeSession() {
         context.getTracer().println("Revoking session "+ByteArray.toString(context.getSession().getId()));
         SSLSessionsAvailable.revoke(context.getSession());
     }

     /** Returns the protocol version name */
     public String getProtocolVersion() {
         return context.getVersionName();
     }

     /** Returns the current session of this connection */
     public SSLSession getSession() {
         return context.getSession();
     }

    /**
     * Returns a BlockInputStream to get decrypted data
     * from this socket
     * @return the block input stream
     */
    public BlockInputStream getBlockInputStream() {
	return dataIn;
    }

    /**
     * Returns a BlockOutputStream to send data to
     * this socket
     * @return the block output stream
     */
    public BlockOutputStream getBlockOutputStream() {
	return dataOut;
    }

    /**
     * Returns the protocol maximum user data block size
     * @return the maximum size of an unencrypted block.
     */
    public int getMaxOutDataBlockSize() {
	return context.getRecordLayer().getMaxDataBlockSize();

    }

    /**
     * Sets the log to use for this socket. 
     * @param log the log where events will be put
     */
    public void setLog(LogInterface log) {
	SSLLog.setLog(log);
    }

///////////////////////////////////////////////////////////////
// Wrapping java.net.Socket methods

    public InputStream getInputStream() { 
	return dataIn;
    }

    public OutputStream getOutputStream() {
	return dataOut; 
    }

    public InetAddress getInetAddress() { return tcpSocket.getInetAddress(); }
    public InetAddress getLocalAddress() { return tcpSocket.getLocalAddress(); }
    public int getPort() {return tcpSocket.getPort(); }
    public int getLocalPort() { return tcpSocket.getLocalPort(); }
    public void setTcpNoDelay(boolean v) throws SocketException { tcpSocket.setTcpNoDelay(v); }
    public boolean getTcpNoDelay() throws SocketException { return tcpSocket.getTcpNoDelay(); }
    public void setSoLinger(boolean on, int val) throws SocketException { tcpSocket.setSoLinger(on, val); }
    public int getSoLinger() throws SocketException { return tcpSocket.getSoLinger(); }
    public void setSoTimeout(int soTimeout) throws SocketException { tcpSocket.setSoTimeout(soTimeout); }
    public int getSoTimeout() throws SocketException { return tcpSocket.getSoTimeout(); }
    public void setSendBufferSize(int size) throws SocketException { tcpSocket.setSendBufferSize(size); }
    public int getSendBufferSize() throws SocketException { return tcpSocket.getSendBufferSize(); }
    public void setReceiveBufferSize(int size) throws SocketException { tcpSocket.setReceiveBufferSize(size); }
    public int getReceiveBufferSize() throws SocketException { return tcpSocket.getReceiveBufferSize(); }
    public void close() throws IOException { 
	context.getTracer().println("Closing SSLSocket "+this.getPort());
	context.getRecordReader().stopData();
        context.getAlertProtocol().sendCloseNotify();
    }
    public void shutdownInput() throws IOException { dataIn.close(); }
    public void shutdownOutput() throws IOException {dataOut.close(); }
    public String toString() { return tcpSocket.toString();  }

    // WARNING cannot override static methods
    public static void setSocketImplFactory(SocketImplFactory factory) throws IOException {
	Socket.setSocketImplFactory(factory);
    }
                                                                                                                                             
}
