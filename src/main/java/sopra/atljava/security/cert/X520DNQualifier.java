package sopra.atljava.security.cert;

import sopra.atljava.asn1.ASNPrintableString;
import sopra.atljava.asn1.ASNTag;
import sopra.atljava.asn1.Nothing;

/**
DnQualifier ::= PrintableString

*/
public class X520DNQualifier extends ASNPrintableString {

	/**
	 * X520DNQualifier - Constructor with no initial value
	 */
	public X520DNQualifier()
	{
		// The cast selects the String constructor. A bare null would be ambiguous with the copy
		// constructor and the Nothing constructor.
		this((String) null);
	}

	/**
	 * X520DNQualifier - Constructor with initial value and default label
	 * @param initialValue The string value for this object
	 */
	public X520DNQualifier(String initialValue)
	{
		// The class name serves as the default label.
		this(initialValue, "X520DNQualifier");
	}

	/**
	 * X520DNQualifier - Constructor with initial value and label
	 * @param initialValue The string value for this object
	 * @param label User defined label for this object
	 */
	public X520DNQualifier(String initialValue, String label)
	{
		// Tagging is implicit unless the caller asks otherwise.
		this(initialValue, label, false);
	}

	/**
	 * X520DNQualifier - Constructor with initial value, label and
	 * expected tag
	 * @param initialValue The string value for this object
	 * @param label User defined label for this object
	 * @param tag A tag that must match the expected value
	 */
	public X520DNQualifier(String initialValue, String label, ASNTag tag)
	{
		this(initialValue, label, tag, false);
	}

	/**
	 * X520DNQualifier - Constructor with initial value, label,
	 * expected tag, and explicit tag indicator
	 * @param initialValue The string value for this object
	 * @param label User defined label for this object
	 * @param tag A tag that must match the expected value
	 * @param isExplicit true if this object is an explicitly tagged entry
	 */
	public X520DNQualifier(String initialValue, String label, ASNTag tag, boolean isExplicit)
	{
		this(initialValue, label, isExplicit);
		// Java requires the delegating call first, so the expected tag is registered only after
		// the base constructor has run.
		addExpectedTag(tag);
	}

	/**
	 * X520DNQualifier - Constructor with initial value, label, and
	 * explicit tag indicator
	 * @param initialValue The string value for this object
	 * @param label User defined label for this object
	 * @param isExplicit true if this object is an explicitly tagged entry
	 */
	public X520DNQualifier(String initialValue, String label, boolean isExplicit)
	{
		// Every value constructor ends here, and the value itself is handled by
		// ASNPrintableString.
		super(initialValue, label, isExplicit);
	}

	/**
	 * X520DNQualifier - Deep copy constructor
	 * @param source The object to be copied
	 */
	public X520DNQualifier(X520DNQualifier source) throws CloneNotSupportedException
	{
		super(source);
	}

	/**
	 * X520DNQualifier - Constructor taking a Nothing object
	 * @param source The Nothing object
	 */
	public X520DNQualifier(Nothing source)
	{
		super(source);
	}
}
