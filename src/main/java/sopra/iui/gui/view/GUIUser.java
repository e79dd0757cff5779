/*
 * Wraps a user parameter object as a GUIObject and keeps its group memberships linked on both
 * sides: the user's group ids and group references, and the group's member references. It builds
 * copies and new users, and blocks deletion of the user held in IUI.user. When users change, open
 * monitor, monitor group, user group and batch panels refresh their tables. On removal, the user's
 * identifier is taken out of the user lists of batches, monitors and monitor groups.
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
import sopra.iui.admin.iui.User;
import sopra.iui.gui.IUIFrame;

/**
 * Class associated to an iui user.
 * 
 */

public class GUIUser extends GUIObject {

	public GUIUser(User u) {
		super(u);
	}

	public void initDetails() {
		setDetailPanel(new DetailsUser(this, true));
	}

	/**
	 * Repeated calls add no duplicates: the id and the reference are added to the user only when
	 * the group's name is not yet listed, and the user is added to the group's members only when
	 * absent.
	 */
	public void addGroup(GUIGroup g) {
		Vector groupsId = ((User) getBasicParamObject()).getGroupsId();
		Vector groupsRef = ((User) getBasicParamObject()).getGroupsRef();
		Group bp = (Group) g.getBasicParamObject();
		if (!groupsId.contains(g.toString())) {
			groupsId.addElement(g.toString());
			groupsRef.addElement(bp);
		}
		if (!bp.getMembersRef().contains(getBasicParamObject()))
			bp.getMembersRef().addElement(getBasicParamObject());
	}

	/**
	 * Reverses addGroup on both sides; entries that are not present are simply not found, so
	 * removing a group twice is harmless.
	 */
	public void removeGroup(GUIGroup g) {
		Group gBP = (Group) g.getBasicParamObject();
		User uBP = (User) getBasicParamObject();
		uBP.getGroupsId().removeElement(g.toString());
		uBP.getGroupsRef().removeElement(gBP);
		gBP.getMembersRef().removeElement(uBP);
	}

	public GUIObject getCopy(String newIdent) {
		User cpUser = (User) bpo_.clone();
		cpUser.setIdent(newIdent);

		// The copy leaves without filter vectors: each log filter reached through the clone is
		// given the source user as owner, that vector is set on the source user, and the clone's
		// reference becomes null.
		Vector v = cpUser.getLogFiltersRef();
		int num = v.size();
		Filter currentFilter;
		for (int i = 0; i < num; i++) {
			currentFilter = (Filter) v.get(i);
			currentFilter.setOwner(bpo_.getIdent());
		}
		((User)bpo_).setLogFiltersRef(v);
		cpUser.setLogFiltersRef(null);
		// The transfer filters go through the same steps as the log filters above.
		v = cpUser.getXferFiltersRef();
		num = v.size();
		for (int i = 0; i < num; i++) {
			currentFilter = (Filter) v.get(i);
			currentFilter.setOwner(bpo_.getIdent());
		}
		((User)bpo_).setXferFiltersRef(v);
		cpUser.setXferFiltersRef(null);

		// The base constructor records the copy's current state as its initial state.
		GUIUser cpGuiUser = new GUIUser(cpUser);

		updateDisplayedObjects();

		return cpGuiUser;
	}

	public static GUIUser getNew(String ident, String label, String passwd) {

		User newUser = new User();

		newUser.setIdent(ident);
		newUser.setLabel(label);
		newUser.setPasswd(passwd);
		GUIUser guiNewUser = new GUIUser(newUser);
		Vector tmpV = newUser.getGroupsId();
		// Every new user starts with one group id, GUIGroup.ALL_LOWERCASE; no group reference is
		// added with it.
		tmpV.addElement(GUIGroup.ALL_LOWERCASE);

		newUser.setGroupsId(tmpV);
		guiNewUser.updateDisplayedObjects();

		return guiNewUser;

	}

	public boolean isAdmin() {
		return ((User) bpo_).isAdmin();

	}

	/**
	 * The confirmation dialog comes first; even when it is confirmed, deleting the user equal to
	 * IUI.user is refused with a message and false is returned.
	 */
	public boolean delete() {
		if (!super.delete())
			return false;
		User g = (User) getBasicParamObject();
		IUI.user.getIdent();
		if (IUI.user.equals(g)) {
			JOptionPane.showMessageDialog(MainPanel.getFrame(), Res.getIntl(
					IUI.ihmBundle, "imNoRemoveAdmin"));
			return false;
		}
		return true;
	}

	public void updateDisplayedObjects() {

		Vector displayedIUIPanels = new Vector();

		try {
			displayedIUIPanels = IUI.getIUIFrame().getViewDesk()
					.getDisplayedIUIPanels();
		} catch (NullPointerException e) {
			// IUIframe is not started yet
			return;
		}

		for (int j = 0; j < displayedIUIPanels.size(); j++) {

			Object dP = displayedIUIPanels.elementAt(j);
			// Each open panel is matched against these types in order and only the first match is
			// refreshed; panels of other types are left alone.
			if (dP instanceof DetailsMonitorGroup)
				((DetailsMonitorGroup) dP).refreshAllTables();
			else if (dP instanceof DetailsMonitor)
				((DetailsMonitor) dP).refreshAllTables();
			else if (dP instanceof DetailsUserGroup)
				((DetailsUserGroup) dP).refreshAllTables();
			else if (dP instanceof DetailsBatch)
				((DetailsBatch) dP).refreshAllTable();
		} // for

	}

	public void deleteReferencesInLinkedObjects(AllObjects alo) {

		// Each edited vector is set back on its batch, monitor or monitor group after the
		// identifier is removed; objects that do not list this user keep their lists unchanged.
		Vector allBatchs = alo.getAllBatchs();
		Vector authorizedUsers;
		for (int i = 0; i < allBatchs.size(); i++) {
			Batch b = (Batch) ((GUIBatch) allBatchs.elementAt(i))
					.getBasicParamObject();
			authorizedUsers = b.getAuthorizedUsersId();
			authorizedUsers
					.removeElement((getBasicParamObject().getIdent()));
			b.setAuthorizedUsersId(authorizedUsers);
		}

		Vector allMonitors = alo.getAllMonitors();

		for (int i = 0; i < allMonitors.size(); i++) {
			Monitor m = (Monitor) ((GUIMonitor) allMonitors.elementAt(i))
					.getBasicParamObject();

			authorizedUsers = m.getAuthorizedUsersId();
			authorizedUsers
					.removeElement((getBasicParamObject().getIdent()));
			m.setAuthorizedUsersId(authorizedUsers);

			// Monitors hold a second list, the users denied transfer, which must also drop this
			// identifier.
			authorizedUsers = m.getNoXferUsersId();
			authorizedUsers
					.removeElement((getBasicParamObject().getIdent()));
			m.setNoXferUsersId(authorizedUsers);

		}

		Vector allMonitorGroup = alo.getAllMonitorGroups();

		for (int i = 0; i < allMonitorGroup.size(); i++) {
			MonitorGroup m = (MonitorGroup) ((GUIGroupMonitor) allMonitorGroup
					.elementAt(i)).getBasicParamObject();

			authorizedUsers = m.getAuthorizedUsersId();
			authorizedUsers
					.removeElement((getBasicParamObject().getIdent()));
			m.setAuthorizedUsersId(authorizedUsers);
		}

	}

}
