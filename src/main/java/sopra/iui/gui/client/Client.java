package sopra.iui.gui.client;

import com.quavovel.commongui.SuperAction;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.tree.TreePath;

import sopra.atljava.util.Res;
import sopra.iui.IUI;
import sopra.iui.MainPanel;
import sopra.iui.admin.iui.Batch;
import sopra.iui.admin.iui.LogFilter;
import sopra.iui.admin.iui.Monitor;
import sopra.iui.admin.iui.User;
import sopra.iui.admin.iui.XferFilter;
import sopra.iui.gui.IUIDesk;
import sopra.iui.gui.IUIFrame;
import sopra.iui.gui.util.IUITreeModel;
import sopra.iui.gui.util.IUITreeNode;
import sopra.iui.gui.util.IUITreeNodeConnectedMonitor;
import sopra.iui.gui.util.IUITreeNodeDirectoryLog;
import sopra.iui.gui.util.IUITreeNodeDirectoryMonitor;
import sopra.iui.gui.util.IUITreeNodeDirectoryXfer;
import sopra.iui.gui.util.IUITreeNodeFilterLog;
import sopra.iui.gui.util.IUITreeNodeFilterXfer;
import sopra.iui.gui.util.IUITreeNodeMonitor;
import sopra.iui.gui.util.IconLoader;
import sopra.iui.gui.util.NewXfer;
import sopra.iui.gui.view.GUIBatch;
import sopra.iui.gui.view.GUIFilter;
import sopra.iui.gui.view.GUIFilterLog;
import sopra.iui.gui.view.GUIMonitor;
import sopra.iui.gui.view.GUIObject;
import sopra.iui.gui.view.ViewFilter;
import sopra.iui.gui.view.ViewFilterLog;
import sopra.iui.gui.view.ViewFilterXfer;
import sopra.iui.protocol.request.XTSRequester;

/**
 * The user's frame: a tree of the monitors the user may use. Opening a monitor logs in to it; the
 * connected monitor holds the user's transfer and log filters, and opening a filter shows its view
 * on that monitor, as a child of the connected monitor and in the desk.
 */
public class Client extends IUIFrame {

    private JTree tree;
    private IUITreeNodeDirectoryMonitor monitorDir;
    private Action actionSaveAll;

    /**
     * Create a new user interface
     */
    public Client() {
	super();
    }

    /**
     * Create class-specific menu and the tree of monitors
     */
    public void createMainPanel() {
	try {
	    image = IconLoader.load("/icons/Login.gif");
	    actionSaveAll = SuperAction.createSuperAction(Res.getIntl(IUI.ihmBundle, "miSaveAll"),
							  IconLoader.load("/icons/SaveAll.gif"),
							  "methodActionSaveAll", this);
	}catch (java.awt.AWTError e) {
	    System.out.println("Error loading image URL:" + e);
	}
	// initMenu creates viewPane, which the tree registers as a selection listener.
	initMenu();

	tree = new JTree();
	IUITreeNode root = new IUITreeNode(tree, null, "Client");
	tree.setModel(new IUITreeModel(tree, root));
	ToolTipManager.sharedInstance().registerComponent(tree);
	tree.setCellRenderer(new ClientRenderer());
	monitorDir = new IUITreeNodeDirectoryMonitor(tree, root, Res.getIntl(IUI.ihmBundle, "ftMonitor"));
	root.addNoSortedChild(monitorDir);
	Vector monitors = allObjects.getAllMonitors();
	for (int i = 0; i < monitors.size(); i++)
	    monitorDir.addChild(new IUITreeNodeMonitor(tree, monitorDir, (GUIMonitor) monitors.get(i)));
	tree.setRootVisible(false);
	tree.setShowsRootHandles(false);
	tree.putClientProperty("JTree.lineStyle", "Angled");
	tree.addTreeSelectionListener(viewPane);
	tree.addTreeSelectionListener(statusBar);
	tree.addMouseListener(new TreeMouseListener(this));

	splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
	splitPane.setLeftComponent(new JScrollPane(tree));
	splitPane.setRightComponent(viewPane);
	splitPane.setDividerLocation(150);
	super.createMainPanel();
	setPreferredSize(new Dimension(800,550));
    }

    protected void initMenu() {
	super.initMenu();
	viewPane = new IUIDesk(false, dMenu);
	actionSaveAll.putValue(Action.SHORT_DESCRIPTION, Res.getIntl(IUI.ihmBundle, "ttSaveAll"));
	dMenu.addMenu(Res.getIntl(IUI.ihmBundle, "mFile"), 0);
	// Only a user who may save filters gets the save action, as exited only offers the save to him.
	dMenu.addAction(Res.getIntl(IUI.ihmBundle, "mFile"), actionSaveAll, true, false,
			allObjects.getUser().getCanSaveFilter(),
			KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
	dMenu.addMenuSeparator(Res.getIntl(IUI.ihmBundle, "mFile"));
	dMenu.addAction(Res.getIntl(IUI.ihmBundle, "mFile"), actionQuit, false, false, true,
			KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK));
    }

    /**
     * Opens a node: logs in to a monitor, or shows a filter's view on its connected monitor.
     * @param node the node opened
     */
    public void open(IUITreeNode node) {
	if (node instanceof IUITreeNodeConnectedMonitor)
	    return;
	if (node instanceof IUITreeNodeMonitor)
	    connect((IUITreeNodeMonitor) node);
	else if (node.getUserObject() instanceof GUIFilter)
	    openFilter(node);
    }

    /**
     * Logs in to the monitor with the user's name, password and first group, and on success puts
     * the connected monitor, with the user's filters under it, in place of the node.
     * @param node the monitor node
     * @return the connected monitor, or null if the login failed
     */
    public IUITreeNodeConnectedMonitor connect(IUITreeNodeMonitor node) {
	final GUIMonitor m = (GUIMonitor) node.getUserObject();
	User u = allObjects.getUser();
	int res = XTSRequester.connectMonitor((Monitor) m.getBasicParamObject(), u.getIdent(),
					      (String) u.getGroupsId().firstElement(), u.getPasswd(), false, false);
	if (res == XTSRequester.CONNECT_MONITOR_ERROR) {
	    JOptionPane.showMessageDialog(MainPanel.getFrame(), XTSRequester.getErrorMessage(),
					  Res.getIntl(IUI.ihmBundle, "emError"), JOptionPane.ERROR_MESSAGE);
	    return null;
	}
	m.setAuthenticated(res == XTSRequester.CONNECT_MONITOR_AUTHENTICATED);
	m.addMonitorUser(u.getIdent());
	final IUITreeNodeConnectedMonitor c = new IUITreeNodeConnectedMonitor(tree, monitorDir, m, u.getIdent());
	node.removeNode();
	monitorDir.addChild(c);
	// The two directories stay the first children; the views opened later are appended.
	c.addNoSortedChild(new IUITreeNodeDirectoryXfer(tree, c, Res.getIntl(IUI.ihmBundle, "ftFilterXfer")));
	c.addNoSortedChild(new IUITreeNodeDirectoryLog(tree, c, Res.getIntl(IUI.ihmBundle, "ftFilterLog")));
	Vector filters = allObjects.getAllFilters();
	for (int i = 0; i < filters.size(); i++)
	    addFilterNode(c, (GUIFilter) filters.get(i));

	if (c.canCreateNewXfer())
	    c.addPopupAction(new AbstractAction(Res.getIntl(IUI.ihmBundle, "miXferCreate"),
						IconLoader.load("/icons/NewEnvelope.gif")) {
		    public void actionPerformed(ActionEvent e) {
			new Thread() {
			    public void run() {
				newXfer(c);
			    }
			}.start();
		    }
		});
	if (m.isSecurised())
	    c.addPopupAction(new AbstractAction(Res.getIntl(IUI.ihmBundle, "miSecurityContext"),
						IconLoader.load("/icons/Lock.gif")) {
		    public void actionPerformed(ActionEvent e) {
			JOptionPane.showMessageDialog(MainPanel.getFrame(), m.getSecurityContextDetails(),
						      c.toString(), JOptionPane.PLAIN_MESSAGE);
		    }
		});
	GUIBatch[] batchs = m.getAllGUIBatchsRefForUser(u);
	for (int i = 0; i < batchs.length; i++) {
	    final GUIBatch b = batchs[i];
	    c.addPopupAction(new AbstractAction(b.getBasicParamObject().getLabel(),
						IconLoader.load("/icons/Batch.gif")) {
		    public void actionPerformed(ActionEvent e) {
			new Thread() {
			    public void run() {
				submitBatch(c, b);
			    }
			}.start();
		    }
		});
	}
	return c;
    }

    /**
     * Shows the view of a filter node on the connected monitor above it, or selects the view
     * already open there.
     * @param node the filter node
     * @return the view, or null if the monitor did not answer
     */
    public ViewFilter openFilter(IUITreeNode node) {
	GUIFilter filter = (GUIFilter) node.getUserObject();
	IUITreeNodeConnectedMonitor c = (IUITreeNodeConnectedMonitor) node.getParent().getParent();
	ViewFilter view = filter.getViewOnMonitor(c.toString());
	if (view != null) {
	    tree.setSelectionPath(new TreePath(view.getNode().getPath()));
	    return view;
	}
	GUIMonitor m = (GUIMonitor) c.getUserObject();
	Monitor mon = (Monitor) m.getBasicParamObject();
	String title = " (" + c + ")";
	String[] data;
	IUITreeNode viewNode;
	if (filter instanceof GUIFilterLog) {
	    data = XTSRequester.sendLogFilterRequest(c.getUserName(), mon, (LogFilter) filter.getBasicParamObject());
	    if (data == null)
		return requestFailed();
	    ViewFilterLog log = new ViewFilterLog(c.getUserName(), (GUIFilterLog) filter, m, title);
	    log.init(data);
	    view = log;
	    viewNode = new IUITreeNodeFilterLog(tree, c, view);
	}
	else {
	    data = XTSRequester.sendXferFilterRequest(c.getUserName(), mon, (XferFilter) filter.getBasicParamObject());
	    if (data == null)
		return requestFailed();
	    ViewFilterXfer xfer = new ViewFilterXfer(c.getUserName(), filter, m, title);
	    xfer.init(data);
	    view = xfer;
	    viewNode = new IUITreeNodeFilterXfer(tree, c, view);
	}
	view.setNode(viewNode);
	filter.addViewFilter(view);
	c.addNoSortedChild(viewNode);
	IUIFrame.addComponentRight(view);
	return view;
    }

    private ViewFilter requestFailed() {
	JOptionPane.showMessageDialog(MainPanel.getFrame(), XTSRequester.getErrorMessage(),
				      Res.getIntl(IUI.ihmBundle, "emError"), JOptionPane.ERROR_MESSAGE);
	return null;
    }

    /**
     * Asks for a new transfer on the connected monitor and sends it, one request at a time per
     * monitor as the views do.
     * @param c the connected monitor
     */
    public void newXfer(IUITreeNodeConnectedMonitor c) {
	if (c.isBusy())
	    return;
	c.setBusy(true);
	NewXfer xferUI = c.getNewXfer();
	xferUI.resetFields();
	if (JOptionPane.showOptionDialog(MainPanel.getFrame(), xferUI, Res.getIntl(IUI.ihmBundle, "xcTitle"),
					 JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, null, null)
	    == JOptionPane.OK_OPTION)
	    xferUI.displayResNewXfer(xferUI.sendXfer());
	c.setBusy(false);
    }

    /**
     * Submits the batch on the connected monitor and shows what the monitor answered.
     * @param c the connected monitor
     * @param b the batch
     */
    public void submitBatch(IUITreeNodeConnectedMonitor c, GUIBatch b) {
	if (c.isBusy())
	    return;
	c.setBusy(true);
	String res = XTSRequester.sendBatchRequest(c.getUserName(),
						   (Monitor) ((GUIMonitor) c.getUserObject()).getBasicParamObject(),
						   (Batch) b.getBasicParamObject(), allObjects.getUser());
	c.setBusy(false);
	if (res == null)
	    JOptionPane.showMessageDialog(MainPanel.getFrame(),
					  Res.getIntl(IUI.ihmBundle, "emBatch", XTSRequester.getErrorMessage()),
					  Res.getIntl(IUI.ihmBundle, "emError"), JOptionPane.ERROR_MESSAGE);
	else
	    JOptionPane.showMessageDialog(MainPanel.getFrame(),
					  Res.getIntl(IUI.ihmBundle, "imBatchSubmitted", b.toString(), res));
    }

    /**
     * Puts a node for the filter in the matching directory of the connected monitor.
     */
    private void addFilterNode(IUITreeNodeConnectedMonitor c, GUIFilter filter) {
	IUITreeNode dir = (IUITreeNode) c.getChildAt(filter instanceof GUIFilterLog ? 1 : 0);
	dir.addChild(new IUITreeNode(tree, dir, filter));
    }

    /**
     * Add a new filter of the user (new or copy) under every connected monitor
     */
    public boolean addGUIObject(GUIObject object) {
	if (!super.addGUIObject(object))
	    return false;
	for (int i = 0; i < monitorDir.getChildCount(); i++)
	    if (monitorDir.getChildAt(i) instanceof IUITreeNodeConnectedMonitor)
		addFilterNode((IUITreeNodeConnectedMonitor) monitorDir.getChildAt(i), (GUIFilter) object);
	return true;
    }

    /**
     * Remove a deleted filter of the user from every connected monitor
     */
    public boolean removeFilter(GUIFilter filter) {
	for (int i = 0; i < monitorDir.getChildCount(); i++) {
	    if (!(monitorDir.getChildAt(i) instanceof IUITreeNodeConnectedMonitor))
		continue;
	    IUITreeNode dir = (IUITreeNode) monitorDir.getChildAt(i).getChildAt(filter instanceof GUIFilterLog ? 1 : 0);
	    for (int j = dir.getChildCount() - 1; j >= 0; j--)
		if (((IUITreeNode) dir.getChildAt(j)).getUserObject() == filter)
		    ((IUITreeNode) dir.getChildAt(j)).removeNode();
	}
	return super.removeFilter(filter);
    }

    /**
     * SaveAll action: saves the user's own filters
     */
    public void methodActionSaveAll(ActionEvent e) {
	allObjects.save();
    }

    /**
     * Get the exited value; on exit the monitors are logged out.
     */
    public boolean exited() {
	if (!super.exited())
	    return false;
	if (!confirmExited())
	    return false;
	for (int i = 0; i < monitorDir.getChildCount(); i++) {
	    if (!(monitorDir.getChildAt(i) instanceof IUITreeNodeConnectedMonitor))
		continue;
	    IUITreeNodeConnectedMonitor c = (IUITreeNodeConnectedMonitor) monitorDir.getChildAt(i);
	    GUIMonitor m = (GUIMonitor) c.getUserObject();
	    XTSRequester.disconnectMonitor(c.getUserName(), (Monitor) m.getBasicParamObject());
	    m.removeMonitorUser(c.getUserName());
	}
	return true;
    }

    /**
     * A right button press selects the row and shows its node's menu; a double click opens the
     * node, off the event thread since it talks to the monitor.
     */
    private static class TreeMouseListener extends MouseAdapter {
	private final Client client;

	private TreeMouseListener(Client client) {
	    this.client = client;
	}

	public void mousePressed(MouseEvent e) {
	    JTree tree = (JTree)e.getSource();
	    int selRow= tree.getRowForLocation(e.getX(), e.getY());
	    if (selRow == -1)
		return;
	    if (SwingUtilities.isRightMouseButton(e)) {
		tree.clearSelection();
		tree.setSelectionInterval(selRow, selRow);
		((IUITreeNode)tree.getSelectionPath().getLastPathComponent()).showPopup(e.getX(), e.getY());
	    }
	    else if (e.getClickCount() == 2) {
		final IUITreeNode node = (IUITreeNode)tree.getPathForRow(selRow).getLastPathComponent();
		new Thread() {
		    public void run() {
			client.open(node);
		    }
		}.start();
	    }
	}
    }
}
