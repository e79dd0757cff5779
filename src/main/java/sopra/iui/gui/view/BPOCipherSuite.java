/*
 * Wraps a cipher suite name as a parameter object, using it for ident and label.
 */
package sopra.iui.gui.view;

import sopra.atljava.config.BasicParmObject;

class BPOCipherSuite extends BasicParmObject{

  public BPOCipherSuite(String name)
  {
    super(name);
    setIdent(name);
    setLabel(name);
  }
}
