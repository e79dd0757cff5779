/*
 * Describes the anonymous RSA suite using DESede in CBC without padding; 24 matches a three-key
 * DESede key, 8 its block size, 20 the SHA-1 digest.
 */
package sopra.atljava.security.ssl.ciphers;

/**
 * RSA_ANON_WITH_3DES_EDE_CBC_SHA cipher suite
 * 
 */
public class RsaAnonWith3DesEdeCbcSha extends SSLCipherSuite {

  public static String algoName = "DESede/CBC/NoPadding";

  public RsaAnonWith3DesEdeCbcSha() {
    super(RSA_ANON_WITH_3DES_EDE_CBC_SHA,
      "RSA_ANON_WITH_3DES_EDE_CBC_SHA",
      "RSA_ANON",
      "RSA",
      true,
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
