/*
 * RSA suite with SEED in CBC without padding; 16 bytes is both SEED's 128-bit key and its block
 * size, and 20 the SHA-1 digest length.
 */
package sopra.atljava.security.ssl.ciphers;

/**
 * RSA_WITH_SEED_CBC_SHA cipher suite
 *
 */
public class RsaWithSeedCbcSha extends SSLCipherSuite {

    public RsaWithSeedCbcSha() {
        super(RSA_WITH_SEED_CBC_SHA,
              "RSA_WITH_SEED_CBC_SHA",
              "RSA",
              "RSA",
              false,
              "SEED/CBC/NoPadding",
              16,
              CM_BLOCK,
              16,
              16,
              false,
              0,
              "SHA1",
              20);
    }
}
