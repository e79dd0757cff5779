/*
 * English texts for file copy errors. UtilsBundle extends this class, so these texts are also the
 * default when no locale-specific class matches.
 */
package sopra.atljava.util.bundles;

import java.util.ListResourceBundle;

/**
 * ResourceBundle subclass named UtilsBundle
 */
public class UtilsBundle_en extends ListResourceBundle
{
	private static final Object[][] table = 
	{
		// Texts for all Utils bundles
		{"FILE_0_NOTFOUND","Source file ''{0}'' not found."},
		{"CANT_CREATE_0_FILE","Unable to create ''{0}'' file."},
		{"IO_ERROR_DURING_COPY_OF0","I/O error during ''{0}'' file copy."},
	};

	public Object[][] getContents() {
		return table;
	}
}
