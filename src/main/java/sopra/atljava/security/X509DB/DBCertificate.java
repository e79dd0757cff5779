package sopra.atljava.security.X509DB;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import sopra.atljava.asn1.ASNException;
import sopra.atljava.asn1.DERException;
import sopra.atljava.security.cert.DNException;
import sopra.atljava.security.cert.DistinguishedName;
import sopra.atljava.security.pkcs.PKCS8;
import sopra.atljava.util.ByteArray;

/**
 * <p>An X.509 certificate with a header.
 * This class implements {@link X509Certificate X509Certificate}
 * interface and can be used anywhere an
 * {@link X509Certificate X509Certificate}
 * is required.
 * This class stores, in addition to the underlying certificate,
 * its database {@link DBRecord DBRecord}
 * header.</p>
 *
 * <p>Note on certificate encoding:
 * certificates are by default read or generated with the
 * "X509" <code>CertificateFactory</code>.</p>
 *
 * @see sopra.atljava.security.X509DB.DBRecord
 * @see java.security.cert.X509Certificate
 */
public class DBCertificate extends X509Certificate {

    // Header
    //--------------------------------------------------------------------------

    private DBRecord header;
    /**
     * Gets the header for this certificate.
     *
     * @return the header for this certificate
     */
    public DBRecord getHeader() {

	// The caller gets a new record built from the header, not the header itself; change the header
	// through the setters of this class.
	return new DBRecord(header);
    }

    /**
     * Gets the alias associated with this certificate.
     *
     * @return the alias for this certificate
     */
    public String getAlias() {

	return header.getAlias();
    }

    /**
     * Sets or updates the alias associated with this certificate.
     *
     * @param alias the new alias for this certificate
     */
    public void setAlias(String alias) {

	header.setAlias(alias);
    }

    /**
     * Gets the subject type associated with this certificate.
     * Possible values for subject type are:
     * <ul>
     * <li>0: undefined</li>
     * <li>1: personal entity</li>
     * <li>2: intermediate CA</li>
     * <li>3: root</li>
     * <li>4: other</li>
     * </ul>
     *
     * @return the subject type of this certificate
     */
    public int getSubjectType() {

	return header.getSubjectType();
    }

    /**
     * Set the subject type for this certificate.
     * See {@link #getSubjectType() getSubjectType()} for
     * list of valid values for a subject type.
     *
     * @param subjectType the new subject type for this certificate
     */
    public void setSubjectType(int subjectType) {

	header.setSubjectType(subjectType);
    }

    /**
     * Gets the path of this certificate.
     *
     * @return the path associated with this certificate
     */
    public String getPath() {

	return header.getPath();
    }

    /**
     * Sets or updates the path of this certificate.
     *
     * @param path the new path for this certificate
     */
    public void setPath(String path) {

	header.setPath(path);
    }


    // Underlying certificate
    //--------------------------------------------------------------------------

    private X509Certificate certificate;

    /**
     * Checks that the certificate is currently valid.
     *
     * @throws CertificateExpiredException if the certificate has expired
     * @throws CertificateNotYetValidException if the certificate is
     *                                         not yet valid
     */
    public void checkValidity()
	throws CertificateExpiredException, CertificateNotYetValidException {

	certificate.checkValidity();
    }

    /**
     * Checks that the specified date is within the certificate's
     * validity period.
     *
     * @param date the Date to check against to see if
     *        this certificate is valid at that date
     * @throws CertificateExpiredException if the certificate has expired
     *                                     with respect to the specified date
     * @throws CertificateNotYetValidException if the certificate is not yet
     *                                         valid with respect to the
     *                                         specified date
     */
    public void checkValidity(Date date)
	throws CertificateExpiredException, CertificateNotYetValidException {

	certificate.checkValidity(date);
    }

    /**
     * Returns the length of the "path to root" this certificate has.
     * See {@link X509Certificate#getBasicConstraints()
     * X509Certificate.getBasicConstraints()}
     *
     * @return the "path-to-root" value for this certificate
     */
    public int getBasicConstraints() {

	return certificate.getBasicConstraints();
    }

    /**
     * Gets the <code>Set</code> of critical extensions
     * for this certificate.
     *
     * @return a <code>Set</code> of the OIDs in
     *         <code>String</code> format of the critical extensions
     */
    public Set getCriticalExtensionOIDs() {

	return certificate.getCriticalExtensionOIDs();
    }

    /**
     * Gets the DER encoding of this X.509 certificate.
     *
     * @return the DER encoded certificate
     * @throws CertificateEncodingException if an encoding error occurs
     */
    public byte[] getEncoded() throws CertificateEncodingException {

	return certificate.getEncoded();
    }

    /**
     * Gets the DER encoded value of the OID-identified extension
     * in this certificate.
     * See {@link X509Certificate#getExtensionValue(String)
     * X509Certificate.getExtensionValue()}
     *
     * @param oid the OID in <code>String</code> format for the extension
     * @return the extension value as a DER encoded OCTET string, or null if
     *         not found
     */
    public byte[] getExtensionValue(String oid) {

	return certificate.getExtensionValue(oid);
    }

    private DistinguishedName issuerDN = null;
    /**
     * Gets the issuer's DN in this certificate.
     * See {@link X509Certificate#getIssuerDN() X509Certificate.getIssuerDN()}
     *
     * @return the issuer's DN
     */
    public Principal getIssuerDN() {

	// This returns the DN parsed in setDNs(), not the underlying certificate's principal; it is
	// null until setDNs() has run.
	return issuerDN;
    }

    /**
     * Automatically generates an alias for the issuer's distinguished
     * name in this certificate.
     * See {@link DistinguishedName#autoAlias() DistinguishedName.autoAlias()}
     * for details on alias generation.
     *
     * @return the alias for the issuer
     */
    public String getIssuerAlias() {

	return issuerDN.autoAlias();
    }

    /**
     * Gets the <code>issuerUniqueID</code> value in this certificate.
     * See {@link X509Certificate#getIssuerUniqueID()
     * X509Certificate.getIssuerUniqueID()}
     *
     * @return the <code>issuerUniqueID</code> value
     */
    public boolean[] getIssuerUniqueID() {

	return certificate.getIssuerUniqueID();
    }

    /**
     * Gets the <code>keyUsage</code> extension in this certificate.
     * See {@link X509Certificate#getKeyUsage()
     * X509Certificate.getKeyUsage()}
     *
     * @return the key usage extension
     */
    public boolean[] getKeyUsage() {

	return certificate.getKeyUsage();
    }

    /**
     * Gets an unmodifiable <code>Set</code> of the non-critical
     * extensions in this certificate.
     *
     * @return a <code>Set</code> of the OIDs in
     *         <code>String</code> format of the non-critical extensions
     */
    public Set getNonCriticalExtensionOIDs() {

	return certificate.getNonCriticalExtensionOIDs();
    }

    /**
     * Gets the <code>notAfter</code> date
     * from the validity period in this certificate.
     *
     * @return the end date of the validity period
     */
    public Date getNotAfter() {

	return certificate.getNotAfter();
    }

    /**
     * Gets the <code>notBefore</code> date
     * from the validity period in this certificate.
     *
     * @return the start date of the validity period
     */
    public Date getNotBefore() {

	return certificate.getNotBefore();
    }

    /**
     * Gets the public key in this certificate.
     *
     * @return the public key
     */
    public PublicKey getPublicKey() {

	return certificate.getPublicKey();
    }

    /**
     * Gets the serial number of this certificate.
     *
     * @return the serial number
     */
    public BigInteger getSerialNumber() {

	return certificate.getSerialNumber();
    }

    /**
     * Gets the signature algorithm name for this certificate's
     * signature algorithm.
     * See {@link X509Certificate#getSigAlgName()
     * X509Certificate.getSigAlgName()}
     *
     * @return the signature algorithm name
     */
    public String getSigAlgName() {

	return certificate.getSigAlgName();
    }

    /**
     * Gets the signature algorithm OID string for this certificate's
     * signature algorithm.
     * See {@link X509Certificate#getSigAlgOID()
     * X509Certificate.getSigAlgOID()}
     *
     * @return the signature algorithm OID string
     */
    public String getSigAlgOID() {

	return certificate.getSigAlgOID();
    }

    /**
     * Gets the DER encoded signature algorithm parameters for this
     * certificate's signature algorithm.
     * See {@link X509Certificate#getSigAlgParams()
     * X509Certificate.getSigAlgParams()}
     *
     * @return the DER encoded signature algorithm parameters, or null if no
     *         parameters are present
     */
    public byte[] getSigAlgParams() {

	return certificate.getSigAlgParams();
    }

    /**
     * Gets the signature of this certificate.
     *
     * @return the signature
     */
    public byte[] getSignature() {

	return certificate.getSignature();
    }

    private DistinguishedName subjectDN = null;
    /**
     * Gets the subject's DN in this certificate.
     * See {@link X509Certificate#getSubjectDN()
     * X509Certificate.getSubjectDN()}
     *
     * @return the subject's DN
     */
    public Principal getSubjectDN() {

	// This returns the DN parsed in setDNs(), not the underlying certificate's principal; it is
	// null until setDNs() has run.
	return subjectDN;
    }

    /**
     * Automatically generates an alias for the subject's distinguished
     * name in this certificate.
     * See {@link DistinguishedName#autoAlias() DistinguishedName.autoAlias()}
     * for details on alias generation.
     *
     * @return the alias for the subject
     */
    public String getSubjectAlias() {

	return subjectDN.autoAlias();
    }

    /**
     * Gets the <code>subjectUniqueID</code> value in this certificate.
     *
     * @return the <code>subjectUniqueID</code> value
     */
    public boolean[] getSubjectUniqueID() {

	return certificate.getSubjectUniqueID();
    }

    /**
     * Gets the DER encoded certificate information, the <code>TBSCertificate
     * </code> for this certificate.
     * See {@link X509Certificate#getTBSCertificate()
     * X509Certificate.getTBSCertificate()}
     *
     * @return the DER encoded certificate information
     */
    public byte[] getTBSCertificate() throws CertificateEncodingException {

	return certificate.getTBSCertificate();
    }

    /**
     * Gets the <code>version</code> number from this certificate.
     *
     * @return the version number
     */
    public int getVersion() {

	return certificate.getVersion();
    }

    /**
     * Checks if this certificate has unsupported
     * critical extensions, such as extensions not mapped to a known OID
     * or with no known implementation.
     * Certification path processors should reject certificates containing
     * unsupported critical extensions. 
     * See {@link X509Certificate#hasUnsupportedCriticalExtension() 
     * X509Certificate.hasUnsupportedCriticalExtension()}
     *
     * @return true if this certificate has unsupported critical extensions
     */
    public boolean hasUnsupportedCriticalExtension() {

	return certificate.hasUnsupportedCriticalExtension();
    }

    /**
     * Verifies that this certificate was signed using
     * the private key that corresponds to the specified public key.
     * See {@link X509Certificate#verify(PublicKey)
     * X509Certificate.verify()}
     *
     * @param key the PublicKey used to carry out the verification
     * @throws CertificateException on encoding errors
     * @throws NoSuchAlgorithmException on unsupported signature algorithms
     * @throws InvalidKeyException on incorrect key
     * @throws NoSuchProviderException if there's no default provider 
     * @throws SignatureException on signature errors
     */
    public void verify(PublicKey key)
	throws CertificateException, NoSuchAlgorithmException,
	InvalidKeyException, NoSuchProviderException, SignatureException {
	
	certificate.verify(key);
    }

    /**
     * Verifies that this certificate was signed using
     * the private key that corresponds to the specified public key,
     * using the signature implementation of the given provider.
     * See {@link X509Certificate#verify(PublicKey, String)
     * X509Certificate.verify()}
     *
     * @param key the PublicKey used to carry out the verification
     * @param sigProvider the name of the signature provider
     * @throws CertificateException on encoding errors
     * @throws NoSuchAlgorithmException on unsupported signature algorithms
     * @throws InvalidKeyException on incorrect key
     * @throws NoSuchProviderException on incorrect provider
     * @throws SignatureException on signature errors
     */
    public void verify(PublicKey key, String sigProvider)
	throws CertificateException, NoSuchAlgorithmException,
	InvalidKeyException, NoSuchProviderException, SignatureException {

	certificate.verify(key, sigProvider);
    }


    // Private key
    //--------------------------------------------------------------------------
    
    /**
     * Gets the ciphered private key associated to this certificate,
     * that is, {@link DBRecord#getCipheredKey() header.getCipheredKey()}.
     * 
     * @return the ciphered private key
     *         associated to this certificate, or null
     *         if this certificate has no private key
     */
    protected byte[] getCipheredPrivateKey() {
	
	return header.getCipheredKey();
    }

    /**
     * Decrypts and returns the private key associated to this certificate,
     * if any, with the given raw (password-based)
     * encryption key (password).
     * The decryption is done by the header of this certificate.
     * 
     * @param rawKey the encryption key password needed
     *               to decrypt the private key in this certificate
     * @return the private key associated to this certificate
     * @throws GeneralSecurityException on cryptographic errors;
     *         most likely, the given password is incorrect (BadPaddingException)
     * @throws ASNException on bad key format
     * @throws DERException on bad key format
     * @throws IOException on I/O errors
     */
    public PrivateKey getPrivateKey(String rawKey)
	throws GeneralSecurityException, ASNException, DERException, IOException {
	
	return header.getPlainKey(rawKey);
    }

    // check a private key w.r.t. this certificate
    private void checkPrivateKey(PrivateKey key) throws KeyManagementException {

	// A null key means there is no key to check, and it is accepted without error.
	if (key == null) return;

	PublicKey pub = getPublicKey();
	String algorithm = pub.getAlgorithm();
	// Algorithm names must match exactly; for example, "RSA" against "RSA" passes.
	if (!key.getAlgorithm().equals(algorithm)) {
	    throw new KeyManagementException
		    (X509Log.getMessage("InconsistentKeyPair", new Object[]{getAlias()}));
	}
	// Only RSA pairs are checked further: both halves of an RSA pair share the modulus. For any
	// other algorithm, a matching name is the whole check.
	if (algorithm.equals("RSA")) {
	    RSAPublicKey pk = (RSAPublicKey) pub;
	    RSAPrivateKey sk = (RSAPrivateKey) key;
	    if (!((pk.getModulus()).equals(sk.getModulus()))) {
	        throw new KeyManagementException
			(X509Log.getMessage("InconsistentKeyPair", new Object[]{getAlias()}));
	    }
	}
    }


    /**
     * Replaces the present password with a new one for this certificate.
     *
     * @param oldPwd the old password
     * @param newPwd the new password
     * @throws GeneralSecurityException on password errors; most likely,
     *                                  <code>oldPwd</code> is not correct
     * @throws ASNException on bad key format
     * @throws DERException on bad key format
     * @throws IOException on I/O errors
     */
    public void changePrivateKeyPwd(String oldPwd, String newPwd)
	throws GeneralSecurityException,
	       ASNException, DERException, IOException {

	// A wrong old password throws here before the header is touched. If there is no stored key,
	// nothing changes and no error is raised.
	PrivateKey key = getPrivateKey(oldPwd);
	if(key != null) {
	    header.setPlainKey(key, newPwd);
	}
    }


    // Utilities
    //--------------------------------------------------------------------------

    /**
     * Returns the pathname of this certificate. The pathname does not
     * include information about the directory where 
     * this certificate is located.
     * If no file can be built from the path, then <code>null</code> is returned.
     *
     * @return the pathname of this certificate, or null if invalid path
     */
    public String getPathName() {

	File path = null;
	try {
	    // new File(null) throws, so a missing path gives null.
	    path = new File(getPath());
	} catch (Exception e) {
	    return null;
	}
	// Only the last path component is returned; for example, "/db/certs/a.der" gives "a.der".
	return path.getName();
    }

    /**
     * Verifies whether the DistinguishedName of the issuer of this
     * certificate matches the provided DistinguishedName.
     *
     * @param issuerDN a DistinguishedName to match against
     * @return true if the DistinguishedName match, false otherwise
     */
    public boolean isIssuedBy(Principal issuerDN) {

	// The comparison uses the parsed DistinguishedName from setDNs(), not the underlying
	// certificate's principal.
	if (!this.issuerDN.equals(issuerDN)) return false;
	return true;
    }

    /**
     * Automatically determines the subject type of this certificate.
     * See {@link #getSubjectType() getSubjectType()} for
     * the list of subject types.
     *
     * @return the automatically determined subject type of this certificate
     */
    public int autoType() {

	// The order matters. A stored private key makes the certificate personal (1) before any other
	// test, so a self-issued certificate with a key is still 1, not root.
	if (getCipheredPrivateKey() != null) {
	    return DBRecord.PERSONAL;
	}

	// Self-issued is judged by DN equality alone, and it is typed as root (3).
	if (issuerDN.equals(subjectDN)) return DBRecord.ROOT;
	if (getVersion() >= 3) { //v3 cert; look for "path-to-root" field
	    // getBasicConstraints() returns -1 for a non-CA certificate, so only a CA basic
	    // constraints extension gives intermediate (2).
	    if (getExtensionOIDs().contains(BASIC_CONSTRAINTS_OID) &&
		getBasicConstraints() != -1) {
		return DBRecord.INTERMEDIATE;
	    }
	} else { //v1 cert; look for certs issued by this cert
	    // Versions below 3, v2 included, take this branch. With no database open, they always fall
	    // through to other (4).
	    X509DB db = X509DB.getDB();
	    if (db != null) {
		if (db.containsCertsIssuedBy(this)) return DBRecord.INTERMEDIATE;
	    }
	}

	return DBRecord.OTHER;
    }

    /**
     * Automatically generates an alias for this certificate, given the
     * subject's distinguished name in this certificate.
     * See {@link DistinguishedName#autoAlias() DistinguishedName.autoAlias()}
     * for details on alias generation.
     *
     * @return the automatically generated alias for this certificate
     * @throws CertificateException on encoding errors in the certificate
     */
    public String autoAlias() throws CertificateException {

	return subjectDN.autoAlias();
    }

    /**
     * Automatically generates an alias for this certificate, given a list
     * of DN attribute OIDs.
     * See {@link DistinguishedName#autoAlias(String[]) DistinguishedName.autoAlias()} 
     * for details on alias generation.
     *
     * @param attrOIDList the list of DN attribute OIDs
     * @return the automatically generated alias for this certificate
     * @throws CertificateException on encoding errors in the certificate
     */
    public String autoAlias(String[] attrOIDList) throws CertificateException {

	return subjectDN.autoAlias(attrOIDList);
    }

    /**
     * Check the integrity of this certificate.
     * In particular, the validity periods is checked, any critical extensions
     * unknown to X509DB are looked for, and possibly the signature.
     * If any check fails, an appropriate exception is thrown.
     *
     * @exception CertificateException on encoding errors in the certificate
     * @exception NoSuchAlgorithmException on unsupported signature algorithms
     * @exception InvalidKeyException on incorrect key
     * @exception SignatureException on signature errors
     * @exception CertificateExpiredException if the certificate has expired
     * @exception CertificateNotYetValidException if the certificate is not yet valid
     */
    public void check()
	throws CertificateException, NoSuchAlgorithmException, InvalidKeyException, SignatureException {

	//check validity period
	try {
	    // With "nodate" in the "debug" property, the validity period is skipped entirely.
	    if (!DEBUG_TIME_FLIES) checkValidity();
	} catch (CertificateExpiredException e) {
	    // The exception is rethrown with the alias and the offending date in its message; the
	    // original message is dropped.
	    throw new CertificateExpiredException
		    (X509Log.getMessage("CertExpired", new Object[]{getAlias(), getNotAfter()}));
	} catch (CertificateNotYetValidException e) {
	    throw new CertificateNotYetValidException
		    (X509Log.getMessage("CertNotYetValid", new Object[]{getAlias(), getNotBefore()}));
	}

	//check extensions
	if (getVersion() >= 3) {
	    //unsupported critical extensions
	    if (hasUnsupportedCriticalExtension()) {
		throw new CertificateException
			(X509Log.getMessage("CertUnsupportedExt", new Object[]{getUnsupportedCriticalExtensionsString()}));
	    }
	    //CA certs must allow certificate signing
	    if (getExtensionOIDs().contains(BASIC_CONSTRAINTS_OID) &&
		getExtensionOIDs().contains(KEY_USAGE_OID) &&
		getBasicConstraints() != -1) {
	        // This only applies when both extensions are present and basic constraints mark a CA.
	        // Index KU_KEY_CERT_SIGN is the keyCertSign bit.
	        if (!getKeyUsage()[KU_KEY_CERT_SIGN]) {
		    throw new CertificateException(X509Log.getMessage("BadKeyUsage"));
                }
	    }
	}

	//check self-signed certs
	if (issuerDN.equals(subjectDN)) {
            try {
                verify(getPublicKey());
            } catch (NoSuchProviderException e) {
                // check() does not declare NoSuchProviderException, so it is reported as
                // NoSuchAlgorithmException with the same message.
                throw new NoSuchAlgorithmException(e.getMessage());
            }
	}
    }


    // Supported extensions
    //--------------------------------------------------------------------------

    // sorted, as it is searched with Arrays.binarySearch
    private String[] supportedExtensions = {
	KEY_USAGE_OID,

	BASIC_CONSTRAINTS_OID,
    };

    public static final String KEY_USAGE_OID = "2.5.29.15";
    public static final String BASIC_CONSTRAINTS_OID = "2.5.29.19";

    // indexes in the key usage array
    public static final int KU_DIGITAL_SIGNATURE = 0;
    /**
     * These indexes follow the bit order of the X.509 keyUsage extension, which is also the index
     * order of getKeyUsage().
     */
    public static final int KU_NON_REPUDIATION = 1;
    public static final int KU_KEY_ENCIPHERMENT = 2;
    public static final int KU_DATA_ENCIPHERMENT = 3;
    public static final int KU_KEY_AGREEMENT = 4;
    /**
     * check() requires this bit in CA certificates that carry a keyUsage extension.
     */
    public static final int KU_KEY_CERT_SIGN = 5;
    public static final int KU_CRL_SIGN = 6;
    public static final int KU_ENCIPHER_ONLY = 7;
    public static final int KU_DECIPHER_ONLY = 8;

    private String oidSeparator = ", ";

    /**
     * Obtains a concatenated string of all of the unsupported and critical
     * extensions.  The string will be empty if there are none.
     * See {@link #getUnsupportedCriticalExtensionOIDs()
     * getUnsupportedCriticalExtensionOIDs}.
     *
     * @return a string representing the OIDs of all unsupported
     *         and critical extensions
     * @see DBCertificate#getUnsupportedCriticalExtensionOIDs()
     */
    public String getUnsupportedCriticalExtensionsString() {

	return oidSetToString(getUnsupportedCriticalExtensionOIDs());
    }

    /**
     * Obtains a Set of all of the unsupported and critical extensions,
     * including private extension OIDs.
     * See 
     * {@link X509Certificate#getCriticalExtensionOIDs()
     * X509Certificate.getCriticalExtensionOIDs}.
     *
     * @return a Set of the OIDs of all unsupported
     *         and critical extensions
     * @see DBCertificate#getUnsupportedCriticalExtensionsString()
     */
    public Set getUnsupportedCriticalExtensionOIDs() {
	// A set is built, so an OID appears once even if it were reported twice.
	HashSet ret = new HashSet();
	String oid = null;
	//for each oid
	Set critical = getCriticalExtensionOIDs();
	if (critical == null) return ret;
	for (Iterator it = critical.iterator(); it.hasNext(); ) {
	    oid = (String) it.next();
	    // A negative result from binarySearch means the OID is not in supportedExtensions.
	    if (Arrays.binarySearch(supportedExtensions, oid) < 0) ret.add(oid);
	}
	return ret;
    }

    /**
     * Obtains a concatenated string of all of the unsupported
     * extensions (critical or not).  The string will be empty
     * if there are none.
     * See {@link #getUnsupportedExtensionOIDs()
     * getUnsupportedExtensionOIDs}.
     *
     * @return a string representing the OIDs of all unsupported
     *         extensions
     * @see DBCertificate#getUnsupportedExtensionOIDs()
     */
    public String getUnsupportedExtensionsString() {

	return oidSetToString(getUnsupportedExtensionOIDs());
    }

    /**
     * Obtains a Set of all of the unsupported extensions (critical or
     * not) in this certificate.
     *
     * @return a Set of the OIDs of all unsupported extensions
     * @see DBCertificate#getUnsupportedExtensionsString()
     */
    public Set getUnsupportedExtensionOIDs() {
	HashSet ret = new HashSet();
	String oid = null;
	//for each oid
	for (Iterator it = getExtensionOIDs().iterator(); it.hasNext(); ) {
	    oid = (String) it.next();
	    if (Arrays.binarySearch(supportedExtensions, oid) < 0) ret.add(oid);
	}
	return ret;
    }

    /**
     * Obtains a concatenated string of all of the extensions in
     * this certificate. The string will be empty if there are none.
     * See {@link #getExtensionOIDs()
     * getExtensionOIDs}.
     *
     * @return a string representing the OIDs of all extensions
     * @see DBCertificate#getExtensionOIDs()
     */
    public String getExtensionsString() {

	return oidSetToString(getExtensionOIDs());
    }

    /**
     * Obtains a Set of all of the extensions in this certificate.
     * See {@link X509Certificate#getCriticalExtensionOIDs()
     * X509Certificate.getCriticalExtensionOIDs()} and 
     * {@link X509Certificate#getNonCriticalExtensionOIDs()
     * X509Certificate.getNonCriticalExtensionOIDs()}.
     *
     * @return a Set of the OIDs of all extensions
     * @see DBCertificate#getExtensionsString()
     */
    public Set getExtensionOIDs() {
	Set localSet = null;
	// Either source set may be null when the certificate has no extensions of that kind; null sets
	// are skipped, so the result is at worst empty.
	HashSet ret = new HashSet();
	//add all critical oids
	if ((localSet = getCriticalExtensionOIDs()) != null) ret.addAll(localSet);
	//add all non-critical oids
	if ((localSet = getNonCriticalExtensionOIDs()) != null) ret.addAll(localSet);
	return ret;
    }

    /**
     * Tells whether an OID represents a critical extension in this certificate.
     * <CODE>true</CODE> is only returned if extension <CODE>oid</CODE>
     * is present and marked critical. 
     *
     * @param oid the OID for the extension
     * @return true if <CODE>oid</CODE> is included and marked critical
     */
    public boolean isACriticalExtension(String oid) {
	if (getCriticalExtensionOIDs().contains(oid)) return true;
	return false;
    }


    // Visualization
    //--------------------------------------------------------------------------

    // enabled through the "debug" system property
    private boolean DEBUG = System.getProperty("debug", "no").toLowerCase().indexOf("x509") != -1;
    // skips the validity period check in check()
    private boolean DEBUG_TIME_FLIES = System.getProperty("debug", "no").toLowerCase().indexOf("nodate") != -1;
    private String kuSeparator = ", ";
    /**
     * Gets an array representation of this certificate.
     * The format is suitable to be
     * included as the default data in a <CODE>javax.swing.JTable</CODE>
     * object.
     *
     * @return an array of arrays of <CODE>String</CODE>s
     */
    public String[][] toStringArray() {
	ArrayList retList = new ArrayList();
	// One array is reused for every row, so each row is added as a clone; adding lArray itself
	// would leave every row holding the last values written.
	String[] lArray = new String[2]; //localArray
	//Alias
	lArray[0] = X509Log.getMessage("Alias");
	lArray[1] = getAlias();
	if (lArray[1] != null) retList.add(lArray.clone());
	//Subject Type
	int type = getSubjectType();
	lArray[0] = X509Log.getMessage("SubjectType");
	// Codes outside 1 to 4, including 0, are shown as unknown.
	if (type == DBRecord.PERSONAL) {
	    lArray[1] = X509Log.getMessage("Personal");
	} else if (type == DBRecord.INTERMEDIATE) {
	    lArray[1] = X509Log.getMessage("Intermediate");
	} else if (type == DBRecord.ROOT) {
	    lArray[1] = X509Log.getMessage("Root");
	} else if (type == DBRecord.OTHER) {
	    lArray[1] = X509Log.getMessage("Other");
	} else {
	    lArray[1] = X509Log.getMessage("Unknown");
	}
	retList.add(lArray.clone());
	//Version
	lArray[0] = X509Log.getMessage("Version");
	lArray[1] = Integer.toString(getVersion());
	retList.add(lArray.clone());
	//Subject
	lArray[0] = X509Log.getMessage("Subject");
	lArray[1] = subjectDN.autoAlias();
	if (lArray[1] != null) retList.add(lArray.clone());
	//Issuer
	lArray[0] = X509Log.getMessage("Issuer");
	lArray[1] = issuerDN.autoAlias();
	if (lArray[1] != null) retList.add(lArray.clone());
	//Serial number
	lArray[0] = X509Log.getMessage("SerialNumber");
	lArray[1] = getSerialNumber().toString();
	if (lArray[1] != null) retList.add(lArray.clone());
	//Entity Type - basic constraints v3 extension
	if (getVersion() >= 3) {
	    if (getExtensionOIDs().contains(BASIC_CONSTRAINTS_OID)) {
		lArray[0] = X509Log.getMessage("EntityType");
		int bc = getBasicConstraints();
		// -1 means not a CA, so only the UserEntity row is added, below.
		if (bc == -1) {
		    lArray[1] = X509Log.getMessage("UserEntity");
		} else {
		    lArray[1] = X509Log.getMessage("CertEntity");
		    // For a CA, the EntityType row is added here, and lArray is reused for the
		    // MaxPathDepth row that the add below stores.
		    retList.add(lArray.clone());
		    //basic constraints: able to generate
		    //path of length bc
		    lArray[0] = X509Log.getMessage("MaxPathDepth");
		    // Integer.MAX_VALUE from getBasicConstraints() means no path length limit.
		    if (bc == Integer.MAX_VALUE) {
			lArray[1] = X509Log.getMessage("Infinite");
		    } else {
			lArray[1] = (Integer.valueOf(bc)).toString();
		    }
		}
		if (lArray[1] != null) retList.add(lArray.clone());
	    }
	}
	//Validity period
	lArray[0] = X509Log.getMessage("Validity");
	lArray[1] = X509Log.getMessage("ValidityPeriod",
		new Object[]{getNotBefore(), getNotAfter()});
	if (lArray[1] != null) retList.add(lArray.clone());
	//Key Usage - key usage v3 extension
	if (getVersion() >= 3) {
	    if (getExtensionOIDs().contains(KEY_USAGE_OID)) {
		lArray[0] = X509Log.getMessage("KeyUsage");
		// Entries are joined with kuSeparator, and no separator goes before the first.
		lArray[1] = new String("");
		boolean[] keyUsage = getKeyUsage();
		if (keyUsage[KU_DIGITAL_SIGNATURE]) {
		    if (lArray[1].length() > 0)	lArray[1] += kuSeparator;
		    lArray[1] += X509Log.getMessage("KuDigitalSignature");
		}
		if (keyUsage[KU_NON_REPUDIATION]) {
		    if (lArray[1].length() > 0)	lArray[1] += kuSeparator;
		    lArray[1] += X509Log.getMessage("KuNonRepudiation");
		}
		if (keyUsage[KU_KEY_ENCIPHERMENT]) {
		    if (lArray[1].length() > 0)	lArray[1] += kuSeparator;
		    lArray[1] += X509Log.getMessage("KuKeyEncipherment");
		}
		if (keyUsage[KU_DATA_ENCIPHERMENT]) {
		    if (lArray[1].length() > 0)	lArray[1] += kuSeparator;
		    lArray[1] += X509Log.getMessage("KuDataEncipherment");
		}
		if (keyUsage[KU_KEY_AGREEMENT]) {
		    if (lArray[1].length() > 0)	lArray[1] += kuSeparator;
		    lArray[1] += X509Log.getMessage("KuKeyAgreement");
		}
		if (keyUsage[KU_KEY_CERT_SIGN]) {
		    if (lArray[1].length() > 0)	lArray[1] += kuSeparator;
		    lArray[1] += X509Log.getMessage("KuKeyCertSign");
		}
		if (keyUsage[KU_CRL_SIGN]) {
		    if (lArray[1].length() > 0)	lArray[1] += kuSeparator;
		    lArray[1] += X509Log.getMessage("KuCRLSign");
		}
		// encipherOnly and decipherOnly only have meaning together with keyAgreement in X.509, so
		// they are listed only when that bit is also set.
		if (keyUsage[KU_ENCIPHER_ONLY] && keyUsage[KU_KEY_AGREEMENT]) {
		    if (lArray[1].length() > 0)	lArray[1] += kuSeparator;
		    lArray[1] += X509Log.getMessage("KuEncipherOnly");
		}
		if (keyUsage[KU_DECIPHER_ONLY] && keyUsage[KU_KEY_AGREEMENT]) {
		    if (lArray[1].length() > 0)	lArray[1] += kuSeparator;
		    lArray[1] += X509Log.getMessage("KuDecipherOnly");
		}
		retList.add(lArray.clone());
	    }
	}
	//Public key
	lArray[0] = X509Log.getMessage("PublicKey");
	lArray[1] = getPublicKey().getAlgorithm();
	// RSA keys also show the modulus size; for example, a 2048-bit modulus gives "RSA (2048
	// bits)".
	if (lArray[1].equals("RSA")) {
	    lArray[1] += " (";
	    BigInteger modulus = ((RSAPublicKey) getPublicKey()).getModulus();
	    lArray[1] += modulus.bitLength();
	    lArray[1] += " bits)";
	}
	if (lArray[1] != null) retList.add(lArray.clone());
	//Signature algorithm
	lArray[0] = X509Log.getMessage("SigAlgName");
	lArray[1] = getSigAlgName();
	if (lArray[1] != null) retList.add(lArray.clone());
	//Signature
	lArray[0] = X509Log.getMessage("Signature");
	lArray[1] = (new ByteArray(getSignature())).toString(0); //Hex
	if (lArray[1] != null) retList.add(lArray.clone());

	//unsupported extensions
	Iterator it = null;
	String oid = null;
	for (it = (getUnsupportedExtensionOIDs()).iterator(); it.hasNext(); ) {
	    oid = (String) it.next();
	    lArray[0] = oid;
	    // Critical extensions get a marker after the OID, in the form "<oid> (<Critical
	    // message>)".
	    if (isACriticalExtension(oid)) {
		lArray[0] += " (" + X509Log.getMessage("Critical") + ")";
	    }
	    lArray[1] = (new ByteArray(getExtensionValue(oid))).toString(0); //Hex
	    if (lArray[1] != null) retList.add(lArray.clone());
	} 

	//sizing
	String[][] ret = new String[retList.size()][];
	for (int i = 0; i < ret.length; i++) {
	    ret[i] = (String[]) retList.get(i);
	}

	return ret;
    }


    // OBJECT overriding
    //--------------------------------------------------------------------------

    /**
     * Copies this certificate.
     */
    protected Object clone() throws CloneNotSupportedException {
	try {
	    return new DBCertificate(this);
	} catch (CertificateException e) {
	    // clone() may only throw CloneNotSupportedException, so a parse failure in the copy is
	    // reported as that, keeping its message.
	    throw new CloneNotSupportedException(e.getMessage());
	}
    }

    /**
     * Overrides equals base method. Is equivalent to:
     * <blockquote>
     * return certEquals(other) && header.equals(other.getHeader());
     * </blockquote>
     *
     * @param other the object to be compared with this object for equality
     * @return true if this object is the same as the other object
     * @see DBCertificate#certEquals(DBCertificate)
     */
    public boolean equals(Object other) {

	if (other == null) return false;
	if (!(other instanceof DBCertificate)) return false;
	DBCertificate otherCert = ((DBCertificate) other);
	// The header is compared as well, so the same certificate under two aliases or paths is not
	// equal here; use certEquals() for that.
	if (!this.certEquals(otherCert)) return false;
	// The headers are compared null-safely: two null headers count as equal.
	if (header == null ? otherCert.getHeader() != null : !header.equals(otherCert.getHeader())) return false;
	return true;
    }

    /**
     * Compares two cert objects.
     * In particular, this method is useful when two cert objets
     * with different paths must be compared
     * (e.g., if either the alias or the subject type must be modified).
     *
     * @param other the object to be compared with this object for equality
     * @return true if this object is the same as the other object
     * @see DBCertificate#equals
     */
    public boolean certEquals(DBCertificate other) {

	// If this object has an underlying certificate, a null other is never equal.
	if (certificate == null ? other != null : other == null) return false;

	//equal serial# + issuerDN?
	if (!issuerDN.equals(other.getIssuerDN()) ||
	    !getSerialNumber().equals(other.getSerialNumber())) {
	    return false;
	}

	return true;
    }

    /**
     * Gets a String representation (encoding) of this certificate.
     *
     * @return the string representation for this certificate
     */
    public String toString() {

	return certificate.toString();
    }
    

    // Object construction
    //--------------------------------------------------------------------------
    
    /**
     * Creates a new, empty DBCertificate object.
     */
    public DBCertificate() {
    }

    /**
     * Creates a new DBCertificate object, that is, an <code>X509Certificate</code>
     * object with its associated {@link DBRecord DBRecord} header.
     * This copy constructor
     * can be used to create deep copies of any DBCertificate object.
     * It is needed in such cases because the
     * <code>X509Certificate</code> object underlying
     * this object is not cloneable (actually, the <code>clone</code> method is
     * protected in X509Certificate).
     *
     * @param p the DBCertificate object to be copied
     * @see sopra.atljava.security.X509DB.DBRecord
     * @see sopra.atljava.security.X509DB.DBCertificate#clone()
     */
    public DBCertificate(DBCertificate p)
	throws CertificateException, CertificateEncodingException {

	// The source is passed as an X509Certificate, so it is re-encoded and re-parsed. p.getHeader()
	// already yields a new record.
	this(p, p.getHeader());
    }

    /**
     * Creates a new DBCertificate object by reading the certificate file
     * at the path given in the {@link DBRecord DBRecord} header.
     * A relative path is resolved against the directory of the database,
     * if there is one.
     *
     * @param h the header for the certificate
     */
    public DBCertificate(DBRecord h)
	throws FileNotFoundException, CertificateException {

	//read certificate
	CertificateFactory factory = CertificateFactory.getInstance(DEFAULT_CERT_TYPE);
	String path = h.getPath();
	X509DB db = X509DB.getDB();
	// A relative path is joined to the database directory by plain string concatenation, so
	// getDirPath() has to supply any separator between them. With no database, the path is opened
	// relative to the working directory.
	if (!(new File(path)).isAbsolute() && db != null) {
	    path = db.getDirPath() + path;
	}
	FileInputStream in = new FileInputStream(path);
	try {
	    certificate = (X509Certificate)
		    factory.generateCertificate(in);
	} finally {
	    try {
		// A failure to close is only printed; the certificate already read is kept and
		// construction goes on.
		in.close();
	    } catch (IOException e) {
		System.out.println("Error while closing cert file " + h.getPath() + ": " + e.getMessage());
	    }
	}

	// This must run before autoSetHeader(), because alias generation and type detection read the
	// parsed DNs.
	setDNs();

	//set header
	header = new DBRecord(h);
	// This fills in the alias if it is null and the subject type if it is 0; a header that already
	// has both is kept as given.
	autoSetHeader();
    }

    /**
     * Creates a new DBCertificate object from a DER-encoded buffer.
     * <P><B>Note:</B> the alias associated with this certificate will be
     * automatically generated, the subject type will be automatically
     * determined, and the path of the certificate will be "nopath"
     *
     * @param derEncoding the X.509 DER encoding for the certificate
     * @throws CertificateEncodingException on bad DER encoding
     */
    public DBCertificate(byte[] derEncoding)
	throws CertificateException, CertificateEncodingException {

	// A null alias and subject type 0 make autoSetHeader() generate the alias and detect the type.
	this(derEncoding, null, DBRecord.UNKNOWN, "nopath", DEFAULT_CERT_TYPE);
    }

    /**
     * Creates a new DBCertificate object from a DER-encoded buffer,
     * with an associated private key.
     * See {@link DBCertificate#DBCertificate(byte[]) base constructor}.
     *
     * @param derEncoding the X.509 DER encoding for the certificate
     * @param key the private key associated with this certificate
     * @param rawKey the password to protect the key
     * @throws CertificateException on bad certificate encoding
     * @throws CertificateEncodingException on bad certificate encoding
     * @throws GeneralSecurityException on invalid certificate or private key
     * @throws ASNException on key encoding errors
     * @throws IOException on I/O errors
     * @throws KeyManagementException if private key does not match certificate
     *
     * @see DBCertificate#DBCertificate(byte[])
     */
    public DBCertificate(byte[] derEncoding, PrivateKey key, String rawKey)
	throws CertificateException, CertificateEncodingException,
	       GeneralSecurityException, IOException, ASNException,
	       KeyManagementException {

	this(derEncoding, null, DBRecord.UNKNOWN, "nopath", DEFAULT_CERT_TYPE, key, rawKey);
    }

    /**
     * Creates a new DBCertificate object from a fully specified header
     * and a DER-encoded buffer.
     * See {@link DBRecord#DBRecord(String, int, String)
     * DBRecord.DBRecord()}
     * for more details about arguments passed in the header.
     *
     * @param derEncoding the X.509 DER encoding for the certificate
     * @param alias the alias for referring to the certificate
     * @param type the subject type of the certificate
     * @param path the path to the certificate
     * @throws CertificateEncodingException on bad certificate encoding
     * @throws CertificateException on bad certificate encoding
     *
     * @see DBCertificate#DBCertificate(byte[])
     */
    public DBCertificate(byte[] derEncoding,
                         String alias, int type, String path)
	throws CertificateException, CertificateEncodingException {

	this(derEncoding, alias, type, path, DEFAULT_CERT_TYPE);
    }

    /**
     * Creates a new DBCertificate object from a fully specified header
     * and a DER-encoded buffer.
     * See {@link DBRecord#DBRecord(DBRecord) DBRecord.DBRecord()}
     * for more details about arguments passed in the header.
     *
     * @param derEncoding the X.509 DER encoding for the certificate
     * @param h the header for the certificate
     * @throws CertificateEncodingException on bad certificate encoding
     * @throws CertificateException on bad certificate encoding
     *
     * @see DBCertificate#DBCertificate(byte[])
     */
    public DBCertificate(byte[] derEncoding, DBRecord h)
	throws CertificateException, CertificateEncodingException {

	this(derEncoding, h, DEFAULT_CERT_TYPE);
    }

    /**
     * Creates a new DBCertificate object from a certificate encoding
     * of the given certificate type.
     *
     * @param derEncoding the certificate encoding
     * @param alias the alias for referring to the certificate
     * @param type the type of the certificate
     * @param path the path to the certificate
     * @param certType the certificate type passed to
     *                    <code>CertificateFactory</code>
     * @throws CertificateEncodingException on bad certificate encoding
     * @throws CertificateException on bad certificate encoding
     *
     * @see DBCertificate#DBCertificate(byte[])
     */
    public DBCertificate(byte[] derEncoding,
                         String alias, int type, String path,
			 String certType)
	throws CertificateException, CertificateEncodingException {

	this(derEncoding, new DBRecord(alias, type, path), certType);
    }

    /**
     * Creates a new DBCertificate object from a certificate encoding
     * of the given certificate type.
     * See {@link DBRecord#DBRecord(DBRecord) DBRecord.DBRecord()}
     * for more details about arguments passed in the header.
     *
     * @param derEncoding the certificate encoding
     * @param h the header
     * @param certType the certificate type passed to
     *                    <code>CertificateFactory</code>
     * @throws CertificateEncodingException on bad certificate encoding
     * @throws CertificateException on bad certificate encoding
     *
     * @see DBCertificate#DBCertificate(byte[])
     */
    public DBCertificate(byte[] derEncoding, DBRecord h, String certType)
	throws CertificateException, CertificateEncodingException {

	// The encoding is parsed with the named certificate type, and the delegated constructor then
	// parses it again with "X509". A factory that yields something other than an X509Certificate
	// fails at this cast.
	this((X509Certificate) 
	     CertificateFactory
	     .getInstance(certType)
	     .generateCertificate(new ByteArrayInputStream(derEncoding)), h);
    }

    /**
     * Creates a new DBCertificate object from a fully specified header
     * and a certificate encoding of the given certificate type,
     * with an associated private key.
     * The private key is stored in the header encrypted with
     * <code>rawKey</code>.
     *
     * @param derEncoding the certificate encoding
     * @param alias the alias for referring to the certificate
     * @param type the type of the certificate
     * @param path the path to the certificate
     * @param certType the certificate type passed to
     *                    <code>CertificateFactory</code>
     * @param key the private key associated with this certificate
     * @param rawKey the password to protect the key
     * @throws CertificateEncodingException on bad certificate encoding
     * @throws CertificateException on bad certificate encoding
     * @throws GeneralSecurityException on invalid certificate or private key
     * @throws ASNException on key encoding errors
     * @throws IOException on I/O errors
     * @throws KeyManagementException if private key does not match certificate
     *
     * @see DBCertificate#DBCertificate(byte[])
     */
    public DBCertificate(byte[] derEncoding,
                         String alias, int type, String path,
			 String certType,
			 PrivateKey key, String rawKey)
	throws CertificateException, CertificateEncodingException,
	       GeneralSecurityException, IOException, ASNException,
	       KeyManagementException {

	// The key is encrypted into the header before it can be checked, because this() has to be the
	// first statement. A mismatch throws from checkPrivateKey(), so no object is returned.
	this(derEncoding,
	     new DBRecord(alias, type, path, PKCS8.encode(key, rawKey)),
	     certType);
	//check that the key matches the certificate
	checkPrivateKey(key);
    }

    /**
     * Creates a new DBCertificate object from a formatted
     * {@link java.security.cert.X509Certificate X509Certificate}
     * and a separately-generated
     * {@link DBRecord DBRecord}.
     *
     * @param cert a formatted <CODE>X509Certificate</CODE>
     * @param h the header for this certificate
     * @throws CertificateEncodingException on bad certificate encoding
     * @throws CertificateException on bad certificate encoding
     */
    public DBCertificate(X509Certificate cert, DBRecord h)
	throws CertificateEncodingException, CertificateException {
	
	// The certificate is always re-parsed from its encoding with the "X509" factory, so the stored
	// object is the default factory's certificate whatever class or provider produced cert.
	this.certificate = (X509Certificate)
		CertificateFactory
		.getInstance(DEFAULT_CERT_TYPE)
		.generateCertificate(new ByteArrayInputStream(cert.getEncoded()));

	// This must run before autoSetHeader(), because autoAlias() and autoType() read subjectDN and
	// issuerDN.
	setDNs();

	//set header
	header = new DBRecord(h);
	// This runs after the header is set, since it reads and writes the alias and subject type
	// through it.
	autoSetHeader();
    }

    /**
     * Creates a new DBCertificate object from a formatted
     * {@link java.security.cert.X509Certificate X509Certificate}
     * and a fully specified header.
     * See {@link DBCertificate#DBCertificate(X509Certificate, DBRecord)
     * base constructor} for details.
     *
     * @param cert a formatted <CODE>X509Certificate</CODE>
     * @param alias the alias for referring to the certificate
     * @param type the type of the certificate
     * @param path the path to the certificate
     * @throws CertificateEncodingException on bad certificate encoding
     * @throws CertificateException on bad certificate encoding
     * @see DBCertificate#DBCertificate(X509Certificate,DBRecord)
     */
    public DBCertificate(X509Certificate cert,
                         String alias, int type, String path)
	throws CertificateException, CertificateEncodingException {
	
	this(cert, new DBRecord(alias, type, path));
    }


    // Implementation
    //--------------------------------------------------------------------------
    
    private static final String DEFAULT_CERT_TYPE = "X509";

    // joins the OIDs with oidSeparator; sets of more than one OID are braced
    private String oidSetToString(Set set) {
	Iterator it = set.iterator();
	String ret = "";
	if (set.size() > 1) ret += "{";
	while (it.hasNext()) {
	    ret += (String) it.next();
	    if (it.hasNext()) ret += oidSeparator;
	}
	if (set.size() > 1) ret += "}";
	return ret;
    }

    // fills in a missing alias and an undefined subject type
    private void autoSetHeader() throws CertificateException {
	// Without a database, the alias comes from the subject DN. With one, the database chooses it,
	// given this certificate.
	if (getAlias() == null) {
	    X509DB db = X509DB.getDB();
	    if (db == null) {
		setAlias(autoAlias());
	    } else {
		setAlias(db.autoAlias(this));
	    }
	}
	// Type 0 means undefined. autoType() may consult the open database for version 1 certificates,
	// so the result can depend on its contents.
	if (getSubjectType() == DBRecord.UNKNOWN) {
	    setSubjectType(autoType());
	}
    }

    private void setDNs() throws DNException {
	// Both DNs are rebuilt from the RFC 1485 string form of the certificate's principals; a string
	// that cannot be parsed fails construction with a DNException.
	subjectDN = DistinguishedName.fromRfc1485String(certificate.getSubjectDN().getName(), true);
	issuerDN = DistinguishedName.fromRfc1485String(certificate.getIssuerDN().getName(), true);
    }

}
