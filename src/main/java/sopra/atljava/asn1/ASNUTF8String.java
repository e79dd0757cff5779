/*
 * Defines UTF8String as an ASNString expecting universal tag 12 in any form; the Nothing
 * constructor skips this tag setup and defers to the superclass.
 */
package sopra.atljava.asn1;

public class ASNUTF8String extends ASNString {
  public ASNUTF8String() {
    this((String) null);
  }

  public ASNUTF8String(String name) {
    this(name, "UTF8String");
  }

  public ASNUTF8String(String name, String typeName) {
    this(name, typeName, false, null);
  }

  public ASNUTF8String(String name, String typeName, ASNTag tag) {
    this(name, typeName, tag, false, null);
  }

  public ASNUTF8String(String name, String typeName, ASNTag tag, boolean isOptional, Object defaultObject) {
    this(name, typeName, isOptional, defaultObject);
    // Comes after tag 12 has been set up, with no reset afterwards, so both tags get registered.
    addExpectedTag(tag);
  }

  public ASNUTF8String(String name, String typeName, boolean isOptional) {
    this(name, typeName, isOptional, null);
  }

  public ASNUTF8String(String name, String typeName, boolean isOptional, Object defaultObject) {
    super(name, typeName, isOptional, defaultObject);

    resetTags();
    // The UNDEFINED form lets primitive and constructed encodings of tag 12 both match.
    addExpectedTag(new ASNTag(ASNTag.UNIVERSAL, ASNTag.UNDEFINED, ASNTag.UTF8_STRING));
  }

  public ASNUTF8String(ASNUTF8String myASNUTF8String) throws CloneNotSupportedException {
    super(myASNUTF8String);
  }

  public ASNUTF8String(Nothing nothing) {
    super(nothing);
  }
}
