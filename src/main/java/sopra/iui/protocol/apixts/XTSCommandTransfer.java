package sopra.iui.protocol.apixts;

/**
 * This class gathers commands to manage transfer (start, cancel, delete, freeze, submit)
 **/

public class XTSCommandTransfer extends XTSCommand {

  /**  internal transfers reference
   **/

  private static final short OXTSTransfert  = 4 ;

  // **********************
  // constructors
  //**********************

  /**
   * Constructs a new XTSCommandTransfer instance.<br>
   *
   * @param monitor
   * @see XTSMonitor
   */

  public XTSCommandTransfer(XTSMonitor monitor) {
    super(monitor);
  }



  // ********************
  //methods
  //**********************

  private void createControlTrft(String identification, String name,
                                 String theFlow, boolean moreReq) {

    // Clears the previous request, so every control call starts from an empty attribute list.
    cmdSubmit.clearAll();

    // add transfer command name
      cmdSubmit.addAttribut(XTSDefine.AXTSTrfReqLocalId_Code,identification);  // 0x300


      //attribute XTS Name
      cmdSubmit.addAttribut(XTSDefine.AXTSTrfReqRemoteAppli_Code,name);            // 0x0303


      //attribute dat common output flow
      cmdSubmit.addAttribut(XTSDefine.AXTSTrfReqLocalFlowName_Code,theFlow);         // 0x030D

      //moreRequestType parameter
     if (moreReq == true) {
          // 0x31D is added only when moreReq is true. Its content is this fixed text.
          cmdSubmit.addAttribut(XTSDefine.AXTSTrfReqMore_Code, "more request follow");
      }

  }

  /**
   * Starts an internal transfer.
   *
   * @param identification
   * @param name
   * @param theFlow
   * @param moreReq
   */

  public String tfrtStart(String identification, String name, String theFlow, boolean moreReq) {
    // set command to send
    setCommand(XTSDefine.XTSTrfCmdStart);
    // Start (0x33), freeze (0x34), cancel (0x35) and delete (0x36) share the same attribute layout
    // and differ only in this command code.
    createControlTrft(identification, name, theFlow, moreReq);
    // Submit's result is returned as is. The response is cleared without being read.
    String retour =Submit(OXTSTransfert);
    // reset response
    cmdResponse.clearAll();
    return retour ;
  }

  /**
  * Cancel an internal transfer.
   *
   * @param identification
   * @param name
   * @param theFlow
   * @param moreReq
   */

  public String tfrtCancel(String identification, String name, String theFlow, boolean moreReq) {
    // set command to send
    setCommand(XTSDefine.XTSTrfCmdCancel);
    createControlTrft(identification, name, theFlow, moreReq);
    String retour= Submit(OXTSTransfert);
    // reset response
    cmdResponse.clearAll();
    return retour ;
  }


  /**
  * Delete an internal transfer.
   *
   * @param identification
   * @param name
   * @param theFlow
   * @param moreReq
   */

  public String tfrtDelete(String identification, String name, String theFlow, boolean moreReq) {
    // set command to send
    setCommand(XTSDefine.XTSTrfCmdDelete);
    createControlTrft(identification, name, theFlow, moreReq);
    String retour =Submit(OXTSTransfert);
    // reset response
    cmdResponse.clearAll();
    return retour ;
  }

  /**
  * Freeze an internal transfer.
   *
   * @param identification
   * @param name
   * @param theFlow
   * @param moreReq
   */

  public String tfrtFreeze(String identification, String name, String theFlow, boolean moreReq) {
    // set command to send
    setCommand(XTSDefine.XTSTrfCmdFreeze);
    createControlTrft(identification, name, theFlow, moreReq);
    String retour= Submit(OXTSTransfert);
    // reset response
    cmdResponse.clearAll();
    return retour ;
  }

  /**
  * Submits an internal transfer request.
   *
   * @param localApp
   * @param remoteApp
   * @param direction
   * @param state
   * @param priority
   * @param maxDate
   * @param minDate
   * @param maxTime
   * @param minTime
   * @param localFlow
   * @param virtualFlow
   * @param localItem
   * @param paramCFT
   * @param id
   * @param sappl
   * @param rappl
   * @param suser
   * @param ruser
   * @param selflag
   * @param virtualItemName
   * @param freeMsg
   * @param ipart
   * @param appcycid
   * @param appobjid
   * @param trk
   */

  public String tfrtDepot(String localApp,String remoteApp,
                          String direction,String state,
                          String priority,String maxDate,
                          String minDate,String maxTime,
                          String minTime,String localFlow,
                          String virtualFlow,String localItem,
                          String paramCFT,String id,
                          String sappl,String rappl,
                          String suser,String ruser,
                          String selflag, String virtualItemName, String freeMsg,
                          String ipart, String appcycid, String appobjid, String trk) {

     // PrintTrace is a no-op, so this block has no output.
     XTSConvert.PrintTrace((short)0, "XTSCommandTransfer::Depot d'un transfert ");
      XTSConvert.PrintTrace((short)1, new StringBuffer("local appli :")
                                      .append(localApp).toString());
      XTSConvert.PrintTrace((short)1, new StringBuffer("remote appli :")
                                      .append(remoteApp).toString());
      XTSConvert.PrintTrace((short)1, new StringBuffer("direction :")
                                      .append(direction).toString());
      XTSConvert.PrintTrace((short)1, new StringBuffer("priority :")
                                      .append(priority).toString());
      XTSConvert.PrintTrace((short)1, new StringBuffer("state :")
                                      .append(state).toString());
      XTSConvert.PrintTrace((short)1, new StringBuffer("maxdate :")
                                      .append(maxDate).toString());
      XTSConvert.PrintTrace((short)1, new StringBuffer("mindate :")
                                      .append(minDate).toString());
      XTSConvert.PrintTrace((short)1, new StringBuffer("maxtime :")
                                      .append(maxTime).toString() );
      XTSConvert.PrintTrace((short)1, new StringBuffer("mintime :")
                                      .append(minTime).toString());
      XTSConvert.PrintTrace((short)1, new StringBuffer("localflow :")
                                      .append(localFlow).toString()  );
      XTSConvert.PrintTrace((short)1, new StringBuffer("virtualflow :")
                                      .append(virtualFlow).toString());
      XTSConvert.PrintTrace((short)1, new StringBuffer("localitem :")
                                      .append(localItem).toString());
      XTSConvert.PrintTrace((short)1, new StringBuffer("paramCFT :")
                                      .append(paramCFT).toString());
      XTSConvert.PrintTrace((short)1, new StringBuffer("ida   :")
                                      .append(id).toString());
      XTSConvert.PrintTrace((short)1, new StringBuffer("sappl :")
                                      .append(sappl).toString());
      XTSConvert.PrintTrace((short)1, new StringBuffer("rappl :")
                                      .append(rappl).toString());
      XTSConvert.PrintTrace((short)1, new StringBuffer("suser :")
                                      .append(suser).toString());
      XTSConvert.PrintTrace((short)1, new StringBuffer("ruser :")
                                      .append(ruser).toString());
      XTSConvert.PrintTrace((short)1, new StringBuffer("selflag :")
                                      .append(selflag).toString());
          XTSConvert.PrintTrace((short)1, new StringBuffer("virtualItemName :")
                                      .append(virtualItemName).toString());
          XTSConvert.PrintTrace((short)1, new StringBuffer("freeMsg :")
                                      .append(freeMsg).toString());
      XTSConvert.PrintTrace((short)1, new StringBuffer("IPART :")
                                      .append(ipart).toString());
      XTSConvert.PrintTrace((short)1, new StringBuffer("appcycid :")
                                      .append(appcycid).toString());
      XTSConvert.PrintTrace((short)1, new StringBuffer("appobjid :")
                                      .append(appobjid).toString());
      XTSConvert.PrintTrace((short)1, new StringBuffer("trk :")
                                      .append(trk).toString());

    // Stays null when the response carries no 0x300.
    String retour = null;

    // submit command
    cmdSubmit.clearAll();
    cmdSubmit.addAttribut(XTSDefine.AXTSTrfReqLocalAppli_Code,localApp);       // 0x302
    // remoteApp uses 0x303, which the control requests use for the name.
    cmdSubmit.addAttribut(XTSDefine.AXTSTrfReqRemoteAppli_Code,remoteApp);      // 0x303

    // Direction, dates and times use the overload with an extra short of 2, and state uses 1.
    // Other fields take the two-argument form.
    cmdSubmit.addAttribut(XTSDefine.AXTSTrfReqDirection_Code,XTSDefine.AXTSTypeString,direction);   // 0x304
    cmdSubmit.addAttribut(XTSDefine.AXTSTrfReqState_Code,XTSDefine.AXTSTypeNum,state);   // 0x305

    cmdSubmit.addAttribut(XTSDefine.AXTSTrfReqPriority_Code,priority);       // 0x391


    // The order is max date, max time, min date, min time. It differs from the parameter order.
    cmdSubmit.addAttribut(XTSDefine.AXTSTrfReqMaxDate_Code,XTSDefine.AXTSTypeString,maxDate);// 0x392
    cmdSubmit.addAttribut(XTSDefine.AXTSTrfReqMaxTime_Code,XTSDefine.AXTSTypeString,maxTime); //0x393
    cmdSubmit.addAttribut(XTSDefine.AXTSTrfReqMinDate_Code,XTSDefine.AXTSTypeString,minDate); //0x394
    cmdSubmit.addAttribut(XTSDefine.AXTSTrfReqMinTime_Code,XTSDefine.AXTSTypeString,minTime); //0x395

    cmdSubmit.addAttribut(XTSDefine.AXTSTrfReqLocalFlowName_Code,localFlow);      // 0x30D
    cmdSubmit.addAttribut(XTSDefine.AXTSTrfReqVirtualFlowName_Code,virtualFlow);    // 0x30E

    cmdSubmit.addAttribut(XTSDefine.AXTSTrfReqLocalItem_Code,localItem);     // 0x330

    cmdSubmit.addAttribut(XTSDefine.AXTSTrfReqParmCFT_Code,paramCFT);       // 0x310
    cmdSubmit.addAttribut(XTSDefine.AXTSTrfReqIda_Code,id);             // 0x311

    cmdSubmit.addAttribut(XTSDefine.AXTSTrfReqSAppl_Code,sappl);          // 0x312
    cmdSubmit.addAttribut(XTSDefine.AXTSTrfReqRAppl_Code,rappl);          // 0x313
    cmdSubmit.addAttribut(XTSDefine.AXTSTrfReqSUser_Code,suser);          // 0x314
    cmdSubmit.addAttribut(XTSDefine.AXTSTrfReqRUser_Code,ruser);          // 0x315
    cmdSubmit.addAttribut(XTSDefine.AXTSTrfReqSelectionFlag_Code,selflag);        // 0x317

    // only if present
    if ((virtualItemName.length() > 0))
        cmdSubmit.addAttribut(XTSDefine.AXTSCatVirtualItemName_Code,virtualItemName);    // 0x350
    if (freeMsg.length() > 0)
      cmdSubmit.addAttribut(XTSDefine.AXTSTrfReqFreeMsg_Code,freeMsg);    // 0x31C
    if ( ipart.length() > 0)
        cmdSubmit.addAttribut(XTSDefine.AXTSTrfCFTIPART_Code, ipart);
    if (appcycid.length() > 0)
        cmdSubmit.addAttribut(XTSDefine.AXTSTrfAppCycId_Code, appcycid);
    if (appobjid.length() > 0)
        cmdSubmit.addAttribut(XTSDefine.AXTSTrfAppObjId_Code, appobjid);
    if (trk.length() > 0)
        cmdSubmit.addAttribut(XTSDefine.AXTSTrfTrk_Code, trk);

    // call command
    setCommand(XTSDefine.XTSTrfCmdRequest);
    // Submit's result is dropped here, unlike in the control methods. Only the 0x300 attribute is
    // returned.
    Submit(OXTSTransfert);

    // The transfer reference comes back under 0x300, the same code the control requests send as
    // identification.
    XTSAttribut rep = (XTSAttribut) cmdResponse.getXTSCode(XTSDefine.AXTSTrfReqLocalId_Code);     // 0x300

    // result
    if (rep != null) {
       retour = rep.getValue();
    }

    // reset response
    cmdResponse.clearAll();
    return retour ;
  }


}   // XTSCommandTransfer
