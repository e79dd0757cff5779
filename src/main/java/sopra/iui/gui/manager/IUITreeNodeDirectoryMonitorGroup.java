/*
 * Directory node that passes tree, parent and name to its superclass; ManagerRenderer matches its
 * type to show the monitor-group folder icon.
 */
package sopra.iui.gui.manager;

import javax.swing.JTree;

import sopra.iui.gui.util.IUITreeNode;
import sopra.iui.gui.util.IUITreeNodeDirectory;

public class IUITreeNodeDirectoryMonitorGroup extends IUITreeNodeDirectory{

  //  
  //  ---Constructeurs
  //
  public IUITreeNodeDirectoryMonitorGroup(JTree theTree, IUITreeNode nodeParent, String name){
    super(theTree, nodeParent, name);

  }
}
