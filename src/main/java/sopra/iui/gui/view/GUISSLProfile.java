/*
 * Wraps an SSL profile parameter object as a GUIObject, with its own details panel and helpers to
 * copy it or build a new one. Changes refresh the security profile shown in open monitor panels. A
 * removed profile's id is cleared from every monitor that used it.
 */
package sopra.iui.gui.view;

import java.util.Vector;

import sopra.iui.IUI;
import sopra.iui.admin.iui.Monitor;
import sopra.iui.admin.iui.SSLProfile;
import sopra.iui.gui.IUIFrame;

public class GUISSLProfile extends GUIObject {

	final static String NOSECURITY = "NO SECURITY";

	public GUISSLProfile(SSLProfile pp) {
		super(pp);
	}

	public void initDetails() {
		setDetailPanel(new DetailsSSLProfile(this, true));
	}

	public GUIObject getCopy(String newIdent) {

		// The clone keeps every setting of this profile; only the identifier is replaced by the
		// new one.
		SSLProfile pp = (SSLProfile) bpo_.clone();
		pp.setIdent(newIdent);

		return new GUISSLProfile(pp);

	}

	public static GUISSLProfile getNew(final String ident, final String label) {

		final SSLProfile sp = new SSLProfile();
		sp.setIdent(ident);
		sp.setLabel(label);

		return new GUISSLProfile(sp);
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
			// Only monitor detail panels display security profiles, so only they are refreshed.
			if (dP instanceof DetailsMonitor)
				((DetailsMonitor) dP).refreshSecurityProfile();

		}

	}

	public void deleteReferencesInLinkedObjects(AllObjects alo) {
		Vector allMonitors = alo.getAllMonitors();
		for (int i = 0; i < allMonitors.size(); i++) {
			Monitor m = (Monitor) ((GUIMonitor) allMonitors.elementAt(i))
					.getBasicParamObject();
			String monitorPro = m.getSSLProfileId();
			// Monitors without an SSL profile id are skipped, and those naming this profile's
			// identifier get null, leaving them without a security profile.
			if (monitorPro != null
					&& (monitorPro.compareTo(this.getBasicParamObject()
							.getIdent()) == 0))
				// i.e. if equals
				m.setSSLProfileId(null);
		}

	}

}
