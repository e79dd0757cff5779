/*
 * Anonymous RSA suite without encryption: the cipher name is null and its sizes zero in stream
 * mode, leaving SHA-1 with its 20-byte digest length.
 */
package sopra.atljava.security.ssl.ciphers;

/**
 * RSA_ANON_WITH_NULL_SHA cipher suite
 *
 */
public class RsaAnonWithNullSha extends SSLCipherSuite {

    public RsaAnonWithNullSha() {
        super(RSA_ANON_WITH_NULL_SHA,
              "RSA_ANON_WITH_NULL_SHA",
              "RSA_ANON",
              "RSA",
              true,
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
