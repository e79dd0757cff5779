/*
 * Builds the TLS CertificateVerify signature by finishing the running MD5 and SHA handshake
 * digests and passing them, MD5 first, to the exit listener's cipher. The cipher output is
 * returned behind a two-byte length from ByteArray.fromInt. Unlike the SSLv3 variant, no master
 * secret or padding is mixed in. Any cryptographic failure is reported through the alert protocol,
 * with null returned if sendAlert returns.
 */
package sopra.atljava.security.ssl.handshake;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import sopra.atljava.security.exit.ssl.SSLException;
import sopra.atljava.util.ByteArray;

class TLSCertificateVerify extends SSLCertificateVerify {
    public TLSCertificateVerify(SSLHandshakeContext ctx) {
        super(ctx);
    }

    protected byte[] computeSignature()
        throws SSLException, IOException {
        byte[] sig =
                null; /* = signature(md5_hash(handshake_messages) || 
                                         sha_hash(handshake_messages)); */
        try {
            hsCtx.getExitListener().userAuthCiphInitEncrypt();
            // Order matters: 16 MD5 bytes then 20 SHA bytes form the 36-byte value that is
            // encrypted.
            hsCtx.getExitListener().userAuthCiphUpdate(hsCtx.getMD5Hist().digest());
            hsCtx.getExitListener().userAuthCiphUpdate(hsCtx.getSHAHist().digest());
            byte[] enc_sig = hsCtx.getExitListener().userAuthCiphDoFinal();

            // For a 256-byte encrypted value the result is 258 bytes, with the length prefix first
            // and the encrypted bytes from index 2.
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
