package sopra.iui.gui.util;

import javax.swing.JTree;

import sopra.iui.gui.view.GUISSLProfile;

/**
 * Classe representative des SSLProfiles dans les arbres.
 */
public class IUITreeNodeSSLProfile extends IUITreeNode
{
	/**
	 * CrÃ©ateur explicite.
	 * @param t Arbre auquel le 'node' est rattachÃ©.
	 * @param n Le pere de ce nÅ“ud.
	 * @param m M.
	 */
	public IUITreeNodeSSLProfile(final JTree t, final IUITreeNode n,
	                          final GUISSLProfile m)
	{
		// The GUISSLProfile becomes the user object. This class adds no behaviour of its own.
		super(t, n, m);
	}
}
