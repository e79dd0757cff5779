package sopra.iui.gui.view;

import com.quavovel.commongui.GridPlacement;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import sopra.atljava.util.Res;
import sopra.iui.IUI;
import sopra.iui.admin.iui.Batch;
import sopra.iui.help.F1Listener;

/**
 * Provides the detail pane for the Batches in the admin interface. A subclass of Details.
 * Such a panel contains general information on the batch, user groups allowed to run the batch,
 * and monitors allowed to be used with this batch
 * @see JPanel, Details
 */
public class DetailsBatch extends Details implements ActionListener {
	private final String buttonAddParamS = Res.getIntl(IUI.ihmBundle, "dbButtonAddParam"),
		buttonRemoveParamS = Res.getIntl(IUI.ihmBundle, "dbButtonRemoveParam");
		
	private JPanel generalPanel, paramPanel;
	
	// GENERAL TAB
	private JLabel commandL;
	private JTextField command;
	private JLabel helpUrlL;
	private JTextField helpUrl;
	
	// PARAM TAB
	private JLabel argsL;
	private ArgsListModel argsTableModel;
	private JTable argsTable;
	private JScrollPane sp;
	
	// ACCESS TAB
	private JLabel accessMonitorL, accessMonitorGroupL;
	private GroupListModel monitorGroupModel, monitorModel;
	private JLabel accessUserL, accessUserGroupL;
	private GroupListModel userGroupModel, userModel;
	static Class class$javax$swing$JFrame;

	/**
	 *Launches the Details constructor and sets a new Batch as current object
	 */
	public DetailsBatch(GUIBatch oBatch, boolean enabled) {
		super(oBatch, enabled);
		// A fresh Batch gives errorsDialogForBPO an object to read; it is not the batch being
		// edited.
		bpotmp = new Batch();
	}

	/**
	 * Adds a panel containing edition elements for batches on the graphical interface.
	 * Besides the generic panel, it contains a general tab, a parameter tab and, for
	 * administrators, an access tab.
	 */
	public void createPanel() {
		super.createPanel();	// cree le panneau general

		Batch batch = (Batch) object.getBasicParamObject();

		generalPanel = new JPanel();
		paramPanel = new JPanel();
		GridPlacement	gp1 = new GridPlacement(generalPanel),
					gp2 = new GridPlacement(paramPanel);

		commandL= new JLabel(Res.getIntl(IUI.ihmBundle, "dbCommand"));
		command = new JTextField();
		helpUrlL= new JLabel(Res.getIntl(IUI.ihmBundle, "dbHelpUrl"));
		helpUrl = new JTextField();

		argsL = new JLabel(Res.getIntl(IUI.ihmBundle, "dbArgs"));
		argsTableModel = new ArgsListModel(this);
		argsTable = new IUIJTable(this, argsTableModel);
		argsTable.getTableHeader().setReorderingAllowed(false);
		// Access rights
		accessMonitorL = new JLabel(Res.getIntl(IUI.ihmBundle, "dbAccessibleMonitor"));
		accessMonitorGroupL = new JLabel(Res.getIntl(IUI.ihmBundle, "dbAccessibleMonitorGroup"));
		accessUserL = new JLabel(Res.getIntl(IUI.ihmBundle, "dbAccessibleUser"));
		accessUserGroupL = new JLabel(Res.getIntl(IUI.ihmBundle, "dbAccessibleUserGroup"));

		// GENERAL
		gp1.add(commandL, "0,0,false,n,c,1,1");
		gp1.add(command, "1,0,true,h,c,2,1");
		gp1.add(helpUrlL, "0,1,false,n,c,1,1");
		gp1.add(helpUrl, "1,1,true,h,c,2,1");

		// ACCESS
		if (monitorGroupModel == null) {
			Vector groups = IUI.getIUIFrame().allObjects.getAllMonitorGroups();
			
			monitorGroupModel = new GroupListModel(groups, batch.getMonitorGroupsId(), false);
		}
		GroupListJTable groupList = new GroupListJTable(monitorGroupModel, "manager_conf_monitor_batch_monitors");
		JScrollPane groupListPane = new JScrollPane(groupList);
		// A small preferred size keeps the list from forcing the panel's size; the grid fill lets
		// it grow.
		groupListPane.setPreferredSize(new Dimension(50, 50));		// smaller than default
		
		if (monitorModel == null) {
			monitorModel = new GroupListModel(
				IUI.getIUIFrame().allObjects.getAllMonitors(),
				batch.getMonitorsId());
		}
	
		GroupListJTable list = new GroupListJTable(monitorModel, "manager_conf_monitor_batch_monitors");
		JScrollPane listPane = new JScrollPane(list);
		listPane.setPreferredSize(new Dimension(50, 50));		// smaller than default

		gp1.add(accessMonitorGroupL, "0,2,false,h,c,2,1");
		gp1.add(groupListPane, "0,3,true,b,c,2,1");
		gp1.add(accessMonitorL, "2,2,false,h,c,1,1");
		gp1.add(listPane, "2,3,true,b,c,1,1");

		// PARAM
		JButton jbAddParam = new JButton(buttonAddParamS);
		JButton jbRemoveParam = new JButton(buttonRemoveParamS);
		jbAddParam.addActionListener(this);
		jbRemoveParam.addActionListener(this);

		gp2.add(argsL, "0,0,false,n,c,1,1");
		// Filling the sub-panels.
		sp = new JScrollPane(argsTable);
		sp.setPreferredSize(new Dimension(50, 50));		// smaller than default
		gp2.add(sp, "0,1,true,b,c,1,1");

		JPanel buttons = new JPanel();
		GridPlacement gp4 = new GridPlacement(buttons);
		gp4.add(jbAddParam, "0,0,true,n,c,1,1");
		gp4.add(jbRemoveParam, "1,0,true,n,c,1,1");
		gp2.add(buttons, "0,2,false,n,c,1,1");

		// Filling the main panel with the tabs
		tabbedPane.addTab(Res.getIntl(IUI.ihmBundle, "dfGeneral"), null, generalPanel, Res.getIntl(IUI.ihmBundle, "dfGeneral"));
		tabbedPane.addTab(Res.getIntl(IUI.ihmBundle, "dbParam")	, null, paramPanel, Res.getIntl(IUI.ihmBundle, "dbParam"));
		
		// Only administrators have access to this panel
		if (IUI.getIUIFrame().allObjects.isAdmin()) {
			tabbedPane.addTab(
				Res.getIntl(IUI.ihmBundle, "dfAccess"),
				null,
				accessPanel(),
				Res.getIntl(IUI.ihmBundle, "dfAccess"));
		}
		
		// Setting size
		setPreferredSize(new Dimension(450, 365));
		}

	/**
	 * Creates the accessible groups panel.
	 */
	public JPanel accessPanel() {
		Batch batch = (Batch) object.getBasicParamObject();
		JPanel accessPanel = new JPanel();
	
		// Access user rights panel
		// User Groups
		if (userGroupModel == null) {
			userGroupModel = new GroupListModel(
				IUI.getIUIFrame().allObjects.getAllUserGroups(),
				batch.getAuthorizedUserGroupsId());
		}
	
		GroupListJTable groupList = new GroupListJTable(userGroupModel, "manager_conf_monitor_batch_access");
		JScrollPane groupListPane = new JScrollPane(groupList);
		groupListPane.setPreferredSize(new Dimension(50, 50));		// smaller than default
		
		// Users
		if (userModel == null) {
			userModel = new GroupListModel(
				IUI.getIUIFrame().allObjects.getAllUsers(),
				batch.getAuthorizedUsersId());
		}
	
		GroupListJTable list = new GroupListJTable(userModel, "manager_conf_monitor_batch_access");
		JScrollPane listPane = new JScrollPane(list);
		listPane.setPreferredSize(new Dimension(50, 50));		// smaller than default
		
		GridPlacement gp3 = new GridPlacement(accessPanel);
		gp3.add(accessUserGroupL, "0,0,false,h,c,1,1");
		gp3.add(groupListPane, "0,1,true,b,c,1,1");
		gp3.add(accessUserL, "1,0,false,h,c,1,1");
		gp3.add(listPane, "1,1,true,b,c,1,1");
		
		return accessPanel;
	}

	/**
	 * Adds listeners to panel components.
	 */
	public void setListeners() {
		super.setListeners();
		command.addKeyListener(this);
		helpUrl.addKeyListener(this);
		// Each field has two listeners: this panel tracks changes, and F1Listener opens context
		// help for the given topic key.
		command.addKeyListener(new F1Listener("manager_conf_monitor_batch_command"));
		helpUrl.addKeyListener(new F1Listener("manager_conf_monitor_batch_help"));
		argsTable.addKeyListener(new F1Listener("manager_conf_monitor_batch_parms"));
	}

	/**
	 * Sets up fields of the Details pane with properties of the batch
	 */
	public void setAllFields() {
		super.setAllFields();
		
		Batch batch = (Batch)object.getBasicParamObject();
		command.setText(batch.getCommand());
		helpUrl.setText(batch.getHelpURL());
		
		// Re-reads the vectors because actionPerformed may have replaced them on the batch.
		argsTableModel.refresh();
		argsTable.repaint();

		refreshAllTable();
	}

	/**
	 * Updates the parameter object with field's values.
	 * @return The update has succeeded (true) or failed (false).
	 */
	public boolean saveAllFields() {

		Batch batch = (Batch) object.getBasicParamObject();
		
		// Every step still runs even if an earlier one fails. A failed allObjects.update returns
		// false no matter what the other steps returned.
		boolean ok = super.saveAllFields();
		
		if (!saveAllFieldsOnBPO(batch)) {
			ok = false;
		}
		// After refresh the model holds the batch's own vectors, so cell edits are already in
		// them. This writes those references back.
		argsTableModel.saveModel();

		if (!IUI.getIUIFrame().allObjects.update(object))
			return false;

		return (ok == true);
	}

	private boolean saveAllFieldsOnBPO(Batch batch) {
		
		batch.setCommand(command.getText());
		batch.setHelpURL(helpUrl.getText());
		
		// All four group models must be non-null here.
		batch.setMonitorGroupsId(monitorGroupModel.getSelectedObjectId());
		batch.setMonitorsId(monitorModel.getSelectedObjectId());
	
		batch.setAuthorizedUserGroupsId(userGroupModel.getSelectedObjectId());
		batch.setAuthorizedUsersId(userModel.getSelectedObjectId());

		return true;
	}

	public void refreshAllTable() {
		Batch batch = (Batch) object.getBasicParamObject();
	
		if (monitorGroupModel == null) {
			Vector groups = IUI.getIUIFrame().allObjects.getAllMonitorGroups();
			
			monitorGroupModel = new GroupListModel(groups, batch.getMonitorGroupsId(), false);
		}
		else {
			monitorGroupModel.refresh(batch.getMonitorGroupsId());
		}

		if (monitorModel == null) {
			monitorModel = new GroupListModel(
				IUI.getIUIFrame().allObjects.getAllMonitors(),
				batch.getMonitorsId());
		}
		else {
			monitorModel.refresh(batch.getMonitorsId());
		}

		if (userGroupModel == null) {
			userGroupModel = new GroupListModel(
				IUI.getIUIFrame().allObjects.getAllUserGroups(),
				batch.getAuthorizedUserGroupsId());
		}
		else {
			userGroupModel.refresh(batch.getAuthorizedUserGroupsId());
		}

		if (userModel == null) {
			userModel = new GroupListModel(
				IUI.getIUIFrame().allObjects.getAllUsers(),
				batch.getAuthorizedUsersId());
		}
		else {
			userModel.refresh(batch.getAuthorizedUsersId());
		}
	}

	/**
	 * Manages interactions with buttons in the Details 
	 * pane for batches: adding or removing a parameter.
	 */
	public void actionPerformed(final ActionEvent evt) {
		// Runs for every action, including a dialog that is later cancelled or rejected.
		needSave(evt);

		if (evt.getSource() instanceof JButton)
		{
			JButton button = (JButton) evt.getSource();
			Batch batch = (Batch) object.getBasicParamObject();

			// name, label, option and value of the arguments
			Vector argsTmp[] = new Vector[4];

			// The edits work on copies, so a cancelled or rejected dialog leaves the batch
			// unchanged. The batch is only replaced at the end.
			argsTmp[0] = (Vector) batch.getArgsName().clone();
			argsTmp[1] = (Vector) batch.getArgsLabel().clone();
			argsTmp[2] = (Vector) batch.getArgsOpt().clone();
			argsTmp[3] = (Vector) batch.getArgsValue().clone();

			// Ajout d'un parametre
			if (button.getText().equals(buttonAddParamS)) {
				JPanel panel = new JPanel();
				GridPlacement gp = new GridPlacement(panel);
			
				JLabel nameL = new JLabel(Res.getIntl(IUI.ihmBundle, "dbNewArgsName"));					  // Saisie du nom	du parametre
				JLabel commentL = new JLabel(Res.getIntl(IUI.ihmBundle, "dbNewArgsComment"));				  //				  du label
				JLabel optionL = new JLabel(Res.getIntl(IUI.ihmBundle, "dbNewArgsOption"));						//				  de Option choice
				JLabel defaultValueL = new JLabel(Res.getIntl(IUI.ihmBundle, "dbNewArgsDefaultValue"));		   //				  de la valeur par defaut
			
				JTextField name			= new JTextField();
				JTextField comment		= new JTextField();
				JTextField defaultValue = new JTextField();
			
				JRadioButton mandatoryRB = new JRadioButton(Res.getIntl(IUI.ihmBundle, "dbRButtonMandatory"));
				JRadioButton optionalRB	 = new JRadioButton(Res.getIntl(IUI.ihmBundle, "dbRButtonOptional"));
				JRadioButton fixedRB	 = new JRadioButton(Res.getIntl(IUI.ihmBundle, "dbRButtonFixed"));
				
				ButtonGroup  bGroup = new ButtonGroup();
				bGroup.add(mandatoryRB);
				bGroup.add(optionalRB);
				bGroup.add(fixedRB);
			
				gp.add(nameL		  , "0,0,false,n,w,1,1");
				gp.add(name			  , "1,0,true,h,c,3,1");
			
				gp.add(commentL 	  , "0,1,false,n,w,1,1");
				gp.add(comment		  , "1,1,true,h,c,3,1");
			gp.add(optionL			, "0,2,false,n,w,1,1");
			gp.add(mandatoryRB		, "1,2,false,n,c,1,1");
			gp.add(optionalRB		, "2,2,false,n,c,1,1");
			gp.add(fixedRB			, "3,2,false,n,c,1,1");

			gp.add(defaultValueL, "0,3,false,n,w,1,1");
			gp.add(defaultValue, "1,3,true,h,c,3,1");

				if (JOptionPane.showOptionDialog(
						SwingUtilities.getAncestorOfClass(
							(class$javax$swing$JFrame == null
								? (class$javax$swing$JFrame =
									class$("javax.swing.JFrame"))
								: class$javax$swing$JFrame),
							generalPanel),
						panel,
						Res.getIntl(IUI.ihmBundle, "dbNewArgTitle"),
						JOptionPane.OK_CANCEL_OPTION,
						JOptionPane.PLAIN_MESSAGE,
						null,
						null,
						null) != JOptionPane.OK_OPTION) {
					return;
				}
				// Name and label are required; the default value may be empty.
				if (name.getText().equals("") || comment.getText().equals("")) {
					JOptionPane.showMessageDialog(
						SwingUtilities.getAncestorOfClass(
							(class$javax$swing$JFrame == null
								? (class$javax$swing$JFrame =
									class$("javax.swing.JFrame"))
								: class$javax$swing$JFrame),
							generalPanel),
						Res.getIntl(IUI.ihmBundle, "emNoNameChosen"));
					return;
				}

				String opt;
				if (mandatoryRB.isSelected()) {
					opt = GUIBatch.mandatoryParm;
				}
				else if (optionalRB.isSelected()) {
					opt = GUIBatch.optionalParm;
				}
				else if (fixedRB.isSelected()) {
					opt = GUIBatch.fixedParm;
				}
				else {
					JOptionPane.showMessageDialog(
						SwingUtilities.getAncestorOfClass(
							(class$javax$swing$JFrame == null
								? (class$javax$swing$JFrame =
									class$("javax.swing.JFrame"))
								: class$javax$swing$JFrame),
							generalPanel),
						Res.getIntl(IUI.ihmBundle, "emNoOptChosen"));
					return;
				}			

				argsTmp[0].addElement(name.getText());
				argsTmp[1].addElement(comment.getText());
				argsTmp[2].addElement(opt);
				// An empty default value is stored as the literal string "null", not as a null
				// reference.
				if (defaultValue.getText().equals(""))	// Si pas de valeur indiquee, mettre "null"
						argsTmp[3].addElement("null");
				else
						argsTmp[3].addElement(defaultValue.getText());
			}
			else // Suppression d'un parametre
			{
				if (argsTable.getModel().getRowCount() == 0) return;
				
				int row = argsTable.getSelectedRow();
				if (row < 0) return;
				String nameTmp = argsTable.getValueAt(row, 0).toString();
				// Suppression de l'element correspondant dans le modele
				int index = row;
				if (index < 0) return;				
				argsTmp[0].removeElementAt(index);
				argsTmp[1].removeElementAt(index);
				argsTmp[2].removeElementAt(index);
				argsTmp[3].removeElementAt(index);
			}

		// Mise a jour du modele (pour JTable), donc de la table, en cas d'action sur les boutons
			batch.setArgsName(argsTmp[0]);
			batch.setArgsLabel(argsTmp[1]);
			batch.setArgsOpt(argsTmp[2]);
			batch.setArgsValue(argsTmp[3]);

		// Refresh pour actualiser l'affichage des donnees sur le modele de la table
			argsTableModel.refresh();
			// A whole-model event makes the table re-read its row count and all cells after the
			// add or remove.
			argsTable.tableChanged(new TableModelEvent(argsTable.getModel()));
		}
	}

	/**
	 * Loads the class whose name is given
	 * @param name	name of the class looked for
	 * @return	the class; a NoClassDefFoundError is thrown if the class was not found
	 */
	static Class class$(String name) {
		try {
			return (Class.forName(name));
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}


	/**
	 * @see		AbstractTableModel
	 * specific model for the argument table
	 */
	private static class ArgsListModel extends AbstractTableModel {
		String[] header;
		Vector[] data;

		private final DetailsBatch owner;

		public ArgsListModel(DetailsBatch owner) {
			this.owner = owner;
			// Set header according to columns
			header = new String[] {
				Res.getIntl(IUI.ihmBundle, "dbArgsName")
					, Res.getIntl(IUI.ihmBundle, "dbArgsLabel")
					, Res.getIntl(IUI.ihmBundle, "dbArgsOpt")
				, Res.getIntl(IUI.ihmBundle, "dbArgsValue") };

			data = new Vector[4];
			Batch batch = (Batch) owner.object.getBasicParamObject();
			data[0] = batch.getArgsName();
			data[1] = batch.getArgsLabel();
			data[2] = batch.getArgsOpt();
			data[3] = batch.getArgsValue();
		}

		public void refresh() {
			Batch batch = (Batch) owner.object.getBasicParamObject();
			data[0] = batch.getArgsName();
			data[1] = batch.getArgsLabel();
			data[2] = batch.getArgsOpt();
			data[3] = batch.getArgsValue();
		}

		public void saveModel() {
			Batch batch = (Batch) owner.object.getBasicParamObject();
			batch.setArgsName(data[0]);
			batch.setArgsLabel(data[1]);
			batch.setArgsOpt(data[2]);
			batch.setArgsValue(data[3]);
		}

		public Class getColumnClass(int c) {
			// The column class is taken from the first row's value. With no rows, elementAt(0)
			// throws ArrayIndexOutOfBoundsException.
			return getValueAt(0, c).getClass();
		}

		public boolean isCellEditable(int row, int col) {
				// only the value column is editable, and not for fixed parameters
				if (col == 3)
				{
					// Only the value column is editable, and not for rows whose option starts with
					// the fixed marker.
					if (getValueAt(row, 2).toString().startsWith(GUIBatch.fixedParm))
					{
					 return false;
					} else {
					  return true;
					}
				}
				return false;
		}

		public int getRowCount() {
			return data[0].size();
		}
		public int getColumnCount() {
			return header.length;
		}

		public String getColumnName(int col) {
			return header[col];
		}

		public Object getValueAt(int row, int col) {
			return data[col].elementAt(row);
		}

		public void setValueAt(Object value, int row, int col) {
			// Rows at or beyond the length of the name vector are ignored. This relies on all four
			// vectors having the same length.
			if (row < data[0].size()) {
				data[col].setElementAt(value, row);
			}
		}
	}

}
