package sopra.atljava.asn1;

/**
 * The ASNSetOf class provides a capability to construct a Set of-typed tagged value.
 * 
 */
public class ASNSetOf extends ASNStructureObject {

   /**
    * Constructs an ASNSetOf object with a default name and type name.
    */
   public ASNSetOf() {
      // The cast selects the String constructor over the copy and Nothing constructors.
      this((String) null);
   }

   /**
    * Constructs an ASNSetOf object with a default type name.
    * 
    * @param name
    *           The name to give the new ASNSetOf.
    */
   public ASNSetOf(String name) {
      this(name, "SET OF", false);
   }

   /**
    * Constructs an ASNSetOf object.
    * 
    * @param name
    *           The name to give the new ASNSetOf.
    * @param typeName
    *           The type name to give the new ASNSetOf.
    */
   public ASNSetOf(String name, String typeName) {
      this(name, typeName, false);
   }

   /**
    * Constructs an ASNSetOf object.
    * 
    * @param name
    *           The name to give the new ASNSetOf.
    * @param typeName
    *           The type name to give the new ASNSetOf.
    * @param isOptional
    *           <code>true</code>, if the new ASNSetOf is an optional element of a sequence;
    *           <code>false</code> otherwise.
    */
   public ASNSetOf(String name, String typeName, boolean isOptional) {
      super(name, typeName, isOptional);

      // universal class, constructed form, tag number 17
      resetTags();
      // Clearing first drops any tags the superclass constructors added. Form 32 is fixed, so
      // setNextTag never changes it.
      addExpectedTag(new ASNTag(ASNTag.UNIVERSAL,
    		  ASNTag.CONSTRUCTED,
    		  ASNTag.SET));
   }

   /**
    * Constructs an ASNSetOf object.
    * 
    * @param name
    *           The name to give the new ASNSetOf.
    * @param typeName
    *           The type name to give the new ASNSetOf.
    * @param tag
    *           The tag to use in encoding the new ASNSetOf.
    */
   public ASNSetOf(String name, String typeName, ASNTag tag) {
      this(name, typeName, tag, false);
   }

   /**
    * Constructs an ASNSetOf object.
    * 
    * @param name
    *           The name to give the new ASNSetOf.
    * @param typeName
    *           The type name to give the new ASNSetOf.
    * @param tag
    *           The tag to use in encoding the new ASNSetOf.
    * @param isOptional
    *           <code>true</code>, if the new ASNSetOf is an optional element of a sequence;
    *           <code>false</code> otherwise.
    */
   public ASNSetOf(String name, String typeName, ASNTag tag, boolean isOptional) {
      this(name, typeName, isOptional);
      // Added last, the given tag goes to the head of the list, outside the universal tag. For
      // example, T gives [T, (0, 32, 17)]. A null tag is skipped.
      addExpectedTag(tag);
   }

   /**
    * Copy constructor.
    * 
    * @param anEle
    *           the object to be cloned.
    * @exception CloneNotSupportedException
    *               if the clone is not supported.
    */
   public ASNSetOf(ASNSetOf anEle)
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
   public ASNSetOf(Nothing n) {
      super(n);
   }

   /**
    * Reset this ASNSetOf to its non-set state. The resetting process
    * causes leave one element in its list of internal objects: the definition
    * of the single objects in this list.
    */
   public void reset() {
      // The superclass reset has already reset every component, including the element kept as the
      // template.
      super.reset();

      // Only the first element survives; for example, [t, a, b] becomes [t]. An empty list stays
      // empty.
      if (getElements().size() > 0) {
         ASNObject ele = (ASNObject) getElements().get(0);
         getElements().clear();
         addElement(ele);
      }
   }
}
