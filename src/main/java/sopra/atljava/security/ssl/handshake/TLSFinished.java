/*
 * Computes the 12-byte TLS Finished verify data by running the TLS PRF over the master secret. The
 * seed is the finished label followed by the MD5 and SHA handshake digests, and the clientLabel
 * flag picks which of the two finished labels is used.
 */
package sopra.atljava.security.ssl.handshake;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import sopra.atljava.security.exit.ssl.SSLException;
import sopra.atljava.security.ssl.prf.TLSPrf;

/**
 * verify_data
 * PRF(master_secret, finished_label, MD5(handshake_messages) +
 *    SHA-1(handshake_messages)) [0..11];
 */
class TLSFinished extends SSLFinished {

    TLSFinished(SSLHandshakeContext ctx) {
        super(ctx);
    }

    protected byte[] computeVerify(boolean clientLabel)
        throws SSLException, IOException {
        byte[] vdata_tmp = null;
        TLSPrf prf = null;
        try {
            prf = new TLSPrf(getSessionCtx());
        } catch (NoSuchAlgorithmException e) {
            getSessionCtx().getAlertProtocol().sendAlert(new SSLException(e.toString()));
        }
        // true selects index 6, "client finished"; false selects index 7, "server finished", in
        // TLSPrf.labels.
        int fromVal = (clientLabel) ? TLSPrf.CLIENT_FINISHED : TLSPrf.SERVER_FINISHED;
        ByteArrayOutputStream digests = new ByteArrayOutputStream();
        try {
            // The label is written into the seed here because the seed-taking compute overload is
            // called directly, bypassing the label switch in the index-taking one.
            digests.write(TLSPrf.labels[fromVal].getBytes());
            digests.write(hsCtx.getMD5Hist().digest());
            digests.write(hsCtx.getSHAHist().digest());
        } catch (IOException ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex.toString());
        }
        try {
            vdata_tmp =
                    prf.compute(getSessionCtx().getSession().getMasterSecret(),
                                digests.toByteArray(), 12);
        } catch (InvalidKeyException e) {
            getSessionCtx().getAlertProtocol().sendAlert(new SSLException(e.toString()));
            return null;
        }

        return vdata_tmp;
    }

}
