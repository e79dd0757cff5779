/*
 * Holds the connection settings and session of one monitor login and carries its request/response
 * exchange. Callers set host, port, user, group, password and profile through the setters, then
 * call loginMonitor. That method opens the session, sends the login request, reads the handle and
 * info from the shared responseMonitor list, and may raise the service id. Bases and commands
 * created here are tracked in listBase and listCmd so that logoutMonitor can close them before it
 * sends the logout request and closes the session. Failures from each step are recorded in the one
 * errorCmd object.
 */
package sopra.iui.protocol.apixts;

import java.util.Vector;

import sopra.iui.protocol.ProtocolServices;
import sopra.iui.protocol.xts.XTSServices;
import sopra.iui.security.IUISSLParams;
import sopra.iui.security.SSLMonitorAuthListener;

public class XTSMonitor {
	public static final String PROFILE_CFT = "CFT";

	public static final String PROFILE_INTERPEL = "Pel";

	public static final short OXTSMonitor = 1;

	private String strAPIVer = new String("1");

	private String strMonitorName = new String();

	private String strVerMonitor = new String();

	private XTSError errorCmd = new XTSError();

	private String strHost = new String();

	private String strPort = new String();

	private String strProfil = new String();

	private String strUserName = new String();

	private String strUserPassword = new String();

	private String strGroup = new String();

	private String strNewUserPassword = new String();

	private Vector listCmd = new Vector();

	private Vector listBase = new Vector();

	private XTSListTable responseMonitor = new XTSListTable();

	private ProtocolServices presentation = null;

	/**
	 * Stays -1 until a login response carries a handle; logoutMonitor sends the handle only when
	 * it is not -1.
	 */
	private int MonitorHandle = -1;

	/**
	 * Starts at "1" and is handed to XTSServices at login. Negotiation can only raise it, and it
	 * is not reset between logins.
	 */
	private String negociatedServiceId = "1";

	private String about;

	public void clearMonitor() {
		XTSConvert.PrintTrace((short) 2,
				"XTSMonitor::Monitor clear");
		responseMonitor.clearAll();
		errorCmd.clearError();
	}

	public boolean loginMonitor(boolean sslMode, IUISSLParams sslParams,
			SSLMonitorAuthListener sslMonitorAuthListener, String version,
			String sslEncryptionBytes, int sslHandshakeTimeout,
			String sslSessionOption, boolean noNegociation) {

		int i = 0;
		XTSAttribut ptvalue;
		String strMonitorName = getMonitorName();

		String serviceId = new String();

		// A null version falls back to "200". Only "300" changes the request, by sending the
		// password with the encrypted string type.
		if (version == null) {
			version = "200";
		}

		presentation = new XTSServices(version, negociatedServiceId);

		// A port that is not a decimal integer makes parseInt throw NumberFormatException before
		// any session is opened.
		String error = presentation.openSession(strHost, Integer
				.parseInt(strPort), strMonitorName, strUserName, strGroup,
				strUserPassword, sslParams, sslMonitorAuthListener,
				sslEncryptionBytes, sslHandshakeTimeout, sslSessionOption,
				sslMode);

		if (error != null) {
			getError().setError(XTSDefine.XTSAPIError);
			getError().setMessage(error);
			return false;
		}

		// Settings that are null or still at their empty default add no attribute, since
		// addAttribut drops null and zero-length values.
		XTSListTable request = new XTSListTable();

		request.addAttribut(XTSDefine.AXTSMonProfile_Code, strProfil);
		request.addAttribut(XTSDefine.AXTSMonUserGroup_Code, strGroup);
		request.addAttribut(XTSDefine.AXTSMonUserName_Code, strUserName);

		if (version.equals("300")) {
			request.addAttribut(XTSDefine.AXTSMonUserPwd_Code,
					XTSDefine.AXTSTypeEncryptedString, strUserPassword);
		} else {
			request.addAttribut(XTSDefine.AXTSMonUserPwd_Code, strUserPassword);
		}

		request.addAttribut(XTSDefine.AXTSMonAPIVersion_Code, strAPIVer);

		if (strNewUserPassword.length() != 0)
			request.addAttribut(XTSDefine.AXTSMonUserNewPwd_Code,
					strNewUserPassword);

		String code = presentation.request(OXTSMonitor, XTSDefine.MXTSLogin,
				request, responseMonitor);

		if (code != null) {
			getError().setError(XTSDefine.XTSAPIError);
			getError().setMessage(code);
			getPresentation().closeSession();
			return false;
		}

		// Like a failed request above, a false result from readCTLV closes the session before
		// returning false.
		if (errorCmd.readCTLV(responseMonitor) == false) {
			getPresentation().closeSession();
			return false;
		}

		ptvalue = (XTSAttribut) responseMonitor
				.getXTSCode(XTSDefine.AXTSMonVersion_Code);
		if (ptvalue != null)
			strVerMonitor = ptvalue.getValue();

		ptvalue = (XTSAttribut) responseMonitor
				.getXTSCode(XTSDefine.AXTSObjectHandle_Code);
		if (ptvalue != null)
			MonitorHandle = (new Integer(ptvalue.getValue())).intValue();

		ptvalue = (XTSAttribut) responseMonitor
				.getXTSCode(XTSDefine.AXTSMonInfo_Code);
		if (ptvalue != null)
			about = "<HTML>" + ptvalue.getValue() + "</HTML>";

		if (!noNegociation) {
			// keep the highest service id among the supported ones
			NodeList currentItem = responseMonitor.Init();
			while (currentItem != null) {
				if (((XTSCode) currentItem).getCode() == XTSDefine.AXTSMonAPIVersion_Code) {
					String currentIdService = ((XTSAttribut) currentItem)
							.getValue();
					// compareTo is lexical, which matches numeric order here because only the
					// one-digit ids "1", "2" and "3" are accepted. A response listing "2" and "3"
					// moves the id from "1" to "3", and other values are ignored.
					if (currentIdService.equals("1")
							|| currentIdService.equals("2")
							|| currentIdService.equals("3")) {
						if (this.negociatedServiceId
								.compareTo(currentIdService) < 0) {
							this.negociatedServiceId = currentIdService;
						}
					}
				}
				currentItem = responseMonitor.getNext();
			}

			((XTSServices) presentation)
					.setServiceId(this.negociatedServiceId);
		}
		return true;
	}

	public String getMonitorInformation() {
		return about;
	}


	public boolean logoutMonitor() {

		int i = 0;

		// Each closeBase call must take its base out of listBase, as removeBase does, or this loop
		// never ends.
		while (!listBase.isEmpty())
			((XTSBase) listBase.elementAt(0)).closeBase();

		while (!listCmd.isEmpty())
			listCmd.removeElementAt(0);

		// A null presentation means no login happened or a logout already succeeded, so a repeated
		// call, including the one from finalize, returns true at once.
		if (getPresentation() == null)
			return true;

		// Without a known handle, the logout request is sent as null.
		XTSListTable request = null;

		if (MonitorHandle != -1) {
			request = new XTSListTable();
			request.addAttribut(XTSDefine.AXTSObjectHandle_Code, MonitorHandle);
		}

		String error = null;

		error = getPresentation().request(OXTSMonitor,
				XTSDefine.MXTSLogout, request, responseMonitor);
		// A failed logout request still closes the session, but presentation stays set, so a later
		// logout call sends the request again.
		if (error != null) {
			getError().setError(XTSDefine.XTSAPIError);
			getError().setMessage(error);
			getPresentation().closeSession();
			return false;
		}

		error = getPresentation().closeSession();

		if (error != null) {
			getError().setError(XTSDefine.XTSAPIError);
			getError().setMessage(error);
			return false;
		}
		// Presentation is cleared only after both steps succeed, which marks the monitor as logged
		// out.
		presentation = null;
		return true;
	}

	/**
	 * Runs logoutMonitor when the object is collected and discards any exception it throws.
	 */
	protected void finalize() {
		try {
			logoutMonitor();
		} catch (Exception e) {
		}
	}

	/**
	 * Each new base is registered in listBase so that logoutMonitor can close it later; removeBase
	 * takes it out again.
	 */
	public XTSBaseTransfer newBaseTransfer() {
		XTSConvert.PrintTrace((short) 2,
				"XTSMonitor::newBaseTransfer");
		XTSBaseTransfer base = new XTSBaseTransfer(this);
		listBase.addElement(base);
		return base;
	}

	public XTSBaseLog newBaseLog() {
		XTSConvert.PrintTrace((short) 2, "XTSMonitor::newBaseLog");
		XTSBaseLog base = new XTSBaseLog(this);
		listBase.addElement(base);
		return base;
	}

	public void removeBase(XTSBase baseToRemove) {
		XTSConvert.PrintTrace((short) 2,
				"XTSMonitor::removeBase");
		listBase.removeElement(baseToRemove);
	}

	public void removeCommand(XTSCommand cmdToRemove) {
		XTSConvert.PrintTrace((short) 2,
				"XTSMonitor::removeCommand");
		listCmd.removeElement(cmdToRemove);
	}

	/**
	 * Commands go into listCmd, which logoutMonitor empties without closing them.
	 */
	public XTSCommandTransfer newCommandTransfert() {
		XTSConvert.PrintTrace((short) 2,
				"XTSMonitor::newCommandTransfert");
		XTSCommandTransfer cmd = new XTSCommandTransfer(this);
		listCmd.addElement(cmd);
		return cmd;
	}

	protected ProtocolServices getPresentation() {
		return presentation;
	}

	/**
	 * Falls back to a fixed network protocol message when errorCmd reports no error.
	 */
	public String getErrorMessage() {

		if (getError().testError())
			return getError().getErrorMessage();
		else
			return new String("Network Protocol Error");
	}

	public XTSError getError() {
		return errorCmd;
	}

	public void setUser(String parname) {
		strUserName = parname;
	}

	public String getUser() {
		return strUserName;
	}

	public void setMonitorName(String parname) {
		strMonitorName = parname;
	}

	public String getMonitorName() {
		return strMonitorName;
	}

	public void setUserPassword(String parname) {
		strUserPassword = parname;
	}

	public String getUserPassword() {
		return strUserPassword;
	}

	public void setProfil(String parname) {
		strProfil = parname;
	}

	public String getProfil() {
		return strProfil;
	}

	public void setGroup(String parname) {
		strGroup = parname;
	}

	public String getGroup() {
		return strGroup;
	}

	public void setNewUserPassword(String parname) {
		strNewUserPassword = parname;
	}

	public String getNewUserPassword() {
		return strNewUserPassword;
	}

	public void setHost(String parname) {
		strHost = parname;
	}

	public void setPort(String parport) {
		strPort = parport;
	}

	public int getMonitorHandle() {
		return MonitorHandle;
	}

	public boolean isAuthenticated() {
		return !(this.negociatedServiceId == "1");
	}
	
	public String getNegociatedServiceId() {
		return this.negociatedServiceId;
	}

}
