package sopra.atljava.security.pkcs.pkcs7;

import sopra.atljava.asn1.ASNSequence;

/**
 * <pre>
 * DigestedData ::= SEQUENCE {
 *   version         Version,
 *   digestAlgorithm DigestAlgorithmIdentifier,
 *   contentInfo     ContentInfo,
 *   digest          Digest
 * }
 * </pre>
 * <p>Its components are not declared: ContentInfo has no choice for this
 * content type, so such content is read as ASNAny.</p>
 */
public class DigestedData
	extends ASNSequence
{

	/**
	   * Constructor for instance without name is the same as constructor 
	   * <code>DigestedData(null)</code>.
	   */
	public DigestedData(){
		this((String) null);
	}

	/**
	 * Constructor for an instance with the type name "DigestedData".
	 * @param name	  the name of an instance (may be <code>null</code>)
	 */
	public DigestedData(String name){
		super(name, "DigestedData");
	}

	/**
	 * Copy constructor.
	 * 
	 * @param	someData	instance of give class to be cloned
	 * @exception	CloneNotSupportedException	thrown if this instance cannot be cloned
	 */
	public DigestedData(final DigestedData someData)
		throws CloneNotSupportedException {
		super(someData);
	}

}
