/*
 * Wraps a user Group as a GUI object. Copying and creation refresh the detail panels open on the
 * desk through updateDisplayedObjects. The group named "all" is protected: delete refuses it and
 * reinit skips it. deleteReferencesInLinkedObjects strips this group's identifier from the group
 * lists of every batch, monitor, monitor group and filter in the given object list.
 */
package sopra.iui.gui.view;

import java.util.Vector;

import javax.swing.JOptionPane;

import sopra.atljava.util.Res;
import sopra.iui.IUI;
import sopra.iui.MainPanel;
import sopra.iui.admin.iui.Batch;
import sopra.iui.admin.iui.Filter;
import sopra.iui.admin.iui.Group;
import sopra.iui.admin.iui.Monitor;
import sopra.iui.admin.iui.MonitorGroup;
import sopra.iui.gui.IUIFrame;

public class GUIGroup extends GUIObject {
	/**
	 * GUIFilter compares ALL ignoring case; ALL_LOWERCASE is the form written into new global
	 * filters and the name of the protected group.
	 */
	public static String ALL = "ALL";

	public static String ALL_LOWERCASE = "all";

	public GUIGroup(Group groupParam) {
		super(groupParam);
	}

	public void initDetails() {
		setDetailPanel(new DetailsUserGroup(this, true));
	}

	/**
	 * Only the identifier changes, and the clone keeps the rest; the open panels are refreshed
	 * before the copy is returned.
	 */
	public GUIObject getCopy(String newName) {
		Group newGroupParam = (Group) bpo_.clone();
		newGroupParam.setIdent(newName);
		GUIGroup newGUIGroup = new GUIGroup(newGroupParam);

		updateDisplayedObjects();

		return (newGUIGroup);
	}

	public static GUIGroup getNew(String ident, String label) {
		Group newParam = new Group();
		newParam.setIdent(ident);
		newParam.setLabel(label);
		GUIGroup newGUIGroup = new GUIGroup(newParam);

		newGUIGroup.updateDisplayedObjects();

		return (newGUIGroup);
	}

	/**
	 * The superclass check runs first. A group whose string form is "all" is then refused with a
	 * message, so that group can never be deleted here.
	 */
	public boolean delete() {
		if (!super.delete())
			return (false);

		if (this.toString().equals(ALL_LOWERCASE)) {
			JOptionPane.showMessageDialog(MainPanel.getFrame(), Res.getIntl(
					IUI.ihmBundle, "imCantDeleteGroupAll"));
			return (false);
		}

		return (true);
	}

	/**
	 * Reinit does nothing for the "all" group.
	 */
	public void reinit() {
		if (!this.toString().equals(ALL_LOWERCASE))
			super.reinit();
	}

	/**
	 * Each open panel runs only the first branch its type matches, so it is refreshed at most
	 * once; panels of other types are left alone.
	 */
	public void updateDisplayedObjects() {
		DetailsMonitorGroup detailsMonitorGroup;
		DetailsMonitor detailsMonitor;
		DetailsFilter detailsFilter;
		DetailsBatch detailsBatch;
		DetailsUser detailsUser;

		// recherche de tous les displayedObjects
		Vector displayedObjects = new Vector();

		Vector displayObjectList;
		Object displayObject;

		// Any NullPointerException while reaching the desk's panel list ends the method with
		// nothing refreshed.
		try {
			IUI.getIUIFrame();
			displayObjectList = IUIFrame.getViewDesk().getDisplayedIUIPanels();
		} catch (NullPointerException npe) {
			return;
		}
		for (int i = 0; i < displayObjectList.size(); i++) {
			displayObject = displayObjectList.elementAt(i);
			if (displayObject instanceof DetailsMonitorGroup) {
				detailsMonitorGroup = (DetailsMonitorGroup) displayObject;
				detailsMonitorGroup.refreshAllTables();
			} else if (displayObject instanceof DetailsMonitor) {
				detailsMonitor = (DetailsMonitor) displayObject;
				detailsMonitor.refreshAllTables();
			} else if (displayObject instanceof DetailsFilter) {
				detailsFilter = (DetailsFilter) displayObject;
				detailsFilter.refreshAllTable();
			} else if (displayObject instanceof DetailsBatch) {
				detailsBatch = (DetailsBatch) displayObject;
				detailsBatch.refreshAllTable();
			} else if (displayObject instanceof DetailsUser) {
				detailsUser = (DetailsUser) displayObject;
				detailsUser.refreshAllTables();
			}
		}
	}

	/**
	 * Each linked list is fetched, has this group's identifier removed and is set back.
	 * Vector.removeElement drops only the first equal entry and changes nothing when the
	 * identifier is absent.
	 */
	public void deleteReferencesInLinkedObjects(final AllObjects objectList) {
		final Vector batchList = objectList.getAllBatchs();
		GUIBatch guiBatch;
		Batch batchParam;
		Vector authorizedUserGroupList;

		for (int i = 0; i < batchList.size(); i++) {
			guiBatch = (GUIBatch) (batchList.elementAt(i));
			batchParam = (Batch) guiBatch.getBasicParamObject();

			authorizedUserGroupList = batchParam.getAuthorizedUserGroupsId();
			authorizedUserGroupList.removeElement(getBasicParamObject()
					.getIdent());

			batchParam.setAuthorizedUserGroupsId(authorizedUserGroupList);
		}

		final Vector monitorList = objectList.getAllMonitors();
		GUIMonitor guiMonitor;
		Monitor monitorParam;

		for (int i = 0; i < monitorList.size(); i++) {
			guiMonitor = (GUIMonitor) (monitorList.elementAt(i));
			monitorParam = (Monitor) guiMonitor.getBasicParamObject();

			authorizedUserGroupList = monitorParam.getAuthorizedUserGroupsId();
			authorizedUserGroupList.removeElement(getBasicParamObject()
					.getIdent());

			monitorParam.setAuthorizedUserGroupsId(authorizedUserGroupList);

			// Monitors also keep a second group list, read with getNoXferUserGroupsId, which is
			// cleaned the same way.
			Vector noMonitorUserGroupList = monitorParam
					.getNoXferUserGroupsId();
			noMonitorUserGroupList.removeElement(getBasicParamObject()
					.getIdent());

			monitorParam.setNoXferUserGroupsId(noMonitorUserGroupList);
		}

		final Vector monitorGroupList = objectList.getAllMonitorGroups();
		GUIGroupMonitor guiMonitorGroup;
		MonitorGroup monitorGroupParam;

		for (int i = 0; i < monitorGroupList.size(); i++) {
			guiMonitorGroup = (GUIGroupMonitor) (monitorGroupList.elementAt(i));
			monitorGroupParam = (MonitorGroup) guiMonitorGroup
					.getBasicParamObject();

			authorizedUserGroupList = monitorGroupParam
					.getAuthorizedUserGroupsId();
			authorizedUserGroupList.removeElement(getBasicParamObject()
					.getIdent());

			monitorGroupParam.setAuthorizedUserGroupsId(authorizedUserGroupList);
		}

		// Filters keep their groups under getAuthorizedGroupsId, the list that isGroupFilter and
		// isGlobalFilter inspect.
		final Vector filterList = objectList.getAllFilters();
		GUIFilter guiFilter;
		Filter filterParam;

		for (int i = 0; i < filterList.size(); i++) 
		{
			guiFilter = (GUIFilter) (filterList.elementAt(i));
			filterParam = (Filter) guiFilter.getBasicParamObject();

			authorizedUserGroupList = filterParam.getAuthorizedGroupsId();
			authorizedUserGroupList.removeElement(getBasicParamObject()
					.getIdent());

			filterParam.setAuthorizedGroupsId(authorizedUserGroupList);

		}
		
	}
}
