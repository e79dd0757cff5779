package sopra.atljava.security.ssl.prf;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import sopra.atljava.security.ssl.SSLContext;

/**
 * abstract Class defines methods to compute pseudo random functions
 */
public abstract class SSLPrf {
    public static final byte MASTER_SECRET = 0;
    public static final byte KEY_EXPANSION = 1;

    public static final byte CLIENT_WRITE_KEY = 2;
    public static final byte SERVER_WRITE_KEY = 3;
    public static final byte CLIENT_WRITE_IV = 4;
    public static final byte SERVER_WRITE_IV = 5;

    protected byte[] serverRandom;
    protected byte[] clientRandom;


    public static SSLPrf getInstance(SSLContext ctx) throws NoSuchAlgorithmException {
        switch (ctx.getProtocolVersion()) {
        case SSLContext.SSL_3: return new SSLv3Prf(ctx); 
        case SSLContext.TLS: return new TLSPrf(ctx); 
        default: break;
        }
        return null;
    }

    public void setSeed(byte[] server, byte[] client) {
        serverRandom = server;
        clientRandom = client;
    }

    /**
     * compute pseudo random function
     * @param secret secret
     * @param labelIdx index to label array
     * @param length bytes to generate
     */
    public abstract byte[] compute(byte secret[], int labelIdx, int length)
        throws InvalidKeyException;

}
