/*
 * Defines UTCTime as an ASNString whose expected tag is universal tag 23 with no fixed form; the
 * convenience constructors all reach the four-argument one.
 */
package sopra.atljava.asn1;

public class ASNUTCTime extends ASNString {
  public ASNUTCTime() {
    this((String) null);
  }

  public ASNUTCTime(String name) {
    this(name, "UTCTime");
  }

  public ASNUTCTime(String name, String typeName) {
    this(name, typeName, false, null);
  }

  public ASNUTCTime(String name, String typeName, ASNTag tag) {
    this(name, typeName, tag, false, null);
  }

  public ASNUTCTime(String name, String typeName, ASNTag tag, boolean isOptional, Object defaultObject) {
    this(name, typeName, isOptional, defaultObject);
    // Runs after tag 23 is registered, so the supplied tag is added to it.
    addExpectedTag(tag);
  }

  public ASNUTCTime(String name, String typeName, boolean isOptional) {
    this(name, typeName, isOptional, null);
  }

  public ASNUTCTime(String name, String typeName, boolean isOptional, Object defaultObject) {
    super(name, typeName, isOptional, defaultObject);

    // Runs after the superclass constructor and before tag 23 is added.
    resetTags();
    addExpectedTag(new ASNTag(ASNTag.UNIVERSAL, ASNTag.UNDEFINED, ASNTag.UTC_TIME));
  }

  public ASNUTCTime(ASNUTCTime myASNUTCTime) throws CloneNotSupportedException {
    super(myASNUTCTime);
  }
}
