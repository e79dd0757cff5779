package sopra.iui.gui.util;

import javax.swing.JTree;

/**
 * Classe reprÃ©sentative d'un rÃ©pertoire dans les arbres.
 */
public class IUITreeNodeDirectory extends IUITreeNode
{
	/**
	 * CrÃ©ateur explicite.
	 * @param t Arbre auquel le 'node' est rattachÃ©.
	 * @param n Le pere de ce nÅ“ud.
	 * @param d Directory.
	 */
	public IUITreeNodeDirectory(final JTree t, final IUITreeNode n, final String d)
	{
		// The user object of this node is the directory label string d.
		super(t, n, d);
	}
}
