package sopra.atljava.security.pkcs.pkcs12;

import java.io.IOException;
import java.security.GeneralSecurityException;

import sopra.atljava.asn1.ASNException;
import sopra.atljava.asn1.Nothing;
import sopra.atljava.security.interfaces.PFXPrivateKey;
import sopra.atljava.security.pkcs.pkcs8.PrivateKeyInfo;

/**
 * <pre>
 * KeyBag ::= PrivateKeyInfo
 * </pre>
 *
 * @see PrivateKeyInfo PrivateKeyInfo
 */
public class KeyBag 
	extends PrivateKeyInfo
{


	/**
	   * Constructor for instance without name is the same as constructor 
	   * <code>KeyBag(null)</code>.
	   */
	public KeyBag(){
		// The cast picks the String overload. A bare null would be ambiguous.
		this((String) null);
	}

	/**
	 * As only public constructors are desired, this constructor
	 * is public but does not do any additional initialization.<br>
	 * Constructor for instance without a given type name is the same as 
	 * constructor <code>KeyBag(name, "KeyBag", false)</code>.
	 * @param name	  the name of an instance (may be <code>null</code>)
	 */
	public KeyBag(String name){
		this(name, "KeyBag", false);
	}

	/**
	 * Constructor does initialization described for this object.
	 * 
	 * @param	name	name of the instance, maybe <code>null</code>
	 * @param	typeName		fully qualified name of type
	 * @param	isOptional		if <code>true</code> then instance is optional
	 */
	public KeyBag(String name, String typeName, boolean isOptional){

		// Adds nothing to the PrivateKeyInfo structure. Only the type name differs.
		super(name, typeName, isOptional);
	}
	
	/**
	 * Copy constructor.
	 * 
	 * @param	someInfo	instance of give class to be cloned
	 * @exception	CloneNotSupportedException	thrown if this instance cannot be cloned
	 */
	public KeyBag(final KeyBag someInfo)
		throws CloneNotSupportedException {
		super(someInfo);
	}

	/**
	 * Constructor for an instance without initialization.
	 * 
	 * @param	nothing	marker for the uninitialized instance
	 */
	public KeyBag(Nothing nothing){
		// Builds no structure. This serves callers that need just an instance or its class.
		super(nothing);
	}

	/**
	 * @return the private key held in this bag
	 */
	public PFXPrivateKey getPFXPrivateKey() 
	throws ASNException, GeneralSecurityException, IOException{
		// The cast throws ClassCastException if the inherited key object does not implement
		// PFXPrivateKey.
		return (PFXPrivateKey) super.getPrivateKey();
	}
	
}
