/*
 * Defines UniversalString on top of ASNOctetString rather than ASNString, expecting universal tag
 * 28 in any form; the name-based constructors all end in the four-argument one.
 */
package sopra.atljava.asn1;

public class ASNUniversalString extends ASNOctetString {

  public ASNUniversalString() {
    this((String) null);
  }

  public ASNUniversalString(String name) {
    this(name, "UniversalString");
  }

  public ASNUniversalString(String name, String typeName) {
    this(name, typeName, false, null);
  }

  public ASNUniversalString(String name, String typeName, ASNTag tag) {
    this(name, typeName, tag, false, null);
  }

  public ASNUniversalString(String name, String typeName, ASNTag tag, boolean isOptional, Object defaultObject) {
    this(name, typeName, isOptional, defaultObject);
    // Adds the caller's tag only after tag 28, so tag 28 stays registered.
    addExpectedTag(tag);
  }

  public ASNUniversalString(String name, String typeName, boolean isOptional) {
    this(name, typeName, isOptional, null);
  }

  public ASNUniversalString(String name, String typeName, boolean isOptional, Object defaultObject) {
    super(name, typeName, isOptional, defaultObject);

    // Whatever tags the ASNOctetString constructor set go through resetTags before tag 28 is
    // added.
    resetTags();
    addExpectedTag(new ASNTag(ASNTag.UNIVERSAL, ASNTag.UNDEFINED, ASNTag.UNIVERSAL_STRING));
  }

  public ASNUniversalString(ASNUniversalString myASNUniversalString) throws CloneNotSupportedException {
    super(myASNUniversalString);
  }

  public ASNUniversalString(Nothing nothing) {
    super(nothing);
  }
}
