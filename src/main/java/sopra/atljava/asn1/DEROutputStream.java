package sopra.atljava.asn1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.util.Iterator;

import sopra.atljava.util.ByteArray;
import sopra.atljava.util.Res;

/** A class designated for writing out <code>ASNObject</code>s in DER encoding
  * to an <code>OutputStream</code>.  As it is currently written, this class
  * must be used with care. */

public class DEROutputStream extends ASNOutputStream {

  /** The <code>OutputStream</code> which receives the DER encoded data.  It 
    * must be set before encoding. */

  private OutputStream outStream;

  /** A flag indicating whether trace output is to be sent to the standard output.
    * If it is <code>true</code> it will be. */
	
  private static boolean TRACE = System.getProperty("debug", "no").toUpperCase().indexOf("DER") != -1;

  /** The variable used to indent trace output. */

  private int stackDepth = -1;

  private static final byte FIRST_BIT_MASK	    = (byte)0x80;
  private static final byte BODY_MASK		    = (byte)0x7F;
  private static final byte HAS_NEXT_MASK	    = (byte)0x80;
  private static final byte HAS_NEXT		    = (byte)0x80;
  /**
   * Lengths up to this value use the one-byte short form. Longer lengths set LONG_LENGTH and are
   * followed by a count of length bytes.
   */
  private static final byte LENGTH_MAX_SHORT_VALUE  = (byte)0x7F;
  private static final byte LONG_LENGTH_MASK	    = (byte)0x80;
  private static final byte LONG_LENGTH		    = (byte)0x80;
  private static final byte TAG_CLASS_MASK	    = (byte)0xC0;
  private static final byte TAG_FORM_MASK	    = (byte)0x20;
  private static final byte TAG_VALUE_MASK	    = (byte)0x1F;

  /**
   * Tag numbers from this value up use the multi-byte form: the low five bits are all set, then
   * the number follows in base 128.
   */
  private static final byte TAG_MAX_SHORT_VALUE	    = (byte)0x1F;

  /**
   * Each base-128 group carries seven value bits. The high bit marks that another byte follows.
   */
  private static final int BODY_SHIFT = 7;

  /** The default constructor. */

  public DEROutputStream() {
  }

  /* The constructor which allows one to specify where the output should go.
    * @param os	The <code>OutputStream</code> that will receive the DER encoded
    *		data */

  public DEROutputStream(OutputStream os){
    outStream = os;
  }

  /** Sets the OutputStream where the DER encoded data will go.
    * @param os	The <code>OutputStream</code> that will receive the DER encoded
    *		data */

  public void init(OutputStream os) {
    // The default constructor leaves the stream null, so this must be called before any write,
    // flush or close.
    outStream = os;
  }

  /** Writes an ASN object and complete structural contents to the
    * <code>OutputStream</code> given by <code>init</code> or the constructor
    * in DER encoded format. The object is cloned and its last tag is made
    * explicit before encoding.
    *
    * @param obj The <code>ASNObject</code> which is to be encoded to DER.
    * @exception NullPointerException If the output stream has not been set or is
    *	    set to <code>null</code> before a write is performed.
    * @exception DERException If the type of <code>obj</code> is not understood or
    *	    recognized.
    * @exception IOException If an <code>IOException</code> is generated from the
    *	    <code>OutputStream</code> the <code>OutputStream</code> is left in an
    *	    undetermined state. */

  public void writeASNObject(ASNObject obj) throws IOException, DERException, GeneralSecurityException {
// Work on a clone so that resetting the tags does not harm the caller's object
    try{
      obj = (ASNObject)obj.clone();
    }catch(CloneNotSupportedException cnse){
      // A clone failure is rethrown unchecked, keeping only the message.
      cnse.printStackTrace();
      throw new RuntimeException(cnse.getMessage());
    }

    // Walks to the last tag, which is the only one kept. The object must carry at least one tag,
    // otherwise tag stays null and setExplicit fails.
    obj.toFirstTag();
    ASNTag tag = null;
    while(obj.hasMoreTags()) {
      tag = new ASNTag(obj.getNextTag());
    }
    // All tags are replaced by that single tag, forced explicit, so the output is always one tag,
    // one length and the content.
    tag.setExplicit(true);
    obj.resetTags();
    obj.addExpectedTag(tag);
    // encodeASNObject consumes tags through getNextTag, so the cursor must start at the first tag.
    obj.toFirstTag();
    // The whole encoding is built in memory first. If encoding throws, nothing reaches the stream.
    outStream.write(beginEncodeASNObject(obj));
  }

  /** Begins the processing of an object, skipping optional or default values
    * that need no encoding.
    * @param comp The component which will be converted into a byte representation
    * @return The DER encoding of the ASNObject.
    * @exception DERException If the ASNObject does not have all its parts set
    *	    or if the object is not understood or recognized. */

  private byte[] beginEncodeASNObject(ASNObject comp) throws IOException, DERException, GeneralSecurityException {
    // stackDepth moves only while tracing. Every return below decrements it again so the nesting
    // stays balanced.
    if(TRACE){
      stackDepth++;
    }

    // An unset value is accepted only if it is optional or has a default. Both produce zero bytes;
    // anything else throws.
    if(!comp.isSet()){
      if(comp.isOptional()){
	if(TRACE){
	  traceOptional(comp, stackDepth);
	  traceClose(comp, stackDepth);
	  stackDepth--;
	}
	return new byte[0];
      }
      if(	(comp instanceof ASNValueObject) &&
		((ASNValueObject)comp).hasDefaultValue()){
	if(TRACE){
	  traceDefault(comp, stackDepth);
	  traceClose(comp, stackDepth);
	  stackDepth--;
	}
	return new byte[0];
      }
      throw new DERException(Res.getIntl("ASN", "UnsetASNObject", new Object[]{comp.getASNName()}));
    }

// A value equal to the default value is not encoded.
    if(comp instanceof ASNValueObject){
      ASNValueObject valueComp = (ASNValueObject)comp;
      if(valueComp.hasDefaultValue() && valueComp.getDefaultValue().equals(valueComp.getValue())){
	if(TRACE){
	  traceDefault(comp, stackDepth);
	  traceClose(comp, stackDepth);
	  stackDepth--;
	}
	return new byte[0];
      }
    }

    // Rewound before encoding because the tags are consumed. It is rewound again afterwards so the
    // caller finds the cursor at the start.
    comp.toFirstTag();
    byte ret[] = encodeASNObject(comp);
    comp.toFirstTag();
    if(TRACE){
      traceClose(comp, stackDepth);
      stackDepth--;
    }
    return ret;
  }

  /** Encodes the <code>ASNObject</code> argument. This recursive definition
    * encodes the current tag of an object and then determines whether the
    * remainder of the tags in <code>comp</code> need encoding. If there are
    * more tags <code>encodeASNObject</code> is called, otherwise the object is
    * forwarded to the encoding method specific to its type.
    *
    * @param comp The component which will be converted into a byte
    *	    representation.
    * @return The DER encoding of the <code>ASNObject</code>.
    * @exception DERException If the <code>ASNObject</code> does not have all its
    *	    parts set or if the object is not understood or recognized. */

  private byte[] encodeASNObject(ASNObject comp) throws IOException, DERException, GeneralSecurityException {
    ByteArrayOutputStream bs = new ByteArrayOutputStream();

    byte returnTagEncoding[] = null;
    byte returnContentEncoding[];

    // Each call consumes exactly one tag. A call with none left means the tag list ended before
    // the content was reached.
    if(!comp.hasMoreTags()){
      throw new RuntimeException("No more tags????");
    }
    ASNTag tag = comp.getNextTag();
    // An implicit tag emits nothing here. Its content is returned bare for an enclosing explicit
    // tag to wrap.
    if(tag.isExplicit()){
      returnTagEncoding = encodeASNTag(tag);
    }
// Recur Recur Recur
    if(comp.hasMoreTags()) {
      // Remaining tags nest inside this one. With explicit tags A then B the result is A, length,
      // B, length, content.
      returnContentEncoding = encodeASNObject(comp);
    } else {
      if(comp instanceof ASNChoice) {
	// A choice is replaced by its chosen alternative. The choice's tags are used, and the
	// alternative is encoded as content only.
	comp = ((ASNChoice)comp).getChosen();
      }
      // The first matching branch wins, so a subtype must be tested before its supertype.
      if(comp instanceof ASNOctetString) {
	returnContentEncoding = encodeASNOctetString((ASNOctetString)comp);
	if(TRACE){
	  traceOpen(comp, stackDepth, returnContentEncoding.length);
	}
      }else if(comp instanceof ASNInteger) {
	returnContentEncoding = encodeASNInteger((ASNInteger)comp);
	if(TRACE){
	  traceOpen(comp, stackDepth, returnContentEncoding.length);
	}
      }else if(comp instanceof ASNObjectIdentifier) {
	returnContentEncoding = encodeASNObjectIdentifier((ASNObjectIdentifier)comp);
	if(TRACE){
	  traceOpen(comp, stackDepth, returnContentEncoding.length);
	}
      }else if(comp instanceof ASNBMPString) {
	returnContentEncoding = encodeASNBMPString((ASNBMPString)comp);
	if(TRACE){
	  traceOpen(comp, stackDepth, returnContentEncoding.length);
	}
      }else if(comp instanceof ASNUTF8String) {
	returnContentEncoding = encodeASNUTF8String((ASNUTF8String)comp);
	if(TRACE){
	  traceOpen(comp, stackDepth, returnContentEncoding.length);
	}
      }else if(comp instanceof ASNString) {
	returnContentEncoding = encodeASNString((ASNString)comp);
	if(TRACE){
	  traceOpen(comp, stackDepth, returnContentEncoding.length);
	}
      }else if(comp instanceof ASNAttribute) {
	// ASNAttribute is passed to encodeASNStructureObject, so it is a structure and must be tested
	// before ASNStructureObject.
	if(TRACE){
	  traceOpen(comp, stackDepth);
	}
        returnContentEncoding = encodeASNAttribute((ASNAttribute)comp);
      }else if(comp instanceof ASNStructureObject) {
	// Structures are traced before encoding so their children's lines print inside the braces.
	// Scalar types are traced afterwards because their length is then known.
	if(TRACE){
	  traceOpen(comp, stackDepth);
	}
	returnContentEncoding = encodeASNStructureObject((ASNStructureObject)comp);
      }else if(comp instanceof ASNNull){
	// NULL has empty content; with an explicit tag it encodes as the tag followed by length 0.
	returnContentEncoding = new byte[0];
	if(TRACE){
	  traceOpen(comp, stackDepth, returnContentEncoding.length);
	}
      }else {
	throw new DERException(Res.getIntl("ASN", "UnknownDERType", new Object[]{comp.getTypeName()}));
      }
    }

    // The length is taken from the finished content, so every length is definite.
    if(returnTagEncoding != null){
      bs.write(returnTagEncoding);
      bs.write(encodeLength(returnContentEncoding.length));
    }

    bs.write(returnContentEncoding);

    return bs.toByteArray();
  }

  private byte[] encodeASNOctetString(ASNOctetString comp) throws IOException, DERException {
    return comp.getValueAsByteArray().getBytes();
  }

  private byte[] encodeASNInteger(ASNInteger comp) throws IOException, DERException {
    // toByteArray gives the minimal big-endian two's-complement form: 127 is 7F, 128 is 00 80, -1
    // is FF.
    return comp.getValueAsBigInteger().toByteArray();
  }

  private byte[] encodeASNObjectIdentifier(ASNObjectIdentifier comp) throws IOException, DERException {
    String oid = comp.getValueAsString();
    ByteArrayOutputStream bs = new ByteArrayOutputStream();

// The first two nodes are combined into one byte (first * 40 + second),
// the remaining nodes are written in base 128.
    int count = 0;
    int firstValue = 0;
    int start = 0;
    int end = oid.indexOf(".");
    // indexOf returning -1 marks the last node; -10 is set after that node is processed to end the
    // loop. Example: "1.2.840" gives 2A 86 48 (1*40+2 = 42; 840 = 6*128 + 72).
    while(end != -10) {
      String stringValue;
      if(end == -1) {
        stringValue = oid.substring(start);
      }else {
        stringValue = oid.substring(start,end);
      }
      int currentValue;
      try {
        // An empty node, as in "1..2", or a node with non-digits fails here and is reported as a
        // bad node.
        currentValue = Integer.parseInt(stringValue);
      }catch(NumberFormatException nfe) {
        throw new DERException(Res.getIntl("ASN", "BadOIDNode", new Object[]{oid, stringValue}));
      }
      if(count == 0) {
        if(currentValue > 6) {
          throw new DERException(Res.getIntl("ASN", "BadOIDNode", new Object[]{oid, stringValue}));
        }
        firstValue = currentValue*40;
      }else if(count == 1){
        firstValue += currentValue;
        // The combined first value is written in base 128 like the remaining nodes.
        bs.write(encodeUndefinedLong(firstValue));
      }else {
        bs.write(encodeUndefinedLong(currentValue));
      }
      if(end == -1) {
        end = -10;
      }else {
        start = end + 1;
        end = oid.indexOf(".",start);
      }
      count++;
    }

    // An OID needs at least two nodes, since both go into the first byte. "1" alone is rejected.
    if(count < 2) {
      throw new DERException(Res.getIntl("ASN", "OIDTooShort", new Object[]{oid}));
    }

    return bs.toByteArray();
  }

  private byte[] encodeASNBMPString(ASNBMPString comp) throws IOException, DERException {
    // Two bytes per character, big-endian: "A" gives 00 41. Characters beyond the basic plane
    // become four-byte surrogate pairs.
    return comp.getValueAsString().getBytes("UTF-16BE");
  }

  private byte[] encodeASNUTF8String(ASNUTF8String comp) throws IOException, DERException {
    return comp.getValueAsString().getBytes("UTF-8");
  }

  private byte[] encodeASNString(ASNString comp) throws IOException, DERException {
    // Uses the platform default charset, so non-ASCII text can yield different bytes on different
    // platforms.
    return comp.getValueAsString().getBytes();
  }

  private byte[] encodeASNStructureObject(ASNStructureObject comp) throws IOException, DERException, GeneralSecurityException {
    ByteArrayOutputStream bs = new ByteArrayOutputStream();

    // Elements are written in the order getElements returns them. Absent optional or default
    // elements add zero bytes.
    Iterator i = comp.getElements().iterator();
    while(i.hasNext()) {
      bs.write(beginEncodeASNObject((ASNObject)i.next()));
    }

    return bs.toByteArray();
  }

  private byte[] encodeASNAttribute(ASNAttribute comp) throws IOException, DERException, GeneralSecurityException {
    ByteArrayOutputStream bs = new ByteArrayOutputStream();
    
    // The order is the OID, then the type if the attribute has one, then the attribute's own
    // elements.
    bs.write(beginEncodeASNObject(comp.getOID()));
    try{
      bs.write(beginEncodeASNObject(comp.getType()));
    }catch(ASNException ae){
// No type is available; it is left out of the encoding
    }
    bs.write(encodeASNStructureObject(comp));

    return bs.toByteArray();
  }

  private byte[] encodeASNTag(ASNTag tag) throws IOException, DERException {
    byte firstByte;

    // The class goes in the top two bits and the form in bit 0x20. A form of -1 is written as
    // primitive.
    firstByte  = (byte) (tag.getTagClass() & TAG_CLASS_MASK);
    byte form = tag.getForm();
    if(form == ASNTag.UNDEFINED) {
      form = ASNTag.PRIMITIVE;
    }
    firstByte |= (form & TAG_FORM_MASK);
    long tagValue = tag.getValue();

    // Example: tag number 40 gives a first byte with the low five bits set, then 28 (hex).
    if(tagValue >= TAG_MAX_SHORT_VALUE) {
      firstByte |= TAG_VALUE_MASK;
      byte rest[] = encodeUndefinedLong(tagValue);
      byte ret[] = new byte[rest.length + 1];
      ret[0] = firstByte;
      for(int i = 1;i < ret.length;i++) {
        ret[i] = rest[(i - 1)];
      }
      return ret;
    }
    // Below 31 the number fits in the low five bits of the single byte.
    firstByte  = (byte) (firstByte | ((byte) (tagValue & TAG_VALUE_MASK)));
    byte ret[] = new byte[1];
    ret[0] = firstByte;
    return ret;
  }

  private byte[] encodeUndefinedLong(long value) throws IOException, DERException {
    // Room for eight seven-bit groups, so values must stay below 2^56.
    byte temp[] = new byte[8];
    int count = 0;
    int index = 0;
    while(value != 0L) {
      byte c = (byte) (value & BODY_MASK);
      // Groups are produced least significant first. After reversal the first one produced ends up
      // last and is the only byte without HAS_NEXT. Example: 840 yields 48 then 86, reversed to 86
      // 48.
      if(count == 0) {
        c = (byte)(c & BODY_MASK);
      }else {
        c = (byte) (c | HAS_NEXT);
      }
      temp[(index++)] = c;
      value >>>= BODY_SHIFT;

      count++;
    }

// Zero still takes one byte
    if(index == 0) {
      return new byte[1];
    }

    ByteArray ba = new ByteArray(temp);
    ba = ba.extract(0, index).reverse();
    return ba.getBytes();
  }

  private byte[] encodeLength(int length) throws IOException, DERException {
    // Example: 300 gives 82 01 2C, that is 0x80 plus two, then the length big-endian. 127 stays
    // the single byte 7F.
    if(length > LENGTH_MAX_SHORT_VALUE) {
      // An int needs at most four bytes.
      byte temp[] = new byte[4];
      int count = 0;
      while(length != 0) {
        temp[(count++)] = (byte)(length & 0xFF);
        length >>>= 8;
      }

      ByteArray ba = new ByteArray(temp);
      ba = ba.extract(0, count).reverse();
      byte lengthBytes[] = ba.getBytes();
      byte retStream[] = new byte[lengthBytes.length + 1];
      retStream[0] = (byte)((0x80 | (byte)count));
      for(int i = 1;i < retStream.length;i++) {
        retStream[i] = lengthBytes[(i - 1)];
      }
      return retStream;
    }
    byte rets[] = new byte[1];
    rets[0] = (byte)(0x7F & (byte)length);
    return rets;
  }

  public void write(int i) throws IOException {
    // write, flush and close delegate straight to outStream and fail with NullPointerException
    // while it is unset.
    outStream.write(i);
  }

  public void write(byte b[]) throws IOException {
    outStream.write(b);
  }

  public void write(byte b[], int offset, int length) throws IOException {
    outStream.write(b, offset, length);
  }

  public void flush() throws IOException {
    outStream.flush();
  }

  public void close() throws IOException {
    outStream.close();
  }

  private void traceOpen(ASNObject comp, int stackDepth){
    traceOpen(comp, stackDepth, -1);
  }

  private void traceOpen(ASNObject comp, int stackDepth, int length){
    if(!TRACE){
      return;
    }
    String str = traceIndent(stackDepth);
    // At the top level (depth 0) the component name is left out.
    if(stackDepth > 0){
      str += comp.getASNName() + " ";
    }
    str += comp.peekFirstExplicitTag().toString() + " ";
    str += comp.getTypeName() + " ";
    // -1 means no length is shown; structures are traced before their length is known.
    if(length != -1){
      str += "(" + length + ")";
    }
    if(comp instanceof ASNStructureObject){
      str += " {";
    }else if((comp instanceof ASNValueObject) && ((ASNValueObject)comp).getValue() != null){
      String value = ((ASNValueObject)comp).getValue().toString();
      str += " = " + value;
      if(comp instanceof ASNObjectIdentifier){
	// Known OIDs also show their label from OIDs.getName.
	str += " (" + OIDs.getName(value) + ")";
      }
    }
    System.out.println(str);
  }

  private void traceClose(ASNObject comp, int stackDepth){
    if(!TRACE){
      return;
    }
    if(comp instanceof ASNStructureObject){
      System.out.println(traceIndent(stackDepth) + "}");
    }
  }

  private void traceOptional(ASNObject comp, int stackDepth){
    if(!TRACE){
      return;
    }
    String str = traceIndent(stackDepth);
    if(stackDepth > 0){
      str += comp.getASNName() + " ";
      str += comp.peekFirstExplicitTag().toString() + " ";
    }
    str += comp.getTypeName() + " ";
    str += "OPTIONAL and not present";
    System.out.println(str);
  }

  private void traceDefault(ASNObject comp, int stackDepth){
    if(!TRACE){
      return;
    }
    String str = traceIndent(stackDepth);
    if(stackDepth > 0){
      str += comp.getASNName() + " ";
      str += comp.peekFirstExplicitTag().toString() + " ";
    }
    str += comp.getTypeName() + " ";
    str += "(default)";
    if(comp instanceof ASNValueObject && ((ASNValueObject)comp).getValue() != null){
      String value = ((ASNValueObject)comp).getDefaultValue().toString();
      str += " = " + value;
      if(comp instanceof ASNObjectIdentifier){
	str += " (" + OIDs.getName(value) + ")";
      }
    }
    System.out.println(str);
  }

  private String traceIndent(int offset){
    // Four spaces per level. Depth 0, or the untraced -1, gives no indent.
    int spacesToIndent = 4;
    String str = "";
    for(int i = 0;i < offset;i++){
      for(int o = 0;o < spacesToIndent;o++){
        str += " ";
      }
    }
    return str;
  }
}
