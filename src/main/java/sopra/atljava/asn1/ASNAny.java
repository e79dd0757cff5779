package sopra.atljava.asn1;

/**
 * The <code>ASNAny</code> class represent the <code>ANY</code> datatype
 * of the abstract syntax notation (<code>ASN.1</code>). Internally, an
 * <code>ANY</code> is represented as a byte array, with no limitation on
 * the byte array size.
 * @see sopra.atljava.asn1.ASNObject
 */
public class ASNAny extends ASNOctetString
{
	/**
	 * Instantiates a new undefined <code>ANY</code> object.
	 * @see #ASNAny(String)
	 */
	public ASNAny() { this((String)null); }

	/**
	 * Instantiates a new undefined <code>ANY</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @see #ASNAny(String, String)
	 */
	public ASNAny(String name) { this(name, "ASNAny"); }

	/**
	 * Instantiates a new undefined <code>ANY</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @param	typeName The name of the ASN type represented by this object.
	 * @see #ASNAny(String, String, boolean)
	 */
	public ASNAny(String name, String typeName) {
		// Neither optional nor given a default tag beyond the -1 one.
		this(name, typeName, false);
	}

	/**
	 * Instantiates a new undefined <code>ANY</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @param	typeName The name of the ASN type represented by this object.
	 * @param	tag The tag to use instead of the universal tag for this
	 * object.
	 * @see #ASNAny(String, String, ASNTag, boolean)
	 */
	public ASNAny(String name, String typeName, ASNTag tag) {
		this(name, typeName, tag, false);
	}

	/**
	 * Instantiates a new undefined <code>ANY</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @param	typeName The name of the ASN type represented by this object.
	 * @param	tag The tag to use instead of the universal tag for this
	 * object.
	 * @param	optional Indicate if this object is optional (must be used
	 * when reading ASN).
	 * @see #ASNAny(String, String, boolean)
	 */
	public ASNAny(String name, String typeName, ASNTag tag, boolean optional)
	{
		// The delegated constructor finishes its resetTags before returning, so the tag added
		// below is kept next to the -1 tag instead of being cleared.
		this(name, typeName, optional);
		addExpectedTag(tag);
	}

	/**
	 * Instantiates a new undefined <code>ANY</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @param	typeName The name of the ASN type represented by this object.
	 * @param	optional Indicate if this object is optional (must be used
	 * when reading ASN).
	 * @see sopra.atljava.asn1.ASNObject#ASNObject(String, String)
	 */
	public ASNAny(String name, String typeName, boolean optional)
	{
		super(name, typeName, optional);
		// resetTags drops whatever tags the superclass constructor registered, so the tag added
		// next is the only one this object starts with. Swapping the two calls would clear it
		// again.
		resetTags();
		// ANY has no universal tag of its own, so every field of the expected tag is -1 rather
		// than a tag number.
		addExpectedTag(new ASNTag(ASNTag.UNDEFINED, ASNTag.UNDEFINED, ASNTag.UNDEFINED));
	}

	/**
	 * Instantiates a copy of an existing <code>ASNAny</code> object.
	 *
	 * @param asn The <code>ASNAny</code> object to copy.
	 * @throws CloneNotSupportedException If an error occurs while copying
	 * this object.
	 */
	public ASNAny(ASNAny asn)
		throws CloneNotSupportedException
	{ super(asn); }
}
