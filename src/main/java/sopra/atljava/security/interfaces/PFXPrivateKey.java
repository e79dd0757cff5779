/*
 * Private key type that also exposes its PKCS #12 local key identifier.
 */
package sopra.atljava.security.interfaces;

import java.security.PrivateKey;

public interface PFXPrivateKey
extends PrivateKey, PFXKeyWithLocalKeyId
{}
