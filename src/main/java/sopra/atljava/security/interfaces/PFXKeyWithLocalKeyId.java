/*
 * Lets a PKCS #12 key expose its local key identifier bytes.
 */
package sopra.atljava.security.interfaces;

public interface PFXKeyWithLocalKeyId {
    public byte[] getLocalKeyId();
}
