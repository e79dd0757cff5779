/*
 * A header-less table whose column 0 is capped at 5 pixels wide. A double-click on a row whose
 * model column 1 holds a GUIObject opens that object's detail panel in the enclosing IUIDesk. A
 * finished cell edit is passed to needSave on the enclosing Details. Both classes are looked up by
 * name once and cached in static fields.
 */
package sopra.iui.gui.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumn;

import sopra.iui.gui.IUIDesk;
import sopra.iui.help.F1Listener;

public class GroupListJTable extends JTable
{
	static Class detailsClass;
	static Class iuiDeskClass;

	public GroupListJTable()
	{
		initTable();
	}

	public GroupListJTable(GroupListModel dm)
	{
		super(dm);
		initTable();
	}

	public GroupListJTable(GroupListModel dm, String helpID)
	{
		super(dm);
		addKeyListener(new F1Listener(helpID));
		initTable();
	}

	public void editingStopped(ChangeEvent e)
	{
		super.editingStopped(e);
		// If no Details component contains this table, the edit is not reported.
		Class clazz = detailsClass == null
		? (detailsClass = classForName("sopra.iui.gui.view.Details"))
		: detailsClass;
		Details d = (Details)SwingUtilities.getAncestorOfClass(clazz,
		this);
		if (d == null)
			return;
		d.needSave(e);
	}

	private void initTable()
	{
		// Column 0 is narrowed only when the model already has columns; the no-argument
		// constructor has none at that point.
		if (getColumnModel().getColumnCount() > 0)
		{
			TableColumn cl = getColumnModel().getColumn(0);
			cl.setMaxWidth(5);
			cl.setResizable(false);
		}
		setTableHeader(null);
		addMouseListener(new TableListener(this));
	}

	static Class classForName(String s)
	{
		Class clazz;
		try
		{
			clazz = Class.forName(s);
		}
		catch (ClassNotFoundException e)
		{
			// A missing class is turned into an Error, so callers do not have to handle a checked
			// exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
		return clazz;
	}


	private static class TableListener extends MouseAdapter
	{

		public void mouseClicked(MouseEvent e)
		{
			maybeShowDetails(e);
		}

		private void maybeShowDetails(MouseEvent e)
		{
			if (!(e.getSource() instanceof JTable))
				return;

			if (e.getClickCount() == 2)
			{
				JTable tab = (JTable)e.getSource();
				// Uses the selected row, where -1 means nothing is selected, and reads the model
				// at that same index.
				int row = tab.getSelectedRow();
				if (row == -1)
					return;

				if (!(tab.getModel().getValueAt(row, 1) instanceof GUIObject))
					return;


				GUIObject guiObject = (GUIObject)tab.getModel().getValueAt(row, 1);
				Class clazz = iuiDeskClass == null
				? (iuiDeskClass = classForName("sopra.iui.gui.IUIDesk"))
				: iuiDeskClass;
				IUIDesk parent = (IUIDesk)SwingUtilities.getAncestorOfClass(clazz, tab);

				if (parent == null)
					return;

				parent.addNoExistedPanel(guiObject.getDetailPanel());
			}
		}

		private final GroupListJTable owner;

		private TableListener(GroupListJTable table)
		{
			owner = table;
		}

	}

}
