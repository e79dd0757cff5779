package dalrolia.xfb.jpi;

import java.util.Locale;
import java.util.Vector;

import sopra.atljava.config.BasicParmObject;
import sopra.atljava.util.Res;
import sopra.atljava.util.TraceConsole;
import sopra.iui.admin.iui.IUIBPOAdapter;
import sopra.iui.admin.iui.Monitor;
import sopra.iui.admin.iui.ProxyProfile;
import sopra.iui.admin.iui.SSLProfile;
import sopra.iui.gui.DefaultValue;
import sopra.iui.protocol.apixts.XTSDetailTransfer;
import sopra.iui.protocol.request.XTSRequester;
import sopra.iui.security.IUISSLParams;
import sopra.iui.security.SSLMonitorAuthListener;
import sopra.iui.security.SecurityContext;

/*****************************************************************/

/** Class JPIMonitor encapsulates all user's functions
 */
public class JPIMonitor implements JPIValidableObject
{
	/*-----------------------------------------------------------*/

	static 
	{		
		// Runs once, when the class is loaded and before any monitor exists. It sets the US locale
		// and registers the adapter for the whole JVM.
		sopra.iui.gui.DefaultValue.Language = java.util.Locale.US.toString();
		Res.setLocale(new Locale( "en", "US" ));
		BasicParmObject.registerBPOAdapter(new IUIBPOAdapter());
	}

	/*-----------------------------------------------------------*/

	/** the connected monitor
	 */
	private Monitor monitor = null;
	
	/*-----------------------------------------------------------*/

	/** the connected user
	 */
	private String user = null;
	
	/*-----------------------------------------------------------*/
	
	/** keep count of instancied objects
	 */
	private static int monitorCount = 0;	
	
	/*-----------------------------------------------------------*/

	/** user name used to establish XFB/JPI connection
	 */
	private String xfbJPIUserName = "XFB.JPI";
	
	/*-----------------------------------------------------------*/

	private SSLProfile sslProfile;
	
	/*-----------------------------------------------------------*/

	private SecurityContext context;
	
	/*-----------------------------------------------------------*/

	private JPIProxyProfile proxyProfile;
		
	/*-----------------------------------------------------------*/
	
	private String[] errorMessages;
		
	/*-----------------------------------------------------------*/
	
	public static final String PROFILE_CFT = "CFT";
	public static final String PROFILE_INTERPEL = "Pel";
	
	/*-----------------------------------------------------------*/

	/** Default constructor
	 */
	public JPIMonitor()
	{
		monitor = new Monitor();
		
		// The number is the count before this instance is added, so the first monitor is "#0".
		monitor.setIdent("JPIMonitor #" + monitorCount);
		monitor.setLabel("JPIMonitor #" + monitorCount);		

		// Default protocol version; setProtocolVersion can change it before connect.
		monitor.setProtocolVersion("200");
		
		// The authorized users list holds only xfbJPIUserName.
		Vector users = new Vector();
		users.addElement(xfbJPIUserName);
		monitor.setAuthorizedUsersId(users);
		
		monitorCount++;	
	}

	/*-----------------------------------------------------------*/

	/** Constructor creating a JPIMonitor object from an existing Monitor
	 * 
	 * @param monitor the Monitor to wrap
	 */
	JPIMonitor(Monitor monitor)
	{
		this.monitor = monitor;

		//before calling setSecured
		this.sslProfile = monitor.getSSLProfileRef();
		// setSecured creates an SSLProfile only when none is set, so assigning the wrapped profile
		// first keeps it instead of replacing it.
		if (this.sslProfile != null)
			setSecured(true);
		
		// Only host, port and user id are copied into a new JPIProxyProfile. Later changes to the
		// wrapped monitor's proxy are not seen here.
		ProxyProfile profile = monitor.getProxyProfileRef();
		if (profile != null)
		{
			proxyProfile = new JPIProxyProfile();
			proxyProfile.setHost(profile.getHost());
			proxyProfile.setPort(profile.getPort());
			proxyProfile.setUserId(profile.getUserId());	
		}
	}
	
	/*-----------------------------------------------------------*/

	/** Return the host or ip address used to connect the monitor
	 */
	public String getHost()
	{
		return monitor.getHost();
		
	}
	
	/*-----------------------------------------------------------*/
	
	
	/**
	 * @param host the host or ip address of the monitor
	 */
	public void setHost(String host)
	{
		monitor.setHost(host);
	}

	/*-----------------------------------------------------------*/
	
	/** Return the port
	 */
	public String getPort()
	{
		return monitor.getPort();
		
	}
	
	/*-----------------------------------------------------------*/
	
	/**
	 * @param port the port number to connect the monitor
	 */
	public void setPort(String port)
	{
		monitor.setPort(port);
	}
	
	/*-----------------------------------------------------------*/
	
	/** Return the Timeout of this monitor 
	 */
	public String getTimeout()
	{
		return monitor.getTimeout();
	}	
	
	/*-----------------------------------------------------------*/
	
	/**
	 * @param timeout the timeout of this monitor 
	 */
	public void setTimeout(String timeout)
	{
		monitor.setTimeout(timeout);
	}	

	/*-----------------------------------------------------------*/
	
	/**
	 * @return the profile of this monitor, either JPIMonitor.PROFILE_CFT or JPIMonitor.PROFILE_INTERPEL
	 */
	public String getProfile()
	{
		return monitor.getProfile();
	}	
	
	/*-----------------------------------------------------------*/
	
	/**
	 * @param profile the profile of this monitor, either JPIMonitor.PROFILE_CFT or JPIMonitor.PROFILE_INTERPEL
	 */
	public void setProfile(String profile)
	{
		monitor.setProfile(profile);
	}
	
	/*-----------------------------------------------------------*/
	
	/** Return the protocol version to use with this monitor
	 */
	public String getProtocolVersion()
	{
		return monitor.getProtocolVersion();
	}	
	
	/*-----------------------------------------------------------*/
	
	/**
	 * @param protocolVersion the protocol version to use with this monitor
	 */
	public void setProtocolVersion(String protocolVersion)
	{
		monitor.setProtocolVersion(protocolVersion);
	}
		
	/*-----------------------------------------------------------*/

	/** Tell if authentication and encryption are used for this monitor.
	 * 
	 * @return true if authentication and encryption are used, else false 
	 */
	public boolean isSecured () 
	{
		return sslProfile != null;
	}

	/*-----------------------------------------------------------*/

	/** used to set the base URL of a JPIMonitor instance
	 * 
	 * @param url the base URL of a JPIMonitor instance
	 */
	public boolean setBaseURL(String url)
	{
		if (url == null)
			return false;
		
		// InstallDir is static, so this changes the base URL for every monitor in the JVM, not
		// only this one.
		DefaultValue.InstallDir = url;
		return true;
	}	
	
	/*-----------------------------------------------------------*/

	/**
	 * @param secured specify if authentication and encryption are to be used 
	 */
	public void setSecured (boolean secured)
	{
		if (secured)
		{
			if (sslProfile == null)
				sslProfile = new SSLProfile();
		}
		else
		{
			// The context is dropped with the profile; connect builds a new one whenever a profile
			// is present.
			sslProfile = null;
			context = null;
		}
	}

	/*-----------------------------------------------------------*/

	/** set the Proxy Profile to be used to connect the monitor
	 *  
	 * @param proxyProfile the Proxy Profile to be used to connect the monitor
	 */
	public void setProxyProfile(JPIProxyProfile proxyProfile)
	{
		this.proxyProfile = proxyProfile;
	}
	
	/*-----------------------------------------------------------*/
		
	public int validate()
	{
		if ( !monitor.testParticularCases (monitor.getErrorStringsVector() ))
            return 1;
        else
        	return monitor.validate ( false, true ); 
	}
	
	/*-----------------------------------------------------------*/
	
	public Vector getErrorStrings ()
	{
		return monitor.getErrorStringsVector ();
	}	
	
	/*-----------------------------------------------------------*/
	
	/** connect this monitor
	 * 
	 * @param username the xfb/jpi username used to establish the connection
	 * @param password the password of the xfb/jpi user
	 * @param xtsUserName the xts user used for actions on transfer
	 * @throws JPIMonitorException if connection fails
	 */
	public void connect(String username, String password, String xtsUserName) 
		throws JPIMonitorException
	{
		connect(username,password,xtsUserName,false);
	}
	
	/*-----------------------------------------------------------*/
	
	/** connect this monitor
	 * 
	 * @param username the xfb/jpi username used to establish the connection
	 * @param password the password of the xfb/jpi user
	 * @param xtsUserName the xts user used for actions on transfer
	 * @param strictMode if true, JPI will compare host name with the remote as found in the remote certificate.
	 * In addition the remote certificate is checked against the trusted certificate store.
	 * @throws JPIMonitorException if connection fails
	 */
	public void connect(String username, String password, String xtsUserName,
						boolean strictMode) 
		throws JPIMonitorException
	{
		connect(username,password,xtsUserName,10,strictMode);
	}
	
	/*-----------------------------------------------------------*/

	/** connect this monitor
	 * 
	 * @param username the xfb/jpi username used to establish the connection
	 * @param password the password of the xfb/jpi user
	 * @param xtsUserName the xts user used for actions on transfer
	 * @param numRetries the number of attempts in case of connection failure
	 * @param strictMode if true, JPI will compare host name with the remote as found in the remote certificate.
	 * In addition the remote certificate is checked against the trusted certificate store.
	 * @throws JPIMonitorException if connection fails
	 */
	public void connect(String username, String password, String xtsUserName,
						int numRetries, boolean strictMode)
		throws JPIMonitorException
	{
		// A second connect is refused while a user is recorded. A successful disconnect or a
		// failed connect clears it.
		if (user != null)
			throw new JPIMonitorException("Couldn't connect monitor : Invalid username");
		
		// The user is recorded before any attempt and cleared again when every attempt fails, so
		// a later connect can try again.
		user = username;
		context = null;		
		// A new security context is built on every connect from the current SSL profile. This
		// guarantees context is non-null when isSecured() is true below.
		if (sslProfile != null)
		{									
			context = new SecurityContext();
	
			IUISSLParams params = new IUISSLParams(sslProfile);
			context.setSSLParams(params);
			
			SSLMonitorAuthListener listener = new SSLMonitorAuthListener(context,strictMode);
			context.setSSLMonitorAuthListener(listener);		
		}
		
		int result = 0;
		
		// Stops at the first nonzero result. With numRetries of zero or less no attempt is made
		// and the method throws. The shorter overloads pass 10.
		for (int i = 0 ; (result == 0) && (i < numRetries); i++)
		{			

			// The proxy port goes through Integer.parseInt, so a null or non-numeric port throws
			// NumberFormatException instead of JPIMonitorException.
			result = XTSRequester.connectMonitor (
				monitor, 
				monitor.getIdent(), 
				monitor.getHost(), 
				monitor.getPort (),
				username, 
				xtsUserName, 
				password, 
				monitor.getProfile(), 
				monitor.getProtocolVersion(), 
				isSecured() ? context.getSSLParams() : null,
				isSecured() ? context.getSSLMonitorAuthListener() : null,
				proxyProfile == null ? null : proxyProfile.getHost(), 
				proxyProfile == null ? 0 : Integer.parseInt(proxyProfile.getPort()),
				proxyProfile == null? null : proxyProfile.getUserId(),strictMode,false);
			
			if (result == 0)
			{
                TraceConsole.debug("Couldn't connect monitor : " 
                		+ XTSRequester.getErrorMessage() + " - retry #" + (i+1) + "/" + numRetries + " in " + (i+1) + " s");
                
                
                try
                {
                    // The waits grow by one second each time (1 s, 2 s, ...), including after the
                    // last attempt. Ten failed attempts wait 1+2+...+10 = 55 s in total. An
                    // interrupt ends the retries and keeps the thread's interrupt status.
                    Thread.sleep( (i+1)*1000 );			// Waits 1s*(number of retry)
                }
                catch ( InterruptedException e )
                {
                    Thread.currentThread().interrupt();
                    break;
                }
			}
		} 
	
		if (result == 0)
		{
			user = null;
			throw new JPIMonitorException("Couldn't connect monitor : " + XTSRequester.getErrorMessage ());
		}
	}
	
	/*-----------------------------------------------------------*/

	/** disconnect this monitor
	 * @throws JPIMonitorException is disconnection fails
	 */
	public void disconnect() throws JPIMonitorException
	{
		// The user is cleared only on success; on failure it stays set and connect keeps refusing.
		if (XTSRequester.disconnectMonitor(user, monitor))
		{
			user = null;
		}
		else
		{
			throw new JPIMonitorException("Couldn't disconnect monitor : " + XTSRequester.getErrorMessage ());
		}
	}
	
	/*-----------------------------------------------------------*/
	
	String getTransferRecord (JPITransferFilter filter,String localId )
		 throws JPIRequestException
	{
		if (localId == null)
			throw new JPIRequestException("No transfer selected, localId = " + localId);

		String[] records = XTSRequester.sendXferFilterRequest (user,	monitor, filter.getXferFilter(), localId);
		
		// Exactly one record must match; zero or several records both throw.
		if(records == null || records.length != 1)
		{
			throw new JPIRequestException("Couldn't get record for transfer " + localId + " : " + XTSRequester.getErrorMessage());
		}
		else
		{
			return records[0];
		}		
	}
	
	/*-----------------------------------------------------------*/	
	
	/** retrieves the transfers matchig the specified filter
	 * @param filter the transfer filter 
	 * @throws JPIRequestException is request sending fails
	 */
	public Vector getTransferRecords(JPITransferFilter filter) 
		throws JPIRequestException
	{
		Vector transfers = new Vector();
		
		// Null means the request failed; an empty array gives an empty vector.
		String[] records = XTSRequester.sendXferFilterRequest (user,	monitor, filter.getXferFilter ());
		
		if(records == null)
		{
			throw new JPIRequestException("Couldn't get transfer records : " + XTSRequester.getErrorMessage());
		}
		else
		{
			int nb = records.length;
			
			for (int i = 0; i < nb; i++)
			{
				transfers.addElement (new JPITransfer(this, filter, records[i]));
			}
			return transfers;
		}
	}
	
	/*-----------------------------------------------------------*/
	
	public Vector getLogRecords(JPILogFilter filter) throws JPIRequestException
	{
		Vector records = new Vector();
		
		String[] logRecords = XTSRequester.sendLogFilterRequest ( user, monitor, filter.getLogFilter () ); 
		
		if(logRecords == null)
		{
			throw new JPIRequestException("Couldn't get transfer records : " + XTSRequester.getErrorMessage());
		}
		else
		{
			int nb = logRecords.length;
			
			for (int i = 0; i < nb; i++)
			{
				// A malformed line makes JPILogRecord throw NoSuchElementException, which is
				// unchecked and leaves this method unwrapped.
				records.addElement ( new JPILogRecord(logRecords[i]) );
			}
			
			return records;
		}
	}
		
	/*-----------------------------------------------------------*/
		
	/** send a new transfer request using the specified parameters
	 * @param transferRequest the transfer parameters 
	 * @throws JPIRequestException is request sending fails
	 */
	public String createNewTransfer(JPITransferRequest transferRequest) 
		throws JPIRequestException
	{
		// The arguments are positional and must keep this exact order. The two "" values fill the
		// local item subdirectory and one other unused slot.
		String idCreatedTransfer = XTSRequester.sendNewXferRequest (user, 	
	                                                monitor,
	                                                transferRequest.getParameter(JPITransferRequest.PK_COMMON_LOCAL_APPLI),
	                                                transferRequest.getParameter(JPITransferRequest.PK_COMMON_REMOTE_APPLI),
	                                                transferRequest.getParameter(JPITransferRequest.PK_COMMON_DIRECTION),
	                                                transferRequest.getParameter(JPITransferRequest.PK_COMMON_STATE),
	                                                transferRequest.getParameter(JPITransferRequest.PK_COMMON_PRIORITY),
	                                                transferRequest.getParameter(JPITransferRequest.PK_COMMON_VALIDITY_END_DATE),
	                                                transferRequest.getParameter(JPITransferRequest.PK_COMMON_VALIDITY_START_DATE),
	                                                transferRequest.getParameter(JPITransferRequest.PK_COMMON_VALIDITY_END_TIME),
	                                                transferRequest.getParameter(JPITransferRequest.PK_COMMON_VALIDITY_START_TIME),
	                                                transferRequest.getParameter(JPITransferRequest.PK_COMMON_FLOW),												// Accessible physical flows mask
	                                                transferRequest.getParameter(JPITransferRequest.PK_COMMON_VIRTUAL_FLOW),
	                                                transferRequest.getParameter(JPITransferRequest.PK_COMMON_LOCAL_ITEM),												// Local item pathname 
	                                                "",											// Local item subdirectory
	                                                transferRequest.getParameter(JPITransferRequest.PK_CFT_IDA),							                         	
	                                                transferRequest.getParameter(JPITransferRequest.PK_CFT_SAPPL),						
	                                                transferRequest.getParameter(JPITransferRequest.PK_CFT_RAPPL),
	                                                transferRequest.getParameter(JPITransferRequest.PK_CFT_SUSER),
	                                                transferRequest.getParameter(JPITransferRequest.PK_CFT_RUSER),
	                                                "",
	                                                transferRequest.getParameter(JPITransferRequest.PK_COMMON_VIRTUAL_ITEM_NAME),
	                                                transferRequest.getParameter(JPITransferRequest.PK_COMMON_FREE_MSG),
	                                                transferRequest.getParameter(JPITransferRequest.PK_CFT_IPART),                         		                         		
	                                                transferRequest.getParameter(JPITransferRequest.PK_CFT_APPCYCID),                               
	                                                transferRequest.getParameter(JPITransferRequest.PK_CFT_APPOBJID),   
	                                                transferRequest.getParameter(JPITransferRequest.PK_CFT_TRK));                               
		        
		// A null id is the only sign of failure; the reason comes from
		// XTSRequester.getErrorMessage.
		if(idCreatedTransfer == null)
		{
			throw new JPIRequestException("New transfer request failed : " + XTSRequester.getErrorMessage());
		}
		else
		{
			return idCreatedTransfer;
		}
	}
			
	/*-----------------------------------------------------------*/
	
	/** Retrieve detailed informations for specified transfer
	 * 
	 * @throws JPIRequestException 
	 */
	public JPIDetailedTransfer getDetailedTransfer(JPITransfer transfer)
		throws JPIRequestException
	{	
		JPIDetailedTransfer dtjpi = new JPIDetailedTransfer (this , transfer );
		XTSDetailTransfer dt = getXTSDetailTransfer(transfer);
		dtjpi.update(dt);
		// Set after update, so the listed transfer's attributes replace whatever the details
		// supplied.
		dtjpi.setParameter (JPIDetailedTransfer.PK_COMMON_ATTRIBUTES,transfer.getParameter (JPITransfer.PK_COMMON_ATTRIBUTES));
		
		// fall back to the remote application of the listed transfer when the details lack it
		if (dtjpi.getParameter(JPIDetailedTransfer.PK_COMMON_REMOTE_APPLI) == null)
		{
			String remoteApplicationName = transfer.getParameter(JPITransfer.PK_COMMON_REMOTE_APPLI);		
			dtjpi.setParameter( JPIDetailedTransfer.PK_COMMON_REMOTE_APPLI,remoteApplicationName );
		}		
		return dtjpi;
	}
	
	/*-----------------------------------------------------------*/
	
	XTSDetailTransfer getXTSDetailTransfer( JPITransfer xfer )
		throws JPIRequestException
	{			
		XTSDetailTransfer xtsDetailledTransfer = 
			XTSRequester.getDetailledTransfer ( 
					this.user, this.monitor, 
					xfer.getTransferFilter().getXferFilter(),
					xfer.getParameter(JPITransfer.PK_COMMON_LOCAL_ID),
					xfer.getParameter(JPITransfer.PK_COMMON_FLOW), 
					xfer.getParameter(JPITransfer.PK_COMMON_REMOTE_APPLI),
					xfer.getParameter(JPITransfer.PK_COMMON_DIRECTION));
		
		if(xtsDetailledTransfer == null)
		{
			throw new JPIRequestException("Couldn't get transfer details") ;				
		}
				
		return xtsDetailledTransfer;		
	}
			
	/*-----------------------------------------------------------*/
	
	/** ask XFB to start specified transfer
	 */
	public boolean resumeTransfer (JPITransfer transfer)
	{
		// Single-item wrapper: getMultipleRequestErrorMessages then holds exactly one entry for
		// this transfer.
		Vector v = new Vector();
		v.add(transfer);
		boolean result[] = resumeTransfers (v);
		return result[0]; 
	}
	
	/*-----------------------------------------------------------*/

	/** ask XFB to start specified transfers
	 */
	public boolean[] resumeTransfers (Vector transfers)
	{
		// Each batch call replaces errorMessages, so it reflects only the latest batch. Entry i
		// matches result[i]. An empty vector sends nothing and returns empty arrays.
		errorMessages = new String[transfers.size()];
		boolean result[] = new boolean[transfers.size()];
		
		for (int i = 0; i <transfers.size(); i++)
		{
			JPITransfer transfer = (JPITransfer)transfers.elementAt(i);
			
			// The last argument is true for every transfer except the final one of the batch.
			result[i] = XTSRequester.sendStartXferRequest (
				user, 
				monitor, 
				transfer.getParameter(JPITransfer.PK_COMMON_LOCAL_ID), 
				transfer.getParameter(JPITransfer.PK_COMMON_REMOTE_APPLI),
				transfer.getParameter(JPITransfer.PK_COMMON_FLOW), i != transfers.size()-1);
			
			// The message is recorded after every request, whether it succeeded or not; result[i]
			// tells which.
			errorMessages[i] = XTSRequester.getErrorMessage();
		}
		
		return result; 
	}
	
	/*-----------------------------------------------------------*/
	
	/** ask XFB to cancel specified transfer
	 */
	public boolean cancelTransfer (JPITransfer transfer)
	{
		Vector v = new Vector();
		v.add(transfer);
		boolean result[] =  cancelTransfers (v);

		return result[0]; 
	}
	
	/*-----------------------------------------------------------*/
	
	/** ask XFB to cancel specified transfers
	 */
	public boolean[] cancelTransfers (Vector transfers)
	{
		errorMessages = new String[transfers.size()];
		boolean result[] = new boolean[transfers.size()];
		
		for (int i = 0; i <transfers.size(); i++)
		{
			JPITransfer transfer = (JPITransfer)transfers.elementAt(i);

			result[i] = XTSRequester.sendCancelXferRequest (
				user, 
				monitor, 
				transfer.getParameter(JPITransfer.PK_COMMON_LOCAL_ID), 
				transfer.getParameter(JPITransfer.PK_COMMON_REMOTE_APPLI),
				transfer.getParameter(JPITransfer.PK_COMMON_FLOW), i != transfers.size()-1);
			
			errorMessages[i] = XTSRequester.getErrorMessage();
	
		}
		
		return result; 
	}
	
	/*-----------------------------------------------------------*/
	
	/** ask XFB to freeze specified transfer
	 */
	public boolean freezeTransfer (JPITransfer transfer)
	{
		Vector v = new Vector();
		v.add(transfer);
		boolean result[] =  freezeTransfers (v);

		return result[0]; 
	}
	
	/*-----------------------------------------------------------*/
	
	/** ask XFB to freeze specified transfers
	 */
	public boolean[] freezeTransfers (Vector transfers)
	{
		errorMessages = new String[transfers.size()];
		boolean result[] = new boolean[transfers.size()];
		
		for (int i = 0; i <transfers.size(); i++)
		{
			JPITransfer transfer = (JPITransfer)transfers.elementAt(i);

			result[i] = XTSRequester.sendFreezeXferRequest (
				user, 
				monitor, 
				transfer.getParameter(JPITransfer.PK_COMMON_LOCAL_ID), 
				transfer.getParameter(JPITransfer.PK_COMMON_REMOTE_APPLI),
				transfer.getParameter(JPITransfer.PK_COMMON_FLOW), i != transfers.size()-1);
			
			errorMessages[i] = XTSRequester.getErrorMessage();
		}
		
		return result;  
		
	}
	
	
	/*-----------------------------------------------------------*/
	
	/** ask XFB to delete specified transfer
	 */
	public boolean deleteTransfer (JPITransfer transfer)
	{
		Vector v = new Vector();
		v.add(transfer);
		boolean result[] =  deleteTransfers (v);

		return result[0]; 
	}
	
	/*-----------------------------------------------------------*/
	
	/** ask XFB to remove specified transfers
	 */
	public boolean[] deleteTransfers (Vector transfers)
	{
		errorMessages = new String[transfers.size()];
		boolean result[] = new boolean[transfers.size()];
		
		for (int i = 0; i <transfers.size(); i++)
		{
			JPITransfer transfer = (JPITransfer)transfers.elementAt(i);

			result[i] = XTSRequester.sendDeleteXferRequest (
				user, 
				monitor, 
				transfer.getParameter(JPITransfer.PK_COMMON_LOCAL_ID), 
				transfer.getParameter(JPITransfer.PK_COMMON_REMOTE_APPLI),
				transfer.getParameter(JPITransfer.PK_COMMON_FLOW), i != transfers.size()-1);
			
			errorMessages[i] = XTSRequester.getErrorMessage();
		}
		
		return result; 
	}
		
	/*-----------------------------------------------------------*/
	
	public String[] getMultipleRequestErrorMessages()
	{
		// Returns the array itself, or null before any batch call on this monitor.
		return this.errorMessages;
	}
}

/*****************************************************************/
