/*
 * Runs the user program from IUIClient.main against a ConfigServer and a MonitorServer, with the
 * tests ordered so that each one builds on the one before. The steps are: log in, connect to a
 * monitor, open filters, cancel and create transfers, open details, save a new filter, submit a
 * batch and read a secure monitor's context. Static fields carry state between tests: client is
 * the frame shown after login, and transfers is the transfer filter view opened in test 2 and
 * reused through test 6. The helpers find nodes in the client's tree and read table columns as
 * lists, with column 3 holding transfer identifiers and column 4 their states.
 */
package sopra.iui.gui.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import sopra.atljava.util.Res;
import sopra.iui.GuiTestSupport;
import sopra.iui.IUI;
import sopra.iui.IUIClient;
import sopra.iui.MainPanel;
import sopra.iui.gui.util.IUITreeNode;
import sopra.iui.gui.util.IUITreeNodeConnectedMonitor;
import sopra.iui.gui.util.IUITreeNodeMonitor;
import sopra.iui.gui.util.NewXfer;
import sopra.iui.gui.view.GUIBatch;
import sopra.iui.gui.view.GUIFilter;
import sopra.iui.gui.view.GUIMonitor;
import sopra.iui.gui.view.GenericPanel;
import sopra.iui.gui.view.ViewFilter;
import sopra.iui.gui.view.ViewFilterXfer;
import standin.ConfigServer;
import standin.MonitorServer;

/**
 * The user program's jobs in turn, from IUIClient.main against the configuration and monitor
 * stand-ins.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class ClientTest extends GuiTestSupport {
  private static ConfigServer conf;
  private static MonitorServer monitor;
  private static MainPanel login;
  private static Client client;
  private static ViewFilter transfers;

  @BeforeAll
  static void start() throws Exception {
    conf = ConfigServer.start(0, new File("src/main/site"));
    // The MonitorServer gets the same user and guest pair that logIn types on the login panel.
    monitor = new MonitorServer(Map.of("user", "guest"));
    // Zeros ask for free ports. The first two ports returned replace the configured monitor ports
    // below.
    int[] ports = monitor.start(0, 0, -1);
    // The served configuration is edited on disk before the client starts, so the client's first
    // load reads these ports and the extra monitor.
    Path file = conf.getRoot().resolve("config/xfbiui.conf");
    // the monitor stand-in's ports, and a monitor that only the administrator may use
    Files.writeString(file, Files.readString(file).replace("port=18601", "port=" + ports[0])
        .replace("port=18602", "port=" + ports[1])
        + "\n[Monitor]\nident=adminonly\nhost=127.0.0.1\nport=1\nprofile=CFT\n(userAccess)\nadmin\n");
    login = startOn(conf, () -> IUIClient.main(new String[0]));
  }

  @AfterAll
  static void stop() throws Exception {
    disposeAll();
    monitor.stop();
    conf.stop();
  }

  @Test
  @Order(1)
  void plainUserSeesTheMonitorsGrantedToHim() throws Exception {
    logIn();
    List<String> names = new ArrayList<>();
    for (int i = 0; i < monitors().getChildCount(); i++) names.add(monitors().getChildAt(i).toString());
    // The appended adminonly monitor lists only admin under userAccess, so the plain user must see
    // exactly plain and secure, in that order.
    assertEquals(List.of("plain", "secure"), names);
  }

  @Test
  @Order(2)
  void transferFilterOnAConnectedMonitorListsItsTransfers() throws Exception {
    IUITreeNodeConnectedMonitor plain = connect("plain");
    // A connected node's text is the user and the monitor ident joined by @.
    assertEquals("user@plain", plain.toString());
    transfers = answering(() -> client.openFilter(filter(plain, "transfers")));
    assertEquals(List.of(), shown);
    assertTrue(column(transfers, 3).containsAll(List.of("A0000001", "A0000005", "A0000008")));
    // The aborted transfer's identifier and the ABORTED state must sit on the same row, so their
    // indexes in columns 3 and 4 are equal.
    assertEquals(column(transfers, 3).indexOf("A0000005"), column(transfers, 4).indexOf("ABORTED"));
    // Opening the same filter again must give a view equal to the one already open.
    assertEquals(transfers, client.openFilter(filter(plain, "transfers")));
  }

  @Test
  @Order(3)
  void logFilterListsItsLogRecords() throws Exception {
    ViewFilter problems = answering(() -> client.openFilter(filter(connect("plain"), "problems")));
    assertEquals(List.of("W", "E", "W"), column(problems, 2));
    assertEquals("Transfer A0000005 aborted by the remote site", column(problems, 4).get(1));
  }

  @Test
  @Order(4)
  void cancelledTransferShowsItsNewStateAfterRefresh() throws Exception {
    // xferCancel gets a null event, so the only pointer to the transfer is the row selected here.
    select("A0000003");
    answering(() -> {
      ((ViewFilterXfer) transfers).xferCancel(null);
      return waitFor(() -> state("A0000003").equals("CANCELLED"));
    });
    // The state is read once more after an explicit refresh of the table.
    transfers.refresh();
    assertEquals("CANCELLED", state("A0000003"));
  }

  @Test
  @Order(5)
  void newTransferAppearsInTheList() throws Exception {
    // The row count is taken first, so the new transfer must add exactly one row.
    int rows = column(transfers, 0).size();
    answering(() -> {
      client.newXfer(connect("plain"));
      return null;
    }, d -> {
      // updateFields fills the form directly; the fields after the local path are left empty.
      find(d, NewXfer.class).updateFields("NICE", "PAYROLL", true, "/data/out/new.dat", "", "", "", "", "");
      localAppli(find(d, NewXfer.class)).setSelectedItem("LOCAPP");
      click("OK").accept(d);
    });
    transfers.refresh();
    assertEquals(rows + 1, column(transfers, 0).size());
    // The new row is found by NICE in column 0, and its state in column 4 must be READY.
    assertEquals("READY", column(transfers, 4).get(column(transfers, 0).indexOf("NICE")));
    // the next new transfer starts from an empty form
    answering(() -> {
      // A second form is checked inside the dialog answer, before the dialog closes: its local
      // application must be empty.
      client.newXfer(connect("plain"));
      return null;
    }, d -> assertEquals("", localAppli(find(d, NewXfer.class)).getSelectedItem()));
  }

  /** The form's local application combo, which no label names. */
  private static JComboBox<?> localAppli(NewXfer x) {
    try {
      // The field is looked up by its declared name, and setAccessible lets it be read from
      // outside the class.
      Field f = NewXfer.class.getDeclaredField("localAppli");
      f.setAccessible(true);
      return (JComboBox<?>) f.get(x);
    } catch (ReflectiveOperationException e) {
      // Any reflection failure becomes an AssertionError, so the test fails instead of carrying on
      // with no combo.
      throw new AssertionError(e);
    }
  }

  @Test
  @Order(6)
  void transferDetailsOpen() throws Exception {
    select("A0000001");
    answering(() -> {
      ((ViewFilterXfer) transfers).xferDetails(null);
      // The wait ends once a GenericPanel is among the messages. The first message is then read as
      // that panel.
      return waitFor(() -> messages.stream().anyMatch(m -> m instanceof GenericPanel));
    });
    TableModel general = find((Component) messages.get(0), JTable.class).getModel();
    // Row 0, column 1 of the panel's first table must hold the selected transfer's identifier.
    assertEquals("A0000001", general.getValueAt(0, 1));
  }

  @Test
  @Order(7)
  void newUserFilterSavedIsFoundAfterLoggingInAgain() throws Exception {
    GUIFilter all = (GUIFilter) filter(connect("plain"), "transfers").getUserObject();
    answering(() -> {
      // The new filter dialog gets mine and My transfers typed before OK, and a following dialog
      // is answered with the localized OK button.
      all.methodActionNew(null);
      return null;
    }, type("OK", "mine", "My transfers"), click(Res.getIntl(IUI.ihmBundle, "ButtonOK")));
    answering(() -> {
      client.methodActionSaveAll(null);
      return null;
    });
    // Only the start of the first message is checked, so any text after the save message is
    // accepted.
    assertTrue(shown.get(0).startsWith(Res.getIntl(IUI.ihmBundle, "imSaveOK")), shown.toString());
    JFrame frame = MainPanel.getFrame();
    answering(() -> {
      // WINDOW_CLOSING is dispatched on the event thread, the event a click on the window's close
      // box sends. The frame must be hidden afterwards.
      SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
      return null;
    });
    assertFalse(frame.isShowing());
    // Logging in again reloads the configuration, so finding mine under plain shows that the save
    // kept it.
    logIn();
    assertNotNull(filter(connect("plain"), "mine"));
  }

  @Test
  @Order(8)
  void batchSubmittedShowsTheMonitorsProcessId() throws Exception {
    IUITreeNodeConnectedMonitor plain = connect("plain");
    // The first of the batches this user may run is the one submitted.
    GUIBatch batch = ((GUIMonitor) plain.getUserObject()).getAllGUIBatchsRefForUser(IUI.user)[0];
    answering(() -> {
      client.submitBatch(plain, batch);
      return null;
    });
    String submitted = Res.getIntl(IUI.ihmBundle, "imBatchSubmitted", batch.toString(), "");
    // The expected text is imBatchSubmitted formatted with an empty id, followed by one or more
    // digits. Any number the monitor returns matches, but exactly one message must have been
    // shown.
    assertTrue(shown.size() == 1 && shown.get(0).matches(Pattern.quote(submitted) + "\\d+"), shown.toString());
  }

  @Test
  @Order(9)
  void sslMonitorShowsItsSecurityContext() throws Exception {
    GUIMonitor secure = (GUIMonitor) connect("secure").getUserObject();
    List<JTextField> fields = new ArrayList<>();
    collect(secure.getSecurityContextDetails(), JTextField.class, fields);
    List<String> texts = new ArrayList<>();
    fields.forEach(f -> texts.add(f.getText()));
    // The test passes if any text field under the security context shows either of these two
    // localized suite names.
    assertTrue(texts.contains(Res.getIntl(IUI.ihmBundle, "RSA_WITH_AES_128_CBC_SHA"))
        || texts.contains(Res.getIntl(IUI.ihmBundle, "RSA_WITH_3DES_EDE_CBC_SHA")), texts.toString());
  }

  private static void logIn() throws Exception {
    // Both fields are filled on the event thread before the confirm click, so the click reads
    // these values.
    SwingUtilities.invokeAndWait(() -> {
      find(login, JTextField.class).setText("user");
      find(login, JPasswordField.class).setText("guest");
    });
    answering(() -> {
      SwingUtilities.invokeAndWait(button(login, Res.getIntl(IUI.ihmBundle, "imConfirmLogin"))::doClick);
      return null;
    });
    // A successful login must show no message, and the current IUIFrame is then kept as the Client
    // that the later tests use.
    assertEquals(List.of(), shown);
    client = (Client) IUI.getIUIFrame();
  }

  private static IUITreeNode monitors() {
    // The monitor nodes are the children of the first child of the tree's root.
    return (IUITreeNode) ((IUITreeNode) find(client, JTree.class).getModel().getRoot()).getChildAt(0);
  }

  /** The monitor's connected node, logging in to it first if needed. */
  private static IUITreeNodeConnectedMonitor connect(String ident) throws Exception {
    // A node that is already an IUITreeNodeConnectedMonitor is returned as it is, and any other
    // match is connected through the client. No matching ident gives null.
    for (int i = 0; i < monitors().getChildCount(); i++) {
      IUITreeNode n = (IUITreeNode) monitors().getChildAt(i);
      if (n.getUserObject().toString().equals(ident))
        return n instanceof IUITreeNodeConnectedMonitor ? (IUITreeNodeConnectedMonitor) n
            : answering(() -> client.connect((IUITreeNodeMonitor) n));
    }
    return null;
  }

  /** The node of that filter under the connected monitor's directories. */
  private static IUITreeNode filter(IUITreeNodeConnectedMonitor c, String name) {
    // Only the connected node's first two children are searched, in order, and the first child
    // whose text matches is returned. If neither child holds the name, the result is null.
    for (int d = 0; d < 2; d++)
      for (int i = 0; i < c.getChildAt(d).getChildCount(); i++)
        if (c.getChildAt(d).getChildAt(i).toString().equals(name)) return (IUITreeNode) c.getChildAt(d).getChildAt(i);
    return null;
  }

  private static List<Object> column(ViewFilter view, int c) {
    TableModel m = find(view, JTable.class).getModel();
    List<Object> values = new ArrayList<>();
    // Values are copied row by row, so the list is a snapshot taken at the time of the call.
    for (int r = 0; r < m.getRowCount(); r++) values.add(m.getValueAt(r, c));
    return values;
  }

  private static String state(String idt) {
    // The identifier must be listed: if it is not, indexOf gives -1 and get(-1) throws.
    return (String) column(transfers, 4).get(column(transfers, 3).indexOf(idt));
  }

  private static void select(String idt) throws Exception {
    int r = column(transfers, 3).indexOf(idt);
    SwingUtilities.invokeAndWait(() -> find(transfers, JTable.class).setRowSelectionInterval(r, r));
  }

  /** Waits until the condition holds and the connected monitor is no longer busy. */
  private static boolean waitFor(BooleanSupplier condition) throws Exception {
    IUITreeNodeConnectedMonitor plain = connect("plain");
    // Polls at most 200 times with 50 ms sleeps, about 10 seconds. It stops early once the
    // condition holds and the plain monitor is not busy, and returns true either way, so the
    // checks are left to the caller's assertions.
    for (int i = 0; i < 200 && !(condition.getAsBoolean() && !plain.isBusy()); i++) Thread.sleep(50);
    return true;
  }
}
