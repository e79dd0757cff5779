package sopra.atljava.security.pkcs.pkcs7;

import sopra.atljava.asn1.OIDs;
import sopra.atljava.security.pkcs.pkcs12.PbeParams;

/**
 * <pre>
 * ContentEncryptionAlgorithmIdentifier ::= AlgorithmIdentifier
 * </pre>
 * <p>The six PKCS#12 password based encryption algorithms
 * (1.2.840.113549.1.12.1.1 to 1.2.840.113549.1.12.1.6) take
 * PbeParams as parameters.</p>
 */
public class ContentEncryptionAlgorithmIdentifier
	extends AlgorithmIdentifier
{

	/**
	   * Constructor for instance without name is the same as constructor 
	   * <code>ContentEncryptionAlgorithmIdentifier(null)</code>.
	   */
	public ContentEncryptionAlgorithmIdentifier(){
		this((String) null);
	}

	/**
	 * Constructor for instance without a given type name is the same as constructor
	 * <code>ContentEncryptionAlgorithmIdentifier(name, "ContentEncryptionAlgorithmIdentifier")</code>.
	 * @param name	  the name of an instance (may be <code>null</code>)
	 */
	public ContentEncryptionAlgorithmIdentifier(String name){
		this(name, "ContentEncryptionAlgorithmIdentifier");
	}

	/**
	 * Constructor does initialization described for this object.
	 * 
	 * @param	name	name of the instance, maybe <code>null</code>
	 * @param	typeName		name of the type
	 */
	public ContentEncryptionAlgorithmIdentifier(String name, String typeName){
		super(name, typeName);
		this.addChoice(OIDs.PBE_WITH_SHA_AND_128_RC4, PbeParams.class.getName());
		this.addChoice(OIDs.PBE_WITH_SHA_AND_40_RC4, PbeParams.class.getName());
		this.addChoice(OIDs.PBE_WITH_SHA_AND_3KEY_DES_CBC, PbeParams.class.getName());
		this.addChoice(OIDs.PBE_WITH_SHA_AND_2KEY_DES_CBC, PbeParams.class.getName());
		this.addChoice(OIDs.PBE_WITH_SHA_AND_128_RC2_CBC, PbeParams.class.getName());
		this.addChoice(OIDs.PBE_WITH_SHA_AND_40_RC2_CBC, PbeParams.class.getName());
	}

	/**
	 * Copy constructor.
	 * 
	 * @param	someIdentifier	instance of give class to be cloned
	 * @exception	CloneNotSupportedException	thrown if this instance cannot be cloned
	 */
	public ContentEncryptionAlgorithmIdentifier(final ContentEncryptionAlgorithmIdentifier someIdentifier)
		throws CloneNotSupportedException {
		super(someIdentifier);
	}

}
