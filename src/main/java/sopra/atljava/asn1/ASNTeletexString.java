/*
 * Defines TeletexString as an ASNString expecting universal tag 20 in either form; every
 * name-based constructor funnels into the four-argument one, which sets that tag.
 */
package sopra.atljava.asn1;

public class ASNTeletexString extends ASNString {
  public ASNTeletexString() {
    this((String) null);
  }

  public ASNTeletexString(String name) {
    this(name, "TeletexString");
  }

  public ASNTeletexString(String name, String typeName) {
    this(name, typeName, false, null);
  }

  public ASNTeletexString(String name, String typeName, ASNTag tag) {
    this(name, typeName, tag, false, null);
  }

  public ASNTeletexString(String name, String typeName, ASNTag tag, boolean isOptional, Object defaultObject) {
    this(name, typeName, isOptional, defaultObject);
    // Registered after universal tag 20, with no resetTags call in between, so the caller's tag is
    // added alongside that tag.
    addExpectedTag(tag);
  }

  public ASNTeletexString(String name, String typeName, boolean isOptional) {
    this(name, typeName, isOptional, null);
  }

  public ASNTeletexString(String name, String typeName, boolean isOptional, Object defaultObject) {
    super(name, typeName, isOptional, defaultObject);

    resetTags();
    // An UNDEFINED form makes this tag equal, under ASNTag.equals, to primitive and constructed
    // tag 20 alike.
    addExpectedTag(new ASNTag(ASNTag.UNIVERSAL, ASNTag.UNDEFINED, ASNTag.TELETEX_STRING));
  }

  public ASNTeletexString(ASNTeletexString myASNTeletexString) throws CloneNotSupportedException {
    super(myASNTeletexString);
  }

  public ASNTeletexString(Nothing nothing) {
    super(nothing);
  }
}
