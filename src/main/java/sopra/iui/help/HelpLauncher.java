package sopra.iui.help;

import java.io.IOException;

import sopra.iui.IUI;
import sopra.iui.gui.DefaultValue;

/**
 * The HelpLauncher class is used to launch the viewer with the right
 * parameter.
 **/
public class HelpLauncher
{
  /**
   * Opens a special window used by the help Navigator
   *
   * @param url The URL to open
   * @return false if the JavaScript object is not available
   **/
  public static boolean openHTMLWindow(String url, String target,
				       int width, int height)
  {
    try
    {
      // Width and height travel as strings, so -1 becomes "-1". With no JavaScript object the call
      // throws NullPointerException, which is reported as false.
      IUI.jso.call("openWindow", new Object[] {url, target,width+"",height+""});
      return true;
    } catch (NullPointerException e) {
      return false;
    }
  }
  
  /**
   * Reset (does nothing)
   **/
  public static void reset()
  {
  }
  
  /**
   * Launch the viewer.
   *
   * @exception IOException In case of communication problem
   **/
  public static void launch() 
    throws SecurityException, IOException
  {
     // The install directory, which both applets' init set from their code base, ends with "/".
     String url = DefaultValue.InstallDir + "help/manager/index.html";
     // Passing -1 for both sizes leaves the window size to the page's openWindow function. The
     // boolean result is ignored.
     openHTMLWindow(url,"MFTNavigatorHelp",-1,-1);
    
  }

  /**
   * Main function of the application
   *
   * @param args Application arguments
   **/
  public static void main(String args[])
  {
    try
    {
	launch();
    }
    catch (IOException e)
    {
      System.out.println("Unable to start help: " + e.toString());
    }
    // Exits the JVM even after a launch failure.
    System.exit(0);
  }

} // HelpLauncher
