package sopra.atljava.security.ssl.ciphers;

/**
 * RSA_WITH_DES_CBC_SHA cipher suite
 *
 */
public class RsaWithDesCbcSha extends SSLCipherSuite {

    public RsaWithDesCbcSha() {
        super(0x9,
              "RSA_WITH_DES_CBC_SHA",
              "RSA",
              "RSA",
              false,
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
