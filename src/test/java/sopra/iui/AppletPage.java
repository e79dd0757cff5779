package sopra.iui;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.io.File;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import standin.ConfigServer;

/**
 * Does the part of a browser's Java plug-in for the manager or the user applet, and no more:
 * creates the applet, gives it its code base (the install directory's manager/ or client/
 * folder), calls init() and start() and shows it in a frame. Its JavaScript calls go to the
 * netscape.javascript stand-in.
 * <p>
 * Run: java --limit-modules java.se,jdk.httpserver sopra.iui.AppletPage [client|manager]
 * [install directory] serves the install directory (src/main/site by default) with the
 * configuration server stand-in on a free port of 127.0.0.1 and shows the applet (the manager by
 * default) from it.
 */
public class AppletPage implements AppletStub {
  private final URL codeBase;

  private boolean active = false;

  private AppletPage(URL codeBase) {
    this.codeBase = codeBase;
  }

  /**
   * Loads the applet of this code base and shows it; call on the event thread.
   *
   * @param codeBase the applet's code base, the install directory's URL followed by "manager/"
   *     for the manager or "client/" for the user program
   * @return the frame that shows the applet
   */
  public static JFrame show(String codeBase) throws Exception {
    AppletPage page = new AppletPage(new URL(codeBase));
    JApplet applet = codeBase.endsWith("client/") ? new IUIClient() : new IUIManager();
    applet.setStub(page);
    JFrame frame = new JFrame(codeBase);
    frame.getContentPane().add(applet, BorderLayout.CENTER);
    applet.init();
    applet.start();
    page.active = true;
    frame.pack();
    frame.setVisible(true);
    return frame;
  }

  public static void main(String[] args) throws Exception {
    boolean named = args.length > 0 && (args[0].equals("client") || args[0].equals("manager"));
    int dir = named ? 1 : 0;
    ConfigServer server = ConfigServer.start(0,
        new File(args.length > dir ? args[dir] : "src/main/site"));
    SwingUtilities.invokeAndWait(() -> {
      try {
        show(server.getBaseURL() + (named ? args[0] : "manager") + "/")
            .setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    });
  }

  public boolean isActive() {
    return active;
  }

  public URL getDocumentBase() {
    return codeBase;
  }

  public URL getCodeBase() {
    return codeBase;
  }

  public String getParameter(String name) {
    return null;
  }

  public AppletContext getAppletContext() {
    return null;
  }

  public void appletResize(int width, int height) {
  }
}
