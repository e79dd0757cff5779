package sopra.atljava.asn1;

/**
 * The ASNPrintableString class provides a capability to construct a PrintableString-type tagged
 * value.
 * 
 */
public class ASNPrintableString extends ASNString {

   /**
    * Constructs an ASNPrintableSTring object with a default name and type name.
    */
   public ASNPrintableString() {
      // The cast picks the String constructor over the copy and Nothing constructors, each of
      // which would also take a bare null.
      this((String) null);
   }

   /**
    * Constructs an ASNPrintableString object with a default type name.
    * 
    * @param name
    *           The name to give the new ASNPrintableString.
    */
   public ASNPrintableString(String name) {
      this(name, "PrintableString");
   }

   /**
    * Constructs an ASNPrintableString object.
    * 
    * @param name
    *           The name to give the new ASNPrintableString.
    * @param typeName
    *           The type name to give the new ASNPrintableString.
    */
   public ASNPrintableString(String name, String typeName) {
      this(name, typeName, false, null);
   }

   /**
    * Constructs an ASNPrintableString object.
    * 
    * @param name
    *           The name to give the new ASNPrintableString.
    * @param typeName
    *           The type name to give the new ASNPrintableString.
    * @param tag
    *           The tag to use in encoding the new ASNPrintableString.
    */
   public ASNPrintableString(String name, String typeName, ASNTag tag) {
      this(name, typeName, tag, false, null);
   }

   /**
    * Constructs an ASNPrintableString object.
    * 
    * @param name
    *           The name to give the new ASNPrintableString.
    * @param typeName
    *           The type name to give the new ASNPrintableString.
    * @param tag
    *           The tag to use in encoding the new ASNPrintableString.
    * @param isOptional
    *           <code>true</code>, if the new ASNPrintableString is an optional element of a
    *           sequence; <code>false</code> otherwise.
    * @param defaultValue
    *           An object containing the default value for this object, if it has one.
    */
   public ASNPrintableString(String name, String typeName, ASNTag tag, boolean isOptional,
         Object defaultValue) {
      this(name, typeName, isOptional, defaultValue);
      // Added after the delegated constructor, the given tag goes to the head of the list as the
      // outermost tag. For example, T gives [T, (0, -1, 19)]. A null tag is skipped.
      addExpectedTag(tag);
   }

   /**
    * Constructs an ASNPrintableString object.
    * 
    * @param name
    *           The name to give the new ASNPrintableString.
    * @param typeName
    *           The type name to give the new ASNPrintableString.
    * @param isOptional
    *           <code>true</code>, if the new ASNPrintableString is an optional element of a
    *           sequence; <code>false</code> otherwise.
    */
   public ASNPrintableString(String name, String typeName, boolean isOptional) {
      this(name, typeName, isOptional, null);
   }

   /**
    * Constructs an ASNPrintableString object.
    * 
    * @param name
    *           The name to give the new ASNPrintableString.
    * @param typeName
    *           The type name to give the new ASNPrintableString.
    * @param isOptional
    *           <code>true</code>, if the new ASNPrintableString is an optional element of a
    *           sequence; <code>false</code> otherwise.
    * @param defaultValue
    *           An object containing the default value for this object, if it has one.
    */
   public ASNPrintableString(String name, String typeName, boolean isOptional, Object defaultValue) {
      super(name, typeName, isOptional, defaultValue);

      // There is only one expected tag for objects of this class:
      // universal class, form left open, tag number 19
      resetTags();
      // Clearing first drops any tags the superclass constructors added, leaving this as the only
      // universal tag. The form is -1, so the first successful setNextTag takes it from the tag
      // that was read.
      addExpectedTag(new ASNTag(ASNTag.UNIVERSAL,
    		  ASNTag.UNDEFINED,
    		  ASNTag.PRINTABLE_STRING));
   }

   /**
    * Copy constructor.
    * 
    * @exception CloneNotSupportedException
    *               if the clone is not supported.
    */
   public ASNPrintableString(ASNPrintableString anEle)
   throws CloneNotSupportedException {

      // The name, flags, set state and tags come from anEle via the superclass chain. The
      // universal tag is not added again.
      super(anEle);
   }

   /**
    * Implements a special constructor that prevents subclasses from calling code that they shouldn't
    * call.
    * 
    * @param n
    *           This is not used.
    */
   public ASNPrintableString(Nothing n) {
      // No expected tag is added by this constructor itself.
      super(n);
   }

}
