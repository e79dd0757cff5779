package sopra.iui.gui.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * Window showing the pages of a table as they will be printed, one under the other. Each page is
 * drawn once through the table's Printable into an image of the page size (1 pixel per 1/72 inch),
 * so a long table may run out of memory: the caller catches the Error.
 */
public class PrintPreview extends JFrame {
	/** Space around and between the pages, in pixels. */
	private static final int GAP = 10;

	/** Panel holding one label per page. */
	JPanel pages = new JPanel(new GridLayout(0, 1, 0, GAP));

	/**
	 * Draws the pages and shows the window.
	 * @param table the table to print
	 * @param pageFormat the page size and orientation
	 * @param title the window title
	 */
	public PrintPreview(JTablePrintable table, PageFormat pageFormat, String title) {
		super(title);
		int width = (int) Math.ceil(pageFormat.getWidth());
		int height = (int) Math.ceil(pageFormat.getHeight());
		try {
			// The table answers NO_SUCH_PAGE after its last page.
			for (int i = 0; ; i++) {
				BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
				Graphics2D g = image.createGraphics();
				g.setColor(Color.white);
				g.fillRect(0, 0, width, height);
				int status = table.print(g, pageFormat, i);
				g.dispose();
				if (status != Printable.PAGE_EXISTS)
					break;
				JLabel page = new JLabel(new ImageIcon(image));
				page.setBorder(new LineBorder(Color.black));
				pages.add(page);
			}
		} catch (PrinterException e) {
			System.out.println("Erreur d'impression: " + e);
		}
		pages.setBorder(new EmptyBorder(GAP, GAP, GAP, GAP));
		JScrollPane scroll = new JScrollPane(pages);
		scroll.getVerticalScrollBar().setUnitIncrement(GAP * 2);
		getContentPane().add(scroll);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		// A window of many pages is cut to the screen; the scroll pane shows the rest.
		Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		Dimension size = getSize();
		setSize(Math.min(size.width, screen.width), Math.min(size.height, screen.height));
		setLocationRelativeTo(null);
		setVisible(true);
	}
}
