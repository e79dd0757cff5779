package sopra.atljava.security.ssl.ciphers;

/**
 * RSA_WITH_NULL_MD5 cipher suite
 *
 */
public class RsaWithNullMd5 extends SSLCipherSuite {

    public RsaWithNullMd5() {
        super(0x1,
              "RSA_WITH_NULL_MD5",
              "RSA",
              "RSA",
              false,
              null,
              0,
              1,
              0,
              0,
              true,
              0,
              "MD5",
              16);
    }
}
