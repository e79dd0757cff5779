/*
 * Reads the detail of one file transfer through a shared XTSBaseTransfer and exposes its
 * attributes as strings. The constructor gives BT a view of a single string member and a selection
 * built from the local identifier, rappli, flow, direction and eight state values.
 * readDetailTransfert then selects and reads one record, returning null on success or a message
 * otherwise. Each accessor looks up one attribute code in BT's current monitor response rather
 * than issuing a request, so its result depends on what the last read through BT left there; call
 * readDetailTransfert before using them.
 */
package sopra.iui.protocol.apixts;

public class XTSDetailTransfer
{
  /**
   * The transfer object shared with the caller. The constructor overwrites its view and selection,
   * and every later read and lookup goes through it, so any other user of the same instance that
   * changes its filter also changes what this class reads.
   */
  XTSBaseTransfer BT;
  private String idTrftDetail;

  /**
   * The five selection arguments are passed straight to the selection; nothing here checks them
   * for null or empty, so their handling is left to XTSSelectionTransfer.
   */
  public XTSDetailTransfer(XTSBaseTransfer BaseTransfer, String id, String rappli, String flow, String direction)
  {
    BT = BaseTransfer;
    // View and selection are built locally and handed to BT at the end, and no reference to them
    // is kept here, so later changes must go through BT.
    XTSViewTransfer ViewT = new XTSViewTransfer();
    XTSSelectionTransfer SelectT = new XTSSelectionTransfer();

    // Les donnees pour la selection.
    SelectT.addLocalId(id);
    SelectT.addRappli(rappli);
    SelectT.addFlow(flow);
    SelectT.addDirect(direction);

      // All eight state values go into the same selection as the identifier, rappli, flow and
      // direction above; a state left out of this list is not part of the filter sent through BT.
      SelectT.addState("READY");
      SelectT.addState("ENDED");
      SelectT.addState("PROCESSING");
      SelectT.addState("COMMITTED");
      SelectT.addState("CANCELLED");
      SelectT.addState("ABORTED");
      SelectT.addState("AVAILABLE");
      SelectT.addState("FROZEN");

                // This is the only member put in the view, while the accessors below look up many
                // other codes in the monitor response.
                ViewT.addViewMember(XTSDefine.AXTSCatDetailJavaString_Code,XTSDefine.AXTSTypeString,(short)1);

    // Both view and selection must be set before readDetailTransfert calls BT.select(); building
    // this object is what prepares BT for that call.
    BT.setView(ViewT);
    BT.setSelection(SelectT);
  }

  /**
   * Description : lecture du detail du transfert a 1.
   *
   * @return String
   */
  public String readDetailTransfert()
  {
    BT.select();
    // One record is asked for; a false result returns BT's error message as is, which callers
    // cannot tell apart from the fixed message below except by its text.
    if(BT.ReadRecord( 1) == false)
      return BT.getErrorMessage();
    // A read that succeeds but yields no record means nothing matched the selection. Null is
    // returned only when at least one record was read, so callers must test for null, not for an
    // empty string.
    if (BT.getNumRead()<1)
      return "TRANSFER IS NO MORE PRESENT";
    return null;
  }

  /**
   * The monitor response is searched for the code and the attribute's value returned, or a new
   * empty string when the code is absent, so the missing case never yields null; the stored value
   * itself is returned without a null or empty check. The cast throws ClassCastException if the
   * node found for the code is not an XTSAttribut. The accessors below repeat this pattern,
   * differing only in the code looked up and, for a few, in how the value becomes text.
   */
  public String localId()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatLocalId_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String globalId()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatGlobalId_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String localAppli()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatLocalAppli_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String remoteAppli()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatRemoteAppli_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String direction()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatDirection_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String state()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatState_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String monitorDiag()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatMonitorDiag_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String protoDiag()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatProtocolDiag_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  /**
   * Unlike the plain accessors, the found attribute goes through XTSConvert.ModeByteToModeString,
   * so the text returned is that conversion's output rather than the stored value.
   */
  public String mode()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatMode_Code);
    if (xtsa != null)
      return XTSConvert.ModeByteToModeString(xtsa);
    else
      return new String("");
  }

  /**
   * The text comes from the AXTSCatParmCFT_Code attribute, not from a code named after a comment.
   */
  public String comment()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatParmCFT_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String user()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatUser_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String flow()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatLocalFlowName_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String typeProtocol()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatProtocolType_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String localItem()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatLocalItem_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String localItemDir()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatLocalItemDir_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String localOrg()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatLocalOrg_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String localFormat()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatLocalFormat_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  /**
   * The attribute is converted by XTSConvert.DataCodeByteToDataCodeString, whereas virtualDataCode
   * below returns its attribute's value unconverted.
   */
  public String localDataCode()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatLocalDataCode_Code);
    if (xtsa != null)
      return XTSConvert.DataCodeByteToDataCodeString(xtsa);
    else
      return new String("");
  }

  public String localType()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatLocalType_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String localRecordLen()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatLocalRecordLen_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String localBlockSize()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatLocalBlockSize_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String localSize()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatLocalSize_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String localTranslateTable()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatLocalTranslateTable_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String virtualItemName()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatVirtualItemName_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String virtualOrg()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatVirtualOrg_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String virtualFormat()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatVirtualFormat_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String virtualDataCode()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatVirtualDataCode_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String virtualType()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatVirtualType_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String virtualRecordLen()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatVirtualRecordLen_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String virtualCompression()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatVirtualCompression_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String virtualSpace()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatVirtualSpace_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String maxRestart()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatMaxRestart_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String priority()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatPriority_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  /**
   * Dates and times are separate attributes returned as stored text; no parsing or joining of a
   * date with its time is done here.
   */
  public String maxDate()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatMaxDate_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String maxTime()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatMaxTime_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String minDate()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatMinDate_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String minTime()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatMinTime_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String cycleUnity()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatCycleUnity_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String cyclePeriod()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatCyclePeriod_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String createDate()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatCreateDate_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String createTime()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatCreateTime_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String beginTrfDate()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatBeginTrfDate_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String beginTrfTime()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatBeginTrfTime_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String endTrfDate()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatEndTrfDate_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String endTrfTime()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatEndTrfTime_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  /**
   * A missing attribute, a null value and an empty value all give "0", so compressionRate can pass
   * the result to new Float without meeting an empty string; any other non-numeric text is
   * returned unchanged.
   */
  public String itemBytesCount()
  {
      String value;
      XTSAttribut xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatItemBytesCount_Code);
      if(xtsa == null)
          return "0";
      else
          value = xtsa.getValue();
      if((value == null) || (value.length() == 0))
          value = "0";
      return value;
  }

  /**
   * Unlike itemBytesCount, a missing, null or empty value gives an empty string; compressionRate
   * depends on this, since new Float("") throws NumberFormatException there and becomes an empty
   * rate.
   */
  public String virtualBytesCount()
  {
      String value;
    XTSAttribut  xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatVitualBytesCount_Code);
    if (xtsa == null) {
      return new String("");
    } else {
        value = xtsa.getValue();
    }
    if((value == null) || (value.length() == 0)){
        value = new String("");
    }
    return value;
  }

  /**
   * Returned as text, not parsed, so a missing count is an empty string rather than "0" as in
   * itemBytesCount.
   */
  public String retryCount()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatRetryCount_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  /**
   * Computes one minus the ratio of virtual to item byte counts as a whole percentage. Example:
   * item 1000 and virtual 250 give 1 - 0.25 = 0.75, hence "75 %". An item count of 0 or below
   * gives "0 %" without reading the virtual count; a virtual count not smaller than the item count
   * gives s of 0 or less and also "0 %"; a missing or non-numeric virtual count gives an empty
   * string.
   */
  public String compressionRate()
  {
      // Only the virtual count is parsed inside a try; the item count is parsed here unguarded, so
      // a non-numeric item count sends NumberFormatException to the caller.
      Float s1 = new Float(itemBytesCount());
      Float s0 = new Float(0);
      if(s1.floatValue() > s0.floatValue()){
        Float s2;
          try {
              s2 = new Float(virtualBytesCount());
          } catch (java.lang.NumberFormatException ne) {
              return new String("");
          }
        // s1 is above zero here, so the division is defined; a negative virtual count such as -100
        // against 1000 gives s = 1.1 and a result of "110 %".
        float s = 1-(s2.floatValue()/s1.floatValue());
        if(s > (float)0.0) {
            String ss = String.valueOf((int)(100*s));
            // Only the integer part is kept, so 0.999 gives 99.9 and then "99 %"; no rounding is
            // done.
            return new String(ss + " %");
        } else {
            return new String("0 %");
        }
      } else {
          return new String("0 %");
      }
  }

  public String originSiteAlias()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatOriginSiteAlias_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String destSiteAlias()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatDestSiteAlias_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String remoteAgentSite()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatRAgentSite_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String localAgentSite()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatLAgentSite_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String originSiteProtId()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatOriginSiteProtId_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String destSiteProtId()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatDestSiteProtId_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String IDA()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatIda_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  /**
   * SAPPL and RAPPL read the AXTSCatSAppl_Code and AXTSCatRAppl_Code attributes, which are
   * separate from the codes read by localAppli and remoteAppli.
   */
  public String SAPPL()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatSAppl_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String RAPPL()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatRAppl_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  /**
   * SUSER and RUSER likewise read their own codes, separate from the one read by user().
   */
  public String SUSER()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatSUser_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }

  public String RUSER()
  {
    XTSAttribut  xtsa = null;
    xtsa = (XTSAttribut)BT.getMonitorResponse().getXTSCode(XTSDefine.AXTSCatRUser_Code);
    if (xtsa != null)
      return xtsa.getValue();
    else
      return new String("");
  }
}
