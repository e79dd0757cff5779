/*
 * Collects XTSSelectionUnit search criteria, each made of a code, a value, an optional type and a
 * condition. A record count and a first-record byte travel with the list. The add overloads
 * convert Integer, byte and String values to text before building the units, and the get methods
 * read through the inherited list position.
 */
package sopra.iui.protocol.apixts;

public class XTSSelection extends XTSList {
    /**
     * Null until addRecordCount is called; until then getRecordCount reports -1.
     */
    private String strRecordCount = null;

    private byte firstRecord = 66;

    public XTSSelection(XTSSelectionUnit node) {
	super((NodeList) node);
    }

    public XTSSelection() {
	super();
    }

    public void addSelectionUnit(XTSSelectionUnit searchUnit) {
	super.addElement(searchUnit);
    }

    public void addSelectionUnit(short code, short type, Integer value,
	    short condition) {
	// value must not be null, since toString is called on it.
	super.addElement(new XTSSelectionUnit(code, type, value.toString(),
		condition));
    }

    public void addSelectionUnit(short code, Integer value, short condition) {
	super.addElement(new XTSSelectionUnit(code, value.toString(),
		condition));
    }

    public void addSelectionUnit(short code, short type, byte value,
	    short condition) {

	super.addElement(new XTSSelectionUnit(code, type,
		byteToString(value), condition));
    }

    private String byteToString(byte value) {

	byte[] tempByte = new byte[1];
	tempByte[0] = value;
	return new String(tempByte);
    }

    public void addSelectionUnit(short code, byte value, short condition) {

	super.addElement(new XTSSelectionUnit(code, byteToString(value),
		condition));
    }

    public void addSelectionUnit(short code, short type, String value,
	    short condition) {
	// The unit's length is the string's character count cast to short.
	super.addElement(new XTSSelectionUnit(code, type, (short) value
		.length(), value, condition));
    }

    public void addRecordCount(long count) {
	strRecordCount = new String(String.valueOf(count));
    }

    public void addRecordCount(String count) {
	strRecordCount = count;
    }

    public void addFirstRecord(byte firstRecord) {
	this.firstRecord = firstRecord;
    }

    /**
     * A count set as text that is not a decimal long makes parseLong throw NumberFormatException.
     */
    public long getRecordCount() {
	if (strRecordCount != null)
	    return Long.parseLong(strRecordCount);
	else
	    return -1L;
    }

    public byte getFirstRecord() {
	return firstRecord;
    }

    public void addSelectionUnit(short parCode, String parValue,
	    short parCondition) {
	super.addElement(new XTSSelectionUnit(parCode, parValue, parCondition));
    }

    public XTSSelectionUnit getNextSelectionUnit() {
	return (XTSSelectionUnit) super.getNext();
    }

    public XTSSelectionUnit getPrevSelectionUnit() {
	return (XTSSelectionUnit) super.getPrev();
    }


    public XTSSelectionUnit getHeadSelectionUnit() {
	return (XTSSelectionUnit) super.getHead();
    }

    public XTSSelectionUnit initSelectionUnit() {
	return (XTSSelectionUnit) super.Init();
    }

    public XTSSelectionUnit getEndSelectionUnit() {
	return (XTSSelectionUnit) super.getEnd();
    }

    public void clearAllSelectionUnit() {
	super.clearAll();
    }

    /**
     * Returns the first unit that matches both code and condition, or null when none does. If a
     * node with the right code that is not a selection unit comes before a match, a
     * RuntimeException is thrown instead.
     */
    public XTSSelectionUnit getXTSCode(short Code, short Condition) {

	NodeList ptr;

	for (ptr = Init(); ptr != null; ptr = (XTSCode) getNext())
	    if (((XTSCode) ptr).getCode() == Code)
		if (ptr instanceof XTSSelectionUnit) {
		    if (((XTSSelectionUnit) ptr).getCondition() == Condition)
			break;
		} else
		    throw new RuntimeException(
			    "The code has no condition!!");

	// The scan moved the list position with getNext, so Init is called again before the result is
	// returned.
	Init();
	return (XTSSelectionUnit) ptr;

    }
}
