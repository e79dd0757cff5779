/*
 * Log flavour of the filter wrapper around a LogFilter: it supplies the log detail panel, builds
 * copies and new filters, and adds the filter's codes to the debug dump. Copies and new filters
 * take their ownership from the session mode. In manager mode they are global, with no owner and
 * groups ["all"]; otherwise they belong to the current user and have no groups.
 */
package sopra.iui.gui.view;

import java.util.Vector;

import sopra.iui.IUI;
import sopra.iui.MainPanel;
import sopra.iui.admin.iui.Filter;
import sopra.iui.admin.iui.LogFilter;

public class GUIFilterLog extends GUIFilter {

	// code log
	// info warning error
	public static final String INFO = "INFO";

	public static final String WARNING = "WARNING";

	public static final String ERROR = "ERROR";

	public GUIFilterLog(LogFilter logFilterParam) {
		super(logFilterParam);
		setNeedSaveOnDisk(false);
	}

	/**
	 * Called by the base class to rebuild the detail panel, for example on Cancel in applyDetails,
	 * which discards unsaved edits.
	 */
	public void initDetails() {
		setDetailPanel(new DetailsFilterLog(this, true));
	}

	/**
	 * The clone keeps every setting of this filter, label included; only the owner, the authorized
	 * groups and the identifier are replaced. A manager copy passes isGlobalFilter because "all"
	 * equals ALL ignoring case, and any other copy passes isUserFilter.
	 */
	public GUIObject getCopy(String newName) {
		LogFilter newLogFilterParam = (LogFilter) ((Filter) bpo_).clone();

		if (MainPanel.isManager()) {
			newLogFilterParam.setOwner(null);
			Vector groupList = new Vector();
			groupList.addElement(GUIGroup.ALL_LOWERCASE);
			newLogFilterParam.setAuthorizedGroupsId(groupList);

		} else {
			newLogFilterParam.setOwner(IUI.getIUIFrame().allObjects.getUser()
					.getIdent());
			newLogFilterParam.setAuthorizedGroupsId(new Vector());
		}

		newLogFilterParam.setIdent(newName);

		return (new GUIFilterLog(newLogFilterParam));
	}

	/**
	 * Same ownership rules as getCopy, but the result is flagged as needing a save to disk.
	 */
	public static GUIFilter getNew(String ident, String label) {
		LogFilter newLogFilterParam = new LogFilter();

		if (MainPanel.isManager()) {
			newLogFilterParam.setOwner(null);
			Vector groupList = new Vector();
			groupList.addElement(GUIGroup.ALL_LOWERCASE);
			newLogFilterParam.setAuthorizedGroupsId(groupList);
		} else {
			newLogFilterParam.setOwner(IUI.getIUIFrame().allObjects.getUser()
					.getIdent());
			newLogFilterParam.setAuthorizedGroupsId(new Vector());
		}

		newLogFilterParam.setLabel(label);
		newLogFilterParam.setIdent(ident);

		GUIFilterLog newFilterLog = new GUIFilterLog(newLogFilterParam);
		newFilterLog.setNeedSaveOnDisk(true);
		return (newFilterLog);
	}

	/**
	 * Adds the filter's log codes, one per line, and closes the dump banner.
	 */
	public void displayParam() {
		super.displayParam();
		LogFilter logFilterParam = (LogFilter) bpo_;

		System.out.println("tout code: ");
		Vector codeList = logFilterParam.getCodes();
		for (int i = 0; i < codeList.size(); i++) {
			System.out.println("     code: " + codeList.get(i).toString());
		}

		System.out.println("###################################");
	}
}
