/*
 * Transfer flavour of the filter wrapper around an XferFilter: it supplies the transfer detail
 * panel, builds copies and new filters with the same ownership rules as the log flavour, and
 * replaces modify. isSpecificCFT tells whether any CFT-specific parameter is set. modify asks each
 * open ViewFilterXfer the same question to decide whether CFT parameters may be edited and whether
 * Reinit is offered, then hands the chosen button index to the inherited applyDetails.
 */
package sopra.iui.gui.view;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JOptionPane;

import sopra.atljava.util.Res;
import sopra.iui.IUI;
import sopra.iui.MainPanel;
import sopra.iui.admin.iui.Filter;
import sopra.iui.admin.iui.XferFilter;

public class GUIFilterXfer extends GUIFilter {

	// statut interne
	public static final String FROZEN = "FROZEN";

	public static final String AVAILABLE = "AVAILABLE";

	public static final String ABORTED = "ABORTED";

	public static final String CANCELLED = "CANCELLED";

	public static final String COMMITED = "COMMITED";

	public static final String PROCESSING = "PROCESSING";

	public static final String ENDED = "ENDED";

	public static final String READY = "READY";

	public GUIFilterXfer(XferFilter xferFilterParam) {
		super(xferFilterParam);
		setNeedSaveOnDisk(false);
	}

	/**
	 * Rebuilds the transfer detail panel; modify casts this panel back to DetailsFilterXfer.
	 */
	public void initDetails() {
		setDetailPanel(new DetailsFilterXfer(this, true));
	}

	/**
	 * Manager copies become global, with no owner and groups ["all"]; any other copy belongs to
	 * the current user and has no groups. The clone keeps all remaining settings, label included.
	 */
	public GUIObject getCopy(String newName) {
		XferFilter newXferFilterParam = (XferFilter) ((Filter) bpo_).clone();

		if (MainPanel.isManager()) {
			newXferFilterParam.setOwner(null);

			Vector groupList = new Vector();
			groupList.addElement(GUIGroup.ALL_LOWERCASE);
			newXferFilterParam.setAuthorizedGroupsId(groupList);

		} else {
			newXferFilterParam.setOwner(IUI.getIUIFrame().allObjects.getUser()
					.getIdent());
			newXferFilterParam.setAuthorizedGroupsId(new Vector());
		}

		newXferFilterParam.setIdent(newName);

		return (new GUIFilterXfer(newXferFilterParam));
	}

	/**
	 * Builds an empty XferFilter under the same ownership rules and flags it as needing a save,
	 * which a copy is not.
	 */
	public static GUIFilter getNew(final String ident, final String label) {
		final XferFilter newXferFilterParam = new XferFilter();

		if (MainPanel.isManager()) {
			newXferFilterParam.setOwner(null);
			Vector groupList = new Vector();
			groupList.addElement(GUIGroup.ALL_LOWERCASE);
			newXferFilterParam.setAuthorizedGroupsId(groupList);

		} else {
			newXferFilterParam.setOwner(IUI.getIUIFrame().allObjects.getUser()
					.getIdent());
			newXferFilterParam.setAuthorizedGroupsId(new Vector());
		}

		newXferFilterParam.setLabel(label);
		newXferFilterParam.setIdent(ident);

		final GUIFilterXfer newFilterXfer = new GUIFilterXfer(newXferFilterParam);
		newFilterXfer.setNeedSaveOnDisk(true);
		return (newFilterXfer);
	}

	/**
	 * Checks the five CFT parameter getters in order and returns true at the first value that is
	 * neither null nor empty. It returns false only when all five are unset.
	 */
	public boolean isSpecificCFT() 
	{
		final XferFilter xferFilterParam = (XferFilter) bpo_;
		String sCFTParm = xferFilterParam.getCFTParmIDA();
		if (sCFTParm != null && !sCFTParm.equals(""))
			return (true);

		sCFTParm = xferFilterParam.getCFTParmSAppl();
		if (sCFTParm != null && !sCFTParm.equals(""))
			return (true);

		sCFTParm = xferFilterParam.getCFTParmRAppl();
		if (sCFTParm != null && !sCFTParm.equals(""))
			return (true);

		sCFTParm = xferFilterParam.getCFTParmSUser();
		if (sCFTParm != null && !sCFTParm.equals(""))
			return (true);

		sCFTParm = xferFilterParam.getCFTParmRUser();
		if (sCFTParm != null && !sCFTParm.equals(""))
			return (true);

		return (false);
	}

	public void modify(ActionEvent actionEvent) 
	{
		// Set when any registered view is not CFT-specific; with no views it stays false. Every
		// entry of viewFilterList is cast to ViewFilterXfer here.
		boolean bCFTForbidden = false;
		final int size = viewFilterList.size();

		for (int i = 0; i < size; i++) 
		{
			if (!((ViewFilterXfer) viewFilterList.elementAt(i)).isSpecificCFT()) 
			{
				bCFTForbidden = true;
				break;
			}
		}

		((DetailsFilterXfer) getDetailPanel())
				.setParmCFTForbidden(bCFTForbidden);

		getDetailPanel().setNameEnabled(false);

		final boolean bCanChangeFilter = AllObjects.getUser().getCanChangeFilter();
		String[] urlList = null;

		int iBtnType = JOptionPane.OK_CANCEL_OPTION;
		// With change rights and forbidden CFT parameters, only OK and Cancel are shown, so
		// applyDetails gets 0, 1 or -1 but never 2. Otherwise Reinit is the third button, as in
		// the base class.
		if (bCanChangeFilter) 
		{
			if (bCFTForbidden) 
			{
				urlList = new String[2];
				urlList[0] = Res.getIntl(IUI.ihmBundle, "ButtonOK");
				urlList[1] = Res.getIntl(IUI.ihmBundle, "ButtonCancel");
			} else 
				{
				urlList = new String[3];
				urlList[0] = Res.getIntl(IUI.ihmBundle, "ButtonOK");
				urlList[1] = Res.getIntl(IUI.ihmBundle, "ButtonCancel");
				urlList[2] = Res.getIntl(IUI.ihmBundle, "miReinit");
				}
		} 
		else 
			{
			urlList = new String[1];
			urlList[0] = Res.getIntl(IUI.ihmBundle, "ButtonCancel");
			iBtnType = JOptionPane.YES_NO_OPTION;
			}

		final int iShowResult = JOptionPane.showOptionDialog(parentFrame,
				getDetailPanel(), Res.getIntl(IUI.ihmBundle, "fmTitle"),
				iBtnType, JOptionPane.PLAIN_MESSAGE, null, urlList, null);

		// Users without rights see only Cancel and return without applying anything.
		if (!bCanChangeFilter)
			return;

		getDetailPanel().setNameEnabled(true);

		applyDetails(iShowResult);
	}
}
