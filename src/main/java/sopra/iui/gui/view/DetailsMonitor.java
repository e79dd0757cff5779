/*
 * Edits a monitor's settings in a tabbed panel and copies them to and from the Monitor object held
 * by the GUI object. createPanel builds the General, Access and No-transfer tabs, then
 * setListeners attaches change and F1 help listeners. setAllFields fills the widgets from the
 * Monitor, and saveAllFields writes them back and updates the shared object store. The four
 * GroupListModel fields are shared by the tab builders and refreshAllTables, and whichever runs
 * first creates them. The combos map "NO GROUP", "NO SECURITY" and "NO PROXY" to an empty or null
 * value on the Monitor.
 */
package sopra.iui.gui.view;

import com.quavovel.commongui.GridPlacement;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import sopra.atljava.util.Res;
import sopra.iui.IUI;
import sopra.iui.admin.iui.DefaultParamValue;
import sopra.iui.admin.iui.Monitor;
import sopra.iui.gui.IUIFrame;
import sopra.iui.help.F1Listener;

/**
 * gui interface for monitor window
 */
public class DetailsMonitor extends Details implements ItemListener
{

    // protocol version possible values
    /** Protocol version used when passwords are not encrypted. */
    public final String PROTOCOL_V200 = "200";
    /** Protocol version used when passwords are encrypted. */
    public final String PROTOCOL_V300 = "300";

    // interface components
    /** General tab panel. */
    private JPanel generalPanel;
    /** Host name (IP adress) component. */
    private JLabel hostL;
    /** Host name (IP adress) component. */
    private JTextField host;
    /** Port number component. */
    private JLabel portL;
    /** Port number component. */
    private JTextField port;
    /** Password encryption or not. */
    private JCheckBox cryptPasswd;
    /** Monitor group component. */
    private JLabel monitorGroupL;
    /** User group list component. */
    private JLabel userGroupL;
    /** User list component. */
    private JLabel userListL;
    /** Monitor group component. */
    private JComboBox groupCombo;
    /** Security (SSL) profile list component. */
    private JComboBox securityCombo;
    /** Security (SSL) profile list label. */
    private JLabel securityL;
    /** Proxy profile list component. */
    private JComboBox proxyCombo;
    /** Proxy profile list label. */
    private JLabel proxyL;
    /** Monitor profile component. */
    private JLabel profileL;
    /** Monitor profile component. */
    private JComboBox profileCombo;
    /** Message reception timeout component. */
    private JLabel timeOutL;
    /** Message reception timeout component. */
    private JTextField timeOut;

    /** List model managing selected users. */
    GroupListModel userListModel;
    /** List model managing selected user groups. */
    GroupListModel userGroupModel;
    /** List model managing selected no transfers users. */
    GroupListModel xferUserListModel;
    /** List model managing selected no transfer user groups. */
    GroupListModel xferUserGroupModel;
    /** List label : User group component. */
    private JLabel xferUserGroupL;
    /** List label : User component. */
    private JLabel xferUserListL;

    /** Cached JFrame class. */
    static Class jFrameClass;
    /**
     * Constructor
     * @param detailsParent -- 
     * @param enabled -- 
     */
    public DetailsMonitor(GUIMonitor detailsParent, boolean enabled)
    {
        super(detailsParent, enabled);
        // The superclass field gets a fresh, empty Monitor here, separate from the Monitor that
        // the edited GUI object holds.
        bpotmp = new Monitor();
    }

    /** Creates graphical components. */
    public void createPanel()
    {
        super.createPanel();
        Monitor bpo = (Monitor) object.getBasicParamObject();

        generalPanel = new JPanel();
        hostL = new JLabel(Res.getIntl(IUI.ihmBundle, "dmHost"));
        host = new JTextField();

        portL = new JLabel(Res.getIntl(IUI.ihmBundle, "dmPort"));
        port = new JTextField();

        cryptPasswd = new JCheckBox(Res.getIntl(IUI.ihmBundle, "dmCryptPasswd"));
        monitorGroupL = new JLabel(Res.getIntl(IUI.ihmBundle, "dmMonitorGroup"));
        userGroupL = new JLabel(Res.getIntl(IUI.ihmBundle, "dmUserGroup"));
        userListL = new JLabel(Res.getIntl(IUI.ihmBundle, "dmUser"));
        securityL = new JLabel(Res.getIntl(IUI.ihmBundle, "dmSecurity"));
        proxyL = new JLabel(Res.getIntl(IUI.ihmBundle, "dmProxy"));
        profileL = new JLabel(Res.getIntl(IUI.ihmBundle, "dmProfile"));

        timeOutL = new JLabel(Res.getIntl(IUI.ihmBundle, "dmTimeOut"));
        timeOut = new JTextField();

        xferUserGroupL = new JLabel(Res.getIntl(IUI.ihmBundle, "dmNoXferUserGroup"));
        xferUserListL = new JLabel(Res.getIntl(IUI.ihmBundle, "dmNoXferUser"));

        // group combo
        IUI.getIUIFrame();
        Vector monitorGroups = IUIFrame.allObjects.getAllMonitorGroups();

        // The model keeps a reference to the shared group Vector, so monitorGroupAdded can
        // announce groups appended to it later.
        groupCombo = new JComboBox(new IUIComboBoxModel(this, monitorGroups));

        // listen to ident change
        groupCombo.addItemListener(new ItemListener()
        {
            // Swing sends a DESELECTED event for the old item before a SELECTED event for the new
            // one. So a switch from group A to group B first removes A from the monitor, then adds
            // B.
            public void itemStateChanged(ItemEvent e)
            {
                GUIMonitor detailsParent2 = (GUIMonitor) object;

                Object tmpO = e.getItem();

                if (tmpO instanceof GUIGroupMonitor)
                {
                    GUIGroupMonitor tmpGO = (GUIGroupMonitor) e.getItem();

                    // in case of NO GROUP, nothing
                    if (tmpGO.toString().equals("NO GROUP"))
                    {
                        // The "NO GROUP" entry stands for no membership, so nothing is added or
                        // removed and no group panel is refreshed.
                        return;
                    }
                    else if (e.getStateChange() == ItemEvent.SELECTED)
                    {
                        detailsParent2.addGroup(tmpGO);
                    }
                    else
                    {
                        detailsParent2.removeGroup(tmpGO);
                    }

                    // needed to refresh bpo of target GUIObject
                    // and this for the monitor group propagation
                    DetailsMonitorGroup dmg = (DetailsMonitorGroup) ((GUIGroupMonitor) e.getItem())
                        .getDetailRef();
                    // The affected group's own details panel is refreshed and flagged as needing a
                    // save, so it shows and keeps the changed membership.
                    dmg.refreshTable();
                    dmg.needSave(e);
                }
            }
        });

        // security combo
        IUI.getIUIFrame();
        Vector tmpCriterias = IUIFrame.allObjects.getAllSSLProfiles();

        securityCombo = new JComboBox(new IUIComboBoxModel(this, tmpCriterias));

        // proxy combo
        IUI.getIUIFrame();
        tmpCriterias = IUIFrame.allObjects.getAllProxyProfiles();

        proxyCombo = new JComboBox(new IUIComboBoxModel(this, tmpCriterias));

        // profile combo
        profileCombo = new JComboBox(Monitor.profiles);
        // This combo holds the plain profile list, not GUIObjects, so refreshAllTables selects
        // from it with setSelectedItem rather than selectedItem.
        profileCombo.setRenderer(new MonitorProfileCellRenderer());

        GridPlacement gridPlacement = new GridPlacement(generalPanel);
        int line = 0;
        // Each constraint string takes the running line counter as its second field, and the
        // counter goes up by one between rows.
        gridPlacement.add(hostL, "0," + line + ",false,n,w,1,1");
        gridPlacement.add(host, "1," + line + ",true,h,c,3,1");
        line++;
        gridPlacement.add(portL, "0," + line + ",false,n,w,1,1");
        gridPlacement.add(port, "1," + line + ",true,h,c,1,1");
        gridPlacement.add(timeOutL, "2," + line + ",false,n,w,1,1");
        gridPlacement.add(timeOut, "3," + line + ",true,h,c,1,1");
        line++;
        gridPlacement.add(securityL, "0," + line + ",false,n,w,2,1");
        gridPlacement.add(securityCombo, "2," + line + ",false,h,c,2,1");
        line++;
        gridPlacement.add(monitorGroupL, "0," + line + ",false,n,w,2,1");
        gridPlacement.add(groupCombo, "2," + line + ",true,h,e,2,1");
        line++;
        gridPlacement.add(proxyL, "0," + line + ",false,n,w,2,1");
        gridPlacement.add(proxyCombo, "2," + line + ",true,h,e,2,1");
        line++;
        gridPlacement.add(profileL, "0," + line + ",false,n,w,2,1");
        gridPlacement.add(profileCombo, "2," + line + ",true,h,e,2,1");

        line++;
        gridPlacement.add(cryptPasswd, "0," + line + ",false,n,w,4,1");

        // The access and no-transfer tabs are built here, so the four list models exist once
        // createPanel returns.
        tabbedPane.addTab(Res.getIntl(IUI.ihmBundle, "dfGeneral"), null, generalPanel, Res
            .getIntl(IUI.ihmBundle, "dfGeneral"));

        tabbedPane.addTab(Res.getIntl(IUI.ihmBundle, "dfAccess"), null, accessPanel(), Res.getIntl(
            IUI.ihmBundle, "dfAccess"));

        tabbedPane.addTab(Res.getIntl(IUI.ihmBundle, "dmNoXfer"), null, noXferPanel(), Res.getIntl(
            IUI.ihmBundle, "dmNoXfer"));

        this.setPreferredSize(new Dimension(460, 365));

    }

    /** Set component listeners. */
    public void setListeners()
    {
        // createPanel must already have run, since every field used below is created there.
        super.setListeners();

        host.addKeyListener(this);
        port.addKeyListener(this);
        timeOut.addKeyListener(this);
        cryptPasswd.addItemListener(this);
        securityCombo.addItemListener(this);
        profileCombo.addItemListener(this);
        proxyCombo.addItemListener(this);
        // groupCombo now has two item listeners: the one from createPanel, which changes group
        // membership, and this one, which only marks the panel as needing a save.
        groupCombo.addItemListener(this);

        // F1 listeners
        name.addKeyListener(new F1Listener("manager_conf_monitor"));
        comment.addKeyListener(new F1Listener("manager_conf_monitor"));
        host.addKeyListener(new F1Listener("manager_conf_monitor_monitor_adress"));
        port.addKeyListener(new F1Listener("manager_conf_monitor_monitor_port"));
        timeOut.addKeyListener(new F1Listener("manager_conf_monitor_monitor_timeout"));
        cryptPasswd.addKeyListener(new F1Listener("manager_conf_monitor_monitor_cryptPasswd"));
        securityCombo.addKeyListener(new F1Listener("manager_conf_monitor_monitor_security"));
        profileCombo.addKeyListener(new F1Listener("manager_conf_monitor_monitor_profile"));
        groupCombo.addKeyListener(new F1Listener("manager_conf_monitor_monitor_s_group"));

    }

    /** Displays fields value. */
    public void setAllFields()
    {
        // The Monitor is fetched before the superclass fills the shared fields, and the rest of
        // the method only reads it.
        Monitor bpo = (Monitor) object.getBasicParamObject();
        super.setAllFields();

        host.setText(bpo.getHost());
        port.setText(bpo.getPort());

        // The stored timeout is in milliseconds and is shown in whole seconds. For example,
        // "30000" shows as 30 and "1500" shows as 1, because the cast drops the fraction. Text
        // that isn't an integer shows the default timeout instead.
        double timeOutTmp = 0;
        try
        {
            timeOutTmp = Integer.parseInt(bpo.getTimeout());
            timeOutTmp = timeOutTmp / 1000;
            timeOut.setText(String.valueOf((int) timeOutTmp));
        }
        catch (NumberFormatException nfe)
        {
            timeOut.setText(DefaultParamValue.TIMEOUT);
        }

        // A null protocol version counts as unencrypted. Only "300" ticks the box.
        cryptPasswd.setSelected(bpo.getProtocolVersion() == null ? false : bpo.getProtocolVersion()
            .equals(PROTOCOL_V300));

        // profileCombo must already exist at this point, since refreshAllTables uses it without a
        // null check.
        refreshAllTables();

    }

    /**
     * Save Component Value.
     * @return -- <code>true</code> if no problem occured
     */
    public boolean saveAllFields()
    {
        // The Monitor is fetched before the in-use check, but it is written only after the check
        // passes.
        Monitor bpo = (Monitor) object.getBasicParamObject();

        // if the Monitor bpo is in use, it can't be modified
        if (((GUIMonitor) object).isInUsed())
        {
            // The dialog's owner is the JFrame that contains generalPanel. The class used to find
            // it is looked up once and kept in jFrameClass.
            JOptionPane.showMessageDialog(SwingUtilities
                .getAncestorOfClass((jFrameClass == null ? (jFrameClass = class$("javax.swing.JFrame")) : jFrameClass),
                    generalPanel), Res.getIntl(IUI.ihmBundle, "imMonitorInUsedNoModif"), Res.getIntl(
                IUI.ihmBundle, "emError"), JOptionPane.ERROR_MESSAGE);
            // A monitor that is in use is left untouched. Neither the superclass fields nor the
            // Monitor are saved.
            return false;
        }

        // The superclass result is kept, and a failed update in the shared store below also makes
        // the whole save return false.
        boolean updateSuccess = super.saveAllFields();

        // The return value is ignored, since this method always returns true.
        saveAllFieldsOnBPO(bpo);

        IUI.getIUIFrame();
        boolean status = IUIFrame.allObjects.update(object);

        if (!status)
        {
            updateSuccess = false;
        }

        return updateSuccess;
    }

    /** Set BPO field value. */
    private boolean saveAllFieldsOnBPO(Monitor bpo)
    {
        //save component value
        bpo.setHost(host.getText());
        bpo.setPort(port.getText());

        // The seconds typed by the user are stored as milliseconds, so 30 becomes "30000". If the
        // text isn't an integer, it is stored exactly as typed.
        try
        {
            int timeOutMilli = Integer.parseInt(timeOut.getText());
            bpo.setTimeout((new Integer(timeOutMilli * 1000)).toString());
        }
        catch (NumberFormatException nfe)
        {
            bpo.setTimeout(timeOut.getText());
        }

        bpo.setProtocolVersion(cryptPasswd.isSelected() ? PROTOCOL_V300 : PROTOCOL_V200);

        // Each list model supplies the ids of its checked rows, and these replace the Monitor's
        // four access and no-transfer lists.
        bpo.setAuthorizedUsersId(userListModel.getSelectedObjectId());
        bpo.setAuthorizedUserGroupsId(userGroupModel.getSelectedObjectId());
        bpo.setNoXferUsersId(xferUserListModel.getSelectedObjectId());
        bpo.setNoXferUserGroupsId(xferUserGroupModel.getSelectedObjectId());

        // The security and proxy combos compare their selected item's text with the sentinel. The
        // sentinel becomes null, and any other text is stored as the profile id.
        // refreshSecurityProfile and refreshProxyProfile reverse this mapping.
        String tmpS = securityCombo.getSelectedItem().toString();

        if (tmpS.equals("NO SECURITY"))
        {
            bpo.setSSLProfileId(null);
        }
        else
        {
            bpo.setSSLProfileId(tmpS);
        }

        tmpS = proxyCombo.getSelectedItem().toString();

        if (tmpS.equals("NO PROXY"))
        {
            bpo.setProxyProfileId(null);
        }
        else
        {
            bpo.setProxyProfileId(tmpS);
        }

        bpo.setProfile(profileCombo.getSelectedItem().toString());

        return true;
    }

    /**
     * Reinitializes.
     */
    public void reinit()
    {
        // This undoes membership changes made through the group combo. The monitor is added to
        // every group whose id is in the stored list, and removed from every other group.
        Monitor bpo = (Monitor) object.getBasicParamObject();

        IUI.getIUIFrame();
        Vector allMonitorGr = IUIFrame.allObjects.getAllMonitorGroups();
        Vector bpoMonitorGrIds = bpo.getMonitorGroupsId();
        GUIGroupMonitor tmpG = null;
        for (int i = 0; i < allMonitorGr.size(); i++)
        {
            tmpG = (GUIGroupMonitor) allMonitorGr.elementAt(i);
            // Groups are matched by their toString value against the stored group ids.
            if (bpoMonitorGrIds.contains(tmpG.toString()))
            {
                ((GUIMonitor) object).addGroup(tmpG);
            }
            else
            {
                ((GUIMonitor) object).removeGroup(tmpG);
            }
        }

        // special monitor group refresh
        IUI.getIUIFrame();
        // Any open monitor-group panel may list this monitor, so each one is refreshed to match
        // the restored membership.
        Vector detailsVector = IUIFrame.getViewDesk().getDisplayedIUIPanels();

        for (int i = 0; i < detailsVector.size(); i++)
        {
            Object tmpD = detailsVector.elementAt(i);

            if (tmpD instanceof DetailsMonitorGroup)
            {
                DetailsMonitorGroup dmg = (DetailsMonitorGroup) tmpD;
                dmg.refreshTable();
            }
        }

    }

    /**
     * Refresh entire table
     */
    public void refreshAllTables()
    {
        // Each model is created on first use, from the full user or user-group list with the
        // stored ids selected. Later calls only reset the selection from the Monitor.
        Monitor bpo = (Monitor) object.getBasicParamObject();

        if (userListModel == null)
        {
            IUI.getIUIFrame();
            userListModel = new GroupListModel(IUIFrame.allObjects.getAllUsers(), bpo
                .getAuthorizedUsersId());
        }
        else
        {
            userListModel.refresh(bpo.getAuthorizedUsersId());
        }

        if (userGroupModel == null)
        {
            IUI.getIUIFrame();
            userGroupModel = new GroupListModel(IUIFrame.allObjects.getAllUserGroups(), bpo
                .getAuthorizedUserGroupsId());
        }
        else
        {
            userGroupModel.refresh(bpo.getAuthorizedUserGroupsId());
        }

        if (xferUserListModel == null)
        {
            IUI.getIUIFrame();
            xferUserListModel = new GroupListModel(IUIFrame.allObjects.getAllUsers(), bpo
                .getNoXferUsersId());
        }
        else
        {
            xferUserListModel.refresh(bpo.getNoXferUsersId());
        }

        if (xferUserGroupModel == null)
        {
            IUI.getIUIFrame();
            xferUserGroupModel = new GroupListModel(IUIFrame.allObjects.getAllUserGroups(), bpo
                .getNoXferUserGroupsId());
        }
        else
        {
            xferUserGroupModel.refresh(bpo.getNoXferUserGroupsId());
        }

        // refresh profile combo.
        profileCombo.setSelectedItem(bpo.getProfile());

        // refresh combo selections
        refreshMonitorGroup();
        refreshProxyProfile();
        refreshSecurityProfile();
    }

    /** Refresh group combo selection */
    public void refreshMonitorGroup()
    {
        // Unlike the other refreshes, this one does not touch membership. It only selects the
        // combo entry.
        Monitor bpo = (Monitor) object.getBasicParamObject();
        // refresh group combo box selection
        if (groupCombo != null)
        {
            String groupId = "NO GROUP";
            // Only the first stored group id is shown, because the combo displays one group. A
            // null or empty list shows "NO GROUP".
            if (bpo.getMonitorGroupsId() == null || bpo.getMonitorGroupsId().size() == 0)
            {
                groupId = "NO GROUP";
            }
            else
            {
                groupId = (String) bpo.getMonitorGroupsId().elementAt(0);
            }
            selectedItem(groupCombo, groupId);
        }
    }

    /** Refresh security profiles combo selection. */
    public void refreshSecurityProfile()
    {
        Monitor bpo = (Monitor) object.getBasicParamObject();
        if (securityCombo != null)
        {
            String sslId = "NO SECURITY";
            // A null SSL profile id is shown as the "NO SECURITY" entry.
            if (bpo.getSSLProfileId() == null)
            {
                sslId = "NO SECURITY";
            }
            else
            {
                sslId = bpo.getSSLProfileId();
            }
            selectedItem(securityCombo, sslId);
        }
    }

    /** Refresh proxy Profiles combo selection. */
    public void refreshProxyProfile()
    {
        Monitor bpo = (Monitor) object.getBasicParamObject();
        if (proxyCombo != null)
        {
            String proxyId = "NO PROXY";
            // A null proxy profile id is shown as the "NO PROXY" entry.
            if (bpo.getProxyProfileId() == null)
            {
                proxyId = "NO PROXY";
            }
            else
            {
                proxyId = bpo.getProxyProfileId();
            }
            selectedItem(proxyCombo, proxyId);
        }
    }

    /** Monitor and module selection panel access. */
    public JPanel accessPanel()
    {
        // Builds the Access tab: two tables side by side, one for allowed users and one for
        // allowed user groups.
        Monitor bpo = (Monitor) object.getBasicParamObject();

        JPanel tmpP = new JPanel();

        GridPlacement gp = null;

        // users panel
        if (userListModel == null)
        {
            IUI.getIUIFrame();
            userListModel = new GroupListModel(IUIFrame.allObjects.getAllUsers(), bpo
                .getAuthorizedUsersId());
        }

        GroupListJTable userListTab = new GroupListJTable(userListModel,
            "manager_conf_monitor_monitor_access");
        JScrollPane userListJP = new JScrollPane(userListTab);
        // The small preferred size gives the scroll panes a minimal starting size, and the layout
        // can grow them from there.
        userListJP.setPreferredSize(new Dimension(50, 50));

        if (userGroupModel == null)
        {
            IUI.getIUIFrame();
            userGroupModel = new GroupListModel(IUIFrame.allObjects.getAllUserGroups(),
                bpo.getAuthorizedUserGroupsId());
        }
        GroupListJTable userGroupListTab = new GroupListJTable(userGroupModel,
            "manager_conf_monitor_monitor_access");
        JScrollPane userGroupListJP = new JScrollPane(userGroupListTab);
        userGroupListJP.setPreferredSize(new Dimension(50, 50));

        gp = new GridPlacement(tmpP);
        gp.add(userListL, "0,0,false,h,c,1,1");
        gp.add(userListJP, "0,1,true,b,c,1,1");

        gp.add(userGroupL, "1,0,false,h,c,1,1");
        gp.add(userGroupListJP, "1,1,true,b,c,1,1");

        return tmpP;
    }

    /** No Transfers Panel. */
    public JPanel noXferPanel()
    {
        // Builds the no-transfer tab the same way as accessPanel, but with the users and user
        // groups that have no-transfer ids on the Monitor.
        Monitor bpo = (Monitor) object.getBasicParamObject();

        JPanel tmpP = new JPanel();

        GridPlacement gp = null;

        // users panel
        if (xferUserListModel == null)
        {
            IUI.getIUIFrame();
            xferUserListModel = new GroupListModel(IUIFrame.allObjects.getAllUsers(), bpo
                .getNoXferUsersId());
        }

        GroupListJTable xferUserListTab = new GroupListJTable(xferUserListModel,
            "manager_conf_monitor_monitor_nonewxfer");
        JScrollPane xferUserListJP = new JScrollPane(xferUserListTab);
        xferUserListJP.setPreferredSize(new Dimension(50, 50));

        if (xferUserGroupModel == null)
        {
            IUI.getIUIFrame();
            xferUserGroupModel = new GroupListModel(IUIFrame.allObjects.getAllUserGroups(),
                bpo.getNoXferUserGroupsId());
        }
        GroupListJTable xferUserGroupListTab = new GroupListJTable(xferUserGroupModel,
            "manager_conf_monitor_monitor_nonewxfer");
        JScrollPane xferUserGroupListJP = new JScrollPane(xferUserGroupListTab);
        xferUserGroupListJP.setPreferredSize(new Dimension(50, 50));

        gp = new GridPlacement(tmpP);
        gp.add(xferUserListL, "0,0,false,h,c,1,1");
        gp.add(xferUserListJP, "0,1,true,b,c,1,1");

        gp.add(xferUserGroupL, "1,0,false,h,c,1,1");
        gp.add(xferUserGroupListJP, "1,1,true,b,c,1,1");

        return tmpP;
    }

    // component listeners

    /**
     * Mandatory methods.
     * @param e -- 
     */
    public void itemStateChanged(ItemEvent e)
    {
        // Every registered field change, including host, port and timeout key presses, only marks
        // the panel dirty. Values are read when saving.
        needSave(e);
    }

    /** Combo box selection. */
    private void selectedItem(JComboBox combo, String itemToSelect)
    {
        // Selects the first item whose ident equals the given string. Each item must be a
        // GUIObject. If nothing matches, the current selection is kept.
        int max = combo.getItemCount();

        for (int i = 0; i < max; i++)
        {
            GUIObject tmpGO1 = (GUIObject) combo.getItemAt(i);
            if (tmpGO1.getBasicParamObject().getIdent().compareTo(itemToSelect) == 0)
            {
                combo.setSelectedIndex(i);
                break;
            }

        }
    }

    // dynamic combo listener

    /** Proxy added. */
    public void proxyAdded()
    {

        // Called after a proxy profile is appended to the shared list, so the combo shows the new
        // entry without being rebuilt.
        IUIComboBoxModel cbm = (IUIComboBoxModel) proxyCombo.getModel();

        cbm.elementAdded();
    }

    /** Security profile added. */
    public void sslProfileAdded()
    {

        IUIComboBoxModel cbm = (IUIComboBoxModel) securityCombo.getModel();

        cbm.elementAdded();
    }

    /** Monitor group added. */
    public void monitorGroupAdded()
    {

        IUIComboBoxModel cbm = (IUIComboBoxModel) groupCombo.getModel();

        cbm.elementAdded();
    }

    /**
     * Local combo box model class.
     */
    static class IUIComboBoxModel extends DefaultComboBoxModel
    {

        /** Constructor. */
        public IUIComboBoxModel(final DetailsMonitor detailsRef, Vector values)
        {

            // The superclass is built on the same Vector that is kept in elts, so this model and
            // its caller share the element list.
            super(values);
            this.detailsMonitor = detailsRef;

            elts = values;
        }

        /** Notify a new element has been added to the combo model. */
        public void elementAdded()
        {
            // elts is the same Vector the superclass was built on, so elements appended to it
            // elsewhere are already in the model and only listeners need telling. With 5 elements
            // this reports index 4 as added.
            fireIntervalAdded(this, elts.size() - 1, elts.size() - 1);
        }

        /** Detail monitor. */
        private final DetailsMonitor detailsMonitor;
        /** Elements. */
        private Vector elts;

    }

    /**
     * Resolves a class by name, and reports a missing class as NoClassDefFoundError. saveAllFields
     * uses it to find and cache the JFrame class.
     */
    static Class class$(String class$0)
    {
        try
        {
            return Class.forName(class$0);
        }
        catch (ClassNotFoundException cnfe)
        {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

}
