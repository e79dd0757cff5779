/*
 * Selects the columns of a log view. Each add method places one view unit with a fixed log code,
 * value type and length from XTSDefine through addViewMember. Because addViewMember replaces a
 * unit with the same code, calling the same add method twice still leaves one column.
 */
package sopra.iui.protocol.apixts;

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
         addViewMember(XTSDefine.AXTSLogJavaString_Code, XTSDefine.AXTSTypeString, XTSDefine.AXTSLogJavaString_Len);
      }

      public void addCode()
      {
         XTSConvert.PrintTrace((short)2, "XTSViewLog:: Ajout du code :");
         addViewMember(XTSDefine.AXTSLogCode_Code, XTSDefine.AXTSTypeString, XTSDefine.AXTSLogCode_Len);
      }

      public void addDate()
      {
         XTSConvert.PrintTrace((short)2, "XTSViewLog:: Ajout du date :");
         addViewMember(XTSDefine.AXTSLogDate_Code, XTSDefine.AXTSTypeString, XTSDefine.AXTSLogDate_Len);
      }

      public void addTime()
      {
         XTSConvert.PrintTrace((short)2, "XTSViewLog:: Ajout d'une heure :");
         addViewMember(XTSDefine.AXTSLogTime_Code, XTSDefine.AXTSTypeString, XTSDefine.AXTSLogTime_Len);
      }

      public void addIdentifier()
      {
         XTSConvert.PrintTrace((short)2, "XTSViewLog:: Ajout d'un id :");
         // The identifier is the only log column declared with AXTSTypeNum; every other column
         // here uses AXTSTypeString.
         addViewMember(XTSDefine.AXTSLogId_Code, XTSDefine.AXTSTypeNum, XTSDefine.AXTSLogId_Len);
      }

      /**
       * Adds the member with the message code and message length; there is no separate search
       * code.
       */
      public void addSearch()
      {
         XTSConvert.PrintTrace((short)2, "XTSViewLog:: Ajout d'un search :");
         addViewMember(XTSDefine.AXTSLogMessage_Code, XTSDefine.AXTSTypeString, XTSDefine.AXTSLogMessage_Len);
      }
}
