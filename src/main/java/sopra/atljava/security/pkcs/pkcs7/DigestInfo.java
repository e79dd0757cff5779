package sopra.atljava.security.pkcs.pkcs7;

import sopra.atljava.asn1.ASNObjectIdentifier;
import sopra.atljava.asn1.ASNOctetString;
import sopra.atljava.asn1.ASNSequence;
import sopra.atljava.util.ByteArray;

/**
 * <pre>
 * DigestInfo ::= SEQUENCE {
 *   digestAlgorithm DigestAlgorithmIdentifier,
 *   digest          Digest
 * }
 *
 * Digest ::= OCTET STRING
 * </pre>
 */
public class DigestInfo
	extends ASNSequence
{

	/**
	   * Constructor for instance without name is the same as constructor 
	   * <code>DigestInfo(null)</code>.
	   */
	public DigestInfo(){
		this((String) null);
	}

	/**
	 * Constructor does initialization described for this object,
	 * with the type name "DigestInfo".
	 * @param name	  the name of an instance (may be <code>null</code>)
	 */
	public DigestInfo(String name){
		super(name, "DigestInfo");

		this.addElement(new DigestAlgorithmIdentifier("digestAlgorithm"));
		this.addElement(new ASNOctetString("digest", "Digest"));
	}

	/**
	 * Copy constructor.
	 * 
	 * @param	someInfo	instance of give class to be cloned
	 * @exception	CloneNotSupportedException	thrown if this instance cannot be cloned
	 */
	public DigestInfo(final DigestInfo someInfo)
		throws CloneNotSupportedException {
		super(someInfo);
	}

	/**
	 * @return the digest value
	 */
	public ByteArray getDigest() {
		return ((ASNOctetString) getElement("digest")).getValueAsByteArray();
	}

	/**
	 * @return the OID of the digest algorithm
	 */
	public ASNObjectIdentifier getDigestAlgOID() {
		return ((DigestAlgorithmIdentifier) getElement("digestAlgorithm")).getOID();
	}

}
