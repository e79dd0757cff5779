/*
 * Resolves icon references of the form "dico@key" in two steps: the dictionary name selects a file
 * dico.properties, and the key in that file gives an image location. Each file is read through
 * RessourcesUtilities once, then kept in loadedDico. Images are loaded from the resolved locations
 * and kept in cache, and URLs are kept in urlCache. The sized variant scales the icon found by
 * _get and caches the result under the reference followed by the height. flushCache empties both
 * caches but keeps the parsed dictionaries.
 */
package sopra.atljava.util;

import com.quavovel.commongui.DoubleIcon;

import java.awt.Image;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 *
 * <p>Titre : GRes</p>
 *
 * <p>Description : Icones chargees depuis des fichiers multi-ressources.</p>
 *
 */
class GRes
{
	private static final String separator = "@";
	/**
	 * Holds plain images under "dico@key" and scaled copies under reference plus height, e.g.
	 * "icons@open" at 24 gives "icons@open24".
	 */
	private static Hashtable cache = new Hashtable();
	private static Hashtable urlCache = new Hashtable();
	private static Hashtable loadedDico = new Hashtable();

	/**
	 *   Retourne l'icone en fonction de sa reference
	 *   @param propertie la refference de l'objet
	 *   @return l'icone chargee
	 */
	public static final ImageIcon get(String propertie)
	{
		// A reference without "@" makes indexOf return -1, so substring(0, -1) throws
		// StringIndexOutOfBoundsException.
		int pos = propertie.indexOf(separator);
		return( _get(propertie.substring(0, pos), propertie.substring(pos+1)));
	}

	public static final Icon get(String propertie1, String propertie2)
	{
		ImageIcon image1 = get(propertie1);
		ImageIcon image2 = get(propertie2);

		return new DoubleIcon(image1, image2);
	}

	/**
	 *   Retourne l'icone en fonction de sa reference, redimensionnee
	 *   @param propertie la refference de l'objet
	 *   @param dimension la hauteur d'icon souhaitee
	 *   @return l'icone chargee
	 */
	public static final ImageIcon get(String propertie, int dimension)
	{
		ImageIcon _icon = null;
		if (cache.get(propertie + dimension) == null)
		{
			int pos = propertie.indexOf(separator);
			_icon = _get(
						 propertie.substring(0, pos),
						 propertie.substring(pos + 1)
						 );
			if (_icon == null)
			{
				return null;
			}
			// Keeps the aspect ratio: a 32x16 icon asked at height 24 gets width round(24 * 2.0) =
			// 48.
			int newDimensionX = Math.round(
									dimension *
									((float) _icon.getIconWidth() / _icon.getIconHeight()));
			ImageIcon newIcon = new ImageIcon(
						_icon.getImage().getScaledInstance(
												newDimensionX,
												dimension,
												Image.SCALE_SMOOTH
												)
						);
			cache.put(propertie + dimension, newIcon);
			return newIcon;
		}
		return (ImageIcon) cache.get(propertie + dimension);
	}

	public static final URL getIconUrl(String propertie)
	{
		int pos = propertie.indexOf(separator);
		return _getURL(propertie.substring(0, pos), propertie.substring(pos + 1));
	}

	/**
	 * Retourne l'icone en fonction de sa reference et de son dictionnaire
	 * @param dico la reference du dictionaire utilise
	 * @param propertie la reference de l'objet
	 * @return l'icone associee
	 */
	private static final ImageIcon _get(String dico, String propertie)
	{
		ImageIcon image = (ImageIcon) cache.get(dico + "@" + propertie);
		if (image != null)
		{
			return image;
		}

		// A dictionary is stored only after a full load, so a failed read is tried again on the
		// next call.
		Properties props = (Properties) loadedDico.get(dico);
		if (props == null)
		{
			try
			{
				InputStream fi;
				fi = RessourcesUtilities.getInputStream(dico + ".properties");
				props = new Properties();
				try
				{
					props.load(fi);
				} finally
				{
					fi.close();
				}
				loadedDico.put(dico, props);
			} catch (Exception e)
			{
				// A load failure gives an empty icon rather than null, and it is not cached.
				return new ImageIcon("");
			}
		}
		String value = props.getProperty(propertie);
		if (value == null)
		{
			// Null here means the key is missing, whereas failed loads above and below return an
			// empty icon.
			return null;
		}

		image = (ImageIcon) cache.get(dico + "@" + propertie);
		if (image == null)
		{
			image = RessourcesUtilities.getImage(value);
			if (image == null)
			{
				return new ImageIcon("");
			}
			cache.put(dico + "@" + propertie, image);
		}
		return image;
	}

	private static URL _getURL(String dico, String propertie)
	{
		// URLs use their own cache, so asking for a reference's URL does not load its image.
		if (urlCache.get(dico+"@"+propertie) != null)
			return (URL) urlCache.get(dico+"@"+propertie);

		Properties props = (Properties) loadedDico.get(dico);
		if (props == null)
		{
			try
			{
				InputStream fi;
				fi = RessourcesUtilities.getInputStream(dico + ".properties");
				props = new Properties();
				try
				{
					props.load(fi);
				} finally
				{
					fi.close();
				}
				loadedDico.put(dico, props);
			} catch (Exception e)
			{
				return null;
			}
		}
		String value = props.getProperty(propertie);
		if (value == null)
		{
			return null;
		}

		URL url = (URL) urlCache.get(dico + "@" + propertie);
		if (url == null)
		{
			url = RessourcesUtilities.getURLFile(value);
			if (url == null)
				return null;

			urlCache.put(dico + "@" + propertie, url);
		}
		return url;
	}

	public static final void flushCache()
	{
		// loadedDico is not cleared, so property files edited after their first read are not seen
		// again.
		cache.clear();
		urlCache.clear();
	}

}
