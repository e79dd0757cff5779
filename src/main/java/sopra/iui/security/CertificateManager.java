package sopra.iui.security;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Vector;

import sopra.atljava.security.exit.ssl.SSLCertUnknownException;
import sopra.atljava.security.exit.ssl.SSLException;
import sopra.atljava.security.exit.ssl.SSLUnknownCAException;
import sopra.atljava.security.exit.ssl.SSLUnsupportedCertException;
import sopra.atljava.util.Res;

/**
 * This class does not own any data. It only does operation on base objects.
 * This class is part of the sopra.iui.security package. It contains methods for
 * Certificate Chain creation and verification.
 */
public class CertificateManager {

	/**
	 * CertificateManager constructor. Private to prevent from instanciating
	 * the CertificateManager
	 */
	private CertificateManager() {
		// nothing specific
	}

	/**
	 * Checks the certificate and certificates chain validity. Returns the
	 * checked descriptors, starting with the given one, up to a root or
	 * self-issued certificate.
	 */
	public static Vector checkCertificateChain(CertificateDescriptor certDescr,
			CertificateContainer container) throws SSLException {
		Vector chain = new Vector();
		String certName;
		String issuerName;
		X509Certificate x509cert;
		CertificateDescriptor issuerDescr;
		while (certDescr != null) {
			CertificateDescriptor.checkCertificate(certDescr); // check validity of the last added certificate
			chain.addElement(certDescr); // add the last certificate to the chain
			x509cert = certDescr.getCertificate(); // X509 certificate of the last certificate
			certName = certDescr.getName(); // Name of the last certificate
			issuerName = CertificateDescriptor.getIssuerName(x509cert); // Name of the certifying authority
			issuerDescr = container.getCertificateDescriptor(issuerName,
					CertificateDescriptor.REMOTECERT | CertificateDescriptor.SERVERCERT, true); // gets the certificate of the certifying authority
			if (issuerDescr == null) {
				throw new SSLUnknownCAException(Res.getIntl(CertificateContainer.secBundle,
						"NeededCertNotFound", issuerName));
			}
			try {
				x509cert.verify(issuerDescr.getCertificate().getPublicKey());
			} catch (NoSuchAlgorithmException e) {
				throw new SSLUnsupportedCertException(e.getMessage());
			} catch (InvalidKeyException e) {
				throw new SSLCertUnknownException(e.getMessage());
			} catch (NoSuchProviderException e) {
				throw new SSLUnsupportedCertException(e.getMessage());
			} catch (SignatureException e) {
				throw new SSLCertUnknownException(e.getMessage());
			} catch (CertificateException e) {
				throw new SSLCertUnknownException(e.getMessage());
			}
			if (certDescr.getType() == CertificateDescriptor.ROOT) {
				break;
			}
			if (certName.compareTo(issuerName) == 0) {
				break;
			}
			certDescr = issuerDescr;
		}
		return chain;
	}

}
