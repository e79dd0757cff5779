package sopra.atljava.asn1;

import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * The ASNStructureObject class is the abstract base class for ASNObjects that have an internal structure made up of component ASNObjects.
 */
public abstract class ASNStructureObject extends ASNObject {

    /**
     * The list of internal component ASNObjects of this object.
     */
    private LinkedList elements = new LinkedList();

    /**
     * Constructs an ASNStructureObject object.
     * 
     * @param typeName
     *            The type name to give the new ASNStructureObject.
     */
    public ASNStructureObject(String typeName) {
        this(typeName, false);
    }

    /**
     * Constructs an ASNStructureObject object.
     * 
     * @param typeName
     *            The type name to give the new ASNStructureObject.
     * @param isOptional
     *            <code>true</code>, if the new ASNStructureObject is an optional element
     *            of a sequence; <code>false</code> otherwise.
     */
    public ASNStructureObject(String typeName, boolean isOptional) {
        this(null, typeName, isOptional);
    }

    /**
     * Constructs an ASNStructureObject object.
     * 
     * @param name
     *            The name to give the new ASNStructureObject.
     * @param typeName
     *            The type name to give the new ASNStructureObject.
     * @param isOptional
     *            <code>true</code>, if the new ASNStructureObject is an optional element
     *            of a sequence; <code>false</code> otherwise.
     */
    public ASNStructureObject(String name, String typeName, boolean isOptional) {
        super(name, typeName, isOptional);
    }

    /**
     * Copy constructor.
     * 
     * @param anEle
     *            the object to clone.
     * 
     * @exception CloneNotSupportedException
     *                if the clone is not supported.
     */
    public ASNStructureObject(ASNStructureObject anEle)
    throws CloneNotSupportedException {

        // The tags and flags come from ASNObject. The components are then cloned one by one in
        // list order, so the copy shares no component object with anEle. If a component has no
        // public copy constructor of its own class, the whole copy fails with
        // CloneNotSupportedException.
        super(anEle);

        //
	    // clone the component parts of the incoming element.
        for (Iterator iter = anEle.getElements().iterator(); iter.hasNext(); ) {
            ASNObject obj = (ASNObject) iter.next();
            addElement((ASNObject) obj.clone());
        }
    }

    /**
     * Implements a special constructor that prevents subclasses from calling code that they
     * shouldn't call.
     * 
     * @param n
     *            This is not used.
     */
    public ASNStructureObject(Nothing n) {
	super(n);
    }

    /**
     * Adds an ASNObject to this ASNStructureObject.
     * 
     * @param ele
     *            the new component ASNObject.
     */
    public void addElement(ASNObject ele) {
        // Duplicates and null are added as given.
        elements.add(ele);
    }

    /**
     * Adds an ASNObject to the beginning of this ASNStructureObject.
     * 
     * @param ele
     *            the new component ASNObject.
     */
    public void addElementFirst(ASNObject ele) {
        elements.addFirst(ele);
    }

    /**
     * Returns the list of internal component elements.
     * 
     * @return a list object containing the subordinate objects comprising this object.
     */
    public List getElements() {
        // The live list is returned, not a copy; the SequenceOf and SetOf reset methods change it
        // directly.
        return elements;
    }

    /**
     * Returns the ASNObject with the given name.
     * 
     * @return an ASNObject with the requested name, or <code>null</code> if one does not
     *         exist.
     */
    public ASNObject getElement(String name) {
        for (ListIterator iter = elements.listIterator(); iter.hasNext();) {
            ASNObject element = (ASNObject) iter.next();
            String eleName = element.getASNName();
            // The first match in list order wins. A null name never matches, and elements without
            // a name are skipped.
            if (eleName != null && eleName.equals(name))
                return element;
        }

        return null;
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
            throws java.security.NoSuchAlgorithmException {

        super.setEncoded(value, encoding);
    }

    /**
     * Indicates whether this ASNStructureObject is set. This is true if the structure itself
     * was set or decoded, if it has no components, or if every required component has been
     * set or has a default value.
     * 
     * @return <code>true</code> if the structure is set; <code>false</code> otherwise.
     */
    public boolean isSet() {

        /*
         * If the type was decoded or the user set the type then we are done
         */
        if (super.isSet() == true)
            return true;

        /*
         * If this structure is empty then it cannot do this test.
         */
        if (elements.size() == 0)
            return true;

        /*
         * Now verify that all the mandatory components have values
         */
        for (Iterator iter = getElements().iterator(); iter.hasNext();) {
            // obj.isSet() is itself overridden by nested structures, so this check recurses
            // through them.
            ASNObject obj = (ASNObject) iter.next();

            /*
             * If the object says it is set, or is explicitly optional, or is a value-object that has a
             * default value, then signal success.
             */
            if (obj.isSet() != true && obj.isOptional() != true) {
                // Only value objects can fall back on a default. Any other mandatory component
                // that is unset, such as a nested structure, makes the whole structure unset.
                if ((obj instanceof ASNValueObject) == false) {
                    return false;
                }

                ASNValueObject valobj = (ASNValueObject) obj;
                if (valobj.hasDefaultValue() != true)
                    return false;
            }
        }

        return true;
    }

    /**
     * Reset this object to its non-set state. Subclasses must call this
     * class' version of this method before doing anything.
     * The reset process causes this structure to call reset on each of its components.
     */
    public void reset() {
        // The own flag is cleared first and then each component, so nested structures are reset
        // all the way down.
        super.reset();

        for (Iterator iter = getElements().iterator(); iter.hasNext(); ) {
            ASNObject obj = (ASNObject) iter.next();
            obj.reset();
        }
    }
}
