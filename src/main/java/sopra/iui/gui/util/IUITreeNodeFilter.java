package sopra.iui.gui.util;

import javax.swing.JTree;

import sopra.iui.gui.view.ViewFilter;

/**
 * Noeud de l'arbre qui représente un Filtre de Xfer ou de Log. <br>
 * - ajout de l'action Remove<br>
 */
public class IUITreeNodeFilter extends IUITreeNode
{
	/**
	 * Creation d'un nouveau Filter/Log au niveau de l'arbre au niveau userObj. IUITreeNodeFilter est un feuille
	 * d'une branche Filters, elle necessite donc un noeud parent (de type IUITreeNodeFilters).
	 * @param tree l'arbre ajouteur
	 * @param parentNode le parent
	 * @param userObj l'objet (ici soit ViewFilterLog soit ViewFilterXfer).
	 */
	public IUITreeNodeFilter(final JTree tree, final IUITreeNode parentNode, final Object userObj)
	{
		super(tree, parentNode, userObj);

		//ajouter les actions
		if (userObj instanceof ViewFilter) //tjs le cas
		{
			((ViewFilter) userObj).getFilter();
			// Only nodes wrapping a ViewFilter get the Remove popup action. Any other user object
			// gets no action.
			this.addPopupAction(this.actionRemove);
		}
	}
}
