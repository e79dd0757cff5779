/*
 * RSA suite with the RC4 stream cipher, so block sizes are zero; 16 matches both the 128-bit key
 * in the name and the MD5 digest.
 */
package sopra.atljava.security.ssl.ciphers;

/**
 * RSA_WITH_RC4_128_MD5 cipher suite
 *
 */
public class RsaWithRC4_128Md5 extends SSLCipherSuite {

    public RsaWithRC4_128Md5() {
        super(RSA_WITH_RC4_128_MD5,
              "RSA_WITH_RC4_128_MD5",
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
              "MD5",
              16);
    }
}
