package sopra.iui.gui;

import javax.swing.UIManager;

/**
 *         To change the default value of all parameters of the applet
 */
public final class DefaultValue {
  /**
   * Title shown for the application; all fields here are mutable statics shared by every user of
   * the class.
   */
  public static String ProductName   = "Synchrony MFT Navigator";

  public static String ConfigDir     = null;
  public static String InstallDir    = null; // home directory
  public static String ConfURL       = "config/xfbiui.conf"; // url of configuration file
  public static String CgiURL        = "cgi/accesscontrol.cgi";
 // uri access control configuration
  public static String Language      = "en_US"; // LINGUA
  public static String Profile       = "";
  /**
   * Read once, when the class loads, so it holds the platform's look and feel at startup.
   */
  public static String LookAndFeel   = javax.swing.UIManager.getSystemLookAndFeelClassName(); // LookAndFeel
  /**
   * ';'-separated pairs joined by '&'; this string has five pairs, indexed 0 to 4.
   */
  public static String ColumnsPropertiesLOG = "0&80;1&80;2&80;3&80;4&300";
  public static String ColumnsPropertiesXFER = "0&80;1&80;2&80;3&80;4&70;5&60;6&50;7&300";
  public static String Login         = ""; // nom du user default
  public static String Desk          = ""; // nom du desk
  public static int LockTimeOut      = 120; // time for login timeout
  
   
} // DefaultValue
