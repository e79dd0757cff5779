/*
 * Builds and runs an administrator-only configuration window: a left tabbed pane with three object
 * trees and a search tab, beside a detail desk (viewPane) on the right. init must run before
 * createMainPanel, because createMainPanel uses the labels, form fields, search list and search
 * panel that init creates. Menu actions, tree clicks, key presses and the tab listener all end up
 * in actionPerformed, displayObject or one of the methodAction handlers. Those handlers work on
 * the object shown in the selected detail panel, or create one through the "new" dialog. New
 * objects pass through addGUIObject into the matching root manager and the shared allObjects
 * container.
 */
package sopra.iui.gui.manager;

import com.quavovel.commongui.GridPlacement;
import com.quavovel.commongui.SuperAction;

import java.awt.AWTError;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import sopra.atljava.config.ReadWriteBPOContainer;
import sopra.atljava.util.Res;
import sopra.iui.IUI;
import sopra.iui.MainPanel;
import sopra.iui.admin.iui.Monitor;
import sopra.iui.admin.iui.User;
import sopra.iui.gui.IUIFrame;
import sopra.iui.gui.util.IUITreeModel;
import sopra.iui.gui.util.IUITreeNode;
import sopra.iui.gui.util.IUITreeNodeDirectory;
import sopra.iui.gui.util.IUITreeNodeDirectoryBatch;
import sopra.iui.gui.util.IUITreeNodeDirectoryLog;
import sopra.iui.gui.util.IUITreeNodeDirectoryMonitor;
import sopra.iui.gui.util.IUITreeNodeDirectorySSLProfile;
import sopra.iui.gui.util.IUITreeNodeDirectoryXfer;
import sopra.iui.gui.util.IUITreeNodeFilter;
import sopra.iui.gui.util.IconLoader;
import sopra.iui.gui.util.StrMatch;
import sopra.iui.gui.view.DetailsMonitor;
import sopra.iui.gui.view.GUIBatch;
import sopra.iui.gui.view.GUIFilter;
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
import sopra.iui.gui.view.MonitorProfileCellRenderer;
import sopra.iui.help.F1Listener;

/**
 * Create a new user interface
 */
public class Manager extends IUIFrame implements ActionListener, KeyListener,MouseListener{
   
    /**
     * Localised labels loaded in init; they are the texts shown in the search and "new" combo
     * boxes, and the same strings are later compared with equals to decide which object type was
     * chosen, so each must stay distinct.
     */
    private String comboFilter;
    private String comboFilterLog; 
    private String comboFilterXfer;
    private String comboBatch; 
    private String comboMonitor;
    private String comboUser;
    private String comboMonitorGroup;
    private String comboUserGroup;
    private String comboSSLProfile;
    private String comboProxyProfile;
   
    /**
     * Localised tab titles; getSelectedTree and getSelectedRoot compare the selected tab's title
     * against these, so they must match the titles passed to addTab exactly.
     */
    private String tabUser; 
    private String tabFilter; 
    private String tabMonitor; 
    private String objectName;
    private String objectLabel;
    JPanel emptyPanel = new JPanel();

    /**
     * One root manager per tree tab, each built over the same allObjects container in
     * createMainPanel.
     */
    private RootManagerFilters rootFilters;
    private RootManagerMonitors rootMonitors;
    private RootManagerUsers rootUsers;

    private JTabbedPane tabbedPane;
   
    private JPanel filterTreePanel;
    private JTree filterTree;
    private JPanel monitorTreePanel; 
    private JTree monitorTree;
    private JPanel userTreePanel; 
    private JTree userTree;
    /**
     * Reassigned once per tree in createMainPanel, so after setup it holds the model of the user
     * tree only.
     */
    private IUITreeModel treeModel;
    private JComboBox searchObject;
    private JList searchList;
    private JLabel searchFilterL;
    private JTextField searchFilter;
    private JPanel searchPanel; 

    /**
     * Shared by optionPanel each time actionPerformed rebuilds it for a new object type.
     */
    protected CompoundBorder border= new CompoundBorder(new EmptyBorder(0, 0, 0, 0),
						      new EtchedBorder());
    /**
     * Built lazily by createNewDialog on the first methodActionNew call; jcb and the option fields
     * below are reused across dialogs, so typed text persists between openings.
     */
    private JPanel newDialog;
    private JPanel optionPanel;
    private JComboBox jcb;
    private JLabel oNameL;
    private JTextField oName;
    private JLabel oLabelL;
    private JTextField oLabel;
    private JLabel userPasswordL;
    private JPasswordField userPassword;
    private JLabel userPasswordConfirmL;
    private JPasswordField userPasswordConfirm;
    private JLabel monitorPortL;
    private JTextField monitorPort;
    private JLabel monitorHostL;
    private JTextField monitorHost;
    private JLabel monitorProfilL;
    private JComboBox monitorProfil;
    private JLabel batchCommandL; 
    private JTextField batchCommand; 
    private JLabel proxyHostL;
    private JTextField proxyHost;
    private JLabel proxyPortL;
    private JTextField proxyPort;
    private JLabel proxyUserIdL;
    private JTextField proxyUserId;
    
    /**
     * These four are static so the static setEnabledAction can reach them; each createMainPanel
     * call replaces them, and they are null until it has run.
     */
    static private  Action actionDelete;
    static private  Action actionReinit;
    static private  Action actionRename;
    private Action actionSaveAll;
    private Action actionNew;
    static private  Action actionCopy;

    /**
     * Create a new user interface
     */
    public Manager() {
	super();
	actionNb = 4;
    }

    /**
     * Init the frame
     * @return true if ok
     */
    public boolean init(User user, ReadWriteBPOContainer allObjects) {
	// Non-admin users are rejected before super.init, so none of the frame state below is created
	// for them.
	if (!user.isAdmin())
	    return false;
	super.init(user, allObjects);

	// Every combo and tab label comes from the same bundle; these strings act both as display text
	// and as type keys in the equals chains of actionPerformed and methodActionNew.
	comboFilter = Res.getIntl(IUI.ihmBundle, "ftFilter");
	comboFilterLog = Res.getIntl(IUI.ihmBundle, "ftFilterLog");
	comboFilterXfer = Res.getIntl(IUI.ihmBundle, "ftFilterXfer");
	comboBatch  = Res.getIntl(IUI.ihmBundle, "ftBatch");
	comboMonitor = Res.getIntl(IUI.ihmBundle, "ftMonitor");
	comboUser = Res.getIntl(IUI.ihmBundle, "ftUser"); 
	comboMonitorGroup= Res.getIntl(IUI.ihmBundle, "ftMonitorGroup");
	comboUserGroup= Res.getIntl(IUI.ihmBundle, "ftUserGroup");
	comboSSLProfile = Res.getIntl(IUI.ihmBundle, "ftSSLProfile");
        comboProxyProfile = Res.getIntl(IUI.ihmBundle, "ftProxyProfile");

	tabUser = Res.getIntl(IUI.ihmBundle, "fmUser");
	tabFilter = Res.getIntl(IUI.ihmBundle, "fmFilter"); 
	tabMonitor = Res.getIntl(IUI.ihmBundle, "fmMonitor"); 
	objectName= Res.getIntl(IUI.ihmBundle, "fmName");
	objectLabel= Res.getIntl(IUI.ihmBundle, "fmLabel");

	// Search widgets are created here but laid out only later, by initSearchPanel called from
	// createMainPanel.
	searchPanel = new JPanel();
	searchList = new JList();
	searchFilterL = new JLabel(Res.getIntl(IUI.ihmBundle, "ftNamed"));
	searchFilter = new JTextField();
	
	// All option fields for every object type are created once; actionPerformed only swaps which
	// of them sit in optionPanel.
	optionPanel = new JPanel();
	oNameL = new JLabel(objectName);
	oName = new JTextField();
	oLabelL= new JLabel(objectLabel);
	oLabel= new JTextField();
	userPasswordL = new JLabel(Res.getIntl(IUI.ihmBundle, "duPassword"));
	userPassword = new JPasswordField();
	userPasswordConfirmL = new JLabel(Res.getIntl(IUI.ihmBundle, "duPasswordConfirm"));
	userPasswordConfirm = new JPasswordField();
	monitorPortL= new JLabel(Res.getIntl(IUI.ihmBundle, "fmPort"));
	monitorPort= new JTextField();
	monitorHostL= new JLabel(Res.getIntl(IUI.ihmBundle, "fmHost"));
	monitorHost= new JTextField();
	monitorProfilL= new JLabel(Res.getIntl(IUI.ihmBundle, "fmProfil"));
	// Choices come from Monitor.profiles, and methodActionNew passes the selected item's toString
	// to GUIMonitor.getNew.
	monitorProfil= new JComboBox(Monitor.profiles);
        monitorProfil.setRenderer(new MonitorProfileCellRenderer());
	batchCommandL= new JLabel(Res.getIntl(IUI.ihmBundle, "fmCommand"));
	batchCommand= new JTextField();
	proxyHostL= new JLabel(Res.getIntl(IUI.ihmBundle, "fmProxyHost"));
	proxyHost= new JTextField();
	proxyPortL= new JLabel(Res.getIntl(IUI.ihmBundle, "fmProxyPort"));
	proxyPort= new JTextField();
	proxyUserIdL= new JLabel(Res.getIntl(IUI.ihmBundle, "fmProxyUserId"));
	proxyUserId= new JTextField();

	return true;
    }
    
    /**
     * Create class-specific menu 
     */
    public void createMainPanel() {
	// Actions must exist before initMenu, which sets their tooltips and places them in menus.
	try {
	    //  Load image
	    image = IconLoader.load("/icons/LoginManager.gif");
	    // Each SuperAction is bound by method name to a public methodAction handler on this
	    // Manager, so renaming one of those methods breaks its menu entry.
	    actionRename = SuperAction.createSuperAction(Res.getIntl(IUI.ihmBundle, "miRename"), 
							 IconLoader.load("/icons/Rename.gif"),
							 "methodActionRename", this);
	    actionDelete = SuperAction.createSuperAction(Res.getIntl(IUI.ihmBundle, "miDelete"), 
							 IconLoader.load("/icons/Remove.gif"),
							 "methodActionDelete", this);
	    actionReinit = SuperAction.createSuperAction(Res.getIntl(IUI.ihmBundle, "miReinit"), 
                                                         IconLoader.load("/icons/RotCWUp.gif"),
							 "methodActionReinit", this);
	    actionSaveAll = SuperAction.createSuperAction(Res.getIntl(IUI.ihmBundle, "miSaveAll"), 
    							  IconLoader.load("/icons/SaveAll.gif"),
							  "methodActionSaveAll", this);
	    actionNew = SuperAction.createSuperAction(Res.getIntl(IUI.ihmBundle, "miNew"), 
    							  IconLoader.load("/icons/New.gif"),
							  "methodActionNew", this);
	    actionCopy= SuperAction.createSuperAction(Res.getIntl(IUI.ihmBundle, "miCopy"), 
    							  IconLoader.load("/icons/Copy.gif"),
							  "methodActionCopy", this);
	}catch (java.awt.AWTError e) {
  	    // An AWTError while loading icons is only printed, and construction carries on to
  	    // initMenu.
  	    System.out.println("Error loading image URL:" + e);
  	}

	// initMenu creates viewPane, which the trees below register as their selection listener, so
	// this call has to come before the tree setup.
	initMenu();
	rootFilters = new RootManagerFilters(allObjects);
	rootMonitors = new RootManagerMonitors(allObjects);
	rootUsers = new RootManagerUsers(allObjects);


	// Each tree comes from its root manager and gets its own IUITreeModel, a tooltip registration
	// and a ManagerRenderer before the root fills it through initTree.
	filterTree = rootFilters.getTree();
	treeModel = new IUITreeModel(filterTree, rootFilters);
	filterTree.setModel(treeModel);
	ToolTipManager.sharedInstance().registerComponent(filterTree);
	filterTree.setCellRenderer(new ManagerRenderer());

	rootFilters.initTree();
	filterTree.setRootVisible(false);
	filterTree.setShowsRootHandles(false);
	filterTree.putClientProperty("JTree.lineStyle", "Angled");
	
	// Each tree gets the same listener set: double-click display, selection into the desk,
	// Enter/Delete keys via this, right-click popup, context help, and this as mouse listener for
	// the right-click "new" shortcut.
	filterTree.addMouseListener(new TreeMouseListener(this));
	filterTree.addTreeSelectionListener(viewPane);
	filterTree.addKeyListener(this);
	filterTree.addMouseListener(new PopupAdapter(this));
	filterTree.addKeyListener(new F1ListenerTree(this));
	filterTree.addMouseListener(this);



	monitorTree = rootMonitors.getTree();
	treeModel = new IUITreeModel(monitorTree, rootMonitors);
	monitorTree.setModel(treeModel);
	ToolTipManager.sharedInstance().registerComponent(monitorTree);
	monitorTree.setCellRenderer(new ManagerRenderer());

	rootMonitors.initTree();
	monitorTree.setRootVisible(false);
	monitorTree.setShowsRootHandles(false);
	monitorTree.putClientProperty("JTree.lineStyle", "Angled");
	
	monitorTree.addMouseListener(new TreeMouseListener(this));
	monitorTree.addTreeSelectionListener(viewPane);
	monitorTree.addKeyListener(this);
	monitorTree.addMouseListener(new PopupAdapter(this));
	monitorTree.addKeyListener(new F1ListenerTree(this));
	monitorTree.addMouseListener(this);
 	

	userTree = rootUsers.getTree();
	treeModel = new IUITreeModel(userTree, rootUsers);
	userTree.setModel(treeModel);
	ToolTipManager.sharedInstance().registerComponent(userTree);
	userTree.setCellRenderer(new ManagerRenderer());

	rootUsers.initTree();
	userTree.setRootVisible(false);
	userTree.setShowsRootHandles(false);
	userTree.putClientProperty("JTree.lineStyle", "Angled");
	
	userTree.addMouseListener(new TreeMouseListener(this));
	userTree.addTreeSelectionListener(viewPane);
	userTree.addKeyListener(this);
	userTree.addMouseListener(new PopupAdapter(this));
	userTree.addKeyListener(new F1ListenerTree(this));
	userTree.addMouseListener(this);
 	

	// Each tree sits in a scroll pane inside a panel whose 100x200 minimum size limits how far the
	// split divider can squeeze it.
	filterTreePanel = new JPanel();
	filterTreePanel.setLayout(new BorderLayout());
	filterTreePanel.add(new JScrollPane(filterTree), BorderLayout.CENTER);
	filterTreePanel.setMinimumSize(new Dimension(100, 200));

	monitorTreePanel = new JPanel();
	monitorTreePanel.setLayout(new BorderLayout());
	monitorTreePanel.add(new JScrollPane(monitorTree), BorderLayout.CENTER);
	monitorTreePanel.setMinimumSize(new Dimension(100, 200));

	userTreePanel = new JPanel();
	userTreePanel.setLayout(new BorderLayout());
	userTreePanel.add(new JScrollPane(userTree), BorderLayout.CENTER);
	userTreePanel.setMinimumSize(new Dimension(100, 200));

	// Tab order is filter, monitor, user, search; the first three titles must match tabFilter,
	// tabMonitor and tabUser for getSelectedTree to resolve them.
	tabbedPane = new JTabbedPane();
	tabbedPane.addTab(tabFilter, filterTreePanel);
	tabbedPane.addTab(tabMonitor, monitorTreePanel);
	tabbedPane.addTab(tabUser, userTreePanel);	
	initSearchPanel();
	// initSearchPanel must run before this tab is added, since it fills searchPanel and creates
	// searchObject, which the search code reads.
	tabbedPane.addTab(Res.getIntl(IUI.ihmBundle, "mlSearch"), searchPanel);

	// Trees on the left and the detail desk on the right, with the divider starting 150 pixels
	// from the left edge.
	splitPane= new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
	splitPane.setLeftComponent(tabbedPane);
	emptyPanel.setSize(300, 300);
	splitPane.setRightComponent(viewPane);

	splitPane.setDividerLocation(150);
	super.createMainPanel();

	setPreferredSize(new Dimension(800,550));
	// Any tab switch reruns the search through actionPerformed(null), using the current combo
	// choice and filter text. Registering it after the tabs exist means adding the first tab does
	// not start a search.
	tabbedPane.addChangeListener(new ChangeListener() {
		public void stateChanged(ChangeEvent e) {
		    actionPerformed(null);
		}
	    });
    }

    /**
     * Set enabled action
     * @param actEnabled is action enabled
     */ 
    public static void setEnabledAction(boolean actEnabled) {
 	// Enables or disables copy, delete, reinit and rename together; it reads the static actions,
 	// so it has an effect only after createMainPanel has assigned them.
 	dMenu.setEnabledAction(actionCopy, actEnabled);
 	dMenu.setEnabledAction(actionDelete, actEnabled);
	dMenu.setEnabledAction(actionReinit, actEnabled);
	dMenu.setEnabledAction(actionRename, actEnabled);
    }

     /**
     * Create class-specific menu 
     */
   protected void initMenu() {
       super.initMenu();
	// viewPane is created here as a ManagerDesk; methodActionSaveAll and exited cast it back to
	// ManagerDesk, so it must stay that type.
	viewPane = new ManagerDesk(dMenu);
	// Tooltips are attached to the actions built in createMainPanel, which therefore must run
	// first.
	actionSaveAll.putValue(Action.SHORT_DESCRIPTION, Res.getIntl(IUI.ihmBundle, "ttSaveAll"));
	actionDelete.putValue(Action.SHORT_DESCRIPTION, Res.getIntl(IUI.ihmBundle, "ttDelete"));
	actionCopy.putValue(Action.SHORT_DESCRIPTION, Res.getIntl(IUI.ihmBundle, "ttCopyObject"));
	actionNew.putValue(Action.SHORT_DESCRIPTION, Res.getIntl(IUI.ihmBundle, "ttNew"));
	actionReinit.putValue(Action.SHORT_DESCRIPTION, Res.getIntl(IUI.ihmBundle, "ttReinit"));
	actionRename.putValue(Action.SHORT_DESCRIPTION, Res.getIntl(IUI.ihmBundle, "ttRename"));
	
	// Add these items to menu
	dMenu.addMenu(Res.getIntl(IUI.ihmBundle, "mManager"), 0);
	// Both menus are added at position 0, so the one added later, File, ends up before Manager.
	dMenu.addMenu(Res.getIntl(IUI.ihmBundle, "mFile"), 0);

 	// SPECIFY ORDER THAT MENU ACTIONS APPEAR, KEYS, AND SEPARATORS
 	dMenu.addAction(Res.getIntl(IUI.ihmBundle, "mFile"), actionNew, true,false,true,
 			KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
 	// Shortcuts: Ctrl+N new, Ctrl+S save all, Alt+C copy, Alt+D delete, Alt+A rename, Alt+R
 	// reinit, Ctrl+Q quit.
 	dMenu.addAction(Res.getIntl(IUI.ihmBundle, "mFile"), actionSaveAll,true, false, true,
 			KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
 	dMenu.addAction(Res.getIntl(IUI.ihmBundle, "mManager"), actionCopy,true, true, false,
 			KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.ALT_MASK));
 	dMenu.addAction(Res.getIntl(IUI.ihmBundle, "mManager"), actionDelete,false, false, false,
 			KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.ALT_MASK));
 	dMenu.addAction(Res.getIntl(IUI.ihmBundle, "mManager"), actionRename,true, true, false,
 	 		KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.ALT_MASK));
	dMenu.addAction(Res.getIntl(IUI.ihmBundle, "mManager"), actionReinit,true, true, false,
 	 		KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.ALT_MASK));
	// The separator sits between the File actions added above and the quit entry that follows it.
	dMenu.addMenuSeparator(Res.getIntl(IUI.ihmBundle, "mFile"));
 	dMenu.addAction(Res.getIntl(IUI.ihmBundle, "mFile"), actionQuit, false, false, true,
 			KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK));
     }
    
    /**
     * Builds the search tab: a type combo, a name text field, a search button, and a result list
     * whose double-click opens the object.
     */
    private void initSearchPanel(){
	// Filters appear here as one comboFilter entry, while the "new" dialog offers separate log and
	// xfer filter entries instead.
	String tab[] = {comboFilter, comboMonitor,comboMonitorGroup, comboBatch, comboUser, comboUserGroup, comboSSLProfile, comboProxyProfile};
	searchObject= new JComboBox(tab);
	searchObject.setName("searchObject");
	// RendererList adds a type suffix to log and xfer filters so matching names in the results can
	// be told apart.
	searchList.setCellRenderer(new RendererList(this));
	GridPlacement gP = new GridPlacement(searchPanel);
	gP.add(searchObject, "0,0,true,h,c,1,1");
	gP.add(searchFilterL, "0,1,false,h,c,1,1");
	gP.add(searchFilter, "0,2,true,h,c,1,1");
	// Enter in this field reaches keyPressed, which runs the same search as the button.
	searchFilter.addKeyListener(this);
	JButton valid = new JButton(Res.getIntl(IUI.ihmBundle, "mlSearchButton"));
	valid.addActionListener(this);
	gP.add(valid, "0,3,false,b,c,1,1");
	gP.add(new JScrollPane(searchList), "0,4,true,b,c,1,1");
	// Double-clicks in the result list go to displayObject, which handles a JList source next to
	// the tree case.
	searchList.addMouseListener(new TreeMouseListener(this));
    }

    /**
     * Add new object
     * @param guiObject The new object
     * @return true if creation done
     */
    public boolean addGUIObject(GUIObject guiObject){
	// The superclass decides first; only if it accepts does the object go to the root manager
	// matching its type.
	if (!super.addGUIObject(guiObject))
	    return false;
	// The detail panel is added to the desk only when the root manager accepts the object. The
	// method returns true even if that add is refused.
	if (guiObject instanceof GUIFilter){
	    if (rootFilters.addFilter((GUIFilter)guiObject)){
		viewPane.addPanel(guiObject.getDetailPanel());
	    }
	}
	else if (guiObject instanceof GUIBatch){
	    if (rootMonitors.addBatch((GUIBatch)guiObject)){
		viewPane.addPanel(guiObject.getDetailPanel());
	    }
	}
	else if (guiObject instanceof GUIUser){
	    if (rootUsers.addUser((GUIUser)guiObject)){
		viewPane.addPanel(guiObject.getDetailPanel());
	    }
	}
	else if (guiObject instanceof GUIGroup){
	    if (rootUsers.addUserGroup((GUIGroup)guiObject)){
		viewPane.addPanel(guiObject.getDetailPanel());
	    }
	}
	else if (guiObject instanceof GUISSLProfile){
	    if (rootMonitors.addSSLProfile((GUISSLProfile)guiObject)){
		viewPane.addPanel(guiObject.getDetailPanel());

		// After an SSL profile is added, every DetailsMonitor panel currently displayed gets
		// sslProfileAdded; the monitor-group and proxy-profile branches below do the same with
		// their own callbacks.
		IUI.getIUIFrame();
		Vector v= IUIFrame.getViewDesk().getDisplayedIUIPanels();
		for (int i= 0; i< v.size(); i++){
		    if (!(v.elementAt(i) instanceof DetailsMonitor))
			continue;
		    DetailsMonitor detailsMonitor= (DetailsMonitor)v.elementAt(i);
		    detailsMonitor.sslProfileAdded();
		}
	    }
	}
	else if (guiObject instanceof GUIGroupMonitor){
	    if (rootMonitors.addMonitorGroup((GUIGroupMonitor)guiObject)){
		viewPane.addPanel(guiObject.getDetailPanel());

		IUI.getIUIFrame();
		Vector v= IUIFrame.getViewDesk().getDisplayedIUIPanels();
		for (int i= 0; i< v.size(); i++){
		    if (!(v.elementAt(i) instanceof DetailsMonitor))
			continue;
		    DetailsMonitor detailsMonitor= (DetailsMonitor)v.elementAt(i);
		    detailsMonitor.monitorGroupAdded();
		}
	    }
	}
	else if (guiObject instanceof GUIMonitor){
	    if (rootMonitors.addMonitor((GUIMonitor)guiObject)){
		viewPane.addPanel(guiObject.getDetailPanel());
	    }
	}
        else if (guiObject instanceof GUIProxyProfile){
            if (rootMonitors.addProxyProfile((GUIProxyProfile)guiObject)){
                viewPane.addPanel(guiObject.getDetailPanel());

                IUI.getIUIFrame();
                Vector v= IUIFrame.getViewDesk().getDisplayedIUIPanels();
                for (int i= 0; i< v.size(); i++){
                    if (!(v.elementAt(i) instanceof DetailsMonitor))
                        continue;
                    DetailsMonitor detailsMonitor= (DetailsMonitor)v.elementAt(i);
                    detailsMonitor.proxyAdded();
                }
            }
        }
	// True here only means the superclass accepted the object; it says nothing about whether a
	// root manager took it.
	return true;
    }

    /**
     * Return a copy of object
     * @param o The object to copy
     * @return The new object copied if succes else null
     */
    public GUIObject getCopy(GUIObject o){
	String name;
	GUIObject copy =null;
	// Asks for the new name; both Cancel (null) and an empty entry return null, and nothing is
	// copied.
	name = JOptionPane.showInputDialog(Res.getIntl(IUI.ihmBundle,
						       "imInputFilterName", o.toString()));
	if (name == null
	    || name.equals(""))
	    return null;
	
	// The object's own getCopy builds the duplicate under the new name; a type not in this chain
	// also returns null.
	if (o instanceof GUIMonitor){
	    copy = (GUIMonitor)o.getCopy(name);
	}
	else if (o instanceof GUIGroupMonitor){
	    copy = (GUIGroupMonitor)o.getCopy(name);
	}
	else if (o instanceof GUIBatch){
	    copy = (GUIBatch)o.getCopy(name);
	}
	else if (o instanceof GUISSLProfile){
	    copy = (GUISSLProfile)o.getCopy(name);
	}
        else if (o instanceof GUIProxyProfile){
            copy = (GUIProxyProfile)o.getCopy(name);
        }
	else if (o instanceof GUIUser){
	    copy = (GUIUser)o.getCopy(name);
	}
	else if (o instanceof GUIGroup){
	    copy = (GUIGroup)o.getCopy(name);
	}
	else if (o instanceof GUIFilter){
	    copy = ((GUIFilter)o).getCopy(name);
	}
	else{
	    return null;
	}

	// After copying, setAllFields is called on the source's detail panel if it is initialized; it
	// is skipped otherwise.
	if (o.getDetailRef().isInitialized())
	    o.getDetailRef().setAllFields();
	return copy;
    }

    /**
     * Change the filter
     * @param iUITreeNodeFilter the node of filter
     */
    public void changeFilter(IUITreeNodeFilter iUITreeNodeFilter){
	// A null node is ignored; otherwise the filter root does the change.
	if (iUITreeNodeFilter == null)
	    return; 
	rootFilters.changeFilter(iUITreeNodeFilter);
    }

    /**
     * Triage actions 
     */
    public void actionPerformed(ActionEvent e) {
	// A null event (tab change or Enter in the search field) or a button click runs the search;
	// combo events from jcb fall through to rebuilding the "new" dialog's option panel.
	if (e== null
	    || (e.getSource() instanceof JButton)){
	    String name = searchFilter.getText();
	    Vector result = new Vector();
	    Vector v=null;

	    // The chosen combo label picks which container list is searched; the labels are compared
	    // with equals, so for example picking the comboMonitor text selects getAllMonitors.
	    if (searchObject.getSelectedItem().equals(comboFilter))
		v = allObjects.getAllFilters();
	    else if (searchObject.getSelectedItem().equals(comboBatch))
		v = allObjects.getAllBatchs();
	    else if (searchObject.getSelectedItem().equals(comboUser))
		v = allObjects.getAllUsers();
	    else if (searchObject.getSelectedItem().equals(comboUserGroup))
		v = allObjects.getAllUserGroups();
	    else if (searchObject.getSelectedItem().equals(comboMonitorGroup)){
		// The list is cloned before removeElementAt(0), so the first entry is dropped from the
		// results without changing the container's own Vector; SSL and proxy profiles are handled
		// the same way.
		v = (Vector)allObjects.getAllMonitorGroups().clone();
		v.removeElementAt(0);}
	    else if (searchObject.getSelectedItem().equals(comboMonitor))
		v = allObjects.getAllMonitors();
	    else if (searchObject.getSelectedItem().equals(comboSSLProfile)){
		v = (Vector)allObjects.getAllSSLProfiles().clone();
		v.removeElementAt(0);
	    }
	    else if (searchObject.getSelectedItem().equals(comboProxyProfile)){
                v = (Vector)allObjects.getAllProxyProfiles().clone();
                v.removeElementAt(0);
            }
	    // A combo choice matched by none of the branches leaves v null, and the results list is
	    // left unchanged.
	    if (v==null)
		return;

	    int size = v.size(); 
	    // Each object's toString is tested against the typed text with StrMatch in CASEFOLD mode;
	    // matches keep the container's order.
	    for (int i=0; i< size; i++){
		if (name != null
		    && StrMatch.strMatch(name, ((GUIObject)v.get(i)).toString(), StrMatch.CASEFOLD))
		    result.addElement(v.get(i));
	    }
	    // setListData replaces the whole result list, so an empty match clears earlier results.
	    searchList.setListData(result);
	    return;
	}
	// Only the type combo in the "new" dialog registers this as its action listener, so jcb is
	// read directly here.
	if (e.getSource() instanceof JComboBox){
	    if (jcb.getSelectedItem().equals(comboMonitor)){
		// Each branch empties optionPanel and re-adds only that type's shared fields; any type
		// without its own branch gets an empty bordered panel.
		optionPanel.removeAll();
		optionPanel.setBorder(border);
		GridPlacement gP = new GridPlacement(optionPanel);
		gP.add(monitorPortL, "0,1,false,n,w,1,1");
		gP.add(monitorPort, "1,1,true,h,c,1,1");
		gP.add(monitorHostL, "0,0,false,n,w,1,1");
		gP.add(monitorHost, "1,0,true,h,c,1,1");
		gP.add(monitorProfilL, "0,2,false,n,w,1,1");
		gP.add(monitorProfil, "1,2,true,h,c,1,1");
		optionPanel.repaint();
	    }
	    else if (jcb.getSelectedItem().equals(comboBatch)){
		optionPanel.removeAll();
		optionPanel.setBorder(border);
		GridPlacement gP = new GridPlacement(optionPanel);
		gP.add(batchCommandL, "0,0,false,h,w,1,1");
		gP.add(batchCommand, "0,1,true,h,c,1,1");
		optionPanel.repaint();
	    }
	    else if (jcb.getSelectedItem().equals(comboProxyProfile)){
                optionPanel.removeAll();
                optionPanel.setBorder(border);
                GridPlacement gP = new GridPlacement(optionPanel);
                gP.add(proxyPortL, "0,1,false,n,w,1,1");
                gP.add(proxyPort, "1,1,true,h,c,1,1");
                gP.add(proxyHostL, "0,0,false,n,w,1,1");
                gP.add(proxyHost, "1,0,true,h,c,1,1");
                gP.add(proxyUserIdL, "0,2,false,n,w,1,1");
                gP.add(proxyUserId, "1,2,true,h,c,1,1");
                optionPanel.repaint();
            }
	    else if (jcb.getSelectedItem().equals(comboUser)){
		optionPanel.removeAll();
		optionPanel.setBorder(border);
		GridPlacement gP = new GridPlacement(optionPanel);
		gP.add(userPasswordL, "0,0,false,n,w,1,1");
		gP.add(userPassword, "1,0,true,h,c,1,1");
		gP.add(userPasswordConfirmL, "0,1,false,n,w,1,1");
		gP.add(userPasswordConfirm, "1,1,true,h,c,1,1");
		optionPanel.repaint();
	    }
	    else{
		optionPanel.removeAll();
		optionPanel.setBorder(border);
		optionPanel.repaint(); 
	    }
	    // revalidate makes the layout account for the swapped components; repaint alone would not
	    // resize them.
	    optionPanel.revalidate();
	    return;
	}
    }


    /**
     * SaveAll action
     */
    public void methodActionSaveAll(ActionEvent e) {
	// Short-circuit order: the desk must apply every pending edit before allObjects.save runs, and
	// the tree is repainted only after a successful save while a tree tab (not search) is
	// selected.
	if (((ManagerDesk)viewPane).applyObjects()
	    && allObjects.save()
	    && this.getSelectedTree()!= null)
	    this.getSelectedTree().repaint();
    }

    /**
     * Copy action
     */
    public void methodActionCopy(ActionEvent e) {
	// Copy, delete, reinit and rename all act on the object of the panel currently selected in the
	// desk, not on the tree selection; they do nothing when no panel or no object exists.
	IUIPanel p = viewPane.getSelectedPanel();
	GUIObject o=null;

	if (p == null)
	    return;
	o = p.getObject();
	p.getNode();

	if (o == null)
	    return;
	// Administrator users are refused with a message instead of being copied.
	if (o instanceof GUIUser
	    && ((GUIUser)o).isAdmin()){
	    JOptionPane.showMessageDialog(MainPanel.getFrame(), 
					  Res.getIntl(IUI.ihmBundle, "emNoAdminCopy"));
	    return;
	}

	// The object does the copy itself.
	o.methodActionCopy(e);
    }

    /**
     * Delete action
     */
    public void methodActionDelete(ActionEvent e) {
	IUIPanel p = viewPane.getSelectedPanel();
	GUIObject o=null;
	IUITreeNode n=null;

	if (p == null)
	    return;
	o = p.getObject();
	n= p.getNode();
	if (o == null)
	    return;
	// The object's own delete decides first; if it refuses, nothing else changes.
	if (!o.delete())
	    return;

	// Order of the rest: mark unsaved, drop the tree node, close its detail panel, then remove it
	// from the container.
	saved = false;
	n.removeNode();
	viewPane.removePanel(o.getDetailRef());
	allObjects.deleteObject(o);
    }

    /**
     * Reinit action
     */
    public void methodActionReinit(ActionEvent e) {
	IUIPanel p = viewPane.getSelectedPanel();
	GUIObject o=null;
	
	if (p == null)
	    return; 
	o = p.getObject();
	if (o == null)
	    return;
	o.reinit();
    }

    /**
     * Rename action
     */
    public void methodActionRename(ActionEvent e) {
	IUIPanel p = viewPane.getSelectedPanel();
	GUIObject o=null;

	if (p == null)
	    return;
	o = p.getObject();
	
	if (o == null)
	    return;
	o.methodActionRename(e);
    }

    
    /**
     * Get the exited value
     */
    public boolean exited(){
	// Three checks in order: the desk, then the superclass, then a confirmation dialog, which is
	// shown only when the first two pass; any false cancels the exit.
	if (!((ManagerDesk)viewPane).exited())
	    return false;
	if (!super.exited())
	    return false;
	if (!confirmExited())
	    return false;
	return true;
    }

    /**
     * New object action
     */
    public void methodActionNew(ActionEvent evt){
	// The dialog panel is built once and reused, keeping the previous type choice and field text.
	if (newDialog==null){
	    createNewDialog();	
	}

	// Preselects the type from the selected node in the current tree tab. The ifs are not chained
	// with else, so when several match, the last match wins.
	if (getSelectedTree()!=null){
	    IUITreeNode node = (IUITreeNode)getSelectedTree().getLastSelectedPathComponent();
	    if (node !=null){
		if (node.getUserObject() instanceof GUIFilterLog
		    || node instanceof IUITreeNodeDirectoryLog)
		    jcb.setSelectedItem(comboFilterLog);
		if (node.getUserObject() instanceof GUIUser
		    || node instanceof IUITreeNodeDirectoryUser)
		    jcb.setSelectedItem(comboUser);
		if (node.getUserObject() instanceof GUIGroup
		    || node instanceof IUITreeNodeDirectoryGroup)
		    jcb.setSelectedItem(comboUserGroup);
		if (node.getUserObject() instanceof GUIMonitor
		    || node instanceof IUITreeNodeDirectoryMonitor)
		    jcb.setSelectedItem(comboMonitor);
		if (node.getUserObject() instanceof GUIGroupMonitor
		    || node instanceof IUITreeNodeDirectoryMonitorGroup)
		    jcb.setSelectedItem(comboMonitorGroup);
		if (node.getUserObject() instanceof GUIBatch
		    || node instanceof IUITreeNodeDirectoryBatch)
		    jcb.setSelectedItem(comboBatch);
		if (node.getUserObject() instanceof GUISSLProfile
		    || node instanceof IUITreeNodeDirectorySSLProfile)
		    jcb.setSelectedItem(comboSSLProfile);
		if (node.getUserObject() instanceof GUIProxyProfile
		    || node instanceof IUITreeNodeDirectoryProxyProfile)
		    jcb.setSelectedItem(comboProxyProfile);
		if (node.getUserObject() instanceof GUIFilterXfer
		    || node instanceof IUITreeNodeDirectoryXfer)
		    jcb.setSelectedItem(comboFilterXfer);
	    }
	}
	
	// Blocks on a modal OK/Cancel dialog wrapping newDialog; anything other than OK abandons
	// creation.
	if (JOptionPane.showOptionDialog(MainPanel.getFrame(), newDialog, Res.getIntl(IUI.ihmBundle,
										     "fmNewDialogTitle"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, null, null)
	    != JOptionPane.OK_OPTION)
	    return;
	// A missing name or label shows an error and reopens the whole dialog by recursion; the
	// entered values remain because the fields are reused.
	if (oName.getText().equals("")){
	    JOptionPane.showMessageDialog(MainPanel.getFrame(),
					  Res.getIntl(IUI.ihmBundle, 
						      "emBPONameMissing"));
	    methodActionNew(null);
	    return;
	}
	if (oLabel.getText().equals("")){
	    JOptionPane.showMessageDialog(MainPanel.getFrame(),
					  Res.getIntl(IUI.ihmBundle, 
						      "emBPOLabelMissing"));
	    methodActionNew(null);
	    return;
	}
	// The configuration is marked unsaved before the object is built.
	saved = false;
	GUIObject o = null;
	// The object type comes from jcb's label; each branch passes that type's extra option fields
	// to its getNew factory.
	if (jcb.getSelectedItem().equals(comboFilterLog)){
	    o = GUIFilterLog.getNew(oName.getText(), oLabel.getText());
	}
	else if (jcb.getSelectedItem().equals(comboFilterXfer)){
	    o = GUIFilterXfer.getNew(oName.getText(), oLabel.getText());
	}
	else if (jcb.getSelectedItem().equals(comboBatch)){
	    o = GUIBatch.getNew(oName.getText(), 
				oLabel.getText(),
				batchCommand.getText());
	}
	else if (jcb.getSelectedItem().equals(comboUser)){
	    // The password is used only if both password fields hold the same characters; on mismatch
	    // an error is shown and o stays null.
	    if (new String(userPassword.getPassword()).equals(new String(userPasswordConfirm.getPassword())))
		o = GUIUser.getNew(oName.getText(), 
				   oLabel.getText(),
				   new String(userPassword.getPassword()));
	    else
		JOptionPane.showMessageDialog(MainPanel.getFrame(),
					      Res.getIntl(IUI.ihmBundle, "emBadPassword"), 
					      Res.getIntl(IUI.ihmBundle, "emError"),
					      JOptionPane.ERROR_MESSAGE); 
	}
	else if (jcb.getSelectedItem().equals(comboUserGroup)){
	    o = GUIGroup.getNew(oName.getText(), 
				   oLabel.getText());
	}
	else if (jcb.getSelectedItem().equals(comboSSLProfile)){
	    o = GUISSLProfile.getNew(oName.getText(), 
					oLabel.getText());
	}
	else if (jcb.getSelectedItem().equals(comboProxyProfile)){
	    o = GUIProxyProfile.getNew(oName.getText(), 
					   oLabel.getText(),
                                           proxyPort.getText(),
                                           proxyHost.getText(),
					   proxyUserId.getText());
	}
	else if (jcb.getSelectedItem().equals(comboMonitorGroup)){
	    o = GUIGroupMonitor.getNew(oName.getText(), 
					   oLabel.getText());
	}
	else if (jcb.getSelectedItem().equals(comboMonitor)){
	    o = GUIMonitor.getNew(oName.getText(), 
				  oLabel.getText(),
				  monitorPort.getText(),
				  monitorHost.getText(),
				  monitorProfil.getSelectedItem().toString());
	}
	// The result goes through addGUIObject, so it reaches the matching tree and the desk like any
	// other new object.
	addGUIObject(o);
    }
    
    /**
     * Maps the selected tab title to its tree; the search tab gives null, which callers check
     * before using it.
     */
    private JTree getSelectedTree(){
	int sel = tabbedPane.getSelectedIndex();
	if (tabbedPane.getTitleAt(sel).equals(tabFilter))
	    return filterTree; 
	if (tabbedPane.getTitleAt(sel).equals(tabMonitor))
	    return monitorTree;
	if (tabbedPane.getTitleAt(sel).equals(tabUser))
	    return userTree;
	return null;
    }

        /**
         * Same title mapping as getSelectedTree, returning the root manager instead; null on the
         * search tab.
         */
        private RootManager getSelectedRoot(){
	int sel = tabbedPane.getSelectedIndex();
	if (tabbedPane.getTitleAt(sel).equals(tabFilter))
	    return rootFilters; 
	if (tabbedPane.getTitleAt(sel).equals(tabMonitor))
	    return rootMonitors;
	if (tabbedPane.getTitleAt(sel).equals(tabUser))
	    return rootUsers;
	return null;
    }

    /**
     * Picks the root manager from the type of the node's tree root, whichever tab is showing.
     */
    private RootManager getSelectedRoot(IUITreeNode node){
	tabbedPane.getSelectedIndex();
	if (node.getRoot() instanceof RootManagerFilters)
	    return rootFilters;
	if (node.getRoot() instanceof RootManagerMonitors)
	    return rootMonitors;
	if (node.getRoot() instanceof RootManagerUsers)
	    return rootUsers;
	return null;
    }

    /**
     * Builds the "new" dialog: type combo, name and label fields, and optionPanel, whose contents
     * actionPerformed swaps when jcb changes.
     */
    private void createNewDialog(){
	newDialog = new JPanel();
	GridPlacement gP = new GridPlacement(newDialog);
	// Unlike the search combo, this list has no plain filter entry, only the log and xfer
	// variants, which methodActionNew maps to their own factories.
	String choixGCBC[] = {comboFilterXfer, comboFilterLog,
			      comboMonitor,comboMonitorGroup,
			      comboBatch, comboUser,
			      comboUserGroup, comboSSLProfile, comboProxyProfile};
	// This Manager listens to jcb, so choosing a type routes through actionPerformed's JComboBox
	// branch.
	jcb = new JComboBox(choixGCBC);
	jcb.setName("jcb");
	jcb.addActionListener(this);
	// The option panel starts empty until a combo event or a later selection fills it.
	optionPanel.removeAll();
	optionPanel.setBorder(border);	

	gP.add(jcb, "0,0,false,h,c,1,1");
	gP.add(oNameL, "0,1,false,n,w,1,1");
	gP.add(oName, "0,2,false,h,c,1,1");
	gP.add(oLabelL, "0,3,false,n,w,1,1");
	gP.add(oLabel, "0,4,false,h,c,1,1");
	gP.add(optionPanel,"0,5,true,b,c,1,1");
	optionPanel.setMinimumSize(new Dimension(300, 150));
	optionPanel.setPreferredSize(new Dimension(300, 150));
	newDialog.setMinimumSize(new Dimension(310, 300));
	newDialog.setPreferredSize(new Dimension(310, 300));
    }

    /**
     * Opens the detail panel for the selected object. For a tree event it reads the selected tab's
     * tree, then returns focus to the source tree.
     */
    public void displayObject(EventObject e){
	if (e.getSource() instanceof JTree){
	    if (getSelectedTree()== null)
		return;
	    // A node whose user object is not a GUIObject opens nothing, but focus is still returned
	    // to the tree.
	    IUITreeNode lNode = (IUITreeNode)getSelectedTree().getLastSelectedPathComponent();
	    if (lNode== null)
		return;
	    if (lNode.getUserObject() instanceof GUIObject){
		viewPane.addNoExistedPanel(((GUIObject)lNode.getUserObject()).getDetailPanel());
	    }
	    ((JTree)e.getSource()).grabFocus();
	}
	else if (e.getSource() instanceof JList){
	    // Search results hold the GUIObjects placed there by actionPerformed, so the cast holds
	    // for them.
	    GUIObject selected = (GUIObject)((JList)e.getSource()).getSelectedValue();
	    if (selected == null)
		return;
	    viewPane.addNoExistedPanel(selected.getDetailPanel());
	}
    }

    /**
     * Triage key action 
     */
    public void keyReleased(KeyEvent e) {
    }
    /**
     * Enter in the search text field runs the search; Enter on a tree opens the selected object;
     * Delete calls closeView(null) on the desk and does not delete any object.
     */
    public void keyPressed(KeyEvent e) {
	if (e.getKeyCode() == KeyEvent.VK_ENTER){
	    if (e.getSource() instanceof JTextField)
		actionPerformed(null);
	    else
		displayObject(e);
	}
	else if ((e.getKeyCode() == KeyEvent.VK_DELETE))
	    viewPane.closeView(null);
    }
    /**
     * Triage key action 
     */
    public void keyTyped(KeyEvent e) {
    }
    public void mouseClicked(MouseEvent evt){
    }
    public void mouseEntered(MouseEvent evt){
    }
    public void mouseExited(MouseEvent evt){
    }
    public void mousePressed(MouseEvent evt){
    }
    /**
     * Right-click release on a directory node opens the "new" dialog. PopupAdapter has already
     * selected the row under the pointer on press, so that node drives the type preselection in
     * methodActionNew.
     */
    public void mouseReleased(MouseEvent evt){
	if (!SwingUtilities.isRightMouseButton(evt))
	    return; 
	
	IUITreeNode node= null;
	if (evt.getSource() instanceof JTree){
	    node = (IUITreeNode)((JTree)evt.getSource()).getLastSelectedPathComponent();
	    if (node instanceof IUITreeNodeDirectory){
		methodActionNew(null);
	    }
	}
    }



    /**
     * Key listener choosing the help page of the selected node
     */
    static class F1ListenerTree extends F1Listener {
	private final Manager manager;

	public F1ListenerTree(Manager manager) {
	    super("");
	    this.manager = manager;
	}

	/**
	 * The value is reset on every key press, so a previous choice cannot carry over.
	 */
	public void keyPressed(KeyEvent e) {
	    pg="";
	    RootManager root = manager.getSelectedRoot();
	    if (root== null)
		return;
	    if (manager.getSelectedTree()!= null){
		// The selected node's object type is checked first.
		IUITreeNode lNode= (IUITreeNode)manager.getSelectedTree().getLastSelectedPathComponent();
		if (lNode != null){
		    if (lNode.getUserObject() instanceof GUIFilterLog)
			pg="manager_conf_filter_log";
		    else if (lNode.getUserObject() instanceof GUIUser)
			pg="manager_conf_user";
		    else if (lNode.getUserObject() instanceof GUIGroup)
			pg="manager_conf_user_user_group";
		    else if (lNode.getUserObject() instanceof GUIMonitor)
			pg="manager_conf_monitor_monitor";
		    else if (lNode.getUserObject() instanceof GUIGroupMonitor)
			pg="manager_conf_monitor_monitor_group";
		    else if (lNode.getUserObject() instanceof GUIBatch)
			pg="manager_conf_monitor_batch";
		    else if (lNode.getUserObject() instanceof GUISSLProfile)
			pg="manager_conf_monitor_ssl_profile";
                    else if (lNode.getUserObject() instanceof GUIProxyProfile)
                        pg="manager_conf_monitor_proxy_profile";
		    else if (lNode.getUserObject() instanceof GUIFilterXfer)
			pg="manager_conf_filter_xfer";
		}
	    }
	    // If no node type matched, the tab's root type is the fallback.
	    if (pg.equals("")){
		if (root instanceof RootManagerUsers)
		    pg="manager_conf_user";
		else if (root instanceof RootManagerMonitors)
		    pg="manager_conf_monitor";
		else if (root instanceof RootManagerFilters)
		    pg="manager_conf_filter";
	    }
	    // The superclass handler runs only after the value has been set.
	    super.keyPressed(e);
	}
    }
 /**
     * Class to generate popup on click right 
     */
    private static class PopupAdapter extends MouseAdapter {
	private final Manager manager;

	private PopupAdapter(Manager manager) {
	    this.manager = manager;
	}

	/**
	 * A right press on a tree row first selects exactly that row, so the later getSelectionPath is
	 * non-null. A press off any row gives -1 and is ignored, as is any other button.
	 */
	public void mousePressed(MouseEvent e) {
	    JTree tree = (JTree)e.getSource();
	    int selRow= tree.getRowForLocation(e.getX(), e.getY());
	    if (selRow == -1
		|| !SwingUtilities.isRightMouseButton(e))
		return;
	    tree.clearSelection();
	    tree.setSelectionInterval(selRow, selRow);
	    // The node at the pointer shows its own popup at the click position.
	    IUITreeNode p= (IUITreeNode)tree.getSelectionPath().getLastPathComponent();
	    p.showPopup(e.getX(), e.getY());
	}
    }

    /**
     * Class for select, on double click the object in the tree
     */   
    protected static class TreeMouseListener extends MouseAdapter{
	private final Manager manager;
	
	protected TreeMouseListener(Manager manager){
	    this.manager = manager;
	}

	/**
	 * Do action 
	 */
	public void mousePressed(MouseEvent e) {
	    // Only the second press of a double-click opens the object; the source can be a tree or
	    // the search list, which displayObject both handles.
	    if (e.getClickCount() == 2) {
		manager.displayObject(e);
	    }
	}
    } 

    /**
     * Renders search results with the default look, adding a type suffix to filters.
     */
    private static class RendererList extends DefaultListCellRenderer{

	private Component component; 
	private final Manager manager;

	private RendererList(Manager manager){
	    this.manager = manager;
	}
	
	/**
	 * Get the component to render the list
	 */
	public Component getListCellRendererComponent(JList list,
						      Object value, int index,
						      boolean isSelected, 
						      boolean cellHasFocus){
	    // The superclass sets colours, font and the value's text on this same label; the code
	    // below only changes the text.
	    component = super.getListCellRendererComponent(list,
							   value, index,
							   isSelected, cellHasFocus);
	    // For example, a GUIFilterLog whose toString is "daily" shows "daily (log)", and an xfer
	    // filter with that name shows "daily (xfer)"; other objects keep their plain text.
	    if (value instanceof GUIFilterLog){
		setText(value.toString()+" (log)");
	    }
	    else if (value instanceof GUIFilterXfer){
		setText(value.toString()+" (xfer)");
	    }
	    // Returns the renderer itself, since the superclass configured this label rather than a
	    // separate component.
	    return this;
	}
    }

}
