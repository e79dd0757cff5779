/*
 * Tree node built from a GUIGroup, which is passed with the tree and parent to the superclass;
 * ManagerRenderer matches this type to draw it with the group icon.
 */
package sopra.iui.gui.manager;

import javax.swing.JTree;

import sopra.iui.gui.util.IUITreeNode;
import sopra.iui.gui.view.GUIGroup;

public class IUITreeNodeGroup extends IUITreeNode{

  //------------------------------------------------------------------
  //-----------------------------CONST--------------------------------
  //------------------------------------------------------------------

  //  
  //  ---Constructeurs
  //
  public IUITreeNodeGroup(JTree theTree, IUITreeNode nodeParent, GUIGroup group){
    super(theTree, nodeParent, group);

  }

  
}
