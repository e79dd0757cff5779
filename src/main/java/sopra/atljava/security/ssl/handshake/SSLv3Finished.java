package sopra.atljava.security.ssl.handshake;

import java.security.MessageDigest;
import java.util.Arrays;

/**
 * verify_data of SSLv3
 * md5_hash: MD5(master_secret + pad2 + MD5(handshake_messages + Sender + master_secret + pad1));
 * sha_hash: SHA(master_secret + pad2 + SHA(handshake_messages + Sender + master_secret + pad1));
 * Sender is "CLNT" for the client and "SRVR" for the server.
 */
class SSLv3Finished extends SSLFinished {

    private static final byte[] CLIENT_SENDER = { 0x43, 0x4C, 0x4E, 0x54 }; // "CLNT"
    private static final byte[] SERVER_SENDER = { 0x53, 0x52, 0x56, 0x52 }; // "SRVR"

    SSLv3Finished(SSLHandshakeContext ctx) {
        super(ctx);
    }

    /**
     * @param sender true for the client's own Finished, false for the server's
     */
    protected byte[] computeVerify(boolean sender) {
        byte[] senderBytes = (sender) ? CLIENT_SENDER : SERVER_SENDER;
        byte[] masterSecret = getSessionCtx().getSession().getMasterSecret();

        byte[] md5Hash = hash(hsCtx.getMD5Hist(), senderBytes, masterSecret, 48);
        byte[] shaHash = hash(hsCtx.getSHAHist(), senderBytes, masterSecret, 40);

        byte[] verify = new byte[md5Hash.length + shaHash.length];
        System.arraycopy(md5Hash, 0, verify, 0, md5Hash.length);
        System.arraycopy(shaHash, 0, verify, md5Hash.length, shaHash.length);
        return verify;
    }

    /**
     * Completes a copy of a handshake digest; padLength is 48 for MD5 and 40 for SHA.
     */
    private static byte[] hash(MessageDigest hist, byte[] sender, byte[] masterSecret, int padLength) {
        byte[] pad = new byte[padLength];

        hist.update(sender);
        hist.update(masterSecret);
        Arrays.fill(pad, (byte) 0x36); // pad_1
        hist.update(pad);
        byte[] inner = hist.digest();

        hist.update(masterSecret);
        Arrays.fill(pad, (byte) 0x5C); // pad_2
        hist.update(pad);
        hist.update(inner);
        return hist.digest();
    }
}
