package sopra.atljava.security.pkcs.pkcs7;

import sopra.atljava.asn1.ASNOctetString;

/**
 * <pre>
 * Data ::= OCTET STRING
 * </pre>
 */
public class Data
	extends ASNOctetString
{

	/**
	   * Constructor for instance without name is the same as constructor 
	   * <code>Data(null)</code>.
	   */
	public Data(){
		this((String) null);
	}

	/**
	 * Constructor for an instance with the type name "Data".
	 * @param name	  the name of an instance (may be <code>null</code>)
	 */
	public Data(String name){
		super(name, "Data");
	}

	/**
	 * Copy constructor.
	 * 
	 * @param	someData	instance of give class to be cloned
	 * @exception	CloneNotSupportedException	thrown if this instance cannot be cloned
	 */
	public Data(final Data someData)
		throws CloneNotSupportedException {
		super(someData);
	}

}
