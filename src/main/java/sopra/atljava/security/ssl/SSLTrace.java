package sopra.atljava.security.ssl;

import java.util.Calendar;
import java.util.GregorianCalendar;

import sopra.atljava.util.Dumper;

/**
 * Transport tracing of SSL connections
 * This logs record operations, like reading/sending of records
 * or channel creations and closes. A channel could represent a
 * SSL protocol connection
 *
 */
public class SSLTrace {    

    /** Do we trace? Requires the debug property to contain "ssl" */
    private static boolean TRACE = (System.getProperty("debug","no").toLowerCase().indexOf("ssl") != -1);
    /** Do we dump the SSL record stream? Requires the debug property to contain "ssldump" */
    private static boolean DUMP = (System.getProperty("debug","no").toLowerCase().indexOf("ssldump") != -1);

    
    /** The port number printed in the trace headers */
    public int port = 0;

    /**
     * Constructor initializing the tracing.
     * 
     * @param context the context of the trace operations
     *
     */
    public SSLTrace(SSLContext context) {
        port = context.getPort();
        context.setTracer(this);
    }

    
    private boolean emptyLine = true;

    /** Prints a text line in the log */
    public void println(String s) {
        if (TRACE) {
            System.out.println(makeHeader()+ s);
            emptyLine = true;
        }
    }

    /** Prints a line in the log */
    public void print(String s) {
        if (TRACE) {
            System.out.print(makeHeader()+ s);
        }
    }

    /** Prints a stack trace in the log 
     * @param e the exception/error to print
     */
    public void printStackTrace(Throwable e) {
        if (!TRACE)
            return;
        System.out.println(makeHeader());
        e.printStackTrace();
        emptyLine = true;
    }

    /** Returns a prefix header for the tracing facility */
    private String makeHeader() {
        if (emptyLine) {
            GregorianCalendar now = new GregorianCalendar();
            emptyLine = false;
            return (now.get(Calendar.HOUR_OF_DAY) + ":"
                + now.get(Calendar.MINUTE) + ":" + now.get(Calendar.SECOND) + "."
                + now.get(Calendar.MILLISECOND) + " " + port + " ");
        } else
            return "";
    }

        
/** 
   * Trace fragment of a ssl record stream in a dump like format
   *
   * @param s the byte stream
   */
  public void printBytes(byte [] s) {
      if (DUMP)
	  System.out.println(Dumper.bytesToDumpString(s));
  }

    /** 
     * Trace fragment of a ssl record stream in a dump like format
     *
     * @param s the byte stream
     * @param i an offset
     * @param len a length
     */
    public void printBytes(byte [] s, int i, int len) {
        if (DUMP)
        System.out.println(Dumper.bytesToDumpString(s, i, len));
    }

}
