package sopra.atljava.security.ssl.record;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;

import sopra.atljava.security.ssl.SSLContext;
import sopra.atljava.security.ssl.SSLHmacKeyFactory;

/**
 * MAC of a TLS 1.0 record:
 * HMAC_hash(MAC_write_secret, seq_num + type + version + length + content).
 */
public class TLSMac extends SSLMac {

    private Mac mac;

    /**
     * Creates the HMAC for the digest named macName ("MD5" or "SHA1").
     */
    public TLSMac(SSLContext context, String macName) throws NoSuchAlgorithmException {

        mac = Mac.getInstance("Hmac" + macName);
    }

    /**
     * Sets the MAC write secret and restarts the sequence number at 0.
     */
    public void init(byte[] secret) throws InvalidKeyException {

        mac.init(SSLHmacKeyFactory.getSecretKey(secret, mac.getAlgorithm()));
        seqNum = BigInteger.valueOf(0);
    }

    public byte[] generate(SSLRecord record) {

        mac.update(getSeqNumBytes());
        mac.update(record.getContentType());
        mac.update(record.getProtVersBytes());
        mac.update(record.getLengthBytes());
        mac.update(record.getContent(), 0, record.getLength());

        seqNum = seqNum.add(ONE);
        return mac.doFinal();
    }

    public String getName() {

        return mac.getAlgorithm();
    }
}
