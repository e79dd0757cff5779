/*
 * Resolves a resource name to a URL, input stream or ImageIcon in applet mode, when setApplet
 * stored a non-null applet, or in local mode otherwise. Applet mode looks the name up as a class
 * resource from the root, falling back to a URL relative to the applet's code base; local mode
 * uses the system class loader, falling back to a file: URL of the absolute path. Streams and URLs
 * come back null when both ways fail.
 */
package sopra.atljava.util;

import java.applet.Applet;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.swing.ImageIcon;

public class RessourcesUtilities {

	/** applet used to resolve resources; null when not in applet mode.
	*/
	protected static Applet applet = null;

	/** cached class used for resource lookups.
	*/
	static Class ownClass;

	public static void setApplet (Applet a){
		applet = a;
	}

	public static boolean isAppletMode(){
		return (applet != null);

	}

	public static InputStream getInputStream (String fname){
		if (isAppletMode()){
			return getURLInputStream (fname);
		}else return getLocalInputStream (fname);
	}

	public static ImageIcon getImage (String fname){
		if (isAppletMode()){
			return new ImageIcon (getURLFile (fname));
		}else return load(getLocalInputStream (fname));
	}

	public static URL getFile (String fname){
		if (isAppletMode()){
			return getURLFile (fname);
		} else return getLocalURLFile (fname);
	}

	/**
	 * The found URL is opened once as a test; a null lookup or unopenable stream throws, is
	 * printed, and sends the name to the code-base fallback.
	 */
	protected static URL getURLFile (String fname){
		try {
			URL furl;
			if (ownClass == null)
				ownClass = RessourcesUtilities.classForName("sopra.atljava.util.RessourcesUtilities");
			furl = ownClass.getResource("/"+ fname);
			InputStream is = furl.openStream(); // test if the protocol works
			is.close();
			if (furl != null) return furl;
		}catch (Exception e){System.err.println (e + " : " + fname);}
		try		{
			return new URL (applet.getCodeBase(), fname);
		} catch (Exception e){
			 System.err.println (e + " : " + fname);return null;
		}
	}
	
	/**
	 * As in getURLFile, a null or unopenable resource URL throws and leads silently to the file
	 * path fallback.
	 */
	protected static URL getLocalURLFile (String fname){
		try {
			// try to get the ressource as a java resource 
			URL furl = ClassLoader.getSystemResource(fname);
			// does the url work?
			InputStream is = furl.openStream();
			is.close();
			if (furl != null) return furl;
		}catch (Exception e){}
		try		{
			// just get the url.
			String fn = (new File (fname)).getAbsolutePath();
			String fu = "file:" + fn;
			return new URL (fu);
		} catch (Exception e){
			return null;
		}
	}

	protected static InputStream getURLInputStream (String fname){
		URL url = getURLFile (fname);
		try {
			return url.openStream();
		} catch (Exception e){return null;}
	}

	protected static InputStream getLocalInputStream (String fname){
		URL url = getLocalURLFile (fname);
		try {
			return url.openStream();
		} catch (Exception e){return null;}
	}

	 /**
	  * Reads the whole stream into memory in 1024-byte chunks and builds the icon from those
	  * bytes; an empty or unreadable stream gives null.
	  */
	 private static ImageIcon load (InputStream is) {
		byte[] imag;

		try	{
			BufferedInputStream din = new BufferedInputStream (is);
			ByteArrayOutputStream bf = new ByteArrayOutputStream (1024);

			byte[] buf = new byte[1024];
			int bread;

			while ((bread =din.read (buf)) > 0) bf.write (buf, 0, bread);
			din.close();
			bf.flush();
			imag = bf.toByteArray();
			if (imag.length == 0){System.err.println ("warning: is zero-length");return null;}
		}catch (Exception e){System.err.println ("ImageIcon:" + e.toString());return null;}

		return new ImageIcon (imag);
	}


	/**
	 * ClassNotFoundException is rethrown as NoClassDefFoundError, so callers need not catch a
	 * checked exception.
	 */
	static Class classForName(String fname){
		try {
			return Class.forName (fname);
		} catch (ClassNotFoundException e){throw new NoClassDefFoundError(e.getMessage());}
	}

}
