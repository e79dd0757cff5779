package sopra.atljava.security.ssl;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.SecretKeySpec;

/**
 * Factory for key objects to use for encryption in SSL. The input for the
 * <code>getSecretKey</code> method is a byte array and a String denoting the
 * symmetric encryption algorithm for which this key is to be used; the output
 * is a key object. SSLSecretKeyFactory relies on instances of SecretKeyFactory and
 * SecretKeySpec for achieving this goal
 */

public class SSLSecretKeyFactory {

  /**
   * Public no-argument constructor
   */
  public SSLSecretKeyFactory() {
  }

  public static SecretKey getSecretKey(byte[] bytes, String encryption, Provider provider)
      throws InvalidKeyException, NoSuchAlgorithmException {

    /**
     * we have to strip out the mode/padding part of the algorithm
     * name if any was given (ie. "DES/CBC/NoPadding" --> "DES")
     */

    String algorithm;

    int slash = encryption.indexOf('/');

    if (slash == -1)
      algorithm = encryption;
    else
      algorithm = encryption.substring(0, slash);

  /**
   * a secret key is first created using the bytes and the algorithm, and then
   * it is transformed into a key object of type SecretKey, which is the type
   * the Cipher class requires.
   */

    SecretKey key = new SecretKeySpec(bytes, algorithm);

    try {
      SecretKeyFactory factory = SecretKeyFactory.getInstance(algorithm, provider.getName());
      SecretKey sk = factory.translateKey(key);

      if (sk != null)
      {
        return sk;
      }
      else
      {
        return key;
      }
    }
    catch (NoSuchProviderException ex) { return key; }
    catch (NoSuchAlgorithmException ex) { return key; }

  }

}
