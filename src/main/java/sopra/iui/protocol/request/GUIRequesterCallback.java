/*
 * Given an error message and monitor ident, returns whether reconnecting is confirmed.
 */
package sopra.iui.protocol.request;

public interface GUIRequesterCallback
{
	public boolean askReconnectConfirmation(String errMsg, String monitorIdent);
}
