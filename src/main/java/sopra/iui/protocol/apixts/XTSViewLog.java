package sopra.iui.protocol.apixts;

/**
 * Log view whose add methods each request one fixed column by code, type and length. Calling one
 * twice still leaves a single member, because addViewMember replaces by code.
 */
public class XTSViewLog extends XTSView
{
      public XTSViewLog(XTSViewUnit i_viewUnit)
      {
         super(i_viewUnit);
      }
      public XTSViewLog()
      {
         super();
      }

      public void addJavaString()
      {
         XTSConvert.PrintTrace((short)2, "XTSViewLog:: Ajout de java string :");
         addViewMember((short)518, (short)2, (short)1);
      }

      public void addCode()
      {
         XTSConvert.PrintTrace((short)2, "XTSViewLog:: Ajout du code :");
         addViewMember((short)513, (short)2, (short)1);
      }

      public void addDate()
      {
         XTSConvert.PrintTrace((short)2, "XTSViewLog:: Ajout du date :");
         // The date is requested with length 8, the time with length 6.
         addViewMember((short)516, (short)2, (short)8);
      }

      public void addTime()
      {
         XTSConvert.PrintTrace((short)2, "XTSViewLog:: Ajout d'une heure :");
         addViewMember((short)517, (short)2, (short)6);
      }

      public void addIdentifier()
      {
         XTSConvert.PrintTrace((short)2, "XTSViewLog:: Ajout d'un id :");
         addViewMember((short)515, (short)1, (short)8);
      }

      public void addSearch()
      {
         XTSConvert.PrintTrace((short)2, "XTSViewLog:: Ajout d'un search :");
         addViewMember((short)514, (short)2, (short)255);
      }
}
