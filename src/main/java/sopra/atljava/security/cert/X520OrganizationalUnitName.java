package sopra.atljava.security.cert;

import sopra.atljava.asn1.ASNTag;
import sopra.atljava.asn1.Nothing;

/**
DirectoryString DER encoding:
<pre>
X520OrganizationalUnitName     ::= DirectoryString
</pre>
*/
public class X520OrganizationalUnitName extends DirectoryString {

	/**
	 * X520OrganizationalUnitName - Constructor with no initial value
	 */
	public X520OrganizationalUnitName()
	{
		// The cast selects the String constructor. A bare null would be ambiguous with the copy
		// constructor and the Nothing constructor.
		this((String) null);
	}

	/**
	 * X520OrganizationalUnitName - Constructor with initial value and default label
	 * @param initialValue The string value for this object
	 */
	public X520OrganizationalUnitName(String initialValue)
	{
		// The class name serves as the default label.
		this(initialValue, "X520OrganizationalUnitName");
	}

	/**
	 * X520OrganizationalUnitName - Constructor with initial value and label
	 * @param initialValue The string value for this object
	 * @param label User defined label for this object
	 */
	public X520OrganizationalUnitName(String initialValue, String label)
	{
		// Entries are implicitly tagged unless the caller asks otherwise.
		this(initialValue, label, false);
	}

	/**
	 * X520OrganizationalUnitName - Constructor with initial value, label and
	 * expected tag
	 * @param initialValue The string value for this object
	 * @param label User defined label for this object
	 * @param tag A tag that must match the expected value
	 */
	public X520OrganizationalUnitName(String initialValue, String label, ASNTag tag)
	{
		this(initialValue, label, tag, false);
	}

	/**
	 * X520OrganizationalUnitName - Constructor with initial value, label,
	 * expected tag, and explicit tag indicator
	 * @param initialValue The string value for this object
	 * @param label User defined label for this object
	 * @param tag A tag that must match the expected value
	 * @param isExplicit true if this object is an explicitly tagged entry
	 */
	public X520OrganizationalUnitName(String initialValue, String label, ASNTag tag, boolean
		isExplicit)
	{
		this(initialValue, label, isExplicit);
		// Java requires the delegating call first, so the expected tag is registered only after
		// the base constructor has run.
		addExpectedTag(tag);
	}

	/**
	 * X520OrganizationalUnitName - Constructor with initial value, label, and
	 * explicit tag indicator
	 * @param initialValue The string value for this object
	 * @param label User defined label for this object
	 * @param isExplicit true if this object is an explicitly tagged entry
	 */
	public X520OrganizationalUnitName(String initialValue, String label, boolean isExplicit)
	{
		// Every value constructor ends here, and the value itself is handled entirely by
		// DirectoryString.
		super(initialValue, label, isExplicit);
	}

	/**
	 * X520OrganizationalUnitName - Deep copy constructor
	 * @param source The object to be copied
	 */
	public X520OrganizationalUnitName(X520OrganizationalUnitName source)
	{
		super(source);
	}

	/**
	 * X520OrganizationalUnitName - Constructor taking a Nothing object
	 * @param source The Nothing object
	 */
	public X520OrganizationalUnitName(Nothing source)
	{
		super(source);
	}
}
