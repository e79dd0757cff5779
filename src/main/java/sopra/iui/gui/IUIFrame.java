/*
 * Builds the main panel of the interface and handles its menu actions: init creates the shared
 * object model, status bar, menu descriptor and empty bars, then initMenu registers menus and
 * createMainPanel assembles menu bar, toolbar, split pane and status bar. Almost all state is
 * static, so every instance and the static getters share one model, one status bar, one desk and
 * one menu descriptor. init must run before initMenu and createMainPanel, because both dereference
 * objects it creates. Quitting runs methodActionQuit, which calls exited to offer a save, then
 * disposes the frame.
 */
package sopra.iui.gui;

import com.quavovel.commongui.GridPlacement;
import com.quavovel.commongui.SuperAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

import sopra.atljava.config.ReadWriteBPOContainer;
import sopra.atljava.util.Res;
import sopra.iui.IUI;
import sopra.iui.MainPanel;
import sopra.iui.admin.iui.User;
import sopra.iui.gui.util.IUIThread;
import sopra.iui.gui.util.IUITreeNodeConnectedMonitor;
import sopra.iui.gui.util.IUITreeNodeFilter;
import sopra.iui.gui.util.IconLoader;
import sopra.iui.gui.util.MenuDescriptor;
import sopra.iui.gui.util.StatusBar;
import sopra.iui.gui.view.AllObjects;
import sopra.iui.gui.view.GUIFilter;
import sopra.iui.gui.view.GUIObject;
import sopra.iui.gui.view.ViewFilter;
import sopra.iui.help.HelpLauncher;

/**
 * IUIFrame contains all display.  
 * It is divided in status panel, diplay tree of objects (left) 
 * and panel of view.
 *
 */
public class IUIFrame extends JPanel {
    /**
     * These profile values are what the chooseProfil handlers write into DefaultValue.Profile, and
     * what initMenu compares against to decide which profile item starts disabled; the empty
     * string stands for the default profile.
     */
    protected static final String defaultProfile = "";
    protected static final String CFTProfile = "CFT";
    protected static final String PELProfile = "Pel";
    protected static final int APPLET_WIDTH = 800;
    protected static final int APPLET_HEIGHT = 600;

  /**
   * Nothing in this class changes this counter, so getActionCount returns 0 unless a subclass
   * updates it.
   */
  protected int actionNb =  0;
  /**
   * Shared dirty flag: addGUIObject and removeFilter set it to false, and exited sets it back to
   * true after a successful save; while it is false, exited offers to save before quitting.
   */
  public static boolean saved = true;
  /**
   * Created in init and set to null by confirmExited, so code using it after a confirmed exit
   * needs init to run again.
   */
  public static AllObjects allObjects;

  protected static JToolBar toolBar;
  protected static JMenuBar menuBar;
  protected static JPanel bar;
  protected static StatusBar statusBar;
  protected static JSplitPane splitPane;
  protected static IUIDesk viewPane;
  protected static MenuDescriptor dMenu;
  private static String help_topic = "start_gui_mainwindow";

  protected Action actionQuit;
  protected static Action actionHelp;
  protected static Action aboutAction;

  /**
   * The string argument of each action matches the name of its handler method below, so renaming a
   * chooseProfil method means changing the string too.
   */
  protected Action actionProfilDefault =  SuperAction.createSuperAction(
		    Res.getIntl(IUI.ihmBundle, "miDefaultProfile"), null, "chooseProfilDefault", this);
  protected Action actionProfilCFT =  SuperAction.createSuperAction(
		    Res.getIntl(IUI.ihmBundle, "miCFTProfile"), null, "chooseProfilCFT", this);
  protected Action actionProfilPEL =  SuperAction.createSuperAction(
		    Res.getIntl(IUI.ihmBundle, "miPELProfile"), null, "chooseProfilPEL", this);
  protected Action actionProfilGTW =  SuperAction.createSuperAction(
		    Res.getIntl(IUI.ihmBundle, "miGTWProfile"), null, "chooseProfilGTW", this);

  protected ImageIcon image;
  
  /**
   * Replaces the static actions, model, menu descriptor and status bar on every call and always
   * returns true; bar, menuBar and toolBar are only empty placeholders until createMainPanel fills
   * them.
   */
  public boolean init(final User user,
		      final ReadWriteBPOContainer originalCont) {
    actionHelp   = SuperAction.createSuperAction( Res.getIntl(IUI.ihmBundle, "miHelp"), IconLoader.load("/icons/Help.gif"), "methodActionHelp", this);
    actionQuit   = SuperAction.createSuperAction( Res.getIntl(IUI.ihmBundle, "miQuit"), IconLoader.load("/icons/Exit.gif"), "methodActionQuit", this);
    allObjects = new AllObjects(user, originalCont);
    allObjects.init();
    IUIThread.init();
    dMenu = new MenuDescriptor();
                                                       
    statusBar= new StatusBar(user.getIdent(), "");
                                                       
    bar = new JPanel();
    menuBar = new JMenuBar();
    toolBar = new JToolBar();

    return true;
  }
  
  public void createMainPanel() {
    // Clearing first lets a second call rebuild the layout instead of adding a second copy of the
    // bar.
    removeAll();
    setLayout(new BorderLayout());
    JPanel mainPanel = new JPanel();
    mainPanel.setLayout(new BorderLayout());
    bar.setLayout(new BorderLayout());

    // Both bars are generated from dMenu, so initMenu has to have registered its menus and actions
    // before this point.
    menuBar = dMenu.createMenuBar();
    toolBar = dMenu.createToolBar();
    bar.add(menuBar, BorderLayout.NORTH);
    mainPanel.add(toolBar, BorderLayout.NORTH);
    mainPanel.add(splitPane, BorderLayout.CENTER);
    bar.add(mainPanel, BorderLayout.CENTER);
    bar.add(statusBar, BorderLayout.SOUTH);
    this.add(bar, BorderLayout.CENTER);
  }

  public static StatusBar getStatusBar() {
    return statusBar;
  } 

  public static IUIDesk getViewDesk() {
    return viewPane;
  } 

  public static void addComponentRight(ViewFilter comp) {
    viewPane.addPanel(comp);
  }

  public static void removeComponentRight(ViewFilter comp) {
    viewPane.removePanel(comp);
  }

  /**
   * A null object, or one the model refuses, returns false and leaves the saved flag alone; only
   * accepted objects get their details initialised and mark the session unsaved.
   */
  public boolean addGUIObject(GUIObject object) {
    if (object == null)
      return false;
    if (!allObjects.add(object))
      return false;
    object.initDetails();
    saved = false;
    return true;
  }

  /**
   * Returns true and marks the session unsaved whatever deleteObject does with the filter.
   */
  public boolean removeFilter(GUIFilter filter) {
    allObjects.deleteObject(filter);
    saved = false;
    return true;
  }

  public void changeFilter(IUITreeNodeFilter s) {
  }

  /**
   * Cookie values are saved first in every case. The dialog is only shown when there are unsaved
   * changes and the user may save filters, because the && conditions short-circuit. Answering Yes
   * saves; a failed save returns false so the caller keeps the frame open. Answering No, or not
   * being asked, calls IUITreeNodeConnectedMonitor.delNewXfer before returning true, while a
   * successful save returns without calling it.
   */
  public boolean exited() {
    IUI.saveAllValuesOnCookie();
    if (!saved
        && allObjects.getUser().getCanSaveFilter() &&
        JOptionPane.showOptionDialog
        (SwingUtilities.getAncestorOfClass(JFrame.class, bar),
         Res.getIntl(IUI.ihmBundle, "imSaveAll"),
         Res.getIntl(IUI.ihmBundle, "imQuitTitle"),
         JOptionPane.YES_NO_OPTION,
         JOptionPane.WARNING_MESSAGE, null, null, null) ==  JOptionPane.YES_OPTION) {
      if (!allObjects.save()) 
	return false;
      saved = true;
      return true;
    }
    IUITreeNodeConnectedMonitor.delNewXfer();
    return true;
  }

  /**
   * Only an explicit No cancels: closing the dialog yields JOptionPane.CLOSED_OPTION (-1), not
   * NO_OPTION (1), so it counts as confirming, which then clears the status bar and drops the
   * model.
   */
  protected boolean confirmExited() {
    JPanel panel = new JPanel();
    GridPlacement but1 = new GridPlacement( panel);
    JLabel image1 = new JLabel(image);
    image1.setBorder(new EtchedBorder());
    but1.add(image1, "0,0,true,B,c,3,1");
    JLabel lab2 = new JLabel(Res.getIntl(IUI.ihmBundle, "imQuit"));
    lab2.setBorder(new EtchedBorder());
    but1.add(lab2, "1,1,true,H,C,1,1");
    if (JOptionPane.showOptionDialog
        (SwingUtilities.getAncestorOfClass(JFrame.class, bar),
         Res.getIntl(IUI.ihmBundle, "imQuit"),
         Res.getIntl(IUI.ihmBundle, "imQuitTitle"),
         JOptionPane.YES_NO_OPTION,
         JOptionPane.PLAIN_MESSAGE, null, null, null) ==  JOptionPane.NO_OPTION)
      return false;
    statusBar.clear();
    allObjects = null;
    return true;
  }
	
  /**
   * Registers the Help and Preferences menus in dMenu, so it needs init to have run. The last flag
   * of each profile action is computed so that the item matching the current DefaultValue.Profile
   * starts disabled, the same state the chooseProfil handlers leave behind.
   */
  protected void initMenu() {
    
    dMenu.addMenu(Res.getIntl(IUI.ihmBundle, "mHelp"), 0);
    dMenu.addMenu(Res.getIntl(IUI.ihmBundle, "mPreferences"), 0);

    // help
    dMenu.addAction(Res.getIntl(IUI.ihmBundle, "mHelp"), actionHelp, true, false, true,
		    KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
    dMenu.addMenuSeparator(Res.getIntl(IUI.ihmBundle, "mHelp"));
    // Clearing the cached action makes getAboutAction build a new one for this menu.
    aboutAction = null;	// evite probleme avec l'ihm que l'on a deja printee
    dMenu.addAction(Res.getIntl(IUI.ihmBundle, "mHelp"), getAboutAction(), false, false, true);
    dMenu.addSubMenu(Res.getIntl(IUI.ihmBundle, "miProfil"),Res.getIntl(IUI.ihmBundle, "mPreferences"));
        dMenu.addAction(Res.getIntl(IUI.ihmBundle, "miProfil"), actionProfilCFT, false, false, !DefaultValue.Profile.equals(CFTProfile));
        dMenu.addAction(Res.getIntl(IUI.ihmBundle, "miProfil"), actionProfilPEL, false, false, !DefaultValue.Profile.equals(PELProfile));
        dMenu.addAction(Res.getIntl(IUI.ihmBundle, "miProfil"), actionProfilGTW, false, false, !DefaultValue.Profile.equals(PELProfile));
        dMenu.addAction(Res.getIntl(IUI.ihmBundle, "miProfil"), actionProfilDefault, false, false, !DefaultValue.Profile.equals(defaultProfile));
  } // initMenu()

  static public MenuDescriptor getMenuDescriptor() {
    return dMenu;
  }

  /*
   * set help-topic-name, e.g. "enter_object_recipients"
   *
   * @param help_topic - help-topic-name, e.g. "enter_object_recipients"
   */
  static public void setHelpTopic( String help_topic) {
    IUIFrame.help_topic = help_topic;
  } // setHelpTopic()

  public int getActionCount() {
    return actionNb;
  }	

  /**
   * Does nothing when the panel is not inside a JFrame; otherwise the frame is disposed only if
   * exited returns true, so a failed save keeps the window open.
   */
  public void methodActionQuit(ActionEvent e) {
    JFrame frame = (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, this);
    if (frame != null) {
      if (exited()) {
	frame.dispose();
      }
    }
  } // methodActionQuit()

  /**
   * Failures to start help are only printed to standard output; the user sees no dialog.
   */
  public static void methodActionHelp(ActionEvent e) {
      try {
	  sopra.iui.help.HelpLauncher.launch();
      } catch (IOException ioex) {
         System.out.println("Error while starting help: " + ioex.toString());
      } // try
  } // methodActionHelp()

  /**
   * Each profile handler disables its own menu item and enables the other three, so after any
   * choice just one of the four profile items is disabled.
   */
  public void chooseProfilGTW(ActionEvent e) {
      dMenu.setEnabledAction(actionProfilGTW,false);
      dMenu.setEnabledAction(actionProfilPEL,true); 
      dMenu.setEnabledAction(actionProfilCFT,true);
      dMenu.setEnabledAction(actionProfilDefault,true);
      sopra.iui.gui.DefaultValue.Profile = PELProfile;
      
  } // chooseProfilGTW()

  /**
   * Disables only the PEL item and stores PELProfile as the current profile.
   */
  public void chooseProfilPEL(ActionEvent e) {
      dMenu.setEnabledAction(actionProfilGTW,true);
      dMenu.setEnabledAction(actionProfilPEL,false); 
      dMenu.setEnabledAction(actionProfilCFT,true);
      dMenu.setEnabledAction(actionProfilDefault,true);
      sopra.iui.gui.DefaultValue.Profile = PELProfile;
  } // chooseProfilPEL()

  /**
   * Stores the empty default profile and disables only its own item.
   */
  public void chooseProfilDefault(ActionEvent e) {
      dMenu.setEnabledAction(actionProfilGTW,true);
      dMenu.setEnabledAction(actionProfilPEL,true); 
      dMenu.setEnabledAction(actionProfilCFT,true);
      dMenu.setEnabledAction(actionProfilDefault,false);
      sopra.iui.gui.DefaultValue.Profile = defaultProfile;
  } // chooseProfilDefault()

  /**
   * Stores CFTProfile and leaves every profile item but CFT enabled.
   */
  public void chooseProfilCFT(ActionEvent e) {
      dMenu.setEnabledAction(actionProfilGTW,true);
      dMenu.setEnabledAction(actionProfilPEL,true); 
      dMenu.setEnabledAction(actionProfilCFT,false);
      dMenu.setEnabledAction(actionProfilDefault,true);
      sopra.iui.gui.DefaultValue.Profile = CFTProfile;
  } // chooseProfilCFT()

  /**
   * Built lazily and cached in the static field until initMenu resets it. The frame is looked up
   * from bar when the action fires, not when it is created, and MainPanel.getFrame is used when
   * bar has no JFrame ancestor.
   */
  public static Action getAboutAction() {
  if (aboutAction != null) {
      return aboutAction;
  }
    aboutAction =  new AbstractAction(Res.getIntl(IUI.ihmBundle, "miAbout")) {
      public void actionPerformed(ActionEvent e) {
	JFrame frame = (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, 
                                                                  bar);
	if (frame == null) {
	  frame = sopra.iui.MainPanel.getFrame();
	} 
	JOptionPane.showMessageDialog(frame, getAboutPanel(),
				      Res.getIntl(IUI.ihmBundle, "miAbout"),
				      JOptionPane.PLAIN_MESSAGE, null);
      }
    };
    return aboutAction;
  }
  /**
   * Builds a new panel and reloads the login image on each call, so every About dialog shows fresh
   * components: the image in a white etched strip on top, the product text and version below.
   */
  public static JPanel getAboutPanel() {
    JPanel about = new JPanel();
    GridPlacement but1 = new GridPlacement(about);
    ImageIcon image = IconLoader.load(IUI.loginImage);
    JLabel image1 = new JLabel(image, SwingConstants.LEFT);
    JPanel aboutNorth = new JPanel();
    aboutNorth.setBackground(Color.white);
    aboutNorth.setBorder(new EtchedBorder());
    aboutNorth.setLayout(new BorderLayout());
    aboutNorth.add(image1, BorderLayout.WEST);
    but1.add(aboutNorth,  "0,0,false,B,W,1,1");

    JPanel aboutCenter = new JPanel();
    aboutCenter.setBorder(new EtchedBorder());
    GridPlacement but2 = new GridPlacement(aboutCenter);

    String version = "1.31";
    but2.add("XFB.Internet User Interface",  "0,0,false,H,W,1,1");
    but2.add(version,  "1,0,false,H,W,1,1");
    but2.add("Copyright Dalrolia Software 2006",  "0,1,false,H,W,2,1");
    but2.add("( siui-131-p-2-9 / jtools--p-2-17 )",  "0,2,false,H,W,2,1");
    but1.add(aboutCenter, "0,1,true,B,c,1,1");
    return about;
  } // getAboutPanel

  /**
   * Normally returns the action created in init; if init has not run yet, it creates a plain
   * action that calls methodActionHelp and caches it in the same field.
   */
  public static Action getHelpAction() {
    if (actionHelp == null) {
      actionHelp =  new AbstractAction(Res.getIntl(IUI.ihmBundle, "miHelp")) {
	public void actionPerformed(ActionEvent e) {
          methodActionHelp(null);
	}
      };
    }
    return actionHelp;
  }
}
