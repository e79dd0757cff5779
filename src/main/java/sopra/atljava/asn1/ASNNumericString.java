package sopra.atljava.asn1;

/**
 * The ASNNumericString class provides a capability to construct a NumericString-type tagged
 * value.
 * 
 */
public class ASNNumericString extends ASNString {

    /**
     * Constructs an ASNNumericString object with a default name and type name.
     */
    public ASNNumericString() {
        // The cast selects the String constructor; a bare null would be ambiguous with the copy
        // constructor.
        this((String) null);
    }

    /**
     * Constructs an ASNNumericString object with a default type name.
     * 
     * @param name
     *            The name to give the new ASNNumericString.
     */
    public ASNNumericString(String name) {
        this(name, "NumericString");
    }

    /**
     * Constructs an ASNNumericString object.
     * 
     * @param name
     *            The name to give the new ASNNumericString.
     * @param typeName
     *            The type name to give the new ASNNumericString.
     */
    public ASNNumericString(String name, String typeName) {
        this(name, typeName, false, null);
    }

    /**
     * Constructs an ASNNumericString object.
     * 
     * @param name
     *            The name to give the new ASNNumericString.
     * @param typeName
     *            The type name to give the new ASNNumericString.
     * @param tag
     *            The tag to use in encoding the new ASNNumericString.
     */
    public ASNNumericString(String name, String typeName, ASNTag tag) {
        this(name, typeName, tag, false, null);
    }

    /**
     * Constructs an ASNNumericString object.
     * 
     * @param name
     *            The name to give the new ASNNumericString.
     * @param typeName
     *            The type name to give the new ASNNumericString.
     * @param tag
     *            The tag to use in encoding the new ASNNumericString.
     * @param isOptional
     *            <code>true</code>, if the new ASNNumericString-type object is an optional
     *            element of a sequence; <code>false</code> otherwise.
     * @param defaultValue
     *            An object containing the default value for this object, if it has one.
     */
    public ASNNumericString(String name, String typeName, ASNTag tag, boolean isOptional, Object defaultValue) {
        this(name, typeName, isOptional, defaultValue);
        // The given tag is added after the delegated constructor, so it goes to the head of the
        // list and becomes the outermost tag. For example, a tag T gives the list [T, (0, -1,
        // 18)]. A null tag is skipped, which leaves only the universal tag.
        addExpectedTag(tag);
    }

    /**
     * Constructs an ASNNumericString object with the given name and type name, and indicates if
     * this new object is an optional element of a sequence.
     * 
     * @param name
     *            The name to give the new ASNNumericString.
     * @param typeName
     *            The type name to give the new ASNNumericString.
     * @param isOptional
     *            <code>true</code>, if the new ASNNumericString-type object is an optional
     *            element of a sequence; <code>false</code> otherwise.
     */
    public ASNNumericString(String name, String typeName, boolean isOptional) {
        this(name, typeName, isOptional, null);
    }

    /**
     * Constructs an ASNNumericString object with the given name and type name, indicates if this
     * new object is an optional element of a sequence and sets the default value.
     * 
     * @param name
     *            The name to give the new ASNNumericString.
     * @param typeName
     *            The type name to give the new ASNNumericString.
     * @param isOptional
     *            <code>true</code>, if the new ASNNumericString-type object is an optional
     *            element of a sequence; <code>false</code> otherwise.
     * @param defaultValue
     *            An object containing the default value for this object, if it has one.
     */
    public ASNNumericString(String name, String typeName, boolean isOptional, Object defaultValue) {
        super(name, typeName, isOptional, defaultValue);

        // There is only one expected tag for objects of this class:
        // universal class, form left open, tag number 18
        resetTags();
        // Clearing first drops any tags the superclass constructors may have added, so this
        // universal tag is the only one. Because the form is -1, the first successful setNextTag
        // fills it in from the tag actually read.
        addExpectedTag(new ASNTag(ASNTag.UNIVERSAL,
								  ASNTag.UNDEFINED,
								  ASNTag.NUMERIC_STRING));
    }

    /**
     * Copy constructor.
     * 
     * @exception CloneNotSupportedException
     *                if the clone is not supported.
     */
    public ASNNumericString(ASNNumericString anEle)
        throws CloneNotSupportedException {

        // The name, type name, optional flag, set state and tags all come from anEle through the
        // superclass chain. The universal tag is not added again here.
        super(anEle);
    }

}
