package sopra.iui.gui.util;

import javax.swing.JTree;

import sopra.iui.gui.view.GUIMonitor;

/**
 * Classe reprÃ©sentative des moniteurs/agents dans les arbres.
 */
public class IUITreeNodeMonitor extends IUITreeNode
{
	/**
	 * CrÃ©ateur explicite.
	 * @param t Arbre auquel le 'node' est rattachÃ©.
	 * @param n Le pere de ce nÅ“ud.
	 * @param m M.
	 */
	public IUITreeNodeMonitor(final JTree t, final IUITreeNode n,
	                          final GUIMonitor m)
	{
		// The GUIMonitor becomes the user object. Subclasses read it back with casts to
		// GUIMonitor.
		super(t, n, m);
	}
}
