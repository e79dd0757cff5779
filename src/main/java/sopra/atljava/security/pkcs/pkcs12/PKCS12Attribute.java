package sopra.atljava.security.pkcs.pkcs12;

import sopra.atljava.asn1.ASNAttribute;
import sopra.atljava.asn1.ASNException;
import sopra.atljava.asn1.ASNObject;
import sopra.atljava.asn1.ASNObjectIdentifier;
import sopra.atljava.asn1.Nothing;
import sopra.atljava.asn1.OIDs;

/**
 * <pre>
   PKCS12Attribute ::= SEQUENCE {
   attrId ATTRIBUTE.&id({PKCS12AttrSet}),
   attrValues SET OF ATTRIBUTE.&Type({PKCS12AttrSet}{@attrId})}
   
   PKCS12AttrSet ATTRIBUTE ::= { attributes }
   </pre>
 * 
 * attrId selects FriendlyNameValues (1.2.840.113549.1.9.20)
 * or LocalKeyIdValues (1.2.840.113549.1.9.21).
 */ 
public class PKCS12Attribute 
	extends ASNAttribute 
{

	/**
	   * Constructor for instance without name is the same as constructor 
	   * <code>PKCS12Attribute(null)</code>.
	   */
	public PKCS12Attribute(){
		this((String) null);
	}

	/**
	 * As only public constructors are desired, this constructor
	 * is public but does not do any additional initialization.<br>
	 * Constructor for instance without a given type name is the same as 
	 * constructor <code>PKCS12Attribute(name, "PKCS12Attribute", false)</code>.
	 * @param name	  the name of an instance (may be <code>null</code>)
	 */
	public PKCS12Attribute(String name){
		this(name, "PKCS12Attribute", false);
	}

	/**
	 * Constructor does initialization described for this object.
	 * 
	 * @param	name	name of the instance, maybe <code>null</code>
	 * @param	typeName		fully qualified name of type
	 * @param	isOptional		if <code>true</code> then instance is optional
	 */
	public PKCS12Attribute(String name, String typeName, boolean isOptional){

		super(name, typeName, isOptional);
		// Maps friendlyName and localKeyID OIDs to their value-set classes by name. The Nothing
		// instances only supply getClass.
		this.addChoice(OIDs.FRIENDLY_NAME,
			new FriendlyNameValues(new Nothing()).getClass().getName());
		this.addChoice(OIDs.LOCAL_KEY_ID,
			new LocalKeyIdValues(new Nothing()).getClass().getName());

	}
	
	/**
	 * Copy constructor.
	 * 
	 * @param	someAttribute	instance of give class to be cloned
	 * @exception	CloneNotSupportedException	thrown if this instance cannot be cloned
	 */
	public PKCS12Attribute(final PKCS12Attribute someAttribute) throws CloneNotSupportedException {
		super(someAttribute);
	}

  /* (non-Javadoc)
   * @see sopra.atljava.asn1.ASNType#getOID()
   */
  public ASNObjectIdentifier getOID() {
     
	// The ASN.1 name is applied only while the OID is unset. A decoded OID is returned as is.
	ASNObjectIdentifier attrOID = super.getOID();
	if (attrOID == null) return null;
	if (attrOID.isSet()) return attrOID;

	attrOID.setASNName("attrId");
	return attrOID;
  }

  /* (non-Javadoc)
   * @see sopra.atljava.asn1.ASNType#getType()
   */
  public ASNObject getType() throws ASNException {
	ASNObject attrType = super.getType();
	if (attrType == null) return null;
	if (attrType.isSet()) return attrType;

	// No tag is added here, unlike CertBag. attrValues is an untagged SET OF.
	attrType.setASNName("attrValues");    	
	return attrType;
  }

}
