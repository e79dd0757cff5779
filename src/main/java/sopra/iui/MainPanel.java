/*
 * Builds the Swing login panel that takes a login and password, loads the parameter configuration
 * and checks the credentials, then opens the main frame. The confirm button runs actionPerformed,
 * which calls loadConfig, makes a fresh IUIFrame of the same class as the one passed in, and shows
 * it in the shared static JFrame. In applet mode the configuration and the lock and unlock
 * requests all go through postCGI to a CGI address; otherwise the configuration is read straight
 * from its URL. For a manager, a successful admin load starts a thread that keeps re-sending a
 * lock request while the static lock flag is true, and closing the main frame clears that flag
 * through unlock. The prefs and user details buttons open dialogs for language, look and feel, and
 * editing the logged-in user.
 */
package sopra.iui;

import com.quavovel.commongui.GridPlacement;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import sopra.atljava.config.BasicParmObject;
import sopra.atljava.config.ReadOnlyBPOContainer;
import sopra.atljava.config.ReadWriteBPOContainer;
import sopra.atljava.util.BasicCoder;
import sopra.atljava.util.Res;
import sopra.atljava.util.StrUtil;
import sopra.iui.admin.iui.Filter;
import sopra.iui.admin.iui.IUIBPOAdapter;
import sopra.iui.admin.iui.LogFilter;
import sopra.iui.admin.iui.User;
import sopra.iui.admin.iui.XferFilter;
import sopra.iui.gui.DefaultValue;
import sopra.iui.gui.IUIFrame;
import sopra.iui.gui.util.IconLoader;
import sopra.iui.gui.util.UserData;
import sopra.iui.gui.view.GUIUser;
import sopra.iui.protocol.request.GUIRequesterCallback;
import sopra.iui.protocol.request.XTSRequester;

/**
 * Login panel of the IUI.
 */
public class MainPanel extends JPanel implements ActionListener, GUIRequesterCallback {

/**
 * Size of the main frame, also used to centre it: on a 1920x1080 screen the frame's corner goes to
 * 960-400=560, 540-300=240.
 */
private static final int APPLET_WIDTH = 800;
private static final int APPLET_HEIGHT = 600;

/**
 * Values kept in DefaultValue.Language; only an exact match with FRLang selects French, and any
 * other value falls back to English both in MainPanelCreate and in the language radio buttons.
 */
protected static final String FRLang = "fr_FR";
protected static final String USLang = "en_US";

/**
 * Starts as the frame passed to the constructor and acts as a prototype: actionPerformed replaces
 * it with a new instance of its runtime class, so that class needs a public no-argument
 * constructor.
 */
IUIFrame mainView ;

/**
 * Static and so shared by every instance; jf is replaced by a new JFrame each time the main window
 * closes, so getFrame returns whichever frame is current.
 */
static ImageIcon IUIIcon ; 
static JFrame jf ;


/**
 * Defaults to true; decides whether loadConfig sends the admin load and starts locking, whether a
 * user's own filter file is loaded, and whether closing the main frame sends an unlock.
 */
private static boolean isManager = true ;
/**
 * Global log and transfer filters captured by saveGlobalFilter before a non-manager's own file is
 * loaded; they stay null until then, and checkFilterName does nothing while either is null.
 */
private Vector allFilterLog ;
private Vector allFilterXfer ;

/**
 * Set on every loadConfig call and read later by the lock thread and by the unlock sent when the
 * main frame closes; it stays null if its URL could not be built.
 */
URL cgiURL = null ;

/**
 * Makes windowClose run once per frame, since both windowClosing (after dispose) and windowClosed
 * can reach it; actionPerformed resets it after the frame is shown.
 */
boolean windowClosed = false ; 
/*----------------------------------------------------------------------------*/
/* Les boutons de l'applet */
/*----------------------------------------------------------------------------*/

/** Le bouton de confirmation (login/pass) */
JButton confirm ;
/** Le bouton d'ouverture des préférences utilisateur */
private JButton userDetails ;
/** Le bouton d'ouverture d'aide */
private JButton help ;
/** Le bouton d'ouverture des préférences administrateur */
private JButton prefs ;
/** La fenêtre des préférences administrateur */
JDialog prefsD ;
/** Les différentes tab (prefsD) */
JTabbedPane tabPane ;
/** Les boutons radios du choix de la langue */
JRadioButton rb_english, rb_french ;


/**
 * Volatile because the renewal thread reads it in its loop while the event thread writes it in
 * unlock and in the failed-login paths of loadConfig.
 */
static volatile boolean lock = false ;


private JLabel logL ;
/** Champ identifiant login */
JTextField log ;
private ImageIcon image ;
private ImageIcon imageUser ;
private ImageIcon imagePrefs ;
    /** icon help : a question mark */
private ImageIcon imageHelp ;
private JLabel imageL ;
private JLabel passwdL ;
/** Champ password password */
private JPasswordField passwd ;

protected TitledBorder border ;


/** Image affichée à l'identification */
private String loginImage ;




/**
 * Constructs a <code>MainPanel</code> instance with the login field preset.
 *
 */
public MainPanel (IUIFrame inputView, String loginImage,String login )
{
    // The other constructor builds every component first, so the login field exists before it is
    // preset.
    this(inputView,loginImage) ;
    log.setText(login) ;

}


/**
 * Constructs an empty <code>MainPanel</code> instance.
 *
 */
public MainPanel (IUIFrame inputView, String loginImage)
{

	// Both fields must be set before MainPanelCreate, which loads the login image from loginImage.
	mainView = inputView ;
	this.loginImage = loginImage ;

	MainPanelCreate();

    /* the parms.ref file will be used read only */
    ReadOnlyBPOContainer.setObjectsBundleName("Parms") ;

    /* Parms.ref Container Initialisation */
    BasicParmObject.registerBPOAdapter(new IUIBPOAdapter());

    // Registers this panel so XTSRequester can call askReconnectConfirmation when a monitor
    // connection fails.
    XTSRequester.setGUIRequesterCallback(this);

}

/**
 * Shows the error followed by a localized reconnect prompt naming the monitor; returns true only
 * for Yes, so No or closing the dialog means no reconnect.
 */
public boolean askReconnectConfirmation(String errMsg, String monitorIdent) {
	return JOptionPane.showConfirmDialog(
										 getFrame(),
										 errMsg + "\n" +
										 Res.getIntl(
													 IUI.ihmBundle,
													 "emReconnectMonitor_0",
													 monitorIdent),
										 Res.getIntl(IUI.ihmBundle, "emError"),
										 JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION ;
}

/*----------------------------------------------------------------------------*/
/** Get the image icon */
public static ImageIcon getImageIcon(){
	return IUIIcon ;
}
/*----------------------------------------------------------------------------*/
/** Get the frame */
public static JFrame getFrame(){
	return jf ;
}
/*----------------------------------------------------------------------------*/
public static void setManager(boolean b){
	// Has to be set before loadConfig runs, because that is where it selects the admin or the user
	// load.
	isManager = b ;
}
/*----------------------------------------------------------------------------*/
public static boolean isManager(){
	return isManager ;
}	
/*----------------------------------------------------------------------------*/
public IUIFrame getIUIFrame(){
	return mainView ;
}	
/*----------------------------------------------------------------------------*/
/**
* Create the login components: image, login and password fields,
* confirm, help, preferences and user details buttons.
*/
public void MainPanelCreate()
{
	// init
	Res.setLocale(FRLang.equals(DefaultValue.Language) ? Locale.FRANCE : new Locale("en", "US"));
	
	// The bundle is reloaded after the locale is set, so every later getIntl lookup in this method
	// uses the chosen language.
	IUI.ihmBundle = Res.getBundleInstance("Ihm");
	
	try{
	    // Icon loading failures that surface as AWTError are printed and the panel is still built.
	    this.image = IconLoader.load(loginImage);
	    this.imageUser = IconLoader.load("/icons/User16.gif");
	    this.imageHelp = IconLoader.load("/icons/Help16.gif");
	    this.imagePrefs = IconLoader.load("/icons/Hammer16.gif");		
	    IUIIcon = IconLoader.load("/icons/Dalrolia.gif");
	}
	catch(java.awt.AWTError e){
		System.out.println("Error can't load the IUI image: "+e);
	}
	// Set the window icon
	this.jf = new JFrame();
    this.jf.setIconImage(IUIIcon.getImage());

	try
	{
		// Installs a custom look and feel before the components are created; updateComponentTreeUI
		// applies it to this panel, and an unsupported one is only printed.
		javax.swing.UIManager.setLookAndFeel(new com.sopra.framework.ui.plaf.iron.IronLookAndFeel());
		
		SwingUtilities.updateComponentTreeUI (this);
	}		
	catch ( javax.swing.UnsupportedLookAndFeelException e )
	{
		e.printStackTrace() ;
	}	

	// Kept as a field so refresh can retitle it when the language changes.
	border = new TitledBorder( new EtchedBorder(), Res.getIntl(IUI.ihmBundle, "imIdentification")) ;
	
    this.confirm = new JButton(Res.getIntl(IUI.ihmBundle, "imConfirmLogin")) ;
    
    this.help = new JButton(IUIFrame.getHelpAction());
    this.userDetails = new JButton() ;
    this.prefs = new JButton() ;
    this.passwdL = new JLabel(Res.getIntl(IUI.ihmBundle, "imPassword")) ;
    this.passwd = new JPasswordField(20) ;
    this.log = new JTextField( 20) ;
    this.logL = new JLabel(Res.getIntl(IUI.ihmBundle, "imLogin")) ;
    this.imageL = new JLabel(image, SwingConstants.LEFT);

    // The confirm button is the one control that goes to this class's actionPerformed, which runs
    // the whole login.
    this.confirm.addActionListener(this) ;

	// layouts

	// GridPlacement instance for 'this' panel
	GridPlacement grid = new GridPlacement(this) ;

	// Top of the panel
	// Panel with defaults setting for image
	JPanel topPanel = new JPanel() ;
	topPanel.setBorder(new EtchedBorder()) ;
	topPanel.setBackground(Color.white) ;
	topPanel.setLayout(new BorderLayout()) ;
	topPanel.add(this.imageL,BorderLayout.WEST);
	// Three sub-panels are added to this panel: the image on a white background, the
	// identification fields inside the titled border, and the row of buttons.
	grid.add(topPanel, "0,0,false,B,W,1,1") ;	

	JPanel moyPanel = new JPanel() ;
	moyPanel.setBorder(this.border) ;

	// GridPlacement instance for 'moyPanel'
	
	GridPlacement moyGrid = new GridPlacement(moyPanel) ;
	moyGrid.add(this.logL, "0,0,false,n,c,1,1") ;
	moyGrid.add(this.log, "1,0,true,h,c,1,1") ;

	moyGrid.add(this.passwdL, "0,1,false,n,c,1,1") ;
	moyGrid.add(this.passwd, "1,1,true,h,c,1,1") ;
	moyGrid.add(this.userDetails, "2,1,false,H,c,1,1") ;

	grid.add(moyPanel, "0,1,true,B,c,1,1") ;	

	// Hit the return key when entering password
	passwd.addKeyListener(new KeyAdapter(){
		// Enter in the password field clicks confirm, which runs actionPerformed synchronously,
		// and then moves focus to confirm; other keys are ignored.
		public void keyPressed(KeyEvent eEvent){
			if(eEvent.getKeyCode()!=KeyEvent.VK_ENTER) return ;
			confirm.doClick() ;
			confirm.requestFocus() ;
		}
	 }) ;

	// Panel with defaults setting
	JPanel botPanel = new JPanel() ;
	GridPlacement botGrid = new GridPlacement(botPanel) ;

	botPanel.setBorder(new EmptyBorder(0, 10, 0, 10)) ;

	botGrid.add(this.confirm, "0,0,false,H,c,1,1") ;
	botGrid.add(this.prefs, "1,0,false,H,c,1,1") ;
	botGrid.add(this.help, "2,0,false,H,c,1,1") ;
	grid.add(botPanel, "0,2,false,N,c,1,1") ;


	// setting help image
	this.help.setIcon(this.imageHelp) ;
	// The button is built from the shared help action, and clearing its text leaves only the icon.
	this.help.setText("") ;
	this.help.setToolTipText(Res.getIntl(IUI.ihmBundle, "ttHelp")) ;

	this.help.setMaximumSize(new Dimension(20, 20));

	this.prefs.setIcon(this.imagePrefs) ; // Hammer16
	this.prefs.setText("") ;
	this.prefs.setToolTipText(Res.getIntl(IUI.ihmBundle, "ttPrefs"));

	// Each click builds a new preferences dialog and reassigns rb_english, rb_french, tabPane and
	// prefsD, which refresh uses later.
	this.prefs.addActionListener( new javax.swing.AbstractAction()
	{
		@Override
		public void actionPerformed(ActionEvent e)
	    {
	    	/* init */
	    	JPanel uiPanel = new JPanel() ;
	    	GridPlacement gridPanel = new GridPlacement (uiPanel) ;
	    	JPanel langPanel = new JPanel() ;
	    	GridPlacement gridLang = new GridPlacement (langPanel) ;

	    	// radio button
			rb_english = new JRadioButton() ;
			rb_french = new JRadioButton() ;

			// creation of radio buttons
			rb_english = new JRadioButton(
					new javax.swing.AbstractAction()
					{
						@Override
						public void actionPerformed(ActionEvent e)
					    {
							// Does nothing when English is already active; otherwise records the
							// language, resets the locale, reloads the bundle and relabels both
							// the login panel and the open dialog through refresh.
							if (DefaultValue.Language.equals(USLang)) return ;
							
							DefaultValue.Language = USLang ;
					    	Res.setLocale(new Locale("en", "US"));
					    	IUI.ihmBundle = Res.getBundleInstance("Ihm");
					    	refresh() ;
							SwingUtilities.updateComponentTreeUI (prefsD);
					    }
					}) ;
				
			// The button was built from an action without a name, so its label is set afterwards
			// from the bundle.
			rb_english.setText(Res.getIntl(IUI.ihmBundle, "miEnglish"));
			
			
			rb_french = new JRadioButton(
					new javax.swing.AbstractAction()
					{
						@Override
						public void actionPerformed(ActionEvent e)
					    {
							if (DefaultValue.Language.equals(FRLang)) return ;
							
							DefaultValue.Language = FRLang ;
					    	Res.setLocale(Locale.FRANCE);
					    	IUI.ihmBundle = Res.getBundleInstance("Ihm");
					    	refresh() ;
							SwingUtilities.updateComponentTreeUI (prefsD);
					    }
					}) ;
				
			rb_french.setText(Res.getIntl(IUI.ihmBundle, "miFrench"));


	    	// The group makes the two language buttons mutually exclusive; which one starts
	    	// selected follows DefaultValue.Language.
	    	ButtonGroup bg = new ButtonGroup () ;
	    	bg.add(rb_english) ;
	    	bg.add(rb_french) ;

	    	// apply default language
			if (DefaultValue.Language.equals(FRLang)) rb_french.setSelected(true) ;
			else rb_english.setSelected(true) ;


	    	gridLang.add(rb_english,"0,0,false,N,W,1,1");
	    	gridLang.add(rb_french,"0,1,false,N,W,1,1");

			// look & feel panel
    		JPanel lfPanel = new JPanel() ;
	    	GridPlacement gridLf = new GridPlacement (lfPanel) ;
	    	
	    	
	    	ButtonGroup bgLF = new ButtonGroup () ;
	    	// One radio button per installed look and feel; choosing it applies that class, stores
	    	// its class name in DefaultValue.LookAndFeel, and repacks the dialog because component
	    	// sizes change.
	    	UIManager.LookAndFeelInfo[] infos = UIManager.getInstalledLookAndFeels();
	    	for (int i=0;i<infos.length;i++) {
	    		final UIManager.LookAndFeelInfo info = infos[i] ;
	    		final JRadioButton rb = new JRadioButton(
	    				new javax.swing.AbstractAction(info.getName())
						{
							public void actionPerformed(ActionEvent e)
						    {
								chooseLF(info.getClassName()) ;
								DefaultValue.LookAndFeel = info.getClassName() ;
								SwingUtilities.updateComponentTreeUI (prefsD);
								prefsD.pack() ;
						    }
						}) ;
				bgLF.add(rb) ;

				gridLf.add(rb, "0,"+i+",false,N,W,1,1") ;

				// Compared by class name: several LFs may share a display name.
				if (info.getClassName().compareTo(DefaultValue.LookAndFeel)==0) {
					rb.setSelected(true);
				}
	    	}

	    	// Applies the saved look and feel every time the dialog opens, which replaces the one
	    	// installed in MainPanelCreate when they differ.
	    	chooseLF(DefaultValue.LookAndFeel);

	     	// The tab order matters: refresh retitles the tabs by index 0, 1 and 2, in this order.
	     	tabPane = new JTabbedPane();
	     	
	    	tabPane.addTab(Res.getIntl(IUI.ihmBundle, "miLanguage"),langPanel);
	     	tabPane.addTab(Res.getIntl(IUI.ihmBundle, "miLookAndFeel"),lfPanel);
	     	tabPane.addTab(Res.getIntl(IUI.ihmBundle, "miAbout"),IUIFrame.getAboutPanel());

	    	
	    	gridPanel.add(tabPane,"0,0,true,B,W,2,1");

	    	// With DEFAULT_OPTION the dialog has a single OK button; createDialog gives a modal
	    	// dialog, so show blocks and UserData.saveData runs only after the dialog closes.
	    	JOptionPane optionPane = new JOptionPane (uiPanel,JOptionPane.PLAIN_MESSAGE,JOptionPane.DEFAULT_OPTION,null) ;
	    	prefsD = optionPane.createDialog( getFrame(), Res.getIntl(IUI.ihmBundle, "mPreferences")) ;
	    	prefsD.show ();
	    	
	    	UserData.saveData() ;
	    }
	}) ;
	
	/*----------------------------------------------------------------------------*/
	/* this listener displays details about a user */
	/*----------------------------------------------------------------------------*/
	this.userDetails.setIcon(this.imageUser) ;
	this.userDetails.setToolTipText(Res.getIntl(IUI.ihmBundle, "ttUserPreferences"));

	this.userDetails.setMaximumSize(new Dimension(20, 20));

	this.userDetails.addActionListener(new javax.swing.AbstractAction(){
		
		@Override
		public void actionPerformed(ActionEvent e)
	    {
			// Reloads the configuration and checks the typed login and password without the admin
			// load; loadConfig has already reported any failure, so this just stops.
			if (!loadConfig(false)) return ;
			
            GUIUser user = new GUIUser(IUI.user);
	    	String[] options = {Res.getIntl(IUI.ihmBundle, "imSave"),
	    			Res.getIntl(IUI.ihmBundle, "imCancel")} ;

	    	// Save is the first option, so it comes back as YES_OPTION (0); Cancel or closing the
	    	// dialog skips saving.
	    	int val = JOptionPane.showOptionDialog(jf, user.getDetailPanel(), 
	    										   Res.getIntl(IUI.ihmBundle, "imDetailsUser"),
	    										   JOptionPane.YES_NO_OPTION, 
	    										   JOptionPane.PLAIN_MESSAGE, 
	    										   null, 
	    										   options, 
	    										   null) ;

	    	if (val==JOptionPane.YES_OPTION) {
		    	// If the detail fields cannot be saved into the object, nothing is linked or
		    	// posted.
		    	if (!user.getDetailRef().saveAllFields()) return ;
		    	
				// Each link error string gets its own label in one panel, and the save stops
				// without posting.
				if (IUI.container.linkAll(false)!=0) 
				{
					Vector msg = IUI.container.getErrorStringsVector();
				
					JPanel panel = new JPanel();
					GridPlacement grid = new GridPlacement(panel);
                                
					for(int j = 0; j < msg.size(); j++){
                		grid.add(new JLabel((String)(msg.elementAt(j))), "0,"+j+",true,h,c,1,1");
                	}
					JOptionPane.showMessageDialog(getFrame(), 
												  panel, 
												  Res.getIntl("Parms", "LINK_ERROR"),
												  JOptionPane.PLAIN_MESSAGE);
					return ;
				}
  		    	

		    	
		    	try {

					// Post CGI for the user
				    URL url = null;
				    // A failure to build the URL is ignored here; any exception from building or
				    // posting the request is caught by the outer catch below.
				    try { 
					    url = new URL(DefaultValue.InstallDir+IUI.cgiAdress);
				    } 
				    catch (Exception ex) { }

	
				   	User currentUser = (User) user.getBasicParamObject() ;
	
				    // make the request string
					String s = "OP=saveuser"
					         + "&UN=" + StrUtil.getURLString(IUI.user.getIdent())
							 + "&OPW=" + StrUtil.getURLString(BasicCoder.encode(IUI.currentPasswword))
							 + "&NPW=" + StrUtil.getURLString(BasicCoder.encode(currentUser.getPasswd()))
							 + "&FN=../" + StrUtil.getURLString(IUI.confURL)
							 + "&OHC=" + StrUtil.getURLString(IUI.currentUserHashcode)
							 + "&NHC=" + StrUtil.getURLString(currentUser.getDigest())
							 + "&TEL=" + StrUtil.getURLString(currentUser.getPhone())
							 + "&EM=" + StrUtil.getURLString(currentUser.getMail())
							 + "&IP=" + StrUtil.getURLString(IUI.localHostAddress);

					// The request string already holds the previous value, so updating the stored
					// password here does not change what is sent.
					IUI.currentPasswword = IUI.user.getPasswd() ;
					
					// postCGI returns null on success and otherwise an error text, which is shown
					// in the failure message.
					String message = postCGI(url, s);
					if(message==null){
						JOptionPane.showMessageDialog(getFrame(), Res.getIntl(IUI.ihmBundle, "imSaveOK"));
					}else{
						JOptionPane.showMessageDialog(getFrame(), Res.getIntl(IUI.ihmBundle, "emSaveKO", message));
					}
		    	}catch(Exception ex){
					// On an exception the message is built from the container's error strings
					// instead of a server reply.
					JOptionPane.showMessageDialog(getFrame(), Res.getIntl(IUI.ihmBundle, "emSaveKO", IUI.container.getErrorStringsVector()));
		    	}
	    	}

	    }


	});

} // end of MainPanelCreate()	

/* 	----------------------------------------------------------------------------
	Choose the Look And Feel mode.
-------------------------------------------------------------------------------- */
final void chooseLF (String appearance)
{
	// Takes a look and feel class name; on success it updates this panel and lets IUI.updateLF
	// update the other windows. An unsupported class is ignored silently and the other errors are
	// printed.
	try {
		UIManager.setLookAndFeel(appearance) ;

		SwingUtilities.updateComponentTreeUI (this);
		IUI.updateLF() ;
	}
	catch( UnsupportedLookAndFeelException exc ) {  }
	catch( IllegalAccessException e ){System.out.println("IllegalAccessException Error:" + e);}
	catch( ClassNotFoundException e ){System.out.println("ClassNotFoundException Error:" + e);}
	catch( InstantiationException e ) {System.out.println("InstantiateException Error:" + e); }
			
} // end of applet.chooseLF



/* ------------------------------------------------------------------------------
		Refresh the Tabs (titre,titre bordure,tooltip,...)
	----------------------------------------------------------------------------- */
	public void refresh()
	{
     	// Rereads every localized text from the current IUI.ihmBundle. It is called only from the
     	// language buttons, so the dialog, tabs and radio buttons it touches already exist by
     	// then.
     	border.setTitle(Res.getIntl(IUI.ihmBundle, "imIdentification")) ; 
     	logL.setText(Res.getIntl(IUI.ihmBundle, "imLogin")) ;
		passwdL.setText(Res.getIntl(IUI.ihmBundle, "imPassword")) ;
		confirm.setText(Res.getIntl(IUI.ihmBundle, "imConfirmLogin")) ;
		help.setToolTipText(Res.getIntl(IUI.ihmBundle, "ttHelp"));
		
		rb_english.setText(Res.getIntl(IUI.ihmBundle, "miEnglish"));
		rb_french.setText(Res.getIntl(IUI.ihmBundle, "miFrench"));
		
		tabPane.setTitleAt(0, Res.getIntl(IUI.ihmBundle, "miLanguage")) ;
		tabPane.setTitleAt(1,Res.getIntl(IUI.ihmBundle, "miLookAndFeel"));
		tabPane.setTitleAt(2, Res.getIntl(IUI.ihmBundle, "miAbout"));
		
		prefsD.setTitle(Res.getIntl(IUI.ihmBundle,"mPreferences"));
		prefs.setToolTipText(Res.getIntl(IUI.ihmBundle, "ttPrefs"));
		userDetails.setToolTipText(Res.getIntl(IUI.ihmBundle, "ttUserPreferences"));
	}
	
	/*----------------------------------------------------------------------------*/
	/** returns current login*/
	public String getLogin() {
		return log.getText();
	}

  public void init() {
  }
  
	/**
	 * Loads the configuration and checks the login and password typed in.
	 *
	 * @param loadAdmin whether the administrator configuration is loaded and locked (manager only)
	 * @return true if the user was found and the password matches
	 **/
	
	  public boolean loadConfig(boolean loadAdmin)
	  {
		// load the config file
		// create the URL to load the config file
		try
		{
			// If the configuration URL is malformed the method returns before the container is
			// cleared.
			IUI.url = new URL(DefaultValue.InstallDir+IUI.confURL);	
		}catch(java.net.MalformedURLException urlE)
		{
			System.out.println("pb d'URL - "+urlE);
			return false ;
		}

		//Clear all first
		IUI.container.getParmObjectsVector().removeAllElements() ;

		// err is assigned on every path below; errUser stays 0 unless a non-manager in applet mode
		// loads a personal file.
		int err ; 
		int errUser = 0 ;
		
		// also set for the standalone run: closing the main frame unlocks through it
		try { 
			// Built from the same install directory plus the CGI address; a failure leaves cgiURL
			// null and is ignored.
			cgiURL = new URL(DefaultValue.InstallDir+IUI.cgiAdress); 
		} catch (Exception e) { }

		// In applet mode the configuration comes through the CGI; otherwise it is loaded straight
		// from IUI.url.
		if (IUI.isApplet()) {
	
	  		String con = null ;
	  		
	  		// The admin load is sent only when both loadAdmin and isManager() are true; it uses
	  		// the fixed values 60, phone and mail for its last fields instead of the user's data.
	  		if (loadAdmin && isManager()) {
	  			con = "OP=loadadmin"
				+ "&UN=" + StrUtil.getURLString(log.getText())
				+ "&PW=" + StrUtil.getURLString(BasicCoder.encode(new String(passwd
						.getPassword())))
				+ "&CF=" + "../" + StrUtil.getURLString(IUI.confURL) 
				+ "&FN=" + "../" + StrUtil.getURLString(IUI.confURL)
				+ "&LT=" + "60"
				+ "&IP=" + StrUtil.getURLString(IUI.localHostAddress)
				+ "&TEL=" + "phone"
				+ "&EM=" + "mail";
	  			
		        // Loads the default file into the container
				err = IUI.container.load(cgiURL, con);
	  		} else {
	  			// NON ADMIN
	  			con = new String (
	  					"OP=loaduser"
	  					+ "&UN=" + StrUtil.getURLString(log.getText())
	  					+ "&PW=" + StrUtil.getURLString(BasicCoder.encode(new String(passwd
	  							.getPassword())))
						+ "&CF=" + "../" + StrUtil.getURLString(IUI.confURL)  
						+ "&FN=" + "../" + StrUtil.getURLString(IUI.confURL)) ;
	  				
	  			// Loads the default file into the container
	  			err = IUI.container.load(cgiURL, con);

				// For non-managers the global filters are captured first, then a second load posts
				// the user's own file name, the configuration name plus "." plus the login.
				if (isManager==false) {
					saveGlobalFilter(IUI.container) ;					
					    				
					con = new String (
		  					"OP=loaduser"
		  					+ "&UN=" + StrUtil.getURLString(log.getText())
		  					+ "&PW=" + StrUtil.getURLString(BasicCoder.encode(new String(passwd
		  							.getPassword())))
							+ "&CF=" + "../" + StrUtil.getURLString(IUI.confURL)  
							+ "&FN=" + "../" + StrUtil.getURLString(IUI.confURL+"."+log.getText())) ;					
					errUser = IUI.container.load(cgiURL, con, false,null,null) ;
				}
				
	  		}
			
			// Locking starts only after a clean admin load by a manager; a failed password or
			// unknown user later in this method clears lock again.
			if (err==0 && errUser==0 && loadAdmin && isManager()) {
				lock = true ;
				// keeps the configuration file locked while the administrator is logged in
				new Thread() {
					public void run() {
						// Each pass sends LockTimeOut as the timeout and then sleeps 10 seconds
						// less than that: with 60 it renews every 50 seconds. The loop ends when
						// lock is cleared, checked only after each sleep, or when the login no
						// longer matches a user.
						int sleep = DefaultValue.LockTimeOut ;
						while (lock) {
							User u = IUI.getUser(log.getText()) ;
							if (u==null) break ;
							String error = lock (cgiURL,u.getIdent(),u.getPasswd(),IUI.confURL,IUI.localHostAddress,String.valueOf(sleep),u.getPhone(),u.getMail()) ;
							if (error!=null) System.out.println("lock error :: "+error) ;
							try {
								// Inside this Thread subclass, sleep(...) is Thread.sleep; the
								// local int named sleep only supplies the seconds value.
								sleep((sleep-10)*1000) ;
							} catch (InterruptedException e) {}
						}
					}
				}.start() ;
			}
			
	  	} else {
	  		
	  		System.out.println("Not using CGI for load...");
	  		
	  		// Standalone mode reads the configuration directly from IUI.url, without any lock.
	  		err = IUI.container.load(IUI.url);
			
	  		if (isManager==false) {
				try {
			  		// The personal file URL is the configuration URL plus "." plus the login, e.g.
			  		// .../iui.conf with login bob gives .../iui.conf.bob; a failed load is only
			  		// printed.
			  		URL user_url = new URL(IUI.url.toString()+"."+log.getText());
			  		// as the CGI does, a user without a filter file of his own yet gets none
			  		if (IUI.container.load(user_url,false) != 0)
			  			System.out.println("Couldn't load user file : "+user_url);
				}catch (MalformedURLException e) {
					System.out.println("Couldn't load user file : "+IUI.url.toString()+"."+log.getText());
				}
	  		}	  		
	  	}	



		// A load error in either request shows the container's errors and clears the password; the
		// login is kept.
		if(err!=0 || errUser!=0)
		{
			// an error has occured, we display the error messages
			IUI.displayErrors();
			passwd.setText("");
			return false ;
		}
		// Link errors are displayed
		if(IUI.container.linkAll(true)!=0)
		{
			// Link errors are shown one per line, but the login still goes on.
			Vector msg =IUI.container.getErrorStringsVector();
			
			JPanel panel = new JPanel();
			GridPlacement grid = new GridPlacement(panel);
            for(int j = 0; j < msg.size(); j++){
                grid.add(new JLabel((String)(msg.elementAt(j))), "0,"+j+",true,h,c,1,1");
            }			
			JOptionPane.showMessageDialog(jf,panel,Res.getIntl("Parms", "LINK_ERROR"),JOptionPane.PLAIN_MESSAGE);
		}    // end of if

		// search for the user in the user container ;
		IUI.user =IUI.getUser(log.getText());
		
		// An unknown login clears lock, the password and the login field.
		if(IUI.user==null)
		{
			// User not found
			JOptionPane.showMessageDialog(jf,Res.getIntl(IUI.ihmBundle, "emBadUser"),Res.getIntl(IUI.ihmBundle, "emError"),JOptionPane.ERROR_MESSAGE);
			lock = false ;
			passwd.setText("");
			log.setText("");					
			return false ;
		}    // end of if

		// Stored before the password check so a later saveuser request from the user details
		// dialog can send them.
		IUI.currentPasswword = IUI.user.getPasswd() ;
		IUI.currentUserHashcode = IUI.user.getHashcode() ;
		
		// wrong password
		if(!new String(passwd.getPassword()).equals(IUI.user.getPasswd()))
		{
			// The typed password must equal the stored one exactly, case included; on mismatch
			// lock is cleared and only the password field is emptied.
			JOptionPane.showMessageDialog(jf,Res.getIntl(IUI.ihmBundle, "emBadPassword"),Res.getIntl(IUI.ihmBundle, "emError"),JOptionPane.ERROR_MESSAGE);
			lock = false ;
			passwd.setText("");
			return false ;
		}    // end of if
		
		// We got the user who has the same name as the one in the identification panel
		// and with the good password
		else
		{
			// On success the password field is cleared and any personal filter that collides with
			// a global one is renamed.
			passwd.setText("");
			checkFilterName( IUI.user );
			return true ;
		}    // end of else
			
	  } // end of loadConfig
	  
	 /**
	  * Clears lock before posting, so the renewal thread stops at its next wake-up whatever the
	  * CGI answers.
	  */
	 final String unlock(URL url, String user,String pass, String confFile, String ip) {
		lock = false ;
		String con = new String (
  					"OP=unlock"
  					+ "&UN=" + StrUtil.getURLString(user)
  					+ "&PW=" + StrUtil.getURLString(BasicCoder.encode(pass))
					+ "&CF=" + "../" + StrUtil.getURLString(confFile)  
					+ "&IP=" + StrUtil.getURLString(ip)) ;
		
		return postCGI(url,con) ;
	 }
	  
	 /**
	  * Same request shape as unlock plus the timeout, phone and mail; the renewal thread calls it
	  * with the logged-in user's data.
	  */
	 final String lock(URL url, String user,String pass, String confFile, String ip, String lockTimeout, String phone, String mail) {
		String con = new String (
  					"OP=lock"
  					+ "&UN=" + StrUtil.getURLString(user)
  					+ "&PW=" + StrUtil.getURLString(BasicCoder.encode(pass))
					+ "&CF=" + "../" + StrUtil.getURLString(confFile) 
					+ "&IP=" + StrUtil.getURLString(ip)
					+ "&LT=" + StrUtil.getURLString(lockTimeout)
					+ "&TEL=" + StrUtil.getURLString(phone)
					+ "&EM=" + StrUtil.getURLString(mail)) ;
		
		return postCGI(url,con) ;
	}
	 
	/**
	 * Reacts to the confirm button, checks if the identification fields have been correctly filled and opens the main frame.
	 * 
	 * @param evt a <code>ActionEvent</code> instance
	 */
	public void actionPerformed(ActionEvent evt)
	{
		// The whole panel is disabled while loading so confirm cannot start a second login; each
		// failure path enables it again.
		setEnabled(false);

		if (!(loadConfig(true))) 
		{
			setEnabled(true);	
	        return ;
		}

		try
		{
			// Each login gets a fresh instance of the prototype frame's class, created by
			// reflection.
			mainView = (IUIFrame) this.mainView.getClass().newInstance() ;
		} 
		catch( Exception e )
		{
			this.setEnabled(true);
			System.out.println("ERREUR probleme lors de la creation du panel : "+e);
		}

        // A false return from init shows the admin-only message and leaves the login panel usable
        // again.
        if (!mainView.init(IUI.user, IUI.container)) {
        	JOptionPane.showMessageDialog(jf,Res.getIntl(IUI.ihmBundle, "emOnlyAdminCanUseManager"),Res.getIntl(IUI.ihmBundle, "emError"),JOptionPane.ERROR_MESSAGE);
			this.setEnabled(true);
        	return ;
        }

		jf.setTitle(DefaultValue.ProductName+" : "+IUI.user.getIdent()) ;
		// DO_NOTHING_ON_CLOSE hands the decision to windowClosing, which disposes the frame only
		// when mainView.exited() returns true.
		jf.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	    jf.addWindowListener( new WindowAdapter()
	    	{
	    		// Fires after dispose; windowClose checks windowClosed first, so this and
	    		// windowClosing together run it only once.
	    		public void windowClosed (WindowEvent e) {
	    			this.windowClose();	    			
	    		}
	    		
	    		public void windowClosing (WindowEvent e) {
	    			if(mainView.exited()){
						jf.dispose() ;
	    				this.windowClose();	    			
	    			}
	    		}
	    		
   			private void windowClose() {
   				if (windowClosed) return ;
    			windowClosed = true ;

    			setEnabled(true);

				// set différent for administrator and user : user don't have to unlock config file
				// a new window is necessary as it could be destroyed when login go
	    		jf = new JFrame() ;
	    		// The old frame is replaced with a new one for the next login, and only managers
	    		// go on to unlock the configuration.
	    		jf.setIconImage(IUIIcon.getImage());
	    		if (!isManager()) return ;

	    		// Unlocks with the credentials of the user who logged in; an error is shown but
	    		// the login panel is already enabled.
	    		String err = unlock (cgiURL,IUI.user.getIdent(),IUI.user.getPasswd(),IUI.confURL,IUI.localHostAddress) ;
				if (err!=null) {
					JOptionPane.showMessageDialog(jf,Res.getIntl(IUI.ihmBundle, "emCouldntUnlockFile")+"\n"+err,Res.getIntl(IUI.ihmBundle, "emError"),JOptionPane.ERROR_MESSAGE);
					return ;
				}
   			}
	    	});
	    
		// The "Center" string is the BorderLayout centre position of the content pane;
		// createMainPanel runs after the panel is added.
		jf.getContentPane().add("Center",mainView);
        mainView.createMainPanel();
		
      	// Set the name to be recognised by the http protocol
      	jf.setName("mainFrame");
		jf.setSize(APPLET_WIDTH, APPLET_HEIGHT) ;
		
	   Dimension screenSize = jf.getToolkit().getScreenSize();
	   // Centres the frame: half the screen size minus half the frame size on each axis.
	   int framex = (int)(screenSize.getWidth()/2)-APPLET_WIDTH/2;
	   int framey = (int)(screenSize.getHeight()/2)-APPLET_HEIGHT/2;
	   
	   jf.setLocation(new Point(framex, framey));		
		
		jf.setVisible(true) ;

		// Reset after showing the frame so the next close of this frame runs windowClose.
		windowClosed = false ;
	}  // end of actionPerformed



	/**
	 * Enables or disables each child control along with the panel, and makes confirm the root
	 * pane's default button so Enter in the login field also triggers it.
	 */
	public void setEnabled(boolean enable)
	{
		super.setEnabled(enable) ;
      
	 	confirm.setEnabled(enable) ;
		log.setEnabled(enable) ;
		passwd.setEnabled(enable) ;
		userDetails.setEnabled(enable) ;
		prefs.setEnabled(enable) ;
		help.setEnabled(enable) ;

		getRootPane().setDefaultButton(confirm) ;	
	}


/**
 * Post data to a URL; returns null on success, else an error message
 */
final String postCGI(URL url, String s)
{
  OutputStream os = null;
  PrintWriter post = null;
  URLConnection urlc = null ;
  InputStream cgiResponse = null;

  // Only URLs whose protocol starts with "http" are posted, so https passes too; anything else
  // returns a localized error without connecting.
  if(!url.getProtocol().startsWith("http"))
    return Res.getIntl("sopra.atljava.util.bundles.ConfigBundle", "PROTOCOL_MUST_BE_HTTP");

  try
  {
    urlc = url.openConnection();
    // setDoOutput lets the request string be written as the body of the request.
    urlc.setDoOutput(true);
    urlc.setDoInput(true);
    os = urlc.getOutputStream();
    post = new PrintWriter(os);
  } catch (java.net.ProtocolException pe) {
	return "Internal error: "+pe.getMessage();
  } catch(FileNotFoundException fe) {
    return Res.getIntl("sopra.atljava.util.bundles.ConfigBundle", "FILE_0_NOT_FOUND", url.toString());
  } catch(UnknownHostException ue) {
    return Res.getIntl("sopra.atljava.util.bundles.ConfigBundle", "UNKNOW_HOST_0", ue.getMessage());
  } catch(IOException ex) {
    return Res.getIntl("sopra.atljava.util.bundles.ConfigBundle", "IOEXCEPTION_WITH_0_URL_1",url.toString(), ex.getMessage());
  }

  if (s != null)
    post.print(s);
  post.print("\r\n"); // sinon dernier champ de la string non recup
  // checkError flushes the writer and reports any write failure, which is returned as a send
  // error.
  if(post.checkError()){
    post.close();
    return Res.getIntl("sopra.atljava.util.bundles.ConfigBundle", "IOEXCEPTION_WITH_0_URL_1",url.toString(), "error during send");
  }
  post.close();
  try {
    // Errors while flushing or closing the raw stream are ignored; the response read below still
    // reports connection failures.
    os.flush();
    os.close();
  }	catch(IOException e)
  { // On ne peut pas faire grand chose de plus
  }
  try {
	// Only the first response line counts: one starting with "2", such as "200 ...", means success
	// and returns null; any other line is returned as the error text, and an empty response gives
	// an internal error.
	cgiResponse = urlc.getInputStream(); 
	BufferedReader rd = new BufferedReader(new InputStreamReader(cgiResponse));
	String line = rd.readLine();
    
	if(line==null){
		return "Internal error: received a null response from cgi";
	}else{
	    if(line.startsWith("2")){
	    	// success
			return null;
	    }else{
	    	// return the error message
		  	return line;
	    }
	}
  } catch(IOException e) {
    return Res.getIntl("sopra.atljava.util.bundles.ConfigBundle", "IOEXCEPTION_WITH_0_URL_1",url.toString(), e.toString());
  } finally {
	try {
		// The response stream is closed whether the read succeeded or not.
		if (cgiResponse != null) cgiResponse.close() ;
	} catch(IOException e) {}  	
  }  
}
	/*----------------------------------------------------------------------------*/
	/*
	   Keep the global log and transfer filters of this
	   ReadWriteBPOContainer container, to check the user filter names against them
	*/
   	private void saveGlobalFilter(ReadWriteBPOContainer container)
	{
	    // Takes the objects of each filter type by type name from the container, before the user's
	    // own file is loaded on top of it.
	    allFilterLog = container.getTypedObjects("LogFilter");
	    allFilterXfer = container.getTypedObjects("XferFilter");
	}

   	/*----------------------------------------------------------------------------*/
    /*
      Rename the user's filters which have the same name as a global filter
    */
	private void checkFilterName(User user)
    {
	    // Collects the idents of the global log filters and appends "_USER" to any personal log
	    // filter with the same ident, e.g. a global and a personal "errors" leaves the personal
	    // one as "errors_USER"; transfer filters go the same way. Every rename adds one message,
	    // and all of them are shown together in a single dialog.
	    Vector filter_message = new Vector() ;
	    Vector userLogFilter  = user.getLogFiltersRef();
	    Vector userXferFilter = user.getXferFiltersRef();

	    // Both lists stay null until a non-manager load captures them, so managers and standalone
	    // logins before that skip renaming; once set, the lists persist for later calls.
	    if (allFilterLog==null || allFilterXfer==null) return ;

	    // LOG FILTER
	    // add all the admin's log filter to a vector
	    Vector name = new Vector();
	    int size = allFilterLog.size();

	    for(int pos = 0;pos<size; pos++)
	    {
	        name.addElement(((Filter)allFilterLog.get(pos)).getIdent());
	    }

	    size = userLogFilter.size();

	    for(int pos = 0;pos<size; pos++)
	    {
	        LogFilter logFilter = (LogFilter)userLogFilter.get(pos);

	        // Matching uses Vector.contains, so idents are compared with equals; the new name is
	        // not checked against the list again.
	        if(name.contains(logFilter.getIdent()))
	        {
	            filter_message.addElement(Res.getIntl(IUI.ihmBundle, "imRenameFilter", logFilter.getIdent(), logFilter.getIdent() + "_USER"));
	            logFilter.setIdent(logFilter.getIdent() + "_USER");
	        }
	    }

	    // XFER FILTER
	    // add all the admin's xfer filter to a vector
	    name = new Vector();
	    size = allFilterXfer.size();

	    for(int pos = 0;pos<size; pos++)
	    {
	        name.addElement( ((Filter)allFilterXfer.get(pos)).getIdent() );
	    }

	    size = userXferFilter.size();

	    for(int pos = 0;pos<size; pos++)
	    {
	        XferFilter xferFilter = (XferFilter)userXferFilter.get(pos);

	        if(name.contains(xferFilter.getIdent()))
	    	{
	            filter_message.addElement(Res.getIntl(IUI.ihmBundle, "imRenameFilter", xferFilter.getIdent(), xferFilter.getIdent() + "_USER"));
	            xferFilter.setIdent(xferFilter.getIdent() + "_USER");
	   		}
	    }

	    // A dialog appears only if at least one filter was renamed.
	    if(filter_message.size() != 0)
	    {
	    	JOptionPane.showMessageDialog(getFrame(),Res.getIntl(IUI.ihmBundle, "imFilterRenamed", filter_message));
	    }
    }

}
