package sopra.iui.gui.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.TableColumnModel;

import sopra.iui.gui.view.GUIFilter;
import sopra.iui.gui.view.ViewFilter;

/**
 * Cette classe s'occupe de l'impression du tableau.
 */
public class JTablePrintable extends JTable implements Printable
{
	/** Titre de la page à imprimer. */
	private String title;
	/** Largeurs des colonnes. */
	String	columnsWidth;
	/** FiltreGUI (xfer, log...). */
	GUIFilter		filter;
	/** Classe ViewFilter, chargée par réflexion. */
	private static Class viewFilterClass;

	/**
	 * Construit le tableau à partir du filtre.
	 * 
	 * @param filter Le filtre contenant les éléments à afficher.
	 */
	public JTablePrintable(GUIFilter filter)
	{
		// The filter is only stored here. Column properties are pushed to the enclosing ViewFilter
		// instead.
		this.filter = filter;
	}
		
	/**
	 * Change the width of columns and update the modification in the view and the filter.
	 * @param e ChangeEvent.
	 * @see javax.swing.event.TableColumnModelListener#columnMarginChanged(javax.swing.event.ChangeEvent).
	 */
	public void columnMarginChanged(ChangeEvent e)
	{	
		super.columnMarginChanged(e);
		// The base class updates the layout first, so the saved widths are the new ones.
		saveColumnProperties();
	}

	/**
	 * Move columns and update the modification in the view and the filter.
	 * @param e TableColumnModelEvent.
	 * @see javax.swing.event.TableColumnModelListener#columnMoved(javax.swing.event.TableColumnModelEvent).
	 */
	public void columnMoved(TableColumnModelEvent e)
	{
		super.columnMoved(e);
		saveColumnProperties();
	}
	
	/**
	 * The table is selfmodified. Save it's column properties into the filter.
	 */
	protected void saveColumnProperties()
	{
		// The class is resolved by name once and cached in a static field. loadClass throws
		// NoClassDefFoundError if it is absent.
		if (viewFilterClass == null)
		{
			viewFilterClass = loadClass("sopra.iui.gui.view.ViewFilter");
		}

		// Obtient le composant ViewFilter qui contient la table.
		ViewFilter view =
			(ViewFilter)SwingUtilities.getAncestorOfClass(viewFilterClass,
										  					this);

		// When the table is not inside a ViewFilter, nothing is saved.
		if (view == null)
		{
			return;
		}
		view.setColumnsProperties(getColumnsProperties());
		
	}
	
	/**
	 * Sérialise l'ordre des colonnes ainsi que leur largeur dans une chaine de type: INDEX_COL&LARGEUR_COL ; ...
	 * 
	 * @return La chaine contenant les attributs des colonnes.
	 */
	protected String getColumnsProperties() 
	{
		int count = this.getColumnCount();
		TableColumnModel model = this.getColumnModel();
	
		String retour = new String();
	
		// Columns are listed in view order with their model index, and every entry except the last
		// ends with ";". For example, model columns 2 and 0 with widths 80 and 120 give
		// "2&80;0&120".
		for(int i = 0; i < count -1; i++)
		{
			retour = retour.concat(this.convertColumnIndexToModel(i) + "&" + model.getColumn(i).getWidth() + ";");
		}
		return retour.concat(this.convertColumnIndexToModel(count - 1) + "&" + model.getColumn(count -1).getWidth());
	}

	/**
	 * Sets the title for printing.
	 * @param title The title for printing
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}
	
	/**
	 * Prints the Table onto page.
	 * @param g The graphics the output is painted onto
	 * @param pageFormat The properties of the output page
	 * @param pageIndex The index of the page that will be printed
	 * @return The status of the page
	 */
	public int print(Graphics g, PageFormat pageFormat, int pageIndex)
		throws PrinterException
	{
		Graphics2D g2d = (Graphics2D) g;
		g2d.setColor(Color.black);
		// The line height gets 5 px of padding. Two such lines are kept off the row area for the
		// title and the footer.
		int fontHeight = g2d.getFontMetrics().getHeight()+5;
		int fontDesent = g2d.getFontMetrics().getDescent();
		double pageHeight = pageFormat.getImageableHeight()-fontHeight*2;
		double pageWidth = pageFormat.getImageableWidth();
		double tableWidth = (double) this.getColumnModel().getTotalColumnWidth();
		double scale = 1;
		// The table is only shrunk to fit the width, never enlarged.
		if (tableWidth >= pageWidth)
		{
			scale = pageWidth / tableWidth;
		}
		double headerH= getTableHeader().getHeight()*scale;
		double headerW= tableWidth*scale;
		double rowH = getRowHeight()+getRowMargin()-1;
		rowH *= scale;
		// This is the number of whole rows that fit below the header on one page.
		int lipParPage = (int)((pageHeight-headerH)/rowH);
		// Hauteur des lignes d'une page complète
		double clipH = + rowH * lipParPage;
		// For example, 95 rows at 40 per page give 3 pages.
		int totalNumPages= (int) Math.ceil (((double)getRowCount()/lipParPage));
		if (pageIndex>= totalNumPages)
		{
			return NO_SUCH_PAGE;
		}
		//Move the origin to the printable area
		g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());	
		g2d.drawString("Page: "+(pageIndex+1) + "  / " + totalNumPages, (int) pageWidth/2,
		   (int)(pageHeight+fontHeight*2-fontDesent));//bottom center
		g2d.drawString((new Date()).toString(), 				   0,
		   (int)(pageHeight+fontHeight*2-fontDesent));//left under

		if (title != null)
		{
			g2d.drawString(title, 100, fontHeight-5);
		}

		// First this moves below the title and header, then up by the earlier pages so the
		// requested rows land at the top.
		g2d.translate(0,	headerH+fontHeight);
		//Move the drawing characteristics to the requested position
		g2d.translate(0f,-pageIndex*clipH);	
		
		//Check for the last page
		if (pageIndex+1 == totalNumPages)
		{
			// Rows left for the last page, e.g. 95 - 40 * 2 = 15.
			int itLast = getRowCount() - lipParPage*pageIndex;
			g2d.setClip(0, (int)(clipH*pageIndex),
				(int)Math.ceil(headerW), (int)Math.ceil(rowH * itLast));
		}
		else  //Set a clip for the pageIndex
		{
			g2d.setClip(0, (int)(clipH*pageIndex),
					(int)Math.ceil(headerW),
					(int)Math.ceil(clipH));
		}
		// Scaling applies only while painting and is undone at once, so the following translations
		// stay in page units.
		g2d.scale(scale,scale);
		paint(g2d);
		g2d.scale(1/scale,1/scale);
		g2d.translate(0f,pageIndex*clipH);
		// The header is painted on every page, in the band just above the rows.
		g2d.translate(0f,-headerH);
		g2d.setClip(0, 0, (int)Math.ceil(headerW), (int)Math.ceil(headerH));
		g2d.scale(scale,scale);
		getTableHeader().paint(g2d);


		return PAGE_EXISTS;
	}

	/**
	 * Charge la classe correspondante à className.
	 * @param className Le nom de la classe à charger.
	 * @return La classe.
	 * @exception NoClassDefFoundError Si la classe n'a pas été trouvée.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName (className);
		}
		catch (ClassNotFoundException cnfe)
		{
			throw new NoClassDefFoundError (cnfe.getMessage ());
		}
	}
}
