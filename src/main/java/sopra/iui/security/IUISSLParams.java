/*
 * Supplies fixed SSL session parameters through the SSLParams interface: site and user aliases,
 * protocol versions, compression methods, cipher suite ids and the client authentication policy.
 * The profile constructor converts the profile's cipher suite names to numeric ids, drops
 * unrecognised names, and keeps a reverse table from id to name for getCipherSuiteName.
 * Resumption, caching and renegotiation are always reported as off.
 */
package sopra.iui.security;

import java.util.Hashtable;
import java.util.Vector;

import sopra.atljava.security.exit.ssl.SSLParams;
import sopra.iui.admin.iui.SSLProfile;

public class IUISSLParams implements SSLParams {
	private String siteAlias = "SITE";
	private String userAlias = "USER";
	private int clientAuthPolicy = 1;
	/**
	 * Fixed for every instance; there is no setter for these or for the compression methods.
	 */
	private int[] versions = { 0x0301, 0x0300 };
	private int[] compressionMethods = { 0 };
	private int[] cipherSuites = null;
	private Hashtable cipherSuiteNames = null;

	/**
	 * IUISSLParams constructor
	 */
	public IUISSLParams() {
		// Only the profile constructor builds the id-to-name table; here both stay null until
		// setCipherSuites is called.
		cipherSuites = null;
		cipherSuiteNames = null;
	}

	/**
	 * IUISSLParams constructor
	 * 
	 * @param sslProfile
	 *            profile giving the cipher suite names
	 */
	public IUISSLParams(SSLProfile sslProfile) {
		Vector cypherSuitesVector = sslProfile.getCypherSuites();
		int size = cypherSuitesVector.size();
		String cipherSuiteName;
		// Sized for every profile name; a slot for an unrecognised name keeps the array default of
		// 0.
		cipherSuites = new int[size];
		cipherSuiteNames = new Hashtable();
		for (int i = 0; i < size; i++) {
			cipherSuiteName = (String) cypherSuitesVector.elementAt(i);
			// Matching is exact and case-sensitive, and each recognised name is recorded in the
			// table under its id.
			if (cipherSuiteName.compareTo("RSA_WITH_NULL_MD5") == 0) {
				cipherSuites[i] = 1;
			} else if (cipherSuiteName.compareTo("RSA_WITH_NULL_SHA") == 0) {
				cipherSuites[i] = 2;
			} else if (cipherSuiteName.compareTo("RSA_WITH_RC4_128_MD5") == 0) {
				cipherSuites[i] = 4;
			} else if (cipherSuiteName.compareTo("RSA_EXPORT_WITH_RC4_40_MD5") == 0) {
				cipherSuites[i] = 3;
			} else if (cipherSuiteName.compareTo("RSA_WITH_RC4_128_SHA") == 0) {
				cipherSuites[i] = 5;
			} else if (cipherSuiteName.compareTo("RSA_EXPORT_WITH_DES_40_CBC_SHA") == 0) {
				cipherSuites[i] = 8;
			} else if (cipherSuiteName.compareTo("RSA_WITH_DES_CBC_SHA") == 0) {
				cipherSuites[i] = 9;
			} else if (cipherSuiteName.compareTo("RSA_WITH_3DES_EDE_CBC_SHA") == 0) {
				cipherSuites[i] = 10;
			} else if (cipherSuiteName.compareTo("RSA_WITH_AES_128_CBC_SHA") == 0) {
				cipherSuites[i] = 47;
			} else if (cipherSuiteName.compareTo("RSA_ANON_WITH_NULL_MD5") == 0) {
				cipherSuites[i] = 65281;
			} else if (cipherSuiteName.compareTo("RSA_ANON_WITH_NULL_SHA") == 0) {
				cipherSuites[i] = 65282;
			} else if (cipherSuiteName.compareTo("RSA_ANON_WITH_RC4_128_MD5") == 0) {
				cipherSuites[i] = 65284;
			} else if (cipherSuiteName.compareTo("RSA_ANON_WITH_RC4_128_SHA") == 0) {
				cipherSuites[i] = 65285;
			} else if (cipherSuiteName.compareTo("RSA_ANON_WITH_DES_CBC_SHA") == 0) {
				cipherSuites[i] = 65289;
			} else if (cipherSuiteName.compareTo("RSA_ANON_WITH_3DES_EDE_CBC_SHA") == 0) {
				cipherSuites[i] = 65290;
			} else if (cipherSuiteName.compareTo("RSA_ANON_WITH_AES_128_CBC_SHA") == 0) {
				cipherSuites[i] = 65327;
			} else {
				// Skips the table entry, leaving this slot at 0 for the compaction pass below.
				continue;
			}
			cipherSuiteNames.put(new Integer(cipherSuites[i]), cipherSuiteName);
		}
		// Shifts the nonzero ids to the front in order. For RSA_WITH_NULL_MD5, an unknown name and
		// RSA_WITH_RC4_128_SHA, the array [1, 0, 5] becomes [1, 5] with count 2.
		int count = 0;
		for (int i = 0; i < size; i++) {
			if (cipherSuites[i] != 0) {
				cipherSuites[count++] = cipherSuites[i];
			}
		}
		// The array is reallocated only when at least one name was dropped.
		if (count < size) {
			int[] known = new int[count];
			System.arraycopy(cipherSuites, 0, known, 0, count);
			cipherSuites = known;
		}
	}

	public String getCipherSuiteName(int cipherId) {
		// Returns null for an id absent from the table.
		return (String) cipherSuiteNames.get(new Integer(cipherId));
	}

	/**
	 * This method set the siteAlias
	 * 
	 * @param <b>siteAlias</b> String
	 */
	public void setSiteAlias(String siteAlias) {
		this.siteAlias = siteAlias;
	}

	/**
	 * This method gets the siteAlias
	 */
	public String getSiteAlias() {
		return siteAlias;
	}

	/**
	 * This method set the userAlias.
	 * 
	 * @param <b>userAlias</b> String
	 */
	public void setUserAlias(String userAlias) {
		this.userAlias = userAlias;
	}

	/**
	 * This method returns the userAlias.
	 */
	public String getUserAlias() {
		return userAlias;
	}

	public int[] getVersions() {
		return versions;
	}

	public int[] getCipherSuites() {
		return cipherSuites;
	}

	public void setCipherSuites(int[] cipherSuites) {
		// Replaces the id list without touching the name table, so new ids may look up as null.
		this.cipherSuites = cipherSuites;
	}

	public int[] getCompressionMethods() {
		return compressionMethods;
	}

	public boolean isResumable() {
		return false;
	}

	public boolean isCacheable() {
		return false;
	}

	public boolean isRenegotiable() {
		return false;
	}

	public int getClientAuthPolicy() {
		return clientAuthPolicy;
	}

}
