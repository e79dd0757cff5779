/*
 * Read-only view of a decoded PKCS #12 container: friendly name, version, certificates and the
 * private key.
 */
package sopra.atljava.security.pkcs;

import java.io.IOException;
import java.security.GeneralSecurityException;

import sopra.atljava.asn1.ASNException;
import sopra.atljava.security.interfaces.PFXPrivateKey;

public interface PFXInfo {

    public String             getFriendlyName();
    /**
     * The key is produced on request, so parsing and decryption errors surface here.
     */
    public PFXPrivateKey      getPrivateKey()
    throws ASNException, GeneralSecurityException, IOException;

    public PFXCertInfo[]      getCerts() throws ASNException;
    public int                getVersion();

}
