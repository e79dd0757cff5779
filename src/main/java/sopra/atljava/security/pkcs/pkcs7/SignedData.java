package sopra.atljava.security.pkcs.pkcs7;

import sopra.atljava.asn1.ASNSequence;

/**
 * <pre>
 * SignedData ::= SEQUENCE {
 *   version          Version,
 *   digestAlgorithms DigestAlgorithmIdentifiers,
 *   contentInfo      ContentInfo,
 *   certificates     [0] IMPLICIT ExtendedCertificatesAndCertificates OPTIONAL,
 *   crls             [1] IMPLICIT CertificateRevocationLists OPTIONAL,
 *   signerInfos      SignerInfos
 * }
 * </pre>
 * <p>Its components are not declared: ContentInfo has no choice for this
 * content type, so such content is read as ASNAny.</p>
 */
public class SignedData
	extends ASNSequence
{

	/**
	   * Constructor for instance without name is the same as constructor 
	   * <code>SignedData(null)</code>.
	   */
	public SignedData(){
		this((String) null);
	}

	/**
	 * Constructor for an instance with the type name "SignedData".
	 * @param name	  the name of an instance (may be <code>null</code>)
	 */
	public SignedData(String name){
		super(name, "SignedData");
	}

	/**
	 * Copy constructor.
	 * 
	 * @param	someData	instance of give class to be cloned
	 * @exception	CloneNotSupportedException	thrown if this instance cannot be cloned
	 */
	public SignedData(final SignedData someData)
		throws CloneNotSupportedException {
		super(someData);
	}

}
