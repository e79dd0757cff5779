/*
 * Drives IUITableSorter through clicks on a JTable's header. A first click on a column sorts the
 * rows by it, and a second click on the same column reverses them. After the model's rows are
 * swapped without an event, reallocateIndexes re-applies the current sort. The sorter sits between
 * the table and a plain model and listens on the header, so every check reads the rows through the
 * table.
 */
package sopra.atljava.util.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.Test;

class IUITableSorterTest {

    /** Like ViewFilter.MyModel: its rows are replaced without an event. */
    static class Rows extends AbstractTableModel {
        List<String[]> data = new ArrayList<>();
        public int getRowCount() { return data.size(); }
        public int getColumnCount() { return 2; }
        public Object getValueAt(int r, int c) { return data.get(r)[c]; }
    }

    private static String column(JTable t, int c) {
        StringBuilder s = new StringBuilder();
        for (int r = 0; r < t.getRowCount(); r++)
            s.append(t.getValueAt(r, c)).append(' ');
        return s.toString().trim();
    }

    private static void click(JTableHeader h, int x) {
        h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, 0, 0, x, 5, 1, false));
    }

    @Test
    void headerClickSortsAndSecondClickReverses() {
        Rows rows = new Rows();
        // The second column holds numbers as text; the expected "9 10 100" means they are compared
        // as numbers, where text order would give "10 100 9".
        rows.data.addAll(Arrays.asList(new String[][] {{"b", "10"}, {"c", "9"}, {"a", "100"}}));
        IUITableSorter sorter = new IUITableSorter();
        sorter.setModel(rows);
        sorter.setAscending(true);
        JTable table = new JTable();
        sorter.addMouseListenerToHeaderInTable(table);
        table.setModel(sorter);
        // An x just past the first column's width lands inside the second column's header.
        int secondColumnX = table.getColumnModel().getColumn(0).getWidth() + 5;

        click(table.getTableHeader(), secondColumnX);
        assertEquals("9 10 100", column(table, 1));
        assertEquals("c b a", column(table, 0));
        click(table.getTableHeader(), secondColumnX);
        assertEquals("100 10 9", column(table, 1));
        click(table.getTableHeader(), 5);
        assertEquals("a b c", column(table, 0));

        // data replaced, as ViewFilter's refresh does: the sort on the first column holds
        rows.data = new ArrayList<>(Arrays.asList(new String[][] {{"z", "1"}, {"d", "2"}}));
        sorter.reallocateIndexes();
        assertEquals("d z", column(table, 0));
    }
}
