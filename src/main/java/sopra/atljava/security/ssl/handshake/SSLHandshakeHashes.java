/*
 * Keeps MD5 and SHA-1 running over the same handshake bytes, with every update fed to both. The
 * getters return clones, so a caller can finish a digest while hashing goes on.
 * SSLHandshakeContext builds a new instance on construction and on each reset.
 */
package sopra.atljava.security.ssl.handshake;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Simple wrapper class which stores two different cryptographic hashes.
 */

class SSLHandshakeHashes{
  private MessageDigest md5;
  private MessageDigest sha;

  /**
   * Throws NoSuchAlgorithmException if either algorithm is unavailable.
   */
  public SSLHandshakeHashes() throws NoSuchAlgorithmException {
    md5 = MessageDigest.getInstance("MD5");
    sha = MessageDigest.getInstance("SHA1");
  }

  public void update(byte[] buf) {
    md5.update(buf);
    sha.update(buf);
  }

  public void update(byte[] buf, int offset, int length) {
    md5.update(buf, offset, length);
    sha.update(buf, offset, length);
  }

  public MessageDigest getMD5() {
    try {
      // Returns a clone because digest() resets the digest it is called on; finishing the clone
      // leaves the running hash intact.
      return (MessageDigest)md5.clone();
    } catch (CloneNotSupportedException ex) {
      ex.printStackTrace();
      throw new RuntimeException(ex.toString());
    }
  }

  public MessageDigest getSHA() {
    try {
      return (MessageDigest)sha.clone();
    } catch (CloneNotSupportedException ex) {
      ex.printStackTrace();
      throw new RuntimeException(ex.toString());
    }
  }
}
