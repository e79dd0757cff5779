package sopra.atljava.util;

/**
 * Trace sink of the monitor sessions: writes lines and byte dumps to the console (standard
 * output). Callers test their own trace switch before calling.
 */
public class TraceConsole {

	/**
	 * Writes one line, preceded by the time.
	 */
	public static void debug(String s) {
		System.out.println(DebugTrace.getTime() + " " + s);
	}

	/**
	 * Writes a header line for the session and the label, then the dump of the first len bytes
	 * of buf.
	 */
	public static void hexaDump(String sessionId, String label, byte[] buf, int len) {
		debug(sessionId + " " + label + " (" + len + " bytes)");
		System.out.println(Dumper.bytesToDumpString(buf, 0, len, "  "));
	}
}
