package sopra.atljava.util.bundles;

import java.util.ListResourceBundle;

/**
 * ResourceBundle subclass named UtilsBundle
 * French sub class
 */
public class UtilsBundle_fr extends ListResourceBundle
{
	/**
	 * French texts under the same keys as UtilsBundle_en; a missing key falls back to the English
	 * base bundle.
	 */
	private static final Object[][] table = 
	{
		// Texts for all Utils bundles
		{"FILE_0_NOTFOUND","Fichier source ''{0}'' non trouvé."},
		{"CANT_CREATE_0_FILE","Impossible de créer le fichier ''{0}''."},
		{"IO_ERROR_DURING_COPY_OF0","Erreur E/S lors de la copie du fichier ''{0}''."},
	};

	public Object[][] getContents() {
		return table;
	}
}
