/*
 * Node for the global branch: RootManagerFilters places global filter folders under it and tests
 * for it before moving a filter, and ManagerRenderer gives it the global icon.
 */
package sopra.iui.gui.manager;

import javax.swing.JTree;

import sopra.iui.gui.util.IUITreeNode;

public class IUITreeNodeGlobal extends IUITreeNode{

  //------------------------------------------------------------------
  //-----------------------------CONST--------------------------------
  //------------------------------------------------------------------

  //  
  //  ---Constructeurs
  //
  public IUITreeNodeGlobal(JTree theTree, IUITreeNode nodeParent, String name){
    super(theTree, nodeParent, name);

  }

}
