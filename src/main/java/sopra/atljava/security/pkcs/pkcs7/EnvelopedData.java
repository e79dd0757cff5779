package sopra.atljava.security.pkcs.pkcs7;

import sopra.atljava.asn1.ASNSequence;

/**
 * <pre>
 * EnvelopedData ::= SEQUENCE {
 *   version              Version,
 *   recipientInfos       RecipientInfos,
 *   encryptedContentInfo EncryptedContentInfo
 * }
 * </pre>
 * <p>Its components are not declared: ContentInfo has no choice for this
 * content type, so such content is read as ASNAny.</p>
 */
public class EnvelopedData
	extends ASNSequence
{

	/**
	   * Constructor for instance without name is the same as constructor 
	   * <code>EnvelopedData(null)</code>.
	   */
	public EnvelopedData(){
		this((String) null);
	}

	/**
	 * Constructor for an instance with the type name "EnvelopedData".
	 * @param name	  the name of an instance (may be <code>null</code>)
	 */
	public EnvelopedData(String name){
		super(name, "EnvelopedData");
	}

	/**
	 * Copy constructor.
	 * 
	 * @param	someData	instance of give class to be cloned
	 * @exception	CloneNotSupportedException	thrown if this instance cannot be cloned
	 */
	public EnvelopedData(final EnvelopedData someData)
		throws CloneNotSupportedException {
		super(someData);
	}

}
