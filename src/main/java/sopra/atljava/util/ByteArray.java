package sopra.atljava.util;

import java.util.Arrays;

/**
 * Byte string with value semantics: two ByteArrays are equal when they hold the same bytes. It
 * holds its own copy of the bytes given and hands out copies. The static helpers convert between
 * ints and big-endian bytes and show bytes as hexadecimal text.
 */
public class ByteArray {

	/** format of toString(int): lower case hexadecimal, two digits a byte */
	public static final int HEX = 0;

	private final byte[] bytes;

	/**
	 * A null array gives an empty ByteArray.
	 */
	public ByteArray(byte[] b) {
		bytes = (b == null) ? new byte[0] : b.clone();
	}

	public ByteArray(byte[] b, int off, int len) {
		bytes = new byte[len];
		System.arraycopy(b, off, bytes, 0, len);
	}

	public ByteArray(ByteArray b) {
		this(b.bytes);
	}

	public byte[] getBytes() {
		return bytes.clone();
	}

	public int length() {
		return bytes.length;
	}

	/**
	 * Returns the len bytes from off.
	 */
	public ByteArray extract(int off, int len) {
		return new ByteArray(bytes, off, len);
	}

	/**
	 * Returns the bytes in reverse order.
	 */
	public ByteArray reverse() {
		byte[] r = new byte[bytes.length];
		for (int i = 0; i < r.length; i++)
			r[i] = bytes[bytes.length - 1 - i];
		return new ByteArray(r);
	}

	public boolean equals(Object o) {
		return (o instanceof ByteArray) && Arrays.equals(bytes, ((ByteArray)o).bytes);
	}

	public int hashCode() {
		return Arrays.hashCode(bytes);
	}

	public String toString() {
		return toString(bytes);
	}

	/**
	 * Returns the bytes as text; HEX is the only format.
	 */
	public String toString(int fmt) {
		return toString(bytes);
	}

	/**
	 * Returns the unsigned big-endian value of 1 to 4 bytes.
	 */
	public static int toInt(byte[] b) {
		return toInt(b, 0, b.length);
	}

	/**
	 * Returns the unsigned big-endian value of the len (1 to 4) bytes from off.
	 */
	public static int toInt(byte[] b, int off, int len) {
		int v = 0;
		for (int i = 0; i < len; i++)
			v = (v << 8) | (b[off + i] & 0xFF);
		return v;
	}

	/**
	 * Returns v on 4 bytes, big-endian.
	 */
	public static ByteArray fromInt(int v) {
		return fromInt(v, 4);
	}

	/**
	 * Returns the low len bytes of v, big-endian: fromInt(300, 2) gives 01 2C.
	 */
	public static ByteArray fromInt(int v, int len) {
		byte[] b = new byte[len];
		for (int i = len - 1; i >= 0; i--, v >>>= 8)
			b[i] = (byte)v;
		return new ByteArray(b);
	}

	/**
	 * Returns the bytes as lower case hexadecimal, two digits a byte.
	 */
	public static String toString(byte[] b) {
		StringBuffer s = new StringBuffer(b.length * 2);
		for (int i = 0; i < b.length; i++)
			s.append(Dumper.byteToHexString(b[i]));
		return s.toString();
	}

	public static boolean equal(byte[] a, byte[] b) {
		return Arrays.equals(a, b);
	}
}
