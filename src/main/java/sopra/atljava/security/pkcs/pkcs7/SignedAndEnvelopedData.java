package sopra.atljava.security.pkcs.pkcs7;

import sopra.atljava.asn1.ASNSequence;

/**
 * <pre>
 * SignedAndEnvelopedData ::= SEQUENCE {
 *   version              Version,
 *   recipientInfos       RecipientInfos,
 *   digestAlgorithms     DigestAlgorithmIdentifiers,
 *   encryptedContentInfo EncryptedContentInfo,
 *   certificates         [0] IMPLICIT ExtendedCertificatesAndCertificates OPTIONAL,
 *   crls                 [1] IMPLICIT CertificateRevocationLists OPTIONAL,
 *   signerInfos          SignerInfos
 * }
 * </pre>
 * <p>Its components are not declared: ContentInfo has no choice for this
 * content type, so such content is read as ASNAny.</p>
 */
public class SignedAndEnvelopedData
	extends ASNSequence
{

	/**
	   * Constructor for instance without name is the same as constructor 
	   * <code>SignedAndEnvelopedData(null)</code>.
	   */
	public SignedAndEnvelopedData(){
		this((String) null);
	}

	/**
	 * Constructor for an instance with the type name "SignedAndEnvelopedData".
	 * @param name	  the name of an instance (may be <code>null</code>)
	 */
	public SignedAndEnvelopedData(String name){
		super(name, "SignedAndEnvelopedData");
	}

	/**
	 * Copy constructor.
	 * 
	 * @param	someData	instance of give class to be cloned
	 * @exception	CloneNotSupportedException	thrown if this instance cannot be cloned
	 */
	public SignedAndEnvelopedData(final SignedAndEnvelopedData someData)
		throws CloneNotSupportedException {
		super(someData);
	}

}
