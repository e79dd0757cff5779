package sopra.iui.gui.util;

import javax.swing.JTree;

/**
 * Noeud de l'arbre qui représente un Filtre de Log.
 */
public class IUITreeNodeFilterLog extends IUITreeNodeFilter
{
	/**
	 * Creation d'un nouveau Filter au niveau de l'arbre au niveau userObj. IUITreeNodeFilterLog est un feuille
	 * d'une branche FiltersLog, elle necessite donc un noeud parent (de type IUITreeNodeFiltersLog).
	 * @param tree l'arbre ajouteur
	 * @param parentNode le parent
	 * @param userObj l'objet (ici ViewFilterLog)
	 */
	public IUITreeNodeFilterLog(final JTree tree, final IUITreeNode parentNode, final Object userObj)
	{
		// This class adds no behaviour. The type alone tells log filters apart, and Remove comes
		// from the parent constructor.
		super(tree, parentNode, userObj);
	}
}
