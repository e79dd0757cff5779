package sopra.iui.security;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import sopra.atljava.security.cert.DNException;
import sopra.atljava.security.cert.DistinguishedName;
import sopra.atljava.security.exit.ssl.SSLCertExpiredException;
import sopra.atljava.security.exit.ssl.SSLException;
import sopra.atljava.security.exit.ssl.SSLUnsupportedCertException;
import sopra.atljava.util.Res;

/**
 * A CertificateDescriptor object stores the properties of a certificate (Name,
 * source, format) and optionally a reference to the certificate itself
 * (java.security.cert). It also manages format conversions.
 */
public class CertificateDescriptor {
	public static final int UNKNOWN = 0;
	public static final String KEY_USAGE_OID = "2.5.29.15";
	public static final String BASIC_CONSTRAINTS_OID = "2.5.29.19";
	public static final int KU_DIGITAL_SIGNATURE = 0;
	public static final int KU_NON_REPUDIATION = 1;
	public static final int KU_KEY_ENCIPHERMENT = 2;
	public static final int KU_DATA_ENCIPHERMENT = 3;
	public static final int KU_KEY_AGREEMENT = 4;
	public static final int KU_KEY_CERT_SIGN = 5;
	public static final int KU_CRL_SIGN = 6;
	public static final int KU_ENCIPHER_ONLY = 7;
	public static final int KU_DECIPHER_ONLY = 8;

	//	Certificate Source
	public static final int REMOTECERT = 0x0001;
	public static final int SERVERCERT = 0x0002;
	public static final int LOCALCERT = 0x0004;
	public static final int USERCERT = 0x0008;
	public static final int HTTPSCERT = 0x0010;

	//	Certificate format
	public static final int DER = 0x0001;
	public static final int PKCS7 = 0x0002;

	// Certificate type (CA 3 levels)
	public static final int PERSONAL = 1;
	public static final int INTERMEDIATE = 2; // if certificate provides basic constraints extension
	public static final int ROOT = 3; // if certificate is self-signed
	public static final int OTHER = 4; // otherwise

	private String name = null;
	private int source = UNKNOWN;
	private int format = UNKNOWN;
	private int type = UNKNOWN;
	private URL url = null; // remote or local
	private X509Certificate x509Cert = null;
	private PrivateKey privateKey = null;

	/**
	 * Constructor
	 */
	public CertificateDescriptor(String name, int source, int format, URL url) {
		this.name = name;
		this.source = source;
		this.format = format;
		this.url = url;
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return Returns the source.
	 */
	public int getSource() {
		return source;
	}

	/**
	 * @return Returns the format.
	 */
	public int getFormat() {
		return format;
	}

	/**
	 * @return Returns the url.
	 */
	public URL getURL() {
		return url;
	}

	/**
	 * @return Returns the type.
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param x509Cert
	 *            The x509Cert to set.
	 * @param type
	 *            (-1 -> guessed, or one of ROOT, INTERMEDIATE or PERSONAL)
	 */
	public boolean setCertificate(X509Certificate x509Cert, int type) {
		this.type = UNKNOWN;
		if (name == null || !name.equals(getSubjectName(x509Cert))) {
			return false;
		}
		this.x509Cert = x509Cert;
		if (type == -1) {
			this.type = guessCertType(x509Cert);
		} else {
			this.type = type;
		}
		return true;
	}

	public boolean setCertificate(X509Certificate x509Cert) {
		return this.setCertificate(x509Cert, -1);
	}

	/**
	 * @return Returns the x509Cert.
	 */
	public X509Certificate getCertificate() {
		return x509Cert;
	}

	/**
	 * @param privateKey
	 *            The privateKey to set.
	 */
	public void setPrivateKey(PrivateKey privateKey) {
		this.privateKey = privateKey;
	}

	/**
	 * @return Returns the privateKey.
	 */
	public PrivateKey getPrivateKey() {
		return privateKey;
	}

	public static String certSourceToString(int source) {
		switch (source) {
		case (CertificateDescriptor.SERVERCERT):
			return "SERVER";
		case (CertificateDescriptor.REMOTECERT):
			return "REMOTE";
		case (CertificateDescriptor.LOCALCERT):
			return "LOCAL";
		case (CertificateDescriptor.USERCERT):
			return "USER";
		case (CertificateDescriptor.HTTPSCERT):
			return "HTTPS";
		default:
			return "UNKNOWN";
		}
	}

	public static int strFormatToInt(String strFormat) {
		if (strFormat.compareTo("DER") == 0) {
			return CertificateDescriptor.DER;
		}
		if (strFormat.compareTo("PKCS7") == 0) {
			return CertificateDescriptor.PKCS7;
		}
		return CertificateDescriptor.UNKNOWN;
	}

	public static String getSubjectName(X509Certificate x509Cert) {
		DistinguishedName dn;
		try {
			dn = DistinguishedName.fromRfc1485String(x509Cert.getSubjectDN().getName(), true);
		} catch (DNException e) {
			return null;
		}
		return dn.autoAlias();
	}

	public static String getIssuerName(X509Certificate x509Cert) {
		DistinguishedName dn;
		try {
			dn = DistinguishedName.fromRfc1485String(x509Cert.getIssuerDN().getName(), true);
		} catch (DNException e) {
			return null;
		}
		return dn.autoAlias();
	}

	public static int guessCertType(X509Certificate x509Cert) {
		int retval = UNKNOWN;
		DistinguishedName issuerDN;
		DistinguishedName subjectDN;
		if (x509Cert == null) {
			return retval;
		}
		if (x509Cert.getVersion() >= 3) {
			if (getExtensionOIDs(x509Cert).contains(BASIC_CONSTRAINTS_OID)) {
				if (x509Cert.getBasicConstraints() == -1) {
					return PERSONAL;
				}
				retval = INTERMEDIATE;
			}
		}
		try {
			issuerDN = DistinguishedName.fromRfc1485String(x509Cert.getIssuerDN().getName(), true);
			subjectDN = DistinguishedName.fromRfc1485String(x509Cert.getSubjectDN().getName(), true);
		} catch (DNException e) {
			return retval;
		}
		if (issuerDN.equals(subjectDN)) {
			return ROOT;
		} else {
			return retval == INTERMEDIATE ? INTERMEDIATE : OTHER;
		}
	}

	public static Set getExtensionOIDs(X509Certificate x509Cert) {
		Set criticalExtensionOIDs;
		Set nonCriticalExtensionOIDs;
		HashSet retval = new HashSet();
		criticalExtensionOIDs = x509Cert.getCriticalExtensionOIDs();
		if (criticalExtensionOIDs != null) {
			retval.addAll(criticalExtensionOIDs);
		}
		nonCriticalExtensionOIDs = x509Cert.getNonCriticalExtensionOIDs();
		if (nonCriticalExtensionOIDs != null) {
			retval.addAll(nonCriticalExtensionOIDs);
		}
		return retval;
	}

	/**
	 * Creates a X509 Certificate Object from a byte array containing a DER
	 * encoded x509 certificate
	 */
	public static X509Certificate binToX509(byte[] buffer) throws CertificateException,
			NoSuchProviderException {
		return (X509Certificate) CertificateFactory.getInstance("X509").generateCertificate(
				new java.io.ByteArrayInputStream(buffer));
	}

	/**
	 * Checks the certificate validity, version, constraints, etc. If any of the
	 * controls fails, it throws an SSL exception.
	 */
	public static void checkCertificate(CertificateDescriptor certDescr) throws SSLException {
		X509Certificate certificate = certDescr.getCertificate();
		String certName = certDescr.getName();
		if (certificate == null) {
			throw new SSLException("tried to check a null certificate");
		}
		try {
			//Checks validity
			certificate.checkValidity();
			
			/*Checks the number of days before expiration.
			  In case of less than 10 days, display a message*/
			if(certificate.getNotAfter().getTime()-(new Date()).getTime()<=1000*60*60*24*10.0){
				System.out.println("Expire dans 10 jours");
			}
			
		} catch (CertificateExpiredException e) {
			throw new SSLCertExpiredException(Res.getIntl(CertificateContainer.secBundle,
					"CertExpired", certName));
		} catch (CertificateNotYetValidException e) {
			throw new SSLCertExpiredException(Res.getIntl(CertificateContainer.secBundle,
					"CertNotYetValid", certName));
		}
		// Extension checks only apply to version 3 certificates
		if (certificate.getVersion() >= 3) {
			if (certificate.hasUnsupportedCriticalExtension()) {// no unsupported critical
																// extension allowed
				throw new SSLUnsupportedCertException(Res.getIntl(CertificateContainer.secBundle,
						"CertHasUnexpected", certName));
			}
			//check key usage
			if (getExtensionOIDs(certificate).contains(BASIC_CONSTRAINTS_OID)
					&& getExtensionOIDs(certificate).contains(KEY_USAGE_OID) && certificate.getKeyUsage()[KU_KEY_CERT_SIGN]) {
				// cert sign usage requires a CA certificate
				if (certificate.getBasicConstraints() < 0) {
					throw new SSLUnsupportedCertException(Res.getIntl(
							CertificateContainer.secBundle, "BadKeyUsageIncert", certName));
				}
			}
		}
	}
}
