/*
 * Describes one attribute of a view table: a code handed to XTSCode, plus a type flag and a
 * length. Each setter emits a level-2 trace. The request encoder writes the low byte of iType as
 * the flag and iLen as the length field, followed by the bytes of getValue.
 */
package sopra.iui.protocol.apixts;

/** This class is used as an XTSViewTable element.
**/
public class XTSViewUnit extends XTSCode 
{
	/**
	 * Type flags for iType. Only the low byte is written on the wire, so these values each fit in
	 * one flag byte.
	 */
	final public static short	AXTSTypeNum			= 1;
	final public static short	 AXTSTypeString		= 2;
	final public static short	 AXTSTypeBinary		= 3;
	final public static short	 AXTSTypeDate		= 5;
	final public static short	 AXTSTypeTime		= 6;
	final public static short	 AXTSTypeBool		= 7;
	
	short			iType; 	// le type de l'attribut
	short			iLen;	// la longueur de l'attribut

	////////////////////////////////////////////////////////////////////////////////
	public XTSViewUnit(short c, short type, short len)
	////////////////////////////////////////////////////////////////////////////////
	{
		super(c);
		// The setters run in this order, so the type trace comes before the length trace.
		setType(type); 
		setLen(len); 
	}
	////////////////////////////////////////////////////////////////////////////////
	public void setLen(short i)
	////////////////////////////////////////////////////////////////////////////////
	{
		XTSConvert.PrintTrace((short)2, "XTSViewUnit::setLen longueur:"+i);
		iLen	= i;
	}
	////////////////////////////////////////////////////////////////////////////////
	public void setType(short i)
	////////////////////////////////////////////////////////////////////////////////
	{
		XTSConvert.PrintTrace((short)2, "XTSViewUnit::setType type:"+i);
		iType		= i;
	}
	////////////////////////////////////////////////////////////////////////////////
	public short getType() { return iType;}
	////////////////////////////////////////////////////////////////////////////////
	public short getLen() { 
		return iLen;}
	////////////////////////////////////////////////////////////////////////////////
	public String getValue()
	////////////////////////////////////////////////////////////////////////////////
	{
		// A new char array is zero-filled, so the result is iLen NUL characters; a negative iLen
		// makes the allocation throw NegativeArraySizeException.
		char[]	buf 	= new char[iLen];
		return(new String(buf));
	}
}
