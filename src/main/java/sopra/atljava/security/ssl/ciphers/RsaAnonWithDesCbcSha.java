package sopra.atljava.security.ssl.ciphers;

/**
 * RSA_ANON_WITH_DES_CBC_SHA cipher suite
 *
 */
public class RsaAnonWithDesCbcSha extends SSLCipherSuite {

    public RsaAnonWithDesCbcSha() {
        super(0xff09,
              "RSA_ANON_WITH_DES_CBC_SHA",
              "RSA_ANON",
              "RSA",
              true,
              "DES/CBC/NoPadding",
              8,
              2,
              8,
              8,
              false,
              0,
              "SHA1",
              20);
    }
}
