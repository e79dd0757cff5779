/*
 * Holds one typed attribute: the code, type and length go to XTSViewUnit, and the value itself is
 * kept as a string set through setValue. The convenience constructors work out the type and length
 * from the Java value they are given.
 */
package sopra.iui.protocol.apixts;

/******************************************************************************

 Attribut (TLV)
 
 ******************************************************************************/

public class XTSAttribut extends XTSViewUnit
{
	   String strValue;
	   
	   public XTSAttribut (short aCode, short aType, short aLength, String aValue)
	   {
	      super(aCode, aType, aLength);
	      setValue(aValue);
	   }
	   
	   public XTSAttribut (short aCode, String aValue) 
	   {
	      // The length is the character count cast to short, so a string of more than 32767
	      // characters wraps to a negative length.
	      super(aCode, XTSDefine.AXTSTypeString, (short) (aValue.length()));
	      setValue(aValue);
	   }
	   
	   public XTSAttribut (short aCode, short aType, String aValue) 
	   {
	      super(aCode, aType, (short) (aValue.length()));
	      setValue(aValue.toString());
	   }
	   
	   public XTSAttribut (short aCode, Integer aValue)
	   {
	      // The length is taken from the decimal text, for example 42 gives "42" and a length of
	      // 2.
	      super(aCode, XTSDefine.AXTSTypeNum, (short) (aValue.toString()).length());
	      setValue(aValue.toString());
	   }
	   
	   public XTSAttribut (short aCode, Boolean aValue)
	   {
	      // The length is fixed at 1, whatever the text of the value.
	      super(aCode, XTSDefine.AXTSTypeBool, (short) 1);
	      setValue(aValue.toString());
	   }
	   
	   public void setValue(String aValue)
	   {
	      XTSConvert.PrintTrace((short) 2, "XTSSelectionUnit::setValue value:" + aValue);
	      strValue = aValue;
	   }
	   
	   public String getValue()
	   {
	      return strValue;
	   }
}
