/*
 * Builds the SSLv3 CertificateVerify signature. The running MD5 and SHA handshake hashes are each
 * finished in two passes with the master secret and padding. The exit listener then encrypts the
 * two results, and the output is prefixed with its length. The handshake context supplies both
 * running digests, the session's master secret, the exit listener holding the signing cipher, and
 * the alert protocol used when any step fails.
 */
package sopra.atljava.security.ssl.handshake;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import sopra.atljava.security.exit.ssl.SSLException;
import sopra.atljava.util.ByteArray;

class SSLv3CertificateVerify extends SSLCertificateVerify {
    /**
     * Forty-eight copies of one byte value, mixed into the inner pass; the MD5 pass reads all 48
     * bytes and the SHA pass only the first 40.
     */
    private static final byte[] pad_1 =
        {
            (byte) 0x36, (byte) 0x36, (byte) 0x36, (byte) 0x36,
            (byte) 0x36, (byte) 0x36, (byte) 0x36, (byte) 0x36,
            (byte) 0x36, (byte) 0x36, (byte) 0x36, (byte) 0x36,
            (byte) 0x36, (byte) 0x36, (byte) 0x36, (byte) 0x36,
            (byte) 0x36, (byte) 0x36, (byte) 0x36, (byte) 0x36,
            (byte) 0x36, (byte) 0x36, (byte) 0x36, (byte) 0x36,
            (byte) 0x36, (byte) 0x36, (byte) 0x36, (byte) 0x36,
            (byte) 0x36, (byte) 0x36, (byte) 0x36, (byte) 0x36,
            (byte) 0x36, (byte) 0x36, (byte) 0x36, (byte) 0x36,
            (byte) 0x36, (byte) 0x36, (byte) 0x36, (byte) 0x36,
            (byte) 0x36, (byte) 0x36, (byte) 0x36, (byte) 0x36,
            (byte) 0x36, (byte) 0x36, (byte) 0x36, (byte) 0x36 };
    /**
     * Same shape as pad_1 with a different byte value, mixed into the outer pass with the same 48
     * and 40 byte lengths.
     */
    private static final byte[] pad_2 =
        {
            (byte) 0x5C, (byte) 0x5C, (byte) 0x5C, (byte) 0x5C,
            (byte) 0x5C, (byte) 0x5C, (byte) 0x5C, (byte) 0x5C,
            (byte) 0x5C, (byte) 0x5C, (byte) 0x5C, (byte) 0x5C,
            (byte) 0x5C, (byte) 0x5C, (byte) 0x5C, (byte) 0x5C,
            (byte) 0x5C, (byte) 0x5C, (byte) 0x5C, (byte) 0x5C,
            (byte) 0x5C, (byte) 0x5C, (byte) 0x5C, (byte) 0x5C,
            (byte) 0x5C, (byte) 0x5C, (byte) 0x5C, (byte) 0x5C,
            (byte) 0x5C, (byte) 0x5C, (byte) 0x5C, (byte) 0x5C,
            (byte) 0x5C, (byte) 0x5C, (byte) 0x5C, (byte) 0x5C,
            (byte) 0x5C, (byte) 0x5C, (byte) 0x5C, (byte) 0x5C,
            (byte) 0x5C, (byte) 0x5C, (byte) 0x5C, (byte) 0x5C,
            (byte) 0x5C, (byte) 0x5C, (byte) 0x5C, (byte) 0x5C };

    public SSLv3CertificateVerify(SSLHandshakeContext ctx) {
        super(ctx);
    }

    protected byte[] computeSignature()
        throws SSLException, IOException {
        byte[] sig =
            null; /* = signature(hshake_hash(master_secret + pad_2 + 
                                                    hash(handshake_messages))); */
        byte[] md5Inner, shaInner;
        MessageDigest md5Hist, shaHist;
        md5Hist = hsCtx.getMD5Hist();
        // master_secret
        md5Hist.update(hsCtx.getSessionCtx().getSession().getMasterSecret());
        // pad_1
        md5Hist.update(pad_1, 0, 48);
        // digest() hashes everything the history held plus the master secret and pad_1, then
        // resets that MessageDigest, so the next updates start the outer hash from empty.
        md5Inner = md5Hist.digest(); // inner md5 hash
        md5Hist.update(hsCtx.getSessionCtx().getSession().getMasterSecret());
        // pad_2
        md5Hist.update(pad_2, 0, 48);
        // The outer MD5 is MD5(master secret + pad_2 + inner); it is finished only inside the try
        // block, where its digest goes to the cipher.
        md5Hist.update(md5Inner); // update md5Hist with inner md5 hash

        // analog above calculation with sha 
        shaHist = hsCtx.getSHAHist();
        shaHist.update(hsCtx.getSessionCtx().getSession().getMasterSecret());
        shaHist.update(pad_1, 0, 40);
        shaInner = shaHist.digest(); // inner sha hash
        shaHist.update(hsCtx.getSessionCtx().getSession().getMasterSecret());
        shaHist.update(pad_2, 0, 40);
        shaHist.update(shaInner); // update shaHist with inner sha hash

        // The cipher input is the 16-byte MD5 result followed by the 20-byte SHA result, 36 bytes
        // in all, fed in this order after userAuthCiphInitEncrypt.
        try {
            hsCtx.getExitListener().userAuthCiphInitEncrypt();
            hsCtx.getExitListener().userAuthCiphUpdate(md5Hist.digest());
            hsCtx.getExitListener().userAuthCiphUpdate(shaHist.digest());
            byte[] enc_sig = hsCtx.getExitListener().userAuthCiphDoFinal();

            // Result layout is two length bytes from ByteArray.fromInt, then the encrypted bytes;
            // a 128-byte encrypted value gives a 130-byte array.
            sig = new byte[2 + enc_sig.length];

            System.arraycopy(ByteArray.fromInt(enc_sig.length, 2).getBytes(),
                             0, sig, 0, 2);
            System.arraycopy(enc_sig, 0, sig, 2, enc_sig.length);
            return sig;
        } catch (InvalidKeyException e) {
            hsCtx.getAlertProtocol().sendAlert(new SSLException(e.toString()));
        } catch (NoSuchAlgorithmException e) {
            hsCtx.getAlertProtocol().sendAlert(new SSLException(e.toString()));
        } catch (IllegalBlockSizeException e) {
            hsCtx.getAlertProtocol().sendAlert(new SSLException(e.toString()));
        } catch (BadPaddingException e) {
            hsCtx.getAlertProtocol().sendAlert(new SSLException(e.toString()));
        } catch (SSLException e) {
            hsCtx.getAlertProtocol().sendAlert(e);
        }
        return null;
    }

}
