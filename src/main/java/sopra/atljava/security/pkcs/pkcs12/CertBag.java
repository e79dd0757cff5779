package sopra.atljava.security.pkcs.pkcs12;

import sopra.atljava.asn1.ASNAttribute;
import sopra.atljava.asn1.ASNException;
import sopra.atljava.asn1.ASNIA5String;
import sopra.atljava.asn1.ASNObject;
import sopra.atljava.asn1.ASNObjectIdentifier;
import sopra.atljava.asn1.ASNOctetString;
import sopra.atljava.asn1.ASNTag;
import sopra.atljava.asn1.Nothing;
import sopra.atljava.asn1.OIDs;

/**
 * <pre>
 * CertBag ::= SEQUENCE {
 *   certId    CertId
 *   certValue [0] EXPLICIT CertType
 * }
 * </pre>
 * <p>certId selects x509Certificate (OCTET STRING, 1.2.840.113549.1.9.22.1)
 * or sdsiCertificate (IA5String, 1.2.840.113549.1.9.22.2).</p>
 */
public class CertBag 
	extends ASNAttribute 
{

	/**
	 * A plain field, not an element, so it is not encoded with the bag.
	 */
	private byte[] localKeyId;
	
	/**
	   * Constructor for instance without name is the same as constructor 
	   * <code>CertBag(null)</code>.
	   */
	public CertBag(){
		this((String) null);
	}

	/**
	 * As only public constructors are desired, this constructor
	 * is public but does not do any additional initialization.<br>
	 * Constructor for instance without a given type name is the same as 
	 * constructor <code>CertBag(name, "CertBag", false)</code>.
	 * @param name	  the name of an instance (may be <code>null</code>)
	 */
	public CertBag(String name){
		this(name, "CertBag", false);
	}
	/**
	 * Constructor does initialization described for this object.
	 * 
	 * @param	name	name of the instance, maybe <code>null</code>
	 * @param	typeName		fully qualified name of type
	 * @param	isOptional		if <code>true</code> then instance is optional
	 */
	public CertBag(String name, String typeName, boolean isOptional){
		super(name, typeName, isOptional);
  		// Maps each certId OID to the class name of its value type. The Nothing instances exist
  		// only to obtain that name without building elements.
  		this.addChoice(OIDs.X509_CERT_TYPE,
  			new ASNOctetString(new Nothing()).getClass().getName());
  		this.addChoice(OIDs.SDSI_CERT_TYPE,
  		  			new ASNIA5String(new Nothing()).getClass().getName());
  	}
	
	/**
	 * Copy constructor.
	 * 
	 * @param	someBag	instance of give class to be cloned
	 * @exception	CloneNotSupportedException	thrown if this instance cannot be cloned
	 */
	public CertBag(final CertBag someBag) throws CloneNotSupportedException {
		super(someBag);
	}

	/**
	 * Constructor for an instance without initialization.
	 * 
	 * @param	nothing	marker for the uninitialized instance
	 */
	public CertBag(Nothing nothing){
		super(nothing);
	}

	/* (non-Javadoc)
	 * @see sopra.atljava.asn1.ASNType#getOID()
	 */
	public ASNObjectIdentifier getOID() {
		 
		// The ASN.1 name is applied only while the OID is unset, that is, before decoding. A
		// decoded OID is returned untouched.
		ASNObjectIdentifier attrOID = super.getOID();
		if (attrOID == null) return null;
		if (attrOID.isSet()) return attrOID;

		attrOID.setASNName("certId");
		return attrOID;
	}

	/* (non-Javadoc)
	 * @see sopra.atljava.asn1.ASNType#getType()
	 */
	public ASNObject getType() throws ASNException {
		ASNObject attrType = super.getType();
		if (attrType == null) return null;
		if (attrType.isSet()) return attrType;

		attrType.setASNName("certValue");
		// The expected [0] tag lets the decoder accept the explicit context wrapper around the
		// certificate value.
		attrType.addExpectedTag(new ASNTag(0L)); //explicit [0] tag of certValue
		return attrType;
	}

	/**
	 * @return the local key id of the certificate
	 */
	public byte[] getLocalKeyId() {
		// Not read from the encoding here. It holds whatever setLocalKeyId stored.
		return localKeyId;
	}

	/**
	 * @param localKeyId the local key id of the certificate
	 */
	public void setLocalKeyId(byte[] localKeyId) {
		this.localKeyId = localKeyId;
	}

}
