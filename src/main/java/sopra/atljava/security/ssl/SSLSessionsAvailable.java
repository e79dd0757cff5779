/*
 * Keeps one static, process-wide list of sessions that can be looked up by site alias, and by
 * alias together with session id. The list is guarded by the class lock. add keeps an existing
 * resumable entry with the same alias and id, and replaces a non-resumable one. revoke only clears
 * the resumable flag, so find(site) skips a revoked session while find(site, id) still returns it.
 */
package sopra.atljava.security.ssl;

import java.util.Vector;

import sopra.atljava.util.ByteArray;

/**
 * 
 * <pre>
 * SSLSessionsAvailable maintains the sessions available for resumption.
 * </pre>
 * 
 * 
 */
public class SSLSessionsAvailable {

	/**
	 * Shared by all callers. Every access goes through a find, add or remove that is synchronized
	 * on the class.
	 */
	private static Vector sessions = new Vector();
	
	public  SSLSessionsAvailable() {
		
	}

	/**
	 * Adds a session to the session collection
	 */
	public static synchronized void add(SSLSessionImpl session) {

		// add already holds the class lock, and the nested synchronized calls re-enter it.
		SSLSessionImpl s = find(session);
		
		if (s != null) {
			// If a resumable entry with the same alias and id exists, the new object is dropped.
			// If a revoked one exists, it is removed and replaced.
			if (s.isResumable())
				return;
			else
				remove(s);
		}
		sessions.add(session);
	}

	/**
	 * Finds resumable session in available session collection and returns it. If not found returns null.
	 */
	public static synchronized SSLSessionImpl find(String site) {

		for (int i = 0; i < sessions.size(); i++) {
			SSLSessionImpl s = (SSLSessionImpl) sessions.get(i);
			// Returns the first resumable match in insertion order.
			if (site.equals(s.getSiteAlias()) && s.isResumable())
				return s;
		}
		return null;
	}
	 
	public static SSLSessionImpl find(SSLSessionImpl session) {

		return find(session.getSiteAlias(),session.getId());
	}
	
	public static synchronized SSLSessionImpl find(String site, byte[] sessionId) {

		for (int i = 0; i < sessions.size(); i++) {
			SSLSessionImpl s = (SSLSessionImpl) sessions.get(i);
			if ( (s.getSiteAlias()).equals(site) ) {
				if (ByteArray.equal(s.getId(), sessionId))
					return s;
			}
		}
		return null;
	}
	
	public static void revoke(SSLSessionImpl session) {
	
		if (session != null)
			revoke(session.getSiteAlias(),session.getId());
	
	}
	
	public static void revoke(String site, byte[] sessionId) {
		
		try {
			// When nothing matches, find returns null and the resulting exception is caught, so
			// revoking an unknown session does nothing.
			find(site,sessionId).setResumability(false);
		}
		catch (NullPointerException ex) { }
	
	}
	 
	public static synchronized void remove(SSLSessionImpl session) {

		sessions.remove(session);

	}

}
