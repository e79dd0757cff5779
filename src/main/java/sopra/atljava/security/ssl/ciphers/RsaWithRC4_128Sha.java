/*
 * RSA suite with the RC4 stream cipher, so block sizes are zero; 16 matches the 128-bit key, 20
 * the SHA-1 digest length.
 */
package sopra.atljava.security.ssl.ciphers;

/**
 * RSA_WITH_RC4_128_SHA
 *
 */
public class RsaWithRC4_128Sha extends SSLCipherSuite {

    public RsaWithRC4_128Sha() {
        super(RSA_WITH_RC4_128_SHA,
              "RSA_WITH_RC4_128_SHA",
              "RSA",
              "RSA",
              false,
              "RC4",
              16,
              CM_STREAM,
              0,
              0,
              false,
              0,
              "SHA1",
              20);
    }
}
