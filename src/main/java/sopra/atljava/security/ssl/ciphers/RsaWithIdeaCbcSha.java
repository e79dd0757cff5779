package sopra.atljava.security.ssl.ciphers;

/**
 * RSA_WITH_IDEA_CBC_SHA cipher suite
 *
 */
public class RsaWithIdeaCbcSha extends SSLCipherSuite {

    public RsaWithIdeaCbcSha() {
        super(0x7,
              "RSA_WITH_IDEA_CBC_SHA",
              "RSA",
              "RSA",
              false,
              "IDEA/CBC/NoPadding",
              16,
              2,
              8,
              8,
              false,
              0,
              "SHA1",
              20);
    }
}
