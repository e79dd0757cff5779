package sopra.iui.help;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;

/**
 * Launches the Help on F1 key press.
 **/
public class F1Listener extends KeyAdapter
{
  /**
   * Creates a new F1Listen off page
   *
   * @param page The HTML page to display on event
   **/
  public F1Listener(String page)
  {
    // Keeps the page name given at construction; each listener instance holds its own.
    this.pg = page;
  }

  /**
   * Called on F1 key to launch browser windows
   *
   * @param event The keyPressed event
   **/
  public void keyPressed(KeyEvent event)
  {
    // Reacts to F1 only; every other key passes through untouched.
    if (event.getKeyCode() == KeyEvent.VK_F1)
    {
      try
      {
	Component c = event.getComponent();
	// Climbs the parent chain to the first enclosing Dialog, ending at null when there is none.
	while ((c != null) && !(c instanceof Dialog))
	  c = c.getParent();
	HelpLauncher.launch();
      }
      catch (IOException e)
      {
	// A failure is only printed to standard output; the key event itself is not consumed.
	System.out.println("Error while launching Browser: " + e.toString());
      }
    }
  }

  /**
   * page to display on event
   **/
  protected String pg;
}
