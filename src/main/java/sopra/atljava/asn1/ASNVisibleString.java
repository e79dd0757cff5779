/*
 * Defines VisibleString as an ASNString expecting universal tag 26 in any form; the default type
 * name is VisibleString, and the tagged variants add a caller tag.
 */
package sopra.atljava.asn1;

public class ASNVisibleString extends ASNString {
  public ASNVisibleString() {
    this((String) null);
  }

  public ASNVisibleString(String name) {
    this(name, "VisibleString");
  }

  public ASNVisibleString(String name, String typeName) {
    this(name, typeName, false, null);
  }

  public ASNVisibleString(String name, String typeName, ASNTag tag) {
    this(name, typeName, tag, false, null);
  }

  public ASNVisibleString(String name, String typeName, ASNTag tag, boolean isOptional, Object defaultObject) {
    this(name, typeName, isOptional, defaultObject);
    // Follows the universal tag setup, so the supplied tag is registered second.
    addExpectedTag(tag);
  }

  public ASNVisibleString(String name, String typeName, boolean isOptional) {
    this(name, typeName, isOptional, null);
  }

  public ASNVisibleString(String name, String typeName, boolean isOptional, Object defaultObject) {
    super(name, typeName, isOptional, defaultObject);

    // Order matters here: resetTags runs before tag 26 is added, so tag 26 is not subject to it.
    resetTags();
    addExpectedTag(new ASNTag(ASNTag.UNIVERSAL, ASNTag.UNDEFINED, ASNTag.VISIBLE_STRING));
  }

  public ASNVisibleString(ASNVisibleString myASNVisibleString) throws CloneNotSupportedException {
    super(myASNVisibleString);
  }
}
