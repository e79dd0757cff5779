package sopra.atljava.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * Static trace switch: init sets a mask of module bits and a destination, and logWrite writes one
 * line per call for an enabled module.
 */
public class DebugTrace
{
	//
	// Public constants used to set the LOGMASK variable
	public final static int NET			= 0x01;
	public final static int PNH			= 0x02;
	public final static int FSM			= 0x04;
	public final static int ECA			= 0x08;
	public final static int EXEC		= 0x10;
	public final static int SYNC		= 0x20;
	public final static int TRACEALL	= 0x00FF;
	private final static int NONE		= 0x0000;		// No tracing at all
	//
	// Private constants used to set the OUTPUTTYPE variable
	private final static int STDOUT		= 1;			// Output to console (stdout)
	private final static int	FILE 		= 2;			// Output into file
	//
	// Private variables holding the current debug status (mask) and the output type chosen
	// (default to NONE mask and no output)
	private static SimpleDateFormat SDF = new SimpleDateFormat( "HH:mm:ss.SSS" );
	private static int LOGMASK = NONE;	// The default is to NONE trace.
	private static int OUTPUTTYPE = NONE;
	private static String LOGFILENAME = "c:/00tmp/DebugTrace.txt";

	//
	// Public method to initialize the debug module
	// logMask specifies what module are to be traced and should be a combination of "NET, PNH, ECA, FSM,
	//  EXEC, SYNC"
	// outputType is either "STDOUT" or "FILE" for respectively a output to the console of a to a file.
	// fileName should be the name of the file if the FILE output type is selected. If null or empty
	// the current file name is kept.
	//
	public static void init( String logMask, String outputType, String fileName )
	{
		// Both are reset before any check, so an empty argument or an output type other than
		// "STDOUT" or "FILE" means nothing is written. In the latter case LOGMASK keeps the parsed
		// modules, so isInDebugMode can still report them.
		OUTPUTTYPE = NONE;
		LOGMASK = NONE;		// the default value is to nothing is traced
		// If mask for the module or log destination is omitted then return immediately
		if ( logMask == null || logMask.length() == 0 )		return;
		if ( outputType == null || outputType.length() == 0 ) return;
		// Extract the modules needing to be traced
		StringTokenizer st = new StringTokenizer ( logMask, ",;./&|+" );
		// Names are case sensitive and may be joined by any of ",;./&|+". For example, "NET|FSM"
		// gives 0x05. Unknown names are ignored.
		while ( st.hasMoreTokens() )
		{
			String token = st.nextToken();
			if ( token.compareTo("NET") == 0 )
				LOGMASK |= DebugTrace.NET;
			else if ( token.compareTo("PNH") == 0 )
				LOGMASK |= DebugTrace.PNH;
			else if ( token.compareTo("FSM") == 0 )
				LOGMASK |= DebugTrace.FSM;
			else if ( token.compareTo("ECA") == 0 )
				LOGMASK |= DebugTrace.ECA;
			else if ( token.compareTo("EXEC") == 0 )
				LOGMASK |= DebugTrace.EXEC;
			else if ( token.compareTo("SYNC") == 0 )
				LOGMASK |= DebugTrace.SYNC;
			else if ( token.compareTo("TRACEALL") == 0 )
				LOGMASK |= DebugTrace.TRACEALL;		// If TRACEALL is present instead of the modules
		}
		// OUTPUTTYPE is either STDOUT or FILE
		if ( outputType.compareTo("STDOUT") == 0 )
			OUTPUTTYPE = DebugTrace.STDOUT;
		else if ( outputType.compareTo("FILE")  == 0 )
			OUTPUTTYPE = DebugTrace.FILE;
		else		// If OUTPUTTYPE is not recognised.
			return;
		// Extract the name of the file used for log if executing in File output mode
		if ( fileName != null && fileName.length() > 0 )
			LOGFILENAME = new String ( fileName );
		return;
	}

	//
	// Public method writing a string in the log file
	//
	public static void logWrite( int module, String logStr )
	{
		if ( DebugTrace.OUTPUTTYPE == DebugTrace.NONE )  return;
		// A module value with several bits is written when any one of them is enabled, but
		// getModuleStr then labels it "<????>".
		if ( ( module & DebugTrace.LOGMASK ) == 0 ) return;
		// Find out the correct PrintWriter and write the string
		PrintWriter outputStream = getWriter();
		if ( outputStream == null ) return;
		// Line format is time;module;text, e.g. "14:03:07.042;NET   ;connected".
		outputStream.println( getTime() + ";" + getModuleStr( module ) + ";" + logStr );
		closeIfNeeded( outputStream );
	}

	// This method checks if the given module is active depending upon the internal LOGMASK
	public static boolean isInDebugMode( int bit )
	{
		// Unlike logWrite, every bit given must be enabled here: with only NET traced,
		// isInDebugMode(NET | FSM) is false.
		return ( ( DebugTrace.LOGMASK & bit ) == bit );
	}

	// Returns a writer for the current output type, or null if there is none or it cannot be opened
	protected static PrintWriter getWriter()
	{
		PrintWriter outputStream;
		try
		{
			switch ( OUTPUTTYPE )
			{
				case NONE :
					return null;
				case STDOUT :
					// println method locks the stream: no need to synchronize
					outputStream = new PrintWriter( System.out, true );
					break;
				case FILE :
					// The file is reopened in append mode for every line and closed again by
					// closeIfNeeded, so it is never held open between calls.
					outputStream = new PrintWriter(new FileOutputStream( LOGFILENAME, true ), true );
					break;
				default :
					outputStream = null;
			}
		}
		catch( IOException ioe )
		{
			// If the file cannot be opened, the line is dropped without notice.
			return null;
		}
		return outputStream;
	}

	// Method to close the stream writer if the OUTPUTTYPE is FILE.
	protected static void closeIfNeeded( PrintWriter pwOutputStream )
	{
		if ( OUTPUTTYPE == DebugTrace.FILE )
			pwOutputStream.close();
		return;
	}

	// Method returning the time as a string
	protected static String getTime()
	{
		Date d = new Date();
		synchronized ( SDF ) { return SDF.format(d); }
	}

	// Returns the module string from the int constant
	protected static String getModuleStr( int moduleDef )
	{
		// Only single-bit values have a name. Each name is padded to six characters so the columns
		// line up.
		switch( moduleDef )
		{
			case NET:		return "NET   ";
			case PNH:		return "PNH   ";
			case FSM:		return "FSM   ";
			case ECA:		return "ECA   ";
			case EXEC: 	return "EXEC  ";
			case SYNC: 	return "SYNC  ";
			default:	return "<????>";
		}
	}

}
