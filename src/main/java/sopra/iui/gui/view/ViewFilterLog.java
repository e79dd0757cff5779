/*
 * Log table view. init wraps a MyModel with the five localized headers in the sorter and installs
 * it on the table. initMenu then makes MyRenderer the default renderer, turns off auto-resize and
 * applies the column properties. Those properties are read from the GUIMonitor in the constructor
 * and written back through setColumnsProperties.
 */
package sopra.iui.gui.view;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import sopra.atljava.util.Res;
import sopra.iui.IUI;

/**
 * Show information for  a LogEntry
 *
 */
public class ViewFilterLog extends ViewFilter
{
	/**
	 * The header order fixes the model columns; index 2 is the code column that MyRenderer reads.
	 */
	private String header_[] = {
		Res.getIntl(IUI.ihmBundle, "lvDate"),
		Res.getIntl(IUI.ihmBundle, "lvTime"),
		Res.getIntl(IUI.ihmBundle, "lvCode"),
		Res.getIntl(IUI.ihmBundle, "lvId"),
		Res.getIntl(IUI.ihmBundle, "lvMessage")
	};

	public ViewFilterLog(String title, GUIFilterLog gui, GUIMonitor view, String ident)
	{
		super(title, gui, view, ident);
		columnsProperties = view.getLogViewProperties();
	}


	/**
	 * Create a MyModel
	 * Set up the sorter
	 * Set the table
	 * Initialise the renderer and the columns
	 *
	 */
	public void init(String [] properties)
	{
		// Must run after construction. Clicking a header sorts through the sorter, starting in
		// ascending order.
		model = new MyModel(this, properties, header_);
		sorter.setModel(model);
		sorter.setAscending(true);
		sorter.addMouseListenerToHeaderInTable(table);
		table.setModel(sorter);
		table.setShowGrid(false);
		initMenu();
	}


	/**
	 * set columns' properties
	 */
	public void setColumnsProperties(String columnProperty)
	{
		viewMonitor.setLogViewProperties(columnProperty);
	}


	private void initMenu() {

		// Registering for Object makes MyRenderer draw every column that has no more specific
		// renderer.
		table.setDefaultRenderer(objectClass == null
								 ? (objectClass = classForName("java.lang.Object"))
								 : objectClass, new MyRenderer(this));
		// With auto-resize off, columns keep the widths applied next instead of being stretched to
		// fit the table.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		initColumnProperties(table);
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
			throw new NoClassDefFoundError(e.getMessage());
		}
		return clazz;
	}


	/**
	 * Cell renderer coloring the rows according to the log code
	 */
	protected static class MyRenderer
		extends DefaultTableCellRenderer
	{
		public Component 	component;

		protected MyRenderer(ViewFilterLog owner) {
			super();
			this.owner = owner;
		}

		public Component getTableCellRendererComponent(JTable table,
													   Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			try
			{
				component = super.getTableCellRendererComponent(table,
																value, isSelected, hasFocus, row, column);

				// column 2 holds the log code
				final int codeIndex = table.convertColumnIndexToView(2);

				// The cell at the selected row and selected column is drawn gray.
				if(row == table.getSelectedRow() && column == table.getSelectedColumn())
					component.setBackground(Color.gray);


				if ( !isSelected) {
					setBackground(Color.white);

					if (owner.table.getValueAt(row, codeIndex).toString().startsWith("I"))
						setForeground(owner.greenColor);
					else
						if (owner.table.getValueAt(row, codeIndex).toString().startsWith("W"))
							setForeground(owner.orangeColor);
						else
							if (owner.table.getValueAt(row, codeIndex).toString().startsWith("E"))
								setForeground(Color.red);
							else
								setForeground(table.getForeground());




				}


			}
			catch (Exception e)
			{
				// For example, a null code value fails on toString, and the cell is left blank.
				setText("");
			}
			return this;
		}
		private final ViewFilterLog owner;
	}

	static Class objectClass;

}
