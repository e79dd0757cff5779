package sopra.atljava.util.bundles;

/**
 * ResourceBundle subclass named UtilsBundle
 */
public class UtilsBundle extends UtilsBundle_en
{
/**
 * Base name for ResourceBundle.getBundle; unmatched locales fall back to the English texts
 * inherited from UtilsBundle_en.
 */
public static final String BUNDLENAME="sopra.atljava.util.bundles.UtilsBundle";
}
