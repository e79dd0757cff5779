package sopra.atljava.util;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Properties;

/**
 *
 * <p>Titre : MultiRessourceFile</p>
 *
 * <p>Description : Fichier multi-ressources.</p>
 *
 */
class MultiRessourceFile
{
	/**
	 * Uses the same dictionary@key form as GRes, but the values are strings and can be written
	 * back.
	 */
	private static final String separator = "@";
	private static final String header = "--XFB.FtpCS Properties------------\n" +
			"#(c)2000 EXAMPLE CORP.\n" + "#\n#";
	private static final String sufix = ".properties";
	private static Hashtable loaded = new Hashtable();

	/**
	 *   Retourne la chaine en fonction de sa reference
	 *   @param propertie la refference de l'objet
	 *   @return la chaine qui correspond
	 */
	public static final String get(String propertie)
	{
		int pos = propertie.indexOf(separator);
		// A missing key reads as an empty string.
		return getProperty(propertie.substring(0, pos), propertie.substring(pos+1), "");
	}

	/**
	 *   Retourne la chaine associee a la reference donnee ou une chaine par defaut si
	 *   Cette derniere n'est pas trouvee.
	 *   @param propertie la refference de l'objet
	 *   @param defaultValue la chaine par defaut
	 *   @return la chaine qui correspond
	 */
	public static final String get(String propertie, String defaultValue)
	{
		int pos = propertie.indexOf(separator);
		return getProperty(propertie.substring(0, pos), propertie.substring(pos+1), defaultValue);
	}

	/**
	 * Modifie la chaine en fonction de sa reference
	 * @param propertie la reference de l'objet
	 * @param value la chaine qui correspond a la reference
	 */
	public static final void put(String propertie, String value)
	{
		int pos = propertie.indexOf(separator);
		String dico = propertie.substring(0, pos);
		propertie = propertie.substring(pos + 1);

		Properties props = (Properties) loaded.get(dico);
		if (props == null)
			props = loadPropertiesFile(dico);

		// Every change rewrites the whole dictionary file.
		props.put(propertie, value);
		save(dico, props);
	}

	/**
	 * Retourne la chaine en fonction de sa reference et de son dictionnaire
	 * @param dico la reference du dictionaire utilise
	 * @param propertie la reference de l'objet
	 * @return l'objet associe
	 */
	private static final String getProperty(String dico, String propertie, String defaultValue)
	{
		Properties props = (Properties) loaded.get(dico);
		if (props == null)
			props = loadPropertiesFile(dico);

		String value = props.getProperty(propertie);
		if (value == null)
		{
			// Reading a missing key stores the default and saves the file, so a read can add
			// entries on disk.
			props.put(propertie, defaultValue);
			save(dico, props);
			return defaultValue;
		}
		return value;
	}

	/**
	 * Charge le dictionnaire
	 * @param dico la reference du dictionnaire a charger
	 * @return le dictionnaire sous la forme d'un objet Properties
	 */
	private static final Properties loadPropertiesFile(String dico)
	{
		// Setting the system property "debug" to any value containing "conf", in any case, prints
		// each load.
		if (System.getProperty("debug", "no").toLowerCase().indexOf("conf") != -1)
			System.out.println("Loading: " + dico + ".properties");
		try
		{
			InputStream fi;
			fi = RessourcesUtilities.getInputStream(dico + sufix);
			Properties props = new Properties();
			try
			{
				props.load(fi);
				loaded.put(dico, props);
			} finally
			{
				fi.close();
			}

			return props;

		} catch (Exception e)
		{
			// An unreadable dictionary is registered as empty and saved, so later calls never
			// retry the load.
			try
			{
				Properties props = new Properties();
				loaded.put(dico, props);
				save(dico, props);
				return props;
			} catch (Exception e1)
			{
				Properties props = new Properties();
				loaded.put(dico, props);
				return props;
			}
		}
	}

	/**
	 * Sauve le dictionnarire "dico" dans le fichier resource "dico".properties
	 * @param dico la reference au dictionnaire
	 * @param props les proprieties
	 */
	private static final void save(String dico, Properties props)
	{
		// In applet mode nothing is written, and changes live only in memory.
		if (RessourcesUtilities.isAppletMode())
			return;

		try
		{
			// The path is relative to the process working directory.
			OutputStream fo = new FileOutputStream(dico + sufix);
			try
			{
				props.store(fo, header);
			} finally
			{
				fo.close();
			}
		} catch (Exception abtt)
		{
			// saving is best effort: errors are ignored
		}
	}
}
