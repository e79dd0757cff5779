package sopra.atljava.security.cipher;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import sopra.atljava.security.cipher.rsa.RSAAlgorithm;

/**
 *
 * ExtCipherRSA
 *
 * */
public class ExtCipherRSA extends ExtCipher
{
   // minimum padding size in bytes, used by RSA.
   private static final byte MIN_PADDING_SIZE = 12 - 1;
   
   // mode constant for private key encryption (0x00)
   private static final byte BT_DEPR_PRIVATE_KEY_OP = 0x00;
   // mode constant for private key encryption (0x01)
   private static final byte BT_PRIVATE_KEY_OP = 0x01;
   // mode constant for public key encryption (0x02)
   private static final byte BT_PUBLIC_KEY_OP = 0x02;

   // single message reported for any malformed padding
   private static final String PADDING_ERROR = "Invalid PKCS1 padding";

   // source of non-zero filler bytes for block type 2 padding
   private static final SecureRandom RANDOM = new SecureRandom();

   // key modulus and exponent
   private BigInteger n;
   private BigInteger exp;

   // optional CRT params
   private BigInteger p;
   private BigInteger q;
   private BigInteger u;

   // cipher parameter for RSA padding
   private byte paddingType;

   // RSA modulus size in bytes
   private int modulusSize = 0;

   // we buffer the entire message for RSA
   private ByteArrayOutputStream buffer;

   private boolean isCRTKey;

   public String getAlgorithm()
   {
      return "RSA";
   }

   public void initDecrypt(Key key)
   throws InvalidKeyException
   {

      if (key instanceof PublicKey)
      {

         initDecrypt((PublicKey)key);
      }
      else if (key instanceof PrivateKey)
      {
         initDecrypt((PrivateKey) key);
      }
   }

   public void initDecrypt(PublicKey newKey) throws InvalidKeyException
   {
      if (!(newKey instanceof RSAPublicKey))
      {
         throw new InvalidKeyException("Not an RSA public key");
      }
      super.initDecrypt(newKey);
      buffer = new ByteArrayOutputStream();
      RSAPublicKey key = (RSAPublicKey) newKey;
      n = key.getModulus();
      exp = key.getPublicExponent();
      modulusSize = (n.bitLength() + 7) / 8;
      isCRTKey = false; // public key is considered as non CRT key
      paddingType = BT_PUBLIC_KEY_OP;
   }

   public void initDecrypt(PrivateKey newKey) throws InvalidKeyException
   {
      if (!(newKey instanceof RSAPrivateKey))
      {
         throw new InvalidKeyException("Not an RSA private key");
      }
      super.initDecrypt(newKey);
      buffer = new ByteArrayOutputStream();

      RSAPrivateKey key = (RSAPrivateKey) newKey;
      n = key.getModulus();
      exp = key.getPrivateExponent();

      if (newKey instanceof RSAPrivateCrtKey)
      {
         RSAPrivateCrtKey crt = (RSAPrivateCrtKey) newKey;
         p = crt.getPrimeP();
         q = crt.getPrimeQ();
         u = crt.getCrtCoefficient();
         isCRTKey = true;
      }
      else
      { // private key is non CRT
         isCRTKey = false;
      }
      modulusSize = (n.bitLength() + 7) / 8;
   }

   public void initEncrypt(Key key) throws InvalidKeyException
   {
      if (key instanceof PrivateKey)
      {

         initEncrypt((PrivateKey)key);
      }
      else if (key instanceof PublicKey)
      {
         initEncrypt((PublicKey) key);
      }
   }

   public void initEncrypt(PrivateKey key) throws InvalidKeyException
   {
      if ( !(key instanceof RSAPrivateKey))
      {
         throw new InvalidKeyException("Not an RSA private key");
      }
      super.initEncrypt(key);
      buffer = new ByteArrayOutputStream();

      RSAPrivateKey privKey = (RSAPrivateKey) key;
      n = privKey.getModulus();
      exp = privKey.getPrivateExponent();

      // check if private key is a CRT key.
      if (key instanceof RSAPrivateCrtKey)
      {
         RSAPrivateCrtKey crtKey = (RSAPrivateCrtKey) key;
         p = crtKey.getPrimeP();
         q = crtKey.getPrimeQ();
         u = crtKey.getCrtCoefficient();
         isCRTKey = true;
      }
      else
      { // private key is non CRT
         isCRTKey = false;
      }

      modulusSize = (n.bitLength() + 7) / 8;
      paddingType = BT_PRIVATE_KEY_OP;
   }

   public void initEncrypt(PublicKey key) throws InvalidKeyException
   {
      if (!(key instanceof RSAPublicKey))
      {
         throw new InvalidKeyException("Not an RSA public key");
      }
      super.initEncrypt(key);
      buffer = new ByteArrayOutputStream();
      RSAPublicKey publicKey = (RSAPublicKey) key;
      n = publicKey.getModulus();
      exp = publicKey.getPublicExponent();
      isCRTKey = false; // public is always considered as a non CRT key.
      modulusSize = (n.bitLength() + 7) / 8;
      paddingType = BT_PUBLIC_KEY_OP;
   }

   public void update(byte[] input)
   {
      buffer.write(input, 0, input.length);
   }

   public byte[] doFinal() 
   throws IllegalBlockSizeException,
          BadPaddingException
   {

      if (state == UNINITIALIZED)
      {
         throw new IllegalStateException("Not initialized");
      }
      byte[] data = buffer.toByteArray();
      buffer.reset();

      if (state == ENCRYPT_MODE)
      {
         byte[] b;

         // apply padding
         BigInteger bval = pkcs1Pad(data, paddingType);

         // apply RSA
         if (this.isCRTKey)
         {
            b = RSAAlgorithm.rsa(bval, n, exp, p, q, u).toByteArray();
         }
         else
         {
            b = RSAAlgorithm.rsa(bval, n, exp).toByteArray();
         }

         // require fixed-length output, drop the leading sign byte or left-pad with zeros
         if (b.length > modulusSize)
         { 
            byte[] t = b;
            b = new byte[modulusSize];
            System.arraycopy(t, 1, b, 0, b.length);
         }
         else if (b.length < modulusSize)
         {
            byte[] t = b;
            b = new byte[modulusSize];
            System.arraycopy(t, 0, b, modulusSize - t.length, t.length);
         }

         return b;
      }
      else
      {

         /*
          * if the first bit is 1, then bval will be treated as
          * negative after we do new BigInteger(r). So we use padding 0 for
          * getting a non-negative number.
          */
         if (data[0] < 0)
         {
            byte[] t = new byte[data.length + 1];
            System.arraycopy(data, 0, t, 1, data.length);
            data = t;
         }

         BigInteger bval = new BigInteger(data);

         // apply RSA
         if (this.isCRTKey)
         {
            bval = RSAAlgorithm.rsa(bval, n, exp, p, q, u);
         }
         else
         {
            bval = RSAAlgorithm.rsa(bval, n, exp);
         }

         return pkcs1Unpad(bval);
      }
   }

   public byte[] doFinal(byte[] input)
   throws IllegalBlockSizeException,
          BadPaddingException
   {

      update(input);
      return doFinal();
   }

   /**
    * Pad with PKCS#1 style padding using 0xFF filler bytes, or random
    * non-zero filler bytes for block type 2.
    *
    * @param padding
    *           the block type to use
    *
    * @param data
    *           the data to pad
    *
    * @return the padded data
    */
   private BigInteger pkcs1Pad(byte[] data, byte padding)
   throws IllegalBlockSizeException
   {

      // modulus size in bytes
      int k = (n.bitLength() + 7) / 8;

      if (data.length + MIN_PADDING_SIZE > k)
      {
         throw new IllegalBlockSizeException("Input data buffer too long");
      }
      byte[] padded = new byte[k];
      padded[0] = 0;
      padded[1] = padding; // block type
      int j = 2;

      for (; j < k - data.length - 1; j++)
      {
         if (padding == BT_PUBLIC_KEY_OP)
         {
            do
            {
               padded[j] = (byte) RANDOM.nextInt(256);
            } while (padded[j] == 0);
         }
         else
         {
            padded[j] = (byte) 0xFF;
         }
      }
      padded[j++] = 0;
      System.arraycopy(data, 0, padded, j, data.length);

      return new BigInteger(padded);
   }

   /**
    *
    * Unpad a PKCS#1 type 0, 1 or 2 padding buffer.  
    *
    * @param val
    *           the BigInteger to remove
    *           the padding from
    *
    * @return the unpadded data
    *
    */
   private byte[] pkcs1Unpad(BigInteger val)
   throws BadPaddingException
   {
      byte[] buf = val.toByteArray();
      int i = 1;
      byte type = buf[0];

      if (type == BT_PRIVATE_KEY_OP)
      {
         for (; i < buf.length; i++)
         {

            if (buf[i] == 0)
            {
               break;
            }
            if (buf[i] != -1)
            {
               throw new BadPaddingException(PADDING_ERROR);
            }
         }
         i++; // skip the 0x00 terminator byte.
         if (i >= buf.length)
         {
            throw new BadPaddingException(PADDING_ERROR);
         }
      }
      else if (type == BT_PUBLIC_KEY_OP)
      {
         // scan the whole buffer so that timing does not depend on
         // the position of the 0x00 terminator byte.
         int zeroIndex = 0;
         int found = 0;
         for (int j = 1; j < buf.length; j++)
         {
            int isZero = ((buf[j] & 0xFF) - 1) >>> 31;
            int first = isZero & ~found & 1;
            zeroIndex |= (-first) & j;
            found |= isZero;
         }
         i = zeroIndex + 1; // skip the 0x00 terminator byte.
         if ((found == 0) | (i >= buf.length))
         {
            throw new BadPaddingException(PADDING_ERROR);
         }
      }
      else if (type == BT_DEPR_PRIVATE_KEY_OP)
      {
         for (; i < buf.length; i++)
         {
            if (buf[i] != 0)
            {
               break;
            }
         }
         if (i >= buf.length)
         {
            throw new BadPaddingException(PADDING_ERROR);
         }
      }
      else
      {
         throw new BadPaddingException(PADDING_ERROR);
      }
      byte[] b = new byte[buf.length - i];
      System.arraycopy(buf, i, b, 0, b.length);
      return b;
   }
}
