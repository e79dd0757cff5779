package sopra.atljava.security.ssl;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Factory for MAC key objects built from raw key bytes and the name
 * of the MAC algorithm.
 */
 
public class SSLHmacKeyFactory {

	/**
	 * Public no-argument constructor
	 */
	public SSLHmacKeyFactory () {
	}

	public static SecretKey getSecretKey(byte[] bytes, String mac) {		
		return new SecretKeySpec(bytes,mac);		
	}
	
}
