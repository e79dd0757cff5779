package sopra.atljava.config;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.InflaterInputStream;

import sopra.atljava.security.exit.ssl.SSLException;
import sopra.atljava.util.Res;
import sopra.atljava.util.StrUtil;

public class StaticObjectsIO
{
	/**
	 * These static fields hold the parser state of load() and are read by storeArray(), so only
	 * one load may run at a time.
	 */
	private static String errMsg = null;
	private static BasicParmObject currentLoadingObject = null;
	private static String currentLoadingObjectClassName = null;
	private static String currentLoadingArrayName = null;
	private static Vector currentLoadingArrayValues = null;

	/**
	Load configuration data using a BufferedReader (typically a FileReader).
	<p>
	The format of the config file is:
	<pre>
	// this is a comment
	[class_name1]									// start storage in class_name1
	var1 = val1
	var2= val2
	var3 =val3
	(array_var1)									// creates array_var1
	value1
	value2
	value3
	[class_name2]									// start storage in class_name2
	var4pdq = val4
	</pre>
	 
	<p>
	Comments are not stored. Each comment must begin at the start of the line
	with "//". There can be unlimited number of comment lines in the file.
	<p>
	A line beginning with a '[' specifies which class to use for storing
	the following declarations.
	<p>
	A line beginning with a '(' creates an array of strings. The following
	lines are assumed to be part of the array.
	<p>
	<i>var = val</i> declarations before the first class definition are ignored.
	 
	@param v an empty Vector where to store the objects
	@param fr the BufferedReader
	@return true for success.
	*/
	public static boolean load(Vector v, BufferedReader fr)
		throws IOException
	{
		return load(v, fr, false, false);
	}

	/**
	Like load with two parameters, but performs also a hashcode check to detect
	a modified object. In case of error, returns with message stringified by getErrMsg().
	 
	@param	v an empty Vector where to store the objects.
	@param	fr the BufferedReader.
	@param	check will check correctness of hashcode if true.
	@return	true for success.
	 
	@see StaticObjectsIO#load(java.util.Vector, java.io.BufferedReader)
	*/
	public static boolean load(Vector v, BufferedReader fr, boolean check)
		throws IOException
	{
		return load(v, fr, check, false);
	}
	
	/**
	Like load with two parameters, but performs also a hashcode check to detect
	a modified object. In case of error, returns with message stringified by getErrMsg().
	<p>
	trim values of var=value pairs when the 4th parameter is true.
	 
	@param	v an empty Vector where to store the objects.
	@param	fr the BufferedReader.
	@param	check will check correctness of hashcode if true.
	@param	trim trims values of var=value pairs when true.
	@return	true for success.
	 
	@see StaticObjectsIO#load(java.util.Vector, java.io.BufferedReader)
	*/
	public static boolean load(Vector v, BufferedReader fr, boolean check, boolean trim)
		throws IOException
	{
		BasicParmObject bpo = null;
		String line;
		
		String var, val;			
		// Reset all state so nothing left over from an earlier load, including a failed one, leaks
		// into this one.
		errMsg = null;
		currentLoadingObject = null; // right now not in a class
		currentLoadingArrayName = null;
		currentLoadingArrayValues = null; // right now not in an array
		try
		{
			while ((line = fr.readLine()) != null)
			{
				if (line.length() == 0)
					continue; // skip empty lines
				switch (line.charAt(0))
				{
				case '/':
					if (line.length() > 1 && line.charAt(1) == '/')
						continue; // skip comments
					// a single '/' is handled like a class definition
				case '[':
					// start new class
					if (currentLoadingObject != null)
					{
						// save current array...
						if (currentLoadingArrayValues != null)
							if (storeArray() == false)
								return false;
						if (currentLoadingObject != null)
							v.addElement(currentLoadingObject);
					}
					// The name runs to the first ']', so "[Name] rest" gives "Name". A missing ']'
					// makes indexOf return -1, and substring then throws into the
					// BAD_CONFIG_FORMAT handler below.
					currentLoadingObjectClassName = line.substring(1, line.indexOf(']'));
					currentLoadingObject = BasicParmObject.getTypedInstance(currentLoadingObjectClassName);
					continue;
				case '(':
					// start new array
					if (currentLoadingObject != null && currentLoadingArrayValues != null)
						if (storeArray() == false)
							return false;
					// As with ']', a missing ')' throws and is reported as a bad format.
					currentLoadingArrayName = line.substring(1, line.indexOf(')'));
					currentLoadingArrayValues = new Vector();
					continue;
				}
				// Array items must not contain a raw '='. Such a line would be read as a var=value
				// declaration and close the array. save() writes '=' as "%3d", and this line turns
				// it back.
				if (line.indexOf('=') == -1)
				{
					// this should be an array line
					if (currentLoadingArrayValues == null)
						continue; // but ignore anyway...
					currentLoadingArrayValues.addElement(
						StrUtil.substituteString(line, "%3d", "="));
				}
				else
				{
					// this should be a var=value
					if (currentLoadingArrayValues != null)
						if (storeArray() == false)
							return false;
					var = getVarName(line);
					val = getValue(line);
					// The name is cut at the first space or '=', but the value keeps its spaces
					// unless trim is set. "var2= val2" gives the value " val2".
					if (val != null && trim == true)
						val = val.trim();
					if (var.compareTo("") == 0 || val == null)
					{
						// invalid declaration: drop the current object
						currentLoadingObject = null;
						continue;
					}
					if (currentLoadingObject != null)	// only if we are into a class
						currentLoadingObject.setVariable(var, val);
				}
			}
			// EOF if here
			if (currentLoadingArrayValues != null)
				if (storeArray() == false)
					return false;
			if (currentLoadingObject != null)
				v.addElement(currentLoadingObject);
		}
		catch (IndexOutOfBoundsException ex)
		{
			// closing ']' or ')' missing
			errMsg = Res.getIntl("sopra.atljava.util.bundles.ConfigBundle",
				"BAD_CONFIG_FORMAT");
			return false;
		}
		// An object passes the check only if its stored hashcode equals its digest. save(v, pw,
		// true) writes that digest as the "hashcode" variable.
		if (!check)
			return true;
		
		// perform hashcode check
		
		int sz = v.size();
		for (int i = 0; i < sz; i++)
		{
			bpo = (BasicParmObject)v.elementAt(i);
			if (bpo.getHashcode().compareTo(bpo.getDigest()) != 0)
			{
				errMsg = Res.getIntl("sopra.atljava.util.bundles.ConfigBundle",
					"HASHCODE_CHECK_FAILED_IN_01",
					bpo.getObjectClassName(), bpo.getIdent());
				return false;
			}
		}
		return true;
	}

	/**
	Save each object stored in the Vector v to the PrintWriter pw. The checksum
	is not stored.
	 
	@param v the Vector with the objects to be stored.
	@param pw a PrintWriter instance (typically a FileWriter).
	@return true for success.
	*/
	public static boolean save(Vector v, PrintWriter pw)
	{
		return save(v,pw,false);
	}
	
	/**
	Save each object stored in the Vector v to the PrintWriter pw. The checksum
	is optionally stored.
	 
	@param v the Vector with the objects to be stored.
	@param pw a PrintWriter instance (typically a FileWriter).
	@param dig true to save the checksum too.
	@return true for success.
	*/
	public static boolean save(Vector v, PrintWriter pw, boolean dig)
	{
		// Simply iterate through v
		
		int elems = v.size();
		BasicParmObject thisElem;
		String thisClassName;
		errMsg = null;
		for (int i = 0; i < elems; i++)
		{
			// The hashcode variable is set on the clone, so the element held in v is not changed
			// by saving.
			thisElem = (BasicParmObject)((BasicParmObject)v.elementAt(i)).clone();
			if (dig == true)
				thisElem.setVariable("hashcode",thisElem.getDigest());
			String var;
			Enumeration fieldNames = thisElem.getFieldsNames();
			Object val;
			thisClassName = thisElem.getObjectClassName();
			pw.println("[" + thisClassName + "]");
			// At this point all strings are alone (there is a single String corresponding
			// to a single line of config file), while vectors of string may represent
			// an array (if there are at least 1 elements) or are to be discarded otherwise.
			while (fieldNames.hasMoreElements())
			{
				var = (String)fieldNames.nextElement();
				val = thisElem.getVariable(var);
				if (val instanceof String)
				{
					// Empty strings are not written, so after a save and reload the variable is
					// missing rather than empty.
					if (((String)val).compareTo("") == 0)
						continue;
					pw.println(var + "=" + (String)val);
				}
				else if (val instanceof Vector)
				{
					Vector tmp = (Vector)val;
					int vecdim = tmp.size();
					// Empty vectors are skipped. Only the first element's type is tested before
					// every element is cast to String.
					if (vecdim == 0)
						continue;
					if (!(tmp.elementAt(0) instanceof String))
						continue;	// only arrays of strings are saved
					pw.println("(" + var + ")");
					for (int j = 0; j < vecdim; j++)
					{
						// protect all "=" characters
						pw.println(StrUtil.substituteString((String)tmp.elementAt(j),
						"=", "%3d"));
					}
				}
			} // while fieldNames
			// The blank line only separates objects; load() skips empty lines.
			pw.println();
		} // for i
		return true;
	}
	
	/**
	Returns a BufferedReader from an URL. Simply, if the URL is something like
	<i>file://pathname</i> then the reader is opened on local file <i>pathname</i>,
	if it is an HTTP URL then a HTTP connection to that URL is started and the reader is
	connected to the remote file.
	 
	@param url the URL pointing to the configuration data
	@return null in case of errors, otherwise the BufferedReader to be used to read config file
	contents line by line.
	*/
	public static BufferedReader getBufferedReaderFromURL(URL url)
	{
		return getBufferedReaderFromURL(url, null);
	}

	/**
	URL request options can be specified as properties in a Hashtable (i.e. If-Modified-Since,
	Accept-Language etc...). On return the Hashtable is cleared and filled with the
	response headers.
	 
	@param prop Points to an optional java.util.Hashtable where to get URL request options.
	To avoid sending any option, simply provide an empty hashtable.
	@param url the URL pointing to the configuration data
	@return null for error, the BufferedReader otherwise to be used to read config file
	contents line by line.
	*/
	public static BufferedReader getBufferedReaderFromURL(URL url, Hashtable prop)
	{
		URLConnection urlc = null;
		InputStream urlin = null;

		try
		{
			urlc = url.openConnection();	// apre la connessione
			// se richiesta http, imposta le request property
			if (prop != null && url.getProtocol().startsWith("http"))
			{
				Enumeration keys = prop.keys();
				while (keys.hasMoreElements())
				{
					try
					{
						String key = (String)keys.nextElement();
						String val = ((String)prop.get(key)).trim();
						urlc.setRequestProperty(key, val);
					}
					catch (Exception ex)
					{
					}
				}
			}
			// This call opens the connection, so request properties must be set before it.
			urlin = urlc.getInputStream();
			// copia i relativi headers ottenuti nella prop hashtable
			if (prop != null)
			{
				// prop is cleared only after a successful connect. On any error it still holds the
				// request options.
				prop.clear();
				addResponseProperty("Cache-Control", urlc, prop);
				addResponseProperty("Connection", urlc, prop);
				addResponseProperty("Content-Length", urlc, prop);
				addResponseProperty("Content-Type", urlc, prop);
				addResponseProperty("Content-Encoding", urlc, prop);
				addResponseProperty("Date", urlc, prop);
				addResponseProperty("Expires", urlc, prop);
				addResponseProperty("Last-Modified", urlc, prop);
				addResponseProperty("Proxy-authenticate", urlc, prop);
				addResponseProperty("Server", urlc, prop);
				addResponseProperty("WWW-Authenticate", urlc, prop);
				if (urlc instanceof HttpURLConnection)
				{
					prop.put("Response-Code", (((HttpURLConnection)urlc).getResponseCode() + ""));
				}
			}

			// Check if we need to decompress
			String content_encoding = urlc.getHeaderField("Content-Encoding");
			// Only "deflate" is unwrapped. Any other encoding reaches the reader as raw bytes.
			if ((content_encoding != null) && content_encoding.equalsIgnoreCase("deflate"))
			{
				urlin = new InflaterInputStream(urlin);
			}
		} catch (UnknownHostException ex) {
			errMsg = Res.getIntl("sopra.atljava.util.bundles.ConfigBundle",
				"UNKNOW_HOST_0", ex.getMessage());
			return null;
		} catch (sopra.atljava.security.exit.ssl.SSLException ex) {
			errMsg = ex.getMessage();
			return null;
		} catch (IOException ex) {
			String wwwchall = urlc.getHeaderField("WWW-Authenticate");
			// The order of checks decides the message: a server login challenge first, then a
			// proxy challenge, then a missing file, then any other I/O error.
			if (wwwchall != null)
			{
				errMsg = Res.getIntl("sopra.atljava.util.bundles.ConfigBundle",
					"BAD_WEB_LOGIN");
				return null;
			}
			wwwchall = urlc.getHeaderField("Proxy-authenticate");
			if (wwwchall != null || "Proxy authentication required".equals(ex.getMessage()))
			{
				errMsg = Res.getIntl("sopra.atljava.util.bundles.ConfigBundle",
					"BAD_PROXY_LOGIN");
				return null;
			}
			if (ex instanceof FileNotFoundException)
			{
				errMsg = Res.getIntl("sopra.atljava.util.bundles.ConfigBundle",
					"FILE_0_NOT_FOUND", url.toString());
				return null;
			}
			else
			{
				errMsg = Res.getIntl("sopra.atljava.util.bundles.ConfigBundle",
					"IOEXCEPTION_WITH_0_URL_1", url.toString(), ex.getMessage());
				return null;
			}
		}
		// The reader decodes with the platform default charset.
		return new BufferedReader(new InputStreamReader(urlin));
	}

	/**
	 * Absent headers are not stored, since a Hashtable cannot hold null values.
	 */
	private static void addResponseProperty(String name, URLConnection urlc, Hashtable prop)
	{
		String val = urlc.getHeaderField(name);
		if (val == null)
			return;
		prop.put(name, val);
	}
	
	/**
	Get the error message of the last error occurred.
	 
	@return	null for no errors, a string containing the error description otherwise.
	*/
	public static String getErrMsg()
	{
		// Only load() and save() clear this. getBufferedReaderFromURL sets it on error but never
		// clears it, so after that call a message may be left from an earlier failure.
		return errMsg;
	}
	
	/**
	saves (and resets) current array.
	 
	@return false for error.
	*/
	protected static boolean storeArray()
	{
		// no object to store the array into
		if (currentLoadingObject == null)
			return false;
		currentLoadingObject.setVariable(currentLoadingArrayName, currentLoadingArrayValues);
		currentLoadingArrayValues = null;
		currentLoadingArrayName = null;
		return true;
	}
	
	 /**
	  * Examples: "var1 =val" gives "var1"; "a=b c" gives "a"; a line starting with a space or '='
	  * gives "", which load() treats as invalid.
	  */
	 protected static String getVarName(String s)
	{
		int i1, i2;
		// "var1 =val" must give "var1", not "var1<space>"
		i1 = s.indexOf(' '); // position of a possible space
		i2 = s.indexOf('='); // position of the equal char
		if (i1 == -1 && i2 == -1)
		{
			// if both a space and an equal char is missing
			// write an error
			return "";
		}
		else if (i1 == -1)	// equal but not space.
		{
			return s.substring(0, i2);
		}
		else if (i2 == -1)	// space but not equal.
		{
			return s.substring(0, i1);
		}
		else // if (i1 != -1 && i2 != -1)	
		{
			if (i1 < i2) // restrict to minimum left substring
			{
				return s.substring(0, i1);
			}
			else
			{
				return s.substring(0, i2);
			}
		}
	}

	protected static String getValue(String s)
	{
		try
		{
			// The value is everything after the first '=': "a=b=c" gives "b=c".
			return s.substring(s.indexOf('=') + 1);
		} catch(IndexOutOfBoundsException ex) {
			return null;
		}
	}
}
