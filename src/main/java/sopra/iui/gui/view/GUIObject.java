package sopra.iui.gui.view;

import com.quavovel.commongui.SuperAction;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import sopra.atljava.config.BasicParmObject;
import sopra.atljava.util.Res;
import sopra.iui.IUI;
import sopra.iui.MainPanel;
import sopra.iui.gui.IUIDesk;
import sopra.iui.gui.IUIFrame;
import sopra.iui.gui.util.IconLoader;

/**
 * Wraps a BasicParmObject and keeps a snapshot of it (initialBpo), which is the baseline for
 * detecting unsaved changes and for reinit; also builds the four actions every object offers.
 */
public abstract class GUIObject {

	private final int actionNb = 4; 

	protected Action actionDelete;

	protected Action actionCopy;

	protected Action actionReinit;

	protected Action actionRename;

	// all the instances of GUIObject have a details panel.
	private Details details;

	protected BasicParmObject bpo_;

	private BasicParmObject initialBpo;

	public GUIObject(BasicParmObject bpo_) {
		this.bpo_ = bpo_;
		// The snapshot is a separate copy, so edits to bpo_ don't change it; getNeedSaveOnDisk
		// compares against it.
		initialBpo = cloneBasicParmObject(bpo_);
		// The method name string matches methodActionCopy below; keep the two in step when
		// renaming.
		actionCopy = SuperAction.createSuperAction(Res.getIntl(IUI.ihmBundle,
				"miCopy"), IconLoader.load("/icons/Copy.gif"),
				"methodActionCopy", this);

		actionReinit = SuperAction.createSuperAction(Res.getIntl(IUI.ihmBundle,
				"miReinit"), IconLoader.load("/icons/RotCWUp.gif"),
				"methodActionReinit", this);

		actionDelete = SuperAction.createSuperAction(Res.getIntl(IUI.ihmBundle,
				"miDelete"), IconLoader.load("/icons/Remove.gif"),
				"methodActionDelete", this);

		actionRename = SuperAction.createSuperAction(Res.getIntl(IUI.ihmBundle,
				"miRename"), IconLoader.load("/icons/Rename.gif"),
				"methodActionRename", this);

	}

	public BasicParmObject getBasicParamObject() {
		return bpo_;
	}

	public void setBasicParamObject(final BasicParmObject po) {
		bpo_ = po;
	}

	/**
	 * Returns a clone of the initial basic parmeter object.
	 */
	public BasicParmObject getInitialBasicParamObject() {
		// Hands out a fresh copy each time, so callers can't change the snapshot through the
		// result.
		return cloneBasicParmObject(initialBpo);
	}

	public String toString() {
		return bpo_.getIdent();
	}

	/**
	 * Get the reference on the detailed description panel. Creates the Details object if needed,
	 * but doesn't build the panel.
	 */
	public Details getDetailRef() {
		if (details == null)
			initDetails();
		return details;
	}

	/**
	 * Get the detailed description panel, automatically create it if not created.
	 * 
	 * Also automatically update the panel if this is the first time created.
	 */
	public Details getDetailPanel() {
		if (details == null)
			initDetails();

		// The panel is built and filled only once; later calls just show it again.
		if (!details.isInitialized()) {
			details.createPanel();
			details.setAllFields();
			details.setListeners();
		}

		details.setVisible(true);
		return details;
	}

	/**
	 * Set the reference on the detailed description panel
	 * 
	 * @param d
	 */
	public void setDetailPanel(Details d) {
		this.details = d;
	}

	/**
	 * Read value from the field and set them in the basic parm object of this GUIObject, only some
	 * fields are concerned.
	 * 
	 * @param close
	 *            the close operation of the Details panel
	 * @return whether it can be closed, false is some fields have invalid values
	 */
	public boolean applyDetails(int close) {
		// Any close operation other than DO_NOTHING_ON_CLOSE allows closing without reading the
		// fields back.
		if (close != JInternalFrame.DO_NOTHING_ON_CLOSE) {
			return true;
		}
		if (details.isInitialized() == false)
			return true;
		// needSave(null) runs whether or not the save succeeded; the save result alone decides the
		// return value.
		boolean closed = details.saveAllFields();
		details.needSave(null);

		return closed;
	}

	/**
	 * Init this GUIObject's detailed panel. Shouldn't be too long because the detailed description
	 * panel is created and displayed later.
	 */
	public void initDetails() {
		details = new Details(this, true);
	}

	public boolean isInitDetail() {
		if (details == null)
			return false;
		else
			return true;
	}

	/**
	 * Check if this GUIObject and a GUIObject have the same BasicObject.
	 */
	public boolean equals(GUIObject i) {

		// This overloads equals with a GUIObject parameter rather than overriding equals(Object),
		// so collections don't use it. Two objects match only when both the class and the ident
		// are equal.
		if (bpo_.getClass().equals(i.getBasicParamObject().getClass())) {
			return bpo_.getIdent().equals(i.getBasicParamObject().getIdent());
		} else
			return false;
	}

	/**
	 * Returns if the current object needs a save on the disk.
	 * 
	 * @return true if a save on disk is needed, false otherwise.
	 */
	public boolean getNeedSaveOnDisk() {
		// Relies on BasicParmObject.equals; true as soon as bpo_ differs from the last saved
		// snapshot.
		return !bpo_.equals(initialBpo);
	}

	/**
	 * Return the original basic object, do a saveOnDisk if you want to use it, and get a clone with
	 * getInitialBasicParamObject(). This method modify the current basic parm object, and update
	 * the reference within the detailed description panel. you can in the same time call
	 * Details.needSave(null) to check for modification. Warning : no confirmation dialog will be
	 * displayed
	 */
	public void reinit() {

		// Does nothing until the details panel exists and has been built.
		if (initialBpo == null || details == null || !details.isInitialized()) {
			return;
		}

		// A copy of the snapshot is poured into bpo_, so bpo_ keeps its identity for the panel and
		// tree that hold it, and the snapshot itself stays untouched.
		BasicParmObject initial = getInitialBasicParamObject();

		// modify the BPO, without changing the details panel
		bpo_.getContentFromBPO(initial);
		details.reinit();
		details.setAllFields();
		// ! needs to update title and tree aspect
		details.updateTitle();
		IUI.getIUIFrame().allObjects.update(this);
		details.repaint();
	}

	/**
	 * Saving this GUIObject on the disk
	 */
	public void saveOnDisk() {
		// The current state becomes the new baseline; it is copied so that later edits show up as
		// unsaved again.
		initialBpo = cloneBasicParmObject(bpo_);
	}

	/**
	 * 
	 * @param label
	 *            nom de l'objet copié
	 * @return l'objet copié
	 */
	public GUIObject getCopy(String label) {
		// Returns null here; subclasses override it to build the copy.
		return null;
	}

	/**
	 * Reinit action
	 * 
	 * @param ae
	 */
	public void methodActionReinit(ActionEvent ae) {
		reinit();
	}

	/**
	 * Copy action
	 * 
	 * @param ae
	 */
	public void methodActionCopy(ActionEvent ae) {
		// Admin users can't be copied.
		if (this instanceof GUIUser && ((GUIUser) this).isAdmin()) {
			JOptionPane.showMessageDialog(MainPanel.getFrame(),
					Res.getIntl(IUI.ihmBundle, "emNoAdminCopy"));
			return;
		}
		String labelGo = JOptionPane.showInputDialog(MainPanel.getFrame(), Res
				.getIntl(IUI.ihmBundle, "imInputFilterName", this.toString()));
		// Null means the dialog was cancelled; a name that is blank after trimming is also
		// ignored.
		if (labelGo == null)
			return;
		else
			labelGo = labelGo.trim();

		if (labelGo.equals(""))
			return;

		GUIObject cp = getCopy(labelGo);
		IUI.getIUIFrame().addGUIObject(cp);

	}

	/**
	 * Delete action
	 * 
	 * @param ae
	 */
	public void methodActionDelete(ActionEvent ae) {
		if (!delete())
			return;

		// A nonzero code aborts before the tree node and the panel are removed.
		int retCode = IUI.getIUIFrame().allObjects.deleteObject(this);
		if (retCode != 0) {
			return;
		}
		IUIFrame.saved = false;
		// getDetailRef creates the Details if needed, so the node lookup always has an object to
		// work on.
		getDetailRef().getNode().removeNode();
		// The IUIDesk class is looked up once and cached in iuiDeskClass.
		IUIDesk desk = (IUIDesk) SwingUtilities.getAncestorOfClass(
				iuiDeskClass == null ? iuiDeskClass = classForName("sopra.iui.gui.IUIDesk")
						: iuiDeskClass, getDetailRef());
		// desk is null when the panel is not inside an IUIDesk.
		if (null != desk)
			desk.removePanel(getDetailRef());
		updateDisplayedObjects();
	}

	/**
	 * Rename action
	 * 
	 * @param ae
	 */
	public void methodActionRename(ActionEvent ae) {
		// The user held by allObjects can't be renamed.
		if (this instanceof GUIUser
				&& IUI.getIUIFrame().allObjects.getUser().getIdent().equals(
						this.toString())) {
			JOptionPane.showMessageDialog(MainPanel.getFrame(), Res.getIntl(
					IUI.ihmBundle, "imNoRenameAdmin"));
			return;
		}
		String labelGo = (String) JOptionPane.showInputDialog(MainPanel
				.getFrame(), Res.getIntl(IUI.ihmBundle, "imRename", this
				.toString()), Res.getIntl(IUI.ihmBundle, "fmFilterTitle"),
				JOptionPane.QUESTION_MESSAGE, null, null, this.toString());
		if (labelGo == null)
			return;
		else
			labelGo = labelGo.trim();

		if (labelGo.equals(""))
			return;
		// The title and the name field change only if the rename was accepted; getDetailPanel
		// builds the panel first if needed.
		boolean renamed = IUI.getIUIFrame().allObjects.rename(bpo_, labelGo);
		if (renamed) {
			getDetailPanel().updateTitle();
			getDetailRef().setNameField(labelGo);
		}
	}

	/**
	 * Asks the user to confirm the deletion.
	 * 
	 * @return true if the deletion is confirmed
	 */
	public boolean delete() {
		int l = JOptionPane.showConfirmDialog(MainPanel.getFrame(), Res
				.getIntl(IUI.ihmBundle, "imDeleteObject", this.toString()), Res
				.getIntl(IUI.ihmBundle, "imWarning", this.toString()),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null);
		if (l != JOptionPane.OK_OPTION)
			return false;
		else
			return true;
	}

	public abstract void updateDisplayedObjects();

	/**
	 * Removes the references to this object from the linked objects.
	 * 
	 * @param o
	 */
	public abstract void deleteReferencesInLinkedObjects(AllObjects o);

	public Action[] getAllAction() {
		// Fixed order: delete, copy, reinit, rename.
		Action[] tmpA = new Action[4];
		tmpA[0] = actionDelete;
		tmpA[1] = actionCopy;
		tmpA[2] = actionReinit;
		tmpA[3] = actionRename;
		return tmpA;
	}

	public int getActionCount() {
		return IUI.getIUIFrame().getActionCount();
	}

	// -----------------------------------------------------------------------------------
	// private methods
	// -----------------------------------------------------------------------------------

	/**
	 * Reimplementation of clone() which takes into account that Vector are not cloned by
	 * Object.clone(). (Actually, the object is shallow cloned, but its Vector become references to
	 * the object's initial Vectors which is not what we want.)
	 */
	private BasicParmObject cloneBasicParmObject(BasicParmObject bpo) {
		// get the clone
		BasicParmObject clone = (BasicParmObject) bpo.clone();

		// each member of type Vector gets its own copy in the clone
		for (Enumeration e = clone.getFieldsNames(); e.hasMoreElements();) {
			String fieldName = (String) e.nextElement();

			// The value is read from the source, so each Vector field in the clone gets its own
			// shallow copy; the elements themselves are still shared.
			Object value = bpo.getVariable(fieldName);

			if (value instanceof Vector)
				clone.setVariable(fieldName, (((Vector) value).clone()));
		}

		return clone;
	}
	/**
	 * Cache filled on first use by methodActionDelete.
	 */
	static Class iuiDeskClass;
 	
	static Class classForName(String className) {

		try {

			return Class.forName(className);

		}

		catch (ClassNotFoundException e) {

			// A missing class is rethrown as an Error, so callers need no checked-exception
			// handling.
			throw new NoClassDefFoundError(e.getMessage());

		}

	}

}
