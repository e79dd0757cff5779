/*
 * Chooses the icon of each row of the client's tree from the class of the row's node, using seven
 * icons loaded once in the constructor and shared by every row. The superclass call runs first,
 * and the icon chosen here replaces the icon that call left. A node that matches none of the
 * branches keeps the superclass's icon.
 */
package sopra.iui.gui.client;

import java.awt.AWTError;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;

import sopra.iui.gui.util.IUITreeCellRenderer;
import sopra.iui.gui.util.IUITreeNode;
import sopra.iui.gui.util.IUITreeNodeConnectedMonitor;
import sopra.iui.gui.util.IUITreeNodeDirectoryLog;
import sopra.iui.gui.util.IUITreeNodeDirectoryMonitor;
import sopra.iui.gui.util.IUITreeNodeDirectoryXfer;
import sopra.iui.gui.util.IUITreeNodeFilterLog;
import sopra.iui.gui.util.IUITreeNodeFilterXfer;
import sopra.iui.gui.util.IUITreeNodeMonitor;
import sopra.iui.gui.util.IconLoader;
import sopra.iui.gui.view.GUIFilterLog;
import sopra.iui.gui.view.GUIFilterXfer;
import sopra.iui.gui.view.GUIMonitor;

/**
 * Picks a tree icon from the node's type, as the manager's renderer does; a connected monitor
 * shows its busy icon while a request runs.
 */
public class ClientRenderer extends IUITreeCellRenderer {

	/**
	 * Loaded in the order below inside one try. If a load fails, that icon and the ones after it
	 * stay null.
	 */
	private ImageIcon monitorDirIcon, monitorIcon, monitorSIcon, xferDirIcon, logDirIcon;
	private ImageIcon xferFilterIcon, logFilterIcon;

	/**
	 * IconLoader.load throws AWTError for a missing or unreadable image, so the catch only logs it
	 * and the renderer is still built.
	 */
	public ClientRenderer() {
		try {
			monitorDirIcon = IconLoader.load("/icons/MonitorDir.gif");
			monitorIcon = IconLoader.load("/icons/Workstation.gif");
			monitorSIcon = IconLoader.load("/icons/MonitorSecurised.gif");
			xferDirIcon = IconLoader.load("/icons/Envelope.gif");
			logDirIcon = IconLoader.load("/icons/Camera.gif");
			xferFilterIcon = IconLoader.load("/icons/FilterXfer.gif");
			logFilterIcon = IconLoader.load("/icons/FilterLog.gif");
		}
		catch (AWTError erreur) {
			System.out.println("Error loading image url: " + erreur);
		}
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
			boolean expanded, boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

		// The first matching branch wins, so the directory classes take priority over monitors and
		// filters. Any value that reaches the filter tests is cast to IUITreeNode, so it must be
		// one.
		if (value instanceof IUITreeNodeDirectoryMonitor) {
			this.setIcon(monitorDirIcon);
		} else if (value instanceof IUITreeNodeDirectoryXfer) {
			this.setIcon(xferDirIcon);
		} else if (value instanceof IUITreeNodeDirectoryLog) {
			this.setIcon(logDirIcon);
		} else if (value instanceof IUITreeNodeMonitor) {
			// A connected monitor's own icon, when set, comes first. Otherwise the node's user
			// object, cast to GUIMonitor, decides between the secured and plain icons.
			IUITreeNodeMonitor node = (IUITreeNodeMonitor) value;
			if (node instanceof IUITreeNodeConnectedMonitor
					&& ((IUITreeNodeConnectedMonitor) node).getIcon() != null)
				this.setIcon(((IUITreeNodeConnectedMonitor) node).getIcon());
			else if (((GUIMonitor) node.getUserObject()).isSecurised())
				this.setIcon(monitorSIcon);
			else
				this.setIcon(monitorIcon);
		} else if (value instanceof IUITreeNodeFilterLog
				|| ((IUITreeNode) value).getUserObject() instanceof GUIFilterLog) {
			// A user's filter node holds the filter, an open view's node holds the view.
			this.setIcon(logFilterIcon);
		} else if (value instanceof IUITreeNodeFilterXfer
				|| ((IUITreeNode) value).getUserObject() instanceof GUIFilterXfer) {
			this.setIcon(xferFilterIcon);
		}
		// The same component is returned for every row, so all of its state is set again on each
		// call.
		return this;
	}
}
