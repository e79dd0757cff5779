/*
 * Gives the English texts as the defaults under the public BUNDLENAME.
 */
package sopra.atljava.util.bundles;

/**
 * ResourceBundle subclass named ConfigBundle
 */

public class ConfigBundle extends ConfigBundle_en
{
public static final String BUNDLENAME="sopra.atljava.util.bundles.ConfigBundle";
}
