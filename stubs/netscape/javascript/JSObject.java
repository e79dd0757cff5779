/*
 * Stand-in for the browser page that a Java plug-in gives an applet (netscape.javascript of the
 * plug-in). No browser runs here: the window object keeps the page's cookies in memory for the
 * run and prints the URL of each window that the page is asked to open. Only the members that the
 * client calls are here.
 */
package netscape.javascript;

import java.applet.Applet;
import java.util.HashMap;
import java.util.Map;

/**
 * The page's window object, as the applet sees it through JavaScript.
 */
public class JSObject {
  // cookies of the page, by name; one page per run
  private static final Map cookies = new HashMap();

  private JSObject() {
  }

  /**
   * Returns the window of the page that holds the applet.
   *
   * @param applet the applet
   * @exception JSException when no page holds the applet
   */
  public static JSObject getWindow(Applet applet) throws JSException {
    if (applet == null) {
      throw new JSException("No page holds this applet");
    }
    return new JSObject();
  }

  /**
   * Calls one of the page's functions: getCookie(name), setCookieOneYear(name, value) and
   * openWindow(url, name, width, height).
   *
   * @exception JSException when the page has no such function
   */
  public Object call(String methodName, Object args[]) throws JSException {
    synchronized (cookies) {
      if ("getCookie".equals(methodName)) {
        return cookies.get(args[0]);
      }
      if ("setCookieOneYear".equals(methodName)) {
        cookies.put(args[0], args[1]);
        return null;
      }
    }
    if ("openWindow".equals(methodName)) {
      System.out.println("openWindow " + args[0] + " " + args[1]);
      return null;
    }
    throw new JSException(methodName + " is not a function");
  }
}
