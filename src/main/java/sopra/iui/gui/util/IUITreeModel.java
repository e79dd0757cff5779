package sopra.iui.gui.util;

import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/** IUITreeModel MOdèle permettant d'intéragir avec l'arbre
 * d'interface 
 * 
 */
public class IUITreeModel extends DefaultTreeModel {

    /**
     * liste des listeners du modele
     */
    private Vector treeModelListeners = new Vector();

    private JTree tree;
    private IUITreeNode root;
    private Toolkit toolkit = Toolkit.getDefaultToolkit();

    /**
     * Constructeur de la classe
     * @param t JTree
     * @param r IUITreeNode
     */
    public IUITreeModel(JTree t, IUITreeNode r) {
        super(r);
        tree = t;
        root = r;
    }

    /** addChild
     * @param parent IUITreeNode
     * @param child IUITreeNode
     * @param scroll boolean
     * @return IUITreeNode
     */
    public IUITreeNode addChild(IUITreeNode parent, IUITreeNode child, boolean scroll) {
        // A null parent means the root.
        if (parent == null) {
            parent = root;
        }
        // insertion triee par libelle
        Enumeration it = parent.children();
        int i = 0;
        for (; it.hasMoreElements(); ) {
            Object object = it.nextElement();
            // The child goes before the first sibling whose toString compares greater or equal, so
            // an equal label lands ahead of existing ones. Example: siblings "Alpha" and "Gamma"
            // with child "Beta" give index 1. String.compareTo is case-sensitive, so "Zeta" sorts
            // before "alpha".
            if (object.toString().compareTo(child.toString()) >= 0) {
                break;
            }
            i++;
        }
        // insertNodeInto calls parent.insert and fires the insertion event so the JTree refreshes.
        insertNodeInto(child, parent, i);

        if (scroll) {
            tree.scrollPathToVisible(new TreePath(child.getPath()));
        }
        return child;
    }

    /** addNoSortedChild
     * @param parent IUITreeNode
     * @param child IUITreeNode
     * @param scroll boolean
     * @return IUITreeNode
     */
    public IUITreeNode addNoSortedChild(IUITreeNode parent, IUITreeNode child, boolean scroll) {
        if (parent == null) {
            parent = root;
        }
        // Appends at the end, keeping the call order.
        insertNodeInto(child, parent, parent.getChildCount());
        if (scroll) {
            tree.scrollPathToVisible(new TreePath(child.getPath()));
        }
        return child;
    }

    /** removeNode
     * @param node IUITreeNode
     */
    public void removeNode(IUITreeNode node) {
        removeNodeFromParent(node);
    }

}
