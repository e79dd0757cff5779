/*
 * Checks that every icon path written as a string literal in the main sources, plus two fixed
 * names, loads through IconLoader as an image with a width, and that a missing image throws
 * AWTError.
 */
package sopra.iui.gui.util;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.AWTError;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;

class IconLoaderTest {

	/** Every image that the sources load by name is shipped, each call giving a new icon. */
	@Test
	void loadsEveryShippedImage() throws Exception {
		Set<String> names = new TreeSet<>(Set.of("/icons/MFTNavigator.jpg", "/icons/Login.gif"));
		// Matches quoted paths made of /icons/, word characters and a gif or jpg extension, such
		// as "/icons/Help.gif".
		Pattern p = Pattern.compile("\"(/icons/\\w+\\.(gif|jpg))\"");
		try (Stream<Path> files = Files.walk(Path.of("src/main/java"))) {
			for (Path f : (Iterable<Path>) files.filter(x -> x.toString().endsWith(".java"))::iterator) {
				Matcher m = p.matcher(Files.readString(f));
				while (m.find())
					names.add(m.group(1));
			}
		}
		assertTrue(names.size() > 60, names.toString());
		for (String name : names)
			assertTrue(IconLoader.load(name).getIconWidth() > 0, name);
		ImageIcon help = IconLoader.load("/icons/Help.gif");
		assertEquals(16, help.getIconWidth());
		// Two loads of the same name must give two different instances.
		assertNotSame(help, IconLoader.load("/icons/Help.gif"));
	}

	@Test
	void missingImageThrowsAWTError() {
		assertThrows(AWTError.class, () -> IconLoader.load("/icons/NoSuchImage.gif"));
	}
}
