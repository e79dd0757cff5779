/*
 * Starts the user client, as an applet through init or as an application through main; both give
 * IUI a Client frame and a login image and set the session as not a manager's.
 */
package sopra.iui;

import java.awt.BorderLayout;

import javax.swing.JApplet;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

import sopra.iui.gui.DefaultValue;
import sopra.iui.gui.client.Client;
import sopra.iui.gui.util.IconLoader;
import sopra.iui.gui.util.UserData;

/**
 * Applet entry point for the user client. It wires an IUI instance to a Client frame and its login
 * image.
 */
public class IUIClient extends JApplet {
    private IUI i = new IUI();

    public void init() {
        // A JSException is only printed, so the applet still starts, without the user data.
        try {
            i.setJSO(JSObject.getWindow(this));
            UserData.loadData();
        }
        catch (JSException jse) {
            System.out.println(jse.toString());
        }
        IconLoader.setMainClass(getClass());
        String s = getCodeBase().toString();
        // Drops the trailing "client/" of the code base, so ".../iui/client/" gives ".../iui/".
        DefaultValue.InstallDir = s.substring(0, s.length()
                - "client/".length());
        i.setIUIFrame(new Client());
        i.setIUILoginImage("/icons/MFTNavigator.jpg");
        getContentPane().add(i.init(), BorderLayout.CENTER);
        i.setApplet(true);
        MainPanel.setManager(false);
    }

    public static void main(String args[]) {
        IUI.setIUIFrame(new Client());
        IUI.setIUILoginImage("/icons/Login.gif");
        IUI.main(args);
        IUI.setApplet(false);
        MainPanel.setManager(false);
    }
}
