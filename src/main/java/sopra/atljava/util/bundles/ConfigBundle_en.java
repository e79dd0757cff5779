/*
 * English message table for configuration checks, file and network errors, and config reading.
 * ConfigBundle extends this class, so these texts also answer lookups under the base name when no
 * closer locale class applies.
 */
package sopra.atljava.util.bundles;

import java.util.ListResourceBundle;

/**
 * ResourceBundle subclass named ConfigBundle
 */
public class ConfigBundle_en extends ListResourceBundle
{
	/**
	 * Each row pairs a key with a pattern, and the same keys appear in ConfigBundle_fr. Digits in
	 * a key give the argument slots the text expects: for example, 01_ISTOOSMALL with "port", "0"
	 * and "1" reads "The port(=0) is too small (<1)." The placeholders follow MessageFormat
	 * syntax, where a doubled apostrophe such as mustn''t stands for one quote. FIELDIDENTITY
	 * keeps a trailing space so that text placed after it stays separated.
	 */
	private static final Object[][] table = 
	{
		// Texts for all config bundles
	
		{"FIELD012EMPTY_MUSTENTER","The ''{0}'' field of the {1} ''{2}'' object is missing. You must enter at least 1 element."}, 
		{"FIELD012MISSING_MUSTENTER","The ''{0}'' field of the {1} ''{2}'' object is missing. You must enter it."}, 
		{"FIELDIDENTITY","''{0}'' field of the {1} ''{2}'' object "}, 
		{"0_SYMBVAR_FORBIDDEN_IN1", "The &{0} symbolic variable is not allowed in the {1}."},

		{"01_ISNOT_BOOLEAN", "The {0}(={1}) is not a boolean."},
		{"01_ISNOT_INTEGER", "The {0}(={1}) is not an integer."},
		{"01_ISNEGATIVE", "The {0}(={1}) has a negative value."},
		{"01_ISTOOSMALL", "The {0}(={1}) is too small (<{2})."},
		{"01_ISTOOLARGE", "The {0}(={1}) is too large (>{2})."},
		{"0_MUST_BE_1_ATLEAST", "The {0} must contain at least {1} character(s)."},
		{"0_MUST_BE_1_MAX", "The {0} mustn''t contain more than {1} character(s)."},
		{"01_ISINCORRECT", "The {0}(={1}) has an incorrect value."},
		{"01_HASNOT_FILESYNTAX", "The {0}(={1}) does not have a file name syntax."},
		{"01_HASNOT_URLSYNTAX", "The {0}(={1}) does not have a URL syntax."},
		{"01_HASNOT_IPSYNTAX", "The {0}(={1}) does not have a IP address syntax."},
		{"01_HASNOT_HOSTSYNTAX", "The {0}(={1}) does not have a host name syntax."},

		{"FILE_0_NOT_FOUND","File \"{0}\" not found."},
		{"UNKNOW_HOST_0","Unkow host : \"{0}\"."},
		{"IOEXCEPTION_WITH_0_URL_1","I/O error with the URL \"{0}\" : {1}."},
		{"IOEXCEPTION_WITH_HOST_0","I/O error with the \"{0}\" server."},
		{"PATH_NOT_FOUND_0","Path not found : \"{0}\"."},
		{"COULD_NOT_SAVE_FILE_0","Unable to save the file : {0}."},
		{"PROTOCOL_MUST_BE_HTTP","Protocol must be HTTP."},
		{"WEB_SERVER_MISSCONFIGURED","The web server isn't properly configured."},

		{"LINKTO_01IN23_NOTFOUND","Link from {0} ''{1}'' object to {2} ''{3}'' object not found !"},
		
		// reader
		{"BAD_CONFIG_FORMAT","Bad config file format."},
		{"HASHCODE_CHECK_FAILED_IN_01","Hashcode check failed in {0} \"{1}\" object."},
		
    {"BAD_WEB_LOGIN","Web server authentication bad or missing"},
    {"BAD_PROXY_LOGIN","HTTP(S) proxy authentication bad or missing"},
	};

	/**
	 * ListResourceBundle reads its key/value pairs from the array returned here.
	 */
	public Object[][] getContents() 
	{
		// The rows are handed over as they stand, so every row must keep the form of a key
		// followed by its text.
		return table;
	}
}
