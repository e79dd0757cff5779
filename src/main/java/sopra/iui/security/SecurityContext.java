package sopra.iui.security;

import java.util.Vector;

import sopra.atljava.security.X509DB.DBCertificate;

/**
 * A SecurityContext is an object that internally holds cryptographic data
 * required for the security context detection. Namely this includes the source 
 * of the root CA and the name of the root CA.
 * This class only stores and provides data it is not neither a handler nor 
 * responsive on any behavior. It only provide accessors (getters and setters).
 */
public class SecurityContext {
/**
 * holds the server name as returned by the server
 */
	private String serverName;
/**
 * holds the root CA's identifier
 */
	private int caSource;
/**
 * holds the root CA's name
 */
	private String caName;
/**
 * set at a constant value to reflect whether the server autentication was carried out or not.
 */
	private String authType;
/**
 * holds the coercions to be applied during the server's authentication 
 */
	private Vector coercions;
/**
 * holds the SSL connection authentication detail 
 */
	private SSLMonitorAuthListener sslMonitorListener;
/**
 * holds the SSL configuration such as cipher suite names
 */
	private IUISSLParams sslParams;	

/**
 * Method setServerName : sets the name of the server to which the current SSL connection is established
 * @param serverName the server name
 */

	public void setServerName(String serverName) {
		this.serverName= serverName;
	}
/**
 * Method getServerName : gets the name of the server to which the current SSL connection is established
 * @return the server name
 */

	public String getServerName() {
		// Set from the leaf certificate's subject before the chain is checked, so it can hold a
		// name even when verification then fails.
		return serverName;
	}
/**
 * Method setCASource : sets the identifier of the root CA that signed the certificate of the server for
 *  the current SSL connection.
 * 		@see 		CertificateDescriptor#getSource()
 * @param caSource the identifier of the root CA
 */
 
	public void setCASource(int caSource) {
		this.caSource = caSource;		
	}
/**
 * Method getCASource : accessor to the source or identifier of the CA
 * @return int the source of the CA
 */
	public int getCASource() {
		// Stays 0 until a chain has been checked.
		return caSource;
	}

/**
 * Method setCAName : sets the name of the CA of the server for the current SSL connection.
 * @param caName the name of the CA
 */
	public void setCAName(String caName) {
		this.caName = caName;		
	}
/**
 * Method getCAName : getter for the CA name field
 * @return String the name of the CA
 */
	public String getCAName() {
		return caName;
	}

/**
 * Method setSSLAuth : sets the type of authentication. 
 *	S stands for certificate
 * @param String a symbol describing the authentication method
 */

	public void setSSLAuth(String authType) {
		this.authType=authType;		
	}
/**
 * Method getSSLAuth : returns the authentication mechanism which is specific to the server on the
 * current SSL connection
 * @return String 
 */
	public String getSSLAuth() {
		// Holds "S" only when a non-null coercion vector was present and every coercion matched;
		// otherwise keeps its earlier value.
		return authType;
	} 
/**
 * Method setCertficateCoercions : sets the certificate coercion constraints that apply to 
 * 	the server's certificate received on the current SSL connection 
 * @param a Vector object containing the coercion expressions as String objects
 */

	public void setCertificateCoercions(Vector coercions) {
		// Must be set before the handshake to take effect. Null disables coercion checks; each
		// element must be a String, and its position gives the number reported on failure.
		this.coercions = coercions;		
	}
/**
 * Method getCertficateCoercions : returns the constraints that apply on the server's certificate 
 * 	as received on the current SSL connection  
 * @return a Vector object containing the coercions
 */

	public Vector getCertificateCoercions() {
		return coercions;		
	}
/**
 * Method setSSLMonitorAuthListener : sets the listener that implements the 
 *  SSLPeerAuthListener per SSL connection.
 * @param sslMonitorListener the authentication listener
 */
	public void setSSLMonitorAuthListener(SSLMonitorAuthListener sslMonitorListener) {
		this.sslMonitorListener = sslMonitorListener;		
	} 
/**
 * Method getSSLMonitorAuthListener : the authentication listener accessor
 * @return SSLMonitorAuthListener : the authentication listener 
 */
	public SSLMonitorAuthListener getSSLMonitorAuthListener() {
		return sslMonitorListener;		
	}
/**
 * Method setSSLParams : sets the SSL configuration object	
 * @param sslParams
 */
	public void setSSLParams(IUISSLParams sslParams) {
		this.sslParams = sslParams;		
	} 
/**
 * Method getSSLParams : getter for the object containing the SSL configuration	
 * @return the SSL configuration
 */
	public IUISSLParams getSSLParams() {
		return sslParams;		
	}

	public DBCertificate[] getCertArray() {
		// Needs the listener set; gives an empty array before verification and null when a
		// certificate cannot be wrapped.
		return sslMonitorListener.getDisplayableCertArray();
	}
	public String getProtocolVersion() {
		// Returns an empty string for versions other than SSL 3.0 or TLS, or when no session is
		// set.
		return sslMonitorListener.getProtocolVersion();
	}
	public String getCipherSuiteName() {
		// Needs both the SSL parameters and the listener, and the listener's session must already
		// be set.
		return sslParams.getCipherSuiteName(sslMonitorListener.getCipherSuiteId());		
	}
}
