package sopra.atljava.security.pkcs.pkcs7;

import sopra.atljava.asn1.ASNObjectIdentifier;
import sopra.atljava.asn1.ASNOctetString;
import sopra.atljava.asn1.ASNSequence;
import sopra.atljava.asn1.ASNTag;

/**
 * <pre>
 * EncryptedContentInfo ::= SEQUENCE {
 *   contentType                ContentType,
 *   contentEncryptionAlgorithm ContentEncryptionAlgorithmIdentifier,
 *   encryptedContent           [0] IMPLICIT EncryptedContent OPTIONAL
 * }
 *
 * EncryptedContent ::= OCTET STRING
 * </pre>
 */
public class EncryptedContentInfo
	extends ASNSequence
{

	/**
	   * Constructor for instance without name is the same as constructor 
	   * <code>EncryptedContentInfo(null)</code>.
	   */
	public EncryptedContentInfo(){
		this((String) null);
	}

	/**
	 * Constructor for instance without a given type name is the same as 
	 * constructor <code>EncryptedContentInfo(name, "EncryptedContentInfo", false)</code>.
	 * @param name	  the name of an instance (may be <code>null</code>)
	 */
	public EncryptedContentInfo(String name){
		this(name, "EncryptedContentInfo", false);
	}

	/**
	 * Constructor does initialization described for this object.
	 * 
	 * @param	name	name of the instance, maybe <code>null</code>
	 * @param	typeName		name of the type
	 * @param	isOptional		if <code>true</code> then instance is optional
	 */
	public EncryptedContentInfo(String name, String typeName, boolean isOptional){
		super(name, typeName, isOptional);

		this.addElement(new ASNObjectIdentifier("contentType", "ContentType"));
		this.addElement(new ContentEncryptionAlgorithmIdentifier("contentEncryptionAlgorithm"));
		ASNOctetString content = new ASNOctetString("encryptedContent", "EncryptedContent");
		// encryptedContent is [0] IMPLICIT OPTIONAL
		content.setOptional(true);
		content.setAllTagsImplicit();
		content.addExpectedTag(new ASNTag(0));
		this.addElement(content);
	}

	/**
	 * Copy constructor.
	 * 
	 * @param	someInfo	instance of give class to be cloned
	 * @exception	CloneNotSupportedException	thrown if this instance cannot be cloned
	 */
	public EncryptedContentInfo(final EncryptedContentInfo someInfo)
		throws CloneNotSupportedException {
		super(someInfo);
	}

}
