/*
 * Builds a 40-row, 3-column table on the Swing event thread and opens a landscape PrintPreview of
 * it. The test thread then checks that the preview shows two page images and that each has a drawn
 * pixel. The window is disposed back on the event thread, also when an assertion fails.
 */
package sopra.iui.gui.util;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class PrintPreviewTest {

	/** A table of 40 rows fills two landscape letter pages; both are shown, with content drawn. */
	@Test
	void showsBothPagesOfTwoPageTable() throws Exception {
		// A one-element array lets the lambda hand the preview out, since a local it captures must
		// be effectively final.
		PrintPreview[] preview = new PrintPreview[1];
		SwingUtilities.invokeAndWait(() -> {
			JTablePrintable table = new JTablePrintable(null);
			table.setModel(new DefaultTableModel(40, 3));
			table.setSize(table.getPreferredSize());
			PageFormat format = new PageFormat();
			format.setOrientation(PageFormat.LANDSCAPE);
			preview[0] = new PrintPreview(table, format, "Preview");
		});
		try {
			assertTrue(preview[0].isShowing());
			assertEquals(2, preview[0].pages.getComponentCount());
			for (int i = 0; i < 2; i++) {
				// Each page is a JLabel whose ImageIcon wraps the rendered BufferedImage; any
				// other component there makes a cast fail.
				BufferedImage page = (BufferedImage) ((ImageIcon) ((JLabel) preview[0].pages.getComponent(i)).getIcon()).getImage();
				boolean drawn = false;
				// The scan stops at the first pixel that is not opaque white (ARGB 0xFFFFFFFF).
				for (int x = 0; x < page.getWidth() && !drawn; x++)
					for (int y = 0; y < page.getHeight() && !drawn; y++)
						drawn = page.getRGB(x, y) != 0xFFFFFFFF;
				assertTrue(drawn, "page " + (i + 1) + " is blank");
			}
		} finally {
			SwingUtilities.invokeAndWait(preview[0]::dispose);
		}
	}
}
