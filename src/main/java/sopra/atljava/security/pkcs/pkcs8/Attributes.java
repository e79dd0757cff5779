/*
 * Declares an ASN.1 SET OF whose element template is one attribute named "attribute". The
 * constructor chain fills in the name, the type name "Attributes" and the non-optional flag.
 */
package sopra.atljava.security.pkcs.pkcs8;

import sopra.atljava.asn1.ASNAttribute;
import sopra.atljava.asn1.ASNSetOf;

public class Attributes extends ASNSetOf {

  public Attributes() {
    this((String) null);
  }

  public Attributes(String name) {
    this(name, "Attributes", false);
  }

  public Attributes(String name, String typename, boolean isOptional) {
    super(name, typename, isOptional);
    // Each SET OF member is decoded against this single attribute template.
    addElement(new ASNAttribute("attribute", "Attribute"));
  }

  public Attributes(Attributes copyOf) throws CloneNotSupportedException {
    super(copyOf);
  }
}
