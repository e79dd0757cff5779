/*
 * Tree node built from a GUIGroupMonitor, passed with tree and parent to the superclass;
 * ManagerRenderer draws this type with the monitor-group icon, unlike the monitor-group folder
 * node.
 */
package sopra.iui.gui.manager;

import javax.swing.JTree;

import sopra.iui.gui.util.IUITreeNode;
import sopra.iui.gui.view.GUIGroupMonitor;

public class IUITreeNodeGroupMonitor extends IUITreeNode{

  //------------------------------------------------------------------
  //-----------------------------CONST--------------------------------
  //------------------------------------------------------------------

  //  
  //  ---Constructeurs
  //
  public IUITreeNodeGroupMonitor(JTree theTree, IUITreeNode nodeParent, GUIGroupMonitor monitor){
    super(theTree, nodeParent, monitor);
  }
  
}
