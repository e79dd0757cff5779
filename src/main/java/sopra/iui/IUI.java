/*
 * Keeps the interface's process-wide static state (current user, browser JavaScript handle, shared
 * configuration container, message bundle, main panel) and builds the login MainPanel, either for
 * an applet through init() or inside its own JFrame through main(). setIUIFrame and
 * setIUILoginImage have to be called first, because both paths pass iuiFrame and loginImage to the
 * MainPanel constructor. getLogin, getIUIFrame and updateLF forward to the panel held in p, so
 * they work only after init() or main() has run and until stop() is called.
 */
package sopra.iui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import netscape.javascript.JSObject;

import sopra.atljava.config.BasicParmObject;
import sopra.atljava.config.ReadWriteBPOContainer;
import sopra.atljava.util.Res;
import sopra.iui.admin.iui.User;
import sopra.iui.gui.DefaultValue;
import sopra.iui.gui.IUIFrame;
import sopra.iui.gui.util.UserData;
import sopra.iui.help.HelpLauncher;

public class IUI {
    /**
     * Pixel size of the standalone login frame; main() uses it both to size the frame and to
     * center it on screen.
     */
    private static final int LOGIN_WIDTH = 340;

    private static final int LOGIN_HEIGHT = 250;

    public static final String FRLang = "fr_FR";

    public static final String USLang = "en_US";

    // JavaScript handle to Browser window
    public static JSObject jso = null;

    public static User user = null;

    public static String currentPasswword = null;

    public static String currentUserHashcode = null;

    public static String localHostAddress = null;

    // The BasicParmObject container (shared by all the applet).
    public static ReadWriteBPOContainer container = new ReadWriteBPOContainer();

    // Parmconfig cgi URL
    public static final String confURL = DefaultValue.ConfURL;

    // Cgi forwarder URL
    public static final String cgiAdress = DefaultValue.CgiURL;

    // document base url
    public static URL url;

    // main panel
    private static MainPanel p;

    // resource bundle
    public static ResourceBundle ihmBundle = null;

    private static IUIFrame iuiFrame;

    public static String loginImage;

    private static boolean isApplet = true;

    public IUI() {
        // Store local host address for later usage..
        try {
            // If the host name cannot be resolved, the loopback address is used instead, so after
            // construction localHostAddress is not left null.
            localHostAddress = InetAddress.getLocalHost().getHostAddress();
        }
        catch (UnknownHostException e) {
            System.out.println("Can't resolve local adress");
            localHostAddress = "127.0.0.1";
        }

    }

    public static void setIUIFrame(IUIFrame iuiFrame) {
        IUI.iuiFrame = iuiFrame;
    }

    public static void setIUILoginImage(String loginImage) {
        IUI.loginImage = loginImage;
    }

    /**
     * An instance method, but it writes the static field, so the handle is shared by every IUI
     * instance.
     */
    public void setJSO(JSObject jso) {
        IUI.jso = jso;
    }

    public static void setApplet(boolean isApplet) {
        IUI.isApplet = isApplet;
    }

    public static boolean isApplet() {
        return isApplet;
    }

    /**
     * Resets the help launcher, replaces any earlier panel in p with a new one built from the
     * frame and image set beforehand plus DefaultValue.Login, and returns it for the caller to
     * place, as IUIManager.init does.
     */
    public JPanel init() {
        HelpLauncher.reset();
        p = new MainPanel(iuiFrame, loginImage, DefaultValue.Login);
        p.init();
        return p;
    }

    public static String getLogin() {
        return p.getLogin();
    }

    /**
     * After this, getLogin, getIUIFrame and updateLF dereference a null panel until init() runs
     * again.
     */
    public void stop() {
        p = null;
    }

    public static void saveAllValuesOnCookie() {
        UserData.saveData();
    }

    public static void displayErrors() {
        // The errors collected by the shared container are shown together in one modal dialog,
        // formatted through the emLoadConfig message.
        Vector errorStringsVector = container.getErrorStringsVector();
        JOptionPane.showMessageDialog(MainPanel.getFrame(), Res.getIntl(
                IUI.ihmBundle, "emLoadConfig", errorStringsVector), 
                Res.getIntl(IUI.ihmBundle, "emError"),JOptionPane.ERROR_MESSAGE);
    }

    public static void displayParms(Vector v) {
        System.out
                .println("-----------------------displayFields-----------------------");
        for (int i = 0; i < v.size(); i++) {
            System.out
                    .println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
            BasicParmObject p = (BasicParmObject) v.elementAt(i);
        }
    }

    /**
     * return the user Object associated to the login
     * 
     * @param login
     *            user login
     */
    public static User getUser(String login) {
        // Looks the login up as the ident of an object of type "User" in the shared container.
        return (User) IUI.container.getObject("User", login);
    }

    public static IUIFrame getIUIFrame() {
        return p.getIUIFrame();
    }

    public static void updateLF() {
        SwingUtilities.updateComponentTreeUI(p);
    }

    public static void main(String args[]) {
        // -Dsopra.iui.InstallDir=http://host:port/ points the standalone run at a configuration
        // server; the constructor resolves localHostAddress, which the CGI posts send.
        DefaultValue.InstallDir = System.getProperty("sopra.iui.InstallDir",
                "file:/D:/XFBIUI/siui-131/siui/java/");
        // Created only so that the constructor sets localHostAddress.
        new IUI();
        JFrame frame = new JFrame(" IUI ");
        frame.setResizable(false);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        // Unlike init(), this uses the two-argument constructor and does not reset the help
        // launcher.
        p = new MainPanel(iuiFrame, loginImage);
        frame.getContentPane().add(p, BorderLayout.CENTER);
        p.init();
        Dimension screenSize = frame.getToolkit().getScreenSize();
        int frameWidth = IUI.LOGIN_WIDTH;
        int frameHeight = IUI.LOGIN_HEIGHT;
        // Centers the frame: on a 1920x1080 screen x = 960 - 170 = 790 and y = 540 - 125 = 415.
        int x = (int) (screenSize.getWidth() / 2.0) - frameWidth / 2;
        int y = (int) (screenSize.getHeight() / 2.0) - frameHeight / 2;
        frame.setSize(frameWidth, frameHeight);
        frame.setLocation(new Point(x, y));
        frame.setVisible(true);

    }

}
