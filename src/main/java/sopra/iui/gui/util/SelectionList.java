package sopra.iui.gui.util;

import com.quavovel.commongui.GridPlacement;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import sopra.atljava.util.Res;
import sopra.iui.IUI;
import sopra.iui.gui.view.Details;

/**
 * Panel that edits an ordered list of monitor user IDs; the checkbox stands for the extra "*"
 * entry, which is kept out of the visible list.
 */
public class SelectionList extends JPanel implements ListSelectionListener {
	private JList list;
	private DefaultListModel listModel;
	private CompoundBorder border = new CompoundBorder(
			new EmptyBorder(2, 2, 2, 2), new EtchedBorder());

	private static final String addString = Res
			.getIntl(IUI.ihmBundle, "duButtonAdd");

	private static final String removeString = Res.getIntl(IUI.ihmBundle,
			"duButtonRemove");

	private JButton removeButton;

	private JButton addButton;

	private JTextField objectName;

	private JLabel monitorUserIdL = new JLabel(Res.getIntl(IUI.ihmBundle,
			"duMonitorUserId"));

	private JCheckBox saisieID = new JCheckBox(Res.getIntl(IUI.ihmBundle,
			"duEnterID"));

	private Details details;

	public SelectionList(Details details) {
		this.details = details;

		// Create a list model and a list
		listModel = new DefaultListModel();
		list = new JList(listModel);

		// Set list characteristics
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.addListSelectionListener(this);
		list.setVisibleRowCount(3);

		JScrollPane scrollPane = new JScrollPane(list);

		// Add button
		addButton = new JButton(addString);
		addButton.setActionCommand(addString);
		addButton.addActionListener(new AddListener());

		// Remove button
		removeButton = new JButton(removeString);
		removeButton.setActionCommand(removeString);
		removeButton.addActionListener(new RemoveListener());

		// Text field
		objectName = new JTextField(10);
		// Pressing Enter in the text field adds its text, the same as the add button.
		objectName.addActionListener(new AddListener());

		// Show the selected item in the text field
		int index = list.getSelectedIndex();
		if (index >= 0) {
			String value = listModel.getElementAt(index).toString();
			objectName.setText(value);
		}

		// Construct the panel containing list and buttons
		JPanel p = new JPanel();
		GridPlacement g = new GridPlacement(p);

		g.add(saisieID, "0,0,true,h,n,2,1");
		g.add(monitorUserIdL, "0,1,false,h,c,1,1");
		g.add(objectName, "1,1,false,h,c,1,1");

		g.add(addButton, "0,2,false,h,c,1,1");
		g.add(removeButton, "0,3,false,h,n,1,1");
		g.add(scrollPane, "1,2,true,b,c,1,2");

		setLayout(new BorderLayout());
		add(p, BorderLayout.CENTER);
		setBorder(border);
	}

	/**
	 * The checkbox is not included here, so its enabled state is left as it was.
	 */
	public void setEnabled(boolean enabled) {
		objectName.setEnabled(enabled);
		addButton.setEnabled(enabled);
		removeButton.setEnabled(enabled);
		list.setEnabled(enabled);
	}

	/**
	 * Returns the entries in list order, with "*" appended last when the checkbox is ticked; an
	 * empty list and an unticked box give an empty Vector.
	 */
	public Vector getMonitorUserId() {
		ListModel listModel = list.getModel();
		int size = listModel.getSize();
		Vector userDataV = new Vector();

		for (int i = 0; i < size; i++)
			userDataV.addElement(listModel.getElementAt(i));

		if (saisieID.isSelected())
			userDataV.addElement("*");

		return userDataV;
	}

	/**
	 * Changes the caller's Vector: only the first "*" is removed from it, and the checkbox is
	 * ticked only when one was found.
	 */
	public void setMonitorUserId(Vector userDataV) {
		listModel.removeAllElements();
		saisieID.setSelected(userDataV.removeElement("*"));
		for (int i = 0; i < userDataV.size(); i++)
			listModel.addElement(userDataV.get(i));
	}

	public void valueChanged(ListSelectionEvent e) {
		// Acts only once the selection has settled, not on the interim events fired while it is
		// still changing.
		if (e.getValueIsAdjusting() == false) {

			if (list.getSelectedIndex() == -1) {
				// No selection, disable remove button.
				removeButton.setEnabled(false);
				objectName.setText("");
			} else {
				// Selection, enable the remove button.
				removeButton.setEnabled(true);
				String value = list.getSelectedValue().toString();
				objectName.setText(value);
			}
		}
	}

	class AddListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// The details are marked as needing a save even when the add is then refused for empty
			// text.
			details.needSave(e);
			// User didn't type in a name
			if (objectName.getText().equals("")) {
				Toolkit.getDefaultToolkit().beep();
				return;
			}

			int index = list.getSelectedIndex(); // get selected index
			int size = listModel.getSize();

			// If no selection or if item in last position
			// is selected then add to the end of the list
			// Else insert after the selected item
			if (index == -1 || (index + 1 == size)) {
				listModel.addElement(objectName.getText());
				// size is the count before the add, so it is the new item's index; with 3 items
				// the new one lands at index 3.
				list.setSelectedIndex(size);
			} else {
				listModel.insertElementAt(objectName.getText(), index + 1);
				list.setSelectedIndex(index + 1);
			}
		}
	}

	class RemoveListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			details.needSave(e);
			int index = list.getSelectedIndex();

			if (index < 0) // no item selected
				return;

			listModel.remove(index);
			int size = listModel.getSize();

			if (size == 0) { // Nobody's left, disable remove button.
				removeButton.setEnabled(false);
			} else {
				// When the last row was removed, index now equals the new size, so select the row
				// before it; removing index 2 of 3 selects index 1.
				if (index == listModel.getSize()) {
					index--;
				}
				list.setSelectedIndex(index);
			}
		}
	}
}
