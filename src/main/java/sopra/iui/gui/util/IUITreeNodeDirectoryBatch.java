package sopra.iui.gui.util;

import javax.swing.JTree;

/**
 * Classe reprÃ©sentative d'un nÅ“ud de type rÃ©pertoire (des batchs) dans l'arbre.
 */
public class IUITreeNodeDirectoryBatch extends IUITreeNodeDirectory
{
	/**
     * CrÃ©ateur explicite.
     * @param t Arbre auquel le 'node' est rattachÃ©.
     * @param n Le pere de ce nÅ“ud.
     * @param d Directory.
 	 */
	public IUITreeNodeDirectoryBatch(final JTree t, final IUITreeNode n, final String d)
    {
        // This type only marks batch directories. Everything else is inherited unchanged.
        super(t, n, d);
    }
}
