/*
 * Triple-DES CBC with PKCS5 padding, keyed by PKCS #12 password derivation with SHA-1. init
 * derives a 24-byte key with the key ID and an 8-byte IV with the IV ID, then installs and starts
 * the cipher.
 */
package sopra.atljava.security.pkcs.pbe;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEParameterSpec;

import sopra.atljava.asn1.OIDs;
import sopra.atljava.security.ssl.SSLSecretKeyFactory;

public class PBEWithSHAAnd3KeyTripleDESCBC extends PBEPKCS12Cipher {

    public PBEWithSHAAnd3KeyTripleDESCBC() {
        super(OIDs.PBE_WITH_SHA_AND_3KEY_DES_CBC, "SHA1", "DESede/CBC/PKCS5Padding");
    }


    public void init(int cipherMode, PBEParameterSpec ps, String pwd)
    throws InvalidKeyException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, NoSuchPaddingException {

        // Key and IV come from one password and salt; only the ID differs, so their bytes differ.
        // 24 bytes fills three DES keys.
        final byte[] key = compute(new PBEPKCS12ParameterSpec(ps, ID_KEY), pwd, 24, 64);
        final byte[] iv = compute(new PBEPKCS12ParameterSpec(ps, ID_IV), pwd, 8, 64);

        Cipher c = Cipher.getInstance(this.getCipherAsString());
        SecretKey s = SSLSecretKeyFactory.getSecretKey(key, "DESede", c.getProvider());
        IvParameterSpec i = new IvParameterSpec(iv);
        // setCipher also empties the buffered output of any earlier run before the new cipher
        // starts.
        this.setCipher(c);

        c.init(cipherMode, s, i);
    }


}
