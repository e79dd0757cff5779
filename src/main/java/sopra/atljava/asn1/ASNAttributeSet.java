package sopra.atljava.asn1;

/**
 * The <code>ASNAttributeSet</code> class represent the
 * <code>ATTRIBUTE</code> type used by a <code>SET</code> for the
 * abstract syntax notation (<code>ASN.1</code>).
 * @see ASNSetOf
 */
public class ASNAttributeSet extends ASNAttribute
{
	/** The type value. */
	private ASNObject asnType = new ASNSetOf("&type");

	/**
	 * Instantiates a new <code>ASNAttributeSet</code> object.
	 * @see #ASNAttributeSet(String, boolean)
	 */
	public ASNAttributeSet() { this(null, null, false); }

	/**
	 * Instantiates a new <code>ASNAttributeSet</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @param	typeName The name of the ASN type represented by this object.
	 * @see #ASNAttributeSet(String, String, boolean)
	 */
	public ASNAttributeSet(String name, String typeName)
	{ this(name, typeName, false); }

	/**
	 * Instantiates a new <code>ASNAttributeSet</code> object.
	 * @param	typeName The object type.
	 * @see #ASNAttributeSet(String, boolean)
	 */
	public ASNAttributeSet(String typeName)
	{ this(null, typeName, false); }

	/**
	 * Instantiates a new <code>ASNAttributeSet</code> object.
	 * @param	typeName The object type.
	 * @param	optional Indicate if this object is optional (must be used
	 * when reading ASN).
	 * @see #ASNAttributeSet(String, String, boolean)
	 */
	public ASNAttributeSet(String typeName, boolean optional)
	{ this(null, typeName, optional); }

	/**
	 * Instantiates a new <code>ASNAttributeSet</code> object.
	 * @param	name It's name in a sequence.
	 * @param	typeName The object type.
	 * @param	optional Indicate if this object is optional (must be used
	 * when reading ASN).
	 * @see #ASNAttributeSet(String, String, boolean, boolean)
	 */
	public ASNAttributeSet(String name, String typeName, boolean optional)
	{ this(name, typeName, optional, false); }

	/**
	 * Instantiates a new <code>ASNAttributeSet</code> object.
	 * @param	name It's name in a sequence.
	 * @param	typeName The object type.
	 * @param	optional Indicate if this object is optional.
	 * @param	strict Indicate if unknown choices should be rejected.
	 */
	public ASNAttributeSet(String name, String typeName, boolean optional,
		boolean strict)
	{
		// The three-argument parent constructor sets strict to false, and setStrict then applies
		// the requested value.
		super(name, typeName, optional);
		setStrict(strict);
	}

	/**
	 * Instantiates a copy of an existing <code>ASNAttributeSet</code> object.
	 *
	 * @param asn The <code>ASNAttributeSet</code> object to copy.
	 */
	public ASNAttributeSet(ASNAttributeSet asn)
		throws CloneNotSupportedException
	{ super(asn); }

	/**
	 * Returns the type defined or chosen for this attribute, according
	 * to the value of &id.
	 * @return The type defined or chosen for this attribute, according
	 * to the value of &id.
	 * @throws ASNException If an error occured.
	 */
	public ASNObject getType()
		throws ASNException
	{
		// Get the internal set
		ASNSetOf set = (ASNSetOf)asnType;

		// Has the element already been defined ?
		if (set.getElements().size() > 0)
			return asnType;

		// No, so get it from ASNAttribute
		ASNObject obj = super.getType();
		// With no OID value the parent returns null and the set stays empty. The set therefore
		// only ever receives one element, added while it is still empty.
		if (obj == null)
			return null;

		// Add it to the set
		set.addElement(obj);
		// The set is returned instead of the resolved type, so callers always see an ASNSetOf.
		return asnType;
	}

	/**
	 * Indicates if this object is valid: its OID needs to be set, and
	 * its internal <code>SetOf</code> must contains at least one object.
	 *
	 * @return <code>true</code> if this object is valid,
	 * <code>false</code> otherwise.
	 */
	public boolean isSet()
	{
		try
		{
			// getType runs first so that an element is pulled in from the parent when possible. An
			// empty set is reported as not set before the parent's checks run.
			ASNObject type = getType();
			if (type == null || ((ASNSetOf)type).getElements().size() == 0)
				return false;
		}
		catch (ASNException e)
		{
			return false;
		}
		// The parent then checks the OID and the set, reaching the set through the overridden
		// getType.
		return super.isSet();
	}

	/**
	 * Reset this object's various values, and reset it so that it is just
	 * as it was when first instantiated.
	 */
	public void reset()
	{
		// The parent reset clears the OID and its own cached type. A fresh empty set then replaces
		// this one, so the next getType resolves again.
		super.reset();
		asnType = new ASNSetOf("&type");
	}
}
