package sopra.iui.gui.view;

import com.quavovel.commongui.GridPlacement;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import sopra.atljava.security.X509DB.DBCertificate;
import sopra.atljava.util.Res;
import sopra.iui.IUI;
import sopra.iui.MainPanel;
import sopra.iui.admin.iui.Batch;
import sopra.iui.admin.iui.Monitor;
import sopra.iui.admin.iui.MonitorGroup;
import sopra.iui.admin.iui.ProxyProfile;
import sopra.iui.admin.iui.User;
import sopra.iui.gui.DefaultValue;
import sopra.iui.gui.IUIFrame;
import sopra.iui.gui.util.UserData;
import sopra.iui.protocol.request.XTSRequester;
import sopra.iui.security.SecurityContext;

/**
 * This class extends GUIObject. <BR>
 * A GUIMonitor is a GUIObject linked to an <CODE>Monitor</CODE>. <BR>
 * It is displayed in a Tree. <BR>
 * Allows remote operations, and handles cookies in order to keep Monitor properties.
 */

public class GUIMonitor
    extends GUIObject {

  private String xferViewProperties = DefaultValue.ColumnsPropertiesXFER;
  private String logViewProperties = DefaultValue.ColumnsPropertiesLOG;

  private Vector allUser = new Vector();
  private boolean isAuthenticated = false;

  public GUIMonitor(Monitor basicParamObject) {
    super(basicParamObject);
  }

  public void initDetails() {
    setDetailPanel(new DetailsMonitor(this, true));
  }

  public void setAuthenticated(boolean auth) {
    isAuthenticated = auth;
  }

  public boolean isAuthenticated() {
    return isAuthenticated;
  }

  /**
   * Groups ["A","B"] and ident "M" give "A.B.M". With no group the result is just "M", with no
   * leading dot.
   */
  public String getFullName() {
    String result = getGroupName();
    if (!result.equals("")) {
      result += ".";
    }
    result += bpo_.getIdent();
    return result;
  }

  public String getGroupName() {
    String result = "";
    Vector idGroup = ( (Monitor) bpo_).getMonitorGroupsId();
    // A null group list gives an empty name.
    if (idGroup != null) {
      int i;
      // The loop stops before the last element so no trailing dot is added. The last element is
      // appended after the loop.
      for (i = 0; i < idGroup.size() - 1; i++) {
        result += idGroup.get(i).toString() + ".";
      }
      // With an empty list i is 0, and get(0) would throw, so return before that call.
      if (idGroup.size() == 0) {
        return result;
      }
      result += idGroup.get(i).toString();
    }
    return result;
  }

  public String[] getGroup() {
    Vector idGroup = ( (Monitor) bpo_).getMonitorGroupsId();
    int sz = idGroup.size();
    // Returns null rather than an empty array when there is no group, so callers must check for
    // null.
    if (sz == 0) {
      return null;
    }
    String[] result = new String[sz];
    for (int i = 0; i < sz; i++) {
      result[i] = idGroup.get(i).toString();
    }
    return result;
  }

  public GUIBatch[] getAllGUIBatchsRefForUser(User u) {
    // Each call builds new GUIBatch wrappers around the batches the monitor returns for this user.
    Vector batchsRef = ( (Monitor) bpo_).getAllBatchsRefForUser(u);
    int sz = batchsRef.size();
    GUIBatch[] result = new GUIBatch[sz];
    for (int i = 0; i < sz; i++) {
      result[i] = new GUIBatch( (Batch) batchsRef.get(i));
    }
    return result;
  }

  /* Remote Monitor operations */
  public boolean isInUsed(String user) {
    // Matches a login by equals. A login added twice counts until it has been removed twice.
    return (allUser.contains(user));
  }

  public boolean isInUsed() {
    return (allUser.size() != 0);
  }

  /**
   * Add a User to the Monitor, and extract cookies.
   * @param user
   *          The user login
   */
  public void addMonitorUser(String user) {
    // Cookies are read only when the first user arrives. Later users share the in-memory
    // properties already loaded.
    if (allUser.size() == 0) {
      String colProp = UserData.getCookieValue("XFERVIEW_PROPERTIES_" + toString());
      if (colProp != null) {
        xferViewProperties = colProp;
      }
      colProp = UserData.getCookieValue("LOGVIEW_PROPERTIES_" + toString());
      if (colProp != null) {
        logViewProperties = colProp;
      }
    }
    // Duplicates are not filtered, and removeMonitorUser removes one occurrence at a time.
    allUser.addElement(user);
  }

  /**
   * Removes a User to the Monitor, and sets cookies if there is no user.
   * @param user
   *          The user login
   */
  public void removeMonitorUser(String user) {
    if (user == null) {
      return;
    }
    allUser.removeElement(user);
    // Properties are written to cookies only when the last user leaves. A value equal to the
    // default is not written, so a cookie stored earlier stays as it is.
    if (allUser.size() == 0) {

      if (!xferViewProperties.equals(DefaultValue.ColumnsPropertiesXFER)) {
        UserData.setCookieValue("XFERVIEW_PROPERTIES_" + toString(), xferViewProperties);
      }
      if (!logViewProperties.equals(DefaultValue.ColumnsPropertiesLOG)) {
        UserData.setCookieValue("LOGVIEW_PROPERTIES_" + toString(), logViewProperties);
      }
    }
  }

  /**
   * Adds a group to the monitor.<BR>
   * @param group
   *          The MonitorGroup
   */
  public void addGroup(GUIGroupMonitor group) {
    Monitor mo = (Monitor) getBasicParamObject();

    // A monitor is kept in at most one group. The first referenced group loses this monitor as a
    // member, then both the id list and the ref list are cleared.
    Vector vg = mo.getMonitorGroupsRef();
    if (vg.size() > 0) {
      ( (MonitorGroup) vg.elementAt(0)).getMembersRef().removeElement(mo);
    }
    mo.getMonitorGroupsId().removeAllElements();
    mo.getMonitorGroupsRef().removeAllElements();

    Vector groupVect = ( (MonitorGroup) group.getBasicParamObject()).
        getMembersRef();
    // The check prevents adding the monitor twice to the group's members.
    if (!groupVect.contains(mo)) {
      groupVect.addElement(mo);
    }
    // The id list stores group.toString(), which is the same key removeGroup matches on.
    mo.getMonitorGroupsId().addElement(group.toString());
    mo.getMonitorGroupsRef().addElement(group.getBasicParamObject());
  }

  /**
   * Removes a group to the monitor.<BR>
   * @param group
   *          The MonitorGroup
   */
  public void removeGroup(GUIGroupMonitor group) {
    Monitor mo = (Monitor) getBasicParamObject();

    mo.getMonitorGroupsId().removeElement(group.toString());
    mo.getMonitorGroupsRef().removeElement(group.getBasicParamObject());
    ( (MonitorGroup) group.getBasicParamObject()).getMembersRef().
        removeElement(mo);
  }

  /**
   * Builds a new GUIMonitor with the ident, label, port, host and explicit profile.<BR>
   * @param ident
   *          The monitor identifier
   * @param label
   *          The monitor label
   * @param port
   *          The monitor port
   * @param host
   *          The monitor host
   * @param profile
   *          The monitor profile
   */
  public static GUIMonitor getNew(String ident, String label, String port,
                                  String host, String profile) {
    Monitor newMonitor = new Monitor();
    newMonitor.setIdent(ident);
    newMonitor.setLabel(label);
    newMonitor.setPort(port);
    newMonitor.setHost(host);
    newMonitor.setProfile(profile);

    Vector authorizedUsers = new Vector();
    // A new monitor is authorized only for the current user.
    authorizedUsers.add(IUI.user.getIdent());
    newMonitor.setAuthorizedUsersId(authorizedUsers);

    GUIMonitor monitor = new GUIMonitor(newMonitor);
    monitor.updateDisplayedObjects();
    return monitor;
  }

  /**
   * Is the monitor secured. <BR>
   * @return true if the monitor is secured
   */
  public boolean isSecurised() {
    // Only a non-null SSL profile id counts. An empty id still reports the monitor as secured.
    if ( ( (Monitor) bpo_).getSSLProfileId() == null) {
      return false;
    }
    return true;
  }

  /**
   * Is the monitor used a proxy. <BR>
   * @return true if the monitor use a proxy
   */
  public boolean isUsedProxy() {
    if ( ( (Monitor) bpo_).getProxyProfileId() == null) {
      return false;
    }
    return true;
  }

  /**
   * Gets the profile.
   * @return the monitor profile.
   */
  public String getProfile() {
    return ( (Monitor) bpo_).getProfile();
  }

  public GUIObject getCopy(String newId) {
    Monitor newBasicObj = (Monitor) this.bpo_.clone();
    newBasicObj.setIdent(newId);
    GUIMonitor newGUIObj = new GUIMonitor(newBasicObj);
    updateDisplayedObjects();
    return newGUIObj;
  }

  /**
   * Gets the proxy panel for the monitor.<BR>
   * @return The proxy panel
   */
  public JPanel getProxyDetails() {
    // Returns null when no proxy profile id is set, so callers must handle a missing panel.
    if (!this.isUsedProxy()) {
      return null;
    }

    Monitor mo = (Monitor) bpo_;
    ProxyProfile proxyProfile = mo.getProxyProfileRef();

    JPanel pan = new JPanel();

    JLabel labPort = new JLabel(Res.getIntl(IUI.ihmBundle, "pdPort"));
    JLabel labHost = new JLabel(Res.getIntl(IUI.ihmBundle, "pdHost"));
    JLabel labUserId = new JLabel(Res.getIntl(IUI.ihmBundle, "pdUserId"));

    // Fields only display the proxy settings. They are disabled below and nothing is written back.
    JTextField port = new JTextField(proxyProfile.getPort());
    JTextField host = new JTextField(proxyProfile.getHost());
    JTextField userId = new JTextField(proxyProfile.getUserId());

    GridPlacement layout = new GridPlacement(pan);

    layout.add(labHost, "0,0,false,n,w,1,1");
    layout.add(host, "1,0,true,h,c,1,1");

    layout.add(labPort, "0,1,false,n,w,1,1");
    layout.add(port, "1,1,true,h,c,1,1");

    layout.add(labUserId, "0,2,false,n,w,1,1");
    layout.add(userId, "1,2,true,h,c,1,1");

    port.setEnabled(false);
    host.setEnabled(false);
    userId.setEnabled(false);

    pan.setPreferredSize(new Dimension(350, 120));

    return pan;
  }

  /**
   * Monitor SecurityContext
   * @return JPanel the pan for Security context displaying.
   */
  public JPanel getSecurityContextDetails() {

    /* Labels */
    JLabel labServerName = new JLabel(Res.getIntl(IUI.ihmBundle, "mdServerName"));
    JLabel labProtocolVersion = new JLabel(Res.getIntl(IUI.ihmBundle, "mdProtocolVersion"));
    JLabel labCipherSuiteName = new JLabel(Res.getIntl(IUI.ihmBundle, "mdCipherSuiteName"));

    /* TextFiedls */
    JTextField txtServerName = new JTextField();
    JTextField txtProtocolVersion = new JTextField();
    JTextField txtCipherSuiteName = new JTextField();

    JPanel pan = new JPanel();

    Monitor ml = (Monitor) bpo_;

    // The security context is fetched through XTSRequester on every call, not cached.
    SecurityContext sc = XTSRequester.getSecurityContext(ml);
    GridPlacement layout = new GridPlacement(pan);

    txtServerName.setEnabled(false);
    txtProtocolVersion.setEnabled(false);
    txtCipherSuiteName.setEnabled(false);

    txtServerName.setText(sc.getServerName());
    txtProtocolVersion.setText(sc.getProtocolVersion());
    // The cipher suite name is used as a resource key for a localized label.
    txtCipherSuiteName.setText(Res.getIntl(IUI.ihmBundle, sc.getCipherSuiteName()));

    // Row counter for the layout. The server name row is added only when a name exists. Without
    // it, the protocol version moves to row 0 and the cipher suite to row 1.
    int line = 0;
    if (sc.getServerName() != null) {
      layout.add(labServerName, "0," + line + ",false,n,w,1,1");
      layout.add(txtServerName, "1," + line++ + ",true,h,c,1,1");
    }
    layout.add(labProtocolVersion, "0," + line + ",false,n,w,1,1");
    layout.add(txtProtocolVersion, "1," + line++ + ",true,h,c,1,1");
    layout.add(labCipherSuiteName, "0," + line + ",false,n,w,1,1");
    layout.add(txtCipherSuiteName, "1," + line++ + ",true,h,c,1,1");

    // Without certificates the panel stays compact at 80 pixels high. Otherwise it grows to 300
    // pixels to hold the table.
    if (sc.getCertArray() == null || sc.getCertArray().length == 0) {
      pan.setPreferredSize(new Dimension(350, 80));
    }
    else {
      final JTable table = new JTable(new CertTableModel(this, sc.getCertArray()));

      /* Single selection, first row selected */
      table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // Safe to select row 0 because this branch runs only with at least one certificate.
      // Preselecting means the Details button has a row to act on at first.
      table.setRowSelectionInterval(0, 0);

      /* Builds the Details button and his action */
      Action cmdViewAction = new AbstractAction(Res.getIntl(IUI.ihmBundle,
          "mdDetails")) {
        public void actionPerformed(ActionEvent e) {
          // displayCertDetails casts the value in the selected row to DBCertificate.
          displayCertDetails(table);
        }
      };
      final JButton cmdDetails = new JButton(cmdViewAction);

      /* Sets the renderer for the table */
      table.setDefaultRenderer(Object.class, new CertTableRenderer(this));

      /* Adds a Mouse listener on the table */
      table.addMouseListener(new MouseAdapter() {
        public void mousePressed(MouseEvent e) {
          /* Retrieves the table on which the event appened */
          JTable table = (JTable) e.getSource();
          // A double click opens details only when the selected value is a DBCertificate. This
          // keeps the cast in displayCertDetails from failing.
          if (e.getClickCount() == 2) {
            /* If the double click is on a certificate, displays its details */
            if (table.getValueAt(table.getSelectedRow(),
                                 0) instanceof DBCertificate) {
              displayCertDetails(table);
            }
          }
        }
      });
      JScrollPane scrollTable = new JScrollPane(table);
      // The certificate table is placed first, and the Details button goes on the next layout row.
      layout.add(scrollTable, "0," + line++ + ",true,B,c,2,1");
      layout.add(cmdDetails, "1," + line++ + ",false,n,e,1,1");

      scrollTable.setMinimumSize(new Dimension(50, 40));
      pan.setPreferredSize(new Dimension(350, 300));
    }
    return pan;
  }

  /*
   * Display certificate details.
   * @param table the table whose selected row holds the certificate to display.
   */
  final void displayCertDetails(JTable table) {
    /* Constructs the array for the table header */
    String[] columnNames = {
        "", ""};
    /* Constructs the table */
    JTable certDetailsTable = new JTable( ( (DBCertificate)
                                           table.getValueAt(table.
        getSelectedRow(), 0)).toStringArray(),
                                         columnNames) {
      /* Method to overload for avoiding edition of cells */
      public boolean isCellEditable(int row, int column) {
        // Certificate details are read-only.
        return false;
      }
    };
    /* No table head displayed */
    certDetailsTable.setTableHeader(null);
    JScrollPane scrollTable = new JScrollPane(certDetailsTable);
    scrollTable.setMinimumSize(new Dimension(400, 150));
    scrollTable.setPreferredSize(new Dimension(400, 150));
    // Shows the details in a modal dialog over the main frame.
    JOptionPane.showMessageDialog(MainPanel.getFrame(),
                                  scrollTable,
                                  Res.getIntl(IUI.ihmBundle, "mdCertDetailsTitle"),
                                  JOptionPane.PLAIN_MESSAGE);
  }

  /**
   * Sets the properties of the Columns for the XFER Monitor View.
   * @param xferViewProperties
   *          A String which contains the properties
   */
  public void setXferViewProperties(String xferViewProperties) {
    this.xferViewProperties = xferViewProperties;
  }

  /**
   * Sets the properties of the Columns for the LogView (for this Monitor).
   * @param logViewProperties
   *          A String which contains the properties
   */
  public void setLogViewProperties(String logViewProperties) {
    this.logViewProperties = logViewProperties;
  }

  /**
   * Gets the properties of the Columns for the XFER Monitor View.
   * @return A String which contains the properties
   */
  public String getXferViewProperties() {
    return xferViewProperties;
  }

  /**
   * Gets the properties of the Columns for the LogView (for this Monitor).
   * @return A String which contains the properties
   */
  public String getLogViewProperties() {
    return logViewProperties;
  }

  /**
   * Refreshes the displayed monitor group and batch detail panels
   */
  public void updateDisplayedObjects() {
    // A NullPointerException here means there is no frame or view desk yet, so there is nothing to
    // refresh.
    Vector v = new Vector();
    try {
      IUI.getIUIFrame();
      v = IUIFrame.getViewDesk().getDisplayedIUIPanels();
    }
    catch (NullPointerException e) {
      return;
    }
    for (int i = 0; i < v.size(); i++) {
      Object tempObj = v.elementAt(i);
      if (tempObj instanceof DetailsMonitorGroup) {
        DetailsMonitorGroup detailsMonitorGroup = (DetailsMonitorGroup) tempObj;
        detailsMonitorGroup.refreshTable();
      }
      else if (tempObj instanceof DetailsBatch) {
        DetailsBatch detailsBatch = (DetailsBatch) tempObj;
        detailsBatch.refreshAllTable();
      }
    }
  }

  /**
   * Removes references to this monitor in all objects. <BR>
   * @param ao
   *          A AllObjects which contains all objects of the IUI.
   */
  public void deleteReferencesInLinkedObjects(AllObjects ao) {
    // clear Batchs of this monitor
    Vector v = ao.getAllBatchs();
    // Each batch drops this monitor's ident from its monitor id list, first occurrence only. The
    // edited vector is then set back on the batch.
    for (int i = 0; i < v.size(); i++) {
      GUIBatch guiObj = (GUIBatch) v.elementAt(i);
      Batch b = (Batch) guiObj.getBasicParamObject();
      Vector monitorsId = b.getMonitorsId();
      monitorsId.removeElement(this.getBasicParamObject().getIdent());
      b.setMonitorsId(monitorsId);
    }
  }

  private static class CertTableRenderer
      extends DefaultTableCellRenderer {

    private final GUIMonitor monitor;

    private CertTableRenderer(GUIMonitor monitor) {
      this.monitor = monitor;
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus, int row,
                                                   int column) {
      // Passes false for hasFocus so the focused cell gets no focus border.
      super.getTableCellRendererComponent(table, value, isSelected, false, row,
                                          column);
      /* Dispaly only the certificate name */
      if (value instanceof DBCertificate) {
        // Certificates show only their alias. Any other value keeps the default text.
        this.setText(((DBCertificate) value).getAlias());
      }
      return this;
    }
  }

  private static class CertTableModel
      extends AbstractTableModel {

    String header;
    Object[] data;
    private final GUIMonitor monitor;

    public CertTableModel(GUIMonitor monitor, Object rowData[]) {
      this.monitor = monitor;
      header = Res.getIntl(IUI.ihmBundle, "mdCertList");
      data = rowData;
    }

    /*
     * Methods to overload for giving specific data array size
     */
    public int getRowCount() {
      // The caller passes only a non-null, non-empty certificate array. There is one row per
      // certificate in a single column.
      return data.length;
    }

    public int getColumnCount() {
      return 1;
    }

    public String getColumnName(int column) {
      return header;
    }

    public Object getValueAt(int row, int column) {
      return data[row];
    }

    /**
     * Edits are discarded, so the certificate array never changes through the table.
     */
    public void setValueAt(Object value, int row, int column) {
    }
  }
}
