package sopra.atljava.util;

import java.util.Enumeration;
import java.util.Vector;

/** Construct a mathematical set of Object.

    Object has to conform to the equal() method : Two different objects
    that have the same "content" are equal.
 */
public class Set {

    /**
     * Holds the elements in insertion order. addElement() keeps it free of duplicates as judged by
     * getElementIndex().
     */
    Vector v = new Vector();

    /** Construct an empty set. */
    public Set()
    {}

    /** Construct a set whose elements are the contents of an Enumeration.

        This is purely a convenience method: you'd get the same result
        if you created an empty set, and just added all elements from
        the enumeration.

        @param     elements an enumeration of elements.
    */
    public Set(Enumeration elements)
    {
        this();
        for (; elements.hasMoreElements(); ) {
            addElement(elements.nextElement());
        }
    }

    /** Add one element to the set.

        @return    true if the element was added, false if it wasn't because
                    it's already in it.
    */
    public boolean addElement (Object elt)
    {
        // Duplicates are judged by getElementIndex(), so two distinct String objects with the same
        // characters count as one element.
        if (getElementIndex(elt) > -1) {
            return false;
        } else {
            v.addElement(elt);
            return true;
        }
    }

    /** Add all elements of some Enumeration to the set.

        @param     elements the elements to add. Each element is added to
                    the set using addElement().
     */
    public void addEnumeration (Enumeration elements)
    {
        while (elements.hasMoreElements()) {
            addElement(elements.nextElement());
        }
    }

    /** Remove one element from the set.

        @return    true if the element was removed, false otherwise
     */
    public boolean removeElement (Object elt)
    {
        int index = getElementIndex(elt);
        if (index == -1) {
            return false;
        } else {
            v.removeElementAt(index);
            return true;
        }
    }

    /** True if the element passed in is part of the set. */
    public boolean isInSet (Object elt)
    {
        return getElementIndex(elt) > -1;
    }

    /** Remove one element from the set, and return that element. */
    public Object popOneElement ()
    {
        int size = v.size();
        if (size == 0) {
            return null;
        } else {
            // Takes the last remaining element in insertion order. A null return comes from an
            // empty set, but also from a stored null, which addElement() accepts once.
            Object elt = v.elementAt(size-1);
            v.removeElementAt(size-1);
            return elt;
        }
    }

    /** Index of the element in the set, or -1.
        Strings are compared with compareTo(), other objects with equals().
     */
    protected int getElementIndex(Object elt)
    {
        // When searching for a String, every stored element is cast to String, so a set that is
        // searched with Strings must hold only Strings.
        if (elt instanceof String) {
            String str = (String)elt;
            int size=v.size();
            for (int i=0; i<size; i++) {
                if (v.elementAt(i) != null && str.compareTo((String)v.elementAt(i))==0) {
                    return i;
                }
            }
            return -1;
        } else {
            // Non-String elements are matched with equals(), and null is matched by identity.
            return v.indexOf(elt);
        }
    }

}
