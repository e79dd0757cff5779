/*
 * Builds and walks a typed list of protocol entries. The addAttribut overloads turn numbers, bytes
 * and strings into XTSAttribut nodes whose length is the character count of their text form. The
 * addTable variants wrap another list in an XTSViewTable node. Reading goes through the inherited
 * getNext position: getNextTable skips ahead to the next nested table, and getNbCol counts nested
 * tables from the head.
 */
package sopra.iui.protocol.apixts;

public class XTSListTable extends XTSList {
    public XTSListTable(NodeList table) {
	super(table);
    }

    public XTSListTable() {
	super();
    }

    public void addAttribut(short Code, long Value) {
	addAttribut(Code, XTSDefine.AXTSTypeNum, Value);
    }

    public void addAttribut(short Code, byte Value) {
	// The byte becomes a string built from that single byte, yet it is still tagged with the
	// numeric type.
	addAttribut(Code, XTSDefine.AXTSTypeNum, byteToString(Value));
    }


    private String byteToString(byte value) {

	byte[] tempByte = new byte[1];
	tempByte[0] = value;
	return new String(tempByte);
    }


    public void addAttribut(short Code, short Type, long Value) {
	// The stored length is that of the decimal text, so -42 gives "-42" with length 3.
	String LongAsString = Long.toString(Value);
	super.addElement(new XTSAttribut(Code, Type, (short) LongAsString
		.length(), LongAsString));
    }

    public void addAttribut(short Code, int Value) {
	addAttribut(Code, XTSDefine.AXTSTypeNum, Value);
    }

    public void addAttribut(short Code, short Type, int Value) {
	String IntAsString = Integer.toString(Value);
	super.addElement(new XTSAttribut(Code, Type, (short) IntAsString
		.length(), IntAsString));
    }

    public void addAttribut(short Code, String Value) {
	addAttribut(Code, XTSDefine.AXTSTypeString, Value);
    }

    public void addAttribut(short Code, short Type, String Value) {

	// A null value adds nothing and reports nothing; an empty string also adds nothing, because
	// its length of 0 reaches the check below.
	if (Value == null)
	    return;
	addAttribut(Code, Type, (short) Value.length(), Value);
    }

    public void addAttribut(short Code, short Type, short Length,
	    String Value) {
	if (Length == 0)
	    return;
	else {
	    super.addElement(new XTSAttribut(Code, Type, Length, Value));
	}
    }

    /**
     * Unlike addAttribut, this adds the node even when Length is 0, with an empty value.
     */
    public void addNullAttribut(short Code, short Type, short Length) {

	super.addElement(new XTSAttribut(Code, Type, Length, ""));

    }

    public void addNullStringAttribut(short c) {
	addNullAttribut(c, XTSDefine.AXTSTypeString, (short) 0);
    }

    public void addTable(XTSListTable table) {
	super.addElement(new XTSViewTable(table));
    }

    public void addTableView(XTSListTable table) {
	super.addElement(new XTSViewTable(XTSViewTable.CODE_TYPE_VIEW, table));
    }

    public void addTableSelect(XTSListTable table) {
	super.addElement(new XTSViewTable(XTSViewTable.CODE_TYPE_SELECTION, table));
    }

    /**
     * Resumes from the list's current getNext position, so successive calls return successive
     * nested tables, and null once none remain.
     */
    public XTSListTable getNextTable() {
	NodeList ptr = null;

	if ((ptr = super.getNext()) == null)
	    return (XTSListTable)null;

	// skip nodes until the next table node (code -1)
	while (((XTSCode) ptr).getCode() != XTSViewTable.CODE_TABLEAU
		&& (ptr = super.getNext()) != null)
	    continue;

	if (ptr == null)
	    return (XTSListTable)null;

	return ((XTSViewTable) ptr).getTable();
    }


    public NodeList getNextTableNode() {
	return getNextTable().getHead();
    }

    /**
     * Walks node by node from the head and counts every node whose code marks a nested table; an
     * empty list gives 0.
     */
    public int getNbCol() {
	NodeList ptr = null;
	int count = 0;

	ptr = super.getHead();

	if (ptr == null)
	    return 0;

	do {
	    if (((XTSCode) ptr).getCode() == XTSViewTable.CODE_TABLEAU)
		count++;
	}

	while ((ptr = ptr.getNext()) != null);
	return count;
    }
}
