/*
 * Writes SSL messages to one LogInterface shared by every instance, tagged with the module id
 * "SSL". Each message is first resolved as a resource key through Res, then prefixed with the
 * instance's own number. Every add method does nothing until setLog has installed a sink.
 */
package sopra.atljava.security.ssl;

import sopra.atljava.util.Res;
import sopra.atljava.util.log.LogInterface;

public class SSLLog {

	private static LogInterface log = null;
	private static String moduleId = "SSL";
	/**
	 * Shared by all instances. The constructor increments it under the class lock, so instances
	 * created concurrently still get distinct numbers, starting at 1.
	 */
	private static int nextId = 1;
	private int sessionId = -1;

	public SSLLog() {
		synchronized (SSLLog.class) {
			sessionId = nextId++;
		}
	}

	public static void setLog(LogInterface log) {
		// Static, so this replaces the sink for every existing and future SSLLog.
		SSLLog.log = log;
	}

	public void addInfo(String msg) {
		if (log == null) return;
		log.addInfo(moduleId, getLogMsg(msg));
	}
	
	public void addWarning(String msg) {
		if (log == null) return;
		log.addWarning(moduleId, getLogMsg(msg));
	}

	public void addError(String msg) {
		if (log == null) return;
		log.addError(moduleId, getLogMsg(msg));
	}

	public void addInfo(String msg, Object[] args) {
		if (log == null) return;
		log.addInfo(moduleId, getLogMsg(msg, args));
	}
	
	public void addWarning(String msg, Object[] args) {
		if (log == null) return;
		log.addWarning(moduleId, getLogMsg(msg, args));
	}

	public void addError(String msg, Object[] args) {
		if (log == null) return;
		log.addError(moduleId, getLogMsg(msg, args));
	}


	private String getLogMsg(String msg) {
		return getLogMsg(msg, null);
	}

	private String getLogMsg(String msg, Object[] args) {
		// For the instance numbered 3 the result is "<3> " followed by the resolved text.
		return "<" + sessionId + "> " + getMessage(msg, args);
	}
	
	public static String getMessage(String res) {
		return getMessage(res, null);
	}

	/**
	 * The message is a resource key, not literal text. The args variant is used only when args is
	 * non-null.
	 */
	public static String getMessage(String res, Object[] args) {
		if (args == null)
			return Res.getIntl(moduleId, res);
		else
			return Res.getIntl(moduleId, res, args);
	}

}
