package sopra.iui.gui.view;

import com.quavovel.commongui.GridPlacement;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;

import sopra.atljava.util.Res;
import sopra.iui.IUI;
import sopra.iui.admin.iui.Group;
import sopra.iui.help.F1Listener;

/**
 * Detail panel for one user group: a checklist of all users marking the members.
 */
public class DetailsUserGroup extends Details {
	/** Main panel tab*/
	private JPanel generalPanel = new JPanel();
	/** check box list of user for the iui panel */
	private GroupListJTable userList ;
	/** label of the accessible users */
	private JLabel accessibleUserL =
		new JLabel(Res.getIntl(IUI.ihmBundle, "duAccessibleUser"));
	/** labal of the user group the user belongs to */
	private JLabel accessibleUserGroupL =
		new JLabel(Res.getIntl(IUI.ihmBundle, "duAccessibleUserGroup"));
	/** the grid model for the list of user group */
	private GroupListModel userGroupModel;
	/** the grid model for the list of users */
	private GroupListModel userListModel;
	/** Constructor */
	public DetailsUserGroup(GUIGroup objAttach, boolean canUpdate) {
		super(objAttach, canUpdate);
	}
	/** Creates the panel for the iui panel */
	public void createPanel() {
		super.createPanel();

		// The model may already exist from refreshAllTables, so it is reused.
		if (userListModel == null) {
			userListModel =
				new GroupListModel(
					IUI.getIUIFrame().allObjects.getAllUsers(),
					((Group) this.object.getBasicParamObject()).getMembersRef());
		}
		userList = new GroupListJTable(this.userListModel, "manager_conf_user_user_group") {

			public void editingStopped(ChangeEvent e) {
				super.editingStopped(e);
				
				int row = this.getSelectedRow();
				if (row == -1)
					return;
				// Column 0 holds the membership flag and column 1 the user.
				Boolean sel  = (Boolean) this.getValueAt(row, 0);
				GUIUser user = (GUIUser) this.getValueAt(row, 1);
				GUIGroup group = (GUIGroup) DetailsUserGroup.this.object;
				if (sel.booleanValue())
					user.addGroup(group);
				else
					user.removeGroup(group);
				// Keep the user's panel in step with the change and mark it as needing a save.
				DetailsUser d = (DetailsUser) user.getDetailRef();
				d.refreshAllTables();
				d.needSave(e);
			}
		
		};

		JScrollPane scrollPane = new JScrollPane(userList);
		scrollPane.setPreferredSize(new Dimension(50, 50));

		GridPlacement gp = new GridPlacement(generalPanel);

		gp.add(accessibleUserL, "0,0," + false + ",n,c,1,1");
		gp.add(scrollPane, "0,1," + true + ",b,c,1,1");
		scrollPane.setPreferredSize(new Dimension(50, 50));
		tabbedPane.addTab(
			Res.getIntl(IUI.ihmBundle, "dfGeneral"),
			null,
			generalPanel,
			Res.getIntl(IUI.ihmBundle, "dfGeneral"));

		setMinimumSize(new Dimension(450, 365));
		setPreferredSize(new Dimension(450, 365));
		// The ALL group holds every user, so its name, comment and member list are locked.
		if (object.toString().equals(GUIGroup.ALL_LOWERCASE)){
			comment.setEnabled(false);
			name.setEnabled(false);
			userList.setEnabled(false);
		}
	}
	/**
	 * Set all the field from the view object and set
	 * explicitely the general panel, so the subclass
	 * doesn't all have the same general panel
	 */
	public void setAllFields() {
		super.setAllFields();
		refreshAllTables();
	}
		/** Set listners */
	public void setListeners() {
		super.setListeners();
		name.addKeyListener(new F1Listener("manager_conf_user_user_group"));
		comment.addKeyListener(new F1Listener("manager_conf_user_user_group"));
	}	
	/** Save all the fields */	
	public boolean saveAllFields(){
		// The base save runs first, but a failed update returns false whatever it gave.
		boolean val=super.saveAllFields();
		if (!(IUI.getIUIFrame().allObjects.update(object)))
		return false;
		return val;
	}
		
		
		/** Refresh the group list */
	public void refreshAllTables() {
		Group g = (Group) object.getBasicParamObject();
		if (userListModel != null)
			userListModel.refresh(g.getMembersRef());
		else {
			userListModel =
				new GroupListModel(
					IUI.getIUIFrame().allObjects.getAllUsers(),
					g.getMembersRef());
		}
		if (userList != null) {
			userList.repaint();
		}
		needSave(null);
			}
		/* Reinitialise the groups associated to users accordingly to 
		the selection */
	public void reinit() {
		// Resets the users' groups from the stored member list. Members are matched by their
		// parameter object, not by ident.
		Group g = (Group) object.getBasicParamObject();
		Vector vAll = IUI.getIUIFrame().allObjects.getAllUsers();
		Vector vTmp = g.getMembersRef();
		Object o = null;
		for (int i = 0; i < vAll.size(); i++) {
			o = vAll.elementAt(i);
			GUIUser tmp = (GUIUser) o;
				if (vTmp.contains(tmp.getBasicParamObject())) {
				tmp.addGroup((GUIGroup) object);
			} else {
				tmp.removeGroup((GUIGroup) object);
			}
		}
		// Refresh every open user panel so its group list shows the reset.
		Vector v = IUI.getIUIFrame().getViewDesk().getDisplayedIUIPanels();
		DetailsUser du = null;
		o = null;
		for (int i = 0; i < v.size(); i++) {
			o = v.elementAt(i);
			if (o instanceof DetailsUser) {
				du = (DetailsUser) o;
				du.refreshAllTables();
			}
		}
	}

}
