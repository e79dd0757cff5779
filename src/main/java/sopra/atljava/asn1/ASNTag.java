/*
 * Models a BER tag as a class, a form and a number, plus an explicit flag, using byte values that
 * match the class and form bits of a BER identifier octet. The value UNDEFINED (-1) can stand in
 * any of the three parts: toString leaves an undefined class or form out of the text, and equals
 * treats UNDEFINED as a wildcard. The static toString methods render a tag without needing an
 * instance, and clone builds a new tag through the copy constructor.
 */
package sopra.atljava.asn1;

/**
 * A tag of an ASN1 object. The tag consists of a
 * <ul>
 * <li><code>class</code> wich is one of
 *   <ul>
 *   <li><code>UNIVERSAL</code></li>
 *   <li><code>APPLICATION</code></li>
 *   <li><code>CONTEXTUAL</code></li>
 *   <li><code>PRIVATE</code></li>
 *   <li><code>UNDEFINED</code></li>
 *   </ul>
 * <li><code>form</code> wich indicates if the ASN1-object is a
 * primitive one or a one which contains other ASN1-objects. It is one of
 *   <ul>
 *   <li><code>PRIMITIVE</code></li>
 *   <li><code>CONSTRUCTED</code></li>
 *   <li><code>UNDEFINED</code></li>
 *   </ul>
 * <li><code>value</code> wich is a number from 0 to <code>Long.MAX_VALUE</code>
 *   <ul>
 *   <li><code>UNIVERSAL</code> objects have fixed tageValues defined by the BER,
 *       i. e. <code>0</code> for the ASN1TYPE <code>RESERVED</code></li>
 *   <li>Tags for <code>APPLICATION</code>, <code>CONTEXTUAL</code>, and
 *       <code>PRIVATE</code> objects can have any valid value</li>
 *   </ul>
 * </ul>
 */
public class ASNTag {
  /**
   * Defaults give an explicit, context-specific, primitive tag numbered 0, and the no-argument
   * constructor keeps them.
   */
  private byte tagClass = CONTEXTUAL;
  private byte form     = PRIMITIVE;
  private long value    = 0;
  private boolean isExplicit = true;

  /**
   * Class codes are the two high bits of a BER identifier octet; 0x80 and 0xC0 need casts because
   * they exceed the byte range, so CONTEXTUAL is -128 and PRIVATE is -64 as signed bytes.
   */
  public static final byte UNIVERSAL    = 0x00;
  public static final byte APPLICATION  = 0x40;
  public static final byte CONTEXTUAL   = (byte) 0x80;
  public static final byte PRIVATE      = (byte) 0xC0;

  /**
   * The form code is bit 0x20 of the identifier octet: clear for primitive, set for constructed.
   */
  public static final byte PRIMITIVE   = 0x00;
  public static final byte CONSTRUCTED = 0x20;

  /**
   * Shared marker for an unset class, form or value; as a long value it is -1, so a tag number of
   * -1 also means undefined.
   */
  public static final byte UNDEFINED   = -1;

  /**
   * Universal tag numbers; each one indexes the matching entry of valueNames.
   */
  public static final int RESERVED   = 0;
  public static final int BOOLEAN    = 1;
  public static final int INTEGER    = 2;
  public static final int BIT_STRING = 3;
  public static final int OCTET_STRING = 4;
  public static final int NULL    = 5;
  public static final int OID     = 6;
  public static final int OBJECT_DESCRIPTOR = 7;
  public static final int INSTANCE_OF       = 8;       // EXTERNAL + instance of
  public static final int REAL              = 9;
  public static final int ENUMERATED        = 10;
  public static final int EMBEDDED_PDV      = 11;
  public static final int UTF8_STRING       = 12;
  public static final int RELATIVE_OID      = 13;

  public static final int SEQUENCE        = 16; // sequence + sequence of
  public static final int SET             = 17;

  public static final int NUMERIC_STRING    = 18;
  public static final int PRINTABLE_STRING  = 19;
  public static final int TELETEX_STRING    = 20; // == T61_STRING
  public static final int VIDEOTEX_STRING   = 21;
  public static final int IA5_STRING        = 22;
  public static final int UTC_TIME          = 23;
  public static final int GENERALIZED_TIME  = 24;
  public static final int GRAPHIC_STRING    = 25;
  public static final int VISIBLE_STRING    = 26; // == ISO646_STRING
  public static final int GENERAL_STRING    = 27;
  public static final int UNIVERSAL_STRING  = 28;
  public static final int CHARACTER_STRING  = 29;
  public static final int BMP_STRING        = 30;

  /**
   * Display names indexed by universal tag number; 14 and 15 have placeholder entries so that the
   * indexes stay aligned with the numbers.
   */
  private static final String[] valueNames = { "RESERVED",              // 0
                                               "BOOLEAN",               // 1
                                               "INTEGER",               // 2
                                               "BIT STRING",            // 3
                                               "OCTET STRING",          // 4
                                               "NULL",                  // 5
                                               "OBJECT IDENTIFIER",     // 6 (OID)
                                               "ObjectDexcriptor",      // 7
                                               "EXTERNAL, INSTANCE OF", // 8
                                               "REAL",                  // 9
                                               "ENUMERATED",            // 10
                                               "EMBEDDED PDV",          // 11
                                               "UTF8String",            // 12
                                               "RELATIVE-OID",          // 13
                                               "14: not affected",      // 14
                                               "15: not affected",      // 15
                                               "SEQUENCE (OF)",         // 16
                                               "SET (OF)",              // 17
                                               "NumericString",         // 18
                                               "PrintableString",       // 19
                                               "TeletexString, T61String",// 20
                                               "VideotexString",        // 21
                                               "IA5String",             // 22
                                               "UTCTime",               // 23
                                               "GeneralizedTime",       // 24
                                               "GraphicString",         // 25
                                               "VisibleString, ISO646String", // 26
                                               "GeneralString",         // 27
                                               "UniversalString",       // 28
                                               "CHARACTER STRING",      // 29
                                               "BMPString"              // 30
                                             };

  /**
   * Constructor for creating a contextual tag with primitive form
   * and a value of 0.
   */
  public ASNTag() {
    super();
  }

  public ASNTag(byte theTagClass, byte theForm, long theTagValue) {
    this(theTagClass, theForm, theTagValue, true);
  }

  /**
   * All other constructors end here; values pass through the setters unchecked, so any byte is
   * accepted as class or form.
   */
  public ASNTag(byte theTagClass, byte theForm, long theTagValue, boolean isExpl) {
    super();

    setTagClass(theTagClass);
    setForm(theForm);
    setValue(theTagValue);

    setExplicit(isExpl);
  }

  /**
   * Leaves the form UNDEFINED, so under equals this tag matches a primitive or constructed tag
   * with the same class, number and explicit flag.
   */
  public ASNTag(long tagValue) {
    this(CONTEXTUAL, UNDEFINED, tagValue, true);
  }

  /**
   * Copies all four fields; clone relies on this constructor.
   */
  public ASNTag(ASNTag tag) {
    this(tag.getTagClass(), tag.getForm(), tag.getValue(), tag.isExplicit());
  }

  public byte getTagClass() {
    return tagClass;
  }

  public void setTagClass(byte myTagClass) {
    tagClass = myTagClass;
  }

  public byte getForm() {
    return form;
  }

  public void setForm(byte form2) {
    form = form2;
  }


  public long getValue() {
    return value;
  }

  public void setValue(long value2) {
    value = value2;
  }

  public boolean isExplicit() {
    return isExplicit;
  }

  public void setExplicit(boolean isExpl) {
    isExplicit = isExpl;
  }

  /**
   * {@inheritDoc}
   * @see java.lang.Object#toString()
   */
  public String toString() {
    return toString(tagClass, value);
  }

  /**
   * Passes UNDEFINED, so no form is printed.
   */
  public static String toString(int tagClass, long value) {
    return toString(tagClass, UNDEFINED, value);
  }

  /**
   * Builds the bracketed text in three steps: class prefix, form word, then number. For example
   * (APPLICATION, CONSTRUCTED, 5) gives "[APPLICATION CONSTRUCTED 5]", and (UNIVERSAL, UNDEFINED,
   * 2) gives "[INTEGER]".
   */
  public static String toString(int tagClass, int tagForm, long value) {
    String result = "[";

    // The int switch still matches the signed byte constants, because a byte class such as
    // CONTEXTUAL widens to -128, the same value as its case label; universal and context-specific
    // tags get no prefix.
    switch (tagClass) {
      case UNIVERSAL:
        break;
      case APPLICATION:
        result += "APPLICATION ";
        break;
      case CONTEXTUAL:
        break;                 // default
      case PRIVATE:
        result += "PRIVATE ";
        break;
      case UNDEFINED:
        break;
      default:
        result += "Unknown class " + tagClass + " ";
    }

    switch (tagForm) {
      case PRIMITIVE:
        result += "PRIMITIVE ";
        break;
      case CONSTRUCTED:
        result += "CONSTRUCTED ";
        break;
      case UNDEFINED:
        break;
      default:
        result += "Unknown form " + tagForm + " ";
    }

    // A number of -1 prints as UNDEFINED whatever the class.
    if (value == UNDEFINED)
      result += "UNDEFINED";
    else if (tagClass == UNIVERSAL) {
      // Only universal numbers are looked up by name; 31 and above fall through to the unknown
      // text, e.g. "[Unknown UNIVERSAL value: 31]".
      if(value != Long.MAX_VALUE && value < valueNames.length)
        result += valueNames[(int) value];
      else
        result += "Unknown UNIVERSAL value: " + value;
    } else
      result += value;

    result += "]";
    return result;
  }

  /**
   * Builds the copy through the copy constructor rather than Object.clone.
   */
  public Object clone() throws CloneNotSupportedException {
    return new ASNTag(this);
  }

  /**
   * Compares class, form and number with UNDEFINED on either side acting as a wildcard, but the
   * explicit flag must match exactly. For example (UNIVERSAL, UNDEFINED, 4) equals (UNIVERSAL,
   * CONSTRUCTED, 4), while two tags that differ only in explicitness are unequal.
   */
  public boolean equals(Object o) {
    ASNTag tag;

    if (o == null || !(o instanceof ASNTag))
      return false;

    tag = (ASNTag) o;

    if (tagClass != tag.getTagClass() && tagClass != ASNTag.UNDEFINED && tag.getTagClass() != ASNTag.UNDEFINED)
      return false;

    if (form != tag.getForm() && form != ASNTag.UNDEFINED && tag.getForm() != ASNTag.UNDEFINED)
      return false;

    // For this comparison the byte UNDEFINED widens to the long -1.
    if (value != tag.getValue() && value != ASNTag.UNDEFINED && tag.getValue() != ASNTag.UNDEFINED)
      return false;

    if(isExplicit != tag.isExplicit())
      return false;

    return true;
  }
}
