/*
 * Directory node that adds nothing to its superclass; ManagerRenderer matches its type before the
 * generic IUITreeNodeDirectory test, so it shows the user folder icon rather than the plain
 * folder.
 */
package sopra.iui.gui.manager;

import javax.swing.JTree;

import sopra.iui.gui.util.IUITreeNode;
import sopra.iui.gui.util.IUITreeNodeDirectory;

public class IUITreeNodeDirectoryUser extends IUITreeNodeDirectory{

  //------------------------------------------------------------------
  //-----------------------------CONST--------------------------------
  //------------------------------------------------------------------

  //  
  //  ---Constructeurs
  //
  public IUITreeNodeDirectoryUser(JTree theTree, IUITreeNode nodeParent, String name){
    super(theTree, nodeParent, name);

  }

}
