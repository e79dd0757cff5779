/*
 * Wraps a ProxyProfile, forwarding host, port and user id unchanged and delegating validation to
 * it. JPIMonitor copies a monitor's proxy into this type when it wraps a monitor. When connecting,
 * it passes the port through Integer.parseInt, so a port that is not numeric fails there with
 * NumberFormatException.
 */
package dalrolia.xfb.jpi;

import java.util.Vector;

import sopra.iui.admin.iui.ProxyProfile;

/*****************************************************************/

public class JPIProxyProfile
	implements JPIValidableObject
{
	/*-----------------------------------------------------------*/
	
	/** the managed proxy profile 
	 */
	private ProxyProfile proxy = new ProxyProfile();
	
	/*-----------------------------------------------------------*/
	
	/** keep count of instancied objects
	 */
	private static int count = 0;

	/*-----------------------------------------------------------*/
	
	/** Default constructor
	 */
	public JPIProxyProfile()
	{	
		// The static count numbers the ident and label, so the first profile is "JPIProxyProfile
		// #0".
		proxy.setIdent("JPIProxyProfile #" + count);
		proxy.setLabel("JPIProxyProfile #" + count);
		count++;
	}
	
	/*-----------------------------------------------------------*/
	
	public void setHost( String host ){
		proxy.setHost(host);
	}
	
	/*-----------------------------------------------------------*/
	
	public void setPort( String port ){
		proxy.setPort(port);
	}
	
	/*-----------------------------------------------------------*/
	
	public void setUserId( String userId ){
		proxy.setUserId(userId);
	}

	/*-----------------------------------------------------------*/
	
	public String getHost( ){
		return proxy.getHost();
	}
	
	/*-----------------------------------------------------------*/
	
	public String getPort( ){
		return proxy.getPort();
	}
	
	/*-----------------------------------------------------------*/
	
	public String getUserId(  ){
		return proxy.getUserId();
	}
	
	/*-----------------------------------------------------------*/
	
	public int validate()
	{
		// There is no particular-case pre-check here. The result is exactly what
		// proxy.validate(false, true) returns.
		return proxy.validate ( false, true ); 
	}
	
	/*-----------------------------------------------------------*/
	
	public Vector getErrorStrings ()
	{
		return proxy.getErrorStringsVector ();
	}	
}

/*****************************************************************/
