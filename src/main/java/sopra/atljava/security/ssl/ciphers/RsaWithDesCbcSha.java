/*
 * RSA suite with single DES in CBC without padding; the 8s match the DES key and block size, and
 * 20 is the SHA-1 digest length.
 */
package sopra.atljava.security.ssl.ciphers;

/**
 * RSA_WITH_DES_CBC_SHA cipher suite
 *
 */
public class RsaWithDesCbcSha extends SSLCipherSuite {

    public RsaWithDesCbcSha() {
        super(RSA_WITH_DES_CBC_SHA,
              "RSA_WITH_DES_CBC_SHA",
              "RSA",
              "RSA",
              false,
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
