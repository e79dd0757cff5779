/*
 * Directory node that adds nothing to its superclass; ManagerRenderer recognises its type and
 * shows the proxy folder icon instead of the generic folder icon it would otherwise get.
 */
package sopra.iui.gui.manager;

import javax.swing.JTree;

import sopra.iui.gui.util.IUITreeNode;
import sopra.iui.gui.util.IUITreeNodeDirectory;

public class IUITreeNodeDirectoryProxyProfile extends IUITreeNodeDirectory{

  //------------------------------------------------------------------
  //----------------------------CONST---------------------------------
  //------------------------------------------------------------------
  
  //  
  //  ---Constructeurs
  //
  public IUITreeNodeDirectoryProxyProfile(JTree theTree, IUITreeNode nodeParent, String name){
    super(theTree, nodeParent, name);

  }
  
  
}
