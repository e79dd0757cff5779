package sopra.iui.gui.util;

import java.awt.AWTError;
import java.awt.MediaTracker;
import java.net.URL;

import javax.swing.ImageIcon;

import sopra.atljava.util.RessourcesUtilities;

/**
 * Loads the images of the client by their class-path names, such as "/icons/Help.gif".
 */
public class IconLoader {
	/**
	 * Class whose loader finds the images. The applet sets its own class; the standalone starts
	 * never call setMainClass and keep this one.
	 */
	private static Class mainClass = IconLoader.class;

	/**
	 * Sets the class whose loader finds the images.
	 * @param c the main class of the program (the applet's class)
	 */
	public static void setMainClass(Class c) {
		mainClass = c;
	}

	/**
	 * Returns a new icon on each call, so each user may set its own image observer on it.
	 * An image that is not in the class path is looked for where RessourcesUtilities looks
	 * (applet code base or local file).
	 * @param path the image name, absolute from the class-path root
	 * @return the icon, fully loaded
	 * @exception AWTError if the image can't be found or read
	 */
	public static ImageIcon load(String path) {
		ImageIcon icon;
		URL url = mainClass.getResource(path);
		if (url != null) {
			icon = new ImageIcon(url);
		} else {
			icon = RessourcesUtilities.getImage(path.startsWith("/") ? path.substring(1) : path);
		}
		if (icon == null || icon.getImageLoadStatus() != MediaTracker.COMPLETE) {
			throw new AWTError("Can't load image " + path);
		}
		return icon;
	}
}
