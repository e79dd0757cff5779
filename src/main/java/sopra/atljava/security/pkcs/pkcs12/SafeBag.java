package sopra.atljava.security.pkcs.pkcs12;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Iterator;

import sopra.atljava.asn1.ASNAttribute;
import sopra.atljava.asn1.ASNBMPString;
import sopra.atljava.asn1.ASNException;
import sopra.atljava.asn1.ASNObject;
import sopra.atljava.asn1.ASNObjectIdentifier;
import sopra.atljava.asn1.ASNOctetString;
import sopra.atljava.asn1.ASNSetOf;
import sopra.atljava.asn1.ASNTag;
import sopra.atljava.asn1.OIDs;
import sopra.atljava.security.pkcs.pkcs8.EncryptedPrivateKeyInfo;
import sopra.atljava.security.pkcs.pkcs8.PrivateKeyInfo;

/**
 * <pre>
 * SafeBag ::= SEQUENCE {
 *   bagId         BAG-TYPE.&id ({PKCS12BagSet}),
 *   bagValue      [0] EXPLICIT BAG-TYPE.&Type({PKCS12BagSet}{@bagId}),
 *   bagAttributes SET OF PKCS12Attribute OPTIONAL
 * }
 * </pre>
 * <p>bagId selects KeyBag (1.2.840.113549.1.12.10.1.1),
 * PKCS8ShroudedKeyBag (1.2.840.113549.1.12.10.1.2) or CertBag
 * (1.2.840.113549.1.12.10.1.3); other bags are read as ASNAny.
 * The local key id attribute is handed on to the bag value once the
 * bag is read.</p>
 */
public class SafeBag
	extends ASNAttribute
{

	/**
	   * Constructor for instance without name is the same as constructor 
	   * <code>SafeBag(null)</code>.
	   */
	public SafeBag(){
		this((String) null);
	}

	/**
	 * Constructor for instance without a given type name is the same as 
	 * constructor <code>SafeBag(name, "SafeBag", false)</code>.
	 * @param name	  the name of an instance (may be <code>null</code>)
	 */
	public SafeBag(String name){
		this(name, "SafeBag", false);
	}

	/**
	 * Constructor does initialization described for this object.
	 * 
	 * @param	name	name of the instance, maybe <code>null</code>
	 * @param	typeName		name of the type
	 * @param	isOptional		if <code>true</code> then instance is optional
	 */
	public SafeBag(String name, String typeName, boolean isOptional){
		super(name, typeName, isOptional);
		this.addChoice(OIDs.KEY_BAG, KeyBag.class.getName());
		this.addChoice(OIDs.PKCS8_SHROUDED_KEY_BAG, PKCS8ShroudedKeyBag.class.getName());
		this.addChoice(OIDs.CERT_BAG, CertBag.class.getName());

		ASNSetOf attributes = new ASNSetOf("bagAttributes");
		attributes.addElement(new PKCS12Attribute("attribute"));
		attributes.setOptional(true);
		this.addElement(attributes);
	}

	/**
	 * Copy constructor.
	 * 
	 * @param	someBag	instance of give class to be cloned
	 * @exception	CloneNotSupportedException	thrown if this instance cannot be cloned
	 */
	public SafeBag(final SafeBag someBag) throws CloneNotSupportedException {
		super(someBag);
	}

	/* (non-Javadoc)
	 * @see sopra.atljava.asn1.ASNAttribute#getOID()
	 */
	public ASNObjectIdentifier getOID() {
		ASNObjectIdentifier attrOID = super.getOID();
		if (attrOID == null) return null;
		if (attrOID.isSet()) return attrOID;

		attrOID.setASNName("bagId");
		return attrOID;
	}

	/* (non-Javadoc)
	 * @see sopra.atljava.asn1.ASNAttribute#getType()
	 */
	public ASNObject getType() throws ASNException {
		ASNObject attrType = super.getType();
		if (attrType == null) return null;
		if (attrType.isSet()) return attrType;

		attrType.setASNName("bagValue");
		attrType.addExpectedTag(new ASNTag(0L)); //explicit [0] tag of bagValue
		return attrType;
	}

	/**
	 * @return the friendly name of this bag, or <code>null</code>
	 */
	public String getFriendlyName() {
		ASNSetOf values = getAttributeValues(OIDs.FRIENDLY_NAME);
		if (values == null) return null;
		return ((ASNBMPString) values.getElements().get(0)).getValueAsString();
	}

	/**
	 * @return the local key id of this bag, or <code>null</code>
	 */
	public byte[] getLocalKeyId() {
		ASNSetOf values = getAttributeValues(OIDs.LOCAL_KEY_ID);
		if (values == null) return null;
		return ((ASNOctetString) values.getElements().get(0)).getValueAsByteArray().getBytes();
	}

	/**
	 * @param oid the attribute OID
	 * @return the set of values of the bag attribute with the given OID, or <code>null</code>
	 */
	private ASNSetOf getAttributeValues(String oid) {
		Iterator i = ((ASNSetOf) getElement("bagAttributes")).getElements().iterator();
		while (i.hasNext()){
			PKCS12Attribute attribute = (PKCS12Attribute) i.next();
			if (oid.equals(attribute.getOID().getValueAsString())){
				try {
					return (ASNSetOf) attribute.getType();
				} catch (ASNException e) {
					return null;
				}
			}
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see sopra.atljava.asn1.ASNObject#settingCompleted(java.lang.String)
	 */
	public void settingCompleted(String encoding)
	throws IOException, ASNException, GeneralSecurityException {
		ASNObject bagValue = getType();
		if (bagValue instanceof CertBag)
			((CertBag) bagValue).setLocalKeyId(getLocalKeyId());
		else if (bagValue instanceof PrivateKeyInfo)
			((PrivateKeyInfo) bagValue).setLocalKeyId(getLocalKeyId());
		else if (bagValue instanceof EncryptedPrivateKeyInfo)
			((EncryptedPrivateKeyInfo) bagValue).setLocalKeyId(getLocalKeyId());

		super.settingCompleted(encoding);
	}

}
