/*
 * Starts the manager variant of the interface, as an applet or from the command line, by giving
 * IUI a Manager frame and a login image and then letting IUI build the login panel. In applet mode
 * init() also links the browser window, loads saved user data and derives DefaultValue.InstallDir
 * from the code base. The applet instance is kept statically so other classes can reach it, and
 * through it the lazily cached JavaScript window handle.
 */
package sopra.iui;

import java.awt.BorderLayout;

import javax.swing.JApplet;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

import sopra.iui.gui.DefaultValue;
import sopra.iui.gui.IUIFrame;
import sopra.iui.gui.manager.Manager;
import sopra.iui.gui.util.IconLoader;
import sopra.iui.gui.util.UserData;

public class IUIManager extends JApplet {
    // the reference to the applet used by other classes
    private static JApplet thisApplet = null;
    
    private static JSObject thisJSObject = null;
    
    private IUI i = new IUI();
    
    public void init() {
        try {
            thisApplet = this;
            // A JSException here also skips UserData.loadData, but the rest of init still runs.
            i.setJSO(JSObject.getWindow(this));
            UserData.loadData();
        }
        catch (JSException jse) {
            System.out.println(jse.toString());
        }
        IconLoader.setMainClass(getClass());
        String s = getCodeBase().toString();
        DefaultValue.InstallDir = s.substring(0, s.length()
                - "manager/".length());
        i.setIUIFrame(new Manager());
        i.setIUILoginImage("/icons/MFTNavigatorManager.jpg");
        getContentPane().add(i.init(), BorderLayout.CENTER);
        IUIFrame.setHelpTopic("manager_start_accescontrol");
        i.setApplet(true);
        MainPanel.setManager(true);
    }

    public static void main(String args[]) {
        IUI.setIUIFrame(new Manager());
        IUI.setIUILoginImage("/icons/LoginManager.gif");
        IUI.main(args);
        IUI.setApplet(false);
        MainPanel.setManager(true);
    }
    
    public static JApplet getThisAppletInstance() {
        return thisApplet;
    }
    
    /*
     * Javascript communication with browser
     */
    public static JSObject getJSObject() {
        // A failed lookup returns null without caching anything, so the next call tries again.
        try {
          if(thisJSObject == null) {
            thisJSObject = JSObject.getWindow(thisApplet);
          }
        } catch (netscape.javascript.JSException jse) {
          System.err.println("Javascript liveconnect failed: "+jse.toString());
          return null;
        } catch (java.lang.NoClassDefFoundError ncdfe) {
          System.err.println("Javascript liveconnect failed: "+ncdfe.toString());
          return null;
        } catch (UnsatisfiedLinkError ule) {
          System.err.println("Javascript liveconnect failed: "+ule.toString());
          return null;
        }
        return thisJSObject;
    }    

}
