/*
 * Stand-in for the plug-in's netscape.javascript.JSException: what a call to the browser page
 * throws when the page cannot answer it. See JSObject.
 */
package netscape.javascript;

public class JSException extends RuntimeException {
  public JSException(String s) {
    super(s);
  }
}
