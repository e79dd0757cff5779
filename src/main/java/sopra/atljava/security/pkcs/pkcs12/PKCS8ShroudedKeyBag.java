package sopra.atljava.security.pkcs.pkcs12;

import java.io.IOException;
import java.security.GeneralSecurityException;

import sopra.atljava.asn1.ASNException;
import sopra.atljava.asn1.Nothing;
import sopra.atljava.security.interfaces.PFXPrivateKey;
import sopra.atljava.security.pkcs.pkcs8.EncryptedPrivateKeyInfo;

/**
 * <pre>
   PKCS8ShroudedKeyBag ::= EncryptedPrivateKeyInfo
   </pre>
 * 
 * <p>A private key bag whose key is encrypted with the PKCS#12 password.</p> 
 *
 * @see EncryptedPrivateKeyInfo EncryptedPrivateKeyInfo
 */
public class PKCS8ShroudedKeyBag 
	extends EncryptedPrivateKeyInfo
{

	/**
	   * Constructor for instance without name is the same as constructor 
	   * <code>PKCS8ShroudedKeyBag(null)</code>.
	   */
	public PKCS8ShroudedKeyBag(){
		// The cast picks the String overload. A bare null would be ambiguous.
		this((String) null);
	}

	/**
	 * As only public constructors are desired, this constructor
	 * is public but does not do any additional initialization.<br>
	 * Constructor for instance without a given type name is the same as 
	 * constructor <code>PKCS8ShroudedKeyBag(name, "PKCS8ShroudedKeyBag", false)</code>.
	 * @param name	  the name of an instance (may be <code>null</code>)
	 */
	public PKCS8ShroudedKeyBag(String name){
		this(name, "PKCS8ShroudedKeyBag", false);
	}

	/**
	 * Constructor does initialization described for this object.
	 * 
	 * @param	name	name of the instance, maybe <code>null</code>
	 * @param	typeName		fully qualified name of type
	 * @param	isOptional		if <code>true</code> then instance is optional
	 */
	public PKCS8ShroudedKeyBag(String name, String typeName, boolean isOptional){

		// Adds nothing to EncryptedPrivateKeyInfo. Only the type name differs.
		super(name, typeName, isOptional);
	}
	
	/**
	 * Copy constructor.
	 * 
	 * @param	someInfo	instance of give class to be cloned
	 * @exception	CloneNotSupportedException	thrown if this instance cannot be cloned
	 */
	public PKCS8ShroudedKeyBag(final PKCS8ShroudedKeyBag someInfo)
		throws CloneNotSupportedException {
		super(someInfo);
	}

	/**
	 * Constructor for an instance without initialization.
	 * 
	 * @param	nothing	marker for the uninitialized instance
	 */
	public PKCS8ShroudedKeyBag(Nothing nothing){
		super(nothing);
	}

	/**
	 * @return PFXPrivateKey
	 */
	public PFXPrivateKey getPFXPrivateKey(String password) 
	throws IOException, ASNException, GeneralSecurityException{
		
		// Uses this object's default encoding. The password must be the PKCS#12 password.
		return getPFXPrivateKey(this.getDefaultEncoding(), password);
	}

	/**
	 * @return PFXPrivateKey
	 */
	public PFXPrivateKey getPFXPrivateKey(String encoding, String password) 
	throws IOException, ASNException, GeneralSecurityException{
		
		// The decrypted key must implement PFXPrivateKey, or the cast throws ClassCastException.
		return (PFXPrivateKey) super.getPlainKey(encoding, password);
	}
	
}
