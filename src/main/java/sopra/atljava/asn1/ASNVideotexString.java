/*
 * Defines VideotexString as an ASNString expecting universal tag 21 with an undefined form; the
 * one- and two-argument constructors fill in the type name and a non-optional, default-free setup.
 */
package sopra.atljava.asn1;

public class ASNVideotexString extends ASNString {
  public ASNVideotexString() {
    this((String) null);
  }

  public ASNVideotexString(String name) {
    this(name, "VideotexString");
  }

  public ASNVideotexString(String name, String typeName) {
    this(name, typeName, false, null);
  }

  public ASNVideotexString(String name, String typeName, ASNTag tag) {
    this(name, typeName, tag, false, null);
  }

  public ASNVideotexString(String name, String typeName, ASNTag tag, boolean isOptional, Object defaultObject) {
    this(name, typeName, isOptional, defaultObject);
    // Called after universal tag 21 has been added, so the caller's tag comes second.
    addExpectedTag(tag);
  }

  public ASNVideotexString(String name, String typeName, boolean isOptional) {
    this(name, typeName, isOptional, null);
  }

  public ASNVideotexString(String name, String typeName, boolean isOptional, Object defaultObject) {
    super(name, typeName, isOptional, defaultObject);

    resetTags();
    // The UNDEFINED form matches either encoding form under ASNTag.equals.
    addExpectedTag(new ASNTag(ASNTag.UNIVERSAL, ASNTag.UNDEFINED, ASNTag.VIDEOTEX_STRING));
  }

  public ASNVideotexString(ASNVideotexString myASNVideotexString) throws CloneNotSupportedException {
    super(myASNVideotexString);
  }
}
