/*
 * Keeps a process-wide registry of monitor sessions and routes transfer, log, command and batch
 * requests to them. connectMonitor logs in an XTSMonitor and files it, its connection parameters
 * and an empty per-filter base cache under the key user@monitorIdent, while SSL security contexts
 * are kept per monitor ident. Query and command methods look the session up by that key and reuse
 * or open a base per filter. On an exception they ask the GUI callback to confirm a reconnection
 * and then retry themselves. Failures are reported through one static errorMessage, which holds
 * whatever the last call that set it stored, so a session must be connected before any request for
 * it.
 */
package sopra.iui.protocol.request;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import sopra.atljava.util.Res;
import sopra.iui.admin.iui.Batch;
import sopra.iui.admin.iui.LogFilter;
import sopra.iui.admin.iui.Monitor;
import sopra.iui.admin.iui.SSLProfile;
import sopra.iui.admin.iui.User;
import sopra.iui.admin.iui.XferFilter;
import sopra.iui.protocol.apixts.XTSBaseLog;
import sopra.iui.protocol.apixts.XTSBaseTransfer;
import sopra.iui.protocol.apixts.XTSCommandBatch;
import sopra.iui.protocol.apixts.XTSCommandTransfer;
import sopra.iui.protocol.apixts.XTSDefine;
import sopra.iui.protocol.apixts.XTSDetailTransfer;
import sopra.iui.protocol.apixts.XTSMonitor;
import sopra.iui.protocol.apixts.XTSSelectionLog;
import sopra.iui.protocol.apixts.XTSSelectionTransfer;
import sopra.iui.protocol.apixts.XTSViewLog;
import sopra.iui.protocol.apixts.XTSViewTransfer;
import sopra.iui.security.IUISSLParams;
import sopra.iui.security.SSLMonitorAuthListener;
import sopra.iui.security.SecurityContext;

/**
 * All state is static, so every caller in the process shares the same sessions, base caches,
 * security contexts and error message.
 */
public class XTSRequester
{
	/**
	 * Result codes of connectMonitor and reconnectMonitor. Callers test result > 0 for success, so
	 * ERROR must remain the only non-positive code.
	 */
	public static final int	CONNECT_MONITOR_ERROR=0;
	public static final int	CONNECT_MONITOR_ACCEPTED=1;
	public static final int	CONNECT_MONITOR_AUTHENTICATED=2;

	/**
	 * Each key is Monitor user id + monitor ident (ie."user@monitorIdent")
	 * The corresponding value is the monitor (XTSMonitor)
	 */
    private static Hashtable		monitors			= new Hashtable();
    /**
	 * Each key is the monitor ident
	 * The corresponding value is the security context
	 * 
	 * Security contexts of the monitors connected with an SSL profile
	 */
    private static Hashtable		securityContexts	= new Hashtable();

	/**
	 * Each key is Monitor user id + monitor ident (ie."user@monitorIdent")
	 * The corresponding value is a Hashtable mapping each filter to its base
	 */
    private static Hashtable		bases				= new Hashtable();
    /**
	 * Each key is Monitor user id + monitor ident (ie."user@monitorIdent")
	 * The corresponding value is a ConnectionParam
	 */
    private static Hashtable		connectionParams	= new Hashtable();
    /**
	 * Error message (to be returned)
	 */
    private static String			errorMessage;

    /**
     * Asked to confirm each reconnection. While it is null, reconnectMonitor always returns
     * CONNECT_MONITOR_ERROR and failing requests are not retried.
     */
    private static GUIRequesterCallback	guiCallback;

	/**
	 * Because the field is static, this replaces the callback for every session at once.
	 */
	public static void setGUIRequesterCallback(GUIRequesterCallback guiCallback)
	{
		XTSRequester.guiCallback=guiCallback;
	}

    /**
     * Builds an SSL security context only when the monitor has an SSL profile. It takes host,
     * port, profile, version and proxy data from the Monitor and delegates with mid set to
     * m.getIdent(), so all maps share one user@ident key. The proxy port is parsed outside any
     * try, so a non-numeric port throws NumberFormatException to the caller.
     */
    public static int connectMonitor(Monitor m,String user,String group,String password,boolean encryptAutorized,boolean isReconnection)
    {
    	SSLProfile profile=m.getSSLProfileRef();
        SecurityContext sc=null;
        if(profile!=null)
		{
			sc=new SecurityContext();
			sc.setSSLParams(new IUISSLParams(profile));
			sc.setSSLMonitorAuthListener(new SSLMonitorAuthListener(sc,encryptAutorized));
		}
		// Without a proxy profile, a null host and user and port 0 are passed.
		int out_temp=connectMonitor(
			m,
			m.getIdent(),
			m.getHost(),
			m.getPort(),
			user,
			group,
			password,
			m.getProfile(),
			m.getProtocolVersion(),
			sc==null?null:sc.getSSLParams(),
			sc==null?null:sc.getSSLMonitorAuthListener(),
			(m.getProxyProfileRef()==null)?null:m.getProxyProfileRef().getHost(),
			(m.getProxyProfileRef()==null)?0:Integer.parseInt(m.getProxyProfileRef().getPort()),
			(m.getProxyProfileRef()==null)?null:m.getProxyProfileRef().getUserId(),
			encryptAutorized,
			isReconnection
		);
		// The context is stored only after an ACCEPTED or AUTHENTICATED login, so a failed SSL
		// connect leaves securityContexts as it was.
		if((out_temp>0)&&(profile!=null)) securityContexts.put(m.getIdent(),sc);
		return out_temp;
    }
    /**
     * Logs in a fresh XTSMonitor and registers it on success. It returns AUTHENTICATED or ACCEPTED
     * according to isAuthenticated(). It returns ERROR when login returns false, with errorMessage
     * taken from the monitor, or when login throws, with errorMessage left unchanged.
     */
    public static int connectMonitor(Monitor m,String mid,String host,String port,String user,String group,String password,String profil,String protocolVersion,IUISSLParams sslParams,SSLMonitorAuthListener authListener,String proxyHost,int proxyPort,String proxyUser,boolean encryptAutorized,boolean isReconnection)
    {
        XTSMonitor monitor = new XTSMonitor();
        int out=CONNECT_MONITOR_ERROR;
        boolean mres=false;

        monitor.setMonitorName(mid);
        monitor.setHost(host);
        monitor.setPort(port);
        monitor.setUser(user);
        monitor.setGroup(group);
        monitor.setUserPassword(password);
        monitor.setProfil(profil);

        try
        {
			mres=monitor.loginMonitor(encryptAutorized,sslParams,authListener,protocolVersion,proxyHost,proxyPort,proxyUser,isReconnection);
        }
        catch(Exception ex)
        {
			// An exception during login leaves every map and errorMessage untouched.
			return CONNECT_MONITOR_ERROR;
        }

        if (mres)
        {
			// The saved credentials let reconnectMonitor log in again without asking the user.
			// This entry is keyed with m.getIdent() while monitors and bases use mid; the two are
			// equal when called from the first overload.
			connectionParams.put(user+"@"+m.getIdent(),new ConnectionParam(user,group,password,encryptAutorized));

			// A repeated login for the same user and monitor replaces the stored session and
			// starts an empty base cache. The previous XTSMonitor is not logged out here.
			monitors.put(user+"@"+mid,monitor);
			bases.put(user+"@"+mid,new Hashtable());
			
			// The service id negotiated by the monitor overrides profil: "2" sets CFT, "3" sets
			// Pel, and any other value keeps profil as given. sendBatchRequest later reads this
			// profile back.
			if(monitor.getNegociatedServiceId().equals("2"))
				monitor.setProfil("CFT");
			else if(monitor.getNegociatedServiceId().equals("3"))
				monitor.setProfil("Pel");

            if(monitor.isAuthenticated())
            	out=CONNECT_MONITOR_AUTHENTICATED;
            else
            	out=CONNECT_MONITOR_ACCEPTED;
        }
        else
        {
            errorMessage = monitor.getErrorMessage();
			out=CONNECT_MONITOR_ERROR;
        }
        return out;
    }

	/**
	 * Marks the saved parameters dead so reconnectMonitor refuses this session from then on. The
	 * user@monitorIdent key must be in connectionParams, otherwise the call throws
	 * NullPointerException.
	 */
	public static void shutdownMonitor(String key)
	{
		((ConnectionParam)connectionParams.get(key)).setDead(true);
	}

	/**
	 * Reconnects only when parameters were saved for user@ident, they are not marked dead, and the
	 * GUI callback confirms with the given reason. Every other case returns CONNECT_MONITOR_ERROR
	 * without contacting the monitor. The reconnection runs the full connectMonitor, which
	 * rebuilds the SSL context and replaces the session and its base cache.
	 */
	public static int reconnectMonitor(String user,Monitor m,String reason)
	{
		ConnectionParam cp=(ConnectionParam)connectionParams.get(user+"@"+m.getIdent());
		
		if((cp!=null)&&(!cp.isDead()))
		{
			if((guiCallback!=null)&&(guiCallback.askReconnectConfirmation(reason,m.getIdent())))
				return connectMonitor(m,cp.getUser(),cp.getGroup(),cp.getPassword(),cp.getTrace(),false);
		}
		return CONNECT_MONITOR_ERROR;
	}

    /**
     * Builds the user@ident key used by every map and delegates to the key-based variant.
     */
    public static boolean disconnectMonitor(String user,Monitor m)
    {
         return disconnectMonitor(user+"@"+m.getIdent());
    }

	/**
	 * Removes the session first, then logs it out. A logout exception counts as success, so local
	 * state is still cleared. This covers an unknown key too: monitor is then null, the call
	 * throws inside the try, and cleanup runs. The method returns true in every path, so a logout
	 * failure shows only in errorMessage.
	 */
	public static boolean disconnectMonitor(String key)
	{
		boolean mres=false;

		XTSMonitor monitor = (XTSMonitor) monitors.remove(key);
		try
		{
			mres=monitor.logoutMonitor();
		}
		catch(Exception ex)
		{
			mres=true;
		}

        if(mres)
        {
        	// The base cache and saved parameters go only on success, which also stops any later
        	// reconnection for this key.
        	bases.remove(key);
        	connectionParams.remove(key);
		
			// Keep the security context while another user is still connected to the same monitor
			boolean keepOn=false;
			// Example: removing "alice@M1" while "bob@M1" is still registered keeps the M1
			// context, because bob's key ends with "@M1". Once bob disconnects too, "M1" is
			// removed from securityContexts.
			for(Enumeration e=monitors.keys();e.hasMoreElements();)
			if(((String)e.nextElement()).endsWith(key.substring(key.indexOf("@")))) keepOn=true;
			if(!keepOn) securityContexts.remove(key.substring(key.indexOf("@")+1));
        }
        else
        {
            // When logoutMonitor returned false, the session is already gone from monitors but its
            // bases and parameters remain.
            errorMessage = monitor.getErrorMessage();
        }
        return true;
    }

    /**
     * Passing a null localId makes createSelection fall back to the filter's own local id.
     */
    public static String[] sendXferFilterRequest(String user,Monitor m,XferFilter filter)
    {
        return sendXferFilterRequest(user,m,filter,null);
    }

    /**
     * Returns the lines read for transfers matching the filter, or null on failure. It gets or
     * opens the per-filter XTSBaseTransfer of this session, resets its view and selection, then
     * selects and reads. Any exception, including the NullPointerException from a session with no
     * bases entry, leads to a confirmed reconnection and a recursive retry.
     */
    public static String[] sendXferFilterRequest(String user,Monitor m, XferFilter filter,String localId)
    {
        String[] xfers=null;

    	try 
    	{
        	// Open base and View or get it from monitor
        	XTSBaseTransfer base;
        	// Each session maps a filter to its opened base, so lookups rely on the filter's
        	// equals and hashCode.
        	Hashtable h=(Hashtable) bases.get(user+"@"+m.getIdent());
        	XTSBaseTransfer temp=(XTSBaseTransfer) h.get(filter);
        	if (temp != null)
        	{
	            	base=temp;
        	}
        	else
        	{
            	XTSMonitor monitor = (XTSMonitor) monitors.get(user+"@"+m.getIdent());
            	base = monitor.newBaseTransfer();
            	// The base is cached before it is opened and dropped again if opening fails, so a
            	// base that failed to open is never reused.
            	h.put(filter,base);
            	if(!base.openBase())
            	{
            		errorMessage=base.getErrorMessage();
            		h.remove(filter);
            		return null;
            	}
        	}

        	// Select records
        	XTSViewTransfer view = new XTSViewTransfer();
        	// View and selection are set again on every call, so a cached base always reflects the
        	// current filter and localId.
        	view.addViewMember((short) 0x032a,XTSDefine.AXTSTypeString,(short) 1);
        	base.setView(view);
        	base.setSelection(createSelection(filter,localId));
        	// When select returns false, xfers stays null and the base's message is kept in
        	// errorMessage.
        	if(base.select())
        	{
		    	base.ReadRecord(0);
		    	xfers=base.getLines();
            }
			else
            {
            	errorMessage=base.getErrorMessage(); 
            }
        }
        catch(Exception ex)
        {
        	// The reason passed to the confirmation is empty. Each retry needs a new confirmation,
        	// and after a reconnection the cache is empty, so the base is opened again.
        	if(reconnectMonitor(user,m,"")>0)
				return sendXferFilterRequest(user,m,filter,localId);
			else
			{
	            xfers=null;
	        }
		}
        return xfers;
    }

    /**
     * Log counterpart of sendXferFilterRequest, with the same caching, retry and null-on-failure
     * rules. It uses XTSBaseLog, keyed by LogFilter in the same per-session table.
     */
    public static String[] sendLogFilterRequest(String user,Monitor m, LogFilter filter)
    {
        String[] logs=null;

	try 
	{
        	// Open base and View or get it from monitor
        	XTSBaseLog base;
        	Hashtable h=(Hashtable) bases.get(user+"@"+m.getIdent());
	        XTSBaseLog temp=(XTSBaseLog) h.get(filter);
        	if (temp != null)
        	{
            	base=temp;
        	}
        	else
        	{
            	XTSMonitor monitor = (XTSMonitor) monitors.get(user+"@"+m.getIdent());
            	base = monitor.newBaseLog();
	        	h.put(filter,base);
            	if(!base.openBase())
            	{
            		errorMessage=base.getErrorMessage();
            		h.remove(filter);
            		return null;
            	}
        	}

        	// Select records
        	XTSViewLog view = new XTSViewLog();
        	// The view asks for a single string member identified by AXTSLogJavaString_Code.
        	view.addViewMember(XTSDefine.AXTSLogJavaString_Code,XTSDefine.AXTSTypeString,(short) 1);
        	base.setView(view);
        	base.setSelection(createSelection(filter));
        	if(base.select())
        	{
	            base.ReadRecord(0);
	            logs=base.getLines();
            }
		else
            {
            	errorMessage=base.getErrorMessage(); 
            }
        }
        catch(Exception ex)
        {
        	if(reconnectMonitor(user,m,"")>0)
				return sendLogFilterRequest(user,m,filter);
			else
			{
	            logs=null;
	        }
		}
        return logs;
    }
    /**
     * Reads one transfer's detail through the filter's cached base, opening the base when needed.
     * item is cut at its first '/' and only the part before it is passed on. readDetailTransfert
     * returns null on success; any message it returns becomes errorMessage and the method returns
     * null.
     */
    public static XTSDetailTransfer	getDetailledTransfer(String user,Monitor m,XferFilter filter,String localId,String globalId,String item,String request)
    {
	    XTSDetailTransfer detailledXfer=null;
        String res=null;

    	try 
    	{
        	// Open base and View or get it from monitor
        	XTSBaseTransfer base;
		Hashtable h=(Hashtable) bases.get(user+"@"+m.getIdent());
        	XTSBaseTransfer temp=(XTSBaseTransfer) h.get(filter);
        	if (temp != null)
        	{
	            	base=temp;
        	}
        	else
        	{
            	XTSMonitor monitor = (XTSMonitor) monitors.get(user+"@"+m.getIdent());
            	base = monitor.newBaseTransfer();
		        h.put(filter,base);
        	    if(!base.openBase())
            	{
            		errorMessage=base.getErrorMessage();
            		h.remove(filter);
            		return null;
            	}
        	}

    		// Get Detail Transfer (see user's request)
        	detailledXfer = new XTSDetailTransfer(base,localId,splitPartAndIPart(item,true)[0],globalId,request);
        
        	if((res=detailledXfer.readDetailTransfert())!=null)
        	{
				detailledXfer=null;
				errorMessage=res;
        	}
        }
        catch(Exception ex)
        {
        	if(reconnectMonitor(user,m,"")>0)
				return getDetailledTransfer(user,m,filter,localId,globalId,item,request);
			else
			{
	            detailledXfer=null;
	        }
		}
        return detailledXfer;
    }

	/**
	 * Returns the details as a Vector that alternates a localized section title with a Vector of
	 * {label, value} String pairs, or null when getDetailledTransfer fails. Labels come from the
	 * "Ihm" bundle. Keys prefixed with the monitor's profile let CFT and Pel use their own
	 * wording.
	 */
	public static Vector sendXferDetailsRequest(String user,Monitor m,XferFilter filter,String localId,String globalId,String item,String request)
	{
		XTSDetailTransfer xt=getDetailledTransfer(user,m,filter,localId,globalId,item,request);
		// Looked up before the null check and used only for the isAuthenticated tests below.
		XTSMonitor monitor = (XTSMonitor) monitors.get(user+"@"+m.getIdent());
	    if(xt==null) return null;
	    
	    // Read values from monitor's response
	    ResourceBundle msg=Res.getBundleInstance("Ihm");
	    String profile=m.getProfile();
        Vector d0=new Vector(),d1=new Vector(),d2=new Vector(),d3,d4,d5,d6;
		d1.add(new String[] {Res.getIntl(msg,profile+"xdLocalId"),xt.localId()});
		d1.add(new String[] {Res.getIntl(msg,profile+"xdGlobalId"),xt.globalId()});

		// CFT shows only the remote application. Other profiles show local and remote applications
		// when not authenticated, and fill the Pel site rows d2 when authenticated.
		if(profile.equals("CFT"))
			d1.add(new String[] {Res.getIntl(msg,profile+"xdRAppli"),xt.remoteAppli()});
		else
		{
			if(!monitor.isAuthenticated())
			{
				d1.add(new String[] {Res.getIntl(msg,profile+"xdLAppli"),xt.localAppli()});
				d1.add(new String[] {Res.getIntl(msg,profile+"xdRAppli"),xt.remoteAppli()});
			}
			else
			{
				d2.add(new String[] {Res.getIntl(msg,"PelxdOriginSiteAlias"),xt.originSiteAlias()});
				d2.add(new String[] {Res.getIntl(msg,"PelxdDestSiteAlias"),xt.destSiteAlias()});
				d2.add(new String[] {Res.getIntl(msg,"PelxdRemoteAgentSite"),xt.remoteAgentSite()});
				d2.add(new String[] {Res.getIntl(msg,"PelxdLocalAgentSite"),xt.localAgentSite()});
				d2.add(new String[] {Res.getIntl(msg,"PelxdOriginSiteProtId"),xt.originSiteProtId()});
				d2.add(new String[] {Res.getIntl(msg,"PelxdDestSiteProtId"),xt.destSiteProtId()});
			}
		}


		d1.add(new String[] {Res.getIntl(msg,"xdDirection"),xt.direction()});
		d1.add(new String[] {Res.getIntl(msg,"xdState"),xt.state()});
		d1.add(new String[] {Res.getIntl(msg,"xdMonitorDiag"),xt.monitorDiag()});
		d1.add(new String[] {Res.getIntl(msg,"xdProtoDiag"),xt.protoDiag()});
		d1.add(new String[] {Res.getIntl(msg,"xdMode"),xt.mode()});
		d1.add(new String[] {Res.getIntl(msg,"xdComment"),xt.comment()});
		d1.add(new String[] {Res.getIntl(msg,"xdUser"),xt.user()});
		d1.add(new String[] {Res.getIntl(msg,profile+"xdFlow"),xt.flow()});
		d1.add(new String[] {Res.getIntl(msg,"xdTypeProtocol"),xt.typeProtocol()});

		// Example: an authenticated CFT session adds IDA, SAPPL, RAPPL, SUSER and RUSER. The
		// general section then has 2 id rows, 1 application row, 9 common rows and these 5, giving
		// 17 pairs.
		if((profile.equals("CFT"))&&(monitor.isAuthenticated()))
		{
			d1.add(new String[] {Res.getIntl(msg,profile+"xdIDA"),xt.IDA()});
			d1.add(new String[] {Res.getIntl(msg,profile+"xdSAPPL"),xt.SAPPL()});
			d1.add(new String[] {Res.getIntl(msg,profile+"xdRAPPL"),xt.RAPPL()});
			d1.add(new String[] {Res.getIntl(msg,profile+"xdSUSER"),xt.SUSER()});
			d1.add(new String[] {Res.getIntl(msg,profile+"xdRUSER"),xt.RUSER()});
		}

			d3=new Vector();
		d3.add(new String[] {Res.getIntl(msg,profile+"xdLocalItem"),xt.localItem()});
		d3.add(new String[] {Res.getIntl(msg,"xdLocalItemDir"),xt.localItemDir()});
		d3.add(new String[] {Res.getIntl(msg,"xdLocalOrg"),xt.localOrg()});
		d3.add(new String[] {Res.getIntl(msg,"xdLocalFormat"),xt.localFormat()});
		d3.add(new String[] {Res.getIntl(msg,"xdLocalDataCode"),xt.localDataCode()});
		d3.add(new String[] {Res.getIntl(msg,"xdLocalType"),xt.localType()});
		d3.add(new String[] {Res.getIntl(msg,"xdLocalRecordLen"),xt.localRecordLen()});
		d3.add(new String[] {Res.getIntl(msg,"xdLocalBlockSize"),xt.localBlockSize()});
		d3.add(new String[] {Res.getIntl(msg,"xdLocalSize"),xt.localSize()});
		d3.add(new String[] {Res.getIntl(msg,"xdLocalTranslateTable"),xt.localTranslateTable()});

			d4=new Vector();
		d4.add(new String[] {Res.getIntl(msg,profile+"xdVirtualItemName"),xt.virtualItemName()});
		d4.add(new String[] {Res.getIntl(msg,"xdVirtualOrg"),xt.virtualOrg()});
		d4.add(new String[] {Res.getIntl(msg,profile+"xdVirtualFormat"),xt.virtualFormat()});
		d4.add(new String[] {Res.getIntl(msg,"xdVirtualDataCode"),xt.virtualDataCode()});
		d4.add(new String[] {Res.getIntl(msg,"xdVirtualType"),xt.virtualType()});
		d4.add(new String[] {Res.getIntl(msg,"xdVirtualRecordLen"),xt.virtualRecordLen()});
		d4.add(new String[] {Res.getIntl(msg,"xdVirtualCompression"),xt.virtualCompression()});
		d4.add(new String[] {Res.getIntl(msg,profile+"xdVirtualSpace"),xt.virtualSpace()});

			d5=new Vector();
		d5.add(new String[] {Res.getIntl(msg,"xdMaxRestart"),xt.maxRestart()});
		d5.add(new String[] {Res.getIntl(msg,"xdPriority"),xt.priority()});
		d5.add(new String[] {Res.getIntl(msg,"xdMaxDate"),xt.maxDate()});
		d5.add(new String[] {Res.getIntl(msg,"xdMinDate"),xt.minDate()});
		d5.add(new String[] {Res.getIntl(msg,"xdMaxTime"),xt.maxTime()});
		d5.add(new String[] {Res.getIntl(msg,"xdMinTime"),xt.minTime()});
		d5.add(new String[] {Res.getIntl(msg,"xdCycleUnity"),xt.cycleUnity()});
		d5.add(new String[] {Res.getIntl(msg,"xdCyclePeriod"),xt.cyclePeriod()});

			d6=new Vector();
		d6.add(new String[] {Res.getIntl(msg,"xdCreateDate"),xt.createDate()});
		d6.add(new String[] {Res.getIntl(msg,"xdCreateTime"),xt.createTime()});
		d6.add(new String[] {Res.getIntl(msg,"xdBeginXferDate"),xt.beginTrfDate()});
		d6.add(new String[] {Res.getIntl(msg,"xdEndXferDate"),xt.endTrfDate()});
		d6.add(new String[] {Res.getIntl(msg,"xdBeginXferTime"),xt.beginTrfTime()});
		d6.add(new String[] {Res.getIntl(msg,"xdEndXferTime"),xt.endTrfTime()});
		d6.add(new String[] {Res.getIntl(msg,"xdItemBytesCount"),xt.itemBytesCount()});
		d6.add(new String[] {Res.getIntl(msg,"xdVirtualBytesCount"),xt.virtualBytesCount()});
		d6.add(new String[] {Res.getIntl(msg,"xdRetryCount"),xt.retryCount()});
		d6.add(new String[] {Res.getIntl(msg,"xdCompressionRate"),xt.compressionRate()});

		// Add each section title followed by its rows
		d0.add(Res.getIntl(msg,"xdGeneral"));
		d0.add(d1);
		// The site section is inserted after the general one only for an authenticated Pel
		// session. Every other section is always present, in a fixed order.
		if((profile.equals("Pel"))&&(monitor.isAuthenticated()))
		{
			d0.add(Res.getIntl(msg,"xdPelSites"));
			d0.add(d2);
		}
		d0.add(Res.getIntl(msg,"xdLocal"));
		d0.add(d3);
		d0.add(Res.getIntl(msg,"xdRemote"));
		d0.add(d4);
		d0.add(Res.getIntl(msg,"xdScheduling"));
		d0.add(d5);
		d0.add(Res.getIntl(msg,"xdStats"));
		d0.add(d6);
		return d0;
	}

    /**
     * Starts the transfer identified by localId and by the part of globalId before any '/'. The
     * command returns a message: null means success and true is returned, while any message stays
     * in errorMessage and false is returned. An exception retries after a confirmed reconnection
     * and otherwise returns false, leaving errorMessage as it was.
     */
    public static boolean sendStartXferRequest(String user,Monitor m, String localId, String globalId,String date,boolean onlyOwner)
    {
        boolean res=false;

		// The session lookup and the command construction sit outside the try, so exceptions there
		// are not retried.
		XTSMonitor monitor = (XTSMonitor) monitors.get(user+"@"+m.getIdent());
        XTSCommandTransfer cmdTransfer = new XTSCommandTransfer(monitor);
		try
		{
        	errorMessage=cmdTransfer.tfrtStart(localId,splitPartAndIPart(globalId,true)[0],date,onlyOwner);
		}
        catch(Exception ex)
        {
        	if(reconnectMonitor(user,m,"")>0)
				return sendStartXferRequest(user,m,localId,globalId,date,onlyOwner);
			else
			{
	            return false;
	        }
		}

	    // errorMessage is overwritten on every completed command, so a success clears any earlier
	    // message.
	    if (errorMessage == null)
	    {
	    	res=true;
	    }
	    else
	    {
        	res=false;
	    }
	    return res;
    }

    /**
     * Same flow and result rules as sendStartXferRequest, using tfrtCancel.
     */
    public static boolean sendCancelXferRequest(String user,Monitor m, String localId, String globalId,String date,boolean onlyOwner)
    {
        boolean res=false;

		XTSMonitor monitor = (XTSMonitor) monitors.get(user+"@"+m.getIdent());
        XTSCommandTransfer cmdTransfer = new XTSCommandTransfer(monitor);
		try
		{
        	errorMessage=cmdTransfer.tfrtCancel(localId, splitPartAndIPart(globalId,true)[0],date,onlyOwner);
        }
        catch(Exception ex)
        {
        	if(reconnectMonitor(user,m,"")>0)
				return sendCancelXferRequest(user,m,localId,globalId,date,onlyOwner);
			else
			{
	            return false;
	        }
		}

	    if (errorMessage == null)
	    {
	    	res=true;
	    }
	    else
	    {
        	res=false;
	    }
	    return res;
    }

    /**
     * Same flow and result rules as sendStartXferRequest, using tfrtDelete.
     */
    public static boolean sendDeleteXferRequest(String user,Monitor m, String localId, String globalId,String date,boolean onlyOwner)
    {
        boolean res=false;

		XTSMonitor monitor = (XTSMonitor) monitors.get(user+"@"+m.getIdent());
        XTSCommandTransfer cmdTransfer = new XTSCommandTransfer(monitor);
		try
		{
        	errorMessage=cmdTransfer.tfrtDelete(localId, splitPartAndIPart(globalId,true)[0],date,onlyOwner);
        }
        catch(Exception ex)
        {
        	if(reconnectMonitor(user,m,"")>0)
				return sendDeleteXferRequest(user,m,localId,globalId,date,onlyOwner);
			else
			{
	            return false;
	        }
		}

	    if (errorMessage == null)
	    {
	    	res=true;
	    }
	    else
	    {
        	res=false;
	    }
	    return res;
    }

    /**
     * Same flow and result rules as sendStartXferRequest, using tfrtFreeze.
     */
    public static boolean sendFreezeXferRequest(String user,Monitor m, String localId, String globalId,String date,boolean onlyOwner)
    {
        boolean res=false;

		XTSMonitor monitor = (XTSMonitor) monitors.get(user+"@"+m.getIdent());
        XTSCommandTransfer cmdTransfer = new XTSCommandTransfer(monitor);
		try
		{
        	errorMessage=cmdTransfer.tfrtFreeze(localId, splitPartAndIPart(globalId,true)[0],date,onlyOwner);
        }
        catch(Exception ex)
        {
        	if(reconnectMonitor(user,m,"")>0)
				return sendFreezeXferRequest(user,m,localId,globalId,date,onlyOwner);
			else
			{
	            return false;
	        }
		}

	    if (errorMessage == null)
	    {
	    	res=true;
	    }
	    else
	    {
        	res=false;
	    }
	    return res;
    }

    /**
     * Submits a new transfer, passing every field unchanged to tfrtDepot, and returns its result,
     * or null on failure. On null, errorMessage comes from the monitor's message rather than from
     * the command. The monitor check keeps errorMessage unchanged when no session was found.
     */
    public static String sendNewXferRequest(String user,Monitor m, String localApp, String remoteApp, String direction, String state, String priority, String maxDate, String minDate, String maxTime, String minTime, String localFlow, String virtualFlow, String localItem, String paramCFT, String id, String sappl, String rappl, String suser, String ruser, String selflag, String virtualItemName, String freeMsg, String ipart, String appcycid, String appobjid, String trk){
	    XTSCommandTransfer cmdTransfer;
	    String res=null;

		XTSMonitor monitor = (XTSMonitor) monitors.get(user+"@"+m.getIdent());
	    cmdTransfer= new XTSCommandTransfer(monitor);
    	try
		{
	    	res= cmdTransfer.tfrtDepot(localApp, remoteApp, direction, state, priority, maxDate, minDate, maxTime, minTime, localFlow, virtualFlow, localItem, paramCFT, id, sappl, rappl, suser, ruser, selflag, virtualItemName, freeMsg, ipart, appcycid, appobjid, trk);
		}
		catch(Exception ex)
		{
	    	if(reconnectMonitor(user,m,"")>0)
				return sendNewXferRequest(user,m,localApp, remoteApp, direction, state, priority,maxDate,minDate,maxTime,minTime,localFlow, virtualFlow, localItem, paramCFT, id, sappl, rappl, suser, ruser, selflag, virtualItemName, freeMsg, ipart, appcycid, appobjid, trk);
			else res=null;
		}
        if ((res==null)&&(monitor!=null))
		{
	    	errorMessage = monitor.getErrorMessage();
		}

        return res;
    }

    /**
     * Runs the batch command on the session's monitor. It passes the monitor's name, user, group
     * and negotiated profile, the given User's ident, and the batch's argument names, options and
     * values. A null result means failure, with cmdBatch's message put in errorMessage; this also
     * happens after an exception that was not followed by a reconnection.
     */
    public static String sendBatchRequest(String user,Monitor m,Batch b, User u)
    {
        XTSCommandBatch cmdBatch;
        String res=null;

		XTSMonitor monitor = (XTSMonitor) monitors.get(user+"@"+m.getIdent());
        cmdBatch = new XTSCommandBatch(monitor);
        try
		{
        	res=cmdBatch.submitBatch( b.getCommand(), monitor.getMonitorName(), monitor.getUser(), monitor.getGroup(), u.getIdent(), monitor.getProfil(), b.getArgsName(), b.getArgsOpt(), b.getArgsValue());
        }
        catch(Exception ex)
        {
			if(reconnectMonitor(user,m,"")>0)
				return sendBatchRequest(user,m,b,u);
        }
        if (res == null)
        {
              errorMessage = cmdBatch.getErrorMessage();
        }

        return res;
    }

    /**
     * Only the command methods reset this to null on success; the other methods write it on
     * failure and otherwise leave it as it was.
     */
    public static String getErrorMessage()
    {
        return errorMessage;
    }

	/**
	 * Null when the monitor has no SSL profile or no SSL login has succeeded for its ident.
	 */
	public static SecurityContext	getSecurityContext(Monitor m)
	{
		return (SecurityContext)securityContexts.get(m.getIdent());
	}

    /**
     * Translates an XferFilter into an XTSSelectionTransfer. A non-null localId replaces the
     * filter's own, and an empty value adds no local-id criterion. Text criteria are added only
     * when non-empty, so their getters must not return null. Date and time bounds are added
     * whenever they are non-null.
     */
    protected static XTSSelectionTransfer createSelection(XferFilter filter,String localId)
    {
        XTSSelectionTransfer selectionTransfer = new XTSSelectionTransfer();
        String tempVal;
        Vector /*of(Boolean)*/ tempStates;
        Vector /*of(String)*/ tempPriority;

        // Local Id: the given one, else the filter's
        if(localId!=null)
			tempVal=localId;
		else
			tempVal=filter.getLocalId();

        if ( ! tempVal.equals(""))
        {
            selectionTransfer.addLocalId(tempVal);
        }
        // Records Count
        selectionTransfer.addRecordCount(filter.getRecordCount());

        // First Record
        if(filter.getFirstRecord().compareTo("BOTTOM")==0)
        {
            selectionTransfer.addFirstRecord((byte) 'B');
        }
        else
        {
            selectionTransfer.addFirstRecord((byte) 'T');
        }
        // States'selector
        tempStates = filter.getStates();

        if ( ((Boolean)tempStates.elementAt(0)).booleanValue())
        {
            selectionTransfer.addState("READY");
        }
        if ( ((Boolean)tempStates.elementAt(1)).booleanValue())
        {
            selectionTransfer.addState("ENDED");
        }
        if ( ((Boolean)tempStates.elementAt(2)).booleanValue())
        {
            selectionTransfer.addState("PROCESSING");
        }
        if ( ((Boolean)tempStates.elementAt(3)).booleanValue())
        {
            selectionTransfer.addState("COMMITTED");
        }
        if ( ((Boolean)tempStates.elementAt(4)).booleanValue())
        {
            selectionTransfer.addState("CANCELLED");
        }
        if ( ((Boolean)tempStates.elementAt(5)).booleanValue())
        {
            selectionTransfer.addState("ABORTED");
        }
        if ( ((Boolean)tempStates.elementAt(6)).booleanValue())
        {
            selectionTransfer.addState("AVAILABLE");
        }
        if ( ((Boolean)tempStates.elementAt(7)).booleanValue())
        {
            selectionTransfer.addState("FROZEN");
        }

        // Priority 's selector
		tempPriority = getNonNullValuesFromVector(filter.getPriority());
        if (tempPriority != null)
        {
            selectionTransfer.addPriority(new Integer((String)tempPriority.elementAt(0)), new Integer((String)tempPriority.elementAt(1)));
        }

        // Mode 's selector
        selectionTransfer.addMode(filter.getMode());

        // Direction's selector
        selectionTransfer.addDirect(filter.getDirection());

        // Flow's selector
        tempVal = filter.getFlow();
        if (tempVal.length()!=0)
        {
            selectionTransfer.addFlow(tempVal);
        }

        // VFlow's selector
        tempVal = filter.getVFlow();
        if (tempVal.length()!=0)
        {
            selectionTransfer.addVflow(tempVal);
        }

        // Item's selector
        tempVal = filter.getItem();
        if (tempVal.length()!=0)
        {
            selectionTransfer.addItem(tempVal);
        }

        // LAppli's selector
        tempVal = filter.getLAppli();
        if (tempVal.length()!=0)
        {
            selectionTransfer.addLappli(tempVal);
        }

        // RAppli's selector
        tempVal = filter.getRAppli();
        if (tempVal.length()!=0)
        {
            selectionTransfer.addRappli(tempVal);
        }

        // CDate's selector
        tempVal = filter.getCDateInf();
        if (tempVal!=null)
        {
            selectionTransfer.addCdateBegin(tempVal);
        }
        tempVal = filter.getCDateSup();
        if (tempVal!=null)
        {
            selectionTransfer.addCdateEnd(tempVal);
        }

        // BDate's selector
        tempVal = filter.getBDateInf();
        if (tempVal!=null)
        {
            selectionTransfer.addBdateBegin(tempVal);
        }
        tempVal = filter.getBDateSup();
        if (tempVal!=null)
        {
            selectionTransfer.addBdateEnd(tempVal);
        }

        // EDate's selector
        tempVal = filter.getEDateInf();
        if (tempVal!=null)
        {
            selectionTransfer.addEdateBegin(tempVal);
        }
        tempVal = filter.getEDateSup();
        if (tempVal!=null)
        {
            selectionTransfer.addEdateEnd(tempVal);
        }

        // CTime's selector
        tempVal = filter.getCTimeInf();
        if (tempVal!=null)
        {
            selectionTransfer.addCtimeBegin(tempVal);
        }
        tempVal = filter.getCTimeSup();
        if (tempVal!=null)
        {
            selectionTransfer.addCtimeEnd(tempVal);
        }

        // BTime's selector
        tempVal = filter.getBTimeInf();
        if (tempVal!=null)
        {
            selectionTransfer.addBtimeBegin(tempVal);
        }
        tempVal = filter.getBTimeSup();
        if (tempVal!=null)
        {
            selectionTransfer.addBtimeEnd(tempVal);
        }

        // ETime's selector
        tempVal = filter.getETimeInf();
        if (tempVal!=null)
        {
            selectionTransfer.addEtimeBegin(tempVal);
        }
        tempVal = filter.getETimeSup();
        if (tempVal!=null)
        {
            selectionTransfer.addEtimeEnd(tempVal);
        }

        // CFTParmIDA's selector
        tempVal = filter.getCFTParmIDA();
        if (tempVal.length()!=0)
        {
            selectionTransfer.addIda(tempVal);
        }

        // CFTParmRAppl's selector
        tempVal = filter.getCFTParmRAppl();
        if (tempVal.length()!=0)
        {
            selectionTransfer.addRAppl(tempVal);
        }

        // CFTParmRUser's selector
        tempVal = filter.getCFTParmRUser();
        if (tempVal.length()!=0)
        {
            selectionTransfer.addRUser(tempVal);
        }

        // CFTParmSAppl's selector
        tempVal = filter.getCFTParmSAppl();
        if (tempVal.length()!=0)
        {
            selectionTransfer.addSAppl(tempVal);
        }

        // CFTParmSUser's selector
        tempVal = filter.getCFTParmSUser();
        if (tempVal.length()!=0)
        {
            selectionTransfer.addSUser(tempVal);
        }

		return selectionTransfer;
    }

    /**
     * Translates a LogFilter into an XTSSelectionLog. Record count and start position are handled
     * as for transfers. INFO, WARNING and ERROR are added when present in the codes Vector, and
     * other entries are ignored. Date and time bounds are added when non-null, and identifier and
     * search text when non-empty.
     */
    protected static XTSSelectionLog createSelection(LogFilter filter)
    {
        XTSSelectionLog selectionLog = new XTSSelectionLog();
        String tempVal;
        Vector tempCodes;

        // Records Count
        selectionLog.addRecordCount(filter.getRecordCount());

        // First Record
        if(filter.getFirstRecord().compareTo("BOTTOM")==0)
        {
            selectionLog.addFirstRecord((byte) 'B');
        }
        else
        {
            selectionLog.addFirstRecord((byte) 'T');
        }

        // Codes's selector
        tempCodes = filter.getCodes();

        if (tempCodes.contains("INFO"))
        {
            selectionLog.addCode("INFO");
        }
        if (tempCodes.contains("WARNING"))
        {
            selectionLog.addCode("WARNING");
        }
        if (tempCodes.contains("ERROR"))
        {
            selectionLog.addCode("ERROR");
        }

        // Date's selector
        tempVal = filter.getDateInf();
        if (tempVal!=null)
        {
            selectionLog.addDateBegin(tempVal);
        }
        tempVal = filter.getDateSup();
        if (tempVal!=null)
        {
            selectionLog.addDateEnd(tempVal);
        }

        // Time's selector
        tempVal = filter.getTimeInf();
        if (tempVal!=null)
        {
            selectionLog.addTimeBegin(tempVal);
        }
        tempVal = filter.getTimeSup();
        if (tempVal!=null)
        {
            selectionLog.addTimeEnd(tempVal);
        }

        // Identifier's selector
        tempVal = filter.getIdentifier();
        if (tempVal.length()!=0)
        {
            selectionLog.addIdentifier(tempVal);
        }

        // Search argument
        tempVal = filter.getSearch();
        if (tempVal.length()!=0)
        {
            selectionLog.addSearch(tempVal);
        }
                
		return selectionLog;
    }

	/**
	 * Returns null for a null vector; otherwise it delegates over all of its elements.
	 */
	private static Vector /*of(String)*/	getNonNullValuesFromVector(Vector /*of(String)*/ v)
	{
		if(v==null) return null;
		return getNonNullValuesFromVector(v,v.size());
	}
	/**
	 * Copies the first n elements as Strings; an element that fails the cast, or an index past the
	 * end, becomes "" in its place. It returns null when nothing was copied, as for an empty
	 * vector. A null element casts without error, so it counts as copied.
	 */
	private static Vector /*of(String)*/	getNonNullValuesFromVector(Vector /*of(String)*/ v,int n)
	{
		boolean hasVal=false;
		Vector temp=new Vector();
		for(int i=0;i<n;i++)
		{
			try
			{
				temp.add((String)v.elementAt(i));
				hasVal=true;
			}
			catch(Exception e) { temp.add(""); }
		}
		if(hasVal)
			return temp;
		return null;
	}
	//(!) Ne retourne pas un String[]
	public static String getMonitorInfo(String key)
	{
		// key must be a registered user@monitorIdent, otherwise the lookup yields null and the
		// call throws NullPointerException.
		return ((XTSMonitor)monitors.get(key)).getMonitorInformation();
	}
	/**
	 * Splits at the first '/'. With retrieveIPart true, out[0] is the text before it and out[1]
	 * the text after; false swaps them. Example: "ABC/12" gives {"ABC","12"} with true and
	 * {"12","ABC"} with false. Without a '/', both modes return {toSplit, ""}.
	 */
	public static String[]	splitPartAndIPart(String toSplit,boolean retrieveIPart)
	{
		String[] out=new String[2];
		int s=toSplit.indexOf('/');
		if(s==-1) { out[0]=toSplit;out[1]=""; }
		else
		{
			try
			{
				int p=retrieveIPart?0:1;
				out[p]=toSplit.substring(0,s);
				out[1-p]=toSplit.substring(s+1);
			}
			catch(StringIndexOutOfBoundsException e) { out[0]=toSplit;out[1]=""; }
		}
		return out;
	}
}
