/*
 * Edits one user in a tabbed details panel. The general tab holds password, confirmation, phone,
 * mail and four right checkboxes; administrators also get tabs for monitored users and group
 * membership. createPanel builds the tabs and locks controls by session role, setAllFields then
 * loads the User object, and saveAllFields writes it back once password and confirmation match.
 * actionPerformed keeps the rights consistent: admin implies every right, and saving a filter
 * implies modifying it. Ticking a group adds or removes membership on the GUIUser and refreshes
 * that group's panel; reinit undoes such edits from the stored group ids.
 */
package sopra.iui.gui.view;

import com.quavovel.commongui.GridPlacement;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

import sopra.atljava.util.Res;
import sopra.iui.IUI;
import sopra.iui.admin.iui.User;
import sopra.iui.gui.util.SelectionList;
import sopra.iui.help.F1Listener;

public class DetailsUser extends Details
    implements ActionListener {

	/**
	 * Remembers the last flag passed to setEnabled, so that setAllFields can restore the password
	 * fields for admin sessions; it starts true.
	 */
	private boolean enabledPassword = true;
/**
 * Main panel tab
 */
private JPanel generalPanel = new JPanel();
/**
 * passwd Label
 */
private JLabel passwdL = new JLabel(Res.getIntl(IUI.ihmBundle, "duPassword"));
/**
 * passwd confirm Label
 */
private JLabel passwdConfirmL = new JLabel(Res.getIntl(IUI.ihmBundle, "duPasswordConfirm"));
/**
 * phone Label
 */
private JLabel
    phoneL = new JLabel(Res.getIntl(IUI.ihmBundle, "duPhone"));
/**
 * mail Label
 */
private JLabel mailL = new JLabel(Res.getIntl(IUI.ihmBundle, "duMail"));
/**
 * passdword field
 */
private JPasswordField passwd = new JPasswordField(10);
/**
 * password confirm field
 */
private JPasswordField passwdConfirm = new JPasswordField();
/**
 * phone field
 */
private JTextField
    phone = new JTextField();
/**
 * mail field
 */
private JTextField mail = new JTextField();
/**
 * list of all the user groups
 */
GroupListJTable userGroupList;
/**
 * Grid "users the user can see"
 */
private SelectionList monitorUserList = new SelectionList(this);
/**
 * Model of the grid "user groups the user belongs to"
 */
GroupListModelUser userGroupModel;
/**
 * Filter modify checkBox
 */
private JCheckBox modifyFilter = new JCheckBox(Res.getIntl(IUI.ihmBundle, "duModifyFilter"));
/**
 * Filter save checkBox
 */
private JCheckBox saveFilter = new JCheckBox(Res.getIntl(IUI.ihmBundle, "duSaveFilter"));
/**
 * Password modify checkBox
 */
private JCheckBox modifyPassword = new JCheckBox(Res.getIntl(IUI.ihmBundle, "duModifyPassword"));
/**
 * Admin checkBox
 */
private JCheckBox admin = new JCheckBox(Res.getIntl(IUI.ihmBundle, "duIsAdmin"));
/**
 * Constructor
 */
public DetailsUser(GUIUser userObj, boolean canUpdate) {
    super(userObj, canUpdate);
    bpotmp = new User();
}
/**
 * Create the panel with layout
 */
public void createPanel() {

    super.createPanel();
    User objTmp = (User)object.getBasicParamObject();

    // These names let actionPerformed tell the checkboxes apart; only "admin" and "save" are
    // tested there, and the other two only trigger needSave.
    admin.setName("admin");
    modifyPassword.setName("pwd");
    modifyFilter.setName("filter");
    saveFilter.setName("save");

    GridPlacement gridPlacementManager = new GridPlacement(generalPanel);

    gridPlacementManager.add(passwdL, "0,0," + false + ",n,w,1,1");
    gridPlacementManager.add(passwd, "1,0," + true + ",h,c,3,1");

    gridPlacementManager.add(passwdConfirmL, "0,1," + false + ",n,w,1,1");
    gridPlacementManager.add(passwdConfirm, "1,1," + true + ",h,c,3,1");

    gridPlacementManager.add(phoneL, "0,2," + false + ",n,w,1,1");
    gridPlacementManager.add(phone, "1,2," + true + ",h,c,1,1");

    gridPlacementManager.add(mailL, "0,3," + false + ",n,w,1,1");
    gridPlacementManager.add(mail, "1,3," + true + ",h,c,1,1");

    JPanel panelTmp = new JPanel();
    GridPlacement gridPlacementTmp = new GridPlacement(panelTmp);

    gridPlacementTmp.add(admin, "0,0," + false + ",n,w,1,1");
    gridPlacementTmp.add(modifyFilter, "0,1," + false + ",n,w,1,1");
    gridPlacementTmp.add(saveFilter, "1,0," + false + ",n,w,1,1");
    gridPlacementTmp.add(modifyPassword, "1,1," + false + ",N,w,1,1");

    panelTmp.setBorder(
        new TitledBorder(
            new EtchedBorder(),
            Res.getIntl(IUI.ihmBundle, "duUserRight")));
    tabbedPane.addTab(Res.getIntl(IUI.ihmBundle, "dfGeneral"), null, generalPanel, Res.getIntl(IUI.ihmBundle, "dfGeneral"));
    gridPlacementManager.add(panelTmp, "0,4," + true + ",b,c,4,1");

     // allObjects is checked for null before isAdmin is called. The extra tabs appear only for an
     // admin session, and an admin viewing their own account (ident equal to object.toString())
     // cannot change their own name or rights here.
     if (IUI.getIUIFrame().allObjects != null && IUI.getIUIFrame().allObjects.isAdmin()) {
        tabbedPane.addTab(Res.getIntl(IUI.ihmBundle, "duMonitorUserId"), null, monitorUserList, Res.getIntl(IUI.ihmBundle, "duMonitorUserId"));
        tabbedPane.addTab(Res.getIntl(IUI.ihmBundle, "dfAccess"), null, accessPanel(), Res.getIntl(IUI.ihmBundle, "dfAccess"));
        if (IUI.getIUIFrame().allObjects.getUser().getIdent().equals(object.toString())) {
            name.setEnabled(false);
            admin.setEnabled(false);
            modifyFilter.setEnabled(false);
            saveFilter.setEnabled(false);
            modifyPassword.setEnabled(false);
        }
    } else {
        // In a non-admin session the name, comment and every right are locked, which leaves only
        // password, phone and mail editable, subject to setEnabled.
        name.setEnabled(false);
        comment.setEnabled(false);
        admin.setEnabled(false);
        modifyFilter.setEnabled(false);
        saveFilter.setEnabled(false);
        modifyPassword.setEnabled(false);
    }
    setMinimumSize (new Dimension(400, 370));
    setPreferredSize (new Dimension(400, 370));
}

/**
 *
 * @param b boolean
 */
public void setEnabled(boolean b){
	// userGroupList stays null until accessPanel runs, which happens only in an admin session,
	// hence the null check.
	enabledPassword=b;
    comment.setEnabled(b);
    passwdConfirm.setEnabled(b);
    passwd.setEnabled(b);
    phone.setEnabled(b);
    mail.setEnabled(b);
	if(userGroupList != null)
    	userGroupList.setEnabled(b);
	if(monitorUserList != null)
    	monitorUserList.setEnabled(b);
	// Enabling the panel still leaves the password fields locked when the user lacks the
	// change-password right; for admins, setAllFields later re-enables them from enabledPassword.
	if(b){
		if(!modifyPassword.isSelected())
		{
			passwd.setEnabled(false);
			passwdConfirm.setEnabled(false);
		}
	}
	
}
/**
 * Build the panel with the list of the user groups
 */
public JPanel accessPanel(){

    User objTmp =
        (User) object.getBasicParamObject();

    JPanel acPanel = new JPanel();

    // Reuses the model if refreshAllTables already created it; otherwise builds it from all known
    // groups, with the user's group ids ticked.
    if (userGroupModel == null) {
        userGroupModel =
            new GroupListModelUser(
                this,
                IUI.getIUIFrame().allObjects.getAllUserGroups(),
                objTmp.getGroupsId());
    }

    // When a checkbox edit ends, column 0 holds the Boolean and column 1 the GUIGroup. The user's
    // membership is changed first, then the group's own details panel is refreshed and told it
    // needs saving, so both views agree.
    userGroupList = new GroupListJTable(userGroupModel ,"manager_conf_user") {

        public void editingStopped(ChangeEvent e) {
            super.editingStopped(e);

            // getSelectedRow returns -1 when no row is selected, and there is then nothing to
            // apply.
            int row = this.getSelectedRow();
            if (row == -1)
                return;
            Boolean sel = (Boolean) this.getValueAt(row, 0);
            GUIGroup group = (GUIGroup) this.getValueAt(row, 1);
            GUIUser u = (GUIUser) DetailsUser.this.object;
            if (sel.booleanValue())
                u.addGroup(group);
            else
                u.removeGroup(group);
            DetailsUserGroup d = (DetailsUserGroup) group.getDetailRef();
            d.refreshAllTables();
            d.needSave(e);
        }

    };
    // Without a small preferred size the scroll pane would request the table's full height; the
    // layout's fill gives it the real size.
    JScrollPane scrollPane = new JScrollPane(userGroupList);
    scrollPane.setPreferredSize(new Dimension(50, 50));

    GridPlacement gp = new GridPlacement(acPanel);

    gp.add(
        scrollPane,
        "0,0," + true + ",b,c,1,1");

    return acPanel;
}

/**
 * Description of the Method
 */
public void setListeners() {
    super.setListeners();
    // addKeyListener(this) compiles only because Details supplies the KeyListener side, so key
    // presses in these fields reach the inherited handling.
    passwd.addKeyListener(this);
    passwdConfirm.addKeyListener(this);
    phone.addKeyListener(this);
    mail.addKeyListener(this);

    modifyPassword.addActionListener(this);
    modifyFilter.addActionListener(this);
    saveFilter.addActionListener(this);
    admin.addActionListener(this);

    // Each text field also gets an F1 help listener for the user-configuration topic.
    name.addKeyListener(new F1Listener("manager_conf_user_user"));
    comment.addKeyListener(new F1Listener("manager_conf_user_user"));
    passwd.addKeyListener(new F1Listener("manager_conf_user_user"));
    passwdConfirm.addKeyListener(new F1Listener("manager_conf_user_user"));
    phone.addKeyListener(new F1Listener("manager_conf_user_user"));
    mail.addKeyListener(new F1Listener("manager_conf_user_user"));
}
/**
 * Set All the field from the view object Set explicitely the general panel
 * because subclasses doesn't all haves the same general panel configuration
 */
public void setAllFields() {
    super.setAllFields();
    User objTmp = (User) object.getBasicParamObject();

    phone.setText(objTmp.getPhone());
    mail.setText(objTmp.getMail());
    // Both password fields receive the stored value, so they match and saveAllFields succeeds
    // unless one of them is edited.
    passwdConfirm.setText(objTmp.getPasswd());
    passwd.setText(objTmp.getPasswd());
 
    monitorUserList.setMonitorUserId(objTmp.getMonitorUserId());
    modifyPassword.setSelected(objTmp.getCanChangePasswd());
    modifyFilter.setSelected(objTmp.getCanChangeFilter());
    saveFilter.setSelected(objTmp.getCanSaveFilter());
    admin.setSelected(objTmp.isAdmin());

    // to update checkbox state
    if (admin.isEnabled()) {
        if (admin.isSelected()) {
            modifyFilter.setSelected(true);
            modifyPassword.setSelected(true);
            saveFilter.setSelected(true);
            modifyFilter.setEnabled(false);
            modifyPassword.setEnabled(false);
            saveFilter.setEnabled(false);
        } else {
            modifyFilter.setEnabled(true);
            modifyPassword.setEnabled(true);
            saveFilter.setEnabled(true);

            if (saveFilter.isSelected()) {
                modifyFilter.setSelected(true);
                modifyFilter.setEnabled(false);
            }
        }
    }
  
    // For admins the password fields follow the last setEnabled flag whatever the change-password
    // right, and the group table is refreshed. For others the fields stay locked unless that right
    // is set.
    if ((IUI.getIUIFrame().allObjects != null) && IUI.getIUIFrame().allObjects.isAdmin()) {
    	passwd.setEnabled(enabledPassword);
    	passwdConfirm.setEnabled(enabledPassword);
        refreshAllTables();
    } else {
    	if(!modifyPassword.isSelected())
    	{
    		passwd.setEnabled(false);
        	passwdConfirm.setEnabled(false);
    	}
    }
}

/**
 * Save in the view object the new vlaue of the item
 */
public boolean saveAllFields() {
    User objTmp =
        (User) object.getBasicParamObject();
 
    // A password mismatch aborts before anything else is saved. For non-admin sessions
    // super.saveAllFields and allObjects.update are not called, so only the User object's fields
    // change.
    if (saveAllFieldsOnBPO(objTmp) == false) {
    	return false;
    }

    boolean val = true;
    
    if ((IUI.getIUIFrame().allObjects != null) && IUI.getIUIFrame().allObjects.isAdmin()) {
        val = super.saveAllFields();
        // An update failure returns false even when super.saveAllFields succeeded.
        if (!IUI.getIUIFrame().allObjects.update(object))
            return false;
    }

    return val;
}

/**
 * Save the field of the user on a BasicParamObject
 * @param  u User
 * @return boolean
 */

private boolean saveAllFieldsOnBPO(User u) {
    // For example, "abc" against "abd" shows an error dialog on the enclosing frame and returns
    // false, leaving u untouched.
    if (new String(passwd.getPassword()).equals(new String(passwdConfirm.getPassword()))){
    	u.setPasswd(new String(passwd.getPassword()));
    } else {
        JOptionPane.showMessageDialog(
            SwingUtilities.getAncestorOfClass(JFrame.class, generalPanel),
            Res.getIntl(IUI.ihmBundle, "emBadPassword"),
            Res.getIntl(IUI.ihmBundle, "emError"),
            JOptionPane.ERROR_MESSAGE);
        return false;
    }
    
    // Phone and mail are saved for everyone, but rights, monitored users and groups only in an
    // admin session.
    u.setPhone(phone.getText());
    u.setMail(mail.getText());
    
    if ((IUI.getIUIFrame().allObjects != null) && IUI.getIUIFrame().allObjects.isAdmin()) {
        u.setCanChangePasswd(modifyPassword.isSelected());
        u.setCanChangeFilter(modifyFilter.isSelected());
        u.setCanSaveFilter(saveFilter.isSelected());
        u.setAdmin(admin.isSelected());
        u.setMonitorUserId(monitorUserList.getMonitorUserId());
        
        Vector vtmp = userGroupModel.getSelectedObjectId();
        // Every saved user stays in the ALL_LOWERCASE group: selected ["ops"] is stored as ["ops",
        // ALL_LOWERCASE]. The table also refuses to untick that row.
        if (!vtmp.contains(GUIGroup.ALL_LOWERCASE))
            vtmp.addElement(GUIGroup.ALL_LOWERCASE);
        u.setGroupsId(vtmp);
    }
    // The hashcode is recomputed only after every setter has run, so it reflects the new values.
    u.setHashcode(u.getDigest());

    return true;
}

/**
 * Reset the flags of the user groups objects
 */
public void reinit() {
    // Puts the GUIUser's group links back in line with the stored group ids, matching groups by
    // toString, which discards unsaved table edits. It then refreshes every displayed group panel.
    User objcur =
        (User) object.getBasicParamObject();

    Vector allUserGroup = IUI.getIUIFrame().allObjects.getAllUserGroups();
    Vector vtmp = objcur.getGroupsId();
    
    for (int i = 0; i < allUserGroup.size(); i++) {
        GUIGroup tmp = (GUIGroup) allUserGroup.elementAt(i);
        if (vtmp.contains(tmp.toString())) {
            ((GUIUser) object).addGroup(tmp);
        } else {
            ((GUIUser) object).removeGroup(tmp);
        }
    }
    Vector v = IUI.getIUIFrame().getViewDesk().getDisplayedIUIPanels();
    DetailsUserGroup dug = null;
    for (int i = 0; i < v.size(); i++) {
        Object o = v.elementAt(i);
        if (o instanceof DetailsUserGroup) {
            dug = (DetailsUserGroup) o;
            dug.refreshAllTables();
        }
    }
}

/**
 * Refreshes the group model, or creates it if accessPanel has not run, repaints the table if it
 * exists, and calls needSave with no event, as the group-side editor does.
 */
public void refreshAllTables() {
    User objcur =
        (User) object.getBasicParamObject();
    if (userGroupModel != null)
        userGroupModel.refresh(objcur.getGroupsId());
    else {
        userGroupModel =
            new GroupListModelUser(
                this,
                IUI.getIUIFrame().allObjects.getAllUserGroups(),
                objcur.getGroupsId());
    }
    if (userGroupList != null)
        userGroupList.repaint();
    needSave(null);
}

/**
 * Keep the right checkboxes consistent: admin implies all rights,
 * saving the filter implies modifying it
 */
public void actionPerformed(ActionEvent e) {
    // needSave runs first, so any checkbox click counts as a change, including "pwd" and "filter",
    // which need nothing more.
    needSave(e);
    
    JCheckBox cb = (JCheckBox)e.getSource();
    
    if (cb.getName().equals("admin")) {
        // Ticking admin checks and locks all three rights and puts "*" at index 0 of the
        // monitored-user list if absent. Unticking unlocks save and password only; modifyFilter
        // stays locked until saveFilter is unticked.
        if (cb.isSelected()) {
            modifyFilter.setSelected(true);
            modifyPassword.setSelected(true);
            saveFilter.setSelected(true);
            modifyFilter.setEnabled(false);
            modifyPassword.setEnabled(false);
            saveFilter.setEnabled(false);

            Vector monitorUserId = monitorUserList.getMonitorUserId();
            if (!monitorUserId.contains("*"))
                monitorUserId.insertElementAt("*",0);
            monitorUserList.setMonitorUserId(monitorUserId);
        } else {
            saveFilter.setEnabled(true);
            modifyPassword.setEnabled(true);
        }
    } else if (cb.getName().equals("save")) {
        // Ticking save forces modifyFilter on and locks it; unticking releases it but keeps its
        // ticked state.
        if (cb.isSelected()) {
            modifyFilter.setSelected(true);
            modifyFilter.setEnabled(false);
        } else {
            modifyFilter.setEnabled(true);
        }
    }
}

/**
 * Define the model of the table
 */
static class GroupListModelUser extends GroupListModel {
    DetailsUser detailsUser;
    public GroupListModelUser(
        DetailsUser detailsUser,
        Vector fullList,
        Vector selected) {
        super(fullList, selected);
        this.detailsUser = detailsUser;
    }
    /**
     * Define the editing capabilities of the cells
     */
    public boolean isCellEditable(int row, int columnIndex) {
        // Only the checkbox column is editable, and not on the ALL_LOWERCASE row, so membership in
        // that group cannot be removed from the table.
        if ((columnIndex == 0)
            && !getValueAt(row, 1).toString().equals(GUIGroup.ALL_LOWERCASE))
            return true;
        return false;
    }
}

}
