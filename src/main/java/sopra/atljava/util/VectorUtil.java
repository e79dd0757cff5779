package sopra.atljava.util;

import java.util.Vector;

public class VectorUtil
{
// Merges one vector to the other.
// First checks if the element is already present
public static void mergeVectors(Vector v1,Vector v2)
    {
    // v1 is changed in place; a null vector on either side does nothing.
    if (v1==null || v2==null)    
        return;
   
    int size=v2.size();
    for (int i=0 ; i<size ; ++i)
        {
        Object o=v2.elementAt(i);
        // Uses equals. Duplicates inside v2 are added once, since each added element is then found
        // in v1.
        if (v1.indexOf(o)!=-1) // skip elements already present
            continue;
        v1.addElement(o);
        }    
    }

// Concat the two vectors.
// may be a little faster than mergeVectors because no test is made
public static void concatVectors(Vector v1,Vector v2)
    {
    if (v1==null || v2==null)    
        return;

    // Size is read once, so passing the same vector twice doubles it instead of looping forever.
    int size=v2.size();
    for (int i=0 ; i<size ; ++i)
        {
        Object o=v2.elementAt(i);
        v1.addElement(o);
        }    
    }
}
