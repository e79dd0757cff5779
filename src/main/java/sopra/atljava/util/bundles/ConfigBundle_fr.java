/*
 * French counterpart of the configuration message table, picked by the ResourceBundle lookup for
 * French locales through the _fr suffix. It extends ListResourceBundle directly rather than the
 * English class. Under the usual ResourceBundle parent chain, the base ConfigBundle still backs
 * it, so a key missing here would fall back to the English text.
 */
package sopra.atljava.util.bundles;

import java.util.ListResourceBundle;

/**
 * ResourceBundle subclass named ConfigBundle
 * French sub class
 */
public class ConfigBundle_fr extends ListResourceBundle
{
	/**
	 * Uses the same keys as the English table with the same argument slots, so callers can pass
	 * one argument list whatever the locale. Doubled apostrophes (l''objet) are MessageFormat
	 * escapes that print as a single quote. For example, FIELDIDENTITY with "nom", "Film" and "X"
	 * gives 'nom' de l'objet Film 'X' followed by a space.
	 */
	private static final Object[][] table = 
	{
		// Texts for all config bundles
	
		{"FIELD012EMPTY_MUSTENTER","Le champ ''{0}'' de l''objet {1} ''{2}'' est absent. Vous devez saisir au moins 1 élément."}, 
		{"FIELD012MISSING_MUSTENTER","Le champ ''{0}'' de l''objet {1} ''{2}'' est absent. Vous devez le saisir."}, 
		{"FIELDIDENTITY","''{0}'' de l''objet {1} ''{2}'' "}, 
		{"0_SYMBVAR_FORBIDDEN_IN1", "La variable symbolique &{0} n''est pas autorisée dans le champ {1}."},

		{"01_ISNOT_BOOLEAN", "Le champ {0}(={1}) n''est pas un booléen."},
		{"01_ISNOT_INTEGER", "Le champ {0}(={1}) n''est pas un entier."},
		{"01_ISNEGATIVE", "Le champ {0}(={1}) est négatif."},
		{"01_ISTOOSMALL", "Le champ {0}(={1}) est trop petit (<{2})."},
		{"01_ISTOOLARGE", "Le champ {0}(={1}) est trop grand (>{2})."},
		{"0_MUST_BE_1_ATLEAST", "Le champ {0} doit posséder au moins {1} caractère(s)."},
		{"0_MUST_BE_1_MAX", "Le champ {0} doit posséder au plus {1} caractère(s)."},
		{"01_ISINCORRECT", "Le champ {0}(={1}) n''a pas une valeur reconnue."},
		{"01_HASNOT_FILESYNTAX", "Le champ {0}(={1}) n''a pas une syntaxe de nom de fichier."},
		{"01_HASNOT_URLSYNTAX", "Le champ {0}(={1}) n''a pas une syntaxe d''URL."},
		{"01_HASNOT_IPSYNTAX", "Le champ {0}(={1}) n''a pas une syntaxe d''adresse IP."},
		{"01_HASNOT_HOSTSYNTAX", "Le champ {0}(={1}) n''a pas une syntaxe de nom d''hôte."},

		{"FILE_0_NOT_FOUND","Fichier \"{0}\" non trouvé."},
		{"UNKNOW_HOST_0","Hôte inconnu : \"{0}\"."},
		{"IOEXCEPTION_WITH_0_URL_1","Erreur E/S avec l''URL \"{0}\" : {1}."},
		{"IOEXCEPTION_WITH_HOST_0","Erreur E/S avec le serveur \"{0}\"."},
		{"PATH_NOT_FOUND_0","Chemin non trouvé : \"{0}\"."},
		{"COULD_NOT_SAVE_FILE_0","Impossible d''enregistrer de fichier : {0}."},
		{"PROTOCOL_MUST_BE_HTTP","Le protocole doit obligatoirement être HTTP."},
		{"WEB_SERVER_MISSCONFIGURED","Le serveur Web est mal configuré."},

		{"LINKTO_01IN23_NOTFOUND","Lien de l''objet {0} ''{1}'' vers l''objet {2} ''{3}'' non trouvé !"},
		
		// reader
		{"BAD_CONFIG_FORMAT","Mauvais format du fichier de configuration."},
		{"HASHCODE_CHECK_FAILED_IN_01","Mauvais hashcode dans l''objet {0} \"{1}\"."},
		
    {"BAD_WEB_LOGIN","Authentification au serveur Web incorrecte ou absente"},
    {"BAD_PROXY_LOGIN","Authentification au proxy HTTP(S) incorrecte ou absente"}
	};

	/**
	 * Supplies the rows to ListResourceBundle, which uses them to answer key lookups for this
	 * locale.
	 */
	public Object[][] getContents() {
		return table;
	}
}
