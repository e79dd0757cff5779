package sopra.atljava.security.cert;

import sopra.atljava.asn1.ASNTag;
import sopra.atljava.asn1.Nothing;

/**
DirectoryString DER encoding:
<pre>
X520Name ::= DirectoryString
</pre>
*/
public class X520Name extends DirectoryString {

	/**
	 * X520Name - Constructor with no name
	 */
	public X520Name()
	{
		// The cast selects the String constructor. A bare null would be ambiguous with the copy
		// constructor and the Nothing constructor.
		this((String) null);
	}

	/**
	 * X520Name - Constructor with name and default type name
	 * @param name The ASN name of this object
	 */
	public X520Name(String name)
	{
		// The class name serves as the default type name.
		this(name, "X520Name");
	}

	/**
	 * X520Name - Constructor with name and type name
	 * @param name The ASN name of this object
	 * @param typeName The type name of this object
	 */
	public X520Name(String name, String typeName)
	{
		// Not optional by default.
		this(name, typeName, false);
	}

	/**
	 * X520Name - Constructor with name, type name and
	 * expected tag
	 * @param name The ASN name of this object
	 * @param typeName The type name of this object
	 * @param tag A tag that must match the expected value
	 */
	public X520Name(String name, String typeName, ASNTag tag)
	{
		this(name, typeName, tag, false);
	}

	/**
	 * X520Name - Constructor with name, type name,
	 * expected tag, and optional indicator
	 * @param name The ASN name of this object
	 * @param typeName The type name of this object
	 * @param tag A tag that must match the expected value
	 * @param isOptional true if this object is an optional element of a sequence
	 */
	public X520Name(String name, String typeName, ASNTag tag, boolean isOptional)
	{
		this(name, typeName, isOptional);
		// Java requires the delegating call first, so the expected tag is added only after the
		// base constructor has run.
		addExpectedTag(tag);
	}

	/**
	 * X520Name - Constructor with name, type name, and
	 * optional indicator
	 * @param name The ASN name of this object
	 * @param typeName The type name of this object
	 * @param isOptional true if this object is an optional element of a sequence
	 */
	public X520Name(String name, String typeName, boolean isOptional)
	{
		// Every constructor taking a name ends here and passes all three on to DirectoryString.
		super(name, typeName, isOptional);
	}

	/**
	 * X520Name - Deep copy constructor
	 * @param source The object to be copied
	 */
	public X520Name(X520Name source)
	{
		super(source);
	}

	/**
	 * X520Name - Constructor taking a Nothing object
	 * @param source The Nothing object
	 */
	public X520Name(Nothing source)
	{
		super(source);
	}
}
