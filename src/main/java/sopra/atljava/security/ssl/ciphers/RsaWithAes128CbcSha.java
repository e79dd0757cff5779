/*
 * RSA suite with AES in CBC without padding; 16 bytes is both the 128-bit key in the name and the
 * AES block size, 20 the SHA-1 digest.
 */
package sopra.atljava.security.ssl.ciphers;

/**
 * RSA_WITH_AES_128_CBC_SHA cipher suite
 *
 */
public class RsaWithAes128CbcSha extends SSLCipherSuite {

    public RsaWithAes128CbcSha() {
        super(RSA_WITH_AES_128_CBC_SHA,
              "RSA_WITH_AES_128_CBC_SHA",
              "RSA",
              "RSA",
              false,
              "AES/CBC/NoPadding",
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
