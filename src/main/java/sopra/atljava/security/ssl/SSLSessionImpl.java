/*
 * Stores the parameters of one SSL session for a site alias: its id, protocol version, master
 * secret, peer and user certificate chains, cipher suite and compression method, plus a resumable
 * flag. A new session starts resumable with no id and version 0. reset clears the negotiated
 * parameters and marks the session not resumable, but keeps the site alias and the protocol
 * version. Getters hand back the stored arrays themselves.
 */
package sopra.atljava.security.ssl;

import java.security.cert.X509Certificate;

import sopra.atljava.security.exit.ssl.SSLSession;
import sopra.atljava.security.ssl.ciphers.SSLCipherSuite;

public class SSLSessionImpl implements SSLSession {

	/**
	 * Null until setId. SSLSessionsAvailable matches sessions by site alias together with this id.
	 */
	private byte[]    sessionID        = null;
	/**
	 * 0 until set, which SSLContext treats as unset and replaces with the first authorized
	 * version.
	 */
	private int       protVersion;
	private String    siteAlias;
	private boolean   isResumable;
	// parameters of the current session:
	private byte[]                masterSecret;
	private X509Certificate[]     peerCertChain    = null;
	private X509Certificate[]     userCertChain    = null;
	private SSLCipherSuite        cipherSuite;
	private int                   comprMethod;

	public SSLSessionImpl(String site) {
		// A new session counts as resumable from the start, so SSLSessionsAvailable.find(site) can
		// return it once it has been added.
		this.isResumable = true;
		this.siteAlias = site;
	}

	/**
	 * The site alias and the protocol version are kept. Only the id, secret, chains, cipher suite,
	 * compression method and resumable flag change.
	 */
	public void reset() {

		// reset sessionID
		sessionID = null;

		// session may be no longer resumable
		isResumable = false;

		// reset other session parameters
		masterSecret = null;
		peerCertChain = null;
		userCertChain = null;
		cipherSuite = null;
		comprMethod = 0;
		
	}

	public byte[] getId() {

		return sessionID;

	}

	public void setId(byte[] sessionID) {

		this.sessionID = sessionID;

	}
	
	public int getProtocolVersion() {
		
		return this.protVersion;
		
	}
	
	public void setProtocolVersion(int i) {
		
		this.protVersion = i;
		
	}

	public String getSiteAlias() {

		return siteAlias;

	}

	public boolean isResumable() {

		return isResumable;

	}

	public void setResumability(boolean r) {

		isResumable = r;

	}

	public byte[] getMasterSecret() {

		return masterSecret;

	}

	public void setMasterSecret(byte[] masterSecret) {
	
		this.masterSecret = masterSecret;
	
	}
		
	public X509Certificate[] getPeerCertChain() {

		return this.peerCertChain;

	}
	
	public void setPeerCertChain(X509Certificate[] ch) {

		this.peerCertChain = ch;

	}

	public X509Certificate[] getUserCertChain() {

		return this.userCertChain;

	}

	public void setUserCertChain(X509Certificate[] ch) {

		this.userCertChain = ch;

	}

	public int getCipherSuiteId() {
		
		// The cipher suite is null before setCipherSuite and after reset, and this call
		// dereferences it.
		return this.cipherSuite.getId();
	
	}

	public SSLCipherSuite getCipherSuite() {

		return this.cipherSuite;

	}
	
	public void setCipherSuite(SSLCipherSuite cs) {

		this.cipherSuite = cs;

	}

	public int getComprMethod() {

		return this.comprMethod;

	}

	public void setComprMethod(int comprMethod) {

		this.comprMethod = comprMethod;

	}

}
