/*
 * Checked I/O exception for DER errors, with an optional message.
 */
package sopra.atljava.asn1;

import java.io.IOException;

public class DERException extends IOException {
  public DERException() {
    super();
  }

  public DERException(String string) {
    super(string);
  }
}
