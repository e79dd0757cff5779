package sopra.iui.gui.util;

import javax.swing.JTree;

import sopra.iui.gui.view.GUIBatch;

/**
 * IUITreeNodeBatch creation d'un noeud de type batch-Monitor
 * 
 */

public class IUITreeNodeBatch extends IUITreeNode {

    /**
     * constructeur
     * @param tree     JTree
     * @param parent   IUITreeNode
     * @param batch    GUIBatch
     */
    public IUITreeNodeBatch(JTree tree, IUITreeNode parent, GUIBatch batch) {
        // Batch nodes are one of the two node types that removeNode(ActionEvent) takes out of the
        // model.
        super(tree, parent, batch);
    }

    
}
