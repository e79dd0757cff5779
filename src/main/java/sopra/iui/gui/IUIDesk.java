package sopra.iui.gui;

import com.quavovel.commongui.SuperAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.DesktopManager;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import sopra.atljava.util.Res;
import sopra.iui.IUI;
import sopra.iui.gui.util.IUITreeNode;
import sopra.iui.gui.util.IconLoader;
import sopra.iui.gui.util.MenuDescriptor;
import sopra.iui.gui.view.GUIBatch;
import sopra.iui.gui.view.GUIFilterLog;
import sopra.iui.gui.view.GUIFilterXfer;
import sopra.iui.gui.view.GUIGroup;
import sopra.iui.gui.view.GUIGroupMonitor;
import sopra.iui.gui.view.GUIMonitor;
import sopra.iui.gui.view.GUIObject;
import sopra.iui.gui.view.GUIProxyProfile;
import sopra.iui.gui.view.GUISSLProfile;
import sopra.iui.gui.view.GUIUser;
import sopra.iui.gui.view.IUIPanel;

/**
 * This class defines the two JComponent, the JTabbedPane and the JDesktopPane,
 * with all it's actions, all it's modes and all the listener of interface
 * needed for the working of these two kinds Jcomponent.
 * So IUIDesk contains a JTabbedPane or a JDesktopPane.
 */

public class IUIDesk extends JPanel implements TreeSelectionListener {

    /**
     * Reference to the components which will appear in the IUIDesk.
     */
    protected Vector internPanel;

    /**
     * Reference to the components which are separated of the Desk
     *
     * @see IUIPanel
     */
    protected Vector externPanel;

    /**
     * Number of IUIPanel open
     */
    protected int nbPanel;

    protected MouseAdapter popupListener;

    /**
     * Descriptor of menus "Display" of the Desk.
     *
     * @see MenuDescriptor
     */
    protected MenuDescriptor dMenu;

    /**
     * <code>false</code> while an InternalFrame is being closed by removePanel,
     * otherwise <code>true</code>
     */
    protected boolean isClosedByClick = true;

    /**
     * Define actions for the Desk's menu and toolsbar.
     */
    protected Action actionFrames;

    /**
     * Define actions for the Desk's menu and toolsbar.
     */
    protected Action actionTabs;
    
    protected Action actionVertical;
    
    protected Action actionHorizontal;
    
    protected Action actionInOut;
    
    protected Action actionCloseView;
    
    /**
     * ImageIcon used in the createPanel() for the JTabbedPane or 
     * the MDI.
     */
    private ImageIcon userIcon;
       private ImageIcon groupIcon;
    private ImageIcon xferFilterIcon;
    private ImageIcon logFilterIcon;
    private ImageIcon batchIcon=IconLoader.load("/icons/Batch.gif");
    private ImageIcon monitorIcon;
    private ImageIcon docSSLProfile;
    private ImageIcon monitorGroupIcon;
    private ImageIcon proxyIcon;
    
    /**
     * Initialisation of the attributes and the Desk's menu.
     */
    public IUIDesk(boolean hideInOut, MenuDescriptor dMenu) {

        this.userIcon=IconLoader.load("/icons/User.gif");
        this.groupIcon=IconLoader.load("/icons/Users.gif");
        this.xferFilterIcon=IconLoader.load("/icons/FilterXfer.gif");
        this.logFilterIcon=IconLoader.load("/icons/FilterLog.gif");
        this.monitorIcon=IconLoader.load("/icons/Workstation.gif");
        this.docSSLProfile = IconLoader.load("/icons/Lock.gif");
        this.monitorGroupIcon = IconLoader.load("/icons/MonitorGroup.gif");
        this.proxyIcon = IconLoader.load("/icons/Proxy.gif");
        
        // Each command string is the name of a handler method of this class that takes an
        // ActionEvent.
        this.actionFrames = SuperAction.createSuperAction(Res
                .getIntl(IUI.ihmBundle, "miFrames"), IconLoader
                .load("/icons/Frames.gif"), "frames", this);

        this.actionTabs = SuperAction.createSuperAction(Res.getIntl(
                IUI.ihmBundle, "miTabs"), IconLoader
                .load("/icons/Frame.gif"), "tabs", this);
        
        this.actionVertical= SuperAction.createSuperAction(Res.getIntl(
                IUI.ihmBundle, "miVertical"), IconLoader
                .load("/icons/SplitVertical.gif"), "vertical", this);
        
        this.actionHorizontal=SuperAction.createSuperAction(Res.getIntl(
                IUI.ihmBundle, "miHorizontal"), IconLoader
                .load("/icons/SplitHorizontal.gif"), "horizontal", this);
                
        this.actionInOut= SuperAction.createSuperAction(Res.getIntl(
                IUI.ihmBundle, "miInOut"), IconLoader
                .load("/icons/FrameOut.gif"), "inOutFrame", this);
        
        this.actionCloseView=SuperAction.createSuperAction(Res.getIntl(
                IUI.ihmBundle, "miCloseView"), IconLoader
                .load("/icons/FrameClose.gif"), "closeView", this);
       
        this.internPanel = new Vector(0);
        this.externPanel = new Vector(0);
        
        nbPanel = 0;
        this.dMenu = dMenu;

        setLayout(new BorderLayout());
        // DefaultValue.Desk picks the starting mode. tabs and frames write it back, so a Desk
        // built later starts in the mode last chosen.
        if (DefaultValue.Desk.equals(DESKTOP_PANE)) {
            // it's a DesktopPane
            add(new JDesktopPane(), BorderLayout.CENTER);
            this.deskTopBoolean=true;
        } else {
            // it's a TabbedPane
            add(new JTabbedPane(JTabbedPane.BOTTOM), BorderLayout.CENTER);
            this.deskTopBoolean=false;
            // The whole class relies on component 0 being the current view container, tabbed or
            // desktop, and checks its type to know the mode.
            JTabbedPane pane = (JTabbedPane) getComponent(0);
            pane.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {

                    // When the last tab is removed the selected component is null, and the
                    // instanceof test filters that out.
                    if (((JTabbedPane) e.getSource()).getSelectedComponent() instanceof IUIPanel) {

                        IUIPanel panel = (IUIPanel) ((JTabbedPane) e.getSource())
                                .getSelectedComponent();
                        IUITreeNode node = panel.getNode();
                        // We show on the Tree wich panel is selected
                        TreePath path = new TreePath(node.getPath());
                        JTree tree = node.getTree();
                        tree.setSelectionPath(path);

                        panelActivated(panel);
                    }
                }
            });
        }

        initMenu(hideInOut);
    }
    /**
     * Set only in the constructor, so it holds the starting mode, not the mode after tabs or
     * frames switch it.
     */
    private boolean deskTopBoolean;

    /**
     * Selects the view of the node selected in the tree.
     */
    public void valueChanged(TreeSelectionEvent e) {

        JTree tree = (JTree) e.getSource();
        IUITreeNode node = (IUITreeNode) tree.getLastSelectedPathComponent();
        // if is "null", it's because a node is deleted with the popupMenu.
        if (node == null) {
            return;
        }
        IUIPanel panel = null;
        if (node.getUserObject() instanceof IUIPanel)
            panel = (IUIPanel) node.getUserObject();
        else if (node.getUserObject() instanceof GUIObject)
            panel = ((GUIObject) node.getUserObject()).getDetailRef();

        if ((node instanceof IUITreeNode) && (panel != null)) {
            // All is good but we have to see if the panel is separated or not
            JFrame frame = (JFrame) SwingUtilities.getAncestorOfClass(
                    jFrameClass == null ? (jFrameClass = classForName("javax.swing.JFrame")) : jFrameClass, panel);
            // A panel inside a window named frameForAPanel is separated, so its window is raised
            // instead of selected in the Desk.
            if ((frame != null) && frame.getName().equals("frameForAPanel")) {
                //The panel is separated
                JFrame dialog = (JFrame) SwingUtilities.getAncestorOfClass(
                        jFrameClass == null ? (jFrameClass = classForName("javax.swing.JFrame")) : jFrameClass, panel);
                dialog.toFront();
            } else 
                setSelectedComponent(panel);
        }
        // Focus goes back to the tree after the view is raised or selected.
        node.getTree().grabFocus();
    }

    /**
     * Definition of the Desk's Menu
     *
     * @see #frames
     * @see #tabs
     * @see #vertical
     * @see #horizontal
     * @see #inOutFrame
     * @see #closeView
     */
    private void initMenu(boolean hideInOut) {

        dMenu.addMenu(Res.getIntl(IUI.ihmBundle, "mDisplay"), 0);

        actionCloseView.putValue(Action.SHORT_DESCRIPTION, Res.getIntl(IUI.ihmBundle, "ttCloseView"));
        actionVertical.putValue(Action.SHORT_DESCRIPTION, Res.getIntl(IUI.ihmBundle, "ttVertical"));
        actionHorizontal.putValue(Action.SHORT_DESCRIPTION, Res.getIntl(IUI.ihmBundle, "ttHorizontal"));
        actionTabs.putValue(Action.SHORT_DESCRIPTION, Res.getIntl(IUI.ihmBundle, "ttTabs"));
        actionFrames.putValue(Action.SHORT_DESCRIPTION, Res.getIntl(IUI.ihmBundle, "ttFrames"));
        actionInOut.putValue(Action.SHORT_DESCRIPTION, Res.getIntl(IUI.ihmBundle, "ttInOut"));

        dMenu.addAction(Res.getIntl(IUI.ihmBundle, "mDisplay"), actionVertical,
        		false, false, false);
        dMenu.addAction(Res.getIntl(IUI.ihmBundle, "mDisplay"), actionHorizontal,
        		false, false, false);
        // Tabs receives deskTopBoolean and Frames its negation, so the two switch actions always
        // get opposite flags for the current mode.
        dMenu.addAction(Res.getIntl(IUI.ihmBundle, "mDisplay"), actionTabs,
        		false, false, this.deskTopBoolean);
        dMenu.addAction(Res.getIntl(IUI.ihmBundle, "mDisplay"), actionFrames,
        		false, false, !this.deskTopBoolean);

        dMenu.addMenuSeparator(Res.getIntl(IUI.ihmBundle, "mDisplay"));

        if (!hideInOut)
            dMenu.addAction(Res.getIntl(IUI.ihmBundle, "mDisplay"), actionInOut,
        		true, false, false);

        dMenu.addAction(Res.getIntl(IUI.ihmBundle, "mDisplay"), actionCloseView,
            	true, true, false);
        
    }

    /**
     * Select the specified panel in the Desk or sets the <code>ActiveFrame</code>
     *
     * @param panel the panel to select
     * @see #panelActivated
     */
    public void setSelectedComponent(IUIPanel panel) {

        if (getComponent(0) instanceof JDesktopPane) {
            try {
                JInternalFrame internalFrame = (JInternalFrame) SwingUtilities.getAncestorOfClass( 
                        jInternalFrameClass == null ? (jInternalFrameClass = classForName("javax.swing.JInternalFrame")) : jInternalFrameClass, panel);
                // A panel not inside an internal frame, such as a separated one, is skipped.
                if (internalFrame != null)
                    internalFrame.setSelected(true);
            } catch (Exception e) {
                System.out.println("Internal Frame can't be selected");
                System.out.println("Exception " + e);
            }
        } else {
            // Select the <code>JComponent</code>
            try {

                JTabbedPane tabbedPane = (JTabbedPane) SwingUtilities.getAncestorOfClass( 
                        jTabbedPaneClass == null ? (jTabbedPaneClass = classForName("javax.swing.JTabbedPane")):jTabbedPaneClass, panel);
                // Only a panel that sits in a tabbed pane is selected. A separated panel has no
                // such ancestor and is skipped.
                if (tabbedPane != null)
                    ((JTabbedPane) this.getComponent(0)).setSelectedComponent(panel);

            } catch (Exception err) {
                System.out.println("Erreur: The panel can't be selected : "
                        + err);
            }
        }

    }
    /**
     * If the panel is not yet displayed then add it, otherwise select it.
     *
     * @param panel the panel to add if needed
     * @see #setSelectedComponent(IUIPanel panel)
     */
    public void addNoExistedPanel(IUIPanel panel) {
        // A panel already shown, in the Desk or separated, is only selected, so it never gets a
        // second frame or tab.
        if (internPanel.contains(panel) || externPanel.contains(panel)) {
            setSelectedComponent(panel);
        } else {
            addPanel(panel);
        }
    }
    
    /**
     * Inserts a Panel into the Desk
     *
     * @param panel the IUIPanel to add
     *
     * @see #setSelectedComponent
     */
    public void addPanel(IUIPanel panel) {

        // Add of the IUIPanel in Vector and the Desk
        panel.createPanel(false, dMenu);
        internPanel.addElement(panel);

        if (getComponent(0) instanceof JDesktopPane) {
            // Tiling is offered only in desktop mode, once at least one panel is there.
            dMenu.setEnabledAction(actionVertical,true);
            dMenu.setEnabledAction(actionHorizontal,true);
            JDesktopPane desk = (JDesktopPane) getComponent(0);
            JInternalFrame iFrame = new JInternalFrame(panel.getTitle(), true,
                    true, true, true);

            iFrame.setFrameIcon(getImageIcon(panel.getObject()));

            // Each new frame is offset by 25 px per panel already in the Desk. The third panel
            // opens at (50, 50).
            int position = internPanel.size() - 1;
            //To avoid that the frame falls exactly on her
            iFrame.setLocation(25 * (position), 25 * (position));

            // Panels with no preferred size fall back to 400x200.
            if (panel.getPreferredSize() != null)
                iFrame.setSize(panel.getPreferredSize());
            else
                iFrame.setSize(400, 200);

            iFrame.getContentPane().add(panel);
            iFrame.setVisible(true);
            // Closing is left to OutViewAdapter, which calls closingOfTheInternalFrame. That
            // method disposes the frame itself, so nothing disappears before the vectors and menus
            // are updated.
            iFrame.setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
            iFrame.addInternalFrameListener(new OutViewAdapter(this));
            desk.add(iFrame);
            try {
                // If the selection is vetoed, the frame simply stays unselected.
                iFrame.setSelected(true);
            } catch (PropertyVetoException e3) {
            }

        } else {
            //our desk is a JTabbedPane so we have to add 
            //the panel in a new tab
            JTabbedPane tabPane = (JTabbedPane) getComponent(0);
            tabPane.addTab(panel.getTitle(), getImageIcon(panel.getObject()),
                    panel, panel.getTitle());
            
            try {
                tabPane.setSelectedComponent(panel);
            } catch (Exception err) {
                System.out.println("Erreur: The panel can't be selected : "+ err);
            }
           
        }
        dMenu.setEnabledAction(actionCloseView,true);
        dMenu.setEnabledAction(actionInOut,true);
        // increase the number of panels open
        nbPanel++;
    }
    
    /**
     * Removes the specified panel (close it)
     *
     * @param panel the panel to remove
     *
     * @see #closeView
     */
    public void removePanel(IUIPanel panel) {
        // defind if the panel is separated or not
        JFrame frame = (JFrame) SwingUtilities.getAncestorOfClass( 
                jFrameClass==null? (jFrameClass=classForName("javax.swing.JFrame")):jFrameClass, panel);

        // A separated panel's window is only hidden, and the panel leaves externPanel.
        if ((frame != null) && frame.getName().equals("frameForAPanel")) {
            //The panel is separated
            frame.setVisible(false);
            if (externPanel.removeElement(panel))
                nbPanel--;
        } else {
            if (SwingUtilities.getAncestorOfClass( 
                    jInternalFrameClass==null?(jInternalFrameClass=classForName("javax.swing.JInternalFrame")):jInternalFrameClass, panel)!= null) {
                try {
                    // While false, closingOfTheInternalFrame leaves internPanel, the tree node and
                    // nbPanel alone if it runs during setClosed, because this method removes the
                    // panel from internPanel itself below. The flag is set back to true right
                    // after, so clicks on a frame's close box still do the full cleanup.
                    isClosedByClick = false;
                    JInternalFrame internalFrame = (JInternalFrame) SwingUtilities
                            .getAncestorOfClass( 
                                    jInternalFrameClass==null?(jInternalFrameClass=classForName("javax.swing.JInternalFrame")):jInternalFrameClass, panel);
                    internalFrame.setClosed(true);
                    isClosedByClick = true;
                } catch (Exception e) {
                    System.out.println("RemoveView : The internal Frame can't be closed");
                    System.out.println("Exception : " + e);
                }
            } else {
                // the panel is in a tabpanel
                try {
                    JTabbedPane tabbed = (JTabbedPane) SwingUtilities
                            .getAncestorOfClass( 
                                    jTabbedPaneClass==null?(jTabbedPaneClass=classForName("javax.swing.JTabbedPane")):jTabbedPaneClass, panel);
                    tabbed.remove(panel);
                } catch (Exception e) {
                }
            }
            //remove of the vector
            if (internPanel.removeElement(panel))
                nbPanel--;
        }
        // The Desk's view actions are disabled once no panel is left inside it, even if separated
        // panels remain.
        if (internPanel.size() == 0) {
            dMenu.setEnabledAction(actionInOut,false);
            dMenu.setEnabledAction(actionCloseView,false);
            dMenu.setEnabledAction(actionVertical,false);
            dMenu.setEnabledAction(actionHorizontal,false);
        }
    }

    /**
     * Listener for the action "Tabs" of the Menu
     * Sets the JDesktopPane to a JTabbedPane.
     *
     * @param a the action produced by the menu button
     * @see #frames
     * @see #tabs
     */
    public void tabs(ActionEvent a) {
        if (getComponent(0) instanceof JDesktopPane) {
            // The panel count is taken before the old pane is dropped. Every panel in internPanel
            // then gets a tab in the new pane.
            int nbViewOpen = internPanel.size();
            JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.BOTTOM);

            // The old pane is removed before the new one is added, so the new pane becomes
            // component 0.
            remove(getComponent(0));

            DefaultValue.Desk = TABBED_PANE;

            add(tabbedPane, BorderLayout.CENTER);

            tabbedPane.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    if (((JTabbedPane) e.getSource()).getSelectedComponent() instanceof IUIPanel) {
                        IUIPanel panel = (IUIPanel) ((JTabbedPane) e
                                .getSource()).getSelectedComponent();
                        IUITreeNode node = panel.getNode();
                        JTree tree = node.getTree();
                        // Show the panel selected in the TreeNodes
                        TreePath path = new TreePath(node.getPath());
                        tree.setSelectionPath(path);
                        panelActivated(panel);
                    }
                }
            });

            dMenu.setEnabledAction(actionFrames,true);
            dMenu.setEnabledAction(actionTabs,false);
            // Tiling has no meaning for tabs, so it is disabled in this mode.
            dMenu.setEnabledAction(actionVertical,false);
            dMenu.setEnabledAction(actionHorizontal,false);
            for (int i = 0; i < nbViewOpen; i++) {
                // Add all panels
                IUIPanel panel = (IUIPanel) internPanel.elementAt(i);
                tabbedPane.addTab(panel.getTitle(), getImageIcon(panel.getObject()), panel, panel.getTitle());

            }
            
        }
    }

    /**
     * Listener for the action "Frames" of the Menu
     * Sets the JTabbedPane to a JDesktopPane.
     *
     * @param a the action produced by the menu button
     * @see #frames
     * @see #tabs
     */
    public void frames(ActionEvent a) {
        if (getComponent(0) instanceof JTabbedPane) {
        	//Configuration of menus 
            dMenu.setEnabledAction(actionTabs,true);
            dMenu.setEnabledAction(actionFrames,false);
            // Tiling is enabled only when there are frames to tile.
            if (internPanel.size() != 0) {
                dMenu.setEnabledAction(actionVertical,true);
                dMenu.setEnabledAction(actionHorizontal,true);
            }

            int nbIFrame = internPanel.size();

            JDesktopPane desktop = new JDesktopPane();
            remove(getComponent(0));
            DefaultValue.Desk = DESKTOP_PANE;
            add(desktop, BorderLayout.CENTER);

            for (int i = 0; i < nbIFrame; i++) {
                // add a frame for all panels
                JInternalFrame iFrame = new JInternalFrame(((IUIPanel) internPanel.elementAt(i)).getTitle(),
                        true, true, true, true);
                iFrame.setFrameIcon(getImageIcon(((IUIPanel) internPanel.elementAt(i)).getObject()));
                iFrame.getContentPane().add((JPanel) internPanel.elementAt(i));
                iFrame.setVisible(true);
                if (((JPanel) internPanel.elementAt(i)).getPreferredSize() != null)
                    iFrame.setSize(((JPanel) internPanel.elementAt(i))
                            .getPreferredSize());
                else
                    iFrame.setSize(400, 200);

                iFrame.setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
                iFrame.addInternalFrameListener(new OutViewAdapter(this));
                // Frames are cascaded 25 px apart in internPanel order. The frame at index 2 goes
                // to (50, 50).
                iFrame.setLocation(25 * i, 25 * i);
                desktop.add(iFrame);
                try {
                    iFrame.setSelected(true);
                } catch (PropertyVetoException e2) {
                }

            }
        }
    }

    /**
     * 
     * @return Returns the vector of IUIPanel which are displayed in the MainFrame.
     */
    public Vector getDisplayedIUIPanels() {
        // This returns the live internPanel vector, so changes made through it change the Desk's
        // own list.
        return internPanel;
    }

    /**
     * To define what to do when a IUIPanel is newly active
     *
     * @param panel the new panel become active
     */
    protected void panelActivated(IUIPanel panel) {
    }

    /**
     * To define what to do when a IUIPanel is not active anymore
     *
     * @param panel the panel that is no longer active
     */
    protected void panelDeactivated(IUIPanel panel) {
    }

    /**
     * Define what happens when the frame is closing.
     *
     * @param iFrame the <code> JInternalFrame</code> which is closing
     * @see OutViewAdapter
     */
    protected void closingOfTheInternalFrame(JInternalFrame iFrame) {

        // The first child of the content pane is the panel, as it was added in addPanel, frames
        // and windowClosed.
        IUIPanel panel = (IUIPanel) iFrame.getContentPane().getComponent(0);
        IUITreeNode node = panel.getNode();

        // Only a close started from the frame itself removes the panel from internPanel and drops
        // its tree node. When removePanel drives the close, it clears this flag and does the
        // removal itself. The panel must then be in internPanel, since its index is passed
        // straight to remove.
        if (isClosedByClick) {
		    internPanel.remove(internPanel.indexOf(panel));
            node.removeNodeOnly();	
            nbPanel--;
        }
        
        // Called with null, closeView only refreshes the menu state.
        closeView(null);
        // Because the close operation is DO_NOTHING_ON_CLOSE, the frame is disposed here.
        iFrame.dispose();
    }
    
    /**
     * Arranges all the frames vertical if the Desk is a JDesktop.
     * 
     * @param a the action produced by the menu button
     */
    public void vertical(ActionEvent a) {
        if (getComponent(0) instanceof JDesktopPane) {
            
            JDesktopPane desk = (JDesktopPane) getComponent(0);
            JInternalFrame[] frames= desk.getAllFrames();
            DesktopManager m=desk.getDesktopManager();
            int x=0;
            for (int i=0;i<frames.length;i++) {
                // Maximizing first makes each frame as wide as the desktop, so the width divided
                // by the frame count is one column. With 3 frames on a 900 px desktop, each gets
                // 300 px at x = 0, 300 and 600.
                m.maximizeFrame(frames[i]);
                m.beginResizingFrame(frames[i],0);
                m.resizeFrame(frames[i],x,0,frames[i].getWidth()/frames.length,frames[i].getHeight());
                m.endResizingFrame(frames[i]);
                x+=frames[i].getWidth();
            }
        }
    }
    
    /**
     * Arranges all the frames horizontal if the Desk is a JDesktop.
     * 
     * @param a the action produced by the menu button
     */
    public void horizontal(ActionEvent a) {
        if (getComponent(0) instanceof JDesktopPane) {
            
            JDesktopPane desk = (JDesktopPane) getComponent(0);
            JInternalFrame[] frames= desk.getAllFrames();
            DesktopManager m=desk.getDesktopManager();
            int y=0;
            for (int i=0;i<frames.length;i++) {
                // Same scheme as vertical but in rows. With 4 frames on an 800 px high desktop,
                // each gets 200 px at y = 0, 200, 400 and 600.
                m.maximizeFrame(frames[i]);
                m.beginResizingFrame(frames[i],0);
                m.resizeFrame(frames[i],0,y,frames[i].getWidth(),frames[i].getHeight()/frames.length);
                m.endResizingFrame(frames[i]);
                y+=frames[i].getHeight();
            }
        }
    }
    
    /**
     * @return the selected internal frame whithem there is a IUIPanel
     *
     * @see #closeView
     */
    public JInternalFrame getSelectedIFrame(){
        
        // Only valid in desktop mode, because component 0 is cast to JDesktopPane. The callers
        // check the mode first. Returns null when no frame is selected.
        JDesktopPane desk = (JDesktopPane) getComponent(0);
        JInternalFrame[] frames= desk.getAllFrames();
        for (int i=0;i<frames.length;i++)
            if (frames[i].isSelected())
                return frames[i];
        return null;
    }

    /**
     * Closes the selected view
     * (if the Desk is JTabbedPane, closes the selected tab)
     * @param a the action produced by the menu button
     */
    public void closeView(ActionEvent a) {

        IUIPanel panel = null;
        
        // A non-null event comes from the menu and removes the selected panel's node. A null event
        // only updates the menu state.
        if (a != null) {
            //Listener
            panel = getSelectedPanel();
            if (panel != null)
                panel.getNode().removeNode(null);
        }
        // With the Desk empty, the actions that need a panel in it are disabled.
        if (internPanel.size() == 0) {
            dMenu.setEnabledAction(actionInOut,false);
            dMenu.setEnabledAction(actionCloseView,false);
            dMenu.setEnabledAction(actionVertical,false);
            dMenu.setEnabledAction(actionHorizontal,false);
        }
    }
    
    /**
     * Separate or put in the Desk the selected component.
     * 
     * @param a the action produced by the menu button
     * @see #tabs
     * @see #vertical
     * @see #horizontal
     */
    public void inOutFrame(ActionEvent a) {

        IUIPanel panel = null;
        if (getComponent(0) instanceof JTabbedPane) {
            // You want to separate the Frame
            panel = (IUIPanel) ((JTabbedPane) getComponent(0)).getSelectedComponent();
            if (panel != null) {
                // We delete the JComponent
                JTabbedPane tabPane = (JTabbedPane) getComponent(0);
                if (internPanel.size() > 1) {
	                    // If the tab is selected, we select an other
	                    // or the first tab is selected and there is one more
	                    // or other tab is selected
	                    int i = (tabPane.getSelectedIndex() == 0) ? 1 : 0;
	                    tabPane.setSelectedIndex(i);
	                    tabPane.validate();
				}
                tabPane.remove(panel);
                internPanel.removeElement(panel);
                externPanel.addElement(panel);
                
                // When the last tab has been moved out, switching to frames and back replaces the
                // pane with a fresh, empty JTabbedPane with its change listener attached.
                if (internPanel.size() == 0) {
                    frames(null);
                    tabs(null);
                }   
            }
        } else {
            // We want to separate an internal Frame
            JInternalFrame iFrame = getSelectedIFrame();
            panel=null;
            if (iFrame != null) {
                panel = (IUIPanel) ((JPanel) iFrame.getContentPane()).getComponent(0);
                ((JDesktopPane) getComponent(0)).getDesktopManager()
                        .closeFrame(iFrame);
                externPanel.addElement(panel);
                internPanel.removeElement(panel);
            }	
        }
        if (panel!=null){
	        // So we put the panel in a separated frame
	        JFrame separatedFrame = new JFrame(panel.getTitle());
	        // Disposing, rather than hiding, is what makes windowClosed fire, so OutDialogAdapter
	        // can put the panel back into the Desk.
	        separatedFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	        
	        // In separated mode the panel is built with no desk menu.
	        panel.createPanel(true, null);
	        // The object's type must be one getImageIcon maps to an icon, because getImage is
	        // called on the result.
	        separatedFrame.setIconImage(getImageIcon(panel.getObject()).getImage());
	        // This name is the marker valueChanged and removePanel test to tell a separated
	        // panel's window from any other JFrame ancestor.
	        separatedFrame.setName("frameForAPanel");
	        separatedFrame.setContentPane(panel);
	        // The separated window keeps the size the panel had inside the Desk.
	        separatedFrame.setSize(panel.getSize());
	        // To be centered on the screen
	        Dimension dim = separatedFrame.getToolkit().getScreenSize();
	        // Centres the window. On a 1280x1024 screen a 600x400 window goes to (340, 312).
	        int x = (int) (dim.getWidth() / 2) - (separatedFrame.getWidth() / 2);
	        int y = (int) (dim.getHeight() / 2) - (separatedFrame.getHeight() / 2);
	        separatedFrame.setLocation(new Point(x, y));
	        separatedFrame.setVisible(true);
	        
	        separatedFrame.addWindowListener(new OutDialogAdapter(this));
        }
        if (internPanel.size() == 0) {
            dMenu.setEnabledAction(actionInOut,false);
            dMenu.setEnabledAction(actionVertical,false);
            dMenu.setEnabledAction(actionHorizontal,false);
        }
    }
    
    /**
     * @return Returns the actual selected IUIPanel
     */
    public IUIPanel getSelectedPanel() {
        
        IUIPanel panel = null;
        
        if (getComponent(0) instanceof JTabbedPane) {
            panel = (IUIPanel) ((JTabbedPane) getComponent(0)).getSelectedComponent();
        } else {
            JInternalFrame iFrame = getSelectedIFrame();
            if (iFrame != null)
                panel = (IUIPanel) ((JPanel) iFrame.getContentPane()).getComponent(0);
        }
        
        return panel;
    }
     
     /**
     * Gets the icon corresponding the argument
     * 
     * @param object the object to return the icon for
     */
    private ImageIcon getImageIcon(GUIObject object) {
        
        // The first matching type wins. Any other type, or null, gives no icon.
        if      (object instanceof GUIUser) return userIcon;
        else if (object instanceof GUIGroup) return groupIcon;
        else if (object instanceof GUIMonitor) return monitorIcon;
        else if (object instanceof GUIGroupMonitor) return monitorGroupIcon;
        else if (object instanceof GUIFilterLog) return logFilterIcon;
        else if (object instanceof GUIFilterXfer) return xferFilterIcon;
        else if (object instanceof GUIBatch) return batchIcon;
        else if (object instanceof GUISSLProfile) return docSSLProfile;
        else if (object instanceof GUIProxyProfile) return proxyIcon;
        else return null;
    }
    
    // ===============================================================================
    // SUBCLASSES
    
    /**
     * Listen to internal frames 
     * @see #closingOfTheInternalFrame
     */
    protected static class OutViewAdapter extends InternalFrameAdapter {
        
        private final IUIDesk desk;
        
        protected OutViewAdapter(IUIDesk desk) {
            this.desk=desk;
        };
        
        /**
         * Closes and delete the view of the window that is closing.
         * 
         * @param e the internalFrame which is closing
         * @see InternalFrameAdapter#internalFrameClosing
         */
        public void internalFrameClosing(InternalFrameEvent e) {
           JInternalFrame frame=(JInternalFrame)e.getSource();
           desk.closingOfTheInternalFrame(frame);
        }
            
        /**
         * When the window is activited, we show on the tree who is selected
         * @see InternalFrameAdapter#internalFrameActivated
         */
        public void internalFrameActivated(InternalFrameEvent e) {
            JInternalFrame frame = (JInternalFrame) e.getSource();
            IUIPanel panel = (IUIPanel) frame.getContentPane()
                    .getComponent(0);
            IUITreeNode node = panel.getNode();
            // A panel without a tree node has nothing to show in the tree.
            if (node==null)
                return;
            
            TreePath path = new TreePath(node.getPath());
            JTree tree = node.getTree();
            tree.scrollPathToVisible(path);
            tree.setSelectionPath(path);
            desk.panelActivated(panel);
            
        }
        
        /**
         * When the window is no longer activited
         * @see InternalFrameAdapter#internalFrameDeactivated
         */
        public void internalFrameDeactivated(InternalFrameEvent e) {
            IUIPanel panel = (IUIPanel) ((JInternalFrame) e.getSource())
                    .getContentPane().getComponent(0);
            if (panel!=null)
                desk.panelDeactivated(panel);
        }
        
        /**
         * When the window is minimize
         * @see InternalFrameAdapter#internalFrameIconified
         */
        public void internalFrameIconified(InternalFrameEvent e) {
            // Minimizing a frame is reported the same way as deactivating it.
            internalFrameDeactivated(e);
        }
        
    }
    
    
    /**
     * Listen to a separated view.
     * Delete the window and re-sets all the variable and views.
     */
    private static class OutDialogAdapter extends WindowAdapter {
        
        private final IUIDesk desk;
        
        private OutDialogAdapter(IUIDesk desk){
            this.desk=desk;
        }
        
        /**
         * Puts the panel of the closed frame back in the Desk.
         */
        public void windowClosed(WindowEvent e) {
            // With no separated panels recorded there is nothing to restore.
            if (desk.externPanel.size() == 0)
                return;
            
            // The separated window's content pane is the panel itself, set by inOutFrame, so the
            // cast gives the panel back.
            IUIPanel panel = (IUIPanel) ((JFrame) e.getSource()).getContentPane();
            //va nous permettre de faire un refresh et d'avoir le bon arbre à afficher
            panel.createPanel(false, desk.dMenu);
            // insert the panel in the main Desk,
            desk.internPanel.addElement(panel);
            //and delete it form the separated frame
            desk.externPanel.remove(desk.externPanel.indexOf(panel));
    
            //Enable the menu's buttons
            desk.dMenu.setEnabledAction(desk.actionInOut,true);
            desk.dMenu.setEnabledAction(desk.actionCloseView,true);
            desk.dMenu.setEnabledAction(desk.actionVertical,true);
            desk.dMenu.setEnabledAction(desk.actionHorizontal,true);
    
            if (desk.getComponent(0) instanceof JDesktopPane) {
                //We add the panel to its JInternalFrame and it's the desk
                JInternalFrame iFrame = new JInternalFrame(panel.getTitle(),
                        true, true, true, true);
                iFrame.setFrameIcon(desk.getImageIcon(panel.getObject()));
                iFrame.getContentPane().add(panel);
                iFrame.setVisible(true);
    
                if (panel.getPreferredSize() != null)
                    iFrame.setSize(panel.getPreferredSize());
                else
                    iFrame.setSize(400, 200);
    
                iFrame.setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
                iFrame.addInternalFrameListener(new OutViewAdapter(desk));
                // A restored frame goes to the top-left corner instead of the cascade position
                // used by addPanel.
                iFrame.setLocation(0, 0);
                ((JDesktopPane) desk.getComponent(0)).add(iFrame);
                try {
                    iFrame.setSelected(true);
                } catch (PropertyVetoException e3) {
                }
    
            } else {
                ((JTabbedPane) desk.getComponent(0)).addTab(panel.getTitle(),
                        desk.getImageIcon(panel.getObject()), panel, panel.getTitle());
            }
        }
    }
    
    /**
     * To obtain the class with the corresponding name
     * to avoid writing several times javax.swing. ... . 
     *
     * @param          classname corresponds to the name of the class to instantiate.
     * @returns        the class to instantiate
     * @exception      NoClassDefFoundError if there was no class the corresponding name
     */
    static Class classForName(String classname){
        try {
            return Class.forName(classname);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    /**
     * Contains the key for the <code>DefaultValue</code>, defining the Desk's type.
     */
    private static final String TABBED_PANE="TABBED_PANE";
    
    /**
     * Contains the key for the <code>DefaultValue</code>, defining the Desk's type.
     */
    private static final String DESKTOP_PANE="DESKTOP_PANE";
    
    /**
     * These cached classes are filled lazily on first use by the ancestor lookups.
     */
    private static Class jFrameClass;
    private static Class jInternalFrameClass;
    private static Class jTabbedPaneClass;
}
