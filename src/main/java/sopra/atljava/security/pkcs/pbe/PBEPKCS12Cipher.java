/*
 * Puts a JCE Cipher behind the PBE contract. A subclass's init derives the key and installs the
 * cipher through setCipher. Each update passes data to that cipher and keeps any output in a
 * buffer. Each doFinal joins the buffer with the cipher's final output, so one call returns the
 * whole result.
 */
package sopra.atljava.security.pkcs.pbe;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.PBEParameterSpec;

import java.io.ByteArrayOutputStream;

import sopra.atljava.util.Res;

public abstract class PBEPKCS12Cipher extends PBEPKCS12 {

    private String cipherName;      // use Cipher name
    private Cipher cipher;
    /**
     * The buffer grows across update calls. setCipher empties it, and so does every doFinal,
     * whether it returns or throws.
     */
    private ByteArrayOutputStream pending = new ByteArrayOutputStream();   // output of update calls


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
        this.pending.reset();   // a new init drops the output of unfinished updates
    }


    public void init(PBEParameterSpec ps, String pwd) {
        // Cipher schemes need a mode, so this two-argument form always throws.
        throw new IllegalStateException("init(PBEParameterSpec, String) is reserved for HMAC PBEs");
    }


    public void update(byte[] input) {
        // The cipher is set only in a subclass's init, so init must run before update or doFinal.
        keep(this.cipher.update(input));
    }


    public void update(byte[] input, int inputOffset, int inputLen) {
        keep(this.cipher.update(input, inputOffset, inputLen));
    }


    private void keep(byte[] out) {
        // Cipher.update may return null while it holds input back for a later block; nothing is
        // kept then.
        if (out != null) {
            this.pending.write(out, 0, out.length);
        }
    }


    private byte[] withPending(byte[] last) {
        // With nothing buffered, the final output is returned as is. Otherwise it is appended, so
        // 16 buffered bytes and 8 final bytes come back as 24 bytes in order.
        if (this.pending.size() == 0) {
            return last;
        }
        if (last != null) {
            this.pending.write(last, 0, last.length);
        }
        return this.pending.toByteArray();
    }


    public byte[] doFinal()
    throws IllegalBlockSizeException, BadPaddingException {
        try {
            return withPending(this.cipher.doFinal());
        }
        catch (java.lang.ArrayIndexOutOfBoundsException ae) {
            // An index error from the cipher is reported as IllegalBlockSizeException with a
            // localized message.
            throw new IllegalBlockSizeException(Res.getIntl("ASN", "PBEEncryptionError", ae.toString()));
        }
        finally {
            this.pending.reset();
        }
    }


    public byte[] doFinal(byte[] input)
    throws IllegalBlockSizeException, BadPaddingException {
        try {
            return withPending(this.cipher.doFinal(input));
        }
        catch (java.lang.ArrayIndexOutOfBoundsException ae) {
            throw new IllegalBlockSizeException(Res.getIntl("ASN", "PBEEncryptionError", ae.toString()));
        }
        finally {
            this.pending.reset();
        }
    }


    public byte[] doFinal(byte[] input, int inputOffset, int inputLen)
    throws IllegalBlockSizeException, BadPaddingException {
        try {
            return withPending(this.cipher.doFinal(input, inputOffset, inputLen));
        }
        catch (java.lang.ArrayIndexOutOfBoundsException ae) {
            throw new IllegalBlockSizeException(Res.getIntl("ASN", "PBEEncryptionError", ae.toString()));
        }
        finally {
            this.pending.reset();
        }
    }


    public int getOutputSize(int len) {
        // The answer comes from the cipher and does not count bytes already buffered from updates.
        return this.cipher.getOutputSize(len);
    }


}
