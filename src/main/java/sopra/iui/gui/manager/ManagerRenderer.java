/*
 * Tree cell renderer for the management tree that picks an icon by node class. The constructor
 * loads every icon once from classpath resources. Each call to getTreeCellRendererComponent lets
 * the superclass set up the cell, then walks an ordered instanceof chain and replaces the icon
 * with the first match. Monitor nodes also consult their GUIMonitor to choose between the secured
 * and plain workstation icons.
 */
package sopra.iui.gui.manager;

import java.awt.AWTError;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;

import sopra.iui.gui.util.IUITreeCellRenderer;
import sopra.iui.gui.util.IUITreeNodeBatch;
import sopra.iui.gui.util.IUITreeNodeDirectory;
import sopra.iui.gui.util.IUITreeNodeDirectoryBatch;
import sopra.iui.gui.util.IUITreeNodeDirectoryLog;
import sopra.iui.gui.util.IUITreeNodeDirectoryMonitor;
import sopra.iui.gui.util.IUITreeNodeDirectorySSLProfile;
import sopra.iui.gui.util.IUITreeNodeDirectoryXfer;
import sopra.iui.gui.util.IUITreeNodeFilter;
import sopra.iui.gui.util.IUITreeNodeFilterLog;
import sopra.iui.gui.util.IUITreeNodeFilterXfer;
import sopra.iui.gui.util.IUITreeNodeMonitor;
import sopra.iui.gui.util.IUITreeNodeSSLProfile;
import sopra.iui.gui.util.IconLoader;
import sopra.iui.gui.view.GUIMonitor;

public class ManagerRenderer extends IUITreeCellRenderer {

	// Les icones de l'arbre de gestion
	private ImageIcon userIcon, groupIcon, globalIcon, xferDirIcon, logDirIcon;
	private ImageIcon batchDirIcon, sslProfileDirIcon, xferFilterIcon;
	private ImageIcon logFilterIcon, batchIcon, monitorDirIcon, monitorIcon;
	private ImageIcon monitorSIcon, dirIcon, docSSLProfile;
	private ImageIcon monitorGroupDirIcon, monitorGroupIcon;
	private ImageIcon proxyIcon, dirUserIcon, dirUserGroupIcon, dirProxyIcon;
	private ImageIcon dirMonitorGroupIcon;

	/**
	 *Constructeur
	 **/
	public ManagerRenderer() {

		// Loads run in sequence inside one try, so if IconLoader throws AWTError partway the error
		// is printed and every icon after the failing one stays null.
		try {
			batchDirIcon = IconLoader.load("/icons/DirBatch.gif");
			batchIcon = IconLoader.load("/icons/Batch.gif");
			userIcon = IconLoader.load("/icons/User.gif");
			groupIcon = IconLoader.load("/icons/Users.gif");
			globalIcon = IconLoader.load("/icons/World2.gif");
			xferDirIcon = IconLoader.load("/icons/Envelope.gif");
			logDirIcon = IconLoader.load("/icons/Camera.gif");
			xferFilterIcon = IconLoader.load("/icons/FilterXfer.gif");
			logFilterIcon = IconLoader.load("/icons/FilterLog.gif");
			monitorDirIcon = IconLoader.load("/icons/MonitorDir.gif");
			monitorIcon = IconLoader.load("/icons/Workstation.gif");
			monitorSIcon = IconLoader.load("/icons/MonitorSecurised.gif");
			dirIcon = IconLoader.load("/icons/Folder.gif");
			docSSLProfile = IconLoader.load("/icons/Lock.gif");
			sslProfileDirIcon = IconLoader.load("/icons/SSLProfileDir.gif");
			monitorGroupDirIcon = IconLoader.load("/icons/MonitorGroupDir.gif");
			monitorGroupIcon = IconLoader.load("/icons/MonitorGroup.gif");
			proxyIcon = IconLoader.load("/icons/Proxy.gif");
			dirUserIcon = IconLoader.load("/icons/DirUser.gif");
			dirUserGroupIcon = IconLoader.load("/icons/DirUserGroup.gif");
			dirProxyIcon = IconLoader.load("/icons/DirProxy.gif");
			// Reads the same resource as monitorGroupDirIcon; this field is the one the renderer
			// uses for IUITreeNodeDirectoryMonitorGroup nodes.
			dirMonitorGroupIcon = IconLoader.load("/icons/MonitorGroupDir.gif");

		}
		catch (AWTError erreur) {
			System.out.println("Error loading image url: " + erreur);
		}

	}

	public Component component;
	/**
	 * @param tree arbre
	 * @param value objet
	 * @param selected
	 * @param expanded
	 * @param leaf
	 * @param row
	 * @param hasFocus
	 */
	public Component getTreeCellRendererComponent(
		JTree tree,
		Object value,
		boolean selected,
		boolean expanded,
		boolean leaf,
		int row,
		boolean hasFocus) {
		// The superclass runs first so text and default state are set; the chain below only
		// overrides the icon, and a node matching no branch keeps what the superclass chose.
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

		// The first matching instanceof wins, so subclasses must be tested before their
		// supertypes; for example IUITreeNodeDirectoryUser extends IUITreeNodeDirectory and gets
		// dirUserIcon only because its test precedes the generic directory test.
		if (value instanceof IUITreeNodeUser) {
			this.setIcon(userIcon);
		} else if (value instanceof IUITreeNodeGroup) {
			this.setIcon(groupIcon);
		} else if (value instanceof IUITreeNodeDirectoryGroup) {
			this.setIcon(dirUserGroupIcon);
		} else if (value instanceof IUITreeNodeDirectoryMonitor) {
			this.setIcon(monitorDirIcon);
		} else if (value instanceof IUITreeNodeDirectoryMonitorGroup) {
			this.setIcon(dirMonitorGroupIcon);
		} else if (value instanceof IUITreeNodeDirectoryProxyProfile) {
			this.setIcon(dirProxyIcon);
		} else if (value instanceof IUITreeNodeDirectoryUser) {
			this.setIcon(dirUserIcon);
		} else if (value instanceof IUITreeNodeGroupMonitor) {
			this.setIcon(monitorGroupIcon);
		} else if (value instanceof IUITreeNodeGlobal) {
			this.setIcon(globalIcon);
		} else if (value instanceof IUITreeNodeDirectoryXfer) {
			this.setIcon(xferDirIcon);
		} else if (value instanceof IUITreeNodeProxy) {
			this.setIcon(proxyIcon);
		} else if (value instanceof IUITreeNodeDirectoryLog) {
			this.setIcon(logDirIcon);
		} else if (value instanceof IUITreeNodeFilter) {
			// A filter node that is neither Xfer nor Log falls through here with no icon change.
			if (value instanceof IUITreeNodeFilterXfer) {
				this.setIcon(xferFilterIcon);
			} else if (value instanceof IUITreeNodeFilterLog) {
				this.setIcon(logFilterIcon);
			}
		} else if (value instanceof IUITreeNodeMonitor) {
			// Assumes the monitor node's user object is a GUIMonitor; isSecurised() true picks the
			// secured icon, false the plain workstation icon.
			if (((GUIMonitor) ((IUITreeNodeMonitor) value).getUserObject()).isSecurised())
				this.setIcon(monitorSIcon);
			else
				this.setIcon(monitorIcon);
		} else if (value instanceof IUITreeNodeDirectoryBatch) {
			this.setIcon(batchDirIcon);
		} else if (value instanceof IUITreeNodeDirectorySSLProfile) {
			this.setIcon(sslProfileDirIcon);
		} else if (value instanceof IUITreeNodeBatch) {
			this.setIcon(batchIcon);
		} else if (value instanceof IUITreeNodeDirectory) {
			// Catch-all for directories: reached by any IUITreeNodeDirectory not matched by an
			// earlier, more specific test.
			this.setIcon(dirIcon);
		} else if (value instanceof IUITreeNodeSSLProfile) {
			this.setIcon(docSSLProfile);
		}

		// Returns the renderer itself, so one component is reconfigured and reused for every
		// painted cell.
		return this;
	}
}
