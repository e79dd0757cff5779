package sopra.atljava.util;

import java.util.Enumeration;
import java.util.Vector;

/** Construct a mathematical set of Object.

    Object has to conform to the equal() method : Two different objects
    that have the same "content" are equal.

    Unlike Set, this class can be cloned.
 */
public class Set2 implements Cloneable {

    /**
     * Not initialised here because the private constructor supplies an existing vector. clone()
     * builds a new Set2 directly rather than calling super.clone(), so a clone is always a plain
     * Set2.
     */
    Vector v;

    /** Construct an empty set. */
    public Set2()
    {
        v = new java.util.Vector();
    }

    /** Construct a set whose elements are the contents of an Enumeration.

        This is purely a convenience method: you'd get the same result
        if you created an empty set, and just added all elements from
        the enumeration.

        @param     elements an enumeration of elements.
    */
    public Set2(Enumeration elements)
    {
        this();
        for (; elements.hasMoreElements(); ) {
            addElement(elements.nextElement());
        }
    }

    /** Construct a set backed by the given vector. */
    private Set2(Vector vect2)
    {
	// The vector is adopted as it is. clone() is the only caller, and it passes a fresh copy.
	v = vect2;
    }

    /** Return a shallow copy of this set (the clone may be modified
	independently but the elements of the clone are the same as the
	elements of the original).
    */
    public Object clone() {
	// Vector.clone() copies the array of references. Adding to or removing from the clone leaves
	// the original unchanged, but both sets refer to the same element objects.
	return new Set2((Vector)(v.clone()));
    }

    /** Add one element to the set.

        @return    true if the element was added, false if it wasn't because
                    it's already in it.
    */
    public boolean addElement (Object elt)
    {
        // Duplicates are judged by getElementIndex(), so Strings with equal content are added only
        // once.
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
            // empty set, but also from a stored null.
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
        // When searching for a String, every non-null stored element is cast to String, so such a
        // set must hold only Strings and nulls. Other objects are matched with equals().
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
            return v.indexOf(elt);
        }
    }

}
