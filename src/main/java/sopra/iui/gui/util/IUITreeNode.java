package sopra.iui.gui.util;

import com.quavovel.commongui.SuperAction;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import sopra.atljava.util.Res;
import sopra.iui.IUI;
import sopra.iui.gui.IUIFrame;
import sopra.iui.gui.view.GUIFilter;
import sopra.iui.gui.view.GUIObject;
import sopra.iui.gui.view.ViewFilter;

/** IUITreeNode Noeud representant un pseudo objet de l'arbre
 * d'interface
 * 
 */
public class IUITreeNode extends DefaultMutableTreeNode {

    protected JTree tree;
    /**
     * The tree structure lives in these fields, not in those inherited from
     * DefaultMutableTreeNode. Every structural method below is overridden to use them.
     */
    private Vector children = new Vector();
    private IUITreeNode parent;
    private Object object;
    //indique si le popup menu contient des actions
    private boolean isPopup = false;

    //popup menu comportant les actions possible sur l'elem courant
    protected JPopupMenu pop = new JPopupMenu();

    protected Action actionRemove;

    /**
     * Constructeur de la classe
     * 
     * @param jtree l'arbre
     * @param parentNode noeud parent
     * @param obj objet de l'objet
     */
    public IUITreeNode(JTree jtree, 
		       IUITreeNode parentNode, 
		       Object obj) {

        tree = jtree;
        // The parent is fixed here, because insert never sets it. A node must be built with the
        // node it will be added to.
        parent = parentNode;
        object = obj;

        //action d'effacer un noeud
        actionRemove = 
            com.quavovel.commongui.SuperAction.
            createSuperAction(Res.getIntl(sopra.iui.IUI.ihmBundle, 
					  "miCloseView"), 
                                                                 IconLoader.load("/icons/Remove.gif"),
							         "removeNode", 
							         this);

        
        //si l'on est sur un objet GUI on ajoute ses actions au popup menu
        if (obj instanceof GUIObject) {
            // When the frame has actions, the object's actions are offered, but only as many as
            // the frame's count. Otherwise only a GUIFilter supplies its user actions. Null
            // entries are dropped by addPopupAction.
            Action[] action = null;
            int max = ((GUIObject)obj).getActionCount();
            if (0 != IUI.getIUIFrame().getActionCount()) {
                action = ((GUIObject)obj).getAllAction();
                max = IUI.getIUIFrame().getActionCount();
            } else if (obj instanceof GUIFilter) {
                action = ((GUIFilter)obj).getAllUserAction();
            }
            for (int i = 0; i < max; i++) {
                addPopupAction(action[i]);
            }
        }
    }

    /** Retourne le tableau des noeuds allant de la racine au noeud courant
     * @return retour
     */
    public TreeNode[] getPath() {
        return this.getPathToRoot(this, 0);
    }

    /**
     * Methode interne permettant d'avoir l'ensenbe des parents du noeud
     * pour le dessin
     * @param node noeud a tester
     * @param cpt niveau de recursion
     * @return retour
     */
    protected IUITreeNode[] getPathToRoot(IUITreeNode node, int cpt) {
        // Recurses up to the root counting depth, allocates the array at the top and fills it on
        // the way back. Example: for root > A > B called on B, the array has 3 slots, with root at
        // 3-3=0, A at 3-2=1 and B at 3-1=2. Called with a null node and cpt 0, it returns null.
        IUITreeNode[] stack = null;
        if (node == null) {
            if (cpt == 0) {
                stack = null;
            } else {
                stack = new IUITreeNode[cpt];
            }
        } else {
            cpt++;
            stack = getPathToRoot((IUITreeNode)node.getParent(), cpt);
            stack[stack.length - cpt] = node;
        }
        return stack;
    }

    /** addChild
     * @param child IUITreeNode
     * @return IUITreeNode
     */
    public IUITreeNode addChild(IUITreeNode child) {
        // Sorted by label and scrolled into view. addNoSortedChild appends instead.
        return ((IUITreeModel)tree.getModel()).addChild(this, child, true);
    }

    /** addNoSortedChild
     * @param child IUITreeNode
     * @return IUITreeNode
     */
    public IUITreeNode addNoSortedChild(IUITreeNode child) {
        return ((IUITreeModel)tree.getModel()).addNoSortedChild(this, child, true);
    }

    /** addChild
     * @param parent IUITreeNode
     * @param child IUITreeNode
     */
    public void addChild(IUITreeNode parent, IUITreeNode child) {
        parent.addChild(child);
    }

    /**
     * @return retour
     */
    public String toString() {
        // This string is the sort key used by IUITreeModel.addChild.
        return object.toString();
    }

    /** getLabel
     * @return retour
     */
    public String getLabel() {
        if (object instanceof GUIObject) {
            return ((GUIObject)object).getBasicParamObject().getLabel();
        } else if (object instanceof ViewFilter) {
            return ((ViewFilter)object).getFilter().getBasicParamObject().getLabel();
        } else {
            return null;
        }
    }

    /** removeNode
     */
    public void removeNode() {
        ((IUITreeModel)tree.getModel()).removeNode(this);
        //On se met sur le noeud pere
        TreePath pathToSelect = new TreePath(((IUITreeNode)this.getParent()).getPath());
        // After removal getParent still returns the old parent, because remove(int) does not clear
        // it. That is what lets the selection move to it.
        tree.setSelectionPath(pathToSelect);
    }

    /** removeNode
     * @param evt ActionEvent
     */
    public void removeNode(ActionEvent evt) {
        // Only filter and batch nodes leave the model here, and other node types stay. Filters
        // also have their view removed from the right pane and from their filter.
        if (this instanceof IUITreeNodeFilter || 
            this instanceof IUITreeNodeBatch) {
            ((IUITreeModel)tree.getModel()).removeNode(this);
        }

        if (this instanceof IUITreeNodeFilter) {
            ViewFilter viewFilter = (ViewFilter)((IUITreeNodeFilter)this).getUserObject();
            IUI.getIUIFrame();
            IUIFrame.removeComponentRight(viewFilter);
            viewFilter.getFilter().removeViewFilter(viewFilter);
            //On se met sur le noeud pere
            TreePath pathToSelect = new TreePath(((IUITreeNode)this.getParent()).getPath());
            tree.setSelectionPath(pathToSelect);
        }
    }

    /** removeNodeOnly
     */
    public void removeNodeOnly() {
        // Unlike removeNode(ActionEvent), the view stays in the frame. For non-filter nodes only
        // the selection moves to the parent.
        if (this instanceof IUITreeNodeFilter) {
            ((IUITreeModel)tree.getModel()).removeNode(this);
            ViewFilter viewFilter = (ViewFilter)((IUITreeNodeFilter)this).getUserObject();
            viewFilter.getFilter().removeViewFilter(viewFilter);
        }
        //On se met sur le noeud pere
        TreePath pathToSelect = new TreePath(((IUITreeNode)this.getParent()).getPath());
        tree.setSelectionPath(pathToSelect);
    }

    /** addPopupAction
     * @param action Action
     */
    public void addPopupAction(Action action) {
        // Null actions are ignored and do not make the popup active.
        if (action == null) {
            return;
        }
        isPopup = true;
        pop.add(action);
    }

    /** showPopup
     * @param x int
     * @param y int
     */
    public void showPopup(int x, int y) {
        // Nothing shows when no action was added or the click is not on a row.
        if (!isPopup) {
            return;
        }
        if (tree.getRowForLocation(x, y) < 0) {
            return;
        }
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension d2 = pop.getPreferredSize();
        //pour chaque déplacement d'un tree il faut bien recalculer la position
        //du tree par rapport à l'écran
        Point p3= tree.getLocationOnScreen();
        // Flips the popup left or up when it would cross the screen edge. Example: tree at screen
        // x 1700, click at x 150, popup width 200 on a 1920 screen gives 2050 > 1920, so x becomes
        // -50.
        if (p3.x + x + d2.getWidth() > d.getWidth()) {
            x = (int) (x - d2.getWidth());
        }
        if (p3.y + y + d2.getHeight() > d.getHeight()) {
            y = (int) (y - d2.getHeight());
        }
        pop.show(tree, x, y);
    }

    /** getTree
     * @return retour
     */
    public JTree getTree() {
        return tree;
    }

    /**
     * @return retour
     */
    public Enumeration children() {
        return children.elements();
    }

    /** getAllowsChildren
     * @return retour
     */
    public boolean getAllowsChildren() {
        return true;
    }

    /** getChildAt
     * @param childIndex int
     * @return retour
     */
    public TreeNode getChildAt(int childIndex) {
        return (TreeNode)children.elementAt(childIndex);
    }

    /** getChildCount
     * @return retour
     */
    public int getChildCount() {
        return children.size();
    }

    /** getIndex
     * @param node TreeNode
     * @return retour
     */
    public int getIndex(TreeNode node) {
        return children.indexOf(node);
    }

    /** getParent
     * @return retour
     */
    public TreeNode getParent() {
        return parent;
    }

    /** isLeaf
     * @return retour
     */
    public boolean isLeaf() {
        // A node with no children shows as a leaf, even a directory.
        return children.isEmpty();
    }

    /** insert
     * @param node MutableTreeNode
     * @param index int
     */
    public void insert(MutableTreeNode node, int index) {
        // Only the vector changes, and the child's parent is not updated.
        children.insertElementAt(node, index);
    }

    /**
     * @param node MutableTreeNode
     */
    public void remove(MutableTreeNode node) {
        children.removeElement(node);
    }

    /** remove
     * @param index int
     */
    public void remove(int index) {
        // DefaultTreeModel.removeNodeFromParent calls this. The removed child keeps its parent
        // reference.
        children.removeElementAt(index);
    }

    /** removeFromParent
     */
    public void removeFromParent() {
        parent.remove(this);
    }

    /** setParent
     * @param newParent MutableTreeNode
     */
    public void setParent(MutableTreeNode newParent) {
        parent = (IUITreeNode)newParent;
    }

    /** setUserObject
     * @param object Object
     */
    public void setUserObject(Object object) {
        this.object = object;
    }

    /**
     * @return retour
     */
    public Object getUserObject() {
        return object;
    }


}
