/*
 * Base class for password-based schemes picked by algorithm OID. getInstance maps three OIDs to
 * their concrete classes. Callers then run one of the two init forms, feed data with update and
 * finish with doFinal. Each subclass derives its key bytes through compute, passing the output
 * length and digest block length it needs.
 */
package sopra.atljava.security.pkcs.pbe;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.PBEParameterSpec;

import sopra.atljava.asn1.OIDs;
import sopra.atljava.util.Res;

public abstract class PBE {

    private String oid;         // requested algorithm
    /**
     * Digest name passed to MessageDigest.getInstance during key derivation and joined to "Hmac"
     * to name the MAC.
     */
    private String mdName;      // digest algorithm to use


    public PBE(String oid, String md) {
        this.oid = oid;
        // Kept as a separate String copy of the argument.
        this.mdName = new String(md);
    }


    public static PBE getInstance(String algOID)
    throws NoSuchAlgorithmException {

       // Matching uses String.equals on the argument, so a null OID throws NullPointerException
       // here. The SHA-1 digest OID selects the HMAC scheme, not a cipher.
       if (algOID.equals(OIDs.PBE_WITH_SHA_AND_3KEY_DES_CBC))
           return new PBEWithSHAAnd3KeyTripleDESCBC();

        else if (algOID.equals(OIDs.PBE_WITH_SHA_AND_40_RC2_CBC))
            return new PBEWithSHAAnd40BitRC2CBC();

        else if (algOID.equals(OIDs.SHA_1))
            return new PBEPKCS12HmacSHA();

        else {
            // The message is built from the localized "PBEAlgUnknown" text with the rejected OID.
            throw new NoSuchAlgorithmException(Res.getIntl("ASN", "PBEAlgUnknown", algOID));
        }
    }


    public String getAlgorithm() {
        return this.oid;
    }


    protected String getMDAsString() {
        return this.mdName;
    }


    /**
     * Cipher form that takes a mode. The two-argument form below serves MAC schemes, and each
     * shown subclass throws IllegalStateException for the form it does not use.
     */
    public abstract void init(int mode, PBEParameterSpec pS, String pwd)
    throws InvalidKeyException, InvalidKeySpecException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, NoSuchPaddingException;

    public abstract void init(PBEParameterSpec pS, String pwd)
    throws NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException;

    public abstract void update(byte[] input);

    public abstract void update(byte[] input, int inputOffset, int inputLen);

    public abstract byte[] doFinal()
    throws IllegalBlockSizeException, BadPaddingException;

    public abstract byte[] doFinal(byte[] input)
    throws IllegalBlockSizeException, BadPaddingException;

    public abstract byte[] doFinal(byte[] input, int inputOffset, int inputLen)
    throws IllegalBlockSizeException, BadPaddingException;

    /**
     * For a MAC this is the MAC length whatever len is; for a cipher it is the cipher's own
     * estimate.
     */
    public abstract int getOutputSize(int len);

    /**
     * Returns keyLen derived bytes; MDBlockLen is the digest's input block size, used to pad salt
     * and password.
     */
    protected abstract byte[] compute(PBEParameterSpec pS, String pwd, int keyLen, int MDBlockLen) 
    throws InvalidKeyException, java.security.NoSuchAlgorithmException, InvalidAlgorithmParameterException;

}
