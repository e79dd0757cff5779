package sopra.atljava.asn1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.util.EmptyStackException;
import java.util.LinkedList;

import sopra.atljava.util.Res;

/**
 * The ASNObject class extends the Object class to support the ASN.1 standard. It
 * provides a name for the ASNObject and a type name for the type of object that is
 * represented.
 * 
 */
public abstract class ASNObject {

    /**
     * The name for this object.
     */
    private String name;

    /**
     * The type name for this object.
     */
    private String typeName = "Object";

    /**
     * Indicates whether or not this object is an optional element of a sequence.
     */
    private boolean isOptional = false;

    /**
     * Stores the encoding of the object.
     */
    private byte[] encoded = null;

    /**
     * Stores the type of encoding used to encode the object.
     */
    private String defaultEncoding = ASNOutputStream.DER_TYPE;

    /**
     * Stores the list of ASNTag objects that this ASNObject expects to occur next in its encoded
     * form.
     */
    private LinkedList tags = new LinkedList();

    /**
     * Stores the index of the next tag that should be returned by the getNextTag method.
     */
    private int nextTagIndex = 0;

    /**
     * Stores a value that indicates whether this object was actually constructed from encoded data
     * or was set by the application.
     */
    private boolean isSet = false;

    /**
     * Creates an ASNObject with a type name.
     * 
     * @param typeName
     *            The type name for the new ASNObject.
     */
    public ASNObject(String typeName) {
        this(typeName, false);
    }

    /**
     * Creates an ASNObject with a type name and with a flag indicating if the object is an optional
     * element of a sequence.
     * 
     * @param typeName
     *            The type name for the new ASNObject.
     * @param isOptional
     *            Indicates whether this ASNObject is an optional element of a sequence.
     */
    public ASNObject(String typeName, boolean isOptional) {
        this(null, typeName, isOptional);
    }

    /**
     * Creates an ASNObject with a name and type name.
     * 
     * @param name
     *            The name for the new ASNObject.
     * @param typeName
     *            The type name for the new ASNObject.
     * @param isOptional
     *            Indicates whether this ASNObject is an optional element of a sequence.
     */
    public ASNObject(String name, String typeName, boolean isOptional) {
        setASNName(name);
        setTypeName(typeName);
        this.isOptional = isOptional;
    }

    /**
     * Copy constructor that implements cloning.
     * 
     * @param anEle
     *            the object to be cloned.
     */
    public ASNObject(ASNObject anEle) {
        // The cached encoding and the default encoding are not carried over, so the copy starts
        // with no cached bytes and with DER.
        this(anEle.getASNName(), anEle.getTypeName(), anEle
                .isOptional());

	//
	// set the expected tags.
	anEle.toFirstTag();
	// Walking anEle with getNextTag puts copies of its ASNTag objects in this list, so a class
	// or form that setNextTag fills in later shows only in the object that read it.
	// Whatever position anEle's cursor had, it is left at its first tag, and the copy's cursor
	// starts at 0.
	while ( anEle.hasMoreTags() )
	    tags.add(new ASNTag(anEle.getNextTag()));
	anEle.toFirstTag();

        // isSet is overridden by subclasses. For a structure whose components are all set, the
        // copy's own flag becomes true even when anEle's own flag was false.
        isSet = anEle.isSet();
    }

    /**
     * Implements a special constructor that prevents subclasses from calling code that they
     * shouldn't call.
     * 
     * @param n
     *            This is not used.
     */
    public ASNObject(Nothing n) {
    }

    /**
     * Returns the type name of this object.
     * 
     * @return a String containing the type name of this ASNObject.
     */
    public String getTypeName() {
        // Throws NullPointerException if the type name was set to null.
        return new String(typeName);
    }

    /**
     * Sets the type name of this object.
     * 
     * @param typeName
     *            the new type name of this object.
     */
    public void setTypeName(String typeName) {
        if (typeName == null)
            this.typeName = null;
        else
            this.typeName = new String(typeName);
    }

    /**
     * Returns the ASN name of this object.
     * 
     * @return a String containing the ASN name of this ASNObject.
     */
    public String getASNName() {
        if (name == null)
            return null;
        return new String(name);
    }

    /**
     * Sets the ASN name for this object.
     * 
     * @param name
     *            the new ASN.1 name for this object.
     */
    public void setASNName(String name) {
        if (name == null)
            this.name = null;
        else
            this.name = new String(name);
    }

    /**
     * Indicates whether this object is an optional element of a sequence.
     * 
     * @return <code>true</code>, if this object is an optional element of a sequence;
     *         <code>false</code>, otherwise.
     */
    public boolean isOptional() {
        return isOptional;
    }

    /**
     * Sets the optional attribute of this object.
     * 
     * @param isOptional
     *            <code>true</code> to make this object optional; <code>false</code> to make it
     *            mandatory.
     */
    public void setOptional(boolean isOptional) {
        this.isOptional = isOptional;
    }

    /**
     * Returns an array of bytes containing the encoding of this object in the default
     * encoding for this object.
     * 
     * @return The encoded representation of this ASNObject.
     */
    public byte[] getEncoded() {

        // A cached encoding from setEncoded is returned as the same array, so changes the caller
        // makes alter the cache. Without a cache, every call encodes afresh in the default
        // encoding, and the result is not stored. NoSuchAlgorithmException is turned into a
        // RuntimeException, so this method declares no checked exception.
        try {

            /*
             * If we have an encoded value simply return it
             */
            if (encoded != null)
                return encoded;

            /*
             * Otherwise create the ASN.1 package with our default encoding type and have it encoded.
             */
            return getEncoded(defaultEncoding);
        }

        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Returns an array of bytes containing the encoding of this object in the given encoding.
     * 
     * @param encoding
     *            The type of encoding to use in encoding the object.
     * 
     * @return An array of bytes representing this object encoded in the given encoding.
     * 
     * @exception NoSuchAlgorithmException
     *                if the given encoding type is not supported.
     */
    public byte[] getEncoded(String encoding)
            throws NoSuchAlgorithmException {

        // Any cached encoding is ignored here; the object is always written through a new stream.
        try {

            /*
             * Write the encoded representation of this object to a stream and return the array of
             * bytes that results.
             */
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ASNOutputStream out = ASNOutputStream.getInstance(encoding);
            out.init(bos);
            out.writeASNObject(this);
            // The bytes are taken before close, so anything close writes is not part of the
            // result.
            byte[] encoded = bos.toByteArray();
            out.close();
            return encoded;
        }

        catch (NoSuchAlgorithmException e) {
            // This is rethrown unchanged so callers can tell an unknown encoding apart from other
            // failures, which become RuntimeException.
            throw e;
        }

        catch (java.io.IOException e) {

            // this should not happen
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }

        catch (java.security.GeneralSecurityException e) {

            // this should not happen
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Forces an encoding to be used for this object.
     * 
     * @param value
     *            The encoded bytes.
     * @param encoding
     *            The encoding to be used.
     * 
     * @exception NoSuchAlgorithmException
     *                if the encoding type is not supported.
     */
    public void setEncoded(byte[] value, String encoding)
            throws NoSuchAlgorithmException {

        //
        // Verify the request
        ASNInputStream.getInstance(encoding);

        //
        // Save the new encoding
        this.encoded = value;
        // The array is kept as given, not copied. From now on getEncoded() returns it unchanged.
        setDefaultEncoding(encoding);
    }

    /**
     * Returns the default encoding for this ASNObject.
     * 
     * @return The encoding type for this object.
     */
    public String getDefaultEncoding() {
        return defaultEncoding;
    }

    /**
     * Sets the type of encoding to use when getEncoded is called.
     * 
     * @param encoding
     *            The type of encoding to use.
     * 
     * @exception NoSuchAlgorithmException
     *                of the specified type of encoding is not supported.
     */
    public void setDefaultEncoding(String encoding)
            throws NoSuchAlgorithmException {

        // The name is checked against ASNInputStream before it is stored, so an unsupported name
        // leaves the old default in place.
        ASNInputStream.getInstance(encoding);
        this.defaultEncoding = encoding;
    }

    /**
     * Indicates whether this object expects to read any more tags.
     * 
     * @return <code>true</code>, if this object has more tags to read; <code>false</code>,
     *         otherwise.
     */
    public boolean hasMoreTags() {

        /*
         * Do we have any tags to process
         */
        if (tags == null)
            return false;

        /*
         * Have we processed all our tags
         */
        if (tags.size() == 0)
            return false;

        /*
         * Have we gone past the end of the linked list
         */
        if (nextTagIndex == tags.size())
            return false;

        // The cursor counts the tags already consumed, and it is at the end only when it equals
        // the list size.
        return true;
    }

    /**
     * Returns the tag object that will be next read from the encoded stream.
     * 
     * @return An ASNTag object.
     * 
     * @exception EmptyStackException
     *                if there are no more tags.
     */
    public ASNTag peekNextTag()
            throws EmptyStackException {

        /*
         * Is there a tag to get
         */
        if (hasMoreTags() == false) {
            throw new EmptyStackException();
        }

        /*
         * Return the current element, leaving the index in place
         */
        return (ASNTag) tags.get(nextTagIndex);
    }

    /**
     * Returns the next tag object in sequence.
     * 
     * @return An ASNTag object.
     * 
     * @exception EmptyStackException
     *                if there are no more tags.
     */
    public ASNTag getNextTag()
            throws EmptyStackException {

        /*
         * Is there a tag to get
         */
        if (hasMoreTags() == false) {
            throw new EmptyStackException();
        }

        /*
         * Return the current element and update the index
         */
        return (ASNTag) tags.get(nextTagIndex++);
    }

    /**
     * Return the outermost explictly tagged tag.
     * 
     * @return an ASNTag to the outermost explictly tagged tag, or <code>null</code> if this
     *         object handler is not explicitly tagged.
     * @exception EmptyStackException
     *                if this object handler has no tags.
     */
    public ASNTag peekFirstExplicitTag() throws EmptyStackException {
	// The search starts at the outermost tag and ignores the cursor, so the answer is the same at
	// any point during reading.
	if (tags == null || tags.size() == 0)
	    throw new EmptyStackException();
	
	/*
	 * Find the first explit tag
	 */
	for (int i = 0; i < tags.size(); i++) {
	    ASNTag tag = (ASNTag) tags.get(i);
	    if (tag.isExplicit())
		return tag;
	}

	//
	// This object handler is not explicitly tagged, so return null
	// to indicate this.
	return null;
    }

    /**
     * Reads am ASNTag object and match it against the next expected tag. If they do not match
     * then an exception is thrown. If the expected tag did not completely specify the tag
     * class, form and value, these items are set to the values from the read tag.
     * 
     * @param tag
     *            the tag that was read and needs to be matched against the class, form and
     *            value from the next expected tag.
     * 
     * @exception ASNBadTagException
     *                if the class, form and value from the next expected tag do not match the
     *                read tag.
     * @exception EmptyStackException
     *                if there are no more tags to read.
     */
    public void setNextTag(ASNTag tag)
            throws ASNBadTagException, EmptyStackException {

        /*
         * Is there a tag to get
         */
        if (hasMoreTags() == false)
            throw new EmptyStackException();

        /*
         * Get the next tag object and make sure it matches the one we were given. An exception
         * will be thrown if the read tag doesn't match the expected tag.
         */
        ASNTag currTag = getNextTag();
        // getNextTag has already moved the cursor, so on a mismatch the expected tag is still
        // consumed. Call toFirstTag before trying again.
        if (currTag.equals(tag) == false) {
            throw new ASNBadTagException(Res.getIntl("ASN", "UnexpectedTag", new Object[]{
                    ASNTag.toString(currTag.getTagClass(), currTag.getForm(), currTag.getValue()),
                    ASNTag.toString(tag.getTagClass(), tag.getForm(), tag.getValue())}));
        }

        /*
         * If we get here then the read tag matches the expected one. There might be an
         * expected tag that only specified the class, or only specified the form, so reset
         * those values based on the tag we read. A value of -1 marks an unspecified item.
         */

        if (currTag.getTagClass() == -1)
            currTag.setTagClass(tag.getTagClass());

        // For example, an expected (class 0, form -1, number 18) matched against a read (0, 0, 18)
        // is stored as (0, 0, 18) in this object's list.
        if (currTag.getForm() == -1)
            currTag.setForm(tag.getForm());

        if (currTag.getValue() == -1L)
            currTag.setValue(tag.getValue());
    }

    /**
     * Add an expected tag to the list of expected tags.
     * 
     * @param tag
     *            the tag object to add.
     */
    public void addExpectedTag(ASNTag tag) {
        // A null tag is ignored, which lets constructors pass an optional tag straight through.
        // Each new tag goes to the head of the list, so the last one added is the outermost: a
        // universal tag added first and a context tag added after give [context, universal].
        // Because a copy is stored, setNextTag's filling in never reaches the caller's ASNTag.
        if (tag == null)
            return;

	//
	// make copies of the incoming tag
        tags.addFirst(new ASNTag(tag));
    }

    /**
     * Reset tag processing so that the next tag to be read from the list is the first one in the
     * list.
     */
    public void toFirstTag() {
        nextTagIndex = 0;
    }

    /**
     * Reset the list of expected tags.
     */
    public void resetTags() {
        // Only the list is replaced and the cursor keeps its value, so callers that have already
        // read tags must also call toFirstTag.
        tags = new LinkedList();
    }

    /**
     * Marks all expected tags as implicit.
     */
    public void setAllTagsImplicit() {
        // This changes this object's own tags. A copy made by the copy constructor holds its
        // own tags and is not affected.
        for (int i = 0; i < tags.size(); i++)
            ((ASNTag) tags.get(i)).setExplicit(false);
    }

    /**
     * Indicates whether the value of this object has been set. Subclasses should override
     * this method as it is used by things like the isSet method of the ASNSequence class to
     * determine whether all required elements of the sequence have been set. All
     * implementations of this method should call this base class method and if this indicates
     * the object is set then that should be the result that is return. The base class
     * implementation returns a boolean flag, which is updated by subclasses whenever a
     * subclass is set, unset, or set from decoded data.
     * 
     * @return <code>true</code>, if this object was set by the application or was
     *         constructed from decoded data; <code>false</code>, otherwise.
     */
    public boolean isSet() {
        return isSet;
    }

    /**
     * Called by subclasses when subclass-specific setup has been completed after the object
     * has been decoded. This or the reset method must be called for isSet to return true on
     * decoded objects.
     * 
     * @param defaultEncoding
     *            the default encoding to use for this object handler.
     * 
     * @exception IOException
     *                if there is an I/O error during the re-encoding the object handler using
     *                the given encoding.
     * 
     * @exception ASNException
     *                if the given encoding is not supported.
     * 
     * @exception GeneralSecurityException
     *                if re-encoding a subclassed object throws an exception.
     */
    public void settingCompleted(String defaultEncoding)
            throws IOException, ASNException, GeneralSecurityException {

        // The encoding is checked first. If it is unsupported, the exception leaves isSet false
        // and the cursor where it was. Rewinding last lets the next read or write start at the
        // outermost tag.
        setDefaultEncoding(defaultEncoding);
        isSet = true;

        toFirstTag();
    }

    /**
     * Called by subclasses when subclass-specific value's are reset. This or the
     * settingCompleted method is called, isSet will always return false.
     */
    public void reset() {
        // Only the flag is cleared; the tags, the cursor and any cached encoding stay as they are.
        isSet = false;
    }

    /**
     * Returns a totally independent but exactly equal copy of this object -- which is also an
     * ASNObject.
     * 
     * The implementation does this by using reflection to find and invoke the copy constructor of the
     * subclass. If the subclass does not have one then a CloneNotSupportedException is thrown.
     * 
     * @exception CloneNotSupportedException
     *                if a clone is not supported for this object
     */
    protected Object clone()
	throws CloneNotSupportedException {

	try {

	    //
	    // find the copy constructor of the subclass that does the copying.
	    Class[] parameterTypes = new Class[1];
	    // getConstructor finds only a public constructor whose parameter is exactly the runtime
	    // class. Each concrete subclass therefore needs its own public copy constructor; one
	    // taking a superclass type does not match.
	    parameterTypes[0] = this.getClass();
	    Constructor copier = this.getClass().getConstructor(parameterTypes);

	    //
	    // use the copy constructor immediately to make an independent
	    // and equal copy of this object handler.
	    Object[] newargs = new Object[1];
	    newargs[0] = this;
	    // An exception thrown by the copy constructor arrives wrapped in InvocationTargetException
	    // and ends up as CloneNotSupportedException below.
	    return (ASNObject) copier.newInstance(newargs);
	}
	catch (Exception e) {
	    System.out.println("!!!! Error while cloning " + this.typeName + ": ");
	    e.printStackTrace();
	    throw new CloneNotSupportedException(e.getMessage());
        }
    }
}
