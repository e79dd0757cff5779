/*
 * Anonymous RSA suite with the RC4 stream cipher, so the block-size arguments are zero; 16 matches
 * a 128-bit RC4 key, 20 the SHA-1 digest length.
 */
package sopra.atljava.security.ssl.ciphers;

/**
 * RSA_ANON_WITH_RC4_128_SHA cipher suite
 *
 */
public class RsaAnonWithRC4_128Sha extends SSLCipherSuite {

    public RsaAnonWithRC4_128Sha() {
        super(RSA_ANON_WITH_RC4_128_SHA,
              "RSA_ANON_WITH_RC4_128_SHA",
              "RSA_ANON",
              "RSA",
              true,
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
