/*
 * RSA CRT private key that also exposes its PKCS #12 local key identifier.
 */
package sopra.atljava.security.interfaces;

import java.security.interfaces.RSAPrivateCrtKey;

public interface PFXRSAPrivateCrtKey 
extends PFXPrivateKey, RSAPrivateCrtKey
{}
