package sopra.iui.gui.util;

import javax.swing.JTree;

/**
 * Classe reprÃ©sentative d'un nÅ“ud de type rÃ©pertoire (des moniteurs) dans l'arbre.
 */
public class IUITreeNodeDirectoryMonitor extends IUITreeNodeDirectory
{
	/**
     * Constructeur explicite.
     * @param t Arbre auquel le 'node' est rattachÃ©.
     * @param n Le pere de ce nÅ“ud.
     * @param d Directory.
 	 */
	public IUITreeNodeDirectoryMonitor(final JTree t, final IUITreeNode n, final String d)
    {
        // This type only marks monitor directories. Everything else is inherited unchanged.
        super(t, n, d);
    }
}
