package sopra.atljava.util;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.TextComponent;
import java.io.File;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import netscape.security.PrivilegeManager;

/**
 * Basic functions for resource management.
 *
 * This class provides global resource functions like
 * getIntl() and getProp(), used for internationalisation of
 * messages and components, and for reading and writing properties
 * and icons stored below the resource directory.
 */
public class Res {
	/**
	 * Prefix added to every id passed to getIcon and getProp. It is assigned only in _initLocal.
	 */
	private static String ResDir;
	/**
	 * Bundles are cached by base name for the current locale. setLocale clears this table so
	 * bundles are loaded again for the new locale.
	 */
	private static Hashtable bundlesTable = new Hashtable();
	private static Locale locale = Locale.getDefault();
	private static ComponentTranslator componentTranslator = null;
	private static final boolean noResReturnNull = false;
	
	/** Returns the specified bundle.
	 * @param baseName Name of the bundle.
	 * @return The specified bundle, or null if not found.
	 */
	public static ResourceBundle getBundleInstance(String baseName) {
		if(baseName == null)
			return null;
		ResourceBundle ret = (ResourceBundle)bundlesTable.get(baseName);
		if(ret != null)
			return ret;
		try {
			// A missing bundle is not cached, so every later call tries to load it again.
			ResourceBundle bundle = ResourceBundle.getBundle(baseName,locale);
			bundlesTable.put(baseName, bundle);
			return bundle;
		} catch(MissingResourceException ex) {
			return null;
		}
	}

    /** Returns the Internationals message with the given symbol of the defined bundle.
     *
     * specify the message represented by the symbol "startup" as follow:
     * <br><tt>getIntl("appname.res.srt","startup")</tt>.
     * <br><br>
     * If a value is undefined in the bundle the key is returned as
     * value.
     *
     * @param baseName String Name of the coresponding ressourcebundle
     * @param key String Key of the message in the ressourcebundle
     * @return String Internationalised message. When a translation
     * is not found the key is returned.
     */
	public static String getIntl(String baseName, String key) {
		String ret = null;
		ResourceBundle bundle = getBundleInstance(baseName);
		try {
			// A missing bundle is turned into the same exception as a missing key, so both cases
			// fall back to returning the key.
			if(bundle == null)
				throw new MissingResourceException("",baseName,"");
			ret = bundle.getString(key);
		} catch(MissingResourceException ex) {
			return key;
		}
		return ret;
	}

    /** Returns the Internationals message with the given symbol of the defined bundle.
     *
     * specify the message represented by the symbol "currentTime" as follow:
     * <br><tt>ResourceBundle bundle = Res.getBundleInstance("appname.res.srt");</tt>
     * <br><tt>getIntl(bundle,"currentTime")</tt>.
     * <br><br>
     * If a value is undefined in the bundle, or the bundle is null,
     * the key is returned as value.
     *
     * @param bundle ResourceBundle The coresponding ressourcebundle
     * @param key String Key of the message in the ressourcebundle
     * @return String Internationalised message. When a translation
     * is not found the key is returned.
     */
	public static String getIntl(ResourceBundle bundle, String key) {
		String ret = null;
		try {
			// A null bundle raises NullPointerException here, and that is caught to return the key
			// as well.
			ret = bundle.getString(key);
		} catch(NullPointerException ex) { 
			return key;
		} catch(MissingResourceException e) {
			return key;
		}
		return ret;
	}
    
	/** Returns the Internationals message with position paramters.
     *
     * The method getIntl provides the functionality to get
     * international text for an key and make it flexible and simple
     * to add some location based parameters. For example:
     * <blockquote><code>
     *  getIntl("app","key",{'apple','banana','orange'};
     * </code></blockquote> The value of the key inside the properties file
     * should look like this:
     * <blockquote><code>
     * {0} like to eat a {1} or an {2}?
     * </code></blockquote>
     *
     * @see Res#getIntl
     */
	public static String getIntl(String baseName,String key, Object[] args) {
		// A key returned for an untranslated message still goes through MessageFormat, so
		// placeholders in the key are filled in too.
		return MessageFormat.format(getIntl(baseName,key), args);
	}

	/** Returns the Internationals message with position paramters.
     *
     * The method getIntl provides the functionality to get
     * international text for an key and make it flexible and simple
     * to add some location based parameters. For example:
     * <blockquote><code>
     *  getIntl(bundle,"key",{'apple','banana','orange'};
     * </code></blockquote> The value of the key inside the properties file
     * should look like this:
     * <blockquote><code>
     * {0} like to eat a {1} or an {2}?
     * </code></blockquote>
     *
     * @see Res#getIntl
     */
	public static String getIntl(ResourceBundle bundle,String key, Object[] args) {
		return MessageFormat.format(getIntl(bundle,key), args);
	}
    
	/** Returns the Internationals message with one position paramter.
     *
     * @see Res#getIntl(String,String,Object[])
     */
	public static String getIntl(String baseName,String key, Object arg0) {
		return getIntl(baseName,key,new Object[] { arg0 });
	}

 	/** Returns the Internationals message with two position paramters.
     *
     * @see Res#getIntl(String,String,Object[])
     */
   public static String getIntl(String baseName,String key, Object arg0, Object arg1) {
		return getIntl(baseName,key,new Object[] { arg0, arg1 });
	}
    
 	/** Returns the Internationals message with three position paramters.
     *
     * @see Res#getIntl(String,String,Object[])
     */
   public static String getIntl(String baseName,String key, Object arg0, Object arg1, Object arg2) {
		return getIntl(baseName,key,new Object[] { arg0, arg1, arg2 });
	}

 	/** Returns the Internationals message with four position paramters.
     *
     * @see Res#getIntl(String,String,Object[])
     */
   public static String getIntl(String baseName,String key, Object arg0, Object arg1, Object arg2, Object arg3) {
		return getIntl(baseName,key,new Object[] { arg0, arg1, arg2, arg3 });
	}

 	/** Returns the Internationals message with five position paramters.
     *
     * @see Res#getIntl(String,String,Object[])
     */
   public static String getIntl(String baseName,String key, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4) {
		return getIntl(baseName,key,new Object[] { arg0, arg1, arg2, arg3, arg4 });
	}

	/** Returns the Internationals message with one position paramter.
     *
     * @see Res#getIntl(ResourceBundle,String,Object[])
     */
	public static String getIntl(ResourceBundle bundle,String key, Object arg0) {
		return getIntl(bundle,key,new Object[] { arg0 });
	}
	
	/** Returns the Internationals message with two position paramters.
     *
     * @see Res#getIntl(ResourceBundle,String,Object[])
     */

	public static String getIntl(ResourceBundle bundle,String key, Object arg0, Object arg1) {
		return getIntl(bundle,key,new Object[] { arg0, arg1 });
	}
    
	/** Returns the Internationals message with three position paramters.
     *
     * @see Res#getIntl(ResourceBundle,String,Object[])
     */

	public static String getIntl(ResourceBundle bundle,String key, Object arg0, Object arg1, Object arg2) {
		return getIntl(bundle,key,new Object[] { arg0, arg1, arg2 });
	}

	/** Returns the Internationals message with four position paramters.
     *
     * @see Res#getIntl(ResourceBundle,String,Object[])
     */

	public static String getIntl(ResourceBundle bundle,String key, Object arg0, Object arg1, Object arg2, Object arg3) {
		return getIntl(bundle,key,new Object[] { arg0, arg1, arg2, arg3 });
	}
    
	/** Returns the Internationals message with five position paramters.
     *
     * @see Res#getIntl(ResourceBundle,String,Object[])
     */

	public static String getIntl(ResourceBundle bundle,String key, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4) {
		return getIntl(bundle,key,new Object[] { arg0, arg1, arg2, arg3, arg4 });
	}

    /** Returns the Internationals message form of the defined bundle.
     *
     * specify the message represented by the symbol "startup" as follow:
     * <br><tt>getIntl("appname.res.srt@startup")</tt>.
     * <br><br>
     * If the key contains no '@' it is returned unchanged. If a value
     * is undefined in the bundle the key part is returned as value.
     *
     * @param key String Bundle name and key of the message, separated by '@'
     * @return String Internationalised message. When a translation
     * is not found the key is returned.
     * @see Res#getIntl(String,String)
     */
	public static String getIntl(String key) {
		// Splits at the first '@', so "appname.res.srt@startup" gives bundle "appname.res.srt" and
		// key "startup". A null key throws.
		int pos_a = key.indexOf('@');
		if(pos_a == -1)
			return key;
		String baseName = key.substring(0,pos_a);
		key = key.substring(pos_a+1);
		return getIntl(baseName,key);
	}
	
    /** Returns the Internationals message form of the defined bundle
     * with position paramters.
     *
     * specify the message as follow:
     * <br><tt>getIntl("appname.res.srt@startup",{hour,minute})</tt>.
     * The value of the key inside the properties file
     * should look like this:
     * <blockquote><code>
     * {0} like to eat a {1} or an {2}?
     * </code></blockquote>
     *
     * @see Res#getIntl(String)
     */
	public static String getIntl(String key, Object[] args) {
		return MessageFormat.format(getIntl(key), args);
	}

	/** Set component translator.
	 *
	 * An user defined translator is tried before the
	 * default translation.
	 * Set to null when only the default translation should
	 * be used.
	 *
	 * @see Res#translateComponent(ResourceBundle,Component)
	 */
	public static void setComponentTranslator(ComponentTranslator translator) {
		componentTranslator = translator;
	}
	
	/** Translate a component.
	 *
	 * This call translates a component or a container to demanded
	 * language using the bundle with the given name.
	 * @see #setComponentTranslator
	 */
	public static void translateComponent(String baseName, Component component) {
		ResourceBundle bundle = getBundleInstance(baseName);
		translateComponent(bundle, component);
	}
	
	/** Translate a component.
	 *
	 * This call translates a component or a container to demanded
	 * language. Components are translated by a user defined
	 * translator set with {@link #setComponentTranslator}, or else
	 * by translating their titles, labels, items and texts.
	 * If a value is undefined in the bundle the key is kept as
	 * value.
	 * @see #setComponentTranslator
	 */
	public static void translateComponent(ResourceBundle bundle, Component component) {
		int componentCount;
		// if someone has specified a Translator, use
		// this instead of the default.
		if(componentTranslator != null && componentTranslator.translateComponent(bundle, component))
			return;

		// Frames and dialogs get their title translated, then every child is translated
		// recursively, so one call handles a whole window.
		if (component instanceof Container) {
			if (component instanceof Frame) {
				Frame f = (Frame) component;
				f.setTitle(getIntl(bundle, f.getTitle()));
			} else if(component instanceof Dialog) {
				Dialog d = (Dialog) component;
				d.setTitle(getIntl(bundle, d.getTitle()));
			}
			Container container = (Container) component;
			componentCount = container.getComponentCount();
			for(int i = 0; i < componentCount; i++)
				translateComponent(bundle, container.getComponent(i));
		} else if (component instanceof Label) {
			Label l = (Label) component;
			l.setText(getIntl(bundle, l.getText()));
		} else if (component instanceof Button) {
			Button b = (Button) component;
			b.setLabel(getIntl(bundle, b.getLabel()));
		} else if (component instanceof Checkbox) {
			Checkbox c = (Checkbox) component;
			c.setLabel(getIntl(bundle, c.getLabel()));
		} else if(component instanceof Choice) {
			Choice c = (Choice) component;
			componentCount = c.getItemCount();
			// Items are read out before removeAll, then added back translated in the same order.
			String[] items = new String[componentCount];
			for(int i = 0; i < componentCount; i++)
				items[i] = c.getItem(i);

			c.removeAll();
			for(int i = 0; i < componentCount; i++) {
				items[i] = getIntl(bundle, items[i]);
				c.addItem(items[i]);
			}
		} else if(component instanceof List) {
			List l = (List) component;
			componentCount = l.getItemCount();
			String[] items = new String[componentCount];
			for(int i = 0; i < componentCount; i++)
				items[i] = l.getItem(i);

			l.removeAll();
			for(int i = 0; i < componentCount; i++) {
				items[i] = getIntl(bundle, items[i]);
				l.add(items[i]);
			}
		} else if(component instanceof TextComponent) {
			TextComponent t = (TextComponent)component;
			String text = t.getText();
			// Empty text is left unchanged.
			if(text.length() > 0)				
				t.setText(getIntl(bundle, text));
		}
	}
    	
	/** Set current Locale and clear the cached bundles.
	  *
	  */
	public static void setLocale(Locale l) {
		// For the same locale this returns early, without clearing the cache or changing the JVM
		// default locale.
		if(l.equals(locale))
			return;
		else {
			locale = l;
			bundlesTable.clear();
			// The privilege is requested before Locale.setDefault below, and only when
			// SecurityRequester flags that runtime.
			if (SecurityRequester.isNetscapeJava11 == true)
				PrivilegeManager.enablePrivilege("UniversalPropertyRead");			
		}
		// This also becomes the JVM-wide default, so other code that creates locale-dependent
		// objects follows it.
		Locale.setDefault(locale);
	}

	/** Get current Locale.
	 *
	 */
	public static Locale getLocale() {
		return locale;
	}

	public final static ImageIcon getIcon(String id) {
		// ResDir is prefixed to id here, while getIconUrl below passes id without it.
		return GRes.get(ResDir + id);
	}

	public final static ImageIcon getIcon(String id, int height) {
		return GRes.get(ResDir + id,height);
	}

	public final static Icon getIcon(String leftId, String rightId) {
		return GRes.get(ResDir + leftId, ResDir + rightId);
	}

	public final static Icon getSIcon(String id) {
		return getIcon("com/quavovel/icon/Standard@" + id);
	}

	public final static String getProp(String id) {
		return MultiRessourceFile.get(ResDir + id);
	}

	public final static String getProp(String id, String defValue) {
		return MultiRessourceFile.get(ResDir + id, defValue);
	}

	public final static void setProp(String id, String value) {
		MultiRessourceFile.put(ResDir + id,value);
	}

	public final static URL getIconUrl(String id) {
		return GRes.getIconUrl(id);
	}

	/** Checks if current process is running inside an browser.
	  *
	  */
	public static boolean isApplet() {
		Frame frame = null;
		// The parent chain is searched for the outermost Frame, and its class name decides the
		// result: a name containing one of the listed names counts as running in a browser.
		Container container = new Frame().getParent();
		while (container != null) {
			if (container instanceof Frame)
				frame = (Frame) container;
			container = container.getParent();
		}

		if (frame == null)
			return false;

		String name = frame.getClass().getName();

		String[] applets = { "AppletViewer", "Netscape", "Internet Explorer" };
		for (int q = 0; q < applets.length; q++)
			if (name.indexOf(applets[q]) != -1)
				return true;

		return false;
	}

	private final static Locale _initLocal() {		
		// Initialisation des ressources
		if(isApplet()) {
			ResDir = System.getProperty("product.home",".") +File.separator + "properties" + File.separator;				
		} else 
			if (File.separatorChar == '/') {
				ResDir = System.getProperty("user.home",".") + File.separator + System.getProperty("product.name",".") + File.separator + "properties" + File.separator;
			} else if (File.separatorChar == '\\') {
				ResDir = System.getProperty("product.home",System.getProperty("user.dir")) + File.separator + "properties" + File.separator;
			} else {
				ResDir = System.getProperty("product.home",System.getProperty("user.dir")) + File.separator + "properties" + File.separator;
			}

		// A value starting with "(auto" keeps the JVM default locale.
		String language = getProp("Gui@[Language]", "(autodetection)");
		
		if(language.startsWith("(auto"))
			return Locale.getDefault();
		
		try {
			// "fr_CA" gives Locale("fr","CA"), while "de" becomes "de_", giving language "de" and
			// an empty country.
			int seppos = language.indexOf('_');
			if(seppos < 0) { 
				language += "_";	
				seppos = language.indexOf('_');
			}				
			String lang = language.substring(0,seppos);
			String cntry = language.substring(seppos + 1);
			Locale locale = new Locale(lang, cntry);
			Locale.setDefault(locale);
			return locale;					
		} catch(Exception ex) {
			System.out.println("Unable to initialize LOCALE :" + language);
			return Locale.getDefault();	
		}
	}
}
