/*
 * Tree node built from a GUIProxyProfile and passed to the superclass unchanged; its class is what
 * ManagerRenderer checks to draw the proxy icon.
 */
package sopra.iui.gui.manager;

import javax.swing.JTree;

import sopra.iui.gui.util.IUITreeNode;
import sopra.iui.gui.view.GUIProxyProfile;

public class IUITreeNodeProxy extends IUITreeNode{

  //------------------------------------------------------------------
  //-----------------------------CONST--------------------------------
  //------------------------------------------------------------------
  // 
  //  ---Constructeurs
  //
  public IUITreeNodeProxy(JTree theTree, IUITreeNode nodeParent, GUIProxyProfile profile){
    super(theTree, nodeParent, profile);

  }

  
}
