/*
 * Builds and holds an in-memory registry of certificate descriptors, each keyed by a name and a
 * source bit. The registry is filled from an XFBCerts.ini listing under a base URL, or by direct
 * adds. Certificates are fetched from each descriptor's URL as a single DER certificate or a PKCS7
 * bundle. Each certificate in a bundle is registered under its own subject alias. Lookups pick the
 * best match among several sources, preferring descriptors whose certificate is already loaded,
 * and can trigger the download on demand.
 */
package sopra.iui.security;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import sopra.atljava.config.BasicParmObject;
import sopra.atljava.config.ReadOnlyBPOContainer;
import sopra.atljava.security.cert.DNException;
import sopra.atljava.security.cert.DistinguishedName;
import sopra.atljava.util.Res;
import sopra.atljava.util.TraceConsole;
import sopra.iui.admin.iui.CertificateLocator;

/**
 * Contains the different trusted certificates.
 * It is possible to load a certificate from a file (ASN1 format), or from an
 * URL. It supports the direct loading of PKCS7 certificate chain.
 */
public class CertificateContainer {
	/**
	 * Gates only the TraceConsole debug messages; stack traces from failed downloads are printed
	 * either way.
	 */
	private boolean trace;

	/**
	 * Holds CertificateDescriptor objects; both add methods look up the exact name and source pair
	 * first, so each pair appears at most once.
	 */
	private Vector certificatesVector = null;

	/**
	 * Static and reassigned by every constructor call; CertificateDescriptor and
	 * CertificateManager read it for their messages, so it is only set once some container has
	 * been constructed.
	 */
	public static ResourceBundle secBundle = null;

	/**
	 * CertificateContainer constructor
	 * 
	 * @param trace
	 *            true to write debug traces
	 */
	public CertificateContainer(boolean trace) {
		this.trace = trace;
		certificatesVector = new Vector();
		secBundle = Res.getBundleInstance("Security");
	}

	/**
	 * The file XFBCerts.ini contains the definition of the IUI Certificates.
	 * 
	 * @param baseURL
	 *            site's base URL
	 */
	public boolean useXFBCertsIni(String baseURL, int certSource) {
		// Returns false on a malformed URL, a nonzero load result or any exception while loading,
		// and true otherwise, even when no entry is usable. Every entry gets the same certSource,
		// and its file is resolved against baseURL.
		URL url;
		ReadOnlyBPOContainer container;
		Vector parmObjectsVector;
		Vector errorStringsVector;
		Vector result = new Vector();

		try {
			// Plain concatenation, so baseURL must end with its separator: a base ending in
			// /certs/ gives /certs/XFBCerts.ini.
			url = new URL(baseURL + "XFBCerts.ini");
		} catch (MalformedURLException e) {
			if (trace) {
				TraceConsole.debug(Res.getIntl(secBundle, "BadURLForCertLoading_0", baseURL
						+ "XFBCerts.ini"));
			}
			return false;
		}
		try {
			container = new ReadOnlyBPOContainer();
			if (container.load(url) != 0) {
				errorStringsVector = container.getErrorStringsVector();
				if (trace) {
					TraceConsole.debug(Res.getIntl(secBundle, "ErrorLoadingCerts"));
					for (int i = 0; i < errorStringsVector.size(); i++) {
						TraceConsole.debug(errorStringsVector.elementAt(i).toString());
					}
				}
				return false;
			}
			parmObjectsVector = container.getParmObjectsVector();
		} catch (Exception e) {
			if (trace) {
				TraceConsole.debug(Res.getIntl(secBundle, "ErrorLoadingCerts"));
			}
			return false;
		}
		BasicParmObject bpo;
		int size;
		size = parmObjectsVector.size();
		for (int h = 0; h < size; h++) {
			// Only entries that are CertificateLocator instances are used; anything else in the
			// file is skipped.
			bpo = (BasicParmObject) ((BasicParmObject) parmObjectsVector.elementAt(h)).clone();
			if (bpo != null) {
				if (bpo instanceof CertificateLocator) {
					CertificateLocator cl = (CertificateLocator) bpo;
					// DER creates one descriptor under the locator name. PKCS7 creates one per
					// listed name, all pointing at the same file. Any other format string maps to
					// UNKNOWN and is ignored.
					switch (CertificateDescriptor.strFormatToInt(cl.getFormat())) {
					case CertificateDescriptor.DER:
						addCertificateDescriptor(cl.getName(), certSource,
								CertificateDescriptor.DER, baseURL + cl.getFName(), true);
						break;
					case CertificateDescriptor.PKCS7:
						// Each name downloads the bundle right away, and every certificate in it
						// is registered by subject alias. If a later listed name was already
						// registered and loaded that way, its own call returns at once.
						int nSize = cl.getNames().size();
						for (int i = 0; i < nSize; i++) {
							addCertificateDescriptor((String) cl.getNames().elementAt(i),
									certSource, CertificateDescriptor.PKCS7, baseURL
											+ cl.getFName(), true);
						}
						break;
					default: // do nothing
					}
				}
			}
		}

		return true;
	}

	/**
	 * Three cases apply. A known pair with a certificate is a no-op. A known pair without one is
	 * retried only when loadCert is set. A new pair is registered first and then downloaded, so a
	 * failed download still leaves an unloaded descriptor that later lookups can retry. A bad URL
	 * registers nothing.
	 */
	public void addCertificateDescriptor(String name, int source, int format, String url,
			boolean loadCert) {
		CertificateDescriptor certDescr = getCertificateDescriptor(name, source);
		if (certDescr != null) {
			if (certDescr.getCertificate() != null) {
				return; // The certificate is already loaded, so bye bye
			} else {
				if (!loadCert) {
					return;
				}
			}
		} else {
			URL urlObject = null;
			try {
				urlObject = new URL(url);
			} catch (MalformedURLException e) {
				if (trace) {
					TraceConsole.debug(Res.getIntl(secBundle, "BadURLForCertAdding", url));
				}
				return;
			}

			certDescr = new CertificateDescriptor(name, source, format, urlObject);
			certificatesVector.addElement(certDescr);
			String sourceName = CertificateDescriptor.certSourceToString(source);
			if (trace) {
				TraceConsole.debug(Res.getIntl(secBundle, "Cert_0_TakenIntoAccount", sourceName));
			}
		}
		if (loadCert) {
			downloadCert(certDescr);
		}
	}

	/**
	 * X509Certificate has been externally obtained.
	 */
	public void addCertificate(String name, int source, int format, URL url, X509Certificate x509Cert) {
		// An already loaded pair keeps its certificate and skips the trace message. setCertificate
		// stores the certificate only when its subject alias equals the descriptor name.
		CertificateDescriptor certDescr = getCertificateDescriptor(name, source);
		if (certDescr != null) {
			if (certDescr.getCertificate() != null) {
				return; // The certificate is already loaded, so bye bye
			} else {
				certDescr.setCertificate(x509Cert);
			}
		} else {
			certDescr = new CertificateDescriptor(name, source, format, url);
			certDescr.setCertificate(x509Cert);
			certificatesVector.addElement(certDescr);
		}
		String sourceName = CertificateDescriptor.certSourceToString(source);
		if (trace) {
			TraceConsole.debug(Res.getIntl(secBundle, "Cert_0_LoadedInMemory", sourceName));
		}
	}

	/**
	 * Returns the matching CertificateDescriptor with the highest rank, loaded
	 * certificates first. If asked, the certificate will be loaded if not
	 * already done.
	 */
	public CertificateDescriptor getCertificateDescriptor(String name, int source, boolean loadCert) {
		// The source argument is a bit mask, and a descriptor matches when its source shares a bit
		// with it. The rank is the source value, plus 32768 when loaded. For name X stored as
		// REMOTE(1) loaded and SERVER(2) unloaded, a mask of 3 gives ranks 32769 and 2, so REMOTE
		// wins. Because of >=, a tie goes to the later element. A null name always yields null.
		Enumeration certEnum = certificatesVector.elements();
		CertificateDescriptor retval = null;
		CertificateDescriptor certEnumDescriptor;
		int certEnumSource;
		int lastFoundRank = -1;
		int certEnumRank;

		while (certEnum.hasMoreElements()) {
			certEnumDescriptor = (CertificateDescriptor) certEnum.nextElement();
			if (name == null || name.compareTo(certEnumDescriptor.getName()) != 0) {
				continue;
			}
			certEnumSource = certEnumDescriptor.getSource();
			if ((certEnumSource & source) == 0) {
				continue;
			}
			if (certEnumDescriptor.getCertificate() == null) {
				certEnumRank = certEnumSource;
			} else {
				certEnumRank = certEnumSource + 32768;
			}
			if (certEnumRank >= lastFoundRank) {
				retval = certEnumDescriptor;
				lastFoundRank = certEnumRank;
			}
		}
		if (retval == null) {
			return null;
		}
		if (retval.getCertificate() != null) {
			return retval;
		}
		if (!loadCert) {
			return retval; // the certificate is not yet loaded and loading is not
							// requested
		}
		// Returns null when the download still leaves no certificate. A PKCS7 descriptor becomes
		// loaded only if a bundle certificate's subject alias equals its name.
		downloadCert(retval);
		if (retval.getCertificate() == null) {
			return null;
		}
		return retval;
	}

	/**
	 * Loads a certificate in memory
	 */
	protected void downloadCert(CertificateDescriptor certDescr) {
		X509Certificate x509Cert = null;
		Collection x509CertCollection = null;
		String cName = certDescr.getName();
		CertificateFactory certFactory;
		URL url = certDescr.getURL();
		InputStream is = null;
		if (url == null) {
			String certName = certDescr.getName();
			if (trace) {
				TraceConsole.debug(Res.getIntl(secBundle, "CertErrorTryingToLoadFromANullURL", certName));
			}
			return;
		}
		// Once the stream is open, every path below closes it through closeStream.
		try {
			is = url.openStream();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		try {
			certFactory = CertificateFactory.getInstance("X.509");
			byte[] buffer;
			// DER parses one certificate and PKCS7 parses all certificates in the buffer. Any
			// other format leaves both results null, which leads to the BadFileFormat branch.
			switch (certDescr.getFormat()) {
			case CertificateDescriptor.DER:
				buffer = readBuffer(is);
				x509Cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(buffer));
				break;
			case CertificateDescriptor.PKCS7:
				buffer = readBuffer(is);
				x509CertCollection = certFactory.generateCertificates(new ByteArrayInputStream(buffer));
				break;
			default: // do nothing
			}
		} catch (CertificateException e) {
			closeStream(is);
			e.printStackTrace();
			return;
		} catch (IOException e) {
			closeStream(is);
			e.printStackTrace();
			return;
		}
		closeStream(is);
		if (x509Cert != null) {
			String certType = CertificateDescriptor.certSourceToString(certDescr.getSource());
			String certName = cName;
			// Returns false when the certificate's subject alias differs from the descriptor name;
			// the descriptor then stays unloaded.
			if (!certDescr.setCertificate(x509Cert)) {
				if (trace) {
					TraceConsole.debug(Res.getIntl(secBundle, "BadDescriptorForCertif", certType,
							certName));
				}
			} else {
				if (trace) {
					TraceConsole.debug(Res.getIntl(secBundle, "CertifLoadedInMemory", certType,
							certName));
				}
			}
		} else {
			if (x509CertCollection == null) {
				String fName = cName;
				if (trace) {
					TraceConsole.debug(Res.getIntl(secBundle, "BadFileFormat", fName));
				}
			} else {
				Iterator it = x509CertCollection.iterator();
				DistinguishedName dn;
				// Each bundle certificate is registered under its own subject alias, with this
				// descriptor's source, format and URL. Certificates whose subject DN cannot be
				// parsed are skipped.
				while (it.hasNext()) {
					x509Cert = (X509Certificate) it.next();
					try {
						dn = DistinguishedName.fromRfc1485String(x509Cert.getSubjectDN().getName(), true);
					} catch (DNException e) {
						continue;
					}
					addCertificate(dn.autoAlias(), certDescr.getSource(),
							certDescr.getFormat(), certDescr.getURL(), x509Cert);
				}
			}
		}
	}

	/**
	 * Reads an InputStream, put it in a large enough byte array and return it.
	 */
	protected byte[] readBuffer(InputStream is) throws IOException {
		// Reads in 1024-byte chunks and records each read count, because reads may return fewer
		// bytes. A 2500-byte stream read as 1024, 1024, 452 and then -1 yields four chunks. Their
		// total is 2500, and the first three are copied.
		byte[] temp = null;
		byte[] result;
		Vector byteVector = new Vector();
		Vector sizeVector = new Vector();
		int size = 0;
		int index = 0;

		do {
			temp = new byte[1024];
			byteVector.addElement(temp);
			size = is.read(temp);
			sizeVector.addElement(new Integer(size));
			if (size == -1) {
				break;
			}
			index += size;
		} while (true);
		result = new byte[index];
		index = 0;
		// the last chunk holds the end-of-stream marker and is skipped
		for (int i = 0; i < byteVector.size() - 1; i++) {
			size = ((Integer) sizeVector.elementAt(i)).intValue();
			System.arraycopy((byte[]) byteVector.elementAt(i), 0, result, index, size);
			index += size;
		}
		return result;
	}

	/**
	 * returns the exact CertificateDescriptor object in the vector.
	 */
	protected CertificateDescriptor getCertificateDescriptor(String name, int source) {
		// Matches the source by equality, not by mask, and returns the first hit; the add methods
		// keep each pair unique.
		Enumeration certEnum = certificatesVector.elements();
		CertificateDescriptor certEnumDescriptor;
		while (certEnum.hasMoreElements()) {
			certEnumDescriptor = (CertificateDescriptor) certEnum.nextElement();
			if (certEnumDescriptor.getName().compareTo(name) == 0
					&& certEnumDescriptor.getSource() == source) {
				return certEnumDescriptor;
			}
		}
		return null;
	}

	/**
	 * Close failures are swallowed so cleanup never replaces the caller's outcome.
	 */
	protected void closeStream(InputStream is) {
		try {
			is.close();
		} catch (IOException e1) {
		}
	}
}
