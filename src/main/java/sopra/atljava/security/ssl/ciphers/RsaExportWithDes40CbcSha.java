/*
 * Export RSA suite with DES in CBC without padding; 5 bytes is the 40-bit secret the name
 * advertises, 8 the DES block size, 20 the SHA-1 digest length.
 */
package sopra.atljava.security.ssl.ciphers;

/**
 * RSA_EXPORT_WITH_DES40_CBC_SHA cipher suite
 *
 */
public class RsaExportWithDes40CbcSha extends SSLCipherSuite {

    public RsaExportWithDes40CbcSha() {
        super(RSA_EXPORT_WITH_DES40_CBC_SHA,
              "RSA_EXPORT_WITH_DES40_CBC_SHA",
              "RSA_EXPORT",
              "RSA",
              false,
              "DES/CBC/NoPadding",
              5,
              CM_BLOCK,
              8,
              8,
              true,
              8,
              "SHA1",
              20);
    }
}
