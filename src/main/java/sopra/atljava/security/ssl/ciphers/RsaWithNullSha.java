/*
 * RSA suite without encryption: the cipher name is null and its sizes zero in stream mode, leaving
 * SHA-1 with its 20-byte digest length.
 */
package sopra.atljava.security.ssl.ciphers;

/**
 * RSA_WITH_NULL_SHA cipher suite
 *
 */
public class RsaWithNullSha extends SSLCipherSuite {

    public RsaWithNullSha() {
        super(RSA_WITH_NULL_SHA,
              "RSA_WITH_NULL_SHA",
              "RSA",
              "RSA",
              false,
              null,
              0,
              CM_STREAM,
              0,
              0,
              true,
              0,
              "SHA1",
              20);
    }
}
