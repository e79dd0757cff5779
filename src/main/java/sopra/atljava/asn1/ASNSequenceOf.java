package sopra.atljava.asn1;

/**
 * The ASNSequenceOf class provides a capability to construct a Sequence-type tagged value.
 * 
 */
public class ASNSequenceOf extends ASNSequence {

   /**
    * Constructs an ASNSequenceOf object with a default name and type.
    */
   public ASNSequenceOf() {
   }

   /**
    * Constructs an ASNSequenceOf object with a default type.
    * 
    * @param name
    *           The name to give the new ASNSequenceOf.
    */
   public ASNSequenceOf(String name) {
      // The type name SEQUENCE and the universal tag 16 both come from ASNSequence.
      super(name);
   }

   /**
    * Constructs an ASNSequenceOf object.
    * 
    * @param name
    *           The name to give the new ASNSequenceOf.
    * @param typeName
    *           The type name to give the new ASNSequenceOf.
    */
   public ASNSequenceOf(String name, String typeName) {
      super(name, typeName);
   }

   /**
    * Constructs an ASNSequenceOf object.
    * 
    * @param name
    *           The name to give the new ASNSequenceOf.
    * @param typeName
    *           The type name to give the new ASNSequenceOf.
    * @param isOptional
    *           <code>true</code>, if the new ASNSequenceOf is an optional element of a
    *           sequence; <code>false</code> otherwise.
    */
   public ASNSequenceOf(String name, String typeName, boolean isOptional) {
      super(name, typeName, isOptional);
   }

   /**
    * Constructs an ASNSequenceOf object.
    * 
    * @param name
    *           The name to give the new ASNSequenceOf.
    * @param typeName
    *           The type name to give the new ASNSequenceOf.
    * @param tag
    *           The tag to use in encoding the new ASNSequenceOf.
    */
   public ASNSequenceOf(String name, String typeName, ASNTag tag) {
      super(name, typeName, tag);
   }

   /**
    * Constructs an ASNSequenceOf object.
    * 
    * @param name
    *           The name to give the new ASNSequenceOf.
    * @param typeName
    *           The type name to give the new ASNSequenceOf.
    * @param tag
    *           The tag to use in encoding the new ASNSequenceOf.
    * @param isOptional
    *           <code>true</code>, if the new ASNSequenceOf is an optional element of a
    *           sequence; <code>false</code> otherwise.
    */
   public ASNSequenceOf(String name, String typeName, ASNTag tag, boolean isOptional) {
      super(name, typeName, tag, isOptional);
   }

   /**
    * Copy constructor.
    * 
    * @param anEle
    *           the object to be cloned.
    * @exception CloneNotSupportedException
    *               if the clone is not supported.
    */
   public ASNSequenceOf(ASNSequenceOf anEle)
   throws CloneNotSupportedException {

      // Every component, including the template element, is cloned by the structure copy
      // constructor.
      super(anEle);
   }

   /**
    * Implements a special constructor that prevents subclasses from calling code that they shouldn't
    * call.
    * 
    * @param n
    *           This is not used.
    */
   public ASNSequenceOf(Nothing n) {
      super(n);
   }

   /**
    * Reset this ASNSequenceOf to its non-set state. The resetting process
    * causes leave one element in its list of internal objects: the definition
    * of the single objects in this list.
    */
   public void reset() {
      // The superclass reset runs first and resets every component, so the element kept below is
      // already reset.
      super.reset();

      // The first element serves as the template for the items, and every element after it is
      // dropped. For example, [t, a, b] becomes [t]. An empty list stays empty.
      if (getElements().size() > 0) {
         ASNObject ele = (ASNObject) getElements().get(0);
         // Clearing and re-adding act on the live list that getElements returns.
         getElements().clear();
         addElement(ele);
      }
   }

}
