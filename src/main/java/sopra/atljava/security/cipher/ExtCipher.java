package sopra.atljava.security.cipher;

import java.security.InvalidKeyException;
import java.security.Key;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

/**
 *
 * A limited cipher API.
 *
 */
public abstract class ExtCipher
{
   protected int state;
   protected static final int UNINITIALIZED = 0;

   /**
    * Cipher mode for encryption.
    */
   public static final int ENCRYPT_MODE = 1;

   /**
    * Cipher mode for decryption.
    */
   public static final int DECRYPT_MODE = 2;

   /**
    *
    * Creates a cipher based on its name
    *
    * @param sName
    *           the string representation of cipher we want to create
    *
    * @return ExtCipher the cipher
    */
   public static ExtCipher getInstance(String sName)
   {
      if ("RSA".equals(sName))
      {
         return new ExtCipherRSA();
      }

      return new ExtCipherAnonymous();
   }

   /**
    * Continues a multipart encryption or decryption operation.
    *
    * @param input
    *           the buffer to be updated
    */
   public abstract void update(byte[] input);


   /**
    * Finishes a multipart encryption or decryption operation and returns the
    * result.
    *
    * @return the generated value
    */
   abstract public byte[] doFinal()
   throws IllegalBlockSizeException, BadPaddingException;

   /**
    * Finishes a one-shot encryption or decryption operation and returns the
    * result.
    *
    * @param input
    *           the input buffer to be operated
    *
    * @return the resulting data
    */
   abstract public byte[] doFinal(byte[] input)
   throws IllegalBlockSizeException, BadPaddingException;

   /**
    * Returns the algorithm name.
    *
    * @return the algorithm name
    */
   public abstract String getAlgorithm();

   /**
    * Initializes the cipher for encryption or decryption.
    *
    * @param opMode
    *           - the cipher mode
    * @param key
    *           - encryption/decryption key
    *
    * @throws java.security.InvalidKeyException
    *            - if the key is not appropriate
    */
   public void init(int opMode, Key key) 
   throws InvalidKeyException
   {
      switch (opMode)
      {
         case ENCRYPT_MODE:
            initEncrypt(key);
            break;
         case DECRYPT_MODE:
            initDecrypt(key);
            break;
         default:
            throw new IllegalArgumentException("Invalid opMode: " + opMode);
      }
   }

   /**
    * Initializes the cipher for encryption.
    *
    * @param key
    *           - encryption/decryption key
    *
    * @throws java.security.InvalidKeyException
    *            - if the key is not appropriate
    */
   public void initEncrypt(Key key)
   throws InvalidKeyException
   {
      state = ENCRYPT_MODE;
   }

   /**
    * Initializes the cipher for decryption.
    *
    * @param key
    *           - encryption/decryption key
    *
    * @throws java.security.InvalidKeyException
    *            - if the key is not appropriate
    */
   public void initDecrypt(Key key)
   throws InvalidKeyException
   {
      state = DECRYPT_MODE;
   }
   
}
