package sopra.atljava.util;

import java.awt.Component;
import java.util.ResourceBundle;

/**
 * User defined translation of components, tried by Res.translateComponent before its own.
 *
 * @see Res#setComponentTranslator
 */
public interface ComponentTranslator {

	/**
	 * Translates a component with the given bundle.
	 *
	 * @return true if the component was translated, false to leave it to the default
	 * translation.
	 */
	boolean translateComponent(ResourceBundle bundle, Component component);
}
