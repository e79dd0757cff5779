/*
 * Sorts a copy of a byte, short, int, long, float, double, char, String or Object array, or the
 * strings of a Vector or Enumeration, into ascending order and returns the copy; a null array
 * gives null. Each public sort turns its input into a working array of double, String or Object,
 * runs the matching recursive QuickSort over the whole range, then converts back to the input's
 * kind. Text kinds compare case-insensitively unless false is passed.
 */
package sopra.atljava.util;

/**
 * Sorts copies of arrays into ascending order with one recursive quicksort per element kind, and
 * the input array itself is never reordered. Numeric kinds other than long are sorted as double values and text
 * kinds as String values.
 */
public class QSortAlgorithm {
    public QSortAlgorithm() {
    }

    /**
     * Every byte, short, int and float value converts to double and back unchanged, so sorting
     * through double loses nothing; {3, -1, 2} becomes {-1.0, 2.0, 3.0} and then {-1, 2, 3}.
     */
    public static byte[] sort(byte[] v) {
	if ( v == null )	return null;
	double[] d = toDouble(v);
	QuickSort(d,0,d.length-1);
	return toByte(d);
    }

    public static short[] sort(short[] v) {
	if ( v == null )	return null;
	double[] d = toDouble(v);
	QuickSort(d,0,d.length-1);
	return toShort(d);
    }

    public static int[] sort(int[] v) {
	if ( v == null )	return null;
	double[] d = toDouble(v);
	QuickSort(d,0,d.length-1);
	return toInteger(d);
    }

    /**
     * long is sorted directly with Arrays.sort on a clone, since a double cannot hold every long
     * exactly and converting back could change values.
     */
    public static long[] sort(long[] v) {
	if ( v == null )	return null;
	long[] d = v.clone();
	java.util.Arrays.sort(d);
	return d;
    }

    public static float[] sort(float[] v) {
	if ( v == null )	return null;
	double[] d = toDouble(v);
	QuickSort(d,0,d.length-1);
	return toFloat(d);
    }

    public static double[] sort(double[] v) {
	if ( v == null )	return null;
	double[] d = toDouble(v);
	QuickSort(d,0,d.length-1);
	return d;
    }

    public static char[] sort(char[] v) {
	return sort(v,true);
    }

    /**
     * Each char becomes a one-character String so the String QuickSort and its case rule apply,
     * and toChar turns each back; with ignoreCase true, 'b' and 'B' compare equal and may end in
     * either order.
     */
    public static char[] sort(char[] v,boolean ignoreCase) {
	if ( v == null )	return null;
	String[] s = toString(v);
	QuickSort(s,0,s.length-1,ignoreCase);
	return toChar(s);
    }

    public static String[] sort(String[] v) {
	return sort(v,true);
    }

    public static String[] sort(String[] v,boolean ignoreCase) {
	if ( v == null )	return null;
	String[] s = toString(v);
	QuickSort(s,0,s.length-1,ignoreCase);
	return s;
    }

    public static Object[] sort(Object[] v) {
	return sort(v,true);
    }

    /**
     * Elements are compared by the key toOneString gives them; the copy holds the same element
     * references, only reordered.
     */
    public static Object[] sort(Object[] v,boolean ignoreCase) {
	if ( v == null )	return null;
	Object[] o = toObject(v);
	QuickSort(o,0,o.length-1,ignoreCase);
	return o;
    }

    public static java.util.Vector sort(java.util.Vector v) {
	return sort(v,true);
    }

    /**
     * An empty Vector gives null, like a null one, rather than an empty Vector.
     */
    public static java.util.Vector sort(java.util.Vector v,boolean ignoreCase) {
	if ( v == null || v.size() == 0)
	    return null;
	String[] s = StrUtil.vectorToStrings(v);
	QuickSort(s,0,s.length-1,ignoreCase);
	return StrUtil.stringsToVector(s);
    }

    public static java.util.Enumeration sort(java.util.Enumeration v) {
	return sort(v,true);
    }

    /**
     * The enumeration is drained into a Vector first, so it is exhausted after this call; no
     * elements gives null.
     */
    public static java.util.Enumeration sort(java.util.Enumeration v,boolean ignoreCase) {
	java.util.Vector vector = new java.util.Vector();
	while ( v.hasMoreElements() )
	    vector.addElement(v.nextElement());
	if ( vector.size() == 0 )
	    return null;
	return sort(vector,ignoreCase).elements();
    }

    /**
     * Partitions around the middle element's value: up skips values below mid, down skips values
     * above it, and out-of-place pairs swap until the indices cross, then [lb, down] and [up, ub]
     * are sorted recursively. For {3, 1, 2}, mid is 1, so 3 and 1 swap to {1, 3, 2} with up 1 and
     * down 0; the call on [1, 2] takes mid 3 and swaps to {1, 2, 3}. An empty array passes ub =
     * -1, so nothing runs.
     */
    private static void QuickSort(double[] thisArray, int lb, int ub) {
	int up,down;
	double mid;
	
	up = lb; down = ub;
	if (ub > lb) {
	    mid = thisArray[(lb+ub)/2];
	    while ( up <= down) {
		while ( up < ub && thisArray[up] < mid )
		    up++;
		while ( down > lb && thisArray[down] > mid )
		    down--;
		// The first pass always swaps, since the pivot itself stops both scans, so both recursive
		// ranges are smaller than [lb, ub] and the recursion ends.
		if ( up <= down ) {
		    swap(thisArray,up,down);
		    up++;
		    down--;
		}
	    }
	    if ( lb < down )
		QuickSort(thisArray, lb, down);
	    if ( up < ub )
		QuickSort(thisArray, up, ub);
	}
    }

    private static void QuickSort(String[] thisArray, int lb, int ub, boolean ignoreCase) {
	int up,down;
	String mid;
	
	up = lb; down = ub;
	if (ub > lb) {
	    mid = thisArray[(lb+ub)/2];
	    while ( up <= down) {
		// Both strings are upper-cased at each comparison, so the stored strings keep their
		// original case.
		if ( !ignoreCase ) {
		    while ( up < ub && thisArray[up].compareTo(mid) < 0 )
			up++;
		    while ( down > lb && thisArray[down].compareTo(mid) > 0)
			down--;
		} else {
		    while ( up < ub && thisArray[up].toUpperCase().compareTo(mid.toUpperCase()) < 0 )
			up++;
		    while ( down > lb && thisArray[down].toUpperCase().compareTo(mid.toUpperCase()) > 0)
			down--;
		}
		if ( up <= down ) {
		    swap(thisArray,up,down);
		    up++;
		    down--;
		}
	    }
	    if ( lb < down )
		QuickSort(thisArray, lb, down,ignoreCase);
	    if ( up < ub )
		QuickSort(thisArray, up, ub,ignoreCase);
	}
    }

    private static void QuickSort(Object[] thisArray, int lb, int ub, boolean ignoreCase) {
	int up,down;
	String mid;
	
	up = lb; down = ub;
	if (ub > lb) {
	    mid = toOneString(thisArray[(lb+ub)/2]);
	    while ( up <= down) {
		if ( !ignoreCase ) {
		    while ( up < ub && toOneString(thisArray[up]).compareTo(mid) < 0 )
			up++;
		    while ( down > lb && toOneString(thisArray[down]).compareTo(mid) > 0)
			down--;
		} else {
		    while ( up < ub && toOneString(thisArray[up]).toUpperCase().compareTo(mid.toUpperCase()) < 0 )
			up++;
		    while ( down > lb && toOneString(thisArray[down]).toUpperCase().compareTo(mid.toUpperCase()) > 0)
			down--;
		}
		if ( up <= down ) {
		    swap(thisArray,up,down);
		    up++;
		    down--;
		}
	    }
	    if ( lb < down )
		QuickSort(thisArray, lb, down,ignoreCase);
	    if ( up < ub )
		QuickSort(thisArray, up, ub,ignoreCase);
	}
    }

    protected static double[] toDouble(byte[] o) {
	double[] d;
	d = new double[o.length];
	for ( int i = 0 ; i < o.length ; i++ )
	    d[i] = o[i];
	return d;
    }

    protected static double[] toDouble(short[] o) {
	double[] d;
	d = new double[o.length];
	for ( int i = 0 ; i < o.length ; i++ )
	    d[i] = o[i];
	return d;
    }

    protected static double[] toDouble(int[] o) {
	double[] d;
	d = new double[o.length];
	for ( int i = 0 ; i < o.length ; i++ )
	    d[i] = o[i];
	return d;
    }

    protected static double[] toDouble(long[] o) {
	double[] d;
	d = new double[o.length];
	for ( int i = 0 ; i < o.length ; i++ )
	    d[i] = o[i];
	return d;
    }

    protected static double[] toDouble(float[] o) {
	double[] d;
	d = new double[o.length];
	for ( int i = 0 ; i < o.length ; i++ )
	    d[i] = o[i];
	return d;
    }

    protected static double[] toDouble(double[] o) {
	double[] d;
	d = new double[o.length];
	for ( int i = 0 ; i < o.length ; i++ )
	    d[i] = o[i];
	return d;
    }

    protected static byte[] toByte(double[] d) {
	byte[] o;
	o = new byte[d.length];
	for ( int i = 0 ; i < d.length ; i++ )
	    o[i] = (byte)d[i];
	return o;
    }

    protected static short[] toShort(double[] d) {
	short[] o;
	o = new short[d.length];
	for ( int i = 0 ; i < d.length ; i++ )
	    o[i] = (short)d[i];
	return o;
    }

    protected static int[] toInteger(double[] d) {
	int[] o;
	o = new int[d.length];
	for ( int i = 0 ; i < d.length ; i++ )
	    o[i] = (int)d[i];
	return o;
    }

    protected static long[] toLong(double[] d) {
	long[] o;
	o = new long[d.length];
	for ( int i = 0 ; i < d.length ; i++ )
	    o[i] = (long)d[i];
	return o;
    }

    protected static float[] toFloat(double[] d) {
	float[] o;
	o = new float[d.length];
	for ( int i = 0 ; i < d.length ; i++ )
	    o[i] = (float)d[i];
	return o;
    }

    protected static String[] toString(char[] o) {
	String[] s;
	s = new String[o.length];
	for ( int i = 0 ; i < o.length ; i++ )
	    s[i] = (new StringBuffer()).append("").append(o[i]).toString();
	return s;
    }

    protected static String[] toString(String[] o) {
	String[] s;
	s = new String[o.length];
	for ( int i = 0 ; i < o.length ; i++ )
	    s[i] = o[i];
	return s;
    }

    protected static Object[] toObject(Object[] o) {
	Object[] s;
	s = new Object[o.length];
	for ( int i = 0 ; i < o.length ; i++ )
	    s[i] = o[i];
	return s;
    }

    /**
     * A String is its own key and a String[] is keyed by its elements joined with no separator, so
     * {"ab", "c"} and {"a", "bc"} both give "abc"; any other object gives null.
     */
    protected static String toOneString(Object o) {
	String s = "";
	if ( o instanceof String[] ) {
	    for ( int i = 0 ; i < ( (String[])o ).length ; i++ )
		s = (new StringBuffer()).append(s).append(( (String[])o )[i]).toString();
	    return s;
	} else if ( o instanceof String )
	    return (String)o;
	return null;
    }

    /**
     * Only the first character of each String is kept; the strings built by toString(char[]) hold
     * exactly one.
     */
    protected static char[] toChar(String[] s) {
	char[] o;
	o = new char[s.length];
	for ( int i = 0 ; i < o.length ; i++ )
	    o[i] = s[i].toCharArray()[0];
	return o;
    }

    protected static void swap(double[] thisArray, int a, int b) {
	double t = thisArray[a];
	thisArray[a] = thisArray[b];
	thisArray[b] = t;
    }

    protected static void swap(String[] thisArray, int a, int b) {
	String t = thisArray[a];
	thisArray[a] = thisArray[b];
	thisArray[b] = t;
    }

    protected static void swap(Object[] thisArray, int a, int b) {
	Object t = thisArray[a];
	thisArray[a] = thisArray[b];
	thisArray[b] = t;
    }
}
