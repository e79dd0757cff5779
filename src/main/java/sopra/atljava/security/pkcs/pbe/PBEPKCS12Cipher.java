package sopra.atljava.security.pkcs.pbe;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.PBEParameterSpec;

import sopra.atljava.util.Res;

public abstract class PBEPKCS12Cipher extends PBEPKCS12 {

    private String cipherName;      // use Cipher name
    private Cipher cipher;


    public PBEPKCS12Cipher(String oid, String md, String cipher) {
        super(oid, md);
        this.cipherName = new String(cipher);
    }


    protected String getCipherAsString() {
        return this.cipherName;
    }


    protected Cipher getCipher() {
        return this.cipher;
    }


    protected void setCipher(Cipher cipher) {
        this.cipher = cipher;
    }


    public void init(PBEParameterSpec ps, String pwd) {
        throw new IllegalStateException("init(PBEParameterSpec, String) is reserved for HMAC PBEs");
    }


    public void update(byte[] input) {
        this.cipher.update(input);
    }


    public void update(byte[] input, int inputOffset, int inputLen) {
        this.cipher.update(input, inputOffset, inputLen);
    }


    public byte[] doFinal()
    throws IllegalBlockSizeException, BadPaddingException {
        try {
            return this.cipher.doFinal();
        }
        catch (java.lang.ArrayIndexOutOfBoundsException ae) {
            throw new IllegalBlockSizeException(Res.getIntl("ASN", "PBEEncryptionError", ae.toString()));
        }
    }


    public byte[] doFinal(byte[] input)
    throws IllegalBlockSizeException, BadPaddingException {
        try {
            return this.cipher.doFinal(input);
        }
        catch (java.lang.ArrayIndexOutOfBoundsException ae) {
            throw new IllegalBlockSizeException(Res.getIntl("ASN", "PBEEncryptionError", ae.toString()));
        }
    }


    public byte[] doFinal(byte[] input, int inputOffset, int inputLen)
    throws IllegalBlockSizeException, BadPaddingException {
        try {
            return this.cipher.doFinal(input, inputOffset, inputLen);
        }
        catch (java.lang.ArrayIndexOutOfBoundsException ae) {
            throw new IllegalBlockSizeException(Res.getIntl("ASN", "PBEEncryptionError", ae.toString()));
        }
    }


    public int getOutputSize(int len) {
        return this.cipher.getOutputSize(len);
    }


}
