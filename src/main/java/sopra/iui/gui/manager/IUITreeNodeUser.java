/*
 * Tree node built from a GUIUser, passed with tree and parent to the superclass; ManagerRenderer
 * tests for this type first and draws it with the user icon.
 */
package sopra.iui.gui.manager;

import javax.swing.JTree;

import sopra.iui.gui.util.IUITreeNode;
import sopra.iui.gui.view.GUIUser;

public class IUITreeNodeUser extends IUITreeNode{

  //------------------------------------------------------------------
  //-----------------------------CONST--------------------------------
  //------------------------------------------------------------------
  // 
  //  ---Constructeurs
  //
  public IUITreeNodeUser(JTree theTree, IUITreeNode nodeParent, GUIUser user){
    super(theTree, nodeParent, user);

  }

}
