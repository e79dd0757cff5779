/*
 * Shows a data vector either as two labels or as a tabbed set of read-only Parameter/Value tables,
 * and copies every table to the system clipboard as HTML. The constructor calls
 * constructTabbedPane, which calls constructTable for each table entry and appends the tab name
 * and table to two parallel lists. actionMethodCopy later walks those lists in order and joins the
 * output of tableToString. When the first entry is a String[] pair, only the two labels are added;
 * no menu, copy button or clipboard is set up.
 */
package sopra.iui.gui.view;

import com.quavovel.commongui.AutoJTable;
import com.quavovel.commongui.GridPlacement;
import com.quavovel.commongui.SuperAction;

import java.awt.AWTError;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;

import sopra.atljava.util.Res;
import sopra.iui.IUI;
import sopra.iui.gui.util.IconLoader;

public class GenericPanel extends JPanel implements ClipboardOwner
{
	private Vector data;
	Clipboard clipboard;

	private Action actionCopy;
	private boolean isTabbedPane = true;
	private Vector tabNames = new Vector();
	private Vector tables = new Vector();
	private JTabbedPane tabPane;

	public GenericPanel(Vector data)
	{
		this.data = data;
		// A null or empty vector leaves tabPane null, so the constructor returns at once and the
		// panel stays empty.
		if (this.data != null && this.data.size() != 0)
			tabPane = constructTabbedPane();

		// This also ends the String[] label case: the labels are already in place, and clipboard
		// and actionCopy stay unset.
		if (tabPane == null)
			return;

		clipboard = getToolkit().getSystemClipboard();
		try
		{
			// The string "actionMethodCopy" matches the name of the copy method below. An AWTError
			// while loading the icon is only printed, and construction carries on with actionCopy
			// unset.
			actionCopy = SuperAction.createSuperAction(Res.getIntl(IUI.ihmBundle,
			"miCopy"), IconLoader.load("/icons/Copy.gif"), "actionMethodCopy", this);
		}
		catch (AWTError ex)
		{
			System.out.println("Error url (can't load image URL): " + ex);
		}

		JMenu tabbedMenu = new JMenu();
		// Ctrl+C on the menu item and the button below share the same action.
		tabbedMenu.add(actionCopy).setAccelerator(
		KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
		JMenuBar compMenuBar = new JMenuBar();
		compMenuBar.add(tabbedMenu);

		GridPlacement placement = new GridPlacement(this);
		placement.add(tabPane, "0,0,true,H,C,3,1");
		placement.add(compMenuBar, "0,1,true,B,C,3,1");
		placement.add(new JButton(actionCopy), "2,2,false,N,E,1,1");
		setBorder(new EtchedBorder(EtchedBorder.LOWERED));
	}

	private JTabbedPane constructTabbedPane()
	{
		JTabbedPane content = null;
		int nbTab = data.size();
		// Only the first element chooses the mode: a String[] there puts content1[0] at the top
		// and content1[1] in the centre, and the rest of data is ignored.
		if (data.get(0) instanceof String[])
		{
			isTabbedPane = false;
			String[] content1 = (String[])data.get(0);
			this.setLayout(new BorderLayout());
			this.add(new JLabel(content1[0]), "North");
			this.add(new JLabel(content1[1]), "Center");
		}
		else
		{
			content = new JTabbedPane();

			// Entries are read as an optional String name followed by a Vector of rows. For
			// example, {"A", rowsA, rowsB} gives tab "A" for rowsA and a tab with a null name for
			// rowsB. Elements of other types are skipped.
			for (int i = 0; i < nbTab; i++)
			{
				String nameTab = null;
				Vector tab = null;
				if (data.get(i) instanceof String) // name of the tab
				{
					nameTab = (String)data.get(i);
					i++;
				}
				if (data.get(i) instanceof Vector) // tab contains table
				{
					tab = (Vector)data.get(i);
				}

				if (tab != null)
				{
					// Names and tables are appended together, so index i in tabNames belongs to
					// index i in tables when copying.
					tabNames.add(nameTab);
					AutoJTable table = constructTable(tab);
					tables.add(table);
					JScrollPane scrollPane = new JScrollPane(table);
					scrollPane.setMinimumSize(new Dimension(400, 250));
					scrollPane.setPreferredSize(new Dimension(400, 250));
					content.addTab(nameTab, scrollPane);
				}
			}
		}

		return content;
	}

	/**
	 * Each row must be a String[] with at least two entries: [0] fills the Parameter column and
	 * [1] the Value column.
	 */
	private AutoJTable constructTable(Vector tableData)
	{
		DetailsModel detailsModel = new DetailsModel(this);
		int nbCharacteristics = tableData.size();
		for (int i = 0; i < nbCharacteristics; i++)
		{
			String[] content = (String[])tableData.get(i);
			detailsModel.addParameter(content[0], content[1]);
		}

		AutoJTable detailsTable = new AutoJTable(detailsModel);
		detailsTable.setElasticColumn(0);
		return detailsTable;
	}

	/**
	 * Builds one HTML table per tab, in tab order, and sets the result on the clipboard as plain
	 * text with this panel as owner.
	 */
	public void actionMethodCopy(ActionEvent e)
	{
		if (isTabbedPane == false)
			return;

		StringBuffer stringBufHtml = new StringBuffer();
		for (int i = 0; i < tables.size(); i++)
		{
			stringBufHtml.append( tableToString((String)tabNames.get(i),
			(JTable)tables.get(i)));
		}
		StringSelection stringSelection = new StringSelection(stringBufHtml.toString());
		clipboard.setContents(stringSelection, this);
		stringSelection = null;
	}

	/**
	 * The first row is a header cell spanning every column and holding the tab name; a two-column
	 * table gives "<th colspan=2>name". Each row then adds <tr> and one <td> per cell, and the
	 * output ends with </table><br>.
	 */
	private String tableToString(String name, JTable table)
	{
		int nbRow = table.getRowCount();
		int nbColumn = table.getColumnCount();
		StringBuffer stringBuf = new StringBuffer();
		String tr = "<tr>";
		String th = new String("<th colspan=" + nbColumn + ">");
		String td = "<td>";
		String reverseFeedTexteLine = "<br>";

		// starting
		stringBuf
		.append("<table BORDER CELLSPACING=3 CELLPADDING=4 WIDTH=\"100%\" >");
		stringBuf.append(tr).append(th).append(name);
		for (int i = 0; i < nbRow; i++)
		{
			stringBuf.append(tr);
			Object content;
			String value = "";
			for (int j = 0; j < nbColumn; j++)
			{
				content = table.getValueAt(i, j);
				// Null or blank cells become &nbsp; so the copied cell still shows.
				if (content != null && content.toString().trim().equals("") != true)
				{
					value = content.toString();
				}
				else
				{
					value = "&nbsp;";
				}
				stringBuf.append(td).append(value);
			}// for(int j..)
		}// for(int i..)

		// ending
		stringBuf.append("</table>" + reverseFeedTexteLine);
		return stringBuf.toString();
	}

	/**
	 * Losing clipboard ownership needs no action here.
	 */
	public void lostOwnership(Clipboard arg0, Transferable arg1) {}


	/**
	 * Read-only two-column model that stores each column as its own Vector; addParameter grows
	 * both vectors together, so their sizes stay equal.
	 */
	private static class DetailsModel extends AbstractTableModel
	{
		String[] header;
		Vector[] data;

		private final GenericPanel panel;

		public DetailsModel(GenericPanel genericPanel)
		{

			panel = genericPanel;
			header = new String[]{
			"Parameter", "Value"
			};
			data = new Vector[]{
			new java.util.Vector(), new java.util.Vector()
			};
		}

		/**
		 * The class is read from row 0, so this needs at least one row.
		 */
		public Class getColumnClass(int column)
		{
			return getValueAt(0, column).getClass();
		}

		public boolean isCellEditable(int row, int column)
		{
			return false;
		}

		public int getRowCount()
		{
			return data[0].size();
		}

		public int getColumnCount()
		{
			return header.length;
		}

		public String getColumnName(int column)
		{
			return header[column];
		}

		public Object getValueAt(int row, int column)
		{
			return data[column].elementAt(row);
		}

		public void setValueAt(Object object, int row, int column)
		{
			data[column].setElementAt(object, row);
		}

		public void addParameter(String parameterName, Object value)
		{
			data[0].addElement(parameterName);
			data[1].addElement(value);
		}
	}

}
