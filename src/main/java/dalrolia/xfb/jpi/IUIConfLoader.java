package dalrolia.xfb.jpi;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import sopra.atljava.config.BasicParmObject;
import sopra.atljava.config.ReadOnlyBPOContainer;
import sopra.atljava.util.BasicCoder;
import sopra.atljava.util.StrUtil;
import sopra.iui.admin.iui.IUIBPOAdapter;
import sopra.iui.admin.iui.LogFilter;
import sopra.iui.admin.iui.Monitor;
import sopra.iui.admin.iui.XferFilter;

/**
 * This class will load the configuration file on the server, and allow to
 * retrieve some configuration information, such as Monitors, TransferFilters,
 * ...
 * 
 */
public class IUIConfLoader {
	private ReadOnlyBPOContainer	container	= new ReadOnlyBPOContainer ();
	private String					baseURL		= null;

	private static final String	configurationFile	= "config/xfbiui.conf";

	/**
	 * Construct a IUIConfLoader object.
	 * @param baseURL The URL to the administration node
	 */
	public IUIConfLoader (String baseURL) {
		// Both calls set static state shared by every instance, so each new loader sets them
		// again; they run here so they are in place before any load.
		ReadOnlyBPOContainer.setObjectsBundleName ("Parms");
		BasicParmObject.registerBPOAdapter (new IUIBPOAdapter ());

		this.baseURL = baseURL;
	}

	/**
	 * Load the configuration file from the server.
	 * @param userName The administrator user name
	 * @param password The administrator's password, in clear text.
	 * @return TRUE if loading and link succeeded, FALSE if any error occured. To
	 * 		get the list of those error, call the getErrors method.
	 * @see getErrors
	 */
	public boolean load (String userName, String password) {
		return loadAndLinkConfig (baseURL, userName, password);
	}

	/**
	 * Load and link the configuration.
	 * @param baseUrl The URL to the administration node
	 * @param userName The administrator user name
	 * @param password The administrator's password, in clear text.
	 * @return TRUE if succeeded, FALSE if an error occured. To get the list of
	 * 		those errors, call the getErrors method.
	 * @see getErrors
	 */
	private boolean loadAndLinkConfig (String baseUrl, String userName, String password) {
		URL accessControlUrl = null;
		try {
			accessControlUrl = new URL (baseUrl + "cgi/accesscontrol.cgi");
		} catch (MalformedURLException e) {
			// This failure adds nothing to the container, so getErrors has no entry for it.
			return false;
		}

		// Each value is URL-encoded, and the password first goes through BasicCoder.encode. The
		// same file is sent as both CF and FN, and the "../" prefix stays outside the encoding.
		String postData = "OP=loaduser&" + "UN=" + StrUtil.getURLString (userName) + "&" + "PW=" + StrUtil.getURLString (BasicCoder.encode (password)) + "&" + "CF=../" + StrUtil.getURLString (configurationFile) + "&" + "FN=../" + StrUtil.getURLString (configurationFile);

		int result = container.load (accessControlUrl, postData);
		// Linking only runs after a load that returned 0. A nonzero result from either step makes
		// this method return false.
		if (result == 0) {
			result = container.linkAll (true);
		}

		return (result == 0);
	}

	/**
	 * Get the list of errors returned by a previous call to the
	 * "loadAndLinkConfig" method.
	 * @return A Vector with the list of errors.
	 */
	public Vector getErrors () {
		return container.getErrorStringsVector ();
	}

	/**
	 * Get the Monitor associated with the given Name.
	 * @param name The name of the searched Monitor.
	 * @return A JPIMonitor object if found, null if not found.
	 * @see Monitor
	 */
	public JPIMonitor getMonitor (String name) {
		if (container == null) {
			return null;
		}

		Monitor rawMonitor = (Monitor) container.getObject ("Monitor", name);
		if (rawMonitor == null) {
			return null;
		}

		JPIMonitor monitor = new JPIMonitor (rawMonitor);
		// Only monitors that reference an SSL profile are given the base URL.
		if (rawMonitor.getSSLProfileRef () != null) {
			monitor.setBaseURL (baseURL);
		}

		return monitor;
	}

	/**
	 * Get the list of available Monitor objects.
	 * @return The list of Monitor objects.
	 */
	public Vector getMonitors () {
		// Unlike getMonitor, these elements are not wrapped in JPIMonitor.
		return container.getTypedObjects ("Monitor");
	}

	/**
	 * Get the TransferFilter associated with the given Name.
	 * @param name The name of the searched TransferFilter.
	 * @return null if not found; the given Filter object otherwise.
	 * @see XferFilter
	 */
	public JPITransferFilter getTransferFilter (String name) {
		if (container == null) {
			return null;
		}

		XferFilter filter = (XferFilter) container.getObject ("XferFilter", name);
		if (filter == null) {
			return null;
		}

		// A new wrapper is built on every call, so two calls never return the same object.
		return new JPITransferFilter (filter);
	}

	/**
	 * Get the list of available TransferFilter objects.
	 * @return The list of TransferFilter objects.
	 */
	public Vector getTransferFilters () {
		return container.getTypedObjects ("XferFilter");
	}

	/**
	 * Get the LogFilter associated with the given Name.
	 * @param name The name of the searched LogFilter.
	 * @return A JPILogFilter object if found, null if not found.
	 * @see LogFilter
	 */
	public JPILogFilter getLogFilter (String name) {
		if (container == null) {
			return null;
		}

		LogFilter filter = (LogFilter) container.getObject ("LogFilter", name);
		if (filter == null) {
			return null;
		}

		return new JPILogFilter (filter);
	}

	/**
	 * Get the list of available LogFilter objects.
	 * @return The list of LogFilter objects.
	 */
	public Vector getLogFilters () {
		return container.getTypedObjects ("LogFilter");
	}

}
