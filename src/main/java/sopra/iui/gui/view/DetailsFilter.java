/*
 * Edits a filter in a details panel: createPanel builds the record-count spinner, accessPanel
 * builds the filter-type combo and group table, setAllFields copies the filter's values into them
 * and saveAllFields writes them back. Every spinner, item and action event calls needSave, so any
 * edit marks the panel as needing a save. The filter-type combo drives the group table through
 * actionPerformed, and the table model's selection is what saveAllFields stores as authorized
 * groups. The access widgets exist only after accessPanel runs, so code touching them either
 * checks for null or runs only for managers.
 */
package sopra.iui.gui.view;

import com.quavovel.commongui.GridPlacement;
import com.quavovel.commongui.KeyControledNumSpinner;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import sopra.atljava.util.Res;
import sopra.iui.IUI;
import sopra.iui.MainPanel;
import sopra.iui.admin.iui.Filter;
import sopra.iui.gui.DefaultValue;
import sopra.iui.gui.util.IUITreeNodeFilter;
import sopra.iui.help.F1Listener;

/**
 * This class defines details panel for Filter.
 *
 */
public class DetailsFilter extends Details implements ChangeListener, ItemListener, ActionListener {
  /**
   * Profile in effect when this panel was built; isInitialized compares it with the current
   * DefaultValue.Profile to detect a profile switch.
   */
  String profile        = DefaultValue.Profile;

  // About nb of records.
  protected JLabel maxCountL;
  protected KeyControledNumSpinner maxCount;

  // about profile/group
  private JLabel filterUserL;
  protected JComboBox filterUser;
  private JLabel filterGroupL;
  private GroupListModelTmp groupListModel;
  protected GroupListJTable groupList;
  protected JComboBox filterType;
  /**
   * Localized labels of the filter-type choices; the combo holds these strings, so
   * actionPerformed, setAllFields and saveAllFields choose their branch by comparing the selected
   * text against them.
   */
  private String        globalFilter = Res.getIntl(IUI.ihmBundle, "dfGlobalFilter");
  private String        groupFilter  = Res.getIntl(IUI.ihmBundle, "dfGroupFilter");
  private String        userFilter   = Res.getIntl(IUI.ihmBundle, "dfUserFilter");

  /**
   * Constructor. Just calls super Contructor
   *
   * @param o      Details object
   * @param create Boolean for create new panel
   */
  public DetailsFilter(GUIFilter o, boolean create) {
    super(o, create);
  }

  /**
   * Create all panel items.
   */
  public void createPanel() {
    // The tab set and the panel's children are both cleared first, so a repeated call starts from
    // an empty panel.
    tabbedPane.removeAll();
    removeAll();
    super.createPanel();
//nb of records
    maxCountL = new JLabel(Res.getIntl(IUI.ihmBundle, "dfMaxCount"));
    maxCount  = new KeyControledNumSpinner(4, 0, 0, 9999);

    filterUserL  = new JLabel(Res.getIntl(IUI.ihmBundle, "dfFilterUser"));
    filterGroupL = new JLabel(Res.getIntl(IUI.ihmBundle, "dfFilterGroup"));

    maxCount.setEnabled(enabled);
    maxCount.setValue(((GUIFilter) object).getRecordCount());
  }

  /**
   * Set Listeners for each panel Item.
   * Used to trig "save" button when a change is apply to panel items.
   */
  public void setListeners() {
    super.setListeners();
    // filterUser is created only by accessPanel, so it is still null when the access tab was never
    // built.
    if (filterUser != null) {
      filterUser.addItemListener(this);
    }
    maxCount.addChangeListener(this);

    //help
    name.addKeyListener(new F1Listener("manager_conf_filter"));
    comment.addKeyListener(new F1Listener("manager_conf_filter"));
  }

  /**
   * ItemStateChanged.
   * Call needSave() when an item is selected or unselected.
   *
   * @param e ItemEvent
   */
  public void itemStateChanged(ItemEvent e) {
    needSave(e);
  }

  /**
   * stateChanged.
   * Call needSave() when a spin box changes.
   *
   * @param e ChangeEvent
   */
  public void stateChanged(ChangeEvent e) {
    needSave(e);
  }

  /**
   * Add Filter Access to panel.
   *
   * @return JPanel panel.
   */
  public JPanel accessPanel() {
    JPanel     pane = new JPanel();
    // Only the group and global choices are offered; group, as the first item, is the initial
    // selection.
    String[]  item = { groupFilter, globalFilter };

    filterType = new JComboBox(item);
    filterType.addActionListener(this);
    filterUser = new JComboBox(IUI.getIUIFrame().allObjects.getAllUsersId());
    // The table lists every user group and marks as selected the IDs the filter already
    // authorizes.
    groupListModel = new GroupListModelTmp(this, IUI.getIUIFrame().allObjects.getAllUserGroups(), ((Filter) object.getBasicParamObject()).getAuthorizedGroupsId());
    groupList = new GroupListJTable(groupListModel);
    JScrollPane groupScrollPane = new JScrollPane(groupList);

    groupScrollPane.setPreferredSize(new Dimension(50,50));

    // Layout
    GridPlacement gc = new GridPlacement(pane);
    gc.add(filterType, "0,0,false,h,c,1,1");
    gc.add(filterGroupL, "0,1,false,n,c,3,1");
    gc.add(groupScrollPane, "0,2,true,b,c,3,1");

    pane.setBorder(borderCreu);
    return pane;
  }

   public void actionPerformed(ActionEvent e) {
    // The save flag is raised for any action source, before the combo-specific handling below.
    needSave(e);
    if(!(e.getSource() instanceof JComboBox)){
      return;
    }
    javax.swing.JComboBox combo = (javax.swing.JComboBox) e.getSource();
    if (combo.getSelectedItem().toString().equals(globalFilter)) {
      // Global: the selection becomes the single all-groups marker and the table is disabled, so
      // no individual group can be ticked.
      java.util.Vector all = new java.util.Vector();

      all.addElement(GUIGroup.ALL_LOWERCASE);
      groupListModel.refresh(all);
      groupList.repaint();
      filterUser.setEnabled(false);
      groupList.setEnabled(false);
    }
    else if (combo.getSelectedItem().toString().equals(groupFilter)) {
      filterUser.setEnabled(false);
      groupList.setEnabled(true);
      // Group: the current selection is kept minus the all-groups marker, so switching back from
      // global leaves an empty selection rather than the marker.
      java.util.Vector group = groupListModel.getSelectedObjectId();
      group.removeElement(GUIGroup.ALL_LOWERCASE);
      groupListModel.refresh(group);
      groupList.repaint();
    }
    else if (combo.getSelectedItem().toString().equals(userFilter)) {
      filterUser.setEnabled(true);
      groupList.setEnabled(false);
      // User: no group is authorized, and only the user combo stays enabled.
      groupListModel.refresh(new java.util.Vector());
      groupList.repaint();
    }
   }

  /**
   * Set all values of all panel items with BPO values.
   * Displays creation and last modification date.
   * Displays Owner (admin only)
   */
  public void setAllFields() {
    super.setAllFields();
    maxCount.setValue(((GUIFilter) object).getRecordCount());
    Filter bpo = (Filter) object.getBasicParamObject();
    if (MainPanel.isManager()) {
      if (bpo.isUserFilter()) {
        filterUser.setSelectedItem(bpo.getOwner());
        filterType.setSelectedItem(userFilter);
      }
      else if (bpo.isGlobalFilter()) {
        filterType.setSelectedItem(globalFilter);
      }
      else {
        filterType.setSelectedItem(groupFilter);
      }
    }
    // Selecting a filterType item fires actionPerformed, which rewrites the group table (for
    // example to just the all-groups marker); reloading the stored group IDs afterwards makes the
    // table show the filter's saved selection.
    refreshAllTable();
  }

  /**
   * Loads the filter's authorized group IDs into the table model, building the model on first use
   * when accessPanel has not run.
   */
  public void refreshAllTable(){
    Filter bpo = (Filter) object.getBasicParamObject();

    if(groupListModel == null){
      groupListModel = new GroupListModelTmp(this, IUI.getIUIFrame().allObjects.getAllUserGroups(), bpo.getAuthorizedGroupsId());
    }else{
      groupListModel.refresh(bpo.getAuthorizedGroupsId());
    }
  }

  /**
   * Updates BPO with panel values.
   *
   * @return boolean if is update is ok.
   */
  public boolean saveAllFields() {
    // The base fields are saved first; their result is what this method returns, whatever the
    // steps below do.
    boolean bool = super.saveAllFields();
    ((GUIFilter) object).setRecordCount(maxCount.getValue());

    // Owner is set to the chosen user only for a user filter and cleared otherwise; authorized
    // groups come from the table model's current selection.
    if (MainPanel.isManager()) {
      if (filterType.getSelectedItem().equals(userFilter)) {
        ((Filter) object.getBasicParamObject()).setOwner(filterUser.getSelectedItem().toString());
      }
      else {
        ((Filter) object.getBasicParamObject()).setOwner(null);
      }
      ((Filter) object.getBasicParamObject()).setAuthorizedGroupsId(groupListModel.getSelectedObjectId());
    }
    IUI.getIUIFrame().changeFilter((IUITreeNodeFilter) node);
    return bool;
  }

  /**
   * Check if the profile changed.
   *
   * @return True if ok, else False.
   */
  public boolean isInitialized() {
    // A changed global profile makes this call report false once and adopt the new profile; e.g.
    // built under A and switched to B, the first call stores B and returns false, the next defers
    // to the base check.
    if (!profile.equals(DefaultValue.Profile)) {
      profile = DefaultValue.Profile;
      return false;
    }
    else {
      return super.isInitialized();
    }
  }

  /**
   * Group table model whose tick column (column 0) is editable on every row except the all-groups
   * row, identified by column 1; that row can only be ticked through the global choice in
   * actionPerformed.
   */
  static class GroupListModelTmp extends GroupListModel {
    private final DetailsFilter detailsFilter;

    public GroupListModelTmp(DetailsFilter detailsFilter,
    Vector groups, Vector selected) {
     super(groups, selected);
      this.detailsFilter = detailsFilter;
    }

    public boolean isCellEditable(int row, int col) {
      if ((col == 0)) {
        if (!getValueAt(row, 1).toString().equals(GUIGroup.ALL_LOWERCASE)) {
          return true;
        }
        return false;
      }
      return false;
    }

  }

}
