/*
 * Wraps a proxy profile parameter object as a GUIObject, with its own details panel and helpers to
 * copy it or build a new one. When a profile changes, open monitor panels refresh their proxy
 * choice. When a profile is removed, monitors that named it lose their proxy profile id.
 */
package sopra.iui.gui.view;

import java.util.Vector;

import sopra.iui.IUI;
import sopra.iui.admin.iui.Monitor;
import sopra.iui.admin.iui.ProxyProfile;
import sopra.iui.gui.IUIFrame;

public class GUIProxyProfile extends GUIObject {

	final static String NOPROXY = "NO PROXY";

	public GUIProxyProfile(ProxyProfile pp) {
		super(pp);
	}

	public void initDetails() {
		setDetailPanel(new DetailsProxyProfile(this, true));
	}

	public GUIObject getCopy(String newIdent) {

		// Clones the current parameter object and gives the clone the new identifier, so every
		// other setting comes from this profile.
		ProxyProfile pp = (ProxyProfile) bpo_.clone();
		pp.setIdent(newIdent);

		return new GUIProxyProfile(pp);
	}

	public static GUIProxyProfile getNew(final String ident,
			final String label, final String port, final String host,
			final String userId) {

		final ProxyProfile pp = new ProxyProfile();
		pp.setIdent(ident);
		pp.setLabel(label);
		pp.setHost(host);
		pp.setPort(port);
		pp.setUserId(userId);

		return new GUIProxyProfile(pp);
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

		// Only monitor detail panels show proxy profiles, so other open panels are left as they
		// are.
		for (int j = 0; j < displayedIUIPanels.size(); j++) {

			Object dP = displayedIUIPanels.elementAt(j);
			if (dP instanceof DetailsMonitor)
				((DetailsMonitor) dP).refreshProxyProfile();

		}

	}

	public void deleteReferencesInLinkedObjects(AllObjects alo) {
		Vector allMonitors = alo.getAllMonitors();

		for (int i = 0; i < allMonitors.size(); i++) {
			Monitor m = (Monitor) ((GUIMonitor) allMonitors.elementAt(i))
					.getBasicParamObject();
			String monitorPro = m.getProxyProfileId();
			// Monitors without a proxy profile id are skipped; for example, a monitor holding this
			// profile's identifier has it reset to null and so no longer uses a proxy.
			if (monitorPro != null
					&& (monitorPro.compareTo(this.getBasicParamObject()
							.getIdent()) == 0))
				// i.e. if equals
				m.setProxyProfileId(null);
		}

	}

}
