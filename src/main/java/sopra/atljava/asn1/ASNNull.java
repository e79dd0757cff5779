package sopra.atljava.asn1;

/**
 * The <code>ASNNull</code> class represent the <code>NULL</code> datatype
 * of the abstract syntax notation (<code>ASN.1</code>).
 * @see sopra.atljava.asn1.ASNObject
 */
public class ASNNull extends ASNObject
{
	/**
	 * Instantiates a new <code>ASNNull</code> object.
	 * @see #ASNNull(String)
	 */
	public ASNNull() { this((String)null); }

	/**
	 * Instantiates a new <code>ASNNull</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @see #ASNNull(String, String)
	 */
	public ASNNull(String name) { this(name, "NULL"); }

	/**
	 * Instantiates a new <code>ASNNull</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @param	typeName The name of the ASN type represented by this object.
	 * @see #ASNNull(String, String, boolean)
	 */
	public ASNNull(String name, String typeName) {
		// Not optional. NULL carries no value, so there is no default to pass.
		this(name, typeName, false);
	}

	/**
	 * Instantiates a new <code>ASNNull</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @param	typeName The name of the ASN type represented by this object.
	 * @param	tag The tag to use instead of the universal tag for this
	 * object.
	 * @see #ASNNull(String, String, ASNTag, boolean)
	 */
	public ASNNull(String name, String typeName, ASNTag tag) {
		// The tagged form is also not optional.
		this(name, typeName, tag, false);
	}

	/**
	 * Instantiates a new <code>ASNNull</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @param	typeName The name of the ASN type represented by this object.
	 * @param	tag The tag to use instead of the universal tag for this
	 * object.
	 * @param	optional Indicate if this object is optional (must be used
	 * when reading ASN).
	 * @see #ASNNull(String, String, boolean)
	 */
	public ASNNull(String name, String typeName, ASNTag tag, boolean optional)
	{
		// The delegated constructor has already reset the tags, so the tag added next is kept
		// alongside universal tag 5.
		this(name, typeName, optional);
		addExpectedTag(tag);
	}

	/**
	 * Instantiates a new <code>ASNNull</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @param	typeName The name of the ASN type represented by this object.
	 * @param	optional Indicate if this object is optional (must be used
	 * when reading ASN).
	 * @see sopra.atljava.asn1.ASNObject#ASNObject(String, String)
	 */
	public ASNNull(String name, String typeName, boolean optional)
	{
		super(name, typeName, optional);
		// Clears the superclass tags first, so the universal tag below becomes the only expected
		// one.
		resetTags();
		// Universal tag number 5 is NULL. As with INTEGER, the second field is 0 rather than the
		// -1 the string types use.
		addExpectedTag(new ASNTag(ASNTag.UNIVERSAL, ASNTag.PRIMITIVE, ASNTag.NULL));
	}

	/**
	 * Instantiates a copy of an existing <code>ASNNull</code> object.
	 *
	 * @param asn The <code>ASNNull</code> object to copy.
	 * @throws CloneNotSupportedException If an error occurs while copying
	 * this object.
	 */
	public ASNNull(ASNNull asn)
		throws CloneNotSupportedException
	{ super(asn); }

	/**
	 * Instantiates a new <code>ASNNull</code> object.
	 * @param n An Nothing object indicating that the parameters should
	 * be taken from the RES_<lang> file.
	 * @see sopra.atljava.asn1.ASNObject#ASNObject(Nothing)
	 */
  public ASNNull(Nothing n)
  { super(n); }
}
