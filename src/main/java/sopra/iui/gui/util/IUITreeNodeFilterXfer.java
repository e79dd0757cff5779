package sopra.iui.gui.util;

import javax.swing.JTree;

/**
 * Noeud de l'arbre qui représente un Filtre de Xfer.
 */
public class IUITreeNodeFilterXfer extends IUITreeNodeFilter
{
	/**
	 * Creation d'un nouveau Filter au niveau de l'arbre au niveau userObj. IUITreeNodeFilterXfer est un
	 * feuille d'une branche FiltersXfer, elle necessite donc un noeud parent (de type IUITreeNodeFiltersXfer).
	 * @param tree l'arbre ajouteur
	 * @param parentNode le parent
	 * @param userObj l'objet (ici ViewFilterXfer)
	 */
	public IUITreeNodeFilterXfer(final JTree tree, final IUITreeNode parentNode, final Object userObj)
	{
		// This class adds no behaviour. The type alone tells transfer filters apart, and Remove
		// comes from the parent constructor.
		super(tree, parentNode, userObj);
	}
}
