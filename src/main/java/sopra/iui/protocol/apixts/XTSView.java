/*
 * Keeps a list of view units on top of XTSList. addViewMember holds one unit per code by
 * extracting any unit with the same code before adding the new one. The getter methods cast the
 * list's navigation results to XTSViewUnit.
 */
package sopra.iui.protocol.apixts;

public class XTSView extends XTSList
{
   public XTSView(XTSViewUnit i_viewUnit)
   {
      super(i_viewUnit);
   }

   public XTSView()
   {
      super();
   }

   public void addViewMember(XTSViewUnit i_viewUnit)
   {
      // a member with the same code replaces the previous one
      XTSCode tmpViewUnit = null;
      if((tmpViewUnit = getXTSCode(i_viewUnit.getCode())) != null)
         {
            ((XTSList)this).extractElement(tmpViewUnit);
         }
      ((XTSList)this).addElement(i_viewUnit);
   }

   public void addViewMember(short i_viewCode, short i_viewType, short i_viewLength)
   {
      XTSViewUnit tmpViewUnit = new XTSViewUnit(i_viewCode, i_viewType, i_viewLength);
      addViewMember(tmpViewUnit);
   }

   public XTSViewUnit getNextViewMember()
   {
      return (XTSViewUnit)(super.getNext());
   }

   public XTSViewUnit getPrevViewMember()
   {
      return (XTSViewUnit)(super.getPrev());
   }

   public XTSViewUnit getHeadViewMember()
   {
      return (XTSViewUnit)(super.getHead());
   }

   public XTSViewUnit getEndViewMeber()
   {
      return (XTSViewUnit)(super.getEnd());
   }

   public void clearAllViewMember()
   {
      super.clearAll();
   }
}
