/*
 * Drives the manager's login panel against a ConfigServer serving src/main/site, checking accepted
 * and refused logins, a lock one user holds against another, a saved change seen on the next load,
 * and the look and feel picked from the preferences. One MainPanel, started once through
 * IUIManager.main, is shared by all the tests. Every test except the preferences one logs in first
 * through login, which sets the applet flag, types the credentials and runs loadConfig.
 */
package sopra.iui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import sopra.atljava.util.Res;
import sopra.iui.admin.iui.Monitor;
import sopra.iui.gui.DefaultValue;
import sopra.iui.gui.IUIFrame;
import sopra.iui.gui.manager.Manager;
import standin.ConfigServer;

/**
 * The manager's login and save through the configuration server stand-in serving src/main/site.
 */
public class MainPanelLoginTest extends GuiTestSupport {
  private static ConfigServer server;
  private static MainPanel panel;

  @BeforeAll
  static void startManager() throws Exception {
    // Port 0 lets the server take a free port, and startOn returns the MainPanel that
    // IUIManager.main shows against it.
    server = ConfigServer.start(0, new File("src/main/site"));
    panel = startOn(server, () -> IUIManager.main(new String[0]));
  }

  @AfterAll
  static void stop() throws Exception {
    disposeAll();
    server.stop();
  }

  @Test
  void adminLogsInThroughCgiAndPlainGet() throws Exception {
    assertTrue(login(true, "admin", "secret"), shown.toString());
    assertTrue(IUI.user.isAdmin());
    // Manager.init returns true here for the administrator; the refusal test expects false for the
    // plain user.
    assertTrue(new Manager().init(IUI.user, IUI.container));
    assertTrue(login(false, "admin", "secret"), shown.toString());
    assertEquals("admin", IUI.user.getIdent());
  }

  @Test
  void wrongPasswordUnknownUserAndPlainUserAreRefused() throws Exception {
    assertFalse(login(true, "admin", "wrong"));
    // With the applet flag set, a refusal reaches shown with this code in it. With the flag
    // cleared, only the localized emBadPassword or emBadUser text is expected.
    assertTrue(shown.toString().contains("419"), shown.toString());
    assertFalse(login(true, "nobody", "secret"));
    assertTrue(shown.toString().contains("415"), shown.toString());
    assertFalse(login(false, "admin", "wrong"));
    assertEquals(List.of(Res.getIntl(IUI.ihmBundle, "emBadPassword")), shown);
    assertFalse(login(false, "nobody", "secret"));
    assertEquals(List.of(Res.getIntl(IUI.ihmBundle, "emBadUser")), shown);
    assertTrue(login(false, "user", "guest"));
    assertFalse(new Manager().init(IUI.user, IUI.container));
  }

  @Test
  void secondUsersLockIsRefusedWhileFirstHoldsIt() throws Exception {
    assertTrue(login(true, "admin", "secret"), shown.toString());
    URL cgi = new URL(server.getBaseURL() + IUI.cgiAdress);
    // The admin's lock from the login above is still held, so the user's lock must be refused with
    // a reply that starts with 409 and names admin. Once admin unlocks, the same call returns
    // null.
    String refused = panel.lock(cgi, "user", "guest", IUI.confURL, "127.0.0.1", "120", "1", "m");
    assertTrue(refused.startsWith("409") && refused.contains("admin"), refused);
    assertNull(panel.unlock(cgi, "admin", "secret", IUI.confURL, "127.0.0.1"));
    assertNull(panel.lock(cgi, "user", "guest", IUI.confURL, "127.0.0.1", "120", "1", "m"));
    assertNull(panel.unlock(cgi, "user", "guest", IUI.confURL, "127.0.0.1"));
  }

  @Test
  void saveAllThenLoadShowsTheChange() throws Exception {
    assertTrue(login(true, "admin", "secret"), shown.toString());
    assertTrue(new Manager().init(IUI.user, IUI.container));
    ((Monitor) IUI.container.getObject("Monitor", "plain")).setPort("18611");
    assertTrue(closingDialogs(() -> IUIFrame.allObjects.save()));
    assertTrue(login(true, "admin", "secret"), shown.toString());
    assertEquals("18611", ((Monitor) IUI.container.getObject("Monitor", "plain")).getPort());
  }

  @Test
  void plainUserLoadsWithHisMissingFilterFile() throws Exception {
    // Manager mode is switched off to load the plain user's configuration. The finally block turns
    // it back on so the other tests still log in to the manager.
    MainPanel.setManager(false);
    try {
      assertTrue(login(true, "user", "guest"), shown.toString());
      assertEquals("user", IUI.user.getIdent());
    } finally {
      MainPanel.setManager(true);
    }
  }

  @Test
  void preferencesChooseTheLookAndFeel() throws Exception {
    List<JButton> buttons = new ArrayList<>();
    collect(panel, JButton.class, buttons);
    // Each button whose tooltip is the preferences text is clicked on the event thread, and the
    // dialog it opens is answered by clicking Nimbus.
    for (JButton b : buttons)
      if (Res.getIntl(IUI.ihmBundle, "ttPrefs").equals(b.getToolTipText()))
        answering(() -> {
          SwingUtilities.invokeAndWait(b::doClick);
          return null;
        }, click("Nimbus"));
    assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
    // The choice must appear both as the installed look and feel and as the class name held in
    // DefaultValue.LookAndFeel.
    assertEquals("javax.swing.plaf.nimbus.NimbusLookAndFeel", DefaultValue.LookAndFeel);
  }

  /** Types the login and password and runs loadConfig as the confirm button does. */
  private static boolean login(boolean applet, String login, String password) throws Exception {
    // The applet flag is set before loadConfig runs, so one helper covers both ways of loading.
    // The result of loadConfig, run through closingDialogs, is what the tests assert.
    IUI.setApplet(applet);
    panel.log.setText(login);
    find(panel, JPasswordField.class).setText(password);
    return closingDialogs(() -> panel.loadConfig(true));
  }
}
