package sopra.atljava.asn1;

/**
 * The <code>ASNBMPString</code> class represent the <code>BMPString</code> datatype
 * of the abstract syntax notation (<code>ASN.1</code>). Internally, a
 * <code>BMPString</code> is represented as a 16-bit character array, no more.
 * <p><strong>Doesn't support subtyping for now !</strong></p>
 * @see sopra.atljava.asn1.ASNObject
 */
public class ASNBMPString extends ASNString
{
	/**
	 * Instantiates a new undefined <code>BMPString</code> object.
	 * @see #ASNBMPString(String)
	 */
	public ASNBMPString() { this((String)null); }

	/**
	 * Instantiates a new undefined <code>BMPString</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @see #ASNBMPString(String, String)
	 */
	public ASNBMPString(String name) { this(name, "BMPString"); }

	/**
	 * Instantiates a new undefined <code>BMPString</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @param	typeName The name of the ASN type represented by this object.
	 * @see #ASNBMPString(String, String, boolean, Object)
	 */
	public ASNBMPString(String name, String typeName) {
		// Not optional, with no default value.
		this(name, typeName, false, null);
	}

	/**
	 * Instantiates a new undefined <code>BMPString</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @param	typeName The name of the ASN type represented by this object.
	 * @param	tag The tag to use instead of the universal tag for this
	 * object.
	 * @see #ASNBMPString(String, String, ASNTag, boolean, Object)
	 */
	public ASNBMPString(String name, String typeName, ASNTag tag) {
		// Passes null as the default value, so nothing is substituted when the value is absent.
		this(name, typeName, tag, false, null);
	}

	/**
	 * Instantiates a new undefined <code>ASNBMPString</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @param	typeName The name of the ASN type represented by this object.
	 * @param	tag The tag to use instead of the universal tag for this
	 * object.
	 * @param	optional Indicate if this object is optional (must be used
	 * when reading ASN).
	 * @param 	defaultValue The default value for this ASNObject.
	 * @see #ASNBMPString(String, String, boolean, Object)
	 */
	public ASNBMPString(String name, String typeName, ASNTag tag,
		boolean optional, Object defaultValue)
	{
		// The tag is added after the delegated constructor has reset the tags. It is therefore
		// kept alongside universal tag 30 instead of replacing it.
		this(name, typeName, optional, defaultValue);
		addExpectedTag(tag);
	}

	/**
	 * Instantiates a new undefined <code>ASNBMPString</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @param	typeName The name of the ASN type represented by this object.
	 * @param	optional Indicate if this object is optional (must be used
	 * when reading ASN).
	 * @see #ASNBMPString(String, String)
	 */
	public ASNBMPString(String name, String typeName, boolean optional) {
		// Same as the four-argument form with no default value.
		this(name, typeName, optional, null);
	}

	/**
	 * Instantiates a new undefined <code>ASNBMPString</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @param	typeName The name of the ASN type represented by this object.
	 * @param	optional Indicate if this object is optional (must be used
	 * when reading ASN).
	 * @param 	defaultValue The default value for this ASNObject.
	 * @see sopra.atljava.asn1.ASNObject#ASNObject(String, String)
	 */
	public ASNBMPString(String name, String typeName, boolean optional,
		Object defaultValue)
	{
		super(name, typeName, optional, defaultValue);
		// resetTags clears the tags set up by the superclass constructor, so this object expects
		// only the universal tag below, plus any tag a delegating constructor adds afterwards.
		resetTags();
		// Universal tag number 30 is BMPString. Moving this call before resetTags would leave the
		// object with no expected tag.
		addExpectedTag(new ASNTag(ASNTag.UNIVERSAL, ASNTag.UNDEFINED, ASNTag.BMP_STRING));
	}

	/**
	 * Instantiates a copy of an existing <code>ASNBMPString</code> object.
	 *
	 * @param asn The <code>ASNBMPString</code> object to copy.
	 * @throws CloneNotSupportedException If an error occurs while copying
	 * this object.
	 */
	public ASNBMPString(ASNBMPString asn)
		throws CloneNotSupportedException
	{ super(asn); }

	/**
	 * Instantiates a new <code>ASNBMPString</code> object.
	 * @param n An Nothing object indicating that the parameters should
	 * be taken from the RES_<lang> file.
	 * @see sopra.atljava.asn1.ASNObject#ASNObject(Nothing)
	 */
  public ASNBMPString(Nothing n)
  { super(n); }
}
