package sopra.atljava.asn1;

import sopra.atljava.util.ByteArray;
import sopra.atljava.util.Res;

/**
 * The ASNOctetString class provides a capability to construct a OctetString-typed tagged
 * value.
 * 
 */
public class ASNOctetString extends ASNValueObject {

    /**
     * Constructs an ASNOctetString object with a default name and type name.
     */
    public ASNOctetString() {
        // The cast is needed because the String, copy and Nothing constructors all accept a bare
        // null.
        this((String) null);
    }

    /**
     * Constructs an ASNOctetString object with a default type name.
     * 
     * @param name
     *            The name to give the new ASNOctetString.
     */
    public ASNOctetString(String name) {
        this(name, "OCTET STRING");
    }

    /**
     * Constructs an ASNOctetString object.
     * 
     * @param name
     *            The name to give the new ASNOctetString.
     * @param typeName
     *            The type name to give the new ASNOctetString.
     */
    public ASNOctetString(String name, String typeName) {
        this(name, typeName, false, null);
    }

    /**
     * Constructs an ASNOctetString object.
     * 
     * @param name
     *            The name to give the new ASNOctetString.
     * @param typeName
     *            The type name to give the new ASNOctetString.
     * @param tag
     *            The tag to use in encoding the new ASNOctetString.
     */
    public ASNOctetString(String name, String typeName, ASNTag tag) {
        this(name, typeName, tag, false, null);
    }

    /**
     * Constructs an ASNOctetString object.
     * 
     * @param name
     *            The name to give the new ASNOctetString.
     * @param typeName
     *            The type name to give the new ASNOctetString.
     * @param tag
     *            The tag to use in encoding the new ASNOctetString.
     * @param isOptional
     *            <code>true</code>, if the new ASNOctetString is an optional element of a
     *            sequence; <code>false</code> otherwise.
     * @param defaultValue
     *            An object containing the default value for this object, if it has one.
     */
    public ASNOctetString(String name, String typeName, ASNTag tag, boolean isOptional,
            Object defaultValue) {
        this(name, typeName, isOptional, defaultValue);
        // Added after the delegated constructor, the given tag goes to the head of the list and
        // becomes the outermost tag. For example, T gives [T, (0, -1, 4)]. A null tag is skipped,
        // which leaves only the universal tag.
        addExpectedTag(tag);
    }

    /**
     * Constructs an ASNOctetString with the given name and type name, and indicates if this new
     * object is an optional element of a sequence.
     * 
     * @param name
     *            The name to give the new ASNOctetString.
     * @param typeName
     *            The type name to give the new ASNOctetString.
     * @param isOptional
     *            <code>true</code>, if the new ASNOctetString is an optional element of a
     *            sequence; <code>false</code> otherwise.
     */
    public ASNOctetString(String name, String typeName, boolean isOptional) {
        this(name, typeName, isOptional, null);
    }

    /**
     * Constructs an ASNOctetString with the given name and type name, indicates if this new
     * object is an optional element of a sequence and sets the default value.
     * 
     * @param name
     *            The name to give the new ASNOctetString.
     * @param typeName
     *            The type name to give the new ASNOctetString.
     * @param isOptional
     *            <code>true</code>, if the new ASNOctetString is an optional element of a
     *            sequence; <code>false</code> otherwise.
     * @param defaultValue
     *            An object containing the default value for this octet string object, if it has
     *            one.
     */
    public ASNOctetString(String name, String typeName, boolean isOptional,
            Object defaultValue) {
        super(name, typeName, isOptional, defaultValue);

        // There is only one expected tag for objects of this class:
        // universal class, form left open, tag number 4
        resetTags();
        // Clearing first drops any tags the superclass constructors added, so this is the only
        // universal tag. Because the form is -1, the first successful setNextTag copies it from
        // the tag that was read.
        addExpectedTag(new ASNTag(ASNTag.UNIVERSAL, ASNTag.UNDEFINED, ASNTag.OCTET_STRING));
    }

    /**
     * Copy constructor.
     * 
     * @exception CloneNotSupportedException
     *                if the clone is not supported.
     */
    public ASNOctetString(ASNOctetString anEle)
        throws CloneNotSupportedException {

        // The name, flags, set state and tags come from anEle through the superclass chain. The
        // universal tag is not added again.
        super(anEle);
    }

    /**
     * Implements a special constructor that prevents subclasses from calling code that they shouldn't
     * call.
     * 
     * @param n
     *            This is not used.
     */
    public ASNOctetString(Nothing n) {
	// This constructor adds no expected tag of its own.
	super(n);
    }

    /**
     * Returns the value of this object.
     * 
     * @return the value of this object is a ByteArray.
     */
    public ByteArray getValueAsByteArray() {
        // The cast holds for values stored through setValue, which admits only a ByteArray or
        // null.
        return (ByteArray) getValue();
    }

    /**
     * Returns the default value of this object.
     * 
     * @return the default value of this object is a ByteArray.
     */
    public ByteArray getDefaultValueAsByteArray() {
        // The same holds for defaults stored through setDefaultValue.
        return (ByteArray) getDefaultValue();
    }

    /**
     * Sets the value of this object.
     * 
     * @param value
     *            the object containing the new value.
     */
    public void setValue(Object value)
            throws ASNException {
        // null passes the check, so a value can be cleared. Any other type than ByteArray is
        // rejected before the superclass stores anything.
        if ((value instanceof ByteArray) == false && value != null) {
            throw new ASNException(Res.getIntl("ASN", "BadValueType", new Object[]{"ByteArray",
                    value.getClass().getName()}));
        }

        super.setValue(value);
    }

    /**
     * Sets the default value of this object.
     * 
     * @param defaultValue
     *            the object containing the new default value.
     */
    public void setDefaultValue(Object defaultValue)
            throws ASNException {
        // Same rule as setValue: only a ByteArray or null is accepted.
        if ((defaultValue instanceof ByteArray) == false && defaultValue != null) {
            throw new ASNException(Res.getIntl("ASN", "BadValueType", new Object[]{"ByteArray",
                    defaultValue.getClass().getName()}));
        }

        super.setDefaultValue(defaultValue);
    }

}
