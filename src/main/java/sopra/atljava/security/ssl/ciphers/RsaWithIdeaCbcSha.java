/*
 * RSA suite with IDEA in CBC without padding; 16 matches IDEA's 128-bit key, 8 its 64-bit block,
 * and 20 the SHA-1 digest length.
 */
package sopra.atljava.security.ssl.ciphers;

/**
 * RSA_WITH_IDEA_CBC_SHA cipher suite
 *
 */
public class RsaWithIdeaCbcSha extends SSLCipherSuite {

    public RsaWithIdeaCbcSha() {
        super(RSA_WITH_IDEA_CBC_SHA,
              "RSA_WITH_IDEA_CBC_SHA",
              "RSA",
              "RSA",
              false,
              "IDEA/CBC/NoPadding",
              16,
              CM_BLOCK,
              8,
              8,
              false,
              0,
              "SHA1",
              20);
    }
}
