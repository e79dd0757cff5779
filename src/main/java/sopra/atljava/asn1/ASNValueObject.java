/*
 * Base for ASN objects that carry a single value and an optional default value, both held as plain
 * Objects. The main constructor stores a copy of the default, copy construction passes the
 * source's value and default to the setters, and reset clears the value after the superclass
 * reset.
 */
package sopra.atljava.asn1;

import java.lang.reflect.Constructor;

public abstract class ASNValueObject extends ASNObject {
  private Object value        = null;
  private Object defaultValue = null;

  public ASNValueObject(String typeName) {
    this(typeName, false, null);
  }

  public ASNValueObject(String typeName, boolean isOptional, Object defaultValue) {
    this(null, typeName, isOptional, defaultValue);
  }

  /**
   * A null default returns early and leaves hasDefaultValue false. The copy needs a public
   * constructor taking exactly the default's own class: a String default works through
   * String(String), but Integer has no such constructor, so the error is printed and the default
   * stays null.
   */
  public ASNValueObject(String name, String typeName, boolean isOptional, Object defaultValue) {
    super(name, typeName, isOptional);

    if (defaultValue == null)
      return;

    // copy the default value through its copy constructor
    try {
      Class  clazz   = defaultValue.getClass();
      Constructor cons       = clazz.getConstructor(clazz);
      this.defaultValue = cons.newInstance(defaultValue);
    } catch (Exception e) {
      System.out.println("!!!! Error while cloning " + typeName + "(" + defaultValue.getClass().getName() + "): ");
      e.printStackTrace();
    }
  }

  public ASNValueObject(ASNValueObject myASNValueObject) throws CloneNotSupportedException {
    super(myASNValueObject);

    try {
      // Uses the overridable setters, so subclasses see the copied value; any failure turns into
      // CloneNotSupportedException.
      setValue(myASNValueObject.getValue());
      setDefaultValue(myASNValueObject.getDefaultValue());
    } catch (Exception e) {
      System.out.println("!!!! Error while cloning " + getTypeName() + ": ");
      e.printStackTrace();
      throw new CloneNotSupportedException(e.getMessage());
    }
  }

  public ASNValueObject(Nothing nothing) {
    super(nothing);
  }

  public boolean hasDefaultValue() {
    if(defaultValue == null)
      return false;

    return true;
  }

  public Object getDefaultValue() {
    return defaultValue;
  }

  public void setDefaultValue(Object object) throws ASNException {
    defaultValue = object;
  }

  public void setValueToDefault() throws ASNException {
    if (defaultValue != null) {
      setValue(defaultValue);
    }
  }

  public Object getValue() {
    return value;
  }

  public void setValue(Object object) throws ASNException {
    value = object;
  }

  public boolean isSet() {
    if(super.isSet())
      return true;

    if(value == null)
      return false;
    else
      return true;
  }

  public void reset() {
    super.reset();
    try {
      // The ASNException is wrapped as unchecked because reset declares no exceptions.
      setValue(null);
    } catch (ASNException e) {
      e.printStackTrace();
      throw new RuntimeException(e.getMessage());
    }
  }
}
