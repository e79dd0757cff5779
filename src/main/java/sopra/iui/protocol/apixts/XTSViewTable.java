/*
 * Wraps an XTSListTable in a code node with code CODE_TABLEAU and marks it as a view, a selection
 * or neither.
 */
package sopra.iui.protocol.apixts;

public class XTSViewTable extends XTSCode
{
   public static final short CODE_TABLEAU = -1;
   public static final short CODE_TYPE_VIEW = 1;
   public static final short CODE_TYPE_SELECTION  = 2;
   public static final short CODE_TYPE_NULL = 0;

   XTSListTable Table = null;
   /**
    * Starts at 0, which is CODE_TYPE_NULL, and stays there when the one-argument constructor is
    * used.
    */
   private short iSelectView = (short)0;


   public XTSViewTable(short i_select, XTSListTable i_table)
   {
      super(CODE_TABLEAU);
      setSelectVue(i_select);
      setTable(i_table);
   }

   public XTSViewTable(XTSListTable i_table)
   {
      super(CODE_TABLEAU);
      setTable(i_table);
   }

   public short getSelectVue()
   {
      return iSelectView;
   }

   /**
    * Accepts only 1, 2 or 0; any other value, for example 3, throws a RuntimeException and leaves
    * the old value in place.
    */
   public void setSelectVue(short i_select)
   {
      if((i_select == CODE_TYPE_VIEW)      ||
         (i_select == CODE_TYPE_SELECTION) ||
         (i_select == CODE_TYPE_NULL))
         iSelectView = i_select;
      else
      {
         throw new RuntimeException("The type_code of XTSViewTable is wrong!!" + i_select);
      }
   }

   public void setTable(XTSListTable i_table)
   {
      Table = i_table;
   }
   public XTSListTable getTable()
   {
      return Table;
   }
   /**
    * Requires a non-null table from setTable or a constructor; with a null table this call throws
    * NullPointerException.
    */
   public NodeList getTableNode()
   {
      return Table.getHead();
   }


}
