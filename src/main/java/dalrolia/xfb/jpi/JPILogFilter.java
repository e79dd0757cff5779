/*
 * Wraps a LogFilter so callers can read and write its criteria through the integer PK_ keys with
 * string values. setParameter and getParameter dispatch on the same keys. Plain settings pass
 * straight through to the filter. The three message-code flags instead add or remove entries in
 * the filter's code vector, using the codes read from LogFilter.defaultCodes at positions 0, 1 and
 * 2. The package-private constructor and getLogFilter let JPIMonitor wrap a filter and pass the
 * underlying one into its log request. validate fills the error vector that getErrorStrings then
 * returns.
 */
package dalrolia.xfb.jpi;

import java.util.Vector;

import sopra.iui.admin.iui.LogFilter;

/*****************************************************************/

/** JPILogFilter implements a XFB log filter
 */
public class JPILogFilter
	implements JPIDefine, JPIValidableObject
{
	/*-----------------------------------------------------------*/

	/** the managed filter
	 */
	private LogFilter lf = null;
	
	/*-----------------------------------------------------------*/

	/** keep count of instancied objects
	 */
	private static int nbFilter = 0;
	
	/*-----------------------------------------------------------*/

	private static final String INFO_MSG = (String)LogFilter.defaultCodes.elementAt(0);
	/**
	 * Positions 1 and 2 of defaultCodes back the error and warning flags, and position 0 backs the
	 * info flag. They are read once, when the class loads.
	 */
	private static final String ERROR_MSG = (String)LogFilter.defaultCodes.elementAt(1);
	private static final String WARNING_MSG = (String)LogFilter.defaultCodes.elementAt(2);

	/*-----------------------------------------------------------*/

	// Log Filter parameters keys
	
	public static final int PK_FIRST_RECORD = 200; 
	/**
	 * Keys 200 to 210 are the only ones setParameter accepts and getParameter answers. Any other
	 * key is rejected.
	 */
	public static final int PK_RECORD_COUNT = 201; 	
	public static final int PK_CODE_ERROR = 202; 
	public static final int PK_CODE_WARNING = 203; 
	public static final int PK_CODE_INFO = 204; 
	public static final int PK_DATE_INF = 205; 
	public static final int PK_DATE_SUP = 206; 
	public static final int PK_TIME_INF = 207; 
	public static final int PK_TIME_SUP = 208; 
	public static final int PK_IDENTIFIER = 209; 
	public static final int PK_SEARCH = 210;
		
	/*-----------------------------------------------------------*/

	/** Default constructor
	 */
	public JPILogFilter()
	{
		// Ident and label share the static counter, so the first default filter is "JPILogFilter
		// #0", the next "#1", and so on.
		lf = new LogFilter();
		lf.setIdent("JPILogFilter #" + nbFilter);
		lf.setLabel("JPILogFilter #" + nbFilter);
		lf.setOwner("JPI");
		nbFilter++;
	}

	/*-----------------------------------------------------------*/

	JPILogFilter(LogFilter lf)
	{
		// Wrapping an existing filter leaves its ident and label as they are, and the counter does
		// not move.
		this.lf = lf;
	}
	
	/*-----------------------------------------------------------*/
			
	LogFilter getLogFilter()
	{
		return this.lf;
	}
	
	/*-----------------------------------------------------------*/
		
	/** Set the value of the specified parameter 
	 * 
	 * @param key 
	 */
	public boolean setParameter(int key, String value) 
	{		
		switch(key)
		{
			case PK_DATE_INF:
				lf.setDateInf(value);
				break;
			case PK_DATE_SUP:
				lf.setDateSup(value);
				break;
			case PK_TIME_INF:
				lf.setTimeInf(value);
				break;
			case PK_TIME_SUP:
				lf.setTimeSup(value);
				break;
			case PK_SEARCH:
				lf.setSearch(value);
				break;							
			case PK_IDENTIFIER:
				lf.setIdentifier(value);
				break;
			case PK_FIRST_RECORD:
				// A value other than "TOP" or "BOTTOM" is silently ignored, yet the method still
				// returns true. A null value throws NullPointerException at equals.
				if (value.equals("TOP")||(value.equals("BOTTOM")))
					lf.setFirstRecord(value);
				break;
			case PK_RECORD_COUNT:
				lf.setRecordCount(value);
				break;				
			case PK_CODE_ERROR:{
				// Only the exact, case-sensitive "TRUE" adds the code; every other value removes
				// it. Adding twice stores the code twice, and a removal drops every copy.
				Vector codes = lf.getCodes();
				if ((value.equals("TRUE")))					
					codes.addElement(ERROR_MSG);
				else
					while (codes.removeElement(ERROR_MSG)) { }
				// The vector that was just edited in place is written back through setCodes.
				lf.setCodes(codes);					
				}break;
			case PK_CODE_WARNING:{
				Vector codes = lf.getCodes();
				if ((value.equals("TRUE")))					
					codes.addElement(WARNING_MSG);
				else
					while (codes.removeElement(WARNING_MSG)) { }
				lf.setCodes(codes);
				}break;
			case PK_CODE_INFO:{
				Vector codes = lf.getCodes();
				if ((value.equals("TRUE")))					
					codes.addElement(INFO_MSG);
				else
					while (codes.removeElement(INFO_MSG)) { }
				lf.setCodes(codes);
				}break;				
			default :
				// An unknown key changes nothing and reports false. Every recognised key returns
				// true.
				return false;				
		}
		return true;		
	}
	
	/*-----------------------------------------------------------*/
		
	/** Return the value of the specified parameter 
	 * 
	 * @param key 
	 */
	public String getParameter(int key) 
	{		
		switch(key)
		{
			case PK_DATE_INF:
				return lf.getDateInf();
			case PK_DATE_SUP:
				return lf.getDateSup();
			case PK_TIME_INF:
				return lf.getTimeInf();
			case PK_TIME_SUP:
				return lf.getTimeSup();
			case PK_SEARCH:
				return lf.getSearch();										
			case PK_IDENTIFIER:
				return lf.getIdentifier();
			case PK_FIRST_RECORD:
				return lf.getFirstRecord();
			case PK_RECORD_COUNT:
				return lf.getRecordCount();
			case PK_CODE_ERROR:
				// A flag reads "TRUE" while at least one copy of its code is in the vector, and
				// "FALSE" otherwise.
				if (lf.getCodes().contains(ERROR_MSG))					
					return "TRUE";
				else 
					return "FALSE";
			case PK_CODE_WARNING:
				if (lf.getCodes().contains(WARNING_MSG))					
					return "TRUE";
				else 
					return "FALSE";
			case PK_CODE_INFO:
				if (lf.getCodes().contains(INFO_MSG))					
					return "TRUE";
				else 
					return "FALSE";				
			default :
				// Unknown keys give null, not an exception.
				return null;				
		}
	}

	/*-----------------------------------------------------------*/
	
	public int validate()
	{
		// The filter's own particular-case check runs first. If it fails, the result is 1 and the
		// full validation is skipped. Otherwise the result is whatever lf.validate(false, true)
		// returns.
		if ( !lf.testParticularCases (lf.getErrorStringsVector() ))
            return 1;
        else
        	return lf.validate ( false, true ); 
	}
	
	/*-----------------------------------------------------------*/
	
	public Vector getErrorStrings ()
	{
		// These are the messages left by the last validate call.
		return lf.getErrorStringsVector ();
	}	
	
	/*-----------------------------------------------------------*/	
}

/*****************************************************************/
