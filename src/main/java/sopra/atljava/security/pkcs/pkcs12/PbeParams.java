package sopra.atljava.security.pkcs.pkcs12;

import java.math.BigInteger;

import javax.crypto.spec.PBEParameterSpec;

import sopra.atljava.asn1.ASNException;
import sopra.atljava.asn1.ASNInteger;
import sopra.atljava.asn1.ASNOctetString;
import sopra.atljava.asn1.ASNSequence;
import sopra.atljava.util.ByteArray;

/**
 * <pre>
 * pkcs-12PbeParams ::= SEQUENCE {
 *   salt        OCTET STRING,
 *   iterations  INTEGER
 * }
 * </pre>
 * <p>The parameters of the PKCS#12 password based encryption algorithms.</p>
 */
public class PbeParams
	extends ASNSequence
{

	/**
	   * Constructor for instance without name is the same as constructor 
	   * <code>PbeParams(null)</code>.
	   */
	public PbeParams(){
		this((String) null);
	}

	/**
	 * Constructor for instance without a given type name is the same as 
	 * constructor <code>PbeParams(name, "PbeParams", false)</code>.
	 * @param name	  the name of an instance (may be <code>null</code>)
	 */
	public PbeParams(String name){
		this(name, "PbeParams", false);
	}

	/**
	 * Constructor does initialization described for this object.
	 * 
	 * @param	name	name of the instance, maybe <code>null</code>
	 * @param	typeName		name of the type
	 * @param	isOptional		if <code>true</code> then instance is optional
	 */
	public PbeParams(String name, String typeName, boolean isOptional){
		super(name, typeName, isOptional);

		this.addElement(new ASNOctetString("salt"));
		this.addElement(new ASNInteger("iterations"));
	}

	/**
	 * Copy constructor.
	 * 
	 * @param	someParams	instance of give class to be cloned
	 * @exception	CloneNotSupportedException	thrown if this instance cannot be cloned
	 */
	public PbeParams(final PbeParams someParams)
		throws CloneNotSupportedException {
		super(someParams);
	}

	/**
	 * Sets the salt and the iteration count.
	 * @param salt the salt
	 * @param iterations the iteration count
	 */
	public void setContent(byte[] salt, int iterations) throws ASNException {
		((ASNOctetString) getElement("salt")).setValue(new ByteArray(salt));
		((ASNInteger) getElement("iterations")).setValue(BigInteger.valueOf(iterations));
	}

	/**
	 * @return salt and iteration count as parameters for a PBE
	 */
	public PBEParameterSpec asPBEParameterSpec() {
		return new PBEParameterSpec(
			((ASNOctetString) getElement("salt")).getValueAsByteArray().getBytes(),
			((ASNInteger) getElement("iterations")).getValueAsBigInteger().intValue());
	}

}
