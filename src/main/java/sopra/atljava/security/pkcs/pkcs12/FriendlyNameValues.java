package sopra.atljava.security.pkcs.pkcs12;

import sopra.atljava.asn1.ASNBMPString;
import sopra.atljava.asn1.ASNSetOf;
import sopra.atljava.asn1.Nothing;

/**
 * 
 * <pre>
    SET SIZE (1..MAX) OF BMPString
   </pre>
 * 
 * BMPString the restricted character from ISO/IEC 10646, known as plane
 * 0 or the Base Multilingual Plane (BMP).
 */
public class FriendlyNameValues
	extends ASNSetOf 
{

	/**
	   * Constructor for instance without name is the same as constructor 
	   * <code>FriendlyNameValues(null)</code>.
	   */
	public FriendlyNameValues(){
		// The cast picks the String overload over the copy and Nothing constructors, which a bare
		// null would make ambiguous.
		this((String) null);
	}

	/**
	 * As only public constructors are desired, this constructor
	 * is public but does not do any additional initialization.<br>
	 * Constructor for instance without a given type name is the same as 
	 * constructor <code>FriendlyNameValues(name, "FriendlyNameValues", false)</code>.
	 * @param name	  the name of an instance (may be <code>null</code>)
	 */
	public FriendlyNameValues(String name){
		this(name, "FriendlyNameValues", false);
	}

	/**
	 * Constructor does initialization described for this object.
	 * 
	 * @param	name	name of the instance, maybe <code>null</code>
	 * @param	typeName		fully qualified name of type
	 * @param	isOptional		if <code>true</code> then instance is optional
	 */
	public FriendlyNameValues(String name, String typeName, boolean isOptional){
		super(name, typeName, isOptional);

		// This single BMPString is the template for every member of the set.
		this.addElement(new ASNBMPString("name"));
	}
	
	/**
	 * Copy constructor.
	 * 
	 * @param	someValues	instance of give class to be cloned
	 * @exception	CloneNotSupportedException	thrown if this instance cannot be cloned
	 */
	public FriendlyNameValues(final FriendlyNameValues someValues)
		throws CloneNotSupportedException {
		super(someValues);
	}

	/**
	 * Constructor for an instance without initialization.
	 * 
	 * @param	nothing	marker for the uninitialized instance
	 */
	public FriendlyNameValues(Nothing nothing){
		// PKCS12Attribute uses this constructor only to get the class name, so it declares no
		// element.
		super(nothing);
	}
}
