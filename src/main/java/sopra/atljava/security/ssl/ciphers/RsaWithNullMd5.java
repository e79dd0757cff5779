/*
 * RSA suite without encryption: the cipher name is null and its sizes zero in stream mode, leaving
 * MD5 with its 16-byte digest length.
 */
package sopra.atljava.security.ssl.ciphers;

/**
 * RSA_WITH_NULL_MD5 cipher suite
 *
 */
public class RsaWithNullMd5 extends SSLCipherSuite {

    public RsaWithNullMd5() {
        super(RSA_WITH_NULL_MD5,
              "RSA_WITH_NULL_MD5",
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
              "MD5",
              16);
    }
}
