/*
 * Stand-in for the Cryptix JCE provider (cryptix.jce.provider.CryptixCrypto), outside code that no
 * registry serves. The project only registers it with java.security.Security and adds an alias to
 * it; every algorithm it asks for (MD5, SHA1, SHA1PRNG, HmacMD5, HmacSHA1, RSA, X.509, RC4, DES,
 * DESede, AES) is served by the JDK's own providers, so this is a plain Provider with no service.
 */
package cryptix.jce.provider;

import java.security.Provider;

public final class CryptixCrypto extends Provider {

    public CryptixCrypto() {
        super("CryptixCrypto", "1.0", "Stand-in for the Cryptix JCE provider (no services)");
    }
}
