package sopra.iui.security;

import cryptix.jce.provider.CryptixCrypto;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.Vector;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import sopra.atljava.security.X509DB.DBCertificate;
import sopra.atljava.security.cert.DNException;
import sopra.atljava.security.cert.DistinguishedName;
import sopra.atljava.security.cipher.ExtCipher;
import sopra.atljava.security.exit.ssl.SSLAccessDeniedException;
import sopra.atljava.security.exit.ssl.SSLBadCertException;
import sopra.atljava.security.exit.ssl.SSLCertExpiredException;
import sopra.atljava.security.exit.ssl.SSLCertRevokedException;
import sopra.atljava.security.exit.ssl.SSLCertUnknownException;
import sopra.atljava.security.exit.ssl.SSLException;
import sopra.atljava.security.exit.ssl.SSLPeerAuthListener;
import sopra.atljava.security.exit.ssl.SSLSession;
import sopra.atljava.security.exit.ssl.SSLUnknownCAException;
import sopra.atljava.security.exit.ssl.SSLUnsupportedCertException;
import sopra.atljava.util.Res;
import sopra.atljava.util.StrUtil;
import sopra.atljava.util.TraceConsole;
import sopra.iui.admin.iui.SSLProfile;
import sopra.iui.gui.DefaultValue;

/**
 * This class implements a SSL peer authentication listener specific
 * to the needs of the monitoring of the SSL security context. A 
 * memory resident cache is used to store the encountered certificates.
 */
public class SSLMonitorAuthListener implements SSLPeerAuthListener {
/**
 * Security context holding the cryptographic data of this connection  
 */
	private SecurityContext securityContext;
/**
 * crypto and security specific fields
 */
	private ExtCipher extCipher = null;
	/**
	 * Set from the leaf certificate by verifyCertPath or replaced by setPublicKey; the ciphInit
	 * methods refuse to run while it is null.
	 */
	private PublicKey publicKey = null;
	private X509Certificate[] certArray = null;
	/**
	 * Built once on the first call to getDisplayableCertArray and returned as-is on later calls.
	 */
	private DBCertificate[] displayCertArray = null;
/**
 * certificate database
 */
    private CertificateContainer certificateContainer;
    /**
     * Stays null until setSession is called; getProtocolVersion then returns an empty string,
     * while getCipherSuiteId needs it set.
     */
    private SSLSession sslSession;
/**
 * enables trace output
 */
	private boolean trace;
	
/**
 * Constructor for a SSLPeerAuthListener
 * @param securityContext the security context to fill
 * @param trace trace
 */	
	public SSLMonitorAuthListener(SecurityContext securityContext, boolean trace) {
		this.securityContext = securityContext;
		this.trace = trace;
		certificateContainer = new CertificateContainer(trace);
		certificateContainer.useXFBCertsIni(DefaultValue.InstallDir + "cert/", CertificateDescriptor.SERVERCERT);
		// Add the Cryptix JCE provider for Cryptix encryption
		Provider cryptixProvider = new CryptixCrypto();
		// Map the HmacSHA1 name onto the Cryptix HMAC-SHA implementation
		cryptixProvider.put("Alg.Alias.Mac.HmacSHA1", "HMAC-SHA");
		// Security.addProvider appends the provider at the lowest preference and does nothing if a
		// provider of the same name is already installed, so only the first listener built
		// registers one. The alias is put before registration so the registered instance carries
		// it.
		Security.addProvider(cryptixProvider);
	}
	
/**
 * Method getDispayableCertArray : creates the array of certificates from the internal
 * array which is suitable for browsing on the IUI.
 * @param -
 * @return DBCertificate[] array of certificates ready for browsing
 */
public DBCertificate[] getDisplayableCertArray(){
	/**
	 * this method is called according to the certArray stored by the  
	 * verifyCertPath method.
     */
	 if (displayCertArray == null) {
	 	// certArray is still null when verifyCertPath has not reached its extraction step, so
	 	// callers get an empty array rather than null.
	 	if (certArray == null) 
	 		displayCertArray = new DBCertificate[0];
	 	else {
			displayCertArray = new DBCertificate[certArray.length];
			for (int i = 0; i < certArray.length; i++)
				try {
					displayCertArray[i] = new DBCertificate(certArray[i],null, 0, "");
				} catch (CertificateException e) {
					// A certificate that cannot be wrapped makes this call return null, so callers
					// must handle null as well as an empty array.
					displayCertArray = null;
					return null;
				}					
	 	}					
    
     }
    return displayCertArray;
}
 
/**
 * Add the instance reference of the SSL session to use it during the 
 * calls to the verifyCertPath method.
 * @param -
 * @return -
 */
public void setSession(SSLSession sslSession){
	this.sslSession = sslSession;
}

	/**
	 * @return protocol version.
	 */
public String getProtocolVersion()   {
	if (sslSession != null)
		switch (sslSession.getProtocolVersion()) {
			// 0x0300
			case 768: return "SSL v3.0";
			// 0x0301
			case 769: return "TLS";
		}
  	return "";
}

	/**
	 * Returns the cipher suite identifier.
	 */
public int getCipherSuiteId() {
 	// setSession must have been called first.
 	return sslSession.getCipherSuiteId();
 }
/**
 * Method to verify a certificate path.
 * @param certChain an array containing all the certificates in the chain
 * @return a boolean telling whether the certificate path is verified
 * @exception SSLUnsupportedCertException the certificate is unsupported
 * @exception SSLBadCertException the certificate error is unrecoverable 
 * @exception SSLCertRevokedException the certificate is revoked 
 * @exception SSLUnknownCAException the certificate is signed by an unrecongnized CA
 * 		or a certificate coercion is not verified
 * @exception SSLCertExpiredException the certificate is expired 
 * @exception SSLCertUnknownException the certificate is unknown 
 * @exception SSLAccessDeniedException the server-side refused. 
 * @exception SSLException Can be one of the following : unknown 
 * 		protocol listner exception or {@link SSLException#SSLException(int)}
 * 		or {@link SSLException#SSLException(int, String)}.  
 */
public boolean verifyCertPath(byte[][] certChain) throws SSLUnsupportedCertException, SSLBadCertException, SSLCertRevokedException, SSLUnknownCAException, SSLCertExpiredException, SSLCertUnknownException, SSLAccessDeniedException, SSLException {
    
	X509Certificate x509 = null;
	X509Certificate topCertificate = null;
	// The chain must hold at least one certificate; index 0 is taken as the server's own
	// certificate and the rest as its issuers.
	int certRetNo = certChain.length;
	// convert the certificates from byte to X509Certificate
	try {
		for (int i = 0; i < certRetNo; i++) {
	        x509 = CertificateDescriptor.binToX509(certChain[i]);
			if (trace)
	        	TraceConsole.debug(Res.getIntl(CertificateContainer.secBundle, "CertChainReceived"));
	        // Only the issuers are added to the container, which lives as long as this listener,
	        // so certificates from earlier chains stay registered. The leaf is checked, not
	        // stored.
	        if (i == 0)
				topCertificate = x509;
			else // register the certificate
				certificateContainer.addCertificate(CertificateDescriptor.getSubjectName(x509), CertificateDescriptor.REMOTECERT, CertificateDescriptor.DER, null, x509);
		}			
	} catch (CertificateException e) {
		// Any decoding or provider failure is reported as an unsupported certificate.
		throw new SSLUnsupportedCertException(e.getMessage());
	} catch (NoSuchProviderException e) {
		throw new SSLUnsupportedCertException(e.getMessage());
	}
	// Gets the public key and the certificate to be verified
	publicKey = topCertificate.getPublicKey();
	// Verify certificate
	if (trace)
      	TraceConsole.debug(Res.getIntl(CertificateContainer.secBundle, "CertChainVerification"));
	// The server name is published just below, before the chain check, so it stays set even when
	// checkCertificateChain throws.
	CertificateDescriptor certLeaf = new
		CertificateDescriptor(CertificateDescriptor.getSubjectName(topCertificate), CertificateDescriptor.REMOTECERT, CertificateDescriptor.DER, null);
	certLeaf.setCertificate(topCertificate);
	// Set the server name as known until issue occurs
	securityContext.setServerName(certLeaf.getName());
	// call the certificate manager to perform all the verifications on the certificate
	Vector certChainElements = CertificateManager.checkCertificateChain(certLeaf, certificateContainer);
	// Acquire the source certificate authority
	int index = certChainElements.size();
	// The last element of the checked chain is taken as the CA. For a chain of leaf, intermediate
	// and root, index is 3 and element 2 is used.
	CertificateDescriptor caLeaf = (CertificateDescriptor)certChainElements.elementAt(index - 1);
	securityContext.setCASource(caLeaf.getSource());
	securityContext.setCAName(caLeaf.getName());

	// extract from the array of CertificateDescriptor, the array of X509Certificates
	certArray = new X509Certificate[index];
	// certArray follows the order returned by checkCertificateChain, not the order of the received
	// bytes.
	for (int i = 0; i < index; i++)
		certArray[i] = ((CertificateDescriptor) certChainElements.elementAt(i)).getCertificate();
    // Verify that we can go on with 'Certificate Coercions...'
	Vector vCertVar = securityContext.getCertificateCoercions();
	// A null vector skips every check and leaves the authentication type unset. An empty vector
	// sets "S" with no check made.
	if (vCertVar != null) {
		int j = vCertVar.size();
		for (int i = 0; i < j; i++) {
			// Coercions apply to the leaf certificate only.
			if (checkCoercion(topCertificate, (String) vCertVar.elementAt(i)) == false) {
		// no, authentication failed.
				String srcNo = String.valueOf(i + 1);
				// The reported number is 1-based: a failure on the first coercion reports "1".
				throw new SSLUnknownCAException(Res.getIntl(CertificateContainer.secBundle, "CoercionNotVerified", srcNo));
			}
		}
		// Server authentication is ok :
		securityContext.setSSLAuth("S");
	}
    // return the result
    return true;
}

/**
 * Method returning the X509 certificates of the verified chain
 * @return an array of certificates X509
 */
public X509Certificate[] toCertArray(){
    // Null until verifyCertPath has run through its extraction step.
    return certArray;
}

/**
 * Method to create a cipher module and init it depending on the opmode
 * @param int opmode telling if the cipher is used for encrypt or decrypt
 * @exception InvalidKeyException no public key is available or the key is invalid
 * @exception NoSuchAlgorithmException the key algorithm is not supported 
 * @exception SSLException  
 */
public void ciphInit(int opmode) throws InvalidKeyException, NoSuchAlgorithmException, SSLException {
	if (publicKey == null)
		throw new InvalidKeyException("No public key available");
	// The cipher classes will reuse objects only when the algorithm is the same
	if (extCipher == null || extCipher.getAlgorithm().equals(publicKey.getAlgorithm()) == false)
	// Create an object that matches the network algorithm
		extCipher = ExtCipher.getInstance(publicKey.getAlgorithm());
	// Init the cipher with the public key that was sent by the server
	extCipher.init(opmode, publicKey);
}

/**
 * Method to create a cipher module and init it in encryption mode
 * @exception InvalidKeyException no public key is available or the key is invalid
 * @exception NoSuchAlgorithmException the key algorithm is not supported 
 * @exception SSLException  
 */
public void ciphInitEncrypt() throws InvalidKeyException, NoSuchAlgorithmException, SSLException {
	if (publicKey == null)
		throw new InvalidKeyException("No public key available");
	// The cipher classes will reuse objects only when the algorithm is the same
	if (extCipher == null || extCipher.getAlgorithm().equals(publicKey.getAlgorithm()) == false)
	// Create an object that matches the network algorithm
		extCipher = ExtCipher.getInstance(publicKey.getAlgorithm());
	// Init the cipher with the public key that was sent by the server
	extCipher.initEncrypt(publicKey);
}
/**
 * Method to create a cipher module and init it in decrypt mode
 * @exception InvalidKeyException no public key is available or the key is invalid
 * @exception NoSuchAlgorithmException the key algorithm is not supported 
 * @exception SSLException  
 */
public void ciphInitDecrypt() throws InvalidKeyException, NoSuchAlgorithmException, SSLException {
	if (publicKey == null)
		throw new InvalidKeyException("No public key available");
	// The cipher classes will reuse objects only when the algorithm is the same
	if (extCipher == null || extCipher.getAlgorithm().equals(publicKey.getAlgorithm()) == false)
	// Create an object that matches the network algorithm
		extCipher = ExtCipher.getInstance(publicKey.getAlgorithm());
	// Init the cipher with the public key that was sent by the server
	extCipher.initDecrypt(publicKey);
}
/**
 * Method to feed bytes to the initialized cipher module
 * @param inBytes byte[] containing the bytes to process
 * @exception SSLException  
 */
public void ciphUpdate(byte[] inBytes) throws SSLException {
	// One of the ciphInit methods must have run before this.
	extCipher.update(inBytes);
}

/**
 * Method to perform the final part of cryptographic treatment
 * @return byte[] containing any remaining bytes or null
 * @exception IllegalBlockSizeException the data length is not valid for the cipher
 * @exception BadPaddingException the padding of the data is not valid 
 * @exception SSLException  
 */
public byte[] ciphDoFinal() throws IllegalBlockSizeException, BadPaddingException, SSLException {
	return extCipher.doFinal();
}
/**
 * Method to perform the final part of cryptographic treatment on the given bytes
 * @param inBytes byte[] containing the bytes to process
 * @return byte[] containing the processed bytes or null
 * @exception IllegalBlockSizeException the data length is not valid for the cipher
 * @exception BadPaddingException the padding of the data is not valid 
 * @exception SSLException  
 */
public byte[] ciphDoFinal(byte[] inBytes) throws IllegalBlockSizeException, BadPaddingException, SSLException  {
	return extCipher.doFinal(inBytes);
}
/**
 * Method returning the strength of the RSA public key
 * @return int the bit length of the key modulus
 * @exception SSLException  
 */
public int getPublicKeyStrength() throws SSLException  {
	// Only valid for an RSA key; a 1024-bit modulus gives 1024.
	return ((RSAPublicKey)publicKey).getModulus().bitLength();
}

/**
 * Method setPublickkey that can be used to change the public key used.
 * This method should only be called when no 
 * cryptography was used to encrypt messages. 
 * A call should be done to ciphInit afterwards.
 * @param keyspec KeySpec the new key specification
 * @return boolean indicating the result
 * @exception InvalidKeySpecException the key specification is invalid
 * @exception SSLException the RSA key factory is not available 
 */
public boolean setPublicKey(KeySpec keySpec) throws InvalidKeySpecException, SSLException {
	// The new key is not given to the current cipher object until a ciphInit method runs again.
	// Success always returns true; failures come as exceptions.
	KeyFactory keyFactory = null;
	RSAPublicKey rsaKey = null;
	try {
		// Any installed provider offering RSA may serve this request.
		keyFactory = KeyFactory.getInstance("RSA");
	} catch (NoSuchAlgorithmException e) {
		throw new SSLException("Unable to generate public key. Cryptix not installed correctly");
	}
	publicKey = keyFactory.generatePublic(keySpec);
	return true;
}
/**
 * Method checkCoercion : verify if the certificate corresponds to the information given in the 
 *  coercion equation.
 * @param cert The certificate returned by the server.
 * @param coercion The equation set by the user that forces the server to provide some correct information in the certificate.
 * @return boolean
 */
protected boolean checkCoercion(X509Certificate cert, String coercion) {
	String sVar = SSLProfile.extractVariableFromCoercion(coercion);
	String sAttr = SSLProfile.extractFieldFromCoercion(coercion);
	String sAttrVal = SSLProfile.extractValueFromCoercion(coercion);
	// A coercion that cannot be split into variable, field and value never matches.
	if (sVar == null || sAttr == null || sAttrVal == null)
		return false;
	// "Signer" is compared case-sensitively and selects the issuer DN; any other variable selects
	// the subject DN.
	try {
		DistinguishedName dn;
		// is it a signer or a subject operation ?
		if (sVar.compareTo("Signer") == 0)
			dn = DistinguishedName.fromRfc1485String(cert.getIssuerDN().getName(), true);
		else
			dn = DistinguishedName.fromRfc1485String(cert.getSubjectDN().getName(), true);
		// Normalize sAttr, E and S are short forms
		if (sAttr.compareTo("E") == 0)
			sAttr = "EmailAddress";
		// Both short forms are matched case-sensitively, so "e" or "s" are looked up unchanged.
		if (sAttr.compareTo("S") == 0)
			sAttr = "ST";
		String sDNVal = dn.getRfc1485Value(sAttr);
		// An absent attribute matches only an empty expected value.
		if (sDNVal == null) {
			// the attribute does not exist in the certificate: only an empty value matches
			if (sAttrVal.compareTo("") == 0)
				return true;
			else
				return false;
		}
		// The certificate's value is passed first and the coerced value second.
		if (StrUtil.areEqualsWildCard(sDNVal, sAttrVal) == false) {
			// we have found a DN attribute whose contents is not the expected one
			return false;
		}
	} catch (DNException e) {
		// problem occured while creating the distinguished name
		return false;
	}
	// Reached only when the attribute is present and matches.
	return true;
}
}
