/*
 * Implements the TLS PRF. The label-based compute builds a seed from a label string and the two
 * randoms. The seed-based compute splits the secret in halves, expands each half with P_hash under
 * HMAC-MD5 and HMAC-SHA1, and XORs the two streams. The two Mac fields are re-keyed on every
 * P_hash call, and the randoms come from setSeed in the parent class.
 */
package sopra.atljava.security.ssl.prf;

import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;

import sopra.atljava.security.ssl.SSLContext;
import sopra.atljava.security.ssl.SSLHmacKeyFactory;

/**
 * TLS pseudo random function as defined by the TLS RFC
 */
public class TLSPrf extends SSLPrf {
    private Mac md5, sha;
    private SSLContext context;

    public static final byte CLIENT_FINISHED = 6;
    public static final byte SERVER_FINISHED = 7;

    /**
     * Indexed by the label constants 0 to 7; both IV constants map to the same string because the
     * two IVs come from one computation.
     */
    public static String labels[] =
        {
            "master secret", "key expansion", "client write key",
            "server write key", "IV block", "IV block", "client finished",
            "server finished" };

    private void setKey(Mac mac, String alg, byte secret[]) throws
        InvalidKeyException { 
        try {
            mac.init(SSLHmacKeyFactory.getSecretKey(secret, alg));
        } catch (Exception ex) {
            throw new InvalidKeyException(ex.toString());
        }
    }

    public TLSPrf(SSLContext ctx) throws NoSuchAlgorithmException {
        context = ctx;
        md5 = Mac.getInstance("HmacMD5");
        sha = Mac.getInstance("HmacSHA1");
    }

    public byte[] compute(byte[] secret, int label, int length) throws
        InvalidKeyException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        switch (label) {
        case CLIENT_WRITE_IV: //fall through

        // Both IV halves come from one seed: with length 8, 16 bytes are produced, the client IV
        // being bytes 0 to 7 and the server IV bytes 8 to 15.
        case SERVER_WRITE_IV:
            // client and server IV are generated together and split below
            length *= 2;
            // fall through

        case MASTER_SECRET: // fall through

        case CLIENT_WRITE_KEY: // fall through

        case SERVER_WRITE_KEY:
            bos.write(labels[label].getBytes(), 0, labels[label].getBytes().length);
            bos.write(clientRandom, 0, clientRandom.length);
            bos.write(serverRandom, 0, serverRandom.length);
            break;

        case KEY_EXPANSION:
            bos.write(labels[label].getBytes(), 0, labels[label].getBytes().length);
            bos.write(serverRandom, 0, serverRandom.length);
            bos.write(clientRandom, 0, clientRandom.length);
            break;

        // Any other label, including the finished labels, leaves the seed empty; TLSFinished
        // therefore builds its own seed and calls the other overload.
        default:
            break;
        }

        byte[] byte_buffer = compute(secret, bos.toByteArray(), length);
        if (label == CLIENT_WRITE_IV) {
            int len = length / 2;
            byte[] clientIV = new byte[len];
            System.arraycopy(byte_buffer, 0, clientIV, 0, len);
            return clientIV;
        }
        if (label == SERVER_WRITE_IV) {
            int len = length / 2;
            byte[] serverIV = new byte[len];
            System.arraycopy(byte_buffer, len, serverIV, 0, len);
            return serverIV;
        }
        return byte_buffer;
    }

    public byte[] compute(byte[] secret, byte[] seed, int length) throws
        InvalidKeyException {
        int len = 0;
        if (secret.length > 0) {
            // Halves overlap by one byte for odd lengths: a 48-byte secret gives bytes 0-23 and
            // 24-47, a 5-byte one gives bytes 0-2 and 2-4, and an empty secret gives two empty
            // keys.
            len = (secret.length + 1) / 2;
        }

        byte[] s1 = new byte[len];
        byte[] s2 = new byte[len];

        System.arraycopy(secret, 0, s1, 0, len);
        System.arraycopy(secret, secret.length - len, s2, 0, len);

        byte[] p_md5, p_sha;
        p_md5 = P_hash(md5, "MD5", s1, seed, length);
        p_sha = P_hash(sha, "SHA1", s2, seed, length);

        byte[] prf = new byte[length];
        // P_hash returns whole HMAC blocks, so both streams may exceed length (for 104 bytes, 112
        // from MD5 and 120 from SHA-1); only the first length bytes are XORed.
        for (int i = 0; i < length; i++) {
            prf[i] = (byte) (p_md5[i] ^ p_sha[i]);
        }
        //   PRF(secret, label, seed) =
        //        P_MD5(S1, label + seed) XOR P_SHA-1(S2, label + seed);
        return prf;
    }

    private byte[] P_hash(Mac mac, String alg, byte[] secret, byte[] seed,
                          int length) throws InvalidKeyException {
        setKey(mac, alg, secret);
        //P_hash(secret, seed) = HMAC_hash(secret, A(1) + seed) + 
        //HMAC_hash(secret, A(2) + seed) + 
        //HMAC_hash(secret, A(3) + seed) + ...
        //A(i) = HMAC_hash(secret, A(i-1))
        byte[] A = seed;
        ByteArrayOutputStream ptext = new ByteArrayOutputStream();
        // generate at least length bytes
        while (ptext.size() < length) {
            // A starts as the seed; doFinal returns A(i) and resets the Mac with its key kept, so
            // the next update begins a fresh HMAC of A(i) plus seed.
            A = mac.doFinal(A); // A(i)
            mac.update(A);
            mac.update(seed);
            byte[] output = mac.doFinal();
            ptext.write(output, 0, output.length);
        }
        return ptext.toByteArray();
    }

}
