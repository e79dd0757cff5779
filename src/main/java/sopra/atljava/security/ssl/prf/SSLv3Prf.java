/*
 * Implements SSLv3 key derivation. compute picks the seed order and hash recipe from a label
 * constant, and expand chains SHA-1 and MD5 into 16-byte blocks until enough bytes exist. The
 * client and server randoms come from setSeed in the parent class and must be set before compute.
 * The two MessageDigest fields are shared by both methods and reset at the start of each compute.
 */
package sopra.atljava.security.ssl.prf;

import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import sopra.atljava.security.ssl.SSLContext;

/**
 * Class implements methods to compute pseudo random functions for 
 * SSLv3 record
 */
public class SSLv3Prf extends SSLPrf {
    private MessageDigest md5, sha;
    private SSLContext context;

    public SSLv3Prf(SSLContext ctx) throws NoSuchAlgorithmException {
        context = ctx;
        md5 = MessageDigest.getInstance("MD5");
        sha = MessageDigest.getInstance("SHA1");
    }

    /**
     * compute pseudo random function as defined by the SSLv3 specification
     * @param secret secret
     * @param labelIdx index to label array
     * @param length bytes to generate
     */
    public byte[] compute(byte secret[], int labelIdx, int length) throws
        InvalidKeyException {
        md5.reset();
        sha.reset();
        byte[] buffer = null;

        // labelIdx must be one of the six constants; the key and IV cases give one MD5 block, so
        // for them length must not exceed 16. The IV cases use only the randoms, not the secret.
        switch (labelIdx) {
        case MASTER_SECRET: {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                data.write(clientRandom, 0, clientRandom.length);
                data.write(serverRandom, 0, serverRandom.length);

                buffer = expand(secret, data.toByteArray(), length);
            }
            break;

        case KEY_EXPANSION: {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                data.write(serverRandom, 0, serverRandom.length);
                data.write(clientRandom, 0, clientRandom.length);

                buffer = expand(secret, data.toByteArray(), length);
            }
            break;

        case CLIENT_WRITE_KEY: {
                md5.update(secret);
                md5.update(clientRandom);
                md5.update(serverRandom);

                buffer = md5.digest();
            }
            break;

        case SERVER_WRITE_KEY: {
                md5.update(secret);
                md5.update(serverRandom);
                md5.update(clientRandom);

                buffer = md5.digest();
            }
            break;

        case CLIENT_WRITE_IV: {
                md5.update(clientRandom);
                md5.update(serverRandom);

                buffer = md5.digest();
            }
            break;

        case SERVER_WRITE_IV: {
                md5.update(serverRandom);
                md5.update(clientRandom);

                buffer = md5.digest();
            }
            break;
        }

        // Output longer than asked for is cut to its first length bytes, e.g. 112 expanded bytes
        // cut to 104.
        if (buffer.length == length)
            return buffer;

        byte[] rv = new byte[length];
        System.arraycopy(buffer, 0, rv, 0, length);

        return rv;
    }

    private byte[] expand(byte[] secret, byte[] seed, int length) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer;
        int index = 1;
        // Each round adds 16 bytes, so length 48 takes three rounds and length 104 takes seven,
        // giving 112 bytes.
        while (bos.size() < length) {
            buffer = new byte[index];
            // Round n writes n copies of the character n places after '@', so the letters run from
            // A to Z only for the first 26 rounds.
            Arrays.fill(buffer, (byte) ('@' + index));  // one char A-Z
            sha.update(buffer); // A, BB, CCC, ...
            sha.update(secret);
            sha.update(seed);

            md5.update(secret);
            md5.update(sha.digest());

            buffer = md5.digest();

            bos.write(buffer, 0, buffer.length);
            index++;
        }

        return bos.toByteArray();
    }
}
