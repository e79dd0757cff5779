/*
 * Parentless root on a fresh JTree; initTree is empty and nodeCopy returns null unless a subclass
 * overrides them.
 */
package sopra.iui.gui.manager;

import javax.swing.JTree;

import sopra.iui.gui.util.IUITreeNode;
import sopra.iui.gui.view.GUIObject;

public class RootManager extends IUITreeNode {

	public RootManager(String s) {
		super(new JTree(), null, s);
	}

	public void initTree() {
	};

	public GUIObject nodeCopy(IUITreeNode somSelectedNode) {
		return null;
	};

}
