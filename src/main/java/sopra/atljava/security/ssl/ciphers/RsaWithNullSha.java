package sopra.atljava.security.ssl.ciphers;

/**
 * RSA_WITH_NULL_SHA cipher suite
 *
 */
public class RsaWithNullSha extends SSLCipherSuite {

    public RsaWithNullSha() {
        super(0x2,
              "RSA_WITH_NULL_SHA",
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
              "SHA1",
              20);
    }
}
