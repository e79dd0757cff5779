/*
 * Anonymous RSA suite with AES-128 in CBC; 16 bytes is both the key and the AES block size, 20 the
 * SHA-1 digest length.
 */
package sopra.atljava.security.ssl.ciphers;

/**
 * RSA_ANON_WITH_AES_128_CBC_SHA cipher suite
 * 
 */
public class RsaAnonWithAes128CbcSha extends SSLCipherSuite {

  public RsaAnonWithAes128CbcSha() {
    super(RSA_ANON_WITH_AES_128_CBC_SHA, "RSA_ANON_WITH_AES_128_CBC_SHA",
      "RSA_ANON", "RSA", true, "AES/CBC/NoPadding", 16, CM_BLOCK, 16, 16, false,
      0, "SHA1", 20);
  }
}
