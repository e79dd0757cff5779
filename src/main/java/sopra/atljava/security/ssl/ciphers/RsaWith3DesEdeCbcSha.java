/*
 * RSA suite with DESede in CBC without padding; 24 matches a three-key DESede key, 8 its block
 * size and 20 the SHA-1 digest length.
 */
package sopra.atljava.security.ssl.ciphers;

/**
 * RSA_WITH_3DES_EDE_CBC_SHA cipher suite
 *
 */
public class RsaWith3DesEdeCbcSha extends SSLCipherSuite {

  public static String algoName = "DESede/CBC/NoPadding";

  public RsaWith3DesEdeCbcSha() {
    super(RSA_WITH_3DES_EDE_CBC_SHA,
      "RSA_WITH_3DES_EDE_CBC_SHA",
      "RSA",
      "RSA",
      false,
      algoName,
      24,
      CM_BLOCK,
      8,
      8,
      false,
      0,
      "SHA1",
      20);
  }
}
