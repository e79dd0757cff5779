package sopra.atljava.util;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Syntax checks of the configuration field values (see BasicParmObject.checkField).
 */
public class StaticFormatChecker {

	/**
	 * A file name, and any other single line value (identifier, label, encoded password): no
	 * control character, since the configuration file holds one value a line.
	 */
	public static boolean isFile(String s) {
		if (s == null)
			return false;
		for (int i = 0; i < s.length(); i++)
			if (Character.isISOControl(s.charAt(i)))
				return false;
		return true;
	}

	/**
	 * A relative URL, such as "java/sysconfig/fooparams.xml": a valid URI reference with
	 * neither scheme nor host.
	 */
	public static boolean isRelativeURL(String s) {
		if (s == null)
			return false;
		try {
			URI uri = new URI(s);
			return uri.getScheme() == null && uri.getAuthority() == null;
		} catch (URISyntaxException e) {
			return false;
		}
	}

	/**
	 * A dotted IPv4 address: four decimal numbers from 0 to 255.
	 */
	public static boolean isIPAddress(String s) {
		String octet = "(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)";
		return s != null && s.matches(octet + "(\\." + octet + "){3}");
	}

	/**
	 * A host name (RFC 1123): dot separated labels of 1 to 63 letters, digits and hyphens, not
	 * beginning or ending with a hyphen; 253 characters at most.
	 */
	public static boolean isHostName(String s) {
		return s != null && s.length() <= 253
			&& s.matches("[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)*");
	}
}
