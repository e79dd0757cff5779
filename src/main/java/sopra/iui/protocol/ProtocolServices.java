package sopra.iui.protocol;

import sopra.iui.protocol.apixts.XTSListTable;
import sopra.iui.security.IUISSLParams;
import sopra.iui.security.SSLMonitorAuthListener;

/**
* Interface for all Protocols.
**/

public interface ProtocolServices 
{
	/**
	* Open a session
	* @return "null" if no problem otherwise an error message
	**/
	public String openSession(String hostname, int port, String userName, String password, String proc, String groupId, IUISSLParams sslParams, SSLMonitorAuthListener sslMonitorAuthListener, String monitorUserName, int monitorPort, String monitorPassword, boolean major10);
	
	/**
	* Close a sesion
	* @return "null" if no problem otherwise an error message
	**/
	public String closeSession();
	
	/**
	* Send a request to the Transfer File Server
	* @return "null" if no problem otherwise an error message
	**/
	public String request(short codeBase, short Commande, XTSListTable SubmitCmd, XTSListTable ResponseCmd);
}
