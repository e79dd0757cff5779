package sopra.atljava.security.pkcs.pkcs12;

import sopra.atljava.asn1.OIDs;
import sopra.atljava.security.pkcs.PFXCertInfo;

/**
 * implements the PFXCertInfo interface which gives
 * access to one of the certificates in the corpus
 * that is provided by the same PKCS#12 object.
 */
public class CertInfo 
	implements PFXCertInfo {

	private byte[] cert;
	private String format;
	private String type;
	private byte[] localKeyId;

	/**
	 * standard constructor
	 */
	public CertInfo(){
		// All fields stay null until set.
		super();
	}

	/**
	 * constructor which initializes the internal properties
	 * @param cert the certificate
	 * @param format the certificate format
	 * @param type the certificate type as OID
	 * @param localKeyId the local key id
	 */
	public CertInfo(byte[] cert, String format, String type,
	byte[] localKeyId){
		super();
		// The setters store the given references. The byte arrays are shared with the caller, not
		// copied.
		setCert(cert);
		setFormat(format);
		setTypeOID(type);
		setLocalKeyId(localKeyId);
	}

	/**
	 * copy constructor
	 * @param toClone the PKCS#12 certificate object
	 * to clone.
	 */
	public CertInfo(CertInfo toClone){
		// The copy shares the cert and localKeyId arrays with toClone. Changing the bytes of one
		// changes the other.
		this.setCert(toClone.getCert());
		this.setFormat(toClone.getFormat());
		this.setTypeOID(toClone.getTypeOID());
		this.setLocalKeyId(toClone.getLocalKeyId());
	}

	/**
	 * @see PFXCertInfo#getCert()
	 */
	public byte[] getCert(){
		return cert;
	}

	/**
	 * setter method for the certificate bytes.
	 * @param cert the certificate bytes for the
	 * internal cert property.
	 */
	public void setCert(byte[] cert){
		this.cert = cert;
	}

	/**
	 * @see PFXCertInfo#getFormat()
	 */
	public String getFormat(){
		return format;
	}

	/**
	 * setter method for the certificate format
	 * @param format the certificate format as
	 * String for the internal format property.
	 */
	public void setFormat(String format){
		this.format = format;
	}

	/**
	 * @see PFXCertInfo#getTypeOID() 
	 */
	public String getTypeOID(){
		// Returns the raw OID string as stored.
		return type;
	}

	/**
	 * setter method for the certificate type
	 * (here as OID)
	 * @param type the certificate type as String
	 * for the internal type property.
	 */
	public void setTypeOID(String type){
		this.type = type;
	}

	/**
	 * @see PFXCertInfo#getType() 
	 */
	public String getType(){
		// Looks the stored OID up in the OIDs table. getTypeOID returns the OID itself.
		return OIDs.getName(type);
	}

	/**
	 * @see PFXCertInfo#getLocalKeyId()
	 */
	public byte[] getLocalKeyId(){
		return localKeyId;
	}

	/**
	 * setter method for the local key id
	 * @param localKeyId the local key id
	 * as byte array for the internal
	 * localKeyId property.
	 */
	public void setLocalKeyId(byte[] localKeyId){
		this.localKeyId = localKeyId;
	}

}
