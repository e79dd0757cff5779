package sopra.atljava.security.pkcs.pkcs7;

import java.security.GeneralSecurityException;

import sopra.atljava.asn1.ASNException;
import sopra.atljava.asn1.ASNInteger;
import sopra.atljava.asn1.ASNOctetString;
import sopra.atljava.asn1.ASNSequence;
import sopra.atljava.security.pkcs.pbe.PBE;
import sopra.atljava.security.pkcs.pkcs12.PbeParams;

/**
 * <pre>
 * EncryptedData ::= SEQUENCE {
 *   version              Version,
 *   encryptedContentInfo EncryptedContentInfo
 * }
 * </pre>
 * <p>The content is decrypted with a PKCS#12 password based cipher.</p>
 */
public class EncryptedData
	extends ASNSequence
{

	/**
	   * Constructor for instance without name is the same as constructor 
	   * <code>EncryptedData(null)</code>.
	   */
	public EncryptedData(){
		this((String) null);
	}

	/**
	 * Constructor for instance without a given type name is the same as 
	 * constructor <code>EncryptedData(name, "EncryptedData", false)</code>.
	 * @param name	  the name of an instance (may be <code>null</code>)
	 */
	public EncryptedData(String name){
		this(name, "EncryptedData", false);
	}

	/**
	 * Constructor does initialization described for this object.
	 * 
	 * @param	name	name of the instance, maybe <code>null</code>
	 * @param	typeName		name of the type
	 * @param	isOptional		if <code>true</code> then instance is optional
	 */
	public EncryptedData(String name, String typeName, boolean isOptional){
		super(name, typeName, isOptional);

		this.addElement(new ASNInteger("version", "Version"));
		this.addElement(new EncryptedContentInfo("encryptedContentInfo"));
	}

	/**
	 * Copy constructor.
	 * 
	 * @param	someData	instance of give class to be cloned
	 * @exception	CloneNotSupportedException	thrown if this instance cannot be cloned
	 */
	public EncryptedData(final EncryptedData someData)
		throws CloneNotSupportedException {
		super(someData);
	}

	/**
	 * Decrypts the encrypted content with the algorithm and the
	 * parameters given in the content encryption algorithm.
	 * @param password the PKCS#12 password
	 * @return the plain content
	 */
	public byte[] getPlainData(String password)
	throws ASNException, GeneralSecurityException {
		EncryptedContentInfo info =
			(EncryptedContentInfo) getElement("encryptedContentInfo");
		ContentEncryptionAlgorithmIdentifier alg =
			(ContentEncryptionAlgorithmIdentifier) info.getElement("contentEncryptionAlgorithm");

		PBE pbeCipher = PBE.getInstance(alg.getOID().getValueAsString());
		// mode 2: decrypt
		pbeCipher.init(2, ((PbeParams) alg.getType()).asPBEParameterSpec(), password);
		return pbeCipher.doFinal(
			((ASNOctetString) info.getElement("encryptedContent")).getValueAsByteArray().getBytes());
	}

}
