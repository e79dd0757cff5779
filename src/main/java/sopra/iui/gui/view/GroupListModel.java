/*
 * Two-column table model. Column 0 is a Boolean checkbox that is true when the row object's
 * toString is in selectedIdList. Column 1 is the GUIObject, taken from a vector sorted with
 * GUIObjectComparator. When displayAll is false, the first object with an empty label is hidden by
 * mapping view rows at or after it one place further on. refresh re-sorts the objects and rebuilds
 * the hidden row and the selection; the getSelected methods read back the checked rows.
 */
package sopra.iui.gui.view;

import java.util.Collections;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import sopra.atljava.config.BasicParmObject;

public class GroupListModel extends AbstractTableModel
{
	//	~ Instance fields
	private static GUIObjectComparator comparator = new GUIObjectComparator();
	/**
	 * Index 1 holds the row objects, and data.length fixes the column count at 2.
	 */
	Vector[] data = {
	new java.util.Vector(), new java.util.Vector()
	};

	Vector selectedIdList = new Vector();
	private boolean displayAll = true;
	private int noDisplayRow = 0;
	public GroupListModel(Vector allGUIObjectsOfTheGroup)
	{
		// Sorts the caller's vector in place and keeps that same reference as the row list.
		Collections.sort(allGUIObjectsOfTheGroup, comparator);
		data[1] = allGUIObjectsOfTheGroup;

		data[1].size();
	}

	public GroupListModel(Vector allGUIObjectsOfTheGroup, Vector selectObjectIds,
	boolean displayAll)
	{
		this(allGUIObjectsOfTheGroup, selectObjectIds);
		this.displayAll = displayAll;

		if (!displayAll)
		{
			noDisplayRow = searchNotLabelObject(data[1]);
		}
	}

	public GroupListModel(Vector allGUIObjectsOfTheGroup, Vector selectObjectIds)
	{
		Collections.sort(allGUIObjectsOfTheGroup, comparator);
		data[1] = allGUIObjectsOfTheGroup;
		if (selectObjectIds == null)
			return;

		buildSelectedIdList(selectObjectIds);
		fireTableDataChanged();
	}

	public void refresh(Vector selectObjectIds)
	{
		Collections.sort(data[1], comparator);
		if (!displayAll)
		{
			noDisplayRow = searchNotLabelObject(data[1]);
		}
		if (selectObjectIds == null)
			return;

		buildSelectedIdList(selectObjectIds);
		fireTableDataChanged();
	}

	/**
	 * Takes either String ids, copied as they are, or BasicParmObjects, whose getIdent is used;
	 * the first element alone decides which. An empty list clears the selection.
	 */
	private void buildSelectedIdList(Vector list)
	{
		int nb = list.size();
		if (nb == 0)
		{
			selectedIdList.removeAllElements();
		}
		if (nb > 0)
		{
			selectedIdList.removeAllElements();
			if (list.get(0) instanceof String)
			{
				// Replaces the list with a copy rather than filling the list that was just
				// cleared.
				selectedIdList = (Vector)list.clone();
			}
			else
			{
				for (int i = 0; i < nb; i++)
				{
					selectedIdList.addElement(((BasicParmObject)list.get(i)).getIdent());
				}
			}
		}
	}

	/**
	 * Returns the index of the first object with an empty label, or -1 when there is none, in
	 * which case no row is hidden.
	 */
	private int searchNotLabelObject(Vector vector)
	{

		for (int i = 0; i < vector.size(); i++)
		{
			if (((GUIObject)vector.elementAt(i)).getBasicParamObject().getLabel()
			.compareTo("") == 0)
				return i;
		}
		return -1;
	}

	/**
	 * Loops to the stored object count. When a row is hidden, the last index maps past the end;
	 * getValueAt answers that with false, so the out-of-range row is not collected.
	 */
	public Vector getSelectedObjectId()
	{
		Vector selectedObjectIDs = new Vector();
		int nb = data[1].size();
		for (int i = 0; i < nb; i++)
		{
			if (((Boolean)getValueAt(i, 0)).booleanValue())
			{
				selectedObjectIDs.addElement(getValueAt(i, 1).toString());
			}
		}

		return selectedObjectIDs;
	}

	public Vector getSelectedGUIObject()
	{
		Vector selectedObjects = new Vector();
		int nb = data[1].size();
		for (int i = 0; i < nb; i++)
		{
			if (((Boolean)getValueAt(i, 0)).booleanValue())
			{
				selectedObjects.addElement(getValueAt(i, 1));
			}
		}

		return selectedObjects;
	}

	public Class getColumnClass(int column)
	{
		// With no rows, getValueAt still returns a Boolean for column 0 and a plain Object for
		// column 1.
		return getValueAt(0, column).getClass();
	}

	public boolean isCellEditable(int row, int column)
	{
		if (column == 0)
			return true;
		else
			return false;
	}

	public int getRowCount()
	{
		// A hidden row makes the view one row shorter than the data.
		if (displayAll || noDisplayRow < 0)
			return data[1].size();
		else
			return data[1].size() - 1;
	}

	public int getColumnCount()
	{
		return data.length;
	}

	public Object getValueAt(int row, int column)
	{
		int rowInData = row;
		// Example: with noDisplayRow 2, view rows 0 and 1 read data rows 0 and 1, and view row 2
		// reads data row 3.
		if (!displayAll && noDisplayRow >= 0 && row >= noDisplayRow)
		{
			rowInData = row + 1;
		}
		try
		{
			if (column == 1)
			{
				return data[column].elementAt(rowInData);
			}
			else
			{
				return new Boolean(selectedIdList.contains(data[1].get(rowInData)
				.toString()));
			}
		}
		catch (Exception e)
		{
			// Any failure, such as an index out of range, returns an unchecked box or an empty
			// Object instead of throwing.
			if (column == 0)
			{
				return new Boolean(false);
			}
			else
			{
				return new Object();
			}
		}
	}

	public void setValueAt(Object aValue, int row, int column)
	{

		int rowInData = row;
		if (!displayAll && noDisplayRow >= 0 && row >= noDisplayRow)
		{
			rowInData = row + 1;
		}
		if (column == 0)
		{
			// Checking a box adds the id only if it is absent, and unchecking removes it, so the
			// list holds no duplicates.
			if (((Boolean)aValue).booleanValue())
			{
				if (selectedIdList.contains(data[1].get(rowInData).toString()) == false)
					selectedIdList.addElement(data[1].elementAt(rowInData).toString());
			}
			else
			{
				selectedIdList.removeElement(data[1].elementAt(rowInData).toString());
			}
		}
		else
		{
			data[column].setElementAt(aValue, rowInData);
		}
	}

}
