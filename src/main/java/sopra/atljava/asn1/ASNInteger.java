package sopra.atljava.asn1;

import java.math.BigInteger;

import sopra.atljava.util.Res;

/**
 * The <code>ASNInteger</code> class represent the <code>INTEGER</code>
 * datatype of the abstract syntax notation (<code>ASN.1</code>). Internally, an
 * <code>INTEGER</code> value is held as a <code>BigInteger</code>.
 * @see sopra.atljava.asn1.ASNObject
 */
public class ASNInteger extends ASNValueObject
{
	/**
	 * Instantiates a new undefined <code>INTEGER</code> object.
	 * @see #ASNInteger(String)
	 */
	public ASNInteger() { this((String)null); }

	/**
	 * Instantiates a new undefined <code>INTEGER</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @see #ASNInteger(String, String)
	 */
	public ASNInteger(String name) { this(name, "INTEGER"); }

	/**
	 * Instantiates a new undefined <code>INTEGER</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @param	typeName The name of the ASN type represented by this object.
	 * @see #ASNInteger(String, String, boolean, Object)
	 */
	public ASNInteger(String name, String typeName) {
		// Not optional, with no default value. getValueAsBigInteger therefore returns whatever the
		// superclass holds until a value is set.
		this(name, typeName, false, null);
	}

	/**
	 * Instantiates a new undefined <code>INTEGER</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @param	typeName The name of the ASN type represented by this object.
	 * @param	tag The tag to use instead of the universal tag for this
	 * object.
	 * @see #ASNInteger(String, String, ASNTag, boolean, Object)
	 */
	public ASNInteger(String name, String typeName, ASNTag tag) {
		// The tagged form is also not optional and has no default.
		this(name, typeName, tag, false, null);
	}

	/**
	 * Instantiates a new undefined <code>ASNInteger</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @param	typeName The name of the ASN type represented by this object.
	 * @param	tag The tag to use instead of the universal tag for this
	 * object.
	 * @param	optional Indicate if this object is optional (must be used
	 * when reading ASN).
	 * @param 	defaultValue The default value for this ASNObject.
	 * @see #ASNInteger(String, String, boolean, Object)
	 */
	public ASNInteger(String name, String typeName, ASNTag tag,
		boolean optional, Object defaultValue)
	{
		// The tag is added once the delegated constructor has reset the tags, so it sits next to
		// universal tag 2 instead of replacing it.
		this(name, typeName, optional, defaultValue);
		// Called after construction of the base object, so the tag is kept in addition to the
		// universal one.
		addExpectedTag(tag);
	}

	/**
	 * Instantiates a new undefined <code>INTEGER</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @param	typeName The name of the ASN type represented by this object.
	 * @param	optional Indicate if this object is optional (must be used
	 * when reading ASN).
	 * @param 	defaultValue The default value for this ASNObject.
	 * @see sopra.atljava.asn1.ASNObject#ASNObject(String, String)
	 */
	public ASNInteger(String name, String typeName, boolean optional,
		Object defaultValue)
	{
		// Values passed to setValue and setDefaultValue must be BigInteger or null. Any other type
		// is rejected with BadValueType before reaching the superclass.
		super(name, typeName, optional, defaultValue);
		// Clears the superclass tags first, so the universal tag below becomes the only expected
		// one. Reversing the two calls would leave no expected tag.
		resetTags();
		// Universal tag number 2 is INTEGER. Unlike the string types, the second field here is 0
		// rather than -1.
		addExpectedTag(new ASNTag(ASNTag.UNIVERSAL, ASNTag.PRIMITIVE, ASNTag.INTEGER));
	}

	/**
	 * Instantiates a copy of an existing <code>ASNInteger</code> object.
	 *
	 * @param asn The <code>ASNInteger</code> object to copy.
	 * @throws CloneNotSupportedException If an error occurs while copying
	 * this object.
	 */
	public ASNInteger(ASNInteger asn)
		throws CloneNotSupportedException
	{ super(asn); }

	/**
	 * Returns the BigInteger corresponding to this object's value.
	 * @return The BigInteger corresponding to this object's value.
	 */
	public BigInteger getValueAsBigInteger()
	{ return (BigInteger)getValue(); }

	/**
	 * Returns the BigInteger corresponding to this object's default
	 * value.
	 * @return The BigInteger corresponding to this object's default
	 * value.
	 */
	public BigInteger getDefaultValueAsBigInteger()
	{ return (BigInteger)getDefaultValue(); }

	/**
	 * Sets a new value for this object.
	 *
	 * @param value The new value for this object, as an Object of any type. If
	 * the Object is not of the expected class the method will thrown a
	 * ASNException text transaction.
	 * @throws ASNException Thrown if the object type doesn't match the
	 * expected Class, or for invalid content.
	 */
	public void setValue(Object value)
		throws ASNException
	{
		// Check value type
		if (!(value instanceof BigInteger) && value != null)
			throw new ASNException(Res.getIntl("ASN",
				"BadValueType", new Object[] { "BigInteger",
				value.getClass().getName() }));

		// Set value
		super.setValue(value);
	}

	/**
	 * Sets a new default value for this object.
	 *
	 * @param value The new value for this object, as an Object of any type. If
	 * the Object is not of the expected class the method will thrown a
	 * ASNException text transaction.
	 * @throws ASNException Thrown if the object type doesn't match the
	 * expected Class, or for invalid content.
	 */
	public void setDefaultValue(Object value)
		throws ASNException
	{
		// Check value type
		if (!(value instanceof BigInteger) && value != null)
			throw new ASNException(Res.getIntl("ASN",
				"BadValueType", new Object[] { "BigInteger",
				value.getClass().getName() }));

		// Set default value
		super.setDefaultValue(value);
	}
}
