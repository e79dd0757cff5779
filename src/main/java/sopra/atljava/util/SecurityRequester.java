package sopra.atljava.util;

/**
   Detects whether the program runs on Netscape Java 1.1, and gives the
   names of some predefined security privileges (to be used with
   netscape.security.PrivilegeManager).
 */
public class SecurityRequester {
    public final static String UNIVERSALFILEREAD = "UniversalFileRead";
    public final static String UNIVERSALFILEWRITE = "UniversalFileWrite";
    public final static String UNIVERSALFILEDELETE = "UniversalFileDelete";
    public final static String UNIVERSALFILEACCESS = "UniversalFileAccess";
    public final static String UNIVERSALTHREADACCESS = "UniversalThreadAccess";
    public final static String UNIVERSALCONNECT = "UniversalConnect";
    public final static String UNIVERSALEXECACCESS = "UniversalExecAccess";
    public final static String UNIVERSALPROPERTYREAD = "UniversalPropertyRead";
    public final static String UNIVERSALPROPERTYWRITE = "UniversalPropertyWrite";

    /**
     * False until init() has run; the flag keeps the result of the most recent call.
     */
    public static boolean isNetscapeJava11=false;

    // --------------------------------------------------------------------
    /**
     Initialize the class (set the isNetscapeJava11 flag).

     @return true if we are on a Netscape VM on Java 1.1, false otherwise.
      */
    public static boolean init() {

        // Check that we are on a Netscape VM on Java 1.1
        String vendor = System.getProperty("java.vendor");
        String version = System.getProperty("java.version");

        // Cleared before the checks, so an early return leaves it false even if an earlier call
        // had set it true.
        isNetscapeJava11 = false;

        // Both prefixes must match: vendor "Netscape..." and version "1.1..."; a version such as
        // "1.2" returns false.
        if (! vendor.startsWith("Netscape")) {
            return false;
        }
        if (! version.startsWith("1.1")) {
            return false;
        }

        // Ok, that's what we're looking for.
        isNetscapeJava11 = true;

        return true;
    }

}
