package sopra.iui.gui.view;

import java.util.Vector;

import sopra.iui.IUI;
import sopra.iui.admin.iui.Batch;
import sopra.iui.admin.iui.Monitor;
import sopra.iui.admin.iui.MonitorGroup;
import sopra.iui.gui.IUIFrame;

/**
 * This class extends GUIObject. <BR>
 * A GUIGroupMonitor is a GUIObject linked to a GroupMonitor. It is displayed in a Tree. <BR>
 */

public class GUIGroupMonitor
    extends GUIObject {

  final static String NOGROUP = "NO GROUP";

  /**
   * Builds a new GUIGroupMonitor.
   * @param bpo
   *          The GroupMonitor refer to
   */
  public GUIGroupMonitor(MonitorGroup bpo) {
    super(bpo);
  }

  /**
   * Constructs the DetailPanel.
   */
  public void initDetails() {
    setDetailPanel(new DetailsMonitorGroup(this, true));
  }

  /**
   * @see GUIObject#getCopy(String)
   */
  public GUIObject getCopy(String newId) {
    MonitorGroup newBasicObj = (MonitorGroup) this.bpo_.clone();
    newBasicObj.setIdent(newId);
    GUIGroupMonitor newGUIObj = new GUIGroupMonitor(newBasicObj);
    // The copy starts with an empty member list, so the monitors of the original group are not
    // listed as members of the copy.
    newBasicObj.setMembersRef(new Vector());
    // Refreshes open monitor and batch panels so they can show the copy.
    updateDisplayedObjects();
    return newGUIObj;
  }

  /**
   * Builds a new GUIGroupMonitor with the param ident and label.<BR>
   * @param ident
   *          The group identifier
   * @param label
   *          The group label
   */

  public static GUIGroupMonitor getNew(String ident, String label) {
    MonitorGroup newGroup = new MonitorGroup();
    newGroup.setIdent(ident);
    newGroup.setLabel(label);
    GUIGroupMonitor group = new GUIGroupMonitor(newGroup);
    // Refreshes open panels so the new group appears in monitor and batch details.
    group.updateDisplayedObjects();
    return group;
  }

  /** Refreshes the displayed monitor and batch detail panels <BR> */
  public void updateDisplayedObjects() {
    Vector v = new Vector();
    // A NullPointerException here means there is no frame or view desk yet, so there is nothing to
    // refresh and the method returns.
    try {
      IUI.getIUIFrame();
      v = IUIFrame.getViewDesk().getDisplayedIUIPanels();
    }
    catch (NullPointerException e) {
      return;
    }
    for (int i = 0; i < v.size(); i++) {
      Object tempObj = v.elementAt(i);
      if (tempObj instanceof DetailsMonitor) {
        DetailsMonitor detailsMonitor = (DetailsMonitor) tempObj;
        detailsMonitor.refreshMonitorGroup();
      }
      else if (tempObj instanceof DetailsBatch) {
        DetailsBatch detailsBatch = (DetailsBatch) tempObj;
        detailsBatch.refreshAllTable();
      }
    }
  }

  /**
   * Removes references to this group in all objects. <BR>
   * @param ao
   *          A AllObjects which contains all objects of the IUI
   */

  public void deleteReferencesInLinkedObjects(AllObjects ao) {
    // clear monitors of this group
    Vector v = ao.getAllMonitors();
    // Each monitor drops this group's ident from its group id list. removeElement removes only the
    // first occurrence, and nothing changes if the ident is absent.
    for (int i = 0; i < v.size(); i++) {
      GUIMonitor guiObj = (GUIMonitor) v.elementAt(i);
      Monitor mo = (Monitor) guiObj.getBasicParamObject();
      Vector monitorGroupsId = mo.getMonitorGroupsId();
      monitorGroupsId.removeElement(this.getBasicParamObject().getIdent());
      // The edited vector is set back so the monitor holds the updated list.
      mo.setMonitorGroupsId(monitorGroupsId);
    }
    // clear Batchs of this group
    v = ao.getAllBatchs();
    for (int i = 0; i < v.size(); i++) {
      GUIBatch guiObj = (GUIBatch) v.elementAt(i);
      Batch b = (Batch) guiObj.getBasicParamObject();
      Vector monitorGroupsId = b.getMonitorGroupsId();
      monitorGroupsId.removeElement(this.getBasicParamObject().getIdent());
      b.setMonitorGroupsId(monitorGroupsId);
    }
  }

}
