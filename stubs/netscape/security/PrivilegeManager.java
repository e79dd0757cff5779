/*
 * Stand-in for netscape.security.PrivilegeManager, the privilege API of the Java 1.1 VM of old
 * Netscape browsers. Callers ask for a privilege only when SecurityRequester.isNetscapeJava11 is
 * set; no other VM has privileges to enable, so enablePrivilege does nothing.
 */
package netscape.security;

public class PrivilegeManager {

	/**
	 * Would enable the named privilege ("UniversalFileAccess", "UniversalConnect", ...) for the
	 * calling code; here there is nothing to enable.
	 */
	public static void enablePrivilege(String privilege) {
	}
}
