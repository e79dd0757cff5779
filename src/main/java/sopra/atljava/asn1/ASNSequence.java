package sopra.atljava.asn1;

/**
 * The ASNSequence class provides a capability to construct a Sequence-typed tagged value.
 * 
 */
public class ASNSequence extends ASNStructureObject {

   /**
    * Constructs an ASNSequence object with a default name and a default type name.
    */
   public ASNSequence() {
      // The cast selects the String constructor over the copy and Nothing constructors.
      this((String) null);
   }

   /**
    * Constructs an ASNSequence object with the given name and a default type name.
    * 
    * @param name
    *           The name to give the new ASNSequence.
    */
   public ASNSequence(String name) {
      this(name, "SEQUENCE");
   }

   /**
    * Constructs an ASNSequence object with the given name and type name.
    * 
    * @param name
    *           The name to give the new ASNSequence.
    * @param typeName
    *           The type name to give the new ASNSequence.
    */
   public ASNSequence(String name, String typeName) {
      this(name, typeName, false);
   }

   /**
    * Constructs an ASNSequence object with the given name and type name.
    * 
    * @param name
    *           The name to give the new ASNSequence.
    * @param typeName
    *           The type name to give the new ASNSequence.
    * @param tag
    *           The tag to use in encoding the new ASNSequence.
    */
   public ASNSequence(String name, String typeName, ASNTag tag) {
      this(name, typeName, tag, false);
   }

   /**
    * Constructs an ASNSequence object with the given name and type name.
    * 
    * @param name
    *           The name to give the new ASNSequence.
    * @param typeName
    *           The type name to give the new ASNSequence.
    * @param tag
    *           The tag to use in encoding the new ASNSequence.
    * @param isOptional
    *           <code>true</code>, if the new ASNSequence is an optional element of a sequence;
    *           <code>false</code> otherwise.
    */
   public ASNSequence(String name, String typeName, ASNTag tag, boolean isOptional) {
      this(name, typeName, isOptional);
      // Added last, the given tag goes to the head of the list, outside the universal tag. For
      // example, T gives [T, (0, 32, 16)]. A null tag is skipped.
      addExpectedTag(tag);
   }

   /**
    * Constructs an ASNSequence object with the given name and type name.
    * 
    * @param name
    *           The name to give the new ASNSequence.
    * @param typeName
    *           The type name to give the new ASNSequence.
    * @param isOptional
    *           <code>true</code>, if the new ASNSequence-type object is an optional element of
    *           a sequence; <code>false</code> otherwise.
    */
   public ASNSequence(String name, String typeName, boolean isOptional) {
      super(name, typeName, isOptional);

      // There is only one expected tag for objects of this class:
      // universal class, constructed form, tag number 16
      resetTags();
      // Form 32 is fixed, not -1, so setNextTag never changes it. Clearing first makes this the
      // only universal tag.
      addExpectedTag(new ASNTag(ASNTag.UNIVERSAL,
    		  ASNTag.CONSTRUCTED,
    		  ASNTag.SEQUENCE));
   }

   /**
    * Copy constructor.
    * 
    * @exception CloneNotSupportedException
    *               if the clone is not supported.
    */
   public ASNSequence(ASNSequence anEle)
   throws CloneNotSupportedException {

      // The components are cloned one by one by the structure copy constructor.
      super(anEle);
   }

   /**
    * Implements a special constructor that prevents subclasses from calling code that they shouldn't
    * call.
    * 
    * @param n
    *           This is not used.
    */
   public ASNSequence(Nothing n) {
      // This constructor adds no expected tag of its own.
      super(n);
   }

}
