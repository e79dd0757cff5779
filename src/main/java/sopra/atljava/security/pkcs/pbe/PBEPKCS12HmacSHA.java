/*
 * Computes an HMAC over SHA-1 keyed from a password by PKCS #12 derivation with the MAC ID. The
 * two-argument init derives a 20-byte key, creates the "HmacSHA1" Mac and keys it. The update and
 * doFinal calls delegate to that Mac.
 */
package sopra.atljava.security.pkcs.pbe;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.PBEParameterSpec;

import sopra.atljava.asn1.OIDs;
import sopra.atljava.security.ssl.SSLHmacKeyFactory;

public class PBEPKCS12HmacSHA extends PBEPKCS12 {

    private Mac mac;


    public PBEPKCS12HmacSHA() {
        super(OIDs.SHA_1, "SHA1");
    }


    public void init(int opMode, PBEParameterSpec ps, String pwd) {
        // A MAC takes no mode, so this form always throws.
        throw new IllegalStateException("init(int, PBEParameterSpec, String) is reserved for Cipher PBEs");
    }


    public void init(PBEParameterSpec pS, String pwd)
    throws NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException {

         // 20 bytes is one SHA-1 digest, so derivation finishes in one round; 64 is SHA-1's input
         // block size.
         final byte[] key = compute(new PBEPKCS12ParameterSpec(pS, ID_MAC), pwd, 20, 64);
         // The digest name "SHA1" gives "HmacSHA1".
         this.mac = javax.crypto.Mac.getInstance("Hmac" + this.getMDAsString());
         final SecretKey secretKey = SSLHmacKeyFactory.getSecretKey(key, this.mac.getAlgorithm());
         this.mac.init(secretKey);

    }


    public void update(byte[] input) {
        this.mac.update(input);
    }


    public void update(byte[] input, int inputOffset, int inputLen) {
        this.mac.update(input, inputOffset, inputLen);
    }


    public byte[] doFinal() {
        return this.mac.doFinal();
    }


    public byte[] doFinal(byte[] input) {
        return this.mac.doFinal(input);
    }


    public byte[] doFinal(byte[] input, int inputOffset, int inputLen) {
        // The slice is fed first, then the MAC over all data since init or the last doFinal is
        // returned.
        this.mac.update(input, inputOffset, inputLen);

        return this.mac.doFinal();
    }


    public int getOutputSize(int len) {
        // len is ignored; the result is the Mac's length, 20 bytes for HmacSHA1.
        return this.mac.getMacLength();
    }


}
