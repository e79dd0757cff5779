/*
 * Algorithm identifier with the type name "PrivateKeyAlgorithmIdentifier". Its name constructor
 * maps the RSA encryption OID to the ASN.1 NULL type, so that OID decodes with NULL parameters.
 */
package sopra.atljava.security.pkcs.pkcs8;

import sopra.atljava.asn1.ASNNull;
import sopra.atljava.asn1.Nothing;
import sopra.atljava.asn1.OIDs;
import sopra.atljava.security.pkcs.pkcs7.AlgorithmIdentifier;

/**
 * <pre>
 * PrivateKeyAlgorithmIdentifier ::= AlgorithmIdentifier
 * </pre>
 * Only rsaEncryption (with NULL parameters) is registered as a choice.
 */
public class PrivateKeyAlgorithmIdentifier extends AlgorithmIdentifier {

  public PrivateKeyAlgorithmIdentifier() {
    this((String) null);
  }

  public PrivateKeyAlgorithmIdentifier(String name) {
    super(name, "PrivateKeyAlgorithmIdentifier");
    // The choice is registered by class name; an ASNNull built with Nothing is created only to
    // read that name.
    addChoice(OIDs.RSA_ENCRYPTION, new ASNNull(new Nothing()).getClass().getName());
  }

  public PrivateKeyAlgorithmIdentifier(PrivateKeyAlgorithmIdentifier copyOf) throws CloneNotSupportedException {
    super(copyOf);
  }
}
