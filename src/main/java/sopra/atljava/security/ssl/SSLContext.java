/*
 * Holds everything one SSL connection shares: the session, the record layer and reader, the alert
 * and handshake protocols, the exit listener, tracer, log, a back reference to the socket and the
 * initial parameters. Collaborators are wired in through setters, and each one must be set before
 * the getter or delegating method that reads it is called. The protocol version, host, port and
 * cipher suite are taken from the session or the record layer rather than stored here. The
 * authorized version list falls back to a built-in default when no initial parameters were set.
 */
package sopra.atljava.security.ssl;

import sopra.atljava.security.exit.ssl.SSLParams;
import sopra.atljava.security.ssl.ciphers.SSLCipherSuite;
import sopra.atljava.security.ssl.exit.SSLExitListener;
import sopra.atljava.security.ssl.handshake.SSLHandshake;
import sopra.atljava.security.ssl.record.SSLRecordLayer;
import sopra.atljava.security.ssl.record.SSLRecordReader;

public class SSLContext {


	/**
	 * Must be set before getCipherSuite, getProtocolVersion, setProtocolVersion or getVersionName,
	 * since each of them dereferences it.
	 */
	private SSLSessionImpl session;
	
	
	/**
	 * The high byte is the major version and the low byte the minor: SSL 3.0 is 3.0, and TLS 1.0
	 * is sent as 3.1.
	 */
	public static final int SSL_3 = 0x0300; // 768
	public static final int TLS   = 0x0301; // 769
	

	// all streams and objects associates to a SSLsocket
	private SSLRecordLayer recordLayer;
	private SSLRecordReader recordReader;
	private SSLAlertProtocol alertProtocol;
	private SSLHandshake handshakeProtocol;
	private SSLExitListener exitListener;
	
	private SSLTrace tracer;
	private SSLLog log;

	// reverse reference
	private SSLSocket  sslSocket;
	private SSLParams initParams;
	
	public SSLContext() {
	
		// Each context gets its own SSLLog, and so a new number from the counter that all SSLLog
		// instances share.
		setLog (new SSLLog());

	}

	public SSLSessionImpl getSession() {
		return session;
	}

	public void setSession(SSLSessionImpl session) {
		this.session = session;
	}

	public SSLCipherSuite getCipherSuite() {
	
		return session.getCipherSuite();
	
	}

	public int getProtocolVersion() {
			
		// A value of 0 is the int default in SSLSessionImpl and means no version has been set yet.
		int v = session.getProtocolVersion();

		if (v!= 0)
			return v;
		else
		{
			int[] vs = getAuthorizedVersions();
			
			// Falls back to the first authorized version: with no init params this is SSL_3 (768).
			// An empty array from the params would make this index fail.
			return vs[0];
		}
	
	}

	public void setProtocolVersion(int i) {

		session.setProtocolVersion(i);
	}
	
	public String getVersionName() {
		
		// Reads the session value directly without the fallback in getProtocolVersion, so an unset
		// version (0) gives null.
		switch (session.getProtocolVersion()) {
		case SSL_3 : 
			return "SSL v3.0";
		case TLS   :
			return "TLS v1.0";
		default : 
			return null;
		}
		
		
	}
	
	public String getHostName() {
		
		// Host and port come from the record layer, which must already be set.
		return recordLayer.getHostName();
		
	}
	
	public int getPort() {
		
		return recordLayer.getPort();
		
	}
	
	// accessor methods for all streams and objects associated to a SSLsocket

	public SSLRecordLayer getRecordLayer() {
		return recordLayer;
	}
	
	public void setRecordLayer(SSLRecordLayer recordLayer) {
		this.recordLayer = recordLayer;
	}
	
	public SSLRecordReader getRecordReader() {
		return recordReader;
	}
	
	public void setRecordReader(SSLRecordReader recordReader) {
		this.recordReader = recordReader;
	}
	
	public SSLAlertProtocol getAlertProtocol() {
		return alertProtocol;
	}
	
	public void setAlertProtocol(SSLAlertProtocol alertProtocol) {
		this.alertProtocol = alertProtocol;
	}

	public SSLHandshake getHandshakeProtocol() {
		return handshakeProtocol;
	}

	public void setHandshakeProtocol(SSLHandshake hp) {
		this.handshakeProtocol = hp;
	}
	
	public SSLExitListener getExitListener()
	{
		return exitListener;
	}
	
	public void setExitListener(SSLExitListener sel)
	{
		exitListener = sel;
	}

	public SSLTrace getTracer() {
		return tracer;
	}
	
	public void setTracer(SSLTrace tracer) {
		this.tracer = tracer;
	}

	public SSLLog getLog() {
		return log;
	}
	
	public void setLog(SSLLog log) {
		this.log = log;
	}

	public SSLSocket getSSLSocket() {
		return sslSocket;
	}

	public void setSSLSocket(SSLSocket sslSocket) {
		this.sslSocket = sslSocket;
	}

	public SSLParams getInitParams() {
		return this.initParams;
	}
	
	public void setInitParams (SSLParams sslParams) {
		this.initParams = sslParams;
	}
	
	public int[] getAuthorizedVersions() {
		if (getInitParams() != null) {
			return getInitParams().getVersions();
		} else {
			// Listed with SSL 3 first, so an unset session version falls back to SSL 3.
			int[] i = {SSLContext.SSL_3, SSLContext.TLS};	// default
			return i;
		}
		
	}
	
	public int[] getAuthorizedCipherSuites() {
		// Unlike getAuthorizedVersions there is no default here: init params must be set before
		// this or getAuthorizedComprMethods is called.
		return getInitParams().getCipherSuites();		
	}
	
	
	public int[] getAuthorizedComprMethods() {
		return getInitParams().getCompressionMethods();
	}
	
	
}
