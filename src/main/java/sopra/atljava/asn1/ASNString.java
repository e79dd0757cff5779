package sopra.atljava.asn1;

import sopra.atljava.util.Res;

/**
 * The ASNString class is the base class for objects that are string-like.
 * 
 */
public abstract class ASNString extends ASNValueObject {

    /**
     * Constructs an ASNString object.
     * 
     * @param typeName
     *            The type name to give the new ASNString.
     */
    public ASNString(String typeName) {
        this(typeName, false, null);
    }

    /**
     * Constructs an ASNString object.
     * 
     * @param typeName
     *            The type name to give the new ASNString.
     */
    public ASNString(String typeName, boolean isOptional, Object defaultValue) {
        this(null, typeName, isOptional, defaultValue);
    }

    /**
     * Constructs an ASNString object.
     * 
     * @param name
     *            The name to give the new ASNString.
     * @param typeName
     *            The type name to give the new ASNString.
     * @param isOptional
     *            <code>true</code>, if the new ASNString is an optional element of a
     *            sequence; <code>false</code> otherwise.
     * @param defaultValue
     *            An object containing the default value for this object, if it has one.
     */
    public ASNString(String name, String typeName, boolean isOptional, Object defaultValue) {
        super(name, typeName, isOptional, defaultValue);
    }

    /**
     * Copy constructor.
     * 
     * @param anEle
     *            the object to be cloned.
     * @exception CloneNotSupportedException
     *                if the clone is not supported.
     */
    public ASNString(ASNString anEle)
        throws CloneNotSupportedException {

        super(anEle);
    }

    public ASNString(Nothing n) {
        // Adds no name, type name or tag setup of its own.
        super(n);
    }
    
    /**
     * Obtains the value of this object.
     * 
     * @return the value of this object, as a String.
     */
    public String getValueAsString() {
        // The cast holds for values stored through setValue, which admits only a String or null.
        return (String) getValue();
    }

    /**
     * Obtains the default value of this object.
     * 
     * @return the default value of this object, as a String.
     */
    public String getDefaultValueAsString() {
        // The same holds for defaults stored through setDefaultValue.
        return (String) getDefaultValue();
    }

    /**
     * Sets the value of this object.
     * 
     * @param value
     *            the object containing the new value.
     */
    public void setValue(Object value)
            throws ASNException {
        // null passes the check, so a value can be cleared. Any type other than String is rejected
        // before the superclass stores it, and every string subclass inherits this rule.
        if ((value instanceof String) == false && value != null) {
            throw new ASNException(Res.getIntl("ASN", "BadValueType", new Object[]{"String",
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
        // Same rule as setValue: only a String or null is accepted.
        if ((defaultValue instanceof String) == false && defaultValue != null) {
            throw new ASNException(Res.getIntl("ASN", "BadValueType", new Object[]{"String",
                    defaultValue.getClass().getName()}));
        }

        super.setDefaultValue(defaultValue);
    }

}
