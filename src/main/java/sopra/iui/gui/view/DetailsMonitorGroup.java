package sopra.iui.gui.view;

import com.quavovel.commongui.GridPlacement;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import sopra.atljava.util.Res;
import sopra.iui.IUI;
import sopra.iui.admin.iui.MonitorGroup;
import sopra.iui.help.F1Listener;

/**
 * Editeur graphique des proprietes d'un groupe de moniteurs. Permet l'ajout et
 * la suppression de moniteurs au groupe.
 */
public class DetailsMonitorGroup extends Details {
    
    // Commun au tab
    private JPanel generalPanel = new JPanel();
    // Non commun aux tabs
    private JLabel monitorL = new JLabel(Res.getIntl(IUI.ihmBundle, "dmMonitorList"));
    private JLabel userGroupL = new JLabel(Res.getIntl(IUI.ihmBundle, "dmUserGroup"));
    private JLabel userListL = new JLabel(Res.getIntl(IUI.ihmBundle, "dmUser"));
    // Specifique au tab 1 : composant de la liste triable
    private GroupListModel monitorListModel;
    private GroupListJTable monitorList;
    // Specifique au tab 2
    GroupListModel userListModel;
    // Specifique au tab 2
    GroupListModel userGroupModel;

    /**
     * cree un nouveau panel de propriete de groupe de moniteurs. Les champs
     * sont initialise a partir de l'objet GUIGroupMonitor passe en parametre.
     *
     * @param go GUIGroupMonitor
     * @param creation voir
     * super#Details(GUIObject,boolean)
     */
    public DetailsMonitorGroup(GUIGroupMonitor go, boolean creation) {
        super(go, creation);
    }

    /**
     * cree les differents composants contenus par le panel.
     */
    public void createPanel() {        // super cree les composants communs a tous les Details
        super.createPanel();        // liste triable des moniteurs, y compris non selectionnes.
        // An existing model is kept so the checkbox state survives a rebuild of the table. The
        // rows are all monitors, and the checked ones are the group's members.
        if (monitorListModel == null)// si creation
        {
            IUI.getIUIFrame();
            monitorListModel = new GroupListModel(sopra.iui.gui.IUIFrame.allObjects.getAllMonitors(), ((MonitorGroup) this.object.getBasicParamObject()).getMembersRef()); // on liste tous les moniteurs
        }
        monitorList = new GroupListJTable(monitorListModel, "manager_conf_monitor_monitorgroup_general") {
            public void editingStopped(javax.swing.event.ChangeEvent e)// quand une ligne est cochee
            {
                // The superclass call commits the edited checkbox into the model first, so column
                // 0 read below holds the new value, not the old one.
                super.editingStopped(e);
                int selectedRow = getSelectedRow();
                // getSelectedRow returns -1 when no row is selected, and then there is no monitor
                // to update.
                if (selectedRow == -1) {
                    return;
                }
                // Column 0 holds the checkbox Boolean and column 1 holds the GUIMonitor of that
                // row.
                Boolean bool = (Boolean) getValueAt(selectedRow, 0);
                GUIGroupMonitor guiMonitorGroup = (GUIGroupMonitor) DetailsMonitorGroup.this.object;
                GUIMonitor guiMonitor = (GUIMonitor) getValueAt(selectedRow, 1);
                if (bool.booleanValue()) {
                    guiMonitor.addGroup(guiMonitorGroup);
                } // ajout du groupe au moniteur
                else {
                    guiMonitor.removeGroup(guiMonitorGroup);
                } // suppression du groupe au moniteur
                // The monitor's detail reference must be a DetailsMonitor. Its group list is
                // redrawn and it is flagged as modified, so the change is saved with the monitor
                // too.
                DetailsMonitor dm = (DetailsMonitor) guiMonitor.getDetailRef();
                dm.refreshMonitorGroup();
                dm.needSave(e);
                IUI.getIUIFrame();
                // Every displayed group panel, this one included, reloads its member table.
                // refreshTable also marks each of them as needing a save.
                Vector tb = sopra.iui.gui.IUIFrame.getViewDesk().getDisplayedIUIPanels();
                for (int index = 0; index < tb.size(); index++) {
                    Object o = tb.elementAt(index);
                    if (o instanceof DetailsMonitorGroup) {
                        ((DetailsMonitorGroup) o).refreshTable();
                    }
                }
            }
        };
        JScrollPane scroll = new JScrollPane(monitorList);
        scroll.setPreferredSize(new Dimension(50, 50));
        GridPlacement general_p = new GridPlacement(generalPanel);
        general_p.add(monitorL, "0,4,false,n,c,2,1");
        general_p.add(scroll, "0,5,true,b,c,2,1");
        tabbedPane.addTab(Res.getIntl(IUI.ihmBundle, "dfGeneral"), null, generalPanel, Res.getIntl(IUI.ihmBundle, "dfGeneral"));
        IUI.getIUIFrame();
        // When the access tab is skipped, the user and user group models stay null until
        // refreshAllTables creates them.
        if (sopra.iui.gui.IUIFrame.allObjects.isAdmin()) {
            tabbedPane.addTab(Res.getIntl(IUI.ihmBundle, "dfAccess"), null, accessPanel(), Res.getIntl(IUI.ihmBundle, "dfAccess"));
        }
        this.setMinimumSize(new java.awt.Dimension(450, 365));
        this.setPreferredSize(new java.awt.Dimension(450, 365));
    }

    /**
     * initialise les champs commun des deux tabs. appel super pour initialiser
     * les champs commun aux deux variantes.
     * a appeler aprs createPanel().
     */
    public void setAllFields() {
        super.setAllFields();
        // Afterwards all three models exist, whichever of them was missing.
        refreshAllTables();
    }

    public void setListeners() {
        super.setListeners();
        this.name.addKeyListener(new F1Listener("manager_conf_monitor_monitor_group"));
        this.comment.addKeyListener(new F1Listener("manager_conf_monitor_monitor_group"));
    }

    /**
     * met a jour les champs de l'objet suppporte. appel super pour mettre a jour les champs communs.
     *
     * @return voir
     * super#saveAllFields()
     */
    public boolean saveAllFields() {
        // on applique les changement commun a tous
        super.saveAllFields();
        // changement speciaux
        MonitorGroup monitorG = ((MonitorGroup) this.object.getBasicParamObject());

        // userListModel and userGroupModel must already exist here. accessPanel creates them for
        // admins, otherwise only refreshAllTables does, so setAllFields has to run before a save.
        monitorG.setAuthorizedUsersId(userListModel.getSelectedObjectId());

        monitorG.setAuthorizedUserGroupsId(userGroupModel.getSelectedObjectId());

        IUI.getIUIFrame();
        // Only the outcome of update decides the return value.
        if (!sopra.iui.gui.IUIFrame.allObjects.update(this.object)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * met a jour le contenu des tableaux.
     */
    public void refreshAllTables() {
        if (monitorListModel != null) {
            monitorListModel.refresh(((MonitorGroup) this.object.getBasicParamObject()).getMembersRef());
        } else{IUI.getIUIFrame();
        monitorListModel = new GroupListModel(sopra.iui.gui.IUIFrame.allObjects.getAllMonitors(), ((MonitorGroup) this.object.getBasicParamObject()).getMembersRef());}
        if (userListModel != null) {
            userListModel.refresh(((MonitorGroup) this.object.getBasicParamObject()).getAuthorizedUsersId());
        } else {IUI.getIUIFrame();
            userListModel = new GroupListModel(sopra.iui.gui.IUIFrame.allObjects.getAllUsers(), ((MonitorGroup) this.object.getBasicParamObject()).getAuthorizedUsersId());}
        if (userGroupModel != null) {
            userGroupModel.refresh(((MonitorGroup) this.object.getBasicParamObject()).getAuthorizedUserGroupsId());
        }else {
            IUI.getIUIFrame();
            userGroupModel = new GroupListModel(sopra.iui.gui.IUIFrame.allObjects.getAllUserGroups(), ((MonitorGroup) this.object.getBasicParamObject()).getAuthorizedUserGroupsId());
        }
        // The table is null until createPanel has run.
        if (monitorList != null) {
            monitorList.repaint();
        }
    }

    /**
     * Lance le rafraichissement de la jtable des moniteurs (owner)
     */
    public void refreshTable() {
        if (monitorListModel != null) {
            monitorListModel.refresh(((MonitorGroup) this.object.getBasicParamObject()).getMembersRef());
        } else{IUI.getIUIFrame();
        monitorListModel = new GroupListModel(sopra.iui.gui.IUIFrame.allObjects.getAllMonitors(), ((MonitorGroup) this.object.getBasicParamObject()).getMembersRef());}
        if (monitorList != null) {
            monitorList.repaint();
        }
        // The panel is flagged as modified on every refresh, including refreshes triggered by an
        // edit in another panel.
        this.needSave(null);
    }

    /**
     * retourne le composant du deuxieme jtabbedpne.
     *
     * @return JPanel deuxieme panneau
     */
    public JPanel accessPanel() {
        JPanel primaryReturn = new JPanel();
        IUI.getIUIFrame();
        // Each call builds fresh models from the saved object, so unsaved checkbox changes on the
        // access tab are dropped.
        userListModel = new GroupListModel(sopra.iui.gui.IUIFrame.allObjects.getAllUsers(), ((MonitorGroup) this.object.getBasicParamObject()).getAuthorizedUsersId());
        GroupListJTable userList = new GroupListJTable(userListModel, "manager_conf_monitor_monitorgroup_access");
        JScrollPane s = new JScrollPane(userList);
        s.setPreferredSize(new Dimension(50, 50));
        IUI.getIUIFrame();
        userGroupModel = new GroupListModel(sopra.iui.gui.IUIFrame.allObjects.getAllUserGroups(), ((MonitorGroup) this.object.getBasicParamObject()).getAuthorizedUserGroupsId());
        GroupListJTable userGrouplist = new GroupListJTable(userGroupModel);
        JScrollPane userGroupScrollList = new JScrollPane(userGrouplist);
        userGroupScrollList.setPreferredSize(new Dimension(50, 50));
        GridPlacement access_p = new GridPlacement(primaryReturn);
        access_p.add(userListL, "0,0,false,n,c,1,1");
        access_p.add(s, "0,1,true,b,c,1,1");
        access_p.add(userGroupL, "1,0,false,n,c,1,1");
        access_p.add(userGroupScrollList, "1,1,true,b,c,1,1");
        return primaryReturn;
    }

    /**
     * reinitialise l'appartenance des moniteurs au groupe
     */
    public void reinit() {
        // Pushes the group's stored member list back onto every monitor, adding or removing this
        // group, then redraws the open monitor and group panels.
        MonitorGroup mg = (MonitorGroup) this.object.getBasicParamObject();
        IUI.getIUIFrame();
        Vector monitors = sopra.iui.gui.IUIFrame.allObjects.getAllMonitors();
        Vector members = mg.getMembersRef();
        GUIMonitor m = null;
        for (int i = 0; i < monitors.size(); i++) {
            m = (GUIMonitor) monitors.elementAt(i);
            // The member list holds basic parameter objects, not GUI wrappers, so each monitor is
            // compared through its basic parameter object.
            if (members.contains(m.getBasicParamObject())) {
                m.addGroup((GUIGroupMonitor) object);
            } else {
                m.removeGroup((GUIGroupMonitor) object);
            }
        }
        // rafraichit les details de moniteurs et de groupes affiches
        IUI.getIUIFrame();
        Vector tb = sopra.iui.gui.IUIFrame.getViewDesk().getDisplayedIUIPanels();
        for (int index = 0; index < tb.size(); index++) {
            Object o = tb.elementAt(index);
            if (o instanceof DetailsMonitor) {
                ((DetailsMonitor) o).refreshMonitorGroup();
            } else if (o instanceof DetailsMonitorGroup) {
                ((DetailsMonitorGroup) o).refreshTable();
            }
        }
    }
}
