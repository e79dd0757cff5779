package sopra.iui.gui.manager;

import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import sopra.atljava.util.Res;
import sopra.iui.IUI;
import sopra.iui.gui.util.IUITreeNodeDirectoryLog;
import sopra.iui.gui.util.IUITreeNodeDirectoryXfer;
import sopra.iui.gui.util.IUITreeNodeFilter;
import sopra.iui.gui.util.IUITreeNodeFilterLog;
import sopra.iui.gui.util.IUITreeNodeFilterXfer;
import sopra.iui.gui.view.AllObjects;
import sopra.iui.gui.view.GUIFilter;
import sopra.iui.gui.view.GUIFilterLog;
import sopra.iui.gui.view.GUIFilterXfer;

/**
 * Filter tree: a group branch and a global branch, each holding a transfer and a log directory.
 */
public class RootManagerFilters extends RootManager {

	private String xferFilter; 	// filtre de transfert
	private String logFilter; 	// filtre de suivi
	Vector filters; 						// vecteur des filtres

	// Les différentes branches de l'arbre de filtres
	IUITreeNodeDirectoryGroup group;
	IUITreeNodeGlobal global;
	IUITreeNodeDirectoryXfer groupXfer, globalXfer;
	IUITreeNodeDirectoryLog groupLog, globalLog;

	// cosntructeur
	public RootManagerFilters(AllObjects allobj) {

		super("Filter");
		xferFilter = Res.getIntl(IUI.ihmBundle, "ftFilterXfer");
		logFilter = Res.getIntl(IUI.ihmBundle, "ftFilterLog");
		// The filter list is taken at construction; initTree builds nodes from it.
		filters = allobj.getAllFilters(); //Le vecteur de filtres

	}

	/**
	 * Must run before addFilter or changeFilter, which rely on the directory fields set here.
	 */
	public void initTree() {

		group = new IUITreeNodeDirectoryGroup(tree, this, Res.getIntl(IUI.ihmBundle, "ftGroupFilter"));
		// Added unsorted, so the group branch stays before the global branch.
		addNoSortedChild(group);
		groupXfer = new IUITreeNodeDirectoryXfer(tree, group, xferFilter);
		group.addChild(groupXfer);
		groupLog = new IUITreeNodeDirectoryLog(tree, group, logFilter);
		group.addChild(groupLog);

		global = new IUITreeNodeGlobal(tree, this, Res.getIntl(IUI.ihmBundle, "ftGlobalFilter"));
		addNoSortedChild(global);
		globalXfer = new IUITreeNodeDirectoryXfer(tree, global, xferFilter);
		global.addChild(globalXfer);
		globalLog = new IUITreeNodeDirectoryLog(tree, global, logFilter);
		global.addChild(globalLog);

		int nbFilters = filters.size();
		IUITreeNodeFilter nodeFilter;
		for (int i = 0; i < nbFilters; i++) {
			// Reset on each pass so that a filter matching no branch gets a null node below.
			nodeFilter = null;
			// The group test comes first, so a filter reporting both group and global lands in the
			// group branch.
			if (((GUIFilter) filters.get(i)).isGroupFilter()) {
				if (filters.get(i) instanceof GUIFilterLog) {
					nodeFilter = new IUITreeNodeFilterLog(tree, groupLog, (GUIFilterLog) filters.get(i));
					groupLog.addChild(nodeFilter);
				} else if (filters.get(i) instanceof GUIFilterXfer) {
					nodeFilter = new IUITreeNodeFilterXfer(tree, groupXfer, (GUIFilterXfer) filters.get(i));
					groupXfer.addChild(nodeFilter);
				}
			} else if (((GUIFilter) filters.get(i)).isGlobalFilter()) {
				if (filters.get(i) instanceof GUIFilterLog) {
					nodeFilter = new IUITreeNodeFilterLog(tree, globalLog, (GUIFilterLog) filters.get(i));
					globalLog.addChild(nodeFilter);
				} else if (filters.get(i) instanceof GUIFilterXfer) {
					nodeFilter = new IUITreeNodeFilterXfer(tree, globalXfer, (GUIFilterXfer) filters.get(i));
					globalXfer.addChild(nodeFilter);
				}
			}
			//On associe les IUITreeNodes avec les GUIFilters
			((GUIFilter) filters.get(i)).getDetailRef().setNode(nodeFilter);
		}
	}

	/**
	 * crée un nouveau noeud filtre à partir du GUIFilter donné.
	 * L'ajoute à l'arbre (global) en cohérence avec le type de filtre
	 * @param theNewFilter le nouveau filtre
	 */
	public boolean addFilter(GUIFilter theNewFilter) {

		// New filters always go to the global branch; anything that is not a GUIFilterLog is
		// treated as a transfer filter. Always returns true.
		IUITreeNodeFilter nodeFilter;
		if (theNewFilter instanceof GUIFilterLog) {
			nodeFilter = new IUITreeNodeFilterLog(tree, globalLog, theNewFilter);
			globalLog.addChild(nodeFilter);
		} else { // GUIFilterXfer
			nodeFilter = new IUITreeNodeFilterXfer(tree, globalXfer, theNewFilter);
			globalXfer.addChild(nodeFilter);
		}

		theNewFilter.getDetailRef().setNode(nodeFilter);
		return true;

	}

	/** On accepte qu'un filtre soit changé de groupe. 
	 *  On regarde s'il n'est pas changé dans le même groupe:
	 * 	(Cas groupe-> global ou global -> groupe) 
	 * @param theFilter
	 */
	public void changeFilter(IUITreeNodeFilter theFilter) {

		DefaultTreeModel dtm = (DefaultTreeModel) theFilter.getTree().getModel();
		GUIFilter filter = (GUIFilter) theFilter.getUserObject();

		if (filter.isGroupFilter()) { //on teste si c'est un filtre groupe

			// The grandparent identifies the branch: filter, then its log or transfer directory,
			// then the group or global node.
			if (theFilter.getParent().getParent() instanceof IUITreeNodeDirectoryGroup)
				return; // L'objet est déjà dans le dir del'arbre
			else {
				// The node is detached through the model first so the tree is told before it is
				// reattached.
				dtm.removeNodeFromParent(theFilter);
				if (filter instanceof GUIFilterLog) {
					theFilter.setParent(groupLog);
					groupLog.addChild(theFilter);

				} else if (filter instanceof GUIFilterXfer) {
					theFilter.setParent(groupXfer);
					groupXfer.addChild(theFilter);
				}
			}

		} else if (filter.isGlobalFilter()) { //on teste si c'est un filtre global

			if (theFilter.getParent().getParent() instanceof IUITreeNodeGlobal)
				return; // L'objet est déjà dans le dir del'arbre
			else {
				dtm.removeNodeFromParent(theFilter);
				if (filter instanceof GUIFilterLog) { // le filtre est changé en global	
					// Inserted at index 0 through the model, so the moved filter shows first in
					// the global directory.
					dtm.insertNodeInto(theFilter, globalLog, 0);
					theFilter.setParent(globalLog);
				} else if (filter instanceof GUIFilterXfer) {
					dtm.insertNodeInto(theFilter, globalXfer, 0);
					theFilter.setParent(globalXfer);
				}
			}

		}

		// A filter that is neither group nor global is not moved, but is still selected and
		// refreshed.
		TreePath path = new TreePath(theFilter.getPath());
		tree.setSelectionPath(path);
		((DefaultTreeModel) theFilter.getTree().getModel()).nodeStructureChanged(theFilter);

	}
}
