package sopra.atljava.security.pkcs.pkcs7;

import sopra.atljava.asn1.ASNAttribute;

/**
 * <pre>
 * AlgorithmIdentifier ::= SEQUENCE {
 *   algorithm   OBJECT IDENTIFIER,
 *   parameters  ANY DEFINED BY algorithm OPTIONAL
 * }
 * </pre>
 * <p>Subclasses map the algorithms they know to the class of their
 * parameters with <code>addChoice</code>; the parameters of any other
 * algorithm are read as ASNAny.</p>
 */
public class AlgorithmIdentifier
	extends ASNAttribute
{

	/**
	   * Constructor for instance without name is the same as constructor 
	   * <code>AlgorithmIdentifier(null)</code>.
	   */
	public AlgorithmIdentifier(){
		this((String) null);
	}

	/**
	 * Constructor for instance without a given type name is the same as 
	 * constructor <code>AlgorithmIdentifier(name, "AlgorithmIdentifier")</code>.
	 * @param name	  the name of an instance (may be <code>null</code>)
	 */
	public AlgorithmIdentifier(String name){
		this(name, "AlgorithmIdentifier");
	}

	/**
	 * Constructor does initialization described for this object.
	 * 
	 * @param	name	name of the instance, maybe <code>null</code>
	 * @param	typeName		name of the type
	 */
	public AlgorithmIdentifier(String name, String typeName){
		super(name, typeName, false);
	}

	/**
	 * Copy constructor.
	 * 
	 * @param	someIdentifier	instance of give class to be cloned
	 * @exception	CloneNotSupportedException	thrown if this instance cannot be cloned
	 */
	public AlgorithmIdentifier(final AlgorithmIdentifier someIdentifier)
		throws CloneNotSupportedException {
		super(someIdentifier);
	}

}
