package sopra.atljava.security.ssl.ciphers;

/**
 * RSA_EXPORT_WITH_RC4_40_MD5 cipher suite
 *
 */
public class RsaExportWithRC4_40Md5 extends SSLCipherSuite {

    public RsaExportWithRC4_40Md5() {
        super(0x3,
              "RSA_EXPORT_WITH_RC4_40_MD5",
              "RSA_EXPORT",
              "RSA",
              false,
              "RC4",
              5,
              1,
              0,
              0,
              true,
              16,
              "MD5",
              16);
    }
}
