/*
 * Anonymous RSA suite with the RC4 stream cipher, so the block-size arguments are zero; 16 matches
 * a 128-bit RC4 key and the MD5 digest length.
 */
package sopra.atljava.security.ssl.ciphers;

/**
 * RSA_ANON_WITH_RC4_128_MD5 cipher suite
 *
 */
public class RsaAnonWithRC4_128Md5 extends SSLCipherSuite {

    public RsaAnonWithRC4_128Md5() {
        super(RSA_ANON_WITH_RC4_128_MD5,
              "RSA_ANON_WITH_RC4_128_MD5",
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
              "MD5",
              16);
    }
}
