/*
 * Reads and writes the user's preferences as browser cookies through a JavaScript bridge object,
 * moving the values into and out of the static fields of DefaultValue. loadData must run first,
 * because it captures IUI.jso and every other method returns early, or returns null, while that
 * reference is null. Loading copies each cookie that is present into DefaultValue, and saving
 * writes a smaller set back.
 */
package sopra.iui.gui.util;

import netscape.javascript.JSObject;

import sopra.iui.IUI;
import sopra.iui.gui.DefaultValue;

public class UserData {

	private static final String LANGUAGE_COOKIE = "XFBIUI_Language";
	private static final String PROFILE_COOKIE = "XFBIUI_Profile";
	private static final String LAF_COOKIE = "XFBIUI_LookAndFeel";
	private static final String COLUMNWIDTHLOG_COOKIE = "XFBIUI_ColumnsWidthLOG";
	private static final String COLUMNWIDTHXFER_COOKIE = "XFBIUI_ColumnsWidthXFER";
	private static final String COLUMNORDERLOG_COOKIE = "XFBIUI_ColumnsOrderLOG";
	private static final String COLUMNORDERXFER_COOKIE = "XFBIUI_ColumnsOrderXFER";
	private static final String COLUMNPROPERTIESLOG_COOKIE = "XFBIUI_ColumnsPropertiesLOG";
	private static final String COLUMNPROPERTIESXFER_COOKIE = "XFBIUI_ColumnsPropertiesXFER";
	private static final String LOGIN_COOKIE = "XFBIUI_Login";
	private static final String DESK_COOKIE = "XFBIUI_Desk";

	/**
	 * Shared bridge reference, assigned only in loadData; saveData and the single-cookie methods
	 * depend on it.
	 */
	private static JSObject jso;

  /**
   * Method loadData gets the Values of the Cookies.
   */
  public static void loadData()
	{
    jso = IUI.jso;
    if (jso == null) {
      return;
    }
    getCookieValues();
	}
  
  /**
   * Method saveData set the cookies.
   */
  public static void saveData()
	{
    if (jso == null) {
      return;
    }
    setCookieValues();
	}
  
  /**
   * Method getCookieValues.
   */
  private static void getCookieValues()
	{
  	String value = null;
    String param[] = new String[1];
    
    // Each default is overwritten only when its cookie is present, so a missing cookie keeps
    // whatever DefaultValue already holds.
    value = getCookieValue(LANGUAGE_COOKIE);
    if (value != null) {
      DefaultValue.Language = value;
    }
    value = getCookieValue(PROFILE_COOKIE);
    if (value != null) {
      DefaultValue.Profile = value;
    }
    value = getCookieValue(LAF_COOKIE);
    if (value != null) {
      DefaultValue.LookAndFeel = value;
    }
    value = getCookieValue(COLUMNPROPERTIESLOG_COOKIE);
    if (value != null) {
      DefaultValue.ColumnsPropertiesLOG = value;
    }
    value = getCookieValue(COLUMNPROPERTIESXFER_COOKIE);
    if (value != null) {
      DefaultValue.ColumnsPropertiesXFER = value;
    }
    value = getCookieValue(LOGIN_COOKIE);
    if (value != null) {
      DefaultValue.Login = value;
    }
    value = getCookieValue(DESK_COOKIE);
    if (value != null) {
      DefaultValue.Desk = value;
    }
	}
  /**
   * Method setCookieValues.
   */
  private static void setCookieValues()
	{
    // Five cookies are written; the two column-properties values loaded above are not written by
    // this method.
    setCookieValue(LANGUAGE_COOKIE, DefaultValue.Language);
    setCookieValue(PROFILE_COOKIE, DefaultValue.Profile);
    setCookieValue(LAF_COOKIE, DefaultValue.LookAndFeel);
    setCookieValue(DESK_COOKIE, DefaultValue.Desk);
    // The login is taken from IUI.getLogin() rather than from DefaultValue.Login.
    setCookieValue(LOGIN_COOKIE, IUI.getLogin());
	}

  /**
   * Method getCookieValue.
   * @param param Name of the Item
   * @return Returns the cookie value
   */
  public static String getCookieValue(String param)
	{
    if (jso == null) {
      return null;
    }
    Object retVal = null;
    String arg[] = new String[1];
    arg[0] = param;
    // Calls the page's getCookie JavaScript function with the cookie name, and the result is cast
    // to String below.
    retVal = jso.call("getCookie", arg);
		// A result of the text "undefined" or "null" counts as absent, so callers get a Java null
		// in that case too.
		if ( retVal != null &&
         (((String)retVal).compareTo("undefined") != 0) &&
         (((String)retVal).compareTo("null") != 0) ) 
    {
    } else {
			return null;
		}    
    return (String)retVal;
	}


  /**
   * Method setCookieValue.
   * @param param1 Name of the Cookie
   * @param param2 Value for the cookie
   */
  public static void setCookieValue(String param1, String param2)
	{
    if (jso == null) {
      return;
    }
    String arg[] = new String[2];
    arg[0] = param1;
    arg[1] = param2;
    // A null value is skipped, which leaves any existing cookie unchanged; otherwise the page's
    // setCookieOneYear function stores it.
    if (arg[1] != null) {
      jso.call("setCookieOneYear", arg);
    }
  }
}
