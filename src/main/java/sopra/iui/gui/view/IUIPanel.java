package sopra.iui.gui.view;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import sopra.atljava.util.Res;
import sopra.iui.IUI;
import sopra.iui.gui.util.IUITreeModel;
import sopra.iui.gui.util.IUITreeNode;
import sopra.iui.gui.util.MenuDescriptor;

/**
 * Base panel for one GUIObject. Subclasses set infoPanel, and optionally dMenu, before createPanel
 * lays them out above a mini status bar.
 */
public class IUIPanel extends JPanel
{
	String title;
	IUITreeNode node;
	MenuDescriptor dMenu;
	JComponent infoPanel;
	protected GUIObject object;
	private boolean isInitialized = false;

	// mini status bar shown at the bottom of the panel

	 protected  JPanel miniStatusBar = new JPanel();
	 protected  JLabel miniStatusBarLeftText= new JLabel(" ");
	 protected  JLabel miniStatusBarRightText= new JLabel(" ");
	 protected  CompoundBorder border =  new CompoundBorder( new EmptyBorder(10,10,10,10), new EtchedBorder() );
	 protected CompoundBorder borderCreu=	new CompoundBorder( new EmptyBorder(10,10,10,10), new EtchedBorder() );


	/**
	 *Constructor for the IUIPanel object
	 *
	 *@param  o  the displayed object
	 */
	public IUIPanel(GUIObject o)
	{
		this.object = o;
		this.title = new String();
	}


	/**
	 *Builds the panel content around the info panel
	 *
	 *@param  addMenu  true to add the menu bar and tool bar
	 *@param  menu     unused
	 */
	public void createPanel(boolean addMenu, MenuDescriptor menu)
	{
		// Marked initialized even when infoPanel is null and nothing is built.
		isInitialized = true;
		if (infoPanel == null) return;

		JPanel p = new JPanel();
		// Clearing first lets a second call rebuild the layout instead of stacking components.
		removeAll();
		setLayout(new BorderLayout());

	    // The menu bar sits at the top of this panel; the tool bar sits above infoPanel inside an
	    // inner panel.
	    if (addMenu && dMenu != null)
		{
			p.setLayout(new BorderLayout());
			this.add(dMenu.createMenuBar(), BorderLayout.NORTH);
			p.add(dMenu.createToolBar(), BorderLayout.NORTH);
			p.add(infoPanel, BorderLayout.CENTER);
			this.add(p, BorderLayout.CENTER);
		}
		else
			this.add(infoPanel, BorderLayout.CENTER);

		/* panel status bar */
		miniStatusBar.setLayout(new BorderLayout());
		miniStatusBar.add(miniStatusBarLeftText,  BorderLayout.WEST);
		miniStatusBar.add(miniStatusBarRightText, BorderLayout.EAST);
		 this.add(miniStatusBar,BorderLayout.SOUTH);
	}


	/**
	 *Gets the menuDescriptor attribute of the IUIPanel object
	 *
	 *@return    The menuDescriptor value
	 */
	public MenuDescriptor getMenuDescriptor()
	{
		return dMenu;
	}

	/**
	 * update the panel status bar
	 * @param : a boolean, true if at least one of the displayed object
	 * is modified
	 */
	public void setStatusBarRightText(boolean status)
	{
		if(status)
			miniStatusBarRightText.setText(Res.getIntl(IUI.ihmBundle,"imModify"));
		else
			miniStatusBarRightText.setText("");
	}

	/**
	 *Gets the title, prefixed with the object identifier
	 *
	 *@return    The title value
	 */
	public String getTitle()
	{

		// title starts empty, so by default this is just object.toString(). updateTitle builds the
		// same string.
		return object.toString()+title;

	}


	/**
	 *Reloads the tree node and updates the title of the enclosing tab or window
	 */
	public void updateTitle()
	{
		// Reloading the node refreshes its label in the tree.
		if (node != null)
			((IUITreeModel)node.getTree().getModel()).reload(node);

		// The nearest JTabbedPane is tried first, then JInternalFrame, then JFrame, and only the
		// first one found is updated. If this panel is not itself a tab of that pane,
		// indexOfComponent gives -1 and no title changes.
		JTabbedPane tp = (JTabbedPane)SwingUtilities.getAncestorOfClass(
			tabbedPaneClass == null ? (tabbedPaneClass = classForName("javax.swing.JTabbedPane")) : tabbedPaneClass, this);
		if (tp != null)
		{
			int i = tp.indexOfComponent(this);
			if (i >= 0)
				tp.setTitleAt(i, object.toString() + title);
		}
		else
		{
			JInternalFrame window = (JInternalFrame)SwingUtilities.getAncestorOfClass(
				internalFrameClass == null ? (internalFrameClass = classForName("javax.swing.JInternalFrame")) : internalFrameClass, this);
			if (window != null)
			{
				window.setTitle(object.toString() + title);
			}
			else
			{
				JFrame frame = (JFrame)SwingUtilities.getAncestorOfClass(
					frameClass == null ? (frameClass = classForName("javax.swing.JFrame")) : frameClass, this);
				if (frame != null)
					frame.setTitle(object.toString() + title);
			}
		}
	}


	/**
	 *Gets the object attribute of the IUIPanel object
	 *
	 *@return    The object value
	 */
	public GUIObject getObject()
	{
		return object;
	}


	/**
	 *Sets the node attribute of the IUIPanel object
	 *
	 *@param  n  The new node value
	 */
	public void setNode(IUITreeNode n)
	{
		this.node = n;
	}


	/**
	 *Gets the node attribute of the IUIPanel object
	 *
	 *@return    The node value
	 */
	public IUITreeNode getNode()
	{
		return node;
	}


	/**
	 *Gets the panel attribute of the IUIPanel object
	 *
	 *@return    The panel value
	 */
	public JComponent getPanel()
	{
		return (infoPanel == null) ? null : this;
	}


	public boolean isInitialized(){

	return isInitialized;

	}


	/**
	 * Class objects looked up once by name and cached.
	 */
	static Class tabbedPaneClass;
	static Class internalFrameClass;
	static Class frameClass;

	static Class classForName(String s)
	{
		Class clazz;
		try
		{
			clazz = Class.forName(s);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
		return clazz;
	}

}
