package sopra.iui.gui.view;

import com.quavovel.commongui.GridPlacement;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableModel;

import sopra.atljava.config.BasicParmObject;
import sopra.atljava.util.Res;
import sopra.iui.IUI;
import sopra.iui.gui.util.IUITreeModel;

/**
 *This class is the superclass of all classes which correspond to the editing panel on
 * the right side of the MainFrame window (do not confuse with the navigation tree).
 * It contains a tabbed pane so all its subclasses can be composed of many panels.
 * This class provides standard design for all editing panels : a panel with the name
 * of the element at the top and a comment field right under.
 *@see	GUIObject
 */
public class Details extends IUIPanel implements KeyListener {

	int test=0;
	/**
	 *@serial	Boolean which is false when the layout owner doesn't have a "write" right
	 * on the settings file.
	 */
	protected boolean enabled;
	/**
	 *@serial	Blank JLabel.
	 */
	protected JLabel				newLineL	= new JLabel(" ");
	/**
	*@serial	A tabbed pane which contains the panels specific to the selected element.
	*See also {@link #createPanel createPanel}, {@link #accessPanel accessPanel} and the
	*implementations in the subclasses.
	*/
	protected JTabbedPane			tabbedPane	= new JTabbedPane();
	/**
	 *@serial	The generic panel created in the createPanel method, with the
	 * identifier at the top and the comment right under.
	 */
	protected JPanel				head		= new JPanel();
	/**
	 *@serial	Used for the grid bag layout.
	 */
	GridPlacement				gpHead;
	/**
	 *@serial	JLabel corresponding to the identifier label.
	 */
	protected JLabel				nameL		= new JLabel(Res.getIntl(IUI.ihmBundle, "dfName"));
	/**
	 *@serial	JTextField corresponding to the identifier field.
	 */
	protected JTextField			name		= new JTextField();
	/**
	 *@serial	JLabel corresponding to the comment label.
	 */
	protected JLabel				commentL	= new JLabel(Res.getIntl(IUI.ihmBundle, "dfComment"));
	/**
	 *@serial	JTextField corresponding to the comment field.
	 */
	protected JTextField			comment		= new JTextField();
	/**
	 *@serial	State text for modifications that have not been saved yet.
	 */
	private String					modif;
	/**
	 *@serial	State text for saved modifications.
	 */
	private String					save;
	/**
	 *@serial	EtchedBorder used by the object.
	 */
	protected EtchedBorder			border		= new EtchedBorder();
	/**
	 *@serial	EtchedBorder used by the object.
	 */
	protected EtchedBorder			borderCreu	= new EtchedBorder();
	/**
	 *@serial	Current object (used to call some methods).
	 */
	protected BasicParmObject		bpotmp;
	static Class class$javax$swing$JSplitPane;
	static Class class$javax$swing$JFrame;

	/**
	 * The details panel is created.
	 */
	public Details(GUIObject object, boolean enabled) {
		super(object);
		modif = Res.getIntl(IUI.ihmBundle, "dfStateModify");
		save = Res.getIntl(IUI.ihmBundle, "dfStateSave");
		this.enabled = enabled;
	}

	/**
	 * Creates the generic panel, with the identifier at the top and the comment right under,
	 * above the tabbed pane.
	 */
	public void createPanel() {
		getInsets();

		setLayout(new BorderLayout());

		gpHead = new GridPlacement(head);
		gpHead.add(nameL, "0,0,false,N,W,1,1");
		gpHead.add(name, "1,0,true,H,W,1,1");
		gpHead.add(commentL, "0,1,false,N,W,1,1");
		gpHead.add(comment, "1,1,true,H,W,1,1");

		// The name stays read-only unless setNameEnabled is called. The comment is editable only
		// with write rights.
		name.setEnabled(false);
		comment.setEnabled(enabled);

		// The name and comment panel is added at the top of a wide panel, above the
		// tabbed pane. So the name field corresponds to all tabs.

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());

		panel.add(head, "North");

		panel.add(tabbedPane, "Center");

		// a scrollPane (for very low resolutions, or very small windows or very big subpanels)
		infoPanel = new JScrollPane(panel);

		super.createPanel(false, null);
	}

	/**
	 * Sets the enabled field of the name edit field.
	 */
	public void setNameEnabled(boolean b) {
		name.setEnabled(b);
	}

	/**
	 * Adds useful listener to the panel elements.
	 */
	public void setListeners() {
		name.addKeyListener(this);
		comment.addKeyListener(this);

	}

	/**
	 * Returns the access JPanel.
	 * This method is redefined in the subclasses.
	 */ 
	public JPanel accessPanel() {
		return new JPanel();
	}

	/**
	 * Sets the fields of the panel with the object properties.
	 */
	public void setAllFields() {
		name.setText(object.getBasicParamObject().getIdent());
		comment.setText(object.getBasicParamObject().getLabel());
	}

	public void setNameField(String name)
	{
		this.name.setText(name);
	}

	/**
	* Saves the modifications into the object.
	*/
	public boolean saveAllFields() {
		// Only the comment is written back; the name field is never copied into the object.
		object.getBasicParamObject().setLabel(comment.getText());
		// reflect the modifications on the navigation tree
		if (node != null) {
			((IUITreeModel)node.getTree().getModel()).nodeChanged(node);
		}

		// Flags the frame as having unsaved changes. This method always returns true; subclasses
		// combine that with their own result.
		IUI.getIUIFrame().saved = false;

		return true;
	}

	/**
	 * Manage the actions when the layout owner press a key.
	 */
	public void keyPressed(KeyEvent evt) {
    	// Keys that produce no character (arrows, modifiers, function keys) report CHAR_UNDEFINED,
    	// so they never signal a pending change.
    	if (evt.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {		// for all other keys
			needSave(evt);
    	}
	}
	public void keyReleased(KeyEvent evt) {
	}
	public void keyTyped(KeyEvent evt) {
	}

	public void needSave(EventObject evt) {
		if (!object.getNeedSaveOnDisk()) {
			// Marks pending changes only when the object is not already flagged for saving on
			// disk. It repaints the left side of the enclosing split pane so the navigation side
			// shows the change. Nothing is repainted when the panel has no JSplitPane ancestor.
			// The Class is looked up once and cached in the static field.
			JSplitPane splitPane4Tree = (JSplitPane) SwingUtilities
				.getAncestorOfClass(
					(class$javax$swing$JSplitPane == null
						? (class$javax$swing$JSplitPane =
							class$("javax.swing.JSplitPane"))
						: class$javax$swing$JSplitPane),
					this);
			if (null != splitPane4Tree) {
				splitPane4Tree.getLeftComponent().repaint();
			}
		}
	}

	public void reinit() {
		}

	/**
	 * Adds a mouse listener to the panel and its tabbed pane.
	 */
	public void addMouseListener(MouseListener ml) {
		// The listener is also added to the tabbed pane, because clicks on the tabs reach the
		// tabbed pane, not this panel.
		super.addMouseListener(ml);
		tabbedPane.addMouseListener(ml);
	}

	/**
	 * Shows the errors of the current object in an error dialog
	 */
	protected void errorsDialogForBPO(String ctxMessage) {
			// bpotmp must be set by the subclass before this is called. An empty error vector
			// shows no dialog. Each error is put on its own line after the context text: "Save
			// failed" with errors a and b gives "Save failed\na\nb".
			Vector error = bpotmp.getErrorStringsVector();
			String errorString = new String();
			
			if (error.size() == 0) return;
			for (int i = 0; i < error.size(); i++) {
				errorString += "\n" + error.get(i);
			}
			JOptionPane.showMessageDialog(
				SwingUtilities.getAncestorOfClass(
					(class$javax$swing$JFrame == null
						? (class$javax$swing$JFrame =
							class$("javax.swing.JFrame"))
						: class$javax$swing$JFrame),
					head),
				ctxMessage + errorString,
				Res.getIntl(IUI.ihmBundle, "emError"),
				JOptionPane.ERROR_MESSAGE);
	}

	// Loads a class by name
	static Class class$(String className)
	{
		// Turns the checked ClassNotFoundException into an unchecked error, so this can be called
		// inside expressions.
		try {
			return (Class.forName(className));
		}
		catch (ClassNotFoundException t) {
			throw new NoClassDefFoundError(t.getMessage());
		}
	}

	/**
	 * A table that reports a committed cell edit to its owner, so edits count as pending changes
	 * just like keystrokes in the text fields.
	 */
	protected static class IUIJTable extends JTable {
		private final Details owner;
		public IUIJTable(Details owner) {
			super();
			this.owner=owner;
		}
		public IUIJTable(Details owner, TableModel dm) {
			super(dm);
			this.owner=owner;
		}

		public void editingStopped(ChangeEvent e) {
			// The superclass call runs first so the edited value is already in the model when
			// needSave runs.
			super.editingStopped(e);
			owner.needSave(e);
		}
	}
	
}
