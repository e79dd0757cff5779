package sopra.atljava.security.ssl.record;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import sopra.atljava.security.ssl.SSLContext;

/**
 * MAC of an SSLv3 record:
 * hash(MAC_write_secret + pad_2 + hash(MAC_write_secret + pad_1 + seq_num + type + length + content)),
 * pad_1 being 0x36 and pad_2 0x5C, repeated 48 times for MD5 and 40 times for SHA.
 */
public class SSLv3Mac extends SSLMac {

    private MessageDigest md;
    private byte[] secret;
    private byte[] pad1;
    private byte[] pad2;

    /**
     * Creates the MAC for the digest named macName ("MD5" or "SHA1").
     */
    public SSLv3Mac(SSLContext context, String macName) throws NoSuchAlgorithmException {

        md = MessageDigest.getInstance(macName);
        int padLength = macName.equals("MD5") ? 48 : 40;
        pad1 = new byte[padLength];
        pad2 = new byte[padLength];
        Arrays.fill(pad1, (byte) 0x36);
        Arrays.fill(pad2, (byte) 0x5C);
    }

    /**
     * Sets the MAC write secret and restarts the sequence number at 0.
     */
    public void init(byte[] secret) {

        this.secret = secret;
        seqNum = BigInteger.valueOf(0);
    }

    public byte[] generate(SSLRecord record) {

        md.update(secret);
        md.update(pad1);
        md.update(getSeqNumBytes());
        md.update(record.getContentType());
        md.update(record.getLengthBytes());
        md.update(record.getContent(), 0, record.getLength());
        byte[] inner = md.digest();

        md.update(secret);
        md.update(pad2);
        md.update(inner);

        seqNum = seqNum.add(ONE);
        return md.digest();
    }

    public String getName() {

        return md.getAlgorithm();
    }
}
