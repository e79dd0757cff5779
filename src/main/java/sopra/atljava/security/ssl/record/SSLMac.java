package sopra.atljava.security.ssl.record;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import sopra.atljava.security.ssl.SSLContext;

abstract public class SSLMac { // SSLv3Mac and TLSMac
    
    protected BigInteger seqNum;
    protected static BigInteger ONE = BigInteger.valueOf(1);
    
    /**
     * Returns the MAC implementation for the protocol version (SSLv3 or TLS).
     */
    public static SSLMac getInstance(SSLContext context, String macName) throws NoSuchAlgorithmException {
     
    	switch (context.getProtocolVersion()) {
            case SSLContext.SSL_3: return new SSLv3Mac(context, macName);
            case SSLContext.TLS: return new TLSMac  (context, macName);
         	default: throw new RuntimeException("Invalid protocol version: " + context.getProtocolVersion());
        }
    }
    
    /**
     * Generates MAC for an SSL record.
     */
    abstract public byte[] generate(SSLRecord record);

    /**
     * Initializes the MAC with a secret.
     */
    abstract public void init(byte[] secret) throws InvalidKeyException;
    
    /**
     * Returns the algorithm name of the MAC.
     */
    abstract public String getName();
    
    /**
     * Returns the sequence number in an 8-byte big-endian byte array.
     */
    protected byte[] getSeqNumBytes() {
        
    	byte[] result = new byte[8];
        byte[] array  = seqNum.toByteArray();
        
        if ( array.length < 8 ) {
            System.arraycopy(array, 0, result, 8 - array.length, array.length);
        } else {
            System.arraycopy(array, array.length - 8, result, 0, 8);
        }
        
        return result;
    }
    
}
