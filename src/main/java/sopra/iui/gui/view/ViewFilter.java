/*
 * Shows the result rows of a log or transfer filter in a table and offers copy, print, print
 * preview, page setup, refresh and find on them. The constructor builds the table, the actions and
 * the menu; each action is created with the name of one of the public actionMethod methods below,
 * so renaming such a method means changing its string too. Refresh asks the server for records in
 * a background thread, and the nested model splits each ';'-separated record into one row. The
 * page format and the find settings are static, so they are shared by every open view: a page
 * setup or a search option chosen in one view carries over to the others.
 */
package sopra.iui.gui.view;

import com.quavovel.commongui.GridPlacement;
import com.quavovel.commongui.SuperAction;

import java.awt.AWTError;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import sopra.atljava.util.Res;
import sopra.atljava.util.gui.IUITableSorter;
import sopra.iui.IUI;
import sopra.iui.MainPanel;
import sopra.iui.admin.iui.Filter;
import sopra.iui.admin.iui.LogFilter;
import sopra.iui.admin.iui.Monitor;
import sopra.iui.admin.iui.XferFilter;
import sopra.iui.gui.IUIDesk;
import sopra.iui.gui.util.IUITreeNodeConnectedMonitor;
import sopra.iui.gui.util.IconLoader;
import sopra.iui.gui.util.JTablePrintable;
import sopra.iui.gui.util.MenuDescriptor;
import sopra.iui.gui.util.PopupListener;
import sopra.iui.gui.util.PrintPreview;
import sopra.iui.protocol.request.XTSRequester;

/**
 *
 * Base view displaying the result of a filter
 *
 */

public class ViewFilter extends IUIPanel implements ClipboardOwner
{
	/**
	 * Returned by getColumnsProperties; the setter in this class leaves it unchanged.
	 */
	protected String columnsProperties;

	/**
	 * Find state shared by all views: last search text, case sensitivity, whole-cell matching and
	 * last direction. An empty match makes searchMatchingString return without searching.
	 */
	static String match = "";
	static boolean matchCase = true;
	static boolean wholeWord = false;
	static boolean isNext=true;

	/**
	 * Holds the last dialog built by showFindDialog, so closing the view can hide it.
	 */
	JDialog findDialog = null;

	/** My colors */
	protected Color greenColor = new Color(20, 110, 10);
	protected Color orangeColor = new Color(180, 110, 0);
	protected Color blackGreenColor = new Color(50, 120, 50);
	protected Color violetColor = new Color(150, 10, 150);
	protected Color grayColor = new Color(130, 130, 130);
	/**
	 * System clipboard fetched once in the constructor and written by actionMethodCopy.
	 */
	Clipboard clipboard;
	/**
	 * Static, so each new view overwrites it with its landscape format, and a format picked in the
	 * page dialog lasts only until the next view is built.
	 */
	private static PageFormat pageFormat;
	/** Table to display */
	protected JTablePrintable table;
	/** Model of the Swing table */
	protected MyModel model;
	/** Sorter of the Swing table. */
	protected IUITableSorter sorter;
	/** Parent monitor */
	protected GUIMonitor viewMonitor = null;
	/* Session user name */
	protected String userName = null;

	/* Actions for table. */
  private Action actionCopy;
  private Action actionPrint;
  private Action actionRefresh;
  private Action actionFind;
	private Action actionClose;
	private Action actionPreviewPrint;
	private Action actionPageDialog;

	String[] data;

	/** Constructor. */
	public ViewFilter(String userName, GUIFilter filter, GUIMonitor viewMonitor, String title)
	{
		// getFilter and the other methods read the filter back from the inherited object field by
		// casting it to GUIFilter.
		super(filter);
 	 	this.viewMonitor = viewMonitor;
 	 	this.userName = userName;

		// Only the imageable area is set; the paper size stays the Paper default, and the
		// landscape orientation set below rotates it.
		Paper paper = new Paper();
		// Set Top , Left, Wight, Height ( 1/72 inch) + pixel size.
		paper.setImageableArea(29, 29, 555, 735);
		pageFormat = new PageFormat();
		pageFormat.setOrientation(PageFormat.LANDSCAPE);
		pageFormat.setPaper(paper);

		// Only AWTError is caught here; it is logged and construction goes on to the clipboard and
		// table setup.
		try
	  {
			actionCopy = SuperAction.createSuperAction( Res.getIntl(IUI.ihmBundle, "miCopy"), IconLoader.load("/icons/Copy.gif"), "actionMethodCopy", this);
			actionPrint = SuperAction.createSuperAction( Res.getIntl(IUI.ihmBundle, "miPrint"), IconLoader.load("/icons/Print.gif"), "actionMethodPrint", this);
			actionPageDialog = SuperAction.createSuperAction( Res.getIntl(IUI.ihmBundle, "miPageDialog"), IconLoader.load("/icons/PageSetup.gif"),"actionMethodPageDialog", this);
			actionPreviewPrint = SuperAction.createSuperAction( Res.getIntl(IUI.ihmBundle, "miPreviewPrint"), IconLoader.load("/icons/DocumentMag.gif"), "actionMethodPreviewPrint", this);
		  actionRefresh = SuperAction.createSuperAction( Res.getIntl(IUI.ihmBundle, "miRefresh"), IconLoader.load("/icons/Update.gif"), "actionMethodRefresh", this);
			actionClose = SuperAction.createSuperAction( Res.getIntl(IUI.ihmBundle, "miClose"), IconLoader.load("/icons/FrameClose.gif"), "actionMethodClose", this);
			actionFind = SuperAction.createSuperAction( Res.getIntl(IUI.ihmBundle, "mFind"), IconLoader.load("/icons/Binocular.gif"), "actionMethodFind", this);
		}
	  catch(AWTError e)
	  {
			System.out.println("Error url (can't load image URL): "+e);
		}

		clipboard = getToolkit().getSystemClipboard();

		dMenu = new MenuDescriptor();

		sorter = new IUITableSorter();
		table = new JTablePrintable( filter);
		// F3 repeats the last search in the direction last chosen in the find dialog, without
		// opening the dialog.
		table.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_F3) {
					searchMatchingString(isNext);
				}
			}
		});

		// Cell selection lets the find methods highlight one cell, while copy still works on whole
		// selected rows.
		table.setCellSelectionEnabled(true);

		// bottomDisplay casts infoPanel back to JScrollPane, so it must stay a scroll pane.
		infoPanel = new JScrollPane(table);

		setSize(200, 200);

		this.title = title;

		// Mise en place du menu
		initMenu();
	}

	public GUIFilter getFilter() { return (GUIFilter)object; }
	public String getMonitorConnection() { return userName + "@" + viewMonitor.toString(); }

	public String toString() { return object.toString(); }
	/** Redefine the createPanel method in order to display a special information in the mini status bar */
	public void createPanel(boolean removeMenu, MenuDescriptor appendMenu)
	{
		super.createPanel(removeMenu, appendMenu );
		// Shows the row count in the mini status bar; refresh writes the same text after
		// reloading.
		miniStatusBarLeftText.setText(Res.getIntl(IUI.ihmBundle, "imNBRow")+" : "+ table.getRowCount() + "");
	}

	/**
	 * Needs the actions created in the constructor. Display is added at position 0 and Filter at
	 * 1; shortcuts are Ctrl+Q close, Ctrl+P print, F5 refresh and Ctrl+F find.
	 */
	private void initMenu()
	{
		dMenu.addMenu(Res.getIntl(IUI.ihmBundle, "mDisplay"), 0);
    dMenu.addMenu(Res.getIntl(IUI.ihmBundle, "mFilter"), 1);

		actionPrint.putValue(Action.SHORT_DESCRIPTION, Res.getIntl(IUI.ihmBundle, "ttPrint"));
		actionCopy.putValue(Action.SHORT_DESCRIPTION, Res.getIntl(IUI.ihmBundle, "ttCopy"));
		actionRefresh.putValue(Action.SHORT_DESCRIPTION, Res.getIntl(IUI.ihmBundle, "ttRefresh"));
		actionFind.putValue (Action.SHORT_DESCRIPTION, Res.getIntl(IUI.ihmBundle, "ttFind"));

		dMenu.addAction(Res.getIntl(IUI.ihmBundle, "mFilter"), ((GUIFilter)object).getModifyAction(), true, true, true);
		dMenu.addAction(Res.getIntl(IUI.ihmBundle, "mDisplay"), actionClose, false, true, true, KeyStroke.getKeyStroke(KeyEvent.VK_Q, ActionEvent.CTRL_MASK));
		dMenu.addMenuSeparator(Res.getIntl(IUI.ihmBundle, "mDisplay"));
		dMenu.addPopupSeparator(Res.getIntl(IUI.ihmBundle, "mDisplay"));
		dMenu.addAction(Res.getIntl(IUI.ihmBundle, "mDisplay"), actionCopy,  true, false, true);
		dMenu.addAction(Res.getIntl(IUI.ihmBundle, "mDisplay"), actionPrint,  true, false, true, KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK));
		dMenu.addAction(Res.getIntl(IUI.ihmBundle, "mDisplay"), actionPreviewPrint,  false, false, true);
		dMenu.addAction(Res.getIntl(IUI.ihmBundle, "mDisplay"), actionPageDialog,  false, false, true);
		dMenu.addAction(Res.getIntl(IUI.ihmBundle, "mDisplay"), actionRefresh,  true, true, true, KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
		dMenu.addAction(Res.getIntl(IUI.ihmBundle, "mDisplay"), actionFind,true, true, true, KeyStroke.getKeyStroke(KeyEvent.VK_F, ActionEvent.CTRL_MASK));


		// Creation pop up
		infoPanel.addMouseListener(new PopupListener(dMenu));
		// Both the scroll pane and the table get a listener, so the popup is available over the
		// rows and over the empty viewport area.
		table.addMouseListener(new PopupListener(dMenu));
	}

	public void modifyFilter() { ((GUIFilter)object).modify( null); }

	public void actionMethodClose(ActionEvent e)
	{
		// Ancestor classes are looked up once and cached in static fields. Inside an IUIDesk the
		// desk closes the view; otherwise the enclosing JFrame, if any, is disposed.
		JFrame jFrame = (JFrame)(SwingUtilities.getAncestorOfClass( jFrameClass==null ? (jFrameClass = classForName("javax.swing.JFrame")) : jFrameClass, this));
		IUIDesk d = (IUIDesk) (SwingUtilities.getAncestorOfClass( iuiDeskClass==null ? (iuiDeskClass = classForName("sopra.iui.gui.IUIDesk")) : iuiDeskClass, this));

		if ( d != null )
		{
			d.closeView(e);
		}
		else
		{
			if ( jFrame != null)
				jFrame.dispose();
		}

		// The find dialog is modal and owned by the frame, so it is hidden explicitly.
		if (findDialog != null) findDialog.setVisible(false);

	}

	/**
	 * Copies the selected rows, every column, as HTML text in a plain StringSelection. Cells open
	 * with td and rows with tr, without closing tags: two selected rows of columns a, b and an
	 * empty cell give "<table ...><tr><td>a<td>b<td>&nbsp;<tr>...</table>".
	 */
	public void actionMethodCopy(ActionEvent evt)
	{
		// Get selected rows
		int [] rowsSelected = table.getSelectedRows();

		int nbSelected = rowsSelected.length;
		int nbColumns = table.getColumnCount();

		StringBuffer htmlOut = new StringBuffer("<table BORDER CELLSPACING=3 CELLPADDING=4 WIDTH=\"100%\" >");

		String rowStart = new String("<tr>");
		String dataStart = new String("<td>");
		String dataValue = new String("");

		for (int i=0; i<nbSelected;i++)
		{
			htmlOut = htmlOut.append(rowStart);
			for (int j=0; j<nbColumns; j++)
			{
				Object o = table.getValueAt(rowsSelected[i], j);
				// Null or empty cells become &nbsp; so the cell is still emitted. Only selected
				// rows are copied, with all columns. With no selection the clipboard gets an empty
				// table.
				if ((o!=null) && (!o.equals("")))
					dataValue = o.toString();
				else
					dataValue = "&nbsp;";
				htmlOut = htmlOut.append(dataStart).append(dataValue);

			}
		}
		htmlOut = htmlOut.append("</table>");

		StringSelection stringSelection = new StringSelection( htmlOut.toString() );
		// This view registers as owner; lostOwnership does nothing.
		clipboard.setContents( stringSelection, this );
		stringSelection = null;
		htmlOut = null;
	}

	public void lostOwnership( Clipboard clip, Transferable contents )
	{
	 /* Utile pour conserver sur le clipboard*/
	}

	/**
	 * The title is built from the resource text with the parent node and view title; if that
	 * lookup throws, the plain view title is used. The selection is cleared first, and a cancelled
	 * print dialog returns without printing.
	 */
	public void actionMethodPrint(ActionEvent evt)
	{
		String title = this.title;
		try
		{
			title = Res.getIntl(IUI.ihmBundle, "imPrintTitle", getNode().getParent().toString(), this.title);
		}
		catch (Exception e)
		{
			System.out.println("Erreur Titre impression : \n"+e);
		}
		table.setTitle(title);
		table.clearSelection();
		PrinterJob printJob = PrinterJob.getPrinterJob();
		// Falls back to the printer's default page only when no format is held.
		if (pageFormat == null)
		{
			pageFormat = printJob.defaultPage();
		}

		if (printJob.printDialog() == false)
			return;

		try {
			printJob.setPrintable(table, pageFormat);
			printJob.print();
		} catch (Exception PrintException)
		{
			System.out.println("Erreur d'impression: "+PrintException);
		}
	}

	/**
	 * The wait cursor is restored on success and after an Error such as running out of memory,
	 * which is reported in a message box on the enclosing frame.
	 */
	public void actionMethodPreviewPrint(ActionEvent evt)
	{
		String title = this.title;
		try
		{
			title = Res.getIntl(IUI.ihmBundle, "imPrintTitle", getNode().getParent().toString(), this.title);
		}
		catch (Exception e)
		{
			System.out.println("Erreur Titre impression : \n"+e);
		}
		table.setTitle(title);
		table.clearSelection();
		cursorWait();
		PrinterJob printJob = PrinterJob.getPrinterJob();
		if (pageFormat == null)
		{
			pageFormat = printJob.defaultPage();
		}
		try {
			PrintPreview pp = new PrintPreview(table, pageFormat, Res.getIntl(IUI.ihmBundle, "miPreviewPrint"));
			pp.setIconImage(MainPanel.getImageIcon().getImage());
			pp = null;
			cursorDefault();
		}
		catch ( Error e)
    {
        cursorDefault();
        JOptionPane.showMessageDialog(SwingUtilities.getAncestorOfClass( jFrameClass==null ? (jFrameClass = classForName("javax.swing.JFrame")) : jFrameClass, this), Res.getIntl(IUI.ihmBundle, "emOutOfMemory", e.toString()) );
    }
	}

	/**
	 * PrinterJob.pageDialog returns the passed format when the user cancels, so a cancel keeps the
	 * current setting. The result goes to the static field and applies to later prints in every
	 * view.
	 */
	public void actionMethodPageDialog(ActionEvent evt)
	{
		PrinterJob printJob = PrinterJob.getPrinterJob();
		if (pageFormat == null)
		{
			pageFormat = printJob.defaultPage();
		}
		pageFormat = printJob.pageDialog(pageFormat);
	}

	/**
	 * Runs on its own thread. The busy flag of the parent connected-monitor node stops a second
	 * refresh for the same monitor while one is running.
	 */
	public void actionMethodRefresh(ActionEvent evt)
	{
		new Thread()
		{
			public void run()
			{
				IUITreeNodeConnectedMonitor params = (IUITreeNodeConnectedMonitor)node.getParent();
				if ( params.isBusy() ) return;
				params.setBusy( true);
				refresh();
				params.setBusy( false);
			}
		}.start();
	}

	/**
	 * Picks the request by filter subtype: log filters call sendLogFilterRequest and transfer
	 * filters call sendXferFilterRequest; any other type restores the cursor and returns. A null
	 * response leaves the table as it was.
	 */
	public void refresh()
	{
		JFrame jFrame = (JFrame)(SwingUtilities.getAncestorOfClass(jFrameClass==null ? (jFrameClass = classForName("javax.swing.JFrame")) : jFrameClass, this));

		Monitor param = (Monitor)viewMonitor.getBasicParamObject();

		String userName = null;
		// This local shadows the userName field and stays null unless the parent node is a
		// connected monitor.
		if (node.getParent() instanceof IUITreeNodeConnectedMonitor)
		{
			userName = ((IUITreeNodeConnectedMonitor)(node.getParent())).getUserName();
		}

		String responses[] = null;

		if ( (GUIFilter)object instanceof GUIFilterLog )
		{
			responses = XTSRequester.sendLogFilterRequest(userName,param, (LogFilter)((GUIFilter)object).getBasicParamObject());
		}
		else
		{
			if ( (GUIFilter)object instanceof GUIFilterXfer )
			{
				responses = XTSRequester.sendXferFilterRequest(userName,param, (XferFilter)((GUIFilter)object).getBasicParamObject());
			}
			else
			{
				cursorDefault();
				return;
			}
		}
		if ( responses == null)
			return;

		// The model is reloaded before reallocateIndexes so the sorter runs on the new rows; the
		// row count in the status bar is then updated.
		model.refresh( responses);
		sorter.reallocateIndexes();
		table.addNotify();
		table.repaint();
		miniStatusBarLeftText.setText(Res.getIntl(IUI.ihmBundle, "imNBRow")+" : "+ table.getRowCount() + "");
	}

	public void actionMethodFind(ActionEvent evt)
	{
		showFindDialog();
	}

	/**
	 * A new dialog is built on every call; it is modal, so setVisible blocks until it is closed.
	 */
	public void showFindDialog()
	{
		findDialog = createFindDialog();
		findDialog.setVisible(true);
	}

	/**
	 * The field starts with the last search text. The match-case box is always created checked and
	 * whole-words unchecked, and they write the static flags only when clicked, so the boxes can
	 * differ from the flags until toggled. Enter only moves focus to the button of the last
	 * direction.
	 */
	private JDialog createFindDialog()
	{
		final JDialog dialog = new JDialog((JFrame)SwingUtilities.getAncestorOfClass( jFrameClass==null ? (jFrameClass = classForName("javax.swing.JFrame")) : jFrameClass, this), Res.getIntl(IUI.ihmBundle, "mFind"), true);
		// Panel
		JPanel panel = new JPanel();

		// Items
		JLabel labelFind = new JLabel(Res.getIntl(IUI.ihmBundle, "mFind"));

		final JTextField field = new JTextField(match);

		final JButton closeButton= new JButton(new AbstractAction(Res.getIntl(IUI.ihmBundle, "mClose")) {
			public void actionPerformed(ActionEvent evt) {
				dialog.setVisible(false);
				dialog.dispose();
				}});
		final JButton nextButton = new JButton(new AbstractAction(Res.getIntl(IUI.ihmBundle, "mNext")) {
			public void actionPerformed(ActionEvent evt) {
				match= field.getText(); isNext=true;
					searchMatchingString(true);}});
		final JButton previousButton = new JButton(new AbstractAction(Res.getIntl(IUI.ihmBundle, "mPrevious")) {
			public void actionPerformed(ActionEvent evt) {
				match=field.getText();isNext=false;
					searchMatchingString(false);}});
		field.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode()==KeyEvent.VK_ENTER) {
				  if(isNext) nextButton.requestFocus();
				  else previousButton.requestFocus();
				}
			}
		});
		final JCheckBox matchCaseCB = new JCheckBox(Res.getIntl(IUI.ihmBundle, "mMatchCase"), true);
		matchCaseCB.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
				matchCase = matchCaseCB.isSelected();
			}});
		final JCheckBox wholeWordsCB = new JCheckBox(Res.getIntl(IUI.ihmBundle, "mWholeWordsOnly"));
		wholeWordsCB.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
			wholeWord = wholeWordsCB.isSelected();
		}});

		// Placement dans un GridPlacement
		GridPlacement gPlace = new GridPlacement(panel);

		gPlace.add(labelFind,     "0,0,false,N,W,1,1");
		gPlace.add(field,         "1,0,true,H,W,1,1");
		gPlace.add(matchCaseCB,       "0,1,true,H,W,2,1");
		gPlace.add(wholeWordsCB, "0,2,true,H,W,2,1");

		gPlace.add(nextButton,			 "2,0,false,H,W,1,1");
		gPlace.add(previousButton,	 "2,1,false,H,W,1,1");
		gPlace.add(closeButton, "2,2,false,H,W,1,1");

		dialog.getContentPane().add(panel);
		dialog.setSize(new Dimension(300, 150));
		dialog.setResizable(false);

		return dialog;
	}

	  /**
	   * The parameter shadows the static isNext. After a search the table scrolls to the selected
	   * cell; when nothing matched, the selection, and so the scroll target, is unchanged.
	   */
	  final void searchMatchingString(boolean isNext) {
		if(match.compareTo("")==0) return;
		if(isNext) findNextMatch(match);
		else findPreviousMatch(match);

		table.scrollRectToVisible(table.getCellRect(table.getSelectedRow(),
												   table.getSelectedColumn(),
												   false));
		table.addNotify();
		table.repaint();
	  }

	/**
	 * Each row is a String array in the data Vector, with one entry per header column.
	 */
	protected static class MyModel extends AbstractTableModel
	{
		protected Vector data;
		protected String[] header;
		private final ViewFilter owner;

		/** Constructor. */
		public MyModel(ViewFilter owner, String[] dat, String[] hdr)
		{
			this.owner = owner;
			data = new Vector();

			// With null data the constructor returns before copying the header, so header stays
			// null.
			if ( dat == null) return;

			int count = hdr.length;
			header = new String[count];
			for ( int i = 0; i< count; i++)
				header[i] = hdr[i];
			dataConstructor( dat);
		}

		/** Constructor. */
		public MyModel(ViewFilter owner, String[] dat, Vector hdr)
		{
			this.owner = owner;
			data = new Vector();

			if ( dat == null) return;

			int count = hdr.size();
			header = new String[count];
			for ( int i = 0; i< count; i++)
				header[i] = (String)hdr.elementAt(i);
			dataConstructor( dat);
		}

		/** Splits each ';'-separated record into one row of column values. */
		private void dataConstructor( String[] dat)
		{
			int n = getColumnCount();
			int len = dat.length;
			StringTokenizer tokens = null;
			String key = null;
			String token = null;
			String[] values = null;
			int i = 0;
			int j = 0;

			for ( i = 0;i<len; i++)
			{
				values = new String[n];
				j = 0;

				if ( dat[i]!= null)
				{
					// Ramene ; vides (sans tokens)
					tokens = new StringTokenizer(dat[i],";",true);

					while (tokens.hasMoreTokens())
					{
						token = tokens.nextToken().trim();

						if ( j == n)
							break;

						if ( token.equals(";"))
							values[j++] = "";
						else
						{
							values[j++] = token;
							// Skips the separator that follows a value so it is not read as an
							// empty field.
							if ( (j<n) && (tokens.hasMoreTokens()))
								tokens.nextToken();
						}
					}

					for (int p = 0; p<n; p++)
					{
						if ( values[p] == null)
							values[p] = "";
					}

					data.addElement( (Object) values);
				}
			}
		}

		/**
		 * A null array keeps the current rows; otherwise all rows are replaced.
		 */
		public void refresh( String[] dat)
		{
			if ( dat == null) return;

			data.removeAllElements();
			dataConstructor( dat);
		}

		public int getRowCount()
		{
			return data.size();
		}

		public int getColumnCount()
		{
			return header.length;
		}

		/** Redefinition of this method allows the user to set the header of the table. */
		public String getColumnName(int c)
		{
			return header[c];
		}

		/** Returns the value of a cell. */
		public Object getValueAt(int r, int c)
		{
			// r and c are model indexes.
			return ((String[])data.get(r))[c];
		}

		/** Sets the value of a cell. */
		public void setValueAt(Object obj, int r, int c)
		{
			((String[])data.elementAt(r))[c] = obj.toString();
  	}
	}

	public void saveColumnWidth()
	{
	}

	/**
	 * Filters whose first record is "TOP" keep the top in view; any other value scrolls the
	 * viewport to the last row, using the cell rectangle of view column 4.
	 */
	public void bottomDisplay()
	{
		if ( ((Filter)object.getBasicParamObject()).getFirstRecord().equals("TOP"))
			return;
		// Scroll vers la derniere ligne
		Rectangle r = table.getCellRect( table.getRowCount()-1, 4, true);
		((JScrollPane)infoPanel).getViewport().scrollRectToVisible ( r);
	}

	public void setColumnsProperties( String coltabproperties)
	{
	}

	public String getColumnsProperties()
	{
		return columnsProperties;
	}

	/**
	 * Reads "index&width" pairs separated by ';'. With "3&120;0&80", model column 3 moves to view
	 * position 0 with width 120, then model column 0 to position 1 with width 80. Any error, such
	 * as a pair without '&' or a view that is neither subclass, ends the loop silently, keeping
	 * the pairs already applied.
	 */
	public void initColumnProperties( JTable table)
	{
		try
		{
			String colproperties;
			if ( this instanceof ViewFilterXfer )
				colproperties = ((ViewFilterXfer)this).getColumnsProperties();
			else
				colproperties = ((ViewFilterLog)this).getColumnsProperties();

			StringTokenizer st = new StringTokenizer( colproperties, ";");
			int newPos = 0;
			int colIndex = 0;
			int colWidth = 0;
			int positionSep = 0;
			String colunit = null;
			while ( st.hasMoreElements())
			{
				colunit = st.nextToken();
				positionSep = colunit.indexOf("&");

				colIndex = Integer.valueOf( colunit.substring ( 0, positionSep)).intValue();
				colWidth = Integer.valueOf( colunit.substring ( positionSep+1)).intValue();
				table.moveColumn(table.convertColumnIndexToView(colIndex), newPos++);
				table.getColumnModel().getColumn(newPos-1).setPreferredWidth( colWidth);
			}
		}
		catch ( Exception e)
		{
		}
	}

	private static Class jFrameClass;
	private static Class iuiDeskClass;
	private static Class frameClass;

	/**
	 * Turns the checked ClassNotFoundException into an Error so callers can use it inside the
	 * caching conditional expressions.
	 */
	static Class classForName(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Sets the cursor only when the view sits inside a Frame, on both the view and that frame.
	 */
	private void cursorWait()
	{
		Frame frame = (Frame)(SwingUtilities.getAncestorOfClass( frameClass==null ? (frameClass = classForName("java.awt.Frame")) : frameClass, this));
		if ( frame != null)
		{
			setCursor( new Cursor( Cursor.WAIT_CURSOR));
			frame.setCursor( new Cursor( Cursor.WAIT_CURSOR));
		}
	}

	private void cursorDefault()
	{
		Frame frame = (Frame)(SwingUtilities.getAncestorOfClass( frameClass==null ? (frameClass = classForName("java.awt.Frame")) : frameClass, this));
		if ( frame != null)
		{
			setCursor( new Cursor( Cursor.DEFAULT_CURSOR));
			frame.setCursor( new Cursor( Cursor.DEFAULT_CURSOR));
		}
	}

	/** Finds the next occurance of the matching string. Starts always left to right row by row. */
	public void findNextMatch(String srcMatch)
	{
		int i = table.getSelectedRow()==-1?0:table.getSelectedRow();
		int j = table.getSelectedColumn()+1;
		String dstMatch = null;
		boolean found = false;
		for(; i<table.getModel().getRowCount(); i++)
		{
			for(; j < table.getModel().getColumnCount(); j++)
			{
				found = false;
				if ((dstMatch = (String)table.getValueAt(i,j))!=null)
				{
					String srcMatchNew = srcMatch;
					if(!matchCase)
					{
						dstMatch=dstMatch.toLowerCase();
						srcMatchNew=srcMatchNew.toLowerCase();
					}

					if(wholeWord) found = (dstMatch.compareTo(srcMatchNew) == 0);
					else found = (dstMatch.indexOf(srcMatchNew) != -1);

					if (found)
					{
						setSelection(i, j);
						return;
					}
				}
			}
			// Later rows are scanned from their first column.
			j = 0;
		}
	}

	/**
	 * Selects exactly one cell, which searchMatchingString then scrolls to.
	 */
	private void setSelection(int i, int j) {
		table.setRowSelectionInterval(i, i);
		table.setColumnSelectionInterval(j, j);
	}

	/** Finds the previous occurance of the matching string. Starts always right to left row by row. */
	public void findPreviousMatch(String srcMatch)
	{
		int j = (table.getSelectedColumn() == -1) ? (table.getColumnCount()-1) : (table.getSelectedColumn()-1);
		String dstMatch = null;
		boolean found = false;
		for(int i = (table.getSelectedRow() == -1) ? (table.getRowCount()-1) : table.getSelectedRow(); i>=0; i--)
		{
			for(; j>=0; j--)
			{
				found = false;
				if ((dstMatch = (String)table.getValueAt(i,j))!=null)
				{
					String srcMatchNew = srcMatch;
					if(!matchCase)
					{
						dstMatch=dstMatch.toLowerCase();
						srcMatchNew=srcMatchNew.toLowerCase();
					}

					if(wholeWord) found = (dstMatch.compareTo(srcMatchNew) == 0);
					else found = (dstMatch.indexOf(srcMatchNew) != -1);

					if (found)
					{
						setSelection(i, j);
						return;
					}
				}
			}
			// Earlier rows are scanned from their last column.
			j = table.getColumnCount()-1;
		}
	}
}
