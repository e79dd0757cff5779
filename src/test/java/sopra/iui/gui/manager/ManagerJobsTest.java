/*
 * Walks through the manager's jobs in a fixed order against a ConfigServer, each test using the
 * state left by the ones before. The jobs are: log in, open each kind of object, search, create
 * with File > New, edit, copy, rename and delete, save, change the display layout, quit, and
 * change the user's own details from the login panel. Static fields hold the login panel, the
 * Manager frame set by the first test, and the uncaught exceptions checked in the quit test. The
 * helpers drive the interface as a user would. They expand and double-click tree rows, click menu
 * items found by their localized text, fill dialogs, and read the details panel currently
 * selected.
 */
package sopra.iui.gui.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import sopra.atljava.util.Res;
import sopra.iui.GuiTestSupport;
import sopra.iui.IUI;
import sopra.iui.IUIManager;
import sopra.iui.MainPanel;
import sopra.iui.admin.iui.Monitor;
import sopra.iui.admin.iui.SSLProfile;
import sopra.iui.gui.DefaultValue;
import sopra.iui.gui.IUIFrame;
import sopra.iui.gui.view.GUIObject;
import sopra.iui.gui.view.GroupListJTable;
import sopra.iui.gui.view.IUIPanel;
import sopra.iui.gui.view.MonitorProfileCellRenderer;
import standin.ConfigServer;

/**
 * Each job of the manager, in turn, from IUIManager.main against the configuration server
 * stand-in, through its menus, trees and dialogs.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class ManagerJobsTest extends GuiTestSupport {
  private static ConfigServer server;
  private static MainPanel login;
  private static Manager manager;
  private static final List<Throwable> uncaught = new ArrayList<>();

  @BeforeAll
  static void start() throws Exception {
    // The handler is installed before the program starts, so exceptions thrown on any thread, the
    // event thread included, are collected; the quit test asserts that none were.
    Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught.add(e));
    server = ConfigServer.start(0, new File("src/main/site"));
    login = startOn(server, () -> IUIManager.main(new String[0]));
  }

  @AfterAll
  static void stop() throws Exception {
    disposeAll();
    server.stop();
  }

  @Test
  @Order(1)
  void plainUserIsRefusedThenAdminGetsTheManager() throws Exception {
    // The plain user is turned away with one message, and then admin logs in on the same panel.
    logIn("user", "guest");
    assertEquals(List.of(intl("emOnlyAdminCanUseManager")), shown);
    logIn("admin", "secret");
    assertEquals(List.of(), shown);
    manager = (Manager) IUI.getIUIFrame();
    assertTrue(MainPanel.getFrame().isShowing());
    // Four tabs are expected: tabs 0 to 2 hold the trees walked below, and tab 3 is the search
    // panel.
    assertEquals(4, find(manager, JTabbedPane.class).getTabCount());
  }

  @Test
  @Order(2)
  void eachKindOfObjectOpensItsDetails() throws Exception {
    Set<String> kinds = new TreeSet<>();
    // Tree rows whose user object is not a GUIObject are skipped, since they open no details.
    for (int tab = 0; tab < 3; tab++) {
      JTree tree = tree(tab);
      for (int row = 0; row < tree.getRowCount(); row++) {
        Object o = ((DefaultMutableTreeNode) tree.getPathForRow(row).getLastPathComponent()).getUserObject();
        if (!(o instanceof GUIObject)) continue;
        doubleClick(tree, tree.getPathForRow(row));
        assertEquals(List.of(), shown);
        // Each double click must show no message and select a details panel holding exactly that
        // object; the panel's class name is recorded.
        assertEquals(o, selected().getObject());
        kinds.add(selected().getClass().getSimpleName());
      }
    }
    // Nine distinct details panel classes are expected across the three trees, so a kind that no
    // row opens makes the test fail.
    assertEquals(new TreeSet<>(List.of("DetailsBatch", "DetailsFilterLog", "DetailsFilterXfer", "DetailsMonitor",
        "DetailsMonitorGroup", "DetailsProxyProfile", "DetailsSSLProfile", "DetailsUser", "DetailsUserGroup")), kinds);
  }

  @Test
  @Order(3)
  void searchByName() throws Exception {
    JTabbedPane tabs = find(manager, JTabbedPane.class);
    // s* and *e both find only secure among the monitors, and ADM* finds admins, so the search
    // does not depend on case.
    SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(3));
    assertEquals(List.of("secure"), search(intl("ftMonitor"), "s*"));
    assertEquals(List.of("secure"), search(intl("ftMonitor"), "*e"));
    assertEquals(List.of("ssl"), search(intl("ftSSLProfile"), "*"));
    assertEquals(List.of("admins"), search(intl("ftUserGroup"), "ADM*"));
    JList<?> list = find(tabs, JList.class);
    // The list still holds the last search's result, admins. A MouseEvent with click count 2 from
    // the list asks displayObject to open it.
    list.setSelectedIndex(0);
    closingDialogs(() -> {
      SwingUtilities.invokeAndWait(() -> manager.displayObject(new MouseEvent(list, 0, 0, 0, 0, 0, 2, false)));
      return null;
    });
    assertEquals("admins", selected().getObject().toString());
  }

  @Test
  @Order(4)
  void fileNewMakesOneObjectOfEachKindAndRefusesAnEmptyOrUsedName() throws Exception {
    // Each row gives the localized kind key, the name suffix, and the extra texts the form wants
    // after name and description. For the Monitor row, the texts typed are newMonitor, made by
    // File > New, 18604, and then the host.
    String[][] kinds = {{"ftFilterXfer", "XferFilter"}, {"ftFilterLog", "LogFilter"}, {"ftMonitor", "Monitor", "18604", "127.0.0.1"},
        {"ftMonitorGroup", "MonitorGroup"}, {"ftBatch", "Batch", "pwd"}, {"ftUser", "User", "pw", "pw"}, {"ftUserGroup", "Group"},
        {"ftSSLProfile", "SSLProfile"}, {"ftProxyProfile", "ProxyProfile", "1080", "127.0.0.1", "iui"}};
    for (String[] k : kinds) {
      List<String> texts = new ArrayList<>(List.of("new" + k[1], "made by File > New"));
      texts.addAll(Arrays.asList(k).subList(2, k.length));
      answering(() -> menu(intl("miNew")), fill(intl(k[0]), texts.toArray(new String[0])));
      // The New dialog is expected to be the only entry in shown, recorded as panel. The new
      // object must then exist in the container and be the selected view.
      assertEquals(List.of("panel"), shown);
      assertNotNull(IUI.container.getObject(k[1], "new" + k[1]), k[1] + shown);
      assertEquals("new" + k[1], selected().getObject().toString());
      if (k[1].equals("SSLProfile"))
        assertFalse(((SSLProfile) IUI.container.getObject(k[1], "newSSLProfile")).getCypherSuites().stream()
            .anyMatch(suite -> suite.toString().matches(".*(NULL|EXPORT|ANON).*")));
      // The first row of each check box list is ticked before the view is closed, and the close
      // must then show no message.
      tickFirstRows(selected());
      answering(() -> menu(intl("miCloseView")));
      assertEquals(List.of(), shown);
    }
    // An empty name is refused. The answers click OK and then Cancel, and the refusal is expected
    // as the second entry of shown.
    answering(() -> menu(intl("miNew")), fill(intl("ftMonitor"), "", "no name"), click("OK"), click("Cancel"));
    assertEquals(intl("emBPONameMissing"), shown.get(1));
    // plain already exists, so the already-exists text, with {0} replaced by plain, is expected.
    answering(() -> menu(intl("miNew")), fill(intl("ftMonitor"), "plain", "used name", "1", "h"));
    assertEquals(intl("emObjectAlreadyExist").replace("{0}", "plain"), shown.get(1));
  }

  @Test
  @Order(5)
  void editApplyCopyRenameReinitAndDelete() throws Exception {
    open(1, "plain");
    JTextField port = field(selected(), "18601"), host = field(selected(), "127.0.0.1");
    List<JComboBox> combos = new ArrayList<>();
    collect(selected(), JComboBox.class, combos);
    // The profile combo is the one whose renderer is a MonitorProfileCellRenderer. A selected CFT
    // cell must be painted with the list's own selection background.
    JComboBox profile = combos.stream().filter(c -> c.getRenderer() instanceof MonitorProfileCellRenderer).findFirst().get();
    JList<Object> profiles = new JList<>();
    assertEquals(profiles.getSelectionBackground(),
        profile.getRenderer().getListCellRendererComponent(profiles, "CFT", 0, true, false).getBackground());
    // A port that is not a number, and then an empty host, each give one message, and plain is
    // still the selected view after the second try. Only with both values valid does the close go
    // through and write localhost into the container's Monitor.
    port.setText("abc");
    answering(() -> menu(intl("miCloseView")));
    assertEquals(1, shown.size());
    port.setText("18611");
    host.setText("");
    answering(() -> menu(intl("miCloseView")));
    assertEquals(1, shown.size());
    assertEquals("plain", selected().getObject().toString());
    host.setText("localhost");
    answering(() -> menu(intl("miCloseView")));
    assertEquals(List.of(), shown);
    assertEquals("localhost", ((Monitor) IUI.container.getObject("Monitor", "plain")).getHost());

    open(1, "plain");
    // The copy keeps the edited port 18611. The rename then moves copied to renamed, so no copied
    // remains.
    answering(() -> menu(intl("miCopy")), type("OK", "copied"));
    assertEquals("18611", ((Monitor) IUI.container.getObject("Monitor", "copied")).getPort());
    answering(() -> menu(intl("miRename")), type("OK", "renamed"));
    assertNull(IUI.container.getObject("Monitor", "copied"));
    assertEquals("renamed", selected().getObject().toString());
    // Reinit drops the unapplied change to 1, so the field showing 18611 can be found again.
    field(selected(), "18611").setText("1");
    answering(() -> menu(intl("miReinit")));
    assertNotNull(field(selected(), "18611"));
    answering(() -> menu(intl("miDelete")), click("OK"));
    assertNull(IUI.container.getObject("Monitor", "renamed"));

    // The admin user and the all group both refuse deletion. Each refusal is the second entry of
    // shown, after the dialog answered by OK.
    open(2, "admin");
    answering(() -> menu(intl("miDelete")), click("OK"));
    assertEquals(intl("imNoRemoveAdmin"), shown.get(1));
    open(2, "all");
    answering(() -> menu(intl("miDelete")), click("OK"));
    assertEquals(intl("imCantDeleteGroupAll"), shown.get(1));
  }

  @Test
  @Order(6)
  void saveAllWritesTheChangesToTheServer() throws Exception {
    // Save all writes the server's configuration file. Both the monitor made by File > New and the
    // host edited above must appear in it.
    answering(() -> menu(intl("miSaveAll")));
    assertEquals(List.of(intl("imSaveOK")), shown);
    String conf = Files.readString(server.getRoot().resolve("config/xfbiui.conf"));
    assertTrue(conf.contains("ident=newMonitor") && conf.contains("host=localhost"), conf);
  }

  @Test
  @Order(7)
  void profileDisplayLayoutAndAbout() throws Exception {
    answering(() -> menu(intl("miCFTProfile")));
    assertEquals("CFT", DefaultValue.Profile);
    open(1, "secure");
    // With secure open, the frames layout must show a desktop holding more than one internal
    // frame. Switching to tabs then removes the desktop pane and shows a tabbed pane instead.
    answering(() -> menu(intl("miFrames")));
    JDesktopPane desk = find(IUIFrame.getViewDesk(), JDesktopPane.class);
    assertTrue(desk.isShowing() && desk.getAllFrames().length > 1);
    answering(() -> menu(intl("miVertical")));
    answering(() -> menu(intl("miTabs")));
    assertNull(find(IUIFrame.getViewDesk(), JDesktopPane.class));
    assertTrue(find(IUIFrame.getViewDesk(), JTabbedPane.class).isShowing());
    answering(() -> menu(intl("miAbout")));
    assertEquals(List.of("panel"), shown);
  }

  @Test
  @Order(8)
  void quitAsksToSaveThenShowsTheLoginPanelAgain() throws Exception {
    // An unsaved port change makes quit ask to save. Yes saves, OK accepts the save message and
    // Yes confirms quitting, so shown must list those three messages in that order.
    open(1, "secure");
    field(selected(), "18602").setText("18612");
    answering(() -> menu(intl("miQuit")), click("Yes"), click("OK"), click("Yes"));
    assertEquals(List.of(intl("imSaveAll"), intl("imSaveOK"), intl("imQuit")), shown);
    assertTrue(login.isShowing() && button(login, intl("imConfirmLogin")).isEnabled());
    assertFalse(MainPanel.getFrame().isShowing());
    // An empty task run with invokeAndWait waits for the events already queued, so exceptions from
    // the quit's own events reach uncaught before the check.
    SwingUtilities.invokeAndWait(() -> {});
    assertEquals(List.of(), uncaught);
  }

  @Test
  @Order(9)
  void userChangesHisPasswordPhoneAndMailFromTheLoginPanel() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      find(login, JTextField.class).setText("user");
      find(login, JPasswordField.class).setText("guest");
    });
    answering(() -> {
      // The login panel's button with empty text opens the user's details dialog. Every password
      // field in it gets guest2, and the phone and mail fields are found by their current values.
      SwingUtilities.invokeAndWait(button(login, "")::doClick);
      return null;
    }, d -> {
      List<JPasswordField> pw = new ArrayList<>();
      collect(d, JPasswordField.class, pw);
      pw.forEach(f -> f.setText("guest2"));
      field(d, "0102030406").setText("0600000000");
      field(d, "user@localhost").setText("user@example.org");
      button(d, intl("imSave")).doClick();
    });
    assertEquals(List.of("panel", intl("imSaveOK")), shown);
    String conf = Files.readString(server.getRoot().resolve("config/xfbiui.conf"));
    assertTrue(conf.contains("phone=0600000000") && conf.contains("mail=user@example.org"), conf);
    // The secure port saved during quit must still be 18612 after the user's own save.
    assertEquals("18612", ((Monitor) IUI.container.getObject("Monitor", "secure")).getPort());
    // The new password is accepted, and the user is still refused the manager.
    logIn("user", "guest2");
    assertEquals(List.of(intl("emOnlyAdminCanUseManager")), shown);
  }

  /** Double-clicks the object of that name in the tree of that tab. */
  private static void open(int tab, String name) throws Exception {
    JTree tree = tree(tab);
    // Rows are compared by the text of their last path component; if no row matches, an
    // AssertionError is thrown.
    for (int row = 0; row < tree.getRowCount(); row++)
      if (tree.getPathForRow(row).getLastPathComponent().toString().equals(name)) {
        doubleClick(tree, tree.getPathForRow(row));
        return;
      }
    throw new AssertionError("no " + name);
  }

  /** The text field that shows that text under c. */
  private static JTextField field(Container c, String text) {
    List<JTextField> fields = new ArrayList<>();
    collect(c, JTextField.class, fields);
    // Fields are checked in the order collect returns them, and null means no field shows that
    // text.
    for (JTextField f : fields) if (f.getText().equals(text)) return f;
    return null;
  }

  /** Ticks the first row of each check box list of a details panel, as a click there does. */
  private static void tickFirstRows(Container details) throws Exception {
    List<JTable> tables = new ArrayList<>();
    collect(details, GroupListJTable.class, tables);
    SwingUtilities.invokeAndWait(() -> {
      for (JTable t : tables) {
        // Empty lists, and lists whose first row is already ticked, are skipped.
        if (t.getRowCount() == 0 || Boolean.TRUE.equals(t.getValueAt(0, 0))) continue;
        t.setRowSelectionInterval(0, 0);
        t.editCellAt(0, 0);
        ((AbstractButton) t.getEditorComponent()).setSelected(true);
        t.getCellEditor().stopCellEditing();
      }
    });
  }

  /** Clicks the menu item with that text in the manager's menus, on the event thread. */
  private static Object menu(String text) throws Exception {
    // The method returns null only so that it fits where answering expects a call with a result.
    SwingUtilities.invokeAndWait(item(find(manager, JMenuBar.class), text)::doClick);
    return null;
  }

  private static JMenuItem item(MenuElement e, String text) {
    // Searches the menu bar, its menus and their items depth-first, and returns the first item
    // whose text equals text, or null if there is none.
    if (e instanceof JMenuItem && text.equals(((JMenuItem) e).getText())) return (JMenuItem) e;
    for (MenuElement sub : e.getSubElements())
      if (item(sub, text) != null) return item(sub, text);
    return null;
  }

  /** An answer to the File > New dialog: picks the kind, types the texts and clicks OK. */
  private static Consumer<JDialog> fill(String kind, String... texts) {
    return d -> {
      // The kind is chosen first, then type fills the texts in order and clicks OK.
      find(d, JComboBox.class).setSelectedItem(kind);
      type("OK", texts).accept(d);
    };
  }

  /** Types a pattern for objects of one kind, clicks Search and returns what the list shows. */
  private static List<String> search(String kind, String pattern) throws Exception {
    Container panel = (Container) find(manager, JTabbedPane.class).getComponentAt(3);
    List<String> found = new ArrayList<>();
    // Choosing the kind, typing, clicking and reading all happen in one event-thread task. doClick
    // runs the search action at once, so the list is read after the search has run.
    SwingUtilities.invokeAndWait(() -> {
      find(panel, JComboBox.class).setSelectedItem(kind);
      find(panel, JTextField.class).setText(pattern);
      button(panel, intl("mlSearchButton")).doClick();
      JList<?> list = find(panel, JList.class);
      for (int i = 0; i < list.getModel().getSize(); i++) found.add(list.getModel().getElementAt(i).toString());
    });
    return found;
  }

  /** Shows the tree of that tab, all rows expanded. */
  private static JTree tree(int tab) throws Exception {
    JTabbedPane tabs = find(manager, JTabbedPane.class);
    JTree tree = find(tabs.getComponentAt(tab), JTree.class);
    SwingUtilities.invokeAndWait(() -> {
      tabs.setSelectedIndex(tab);
      // getRowCount grows as rows expand, so the loop also reaches the children revealed along the
      // way, and every level ends up expanded.
      for (int row = 0; row < tree.getRowCount(); row++) tree.expandRow(row);
    });
    return tree;
  }

  private static IUIPanel selected() {
    // The details panel currently selected on the view desk; the tests read its object and its
    // class.
    return IUIFrame.getViewDesk().getSelectedPanel();
  }

  /** A double click on that row, as TreeMouseListener hears it. */
  private static void doubleClick(JTree tree, TreePath path) throws Exception {
    closingDialogs(() -> {
      SwingUtilities.invokeAndWait(() -> {
        tree.setSelectionPath(path);
        java.awt.Rectangle r = tree.getPathBounds(path);
        // A MOUSE_PRESSED event with click count 2 and button 1, two pixels inside the row's
        // bounds, lands on that row. The row is selected first.
        tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 2, r.y + 2, 2, false,
            MouseEvent.BUTTON1));
      });
      return null;
    });
  }

  /** Types login and password on the login panel and clicks its Log in button. */
  private static void logIn(String user, String password) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      find(login, JTextField.class).setText(user);
      find(login, JPasswordField.class).setText(password);
    });
    answering(() -> {
      // The click runs inside answering, and the tests then read the messages it shows through
      // shown.
      SwingUtilities.invokeAndWait(button(login, intl("imConfirmLogin"))::doClick);
      return null;
    });
  }

  private static String intl(String key) {
    return Res.getIntl(IUI.ihmBundle, key);
  }
}
