/*
 * Extends an attribute with a comparison condition. The constructors pass code, type, length and
 * value to XTSAttribut and then store the condition through setCondition, which writes a trace
 * before keeping the value.
 */
package sopra.iui.protocol.apixts;

public class XTSSelectionUnit extends XTSAttribut
{
   public static final short MIN_CONDITION = 0;
   public static final short MAX_CONDITION = 255;
   short iCondition;

   public XTSSelectionUnit(short i_code, short i_type, short i_length, String i_value, short i_condition)
      throws XTSConditionFormatException
   {
      super(i_code, i_type, i_length, i_value);
      setCondition(i_condition);
   }

   public XTSSelectionUnit(short i_code, short i_type, String i_value, short i_condition)
      throws XTSConditionFormatException
   {
      // The length is the value's character count cast to short, so "ABC" gives 3. A null value
      // throws NullPointerException before the parent constructor runs.
      super(i_code, i_type, (short) i_value.length(), i_value);
      setCondition(i_condition);
   }

   public XTSSelectionUnit(short i_code, String i_value, short i_condition)
                   throws XTSConditionFormatException
   {
      super(i_code, i_value);
      setCondition(i_condition);
   }

   public void setCondition(short i_condition)
      throws XTSConditionFormatException
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionUnit::setCondition condition:" + i_condition);
      iCondition = i_condition;
   }

   public short getCondition()
   {
      return iCondition;
   }
}
