package sopra.atljava.asn1;

import sopra.atljava.util.Res;

/**
 * The ASNObjectIdentifier class provides a capability to construct a ObjectIdentifier-typed
 * tagged value.
 * 
 */
public class ASNObjectIdentifier extends ASNValueObject {

    /**
     * Constructs an ASNObjectIdentifier object with a default name and type name.
     */
    public ASNObjectIdentifier() {
        // The cast selects the String constructor; a bare null would also match the copy
        // constructor.
        this((String) null);
    }

    /**
     * Constructs an ASNObjectIdentifier object with a default type name.
     * 
     * @param name
     *            The name to give the new ASNObjectIdentifier.
     */
    public ASNObjectIdentifier(String name) {
        this(name, "OBJECT IDENTIFIER");
    }

    /**
     * Constructs a ASNObjectIdentifier object.
     * 
     * @param name
     *            The name to give the new ASNObjectIdentifier.
     * @param typeName
     *            The type name to give the new ASNObjectIdentifier.
     */
    public ASNObjectIdentifier(String name, String typeName) {
        this(name, typeName, false, null);
    }

    /**
     * Constructs a ASNObjectIdentifier object.
     * 
     * @param name
     *            The name to give the new ASNObjectIdentifier.
     * @param typeName
     *            The type name to give the new ASNObjectIdentifier.
     * @param tag
     *            The tag to use in encoding the new ASNObjectIdentifier.
     */
    public ASNObjectIdentifier(String name, String typeName, ASNTag tag) {
        this(name, typeName, tag, false, null);
    }

    /**
     * Constructs a ASNObjectIdentifier object.
     * 
     * @param name
     *            The name to give the new ASNObjectIdentifier.
     * @param typeName
     *            The type name to give the new ASNObjectIdentifier.
     * @param tag
     *            The tag to use in encoding the new ASNObjectIdentifier.
     * @param isOptional
     *            <code>true</code>, if the new ASNObjectIdentifier is an optional element
     *            of a sequence; <code>false</code> otherwise.
     * @param defaultValue
     *            An object containing the default value for this object, if it has one.
     */
    public ASNObjectIdentifier(String name, String typeName, ASNTag tag, boolean isOptional, Object defaultValue) {
        this(name, typeName, isOptional, defaultValue);
        // The given tag is added after the universal tag, so it goes to the head of the list and
        // is the outermost. For example, T gives [T, (0, 0, 6)]. A null tag is skipped.
        addExpectedTag(tag);
    }

    /**
     * Constructs a ASNObjectIdentifier with the given name and type name, indicates if this new
     * object is an optional element of a sequence and sets the default value.
     * 
     * @param name
     *            The name to give the new ASNObjectIdentifier.
     * @param typeName
     *            The type name to give the new ASNObjectIdentifier.
     * @param isOptional
     *            <code>true</code>, if the new ASNObjectIdentifier is an optional element
     *            of a sequence; <code>false</code> otherwise.
     * @param defaultValue
     *            An object containing the default value for this string object, if it has
     *            one.
     */
    public ASNObjectIdentifier(String name, String typeName, boolean isOptional, Object defaultValue) {
        super(name, typeName, isOptional, defaultValue);

        // There is only one expected tag for objects of this class:
        // universal class, form 0, tag number 6
        resetTags();
        // Unlike the string types, the form here is fixed at 0 rather than -1, so setNextTag never
        // fills it in from the read tag. Clearing first discards anything the superclass
        // constructors added.
        addExpectedTag(new ASNTag(ASNTag.UNIVERSAL, ASNTag.PRIMITIVE, ASNTag.OID));
    }

    /**
     * Copy constructor.
     * 
     * @param anEle
     *            the object to be cloned.
     * @exception CloneNotSupportedException
     *                if the clone is not supported.
     */
    public ASNObjectIdentifier(ASNObjectIdentifier anEle)
        throws CloneNotSupportedException {

        // The tags and flags come from anEle through the superclass chain; the universal tag is
        // not added again.
        super(anEle);
    }

    /**
     * Returns the value of this object.
     * 
     * @return the value of this object is a String.
     */
    public String getValueAsString() {
        // The cast holds for values stored through setValue, which admits only a String or null.
        return (String) getValue();
    }

    /**
     * Sets the value of this object.
     * 
     * @param value
     *            the string containing the OID.
     */
    public void setValue(Object value)
            throws ASNException {
        // null passes this check, so a value can be cleared. Any type other than String is
        // rejected before the superclass stores it.
        if ((value instanceof String) == false && value != null) {
            throw new ASNException(Res.getIntl("ASN", "BadValueType", new Object[]{"OID String",
                    value.getClass().getName()}));
        }

        super.setValue(value);
    }

    /**
     * Sets the default value of this object.
     * 
     * @param defaultValue
     *            the string containing the OID.
     */
    public void setDefaultValue(Object defaultValue)
            throws ASNException {
        // Same rule as setValue: only a String or null is accepted.
        if ((defaultValue instanceof String) == false && defaultValue != null) {
            throw new ASNException(Res.getIntl("ASN", "BadValueType", new Object[]{"OID String",
                    defaultValue.getClass().getName()}));
        }

        super.setDefaultValue(defaultValue);
    }

}
