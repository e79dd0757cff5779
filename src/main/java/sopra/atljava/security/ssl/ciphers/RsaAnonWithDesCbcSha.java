/*
 * Anonymous RSA suite with single DES in CBC without padding; the 8s match the DES key and block
 * size, and 20 is the SHA-1 digest length.
 */
package sopra.atljava.security.ssl.ciphers;

/**
 * RSA_ANON_WITH_DES_CBC_SHA cipher suite
 *
 */
public class RsaAnonWithDesCbcSha extends SSLCipherSuite {

    public RsaAnonWithDesCbcSha() {
        super(RSA_ANON_WITH_DES_CBC_SHA,
              "RSA_ANON_WITH_DES_CBC_SHA",
              "RSA_ANON",
              "RSA",
              true,
              "DES/CBC/NoPadding",
              8,
              CM_BLOCK,
              8,
              8,
              false,
              0,
              "SHA1",
              20);
    }
}
