/*
 * Provides the do-nothing cipher that ExtCipher.getInstance returns for any name other than "RSA".
 * Neither init override calls the base method, so state stays UNINITIALIZED; update discards its
 * input, and both doFinal forms return null.
 */
package sopra.atljava.security.cipher;

import java.security.InvalidKeyException;
import java.security.Key;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

/**
 *
 * ExtCipherAnonymous
 *
 * */
public class ExtCipherAnonymous extends ExtCipher
{
   public void initEncrypt(Key key)
   throws InvalidKeyException
   {
   }

   public void initDecrypt(Key key)
   throws InvalidKeyException
   {
   }

   public void update(byte[] input)
   {
   }

   public byte[] doFinal()
   throws IllegalBlockSizeException, BadPaddingException
   {
      // No output is produced, whether or not update was called first.
      return null;
   }

   public byte[] doFinal(byte[] input)
   throws IllegalBlockSizeException, BadPaddingException
   {
      return null;
   }

   @Override
   public String getAlgorithm()
   {
      return "Anonymous";
   }
}
