/*
 * Runs the manager and user applets through AppletPage against a configuration server started once
 * for the class over src/main/site, and checks login, the configuration lock, saved preferences
 * and the help link. Each test shows a page, logs in through the login panel's fields and confirm
 * button, and closes the main frame with a window-closing event. closingDialogs closes any dialog
 * raised along the way and keeps its message in shown. The page is disposed after every test, and
 * @Order puts the user applet test first.
 */
package sopra.iui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPasswordField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import sopra.iui.gui.DefaultValue;
import sopra.iui.gui.IUIFrame;
import sopra.iui.gui.util.IUITreeNode;
import standin.ConfigServer;

/**
 * The manager and user applets as a page shows them (AppletPage) against the configuration server
 * stand-in.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class AppletTest extends GuiTestSupport {
  private static ConfigServer server;
  private static URL cgi;
  private JFrame page;
  private MainPanel panel;

  @BeforeAll
  static void startServer() throws Exception {
    server = ConfigServer.start(0, new File("src/main/site"));
    // cgi is the server's base URL plus ConfigServer.CGI, the address passed to MainPanel.lock and
    // unlock.
    cgi = new URL(server.getBaseURL() + ConfigServer.CGI);
  }

  @AfterAll
  static void stopServer() {
    server.stop();
  }

  @AfterEach
  void closePage() throws Exception {
    SwingUtilities.invokeAndWait(page::dispose);
  }

  @Test
  void adminLogsInAndHoldsTheLockUntilHeCloses() throws Exception {
    showPage();
    login("admin", "secret");
    assertEquals("secret", IUI.currentPasswword);
    // While admin is logged in, a lock request for another login is refused with a text that
    // starts with 409.
    String refused = panel.lock(cgi, "user", "guest", IUI.confURL, "127.0.0.1", "120", "", "");
    assertTrue(refused.startsWith("409"), refused);
    // Closing the main frame must release admin's lock: the same request then returns null and can
    // be unlocked.
    closeMainFrame();
    assertNull(panel.lock(cgi, "user", "guest", IUI.confURL, "127.0.0.1", "120", "", ""));
    assertNull(panel.unlock(cgi, "user", "guest", IUI.confURL, "127.0.0.1"));
  }

  @Test
  void preferencesSavedAtExitAreReadAtTheNextInit() throws Exception {
    showPage();
    login("admin", "secret");
    // Switches the profile to CFT, which the next init must read back.
    SwingUtilities.invokeAndWait(() -> IUI.getIUIFrame().chooseProfilCFT(null));
    closeMainFrame();
    // Clearing both statics and disposing the page before showing a new one means the values
    // checked next can only come from the preferences saved at exit.
    DefaultValue.Profile = "";
    DefaultValue.Login = "";
    SwingUtilities.invokeAndWait(page::dispose);
    showPage();
    assertEquals("CFT", DefaultValue.Profile);
    assertEquals("admin", panel.getLogin());
  }

  @Test
  void helpOpensTheInstallDirectorysManagerHelp() throws Exception {
    showPage();
    assertHelpOpens();
  }

  /** First, as in a page of its own: no manager applet has run in this JVM. */
  @Test
  @Order(1)
  void userAppletShowsHisMonitorsAndOpensHelp() throws Exception {
    showPage("client/");
    login("user", "guest");
    // The monitors node is the root's first child, and its children must be exactly "plain" and
    // "secure", in that order.
    IUITreeNode root = (IUITreeNode) find(MainPanel.getFrame(), JTree.class).getModel().getRoot();
    IUITreeNode monitors = (IUITreeNode) root.getChildAt(0);
    List<String> names = new ArrayList<>();
    for (int i = 0; i < monitors.getChildCount(); i++) names.add(monitors.getChildAt(i).toString());
    assertEquals(List.of("plain", "secure"), names);
    assertHelpOpens();
    closeMainFrame();
  }

  /** Help > Help opens the install directory's help page through the page's openWindow. */
  private void assertHelpOpens() throws Exception {
    // System.out is swapped for a buffer around the help action and restored in finally, because
    // the openWindow call shows up as a printed line holding the URL.
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      SwingUtilities.invokeAndWait(() -> IUIFrame.getHelpAction().actionPerformed(null));
    } finally {
      System.setOut(out);
    }
    String url = server.getBaseURL() + "help/manager/index.html";
    assertTrue(printed.toString().contains("openWindow " + url + " "), printed.toString());
    // The printed URL must also be served by the configuration server with status 200.
    assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
  }

  private void showPage() throws Exception {
    showPage("manager/");
  }

  /** Shows the applet of the install directory's folder "manager/" or "client/". */
  private void showPage(String folder) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      try {
        // page is assigned on the event thread, and the checked exception is wrapped because the
        // Runnable cannot throw it.
        page = AppletPage.show(server.getBaseURL() + folder);
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    });
    panel = find(page, MainPanel.class);
  }

  /** Types the login and password and presses the confirm button. */
  private void login(String login, String password) throws Exception {
    // The login is set through the panel's field and the password through the first JPasswordField
    // under the panel.
    panel.log.setText(login);
    find(panel, JPasswordField.class).setText(password);
    closingDialogs(() -> {
      // The click runs on the event thread, called from closingDialogs' own thread, so a modal
      // dialog that confirm shows cannot block the test.
      SwingUtilities.invokeAndWait(panel.confirm::doClick);
      return null;
    });
    // shown is the failure message, so any dialog text explains a login that did not open the main
    // frame.
    assertTrue(MainPanel.getFrame().isShowing(), shown.toString());
  }

  /** Closes the manager's window as its close box does. */
  private void closeMainFrame() throws Exception {
    JFrame jf = MainPanel.getFrame();
    closingDialogs(() -> {
      // WINDOW_CLOSING runs the frame's close handling as the close box would; the lock release
      // and the saved preferences checked above depend on it.
      SwingUtilities.invokeAndWait(
          () -> jf.dispatchEvent(new WindowEvent(jf, WindowEvent.WINDOW_CLOSING)));
      return null;
    });
    assertFalse(jf.isShowing(), shown.toString());
  }
}
