/*
 * Directory node whose type marks the group branch: ManagerRenderer gives it the user-group folder
 * icon, and RootManagerFilters hangs group filters under it and tests for it when placing filters.
 */
package sopra.iui.gui.manager;

import javax.swing.JTree;

import sopra.iui.gui.util.IUITreeNode;
import sopra.iui.gui.util.IUITreeNodeDirectory;

public class IUITreeNodeDirectoryGroup extends IUITreeNodeDirectory{

  //------------------------------------------------------------------
  //----------------------------CONST---------------------------------
  //------------------------------------------------------------------
  
  //  
  //  ---Constructeurs
  //
  public IUITreeNodeDirectoryGroup(JTree theTree, IUITreeNode nodeParent, String name){
    super(theTree, nodeParent, name);

  }
}
