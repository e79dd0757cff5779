/*
 * Passes SSL exit calls from an SSLContext on to two sets of listeners: a primary set and an
 * optional secondary set, which is consulted first. Session events go to the secondary and then to
 * the primary. For user and peer authentication, the first listener to supply a certificate path,
 * accept a peer path or take a public key is recorded in useSecondUserAuth or useSecondPeerAuth.
 * All later cipher, key-strength and certificate-array calls are routed to that same listener.
 * setPrimListeners must come before initParams and initListeners, which call the primary session
 * listener without a null check.
 */
package sopra.atljava.security.ssl.exit;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import sopra.atljava.security.exit.ssl.SSLAccessDeniedException;
import sopra.atljava.security.exit.ssl.SSLBadCertException;
import sopra.atljava.security.exit.ssl.SSLCertExpiredException;
import sopra.atljava.security.exit.ssl.SSLCertRevokedException;
import sopra.atljava.security.exit.ssl.SSLCertUnknownException;
import sopra.atljava.security.exit.ssl.SSLException;
import sopra.atljava.security.exit.ssl.SSLNoSuchCertPathException;
import sopra.atljava.security.exit.ssl.SSLParams;
import sopra.atljava.security.exit.ssl.SSLPeerAuthListener;
import sopra.atljava.security.exit.ssl.SSLSessionListener;
import sopra.atljava.security.exit.ssl.SSLUnknownCAException;
import sopra.atljava.security.exit.ssl.SSLUnsupportedCertException;
import sopra.atljava.security.exit.ssl.SSLUserAuthListener;
import sopra.atljava.security.ssl.SSLContext;

/**
 * The SSLExitListener implementing the SSL exits with the passed primary exit
 * and an optional second exit which is called first.
 */
public class SSLExitListener
{
    /**
     * This is the context that this object registers itself with; it supplies the session and the
     * log, and it receives the init params.
     */
    private SSLContext context;

    private SSLSessionListener primSessionListener;

    private SSLUserAuthListener primUserAuthListener;

    private SSLPeerAuthListener primPeerAuthListener;

    /**
     * Any secondary listener may be null. Session and setup methods test for null, while the
     * cipher methods rely on the flags below being false when the matching secondary is absent.
     */
    private SSLSessionListener secondSessionListener;

    private SSLUserAuthListener secondUserAuthListener;

    private SSLPeerAuthListener secondPeerAuthListener;

    // Register for each certificate and crypto method (user/peer auth)
    // which listener should be invoked.
    private boolean useSecondUserAuth = true;

    /**
     * initListeners must run before any routed call, since it is the one place that clears these
     * flags when a secondary auth listener is absent.
     */
    private boolean useSecondPeerAuth = true;

    /**
     * Registers itself on the context at once, so a null context fails here with
     * NullPointerException.
     */
    public SSLExitListener(SSLContext context)
    {
        this.context = context;
        context.setExitListener(this);
    }

    /**
     * The primary session and peer auth listeners must be non-null, because several methods call
     * them unchecked. The primary user auth listener may be null only as long as getUserCertPath
     * and the user auth cipher calls never fall through to it.
     */
    public void setPrimListeners(SSLSessionListener sessionListener,
            SSLUserAuthListener userAuthListener,
            SSLPeerAuthListener peerAuthListener)
    {
        primSessionListener = sessionListener;
        primUserAuthListener = userAuthListener;
        primPeerAuthListener = peerAuthListener;
    }

    public void setSecondListeners(SSLSessionListener sessionListener,
            SSLUserAuthListener userAuthListener,
            SSLPeerAuthListener peerAuthListener)
    {
        secondSessionListener = sessionListener;
        secondUserAuthListener = userAuthListener;
        secondPeerAuthListener = peerAuthListener;
    }

    /**
     * Initialize the listeners.
     */
    public void initParams() throws SSLException
    {
        // Init the primary listener first. Then take params from the 2nd one,
        // if available
        SSLParams params = primSessionListener.init(null);
        // The secondary receives the primary's params and may replace them by returning non-null;
        // a null return keeps the primary's params.
        if (secondSessionListener != null) {
            SSLParams secondParams = secondSessionListener.init(params);
            if (secondParams != null)
                params = secondParams;
        }
        context.setInitParams(params);
    }

    public void initListeners() throws SSLException
    {
        if (secondSessionListener != null)
            secondSessionListener.setSession(context.getSession());
        primSessionListener.setSession(context.getSession());

        // Each flag is recomputed from whether its secondary exists, which replaces any choice
        // left from earlier calls on this object.
        if (secondPeerAuthListener != null) {
            secondPeerAuthListener.setSession(context.getSession());
            useSecondPeerAuth = true;
        } else
            useSecondPeerAuth = false;
        primPeerAuthListener.setSession(context.getSession());

        if (secondUserAuthListener != null) {
            secondUserAuthListener.setSession(context.getSession());
            useSecondUserAuth = true;
        } else
            useSecondUserAuth = false;
        // The primary user auth listener is the only primary listener checked for null here.
        if (primUserAuthListener != null)
            primUserAuthListener.setSession(context.getSession());
    }

    /**
     * The secondary is told first, then the primary; if either throws SSLException, the remaining
     * call and the "HandshakeOk" log entry are skipped.
     */
    public void handshakeCompleted() throws SSLException
    {
        if (secondSessionListener != null)
            secondSessionListener.handshakeCompleted();
        primSessionListener.handshakeCompleted();
        context.getLog().addInfo("HandshakeOk");
    }

    /**
     * Both listeners share one status object that marks success with no reason. Only this normal
     * end writes "CloseOk"; sessionError writes no log entry.
     */
    public void sessionEnd()
    {
        SSLStatusImpl status = new SSLStatusImpl(true, null);
        if (secondSessionListener != null)
            secondSessionListener.sessionEnd(status);
        primSessionListener.sessionEnd(status);
        context.getLog().addInfo("CloseOk");
    }

    public void sessionError(IOException reason)
    {
        SSLStatusImpl status = new SSLStatusImpl(false, reason);
        if (secondSessionListener != null)
            secondSessionListener.sessionEnd(status);
        primSessionListener.sessionEnd(status);
    }

    /**
     * A non-null path from the secondary keeps user auth on the secondary. A null path, or no
     * secondary, sets the flag to false, so the primary supplies the path and handles the later
     * user auth cipher calls.
     */
    public byte[][] getUserCertPath()
            throws SSLNoSuchCertPathException, SSLException
    {
        if (secondUserAuthListener != null) {
            useSecondUserAuth = true;
            byte[][] certPath = secondUserAuthListener.getCertPath();
            if (certPath != null)
                return certPath;
        }
        useSecondUserAuth = false;
        return primUserAuthListener.getCertPath();
    }

    /**
     * Both listeners get the same array because getUserCertPath may later select either one.
     */
    public void setAuthorizedRootDns(byte[][] dns) throws SSLException
    {
        if (secondUserAuthListener != null)
            secondUserAuthListener.setAuthorizedRootDns(dns);
        if (primUserAuthListener != null)
            primUserAuthListener.setAuthorizedRootDns(dns);
    }

    public void setAuthorizedCertTypes(byte[] types) throws SSLException
    {
        if (secondUserAuthListener != null)
            secondUserAuthListener.setAuthorizedCertTypes(types);
        if (primUserAuthListener != null)
            primUserAuthListener.setAuthorizedCertTypes(types);
    }

    /**
     * The init, update and doFinal calls for one operation must all reach the same listener, so
     * the flag must not change between them.
     */
    public void userAuthCiphInit(int opmode)
            throws InvalidKeyException, NoSuchAlgorithmException, SSLException
    {
        if (useSecondUserAuth)
            secondUserAuthListener.ciphInit(opmode);
        else
            primUserAuthListener.ciphInit(opmode);
    }

    public void userAuthCiphInitEncrypt()
            throws InvalidKeyException, NoSuchAlgorithmException, SSLException
    {
        if (useSecondUserAuth)
            secondUserAuthListener.ciphInitEncrypt();
        else
            primUserAuthListener.ciphInitEncrypt();
    }

    public void userAuthCiphInitDecrypt()
            throws InvalidKeyException, NoSuchAlgorithmException, SSLException
    {
        if (useSecondUserAuth)
            secondUserAuthListener.ciphInitDecrypt();
        else
            primUserAuthListener.ciphInitDecrypt();
    }

    public void userAuthCiphUpdate(byte[] input) throws SSLException
    {
        if (useSecondUserAuth)
            secondUserAuthListener.ciphUpdate(input);
        else
            primUserAuthListener.ciphUpdate(input);
    }

    public byte[] userAuthCiphDoFinal()
            throws IllegalBlockSizeException, BadPaddingException, SSLException
    {
        if (useSecondUserAuth)
            return secondUserAuthListener.ciphDoFinal();
        else
            return primUserAuthListener.ciphDoFinal();
    }

    public byte[] userAuthCiphDoFinal(byte[] input)
            throws IllegalBlockSizeException, BadPaddingException, SSLException
    {
        if (useSecondUserAuth)
            return secondUserAuthListener.ciphDoFinal(input);
        else
            return primUserAuthListener.ciphDoFinal(input);

    }

    /**
     * If the secondary returns true, the check ends with peer auth bound to the secondary. If it
     * returns false or is absent, peer auth binds to the primary, which then verifies the same
     * path. An exception from the secondary propagates at once, without trying the primary.
     */
    public void verifyCertPath(byte[][] certPath)
            throws SSLUnsupportedCertException, SSLBadCertException,
            SSLCertRevokedException, SSLUnknownCAException,
            SSLCertExpiredException, SSLCertUnknownException,
            SSLAccessDeniedException, SSLException
    {
        if (secondPeerAuthListener != null) {
            useSecondPeerAuth = true;
            boolean ok = secondPeerAuthListener.verifyCertPath(certPath);
            if (ok)
                return;
        }
        useSecondPeerAuth = false;
        primPeerAuthListener.verifyCertPath(certPath);
    }

    /**
     * Returns the chain from the listener chosen by verifyCertPath or setPeerPublicKey.
     */
    public X509Certificate[] peerChainToCertArray() throws SSLException
    {
        if (useSecondPeerAuth)
            return secondPeerAuthListener.toCertArray();
        else
            return primPeerAuthListener.toCertArray();
    }

    public void peerAuthCiphInit(int opmode)
            throws InvalidKeyException, NoSuchAlgorithmException, SSLException
    {
        if (useSecondPeerAuth)
            secondPeerAuthListener.ciphInit(opmode);
        else
            primPeerAuthListener.ciphInit(opmode);
    }

    public void peerAuthCiphInitEncrypt()
            throws InvalidKeyException, NoSuchAlgorithmException, SSLException
    {
        if (useSecondPeerAuth)
            secondPeerAuthListener.ciphInitEncrypt();
        else
            primPeerAuthListener.ciphInitEncrypt();
    }

    public void peerAuthCiphInitDecrypt()
            throws InvalidKeyException, NoSuchAlgorithmException, SSLException
    {
        if (useSecondPeerAuth)
            secondPeerAuthListener.ciphInitDecrypt();
        else
            primPeerAuthListener.ciphInitDecrypt();
    }

    public void peerAuthCiphUpdate(byte[] input) throws SSLException
    {
        if (useSecondPeerAuth)
            secondPeerAuthListener.ciphUpdate(input);
        else
            primPeerAuthListener.ciphUpdate(input);
    }

    public byte[] peerAuthCiphDoFinal()
            throws IllegalBlockSizeException, BadPaddingException, SSLException
    {
        if (useSecondPeerAuth)
            return secondPeerAuthListener.ciphDoFinal();
        else
            return primPeerAuthListener.ciphDoFinal();
    }

    public byte[] peerAuthCiphDoFinal(byte[] input)
            throws IllegalBlockSizeException, BadPaddingException, SSLException
    {
        if (useSecondPeerAuth)
            return secondPeerAuthListener.ciphDoFinal(input);
        else
            return primPeerAuthListener.ciphDoFinal(input);
    }

    /** Return the peer authentication listener key length */
    public int getPeerPublicKeyStrength() throws SSLException
    {
        if (useSecondPeerAuth)
            return secondPeerAuthListener.getPublicKeyStrength();
        return primPeerAuthListener.getPublicKeyStrength();
    }

    /**
     * Set the peer auth listener public key.
     * 
     * @exception InvalidKeySpecException
     *                if the last listener couldn't take the key
     */
    public void setPeerPublicKey(KeySpec keyspec)
            throws InvalidKeySpecException, SSLException
    {
        // The secondary is tried only if it exists and is still selected, and the short-circuiting
        // || keeps setPublicKey off a null listener. Suppose the secondary verified the path (flag
        // true) but returns false here. The flag then turns false and the primary takes the key
        // and all later peer calls until verifyCertPath or initListeners sets the flag again.
        if ((secondPeerAuthListener == null) || !useSecondPeerAuth
                || !secondPeerAuthListener.setPublicKey(keyspec)) {
            useSecondPeerAuth = false;
            primPeerAuthListener.setPublicKey(keyspec);
        }
    }
}
