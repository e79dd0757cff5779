package sopra.atljava.security.pkcs.pbe;

import java.security.InvalidAlgorithmParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.spec.PBEParameterSpec;

import sopra.atljava.util.Dumper;
import sopra.atljava.util.Res;

public abstract class PBEPKCS12 extends PBE {

    /**
     * Set when the debug property contains "PBE" in any case. It prints the intermediate values,
     * showing only the length of the password.
     */
    private boolean DEBUG = System.getProperty("debug", "no").toUpperCase().indexOf("PBE") != -1;
    private int mdInSize;

    /**
     * ID bytes fill the diversifier block, so one password and salt give distinct key, IV and MAC
     * bytes.
     */
    public static final byte ID_KEY = 1;
    public static final byte ID_IV = 2;
    public static final byte ID_MAC = 3;


    public PBEPKCS12(String oid, String md) {
        super(oid, md);
    }


    public byte[] compute(PBEParameterSpec pS, String pwd, final int keyLen, final int mdBlockLen) 
    throws NoSuchAlgorithmException, InvalidAlgorithmParameterException {

        // The ID travels in the spec, so a plain PBEParameterSpec is rejected.
        if (!(pS instanceof PBEPKCS12ParameterSpec)) throw new InvalidAlgorithmParameterException(Res.getIntl("ASN","BadP12PBEParameters"));
        PBEPKCS12ParameterSpec p12PS = (PBEPKCS12ParameterSpec)pS;

        byte id = p12PS.getID();
        MessageDigest md = MessageDigest.getInstance(this.getMDAsString());
        byte salt[] = p12PS.getSalt();
        byte pass[] = null;
        try {
            // A password "ab" becomes the six bytes 00 61 00 62 00 00. An empty password still
            // gives two bytes, the terminating zero character.
            pass = (pwd + "\0").getBytes("UTF-16BE");
        } 
        catch (java.io.UnsupportedEncodingException uee) {
            throw new RuntimeException("!!!! Encoding UTF-16BE not supported: " + uee.getMessage());
        }
        int iterations = p12PS.getIterationCount();

        byte[] I, A, B;

        int B_size = mdBlockLen;
        int A_size = md.getDigestLength();
        int I_size;
        int out_offset = 0;
        int needed = keyLen;    /*only one key after all*/

        B = new byte[B_size];
        // Rounds up to a whole number of blocks: an 8-byte salt with 64-byte blocks gives 64
        // bytes. An empty salt gives 0, so the fill loop below never runs and never takes a modulo
        // of zero.
        byte[] S = new byte[((salt.length + B_size - 1)/B_size) * B_size];
        byte[] P = new byte[((pass.length + B_size - 1)/B_size) * B_size];
        I_size = S.length + P.length;

        I = new byte[I_size];
        // A holds the diversifier block followed by I, and is hashed at the start of each round.
        A = new byte[B_size + I.length];
        final byte[] key = new byte[keyLen];

        int i;
        byte[] tmp_b;

        if (this.DEBUG) {
            System.out.println("KeyGen DEBUG\n");
            System.out.println("ID: " + id +  ", iter: " + iterations);
            System.out.println("pass (" + pass.length + ")");
            System.out.println();
            System.out.println(Dumper.bytesToDumpString(salt, "salt (" + salt.length + "): "));
            System.out.println();
        }

        Arrays.fill(B, id);
        System.arraycopy(B, 0, A, 0, B.length);

        /* salt and password, each repeated up to a multiple of the block size */
        for (i = 0; i < S.length; i++) {
            // The salt is repeated cyclically; a 20-byte salt fills 64 bytes as three full copies
            // plus 4 bytes.
            S[i] = salt[i % salt.length];
        }
        System.arraycopy(S, 0, I, 0, S.length);

        for (i = 0; i < P.length; i++) {
            P[i] = pass[i % pass.length];
        }
        System.arraycopy(P, 0, I, S.length, P.length);

        while(true) {
            System.arraycopy(I, 0, A, B.length, I.length);
            // One digest of A, then iterations minus one more digests of the previous result. A
            // count of 1 or less gives a single hash.
            tmp_b =  md.digest(A);
            for (i = 1; i < iterations; i++) {
                tmp_b = md.digest(tmp_b);
            }

            // At most one digest is copied per round. With keyLen 24 and SHA-1's 20 bytes, round
            // one copies 20 bytes at offset 0 and leaves 4 needed; round two copies 4 bytes at
            // offset 20 and returns.
            System.arraycopy(tmp_b, 0, key, out_offset,
                      (needed > A_size) ? A_size : needed);

            if (needed <= A_size) {
                if (this.DEBUG) {
                    System.out.println(Dumper.bytesToDumpString(key, "output key (" + key.length + "): "));
                    System.out.println();
                }
                return key;
            }
            else {
                if (this.DEBUG) {
                    System.out.println(Dumper.bytesToDumpString(key, "intermediate (" + key.length + "): "));
                    System.out.println();
                }
                needed -= A_size;
                out_offset += A_size;
            }


            /* B = A, expanded to blocksize of I */
            for (i = 0; i < B.length; i++) {
                B[i] = tmp_b[i % tmp_b.length];
            }
            if (this.DEBUG) {
                System.out.println(Dumper.bytesToDumpString(B, " -- B : "));
                System.out.println();
            }

            /* B +1 */
            B = addByteToArray(B, (byte)1);
            if (this.DEBUG) {
                System.out.println(Dumper.bytesToDumpString(B, " -- B+1 : "));
                System.out.println();
                System.out.println(Dumper.bytesToDumpString(I, " -- I          : "));
                System.out.println();
            }

            /* I_j = I_j + B + 1, truncated to the block size */
            for (i = 0; i < I.length; i += B_size) {
                addArrays(I, i, B);
            }
            if (this.DEBUG) {
                System.out.println(Dumper.bytesToDumpString(I, " -- I + B + 1  : "));
                System.out.println();
            }
        }

    }


    /*
     * Helper function * a[a_offset..] += b
     */
    private void addArrays(byte[] a, int a_offset, byte[] b) {

        // Adds b into a at a_offset as big-endian numbers, starting at the last byte. The carry
        // out of the top byte is dropped, so the sum wraps within b.length bytes; for example FF
        // plus 01 gives 00 and carries 1 into the next byte up.
        int i, carry;

        carry = 0;
        for (i = b.length-1; i >= 0; i--) {
            carry += (0xff & a[i+a_offset]);        // sum
            carry += (0xff & b[i]);
            a[i+a_offset] = (byte)(carry%256);      // digit
            carry /= 256;                           // shift
        }

    }


    /**
     * Returns a copy of in increased by num as a big-endian number and leaves in unchanged. The
     * loop stops once no carry remains, and a carry past the first byte is dropped.
     */
    private byte[] addByteToArray(byte[] in, byte num) {

        try {

            byte result[] = in.clone();
            int i, carry;
            carry = 0xff & num;

            for (i = result.length-1; carry != 0 && i >= 0; --i) {
                carry = carry + (0xff & in[i]);  // sum
                result[i] = (byte)(carry % 256); // digit
                carry /= 256;                    // shift
            }

            return result;

        } catch (Throwable t) { throw rethrow(t);
} /* squelch superfluous throws */
    }


    /**
     * The unchecked cast to a generic type lets any Throwable escape undeclared. The caller writes
     * "throw rethrow(t)" so the compiler sees the method end in a throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
