package sopra.atljava.util.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Table model that shows the rows of another model sorted on one column. Row indexes given to
 * and by this model are those of the sorted view. A click on a column header of the table sorts
 * on that column, in the order set by setAscending; a second click on the same column reverses
 * the order. Values that are both whole numbers compare as numbers, others as text.
 */
public class IUITableSorter extends AbstractTableModel implements TableModelListener {

	private TableModel model;
	/** indexes[i] is the row of the model shown at row i */
	private Integer[] indexes = new Integer[0];
	private int sortColumn = -1;
	private boolean ascendingDefault = true;
	private boolean ascending = true;

	public IUITableSorter() {
	}

	public void setModel(TableModel model) {
		if (this.model != null)
			this.model.removeTableModelListener(this);
		this.model = model;
		model.addTableModelListener(this);
		reallocateIndexes();
		fireTableStructureChanged();
	}

	/**
	 * Sets the order of the first sort on a column.
	 */
	public void setAscending(boolean ascending) {
		ascendingDefault = ascending;
		this.ascending = ascending;
	}

	/**
	 * Rebuilds the row indexes after the model's rows changed, keeping the current sort.
	 */
	public void reallocateIndexes() {
		int n = model.getRowCount();
		indexes = new Integer[n];
		for (int i = 0; i < n; i++)
			indexes[i] = Integer.valueOf(i);
		if (sortColumn >= 0)
			sort();
	}

	/**
	 * Sorts on a model column; the same column again reverses the order.
	 */
	private void sortByColumn(int column) {
		ascending = (column == sortColumn) ? !ascending : ascendingDefault;
		sortColumn = column;
		reallocateIndexes();
		fireTableDataChanged();
	}

	private void sort() {
		Arrays.sort(indexes, new Comparator() {
			public int compare(Object r1, Object r2) {
				int c = compareValues(model.getValueAt(((Integer)r1).intValue(), sortColumn),
					model.getValueAt(((Integer)r2).intValue(), sortColumn));
				return ascending ? c : -c;
			}
		});
	}

	private static int compareValues(Object o1, Object o2) {
		String s1 = (o1 == null) ? "" : o1.toString().trim();
		String s2 = (o2 == null) ? "" : o2.toString().trim();
		try {
			return Long.compare(Long.parseLong(s1), Long.parseLong(s2));
		} catch (NumberFormatException e) {
			return s1.compareTo(s2);
		}
	}

	/**
	 * Makes a click on a column header of the table sort on that column.
	 */
	public void addMouseListenerToHeaderInTable(final JTable table) {
		table.getTableHeader().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int viewColumn = table.getColumnModel().getColumnIndexAtX(e.getX());
				if (viewColumn >= 0)
					sortByColumn(table.convertColumnIndexToModel(viewColumn));
			}
		});
	}

	public void tableChanged(TableModelEvent e) {
		reallocateIndexes();
		// the model's row numbers are not those of the sorted view
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW)
			fireTableStructureChanged();
		else
			fireTableDataChanged();
	}

	public int getRowCount() {
		return indexes.length;
	}

	public int getColumnCount() {
		return (model == null) ? 0 : model.getColumnCount();
	}

	public String getColumnName(int column) {
		return model.getColumnName(column);
	}

	public Class getColumnClass(int column) {
		return model.getColumnClass(column);
	}

	public boolean isCellEditable(int row, int column) {
		return model.isCellEditable(indexes[row].intValue(), column);
	}

	public Object getValueAt(int row, int column) {
		return model.getValueAt(indexes[row].intValue(), column);
	}

	public void setValueAt(Object value, int row, int column) {
		model.setValueAt(value, indexes[row].intValue(), column);
	}
}
