/*
 * Export RSA suite with the RC4 stream cipher, so block sizes are zero; 5 bytes gives the 40-bit
 * secret in the name, 16 the MD5 digest length.
 */
package sopra.atljava.security.ssl.ciphers;

/**
 * RSA_EXPORT_WITH_RC4_40_MD5 cipher suite
 *
 */
public class RsaExportWithRC4_40Md5 extends SSLCipherSuite {

    public RsaExportWithRC4_40Md5() {
        super(RSA_EXPORT_WITH_RC4_40_MD5,
              "RSA_EXPORT_WITH_RC4_40_MD5",
              "RSA_EXPORT",
              "RSA",
              false,
              "RC4",
              5,
              CM_STREAM,
              0,
              0,
              true,
              16,
              "MD5",
              16);
    }
}
