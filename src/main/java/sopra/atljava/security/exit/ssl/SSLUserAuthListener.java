/*
 * Defines the callbacks through which an SSL exit obtains the user's certificate path, learns
 * which root DNs and certificate types the peer accepts, and runs a cipher on the user's behalf in
 * init, update, final order.
 */
package sopra.atljava.security.exit.ssl;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public interface SSLUserAuthListener extends SSLListener {

    public static final int ENCRYPT_MODE                = 1;
    public static final int DECRYPT_MODE                = 2;

    /**
     * Each inner array holds one encoded item of the path; a listener with no path to offer throws
     * SSLNoSuchCertPathException.
     */
    public byte[][] getCertPath()
    throws SSLNoSuchCertPathException, SSLException;

    public void setAuthorizedRootDns(byte[][] authRootDns)
    throws SSLException;

    public void setAuthorizedCertTypes(byte[] types)
    throws SSLException;


    /**
     * Starts a cipher run that ciphUpdate continues and a ciphDoFinal call ends.
     */
    public void ciphInit(int mode) 
    throws InvalidKeyException, NoSuchAlgorithmException, SSLException;

    public void ciphInitEncrypt() 
    throws InvalidKeyException, NoSuchAlgorithmException, SSLException;

    public void ciphInitDecrypt() 
    throws InvalidKeyException, NoSuchAlgorithmException, SSLException;

    public void ciphUpdate(byte[] input) throws SSLException;

    public byte[] ciphDoFinal() 
    throws IllegalBlockSizeException, BadPaddingException, SSLException;

    public byte[] ciphDoFinal(byte[] input) 
    throws IllegalBlockSizeException, BadPaddingException, SSLException;

}
