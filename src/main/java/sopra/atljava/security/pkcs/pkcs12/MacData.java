package sopra.atljava.security.pkcs.pkcs12;

import java.math.BigInteger;

import javax.crypto.spec.PBEParameterSpec;

import sopra.atljava.asn1.ASNException;
import sopra.atljava.asn1.ASNInteger;
import sopra.atljava.asn1.ASNOctetString;
import sopra.atljava.asn1.ASNSequence;
import sopra.atljava.security.pkcs.pkcs7.DigestInfo;
import sopra.atljava.util.ByteArray;

/**
 * <pre>
 * MacData ::= SEQUENCE {
 *    mac           DigestInfo,
 *    macSalt       OCTET STRING,
 *    iterations    INTEGER  DEFAULT 1
 * }
 * </pre>
 * <p>
 * The MacData components have the following meanings:
 * <ul>
 * <li>mac holds the MAC algorithm and the MAC value.</li>
 * <li>macSalt is the salt used for password based key generation.</li>
 * <li>iterations is the iteration count of the key generation,
 * 1 by default.</li>
 * </ul>
 */ 
public class MacData 
	extends ASNSequence 
{
	/**
	   * Constructor for instance without name is the same as constructor 
	   * <code>MacData(null)</code>.
	   */
	public MacData(){
		this((String) null);
	}
	
	/**
	 * Constructor does initialization described for this object,
	 * with the type name "MacData".
	 * @param name	  the name of an instance (may be <code>null</code>)
	 */
	public MacData(String name){
		// The elements follow the MacData sequence order: mac, macSalt, iterations.
		super(name, "MacData");
		
		this.addElement(new DigestInfo("mac"));
		this.addElement(new ASNOctetString("macSalt"));
		ASNInteger i = new ASNInteger("iterations")    ;
		try {
			// If setting the default fails, the exception is dropped, and iterations is added
			// without a default of 1.
			i.setDefaultValue(BigInteger.valueOf(1));
		} catch (ASNException e) {
			//ignore
		}
		this.addElement(i);
	}
	
	/**
	 * Copy constructor.
	 * 
	 * @param	someData	instance of give class to be cloned
	 * @exception	CloneNotSupportedException	thrown if this instance cannot be cloned
	 */
	public MacData(final MacData someData)
		throws CloneNotSupportedException {
		super(someData);
	}

	/**
	 * @return digest mac
	 */
	public ByteArray getMac() {
		// A NullPointerException anywhere in the lookup yields null instead of propagating.
		try{
			DigestInfo digestInfo = (DigestInfo) getElement("mac");
			return digestInfo.getDigest();
		} catch (NullPointerException e){
			return null;
		}
	}

	
	/**
	 * @return digest mac algorithm, e.g. OID, SHA1
	 */
	public String getAlgOID() {
		try {
			DigestInfo digestInfo = (DigestInfo) getElement("mac");
			// Returns the digest algorithm as dotted OID text, which PFX passes to
			// PBE.getInstance.
			return digestInfo.getDigestAlgOID().getValueAsString();
		} catch (NullPointerException e){
			return null;
		}
	}

	/**
	 * @return mac salt
	 */
	public byte[] getSalt() {
		try {
			ASNOctetString salt = 
				(ASNOctetString) getElement("macSalt");
			return salt.getValueAsByteArray().getBytes();
		} catch (NullPointerException e){
			return null;
		}
	}

	/**
	 * @return mac iterations
	 */
	public int getIterationCount() {
		try{
			ASNInteger iterations = 
				(ASNInteger) getElement("iterations");
			// intValue keeps only the low 32 bits, so an iteration count above Integer.MAX_VALUE
			// comes out wrapped.
			return iterations.getValueAsBigInteger().intValue();
		}catch(NullPointerException e){
			// A missing value gives 0 iterations rather than the default of 1.
			return 0;
		}
	}
	
	/**
	 * @return mac parameters
	 */
	public PBEParameterSpec getPBEParameterSpec(){
		// A null salt or a count of 0 from the getters above passes straight into the spec.
		return new PBEParameterSpec(getSalt(), getIterationCount());
	}
}
