package sopra.atljava.asn1;

/**
 * The ASNObjectDecriptor class provides a capability to construct a ObjectDescriptor-typed
 * tagged value.
 * 
 */
public class ASNObjectDescriptor extends ASNString {

    /**
     * Constructs an ASNObjectDescriptor object with a default name and type name.
     */
    public ASNObjectDescriptor() {
        // The cast selects the String constructor over the copy constructor, which would otherwise
        // make a bare null ambiguous.
        this((String) null);
    }

    /**
     * Constructs an ASNObjectDescriptor object with a default type name.
     * 
     * @param name
     *            The name to give the new ASNObjectDescriptor.
     */
    public ASNObjectDescriptor(String name) {
        this(name, "ObjectDescriptor");
    }

    /**
     * Constructs a ASNObjectDescriptor object.
     * 
     * @param name
     *            The name to give the new ASNObjectDescriptor.
     * @param typeName
     *            The type name to give the new ASNObjectDescriptor.
     */
    public ASNObjectDescriptor(String name, String typeName) {
        this(name, typeName, false, null);
    }

    /**
     * Constructs a ASNObjectDescriptor object.
     * 
     * @param name
     *            The name to give the new ASNObjectDescriptor.
     * @param typeName
     *            The type name to give the new ASNObjectDescriptor.
     * @param tag
     *            The tag to use in encoding the new ASNObjectDescriptor.
     */
    public ASNObjectDescriptor(String name, String typeName, ASNTag tag) {
        this(name, typeName, tag, false, null);
    }

    /**
     * Constructs a ASNObjectDescriptor object.
     * 
     * @param name
     *            The name to give the new ASNObjectDescriptor.
     * @param typeName
     *            The type name to give the new ASNObjectDescriptor.
     * @param tag
     *            The tag to use in encoding the new ASNObjectDescriptor.
     * @param isOptional
     *            <code>true</code>, if the new ASNObjectDescriptor is an optional element
     *            of a sequence; <code>false</code> otherwise.
     * @param defaultValue
     *            An object containing the default value for this object, if it has one.
     */
    public ASNObjectDescriptor(String name, String typeName, ASNTag tag, boolean isOptional, Object defaultValue) {
        this(name, typeName, isOptional, defaultValue);
        // Added after the delegated constructor, the given tag sits at the head of the list as the
        // outermost tag. For example, a tag T gives [T, (0, -1, 7)]. A null tag is skipped, so
        // only the universal tag remains.
        addExpectedTag(tag);
    }

    /**
     * Constructs a ASNObjectDescriptor with the given name and type name, and indicates if this
     * new object is an optional element of a sequence.
     * 
     * @param name
     *            The name to give the new ASNObjectDescriptor.
     * @param typeName
     *            The type name to give the new ASNObjectDescriptor.
     * @param isOptional
     *            <code>true</code>, if the new ASNObjectDescriptor is an optional element
     *            of a sequence; <code>false</code> otherwise.
     */
    public ASNObjectDescriptor(String name, String typeName, boolean isOptional) {
        this(name, typeName, isOptional, null);
    }

    /**
     * Constructs a ASNObjectDescriptor with the given name and type name, indicates if this new
     * object is an optional element of a sequence and sets the default value.
     * 
     * @param name
     *            The name to give the new ASNObjectDescriptor.
     * @param typeName
     *            The type name to give the new ASNObjectDescriptor.
     * @param isOptional
     *            true, if the new ASNObjectDescriptor is an optional element of a sequence.
     * @param defaultValue
     *            An object containing the default value for this string object, if it has
     *            one.
     */
    public ASNObjectDescriptor(String name, String typeName, boolean isOptional, Object defaultValue) {
        super(name, typeName, isOptional, defaultValue);

        // There is only one expected tag for objects of this class:
        // universal class, form left open, tag number 7
        resetTags();
        // Clearing first removes any tags the superclass constructors added, leaving this as the
        // only universal tag. The form is -1, so the first successful setNextTag takes it from the
        // tag that was read.
        addExpectedTag(new ASNTag(ASNTag.UNIVERSAL,
								  ASNTag.UNDEFINED,
								  ASNTag.OBJECT_DESCRIPTOR));
    }

    /**
     * Copy constructor.
     * 
     * @exception CloneNotSupportedException
     *                if the clone is not supported.
     */
    public ASNObjectDescriptor(ASNObjectDescriptor anEle)
        throws CloneNotSupportedException {

        // The name, flags, set state and tags all come from anEle via the superclass chain. No
        // universal tag is added again.
        super(anEle);
    }

}
