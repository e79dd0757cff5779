/*
 * Export RSA suite with RC2 in CBC without padding; 5 bytes is the 40-bit secret in the name, 8
 * the RC2 block size, and 16 the MD5 digest length.
 */
package sopra.atljava.security.ssl.ciphers;

/**
 * RSA_EXPORT_WITH_RC2_CBC_40_MD5 cipher suite
 *
 */
public class RsaExportWithRC2Cbc40Md5 extends SSLCipherSuite {

    public RsaExportWithRC2Cbc40Md5() {
        super(RSA_EXPORT_WITH_RC2_CBC_40_MD5,
              "RSA_EXPORT_WITH_RC2_CBC_40_MD5",
              "RSA_EXPORT",
              "RSA",
              false,
              "RC2/CBC/NoPadding",
              5,
              CM_BLOCK,
              8,
              8,
              true,
              16,
              "MD5",
              16);
    }
}
