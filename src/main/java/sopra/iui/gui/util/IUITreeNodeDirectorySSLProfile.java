package sopra.iui.gui.util;

import javax.swing.JTree;

/**
 * Classe reprÃ©sentative d'un nÅ“ud de type rÃ©pertoire (des SSLProfiles) dans l'arbre.
 */
public class IUITreeNodeDirectorySSLProfile extends IUITreeNodeDirectory
{
	/**
     * Constructeur explicite.
     * @param t Arbre auquel le 'node' est rattachÃ©.
     * @param n Le pere de ce nÅ“ud.
     * @param d Directory.
 	 */
	public IUITreeNodeDirectorySSLProfile(final JTree t, final IUITreeNode n, final String d)
    {
        // This type only marks SSL profile directories. Everything else is inherited unchanged.
        super(t, n, d);
    }
}
