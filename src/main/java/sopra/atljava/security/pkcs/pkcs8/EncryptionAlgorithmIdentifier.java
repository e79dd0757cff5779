/*
 * Reuses the content-encryption algorithm identifier under the type name
 * "EncryptionAlgorithmIdentifier". It adds one setter that writes the OID and puts a salt and
 * iteration count into the parameters, treated as PbeParams.
 */
package sopra.atljava.security.pkcs.pkcs8;

import sopra.atljava.asn1.ASNException;
import sopra.atljava.security.pkcs.pkcs12.PbeParams;
import sopra.atljava.security.pkcs.pkcs7.ContentEncryptionAlgorithmIdentifier;

public class EncryptionAlgorithmIdentifier extends ContentEncryptionAlgorithmIdentifier {
  public EncryptionAlgorithmIdentifier() {
    this((String) null);
  }

  public EncryptionAlgorithmIdentifier(String name) {
    super(name, "EncryptionAlgorithmIdentifier");
  }

  public EncryptionAlgorithmIdentifier(EncryptionAlgorithmIdentifier copyOf) throws CloneNotSupportedException {
    super(copyOf);
  }

  /**
   * The parameter object from getType() must be a PbeParams; any other type makes the cast throw
   * ClassCastException.
   */
  public void setContent(String algOID, byte[] derSalt, int defCount) throws ASNException {
    getOID().setValue(algOID);
    ((PbeParams) getType()).setContent(derSalt, defCount);
  }
}
