package sopra.atljava.util;

import java.nio.charset.StandardCharsets;

import sopra.atljava.util.hash.SHA0;

/**
 * Reversible encoding of the passwords kept in the configuration file and sent to the
 * configuration server and to the monitors.
 *
 * The scheme rotates letters and digits: each letter is replaced by the one 13 places further on
 * in its alphabet (ROT13), each digit by the one 5 places further on (ROT5), wrapping round; every
 * other character is kept. The encoded text has one character per character of the clear text,
 * letters and digits stay letters and digits (safe in a name=value line and in a URL), and
 * encoding it again gives the clear text back, so decode does the same as encode. For example
 * "secret" is encoded "frperg".
 */
public class BasicCoder {

	/**
	 * Returns the encoded form of a clear text; null gives null.
	 */
	public static String encode(String clear) {
		if (clear == null)
			return null;
		char[] c = clear.toCharArray();
		for (int i = 0; i < c.length; i++)
			if (c[i] >= 'a' && c[i] <= 'z')
				c[i] = (char)('a' + (c[i] - 'a' + 13) % 26);
			else if (c[i] >= 'A' && c[i] <= 'Z')
				c[i] = (char)('A' + (c[i] - 'A' + 13) % 26);
			else if (c[i] >= '0' && c[i] <= '9')
				c[i] = (char)('0' + (c[i] - '0' + 5) % 10);
		return new String(c);
	}

	/**
	 * Returns the clear text of an encoded form; null gives null.
	 */
	public static String decode(String encoded) {
		return encode(encoded);
	}

	/**
	 * Returns the SHA-0 digest of the UTF-8 bytes of a string as 40 upper case hexadecimal
	 * digits.
	 */
	public static String getSHA0HexHash(String s) {
		return ByteArray.toString(new SHA0().digest(s.getBytes(StandardCharsets.UTF_8))).toUpperCase();
	}
}
