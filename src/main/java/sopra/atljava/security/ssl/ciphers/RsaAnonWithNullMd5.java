/*
 * Anonymous RSA suite without encryption: the cipher name is null and its sizes zero in stream
 * mode, leaving MD5 with its 16-byte digest length.
 */
package sopra.atljava.security.ssl.ciphers;

/**
 * RSA_ANON_WITH_NULL_MD5 cipher suite
 *
 */
public class RsaAnonWithNullMd5 extends SSLCipherSuite {

    public RsaAnonWithNullMd5() {
        super(RSA_ANON_WITH_NULL_MD5,
              "RSA_ANON_WITH_NULL_MD5",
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
              "MD5",
              16);
    }
}
