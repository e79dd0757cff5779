package sopra.atljava.asn1;

/**
 * The <code>ASNIA5String</code> class represent the <code>IA5String</code> datatype
 * of the abstract syntax notation (<code>ASN.1</code>). Internally, a
 * <code>IA5String</code> is represented as a 8-bit character array, no more.
 * <p><strong>Doesn't support subtyping for now !</strong></p>
 * @see sopra.atljava.asn1.ASNObject
 */
public class ASNIA5String extends ASNString
{
	/**
	 * Instantiates a new undefined <code>IA5String</code> object.
	 * @see #ASNIA5String(String)
	 */
	public ASNIA5String() { this((String)null); }

	/**
	 * Instantiates a new undefined <code>IA5String</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @see #ASNIA5String(String, String)
	 */
	public ASNIA5String(String name) { this(name, "IA5String"); }

	/**
	 * Instantiates a new undefined <code>IA5String</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @param	typeName The name of the ASN type represented by this object.
	 * @see #ASNIA5String(String, String, boolean, Object)
	 */
	public ASNIA5String(String name, String typeName) {
		// Not optional, with no default value.
		this(name, typeName, false, null);
	}

	/**
	 * Instantiates a new undefined <code>IA5String</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @param	typeName The name of the ASN type represented by this object.
	 * @param	tag The tag to use instead of the universal tag for this
	 * object.
	 * @see #ASNIA5String(String, String, ASNTag, boolean, Object)
	 */
	public ASNIA5String(String name, String typeName, ASNTag tag) {
		// Passes null as the default value, so nothing is substituted when the value is absent.
		this(name, typeName, tag, false, null);
	}

	/**
	 * Instantiates a new undefined <code>ASNIA5String</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @param	typeName The name of the ASN type represented by this object.
	 * @param	tag The tag to use instead of the universal tag for this
	 * object.
	 * @param	optional Indicate if this object is optional (must be used
	 * when reading ASN).
	 * @param 	defaultValue The default value for this ASNObject.
	 * @see #ASNIA5String(String, String, boolean, Object)
	 */
	public ASNIA5String(String name, String typeName, ASNTag tag,
		boolean optional, Object defaultValue)
	{
		// The tag is added after the delegated constructor has reset the tags. It is therefore
		// kept alongside universal tag 22 instead of replacing it.
		this(name, typeName, optional, defaultValue);
		addExpectedTag(tag);
	}

	/**
	 * Instantiates a new undefined <code>ASNIA5String</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @param	typeName The name of the ASN type represented by this object.
	 * @param	optional Indicate if this object is optional (must be used
	 * when reading ASN).
	 * @see #ASNIA5String(String, String)
	 */
	public ASNIA5String(String name, String typeName, boolean optional) {
		// Same as the four-argument form with no default value.
		this(name, typeName, optional, null);
	}

	/**
	 * Instantiates a new undefined <code>ASNIA5String</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @param	typeName The name of the ASN type represented by this object.
	 * @param	optional Indicate if this object is optional (must be used
	 * when reading ASN).
	 * @param 	defaultValue The default value for this ASNObject.
	 * @see sopra.atljava.asn1.ASNObject#ASNObject(String, String)
	 */
	public ASNIA5String(String name, String typeName, boolean optional,
		Object defaultValue)
	{
		super(name, typeName, optional, defaultValue);
		// resetTags clears the tags set up by the superclass constructor, so this object expects
		// only the universal tag below, plus any tag a delegating constructor adds afterwards.
		resetTags();
		// Universal tag number 22 is IA5String. Moving this call before resetTags would leave the
		// object with no expected tag.
		addExpectedTag(new ASNTag(ASNTag.UNIVERSAL, ASNTag.UNDEFINED, ASNTag.IA5_STRING));
	}

	/**
	 * Instantiates a copy of an existing <code>ASNIA5String</code> object.
	 *
	 * @param asn The <code>ASNIA5String</code> object to copy.
	 * @throws CloneNotSupportedException If an error occurs while copying
	 * this object.
	 */
	public ASNIA5String(ASNIA5String asn)
		throws CloneNotSupportedException
	{ super(asn); }

	/**
	 * Instantiates a new <code>ASNIA5String</code> object.
	 * @param n An Nothing object indicating that the parameters should
	 * be taken from the RES_<lang> file.
	 * @see sopra.atljava.asn1.ASNObject#ASNObject(Nothing)
	 */
  public ASNIA5String(Nothing n)
  { super(n); }
}
