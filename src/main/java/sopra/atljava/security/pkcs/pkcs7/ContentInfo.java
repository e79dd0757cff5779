package sopra.atljava.security.pkcs.pkcs7;

import sopra.atljava.asn1.ASNAttribute;
import sopra.atljava.asn1.ASNException;
import sopra.atljava.asn1.ASNObject;
import sopra.atljava.asn1.ASNObjectIdentifier;
import sopra.atljava.asn1.ASNTag;
import sopra.atljava.asn1.OIDs;

/**
 * <pre>
 * ContentInfo ::= SEQUENCE {
 *   contentType ContentType,
 *   content     [0] EXPLICIT ANY DEFINED BY contentType OPTIONAL
 * }
 *
 * ContentType ::= OBJECT IDENTIFIER
 * </pre>
 * <p>contentType selects Data (1.2.840.113549.1.7.1) or EncryptedData
 * (1.2.840.113549.1.7.6); any other content is read as ASNAny.</p>
 */
public class ContentInfo
	extends ASNAttribute
{

	/**
	   * Constructor for instance without name is the same as constructor 
	   * <code>ContentInfo(null)</code>.
	   */
	public ContentInfo(){
		this((String) null);
	}

	/**
	 * Constructor for instance without a given type name is the same as 
	 * constructor <code>ContentInfo(name, "ContentInfo", false)</code>.
	 * @param name	  the name of an instance (may be <code>null</code>)
	 */
	public ContentInfo(String name){
		this(name, "ContentInfo", false);
	}

	/**
	 * Constructor does initialization described for this object.
	 * 
	 * @param	name	name of the instance, maybe <code>null</code>
	 * @param	typeName		name of the type
	 * @param	isOptional		if <code>true</code> then instance is optional
	 */
	public ContentInfo(String name, String typeName, boolean isOptional){
		super(name, typeName, isOptional);
		this.addChoice(OIDs.DATA, Data.class.getName());
		this.addChoice(OIDs.ENCRYPTED_DATA, EncryptedData.class.getName());
	}

	/**
	 * Copy constructor.
	 * 
	 * @param	someInfo	instance of give class to be cloned
	 * @exception	CloneNotSupportedException	thrown if this instance cannot be cloned
	 */
	public ContentInfo(final ContentInfo someInfo)
		throws CloneNotSupportedException {
		super(someInfo);
	}

	/* (non-Javadoc)
	 * @see sopra.atljava.asn1.ASNAttribute#getOID()
	 */
	public ASNObjectIdentifier getOID() {
		ASNObjectIdentifier attrOID = super.getOID();
		if (attrOID == null) return null;
		if (attrOID.isSet()) return attrOID;

		attrOID.setASNName("contentType");
		return attrOID;
	}

	/* (non-Javadoc)
	 * @see sopra.atljava.asn1.ASNAttribute#getType()
	 */
	public ASNObject getType() throws ASNException {
		ASNObject attrType = super.getType();
		if (attrType == null) return null;
		if (attrType.isSet()) return attrType;

		attrType.setASNName("content");
		attrType.addExpectedTag(new ASNTag(0L)); //explicit [0] tag of content
		return attrType;
	}

	/**
	 * @return the content type as OID string
	 */
	public String getContentType() {
		return getOID().getValueAsString();
	}

}
