package sopra.atljava.asn1;

/**
 * The <code>ASNGeneralizedTime</code> class represent the <code>GeneralizedTime</code>
 * datatype of the abstract syntax notation (<code>ASN.1</code>). Internally, a
 * <code>GeneralizedTime</code> is represented as a 8-bit character array, no more.
 */
public class ASNGeneralizedTime extends ASNString
{
	/**
	 * Instantiates a new undefined <code>GeneralizedTime</code> object.
	 * @see #ASNGeneralizedTime(String)
	 */
	public ASNGeneralizedTime() { this((String)null); }

	/**
	 * Instantiates a new undefined <code>GeneralizedTime</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @see #ASNGeneralizedTime(String, String)
	 */
	public ASNGeneralizedTime(String name) { this(name, "GeneralizedTime"); }

	/**
	 * Instantiates a new undefined <code>GeneralizedTime</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @param	typeName The name of the ASN type represented by this object.
	 * @see #ASNGeneralizedTime(String, String, boolean, Object)
	 */
	public ASNGeneralizedTime(String name, String typeName) {
		// Not optional, with no default value.
		this(name, typeName, false, null);
	}

	/**
	 * Instantiates a new undefined <code>GeneralizedTime</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @param	typeName The name of the ASN type represented by this object.
	 * @param	tag The tag to use instead of the universal tag for this
	 * object.
	 * @see #ASNGeneralizedTime(String, String, ASNTag, boolean, Object)
	 */
	public ASNGeneralizedTime(String name, String typeName, ASNTag tag) {
		// The tagged form is also not optional and has no default.
		this(name, typeName, tag, false, null);
	}

	/**
	 * Instantiates a new undefined <code>ASNGeneralizedTime</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @param	typeName The name of the ASN type represented by this object.
	 * @param	tag The tag to use instead of the universal tag for this
	 * object.
	 * @param	optional Indicate if this object is optional (must be used
	 * when reading ASN).
	 * @param 	defaultValue The default value for this ASNObject.
	 * @see #ASNGeneralizedTime(String, String, boolean, Object)
	 */
	public ASNGeneralizedTime(String name, String typeName, ASNTag tag,
		boolean optional, Object defaultValue)
	{
		// The tag is added once the delegated constructor has reset the tags, so it sits next to
		// universal tag 24 instead of replacing it.
		this(name, typeName, optional, defaultValue);
		addExpectedTag(tag);
	}

	/**
	 * Instantiates a new undefined <code>ASNGeneralizedTime</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @param	typeName The name of the ASN type represented by this object.
	 * @param	optional Indicate if this object is optional (must be used
	 * when reading ASN).
	 * @see #ASNGeneralizedTime(String, String)
	 */
	public ASNGeneralizedTime(String name, String typeName, boolean optional) {
		// Same as the four-argument form with no default value.
		this(name, typeName, optional, null);
	}

	/**
	 * Instantiates a new undefined <code>ASNGeneralizedTime</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @param	typeName The name of the ASN type represented by this object.
	 * @param	optional Indicate if this object is optional (must be used
	 * when reading ASN).
	 * @param 	defaultValue The default value for this ASNObject.
	 * @see sopra.atljava.asn1.ASNObject#ASNObject(String, String)
	 */
	public ASNGeneralizedTime(String name, String typeName, boolean optional,
		Object defaultValue)
	{
		super(name, typeName, optional, defaultValue);
		// Clears the superclass tags first, so the universal tag below becomes the only expected
		// one.
		resetTags();
		// Universal tag number 24 is GeneralizedTime. It must come after resetTags or it would be
		// cleared.
		addExpectedTag(new ASNTag(ASNTag.UNIVERSAL, ASNTag.UNDEFINED, ASNTag.GENERALIZED_TIME));
	}

	/**
	 * Instantiates a copy of an existing <code>ASNGeneralizedTime</code> object.
	 *
	 * @param asn The <code>ASNGeneralizedTime</code> object to copy.
	 * @throws CloneNotSupportedException If an error occurs while copying
	 * this object.
	 */
	public ASNGeneralizedTime(ASNGeneralizedTime asn)
		throws CloneNotSupportedException
	{ super(asn); }
}
