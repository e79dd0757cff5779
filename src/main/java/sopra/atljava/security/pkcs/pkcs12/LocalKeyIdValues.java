package sopra.atljava.security.pkcs.pkcs12;

import sopra.atljava.asn1.ASNOctetString;
import sopra.atljava.asn1.ASNSetOf;
import sopra.atljava.asn1.Nothing;

/**
 * 
 * <pre>
    SET SIZE (1..MAX) OF OCTET STRING
   </pre>
 * 
 * <p>localKeyID links a private key in a SafeBag
 * with its associated certificate.</p>
 */
public class LocalKeyIdValues
	extends ASNSetOf 
{

	/**
	   * Constructor for instance without name is the same as constructor 
	   * <code>LocalKeyIdValues(null)</code>.
	   */
	public LocalKeyIdValues(){
		// The cast picks the String overload. A bare null would be ambiguous.
		this((String) null);
	}

	/**
	 * As only public constructors are desired, this constructor
	 * is public but does not do any additional initialization.<br>
	 * Constructor for instance without a given type name is the same as 
	 * constructor <code>LocalKeyIdValues(name, "LocalKeyIdValues", false)</code>.
	 * @param name	  the name of an instance (may be <code>null</code>)
	 */
	public LocalKeyIdValues(String name){
		this(name, "LocalKeyIdValues", false);
	}

	/**
	 * Constructor does initialization described for this object.
	 * 
	 * @param	name	name of the instance, maybe <code>null</code>
	 * @param	typeName		fully qualified name of type
	 * @param	isOptional		if <code>true</code> then instance is optional
	 */
	public LocalKeyIdValues(String name, String typeName, boolean isOptional){
		super(name, typeName, isOptional);
		
		// This single OCTET STRING is the template for every member of the set. Each id links a
		// key bag to a certificate bag that carries the same value.
		this.addElement(new ASNOctetString("id"));
	}
	
	/**
	 * Copy constructor.
	 * 
	 * @param	someValues	instance of give class to be cloned
	 * @exception	CloneNotSupportedException	thrown if this instance cannot be cloned
	 */
	public LocalKeyIdValues(final LocalKeyIdValues someValues)
		throws CloneNotSupportedException {
		super(someValues);
	}

	/**
	 * Constructor for an instance without initialization.
	 * 
	 * @param	nothing	marker for the uninitialized instance
	 */
	public LocalKeyIdValues(Nothing nothing){
		// Used only to obtain the class name, so it declares no element.
		super(nothing);
	}
}
