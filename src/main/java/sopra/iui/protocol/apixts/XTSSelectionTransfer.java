/*
 * Builds and reads the selection criteria for a transfer query as a list of selection units, each
 * holding a category code, a value type, a value and a comparison condition. The add methods pass
 * their argument, converted where needed, to the inherited addSelectionUnit. The get methods find
 * a unit again through getXTSCode, either by code alone or by code plus condition. A range such as
 * priority or creation date is stored as two units with the same code: one with AXTSCondSupEqual
 * for the begin bound and one with AXTSCondInfEqual for the end bound. getState and twin walk the
 * inherited list cursor, and twin also copies the first-record and record-count settings.
 */
package sopra.iui.protocol.apixts;

import java.util.Vector;

public class XTSSelectionTransfer extends XTSSelection
{
   public XTSSelectionTransfer(XTSSelectionUnit i_selectionUnit)
   {
      super(i_selectionUnit);
   }

   public XTSSelectionTransfer()
   {
      super();
   }

   /**
    * The state text is turned into its byte form with XTSConvert.StateStringToStateByte before it
    * is stored. getState turns it back with StateByteToStateString, so callers work with strings
    * on both sides.
    */
   public void addState(String i_state)
   {
      addState(XTSConvert.StateStringToStateByte(i_state));
   }

   /**
    * getState collects every unit that has the state code, so states added by several calls are
    * read back together as a list.
    */
   protected void addState(byte i_state)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un state :");
      addSelectionUnit(XTSDefine.AXTSCatState_Code, XTSDefine.AXTSTypeString, i_state, XTSDefine.AXTSCondEqual);
   }

   /**
    * Stores two units under the priority code that differ only in condition. For example,
    * addPriority(3, 7) adds 3 with AXTSCondSupEqual and then 7 with AXTSCondInfEqual.
    */
   public void addPriority(Integer i_priorityBegin, Integer i_priorityEnd)
   {
      addPriorityBegin(i_priorityBegin);
      addPriorityEnd(i_priorityEnd);
   }

   /**
    * Priority bounds go in as Integer with AXTSTypeNum, yet getPriorityBegin and getPriorityEnd
    * read them back through getValue as a String.
    */
   public void addPriorityBegin(Integer i_PriorityBegin)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un priorityBegin:");
      addSelectionUnit(XTSDefine.AXTSCatPriority_Code, XTSDefine.AXTSTypeNum, i_PriorityBegin, XTSDefine.AXTSCondSupEqual);
   }

   public void addPriorityEnd(Integer i_PriorityEnd)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un priorityEnd :");
      addSelectionUnit(XTSDefine.AXTSCatPriority_Code, XTSDefine.AXTSTypeNum, i_PriorityEnd, XTSDefine.AXTSCondInfEqual);
   }

   public void addMode(String i_mode)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un mode :");
      addSelectionUnit(XTSDefine.AXTSCatMode_Code, XTSDefine.AXTSTypeString, i_mode, XTSDefine.AXTSCondEqual);
   }

   /**
    * Like addState, the direction text is converted with XTSConvert.DirectStringToDirectByte and
    * stored as a byte. getDirect converts it back with DirectByteToDirectString.
    */
   public void addDirect(String i_direct)
   {
      addDirect(XTSConvert.DirectStringToDirectByte(i_direct));
   }

   protected void addDirect(byte i_direct)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un direct :");
      addSelectionUnit(XTSDefine.AXTSCatDirection_Code, XTSDefine.AXTSTypeString, i_direct, XTSDefine.AXTSCondEqual);
   }

   /**
    * Flow, virtual flow, item and the two application names use the three-argument
    * addSelectionUnit, which takes no explicit type, with a pattern condition. localId, ida and
    * the user and application codes further down pass AXTSTypeString with the same pattern
    * condition.
    */
   public void addFlow(String i_flow)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un flow :");
      addSelectionUnit(XTSDefine.AXTSCatLocalFlowName_Code, i_flow, XTSDefine.AXTSCondPattern);
   }

   public void addVflow(String i_vflow)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un vflow :");
      addSelectionUnit(XTSDefine.AXTSCatVirtualFlowName_Code, i_vflow, XTSDefine.AXTSCondPattern);
   }

   public void addItem(String i_Item)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un item :");
      addSelectionUnit(XTSDefine.AXTSCatLocalItem_Code, i_Item, XTSDefine.AXTSCondPattern);
   }

   public void addLappli(String i_Lappli)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un lappli :");
      addSelectionUnit(XTSDefine.AXTSCatLocalAppli_Code, i_Lappli, XTSDefine.AXTSCondPattern);
   }

   public void addRappli(String i_Rappli)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un rappli :");
      addSelectionUnit(XTSDefine.AXTSCatRemoteAppli_Code, i_Rappli, XTSDefine.AXTSCondPattern);
   }

   /**
    * Each date and time pair wrapper adds the begin bound with AXTSCondSupEqual and then the end
    * bound with AXTSCondInfEqual, both under one category code.
    */
   public void addCtime(String i_ctimeBegin, String i_ctimeEnd)
   {
      addCtimeBegin(i_ctimeBegin);
      addCtimeEnd(i_ctimeEnd);
   }

   public void addBdate(String i_bdateBegin, String i_bdateEnd)
   {
      addBdateBegin(i_bdateBegin);
      addBdateEnd(i_bdateEnd);
   }

   public void addBtime(String i_btimeBegin, String i_btimeEnd)
   {
      addBtimeBegin(i_btimeBegin);
      addBtimeEnd(i_btimeEnd);
   }

   public void addEdate(String i_edateBegin, String i_edateEnd)
   {
      addEdateBegin(i_edateBegin);
      addEdateEnd(i_edateEnd);
   }

   public void addCdate(String i_cdateBegin, String i_cdateEnd)
   {
      addCdateBegin(i_cdateBegin);
      addCdateEnd(i_cdateEnd);
   }

   /**
    * Date and time bounds are stored as text under AXTSTypeString with no format check here. The
    * string given is exactly what the matching getter returns later.
    */
   public void addCdateBegin(String i_cdateBegin)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un cdateBegin :");
      addSelectionUnit(XTSDefine.AXTSCatCreateDate_Code,
                       XTSDefine.AXTSTypeString,
                       i_cdateBegin,
                       XTSDefine.AXTSCondSupEqual);
   }

   public void addCtimeBegin(String i_ctimeBegin)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un ctimeBegin :");
      addSelectionUnit(XTSDefine.AXTSCatCreateTime_Code,
                       XTSDefine.AXTSTypeString,
                       i_ctimeBegin,
                       XTSDefine.AXTSCondSupEqual);
   }

   public void addBdateBegin(String i_bdateBegin)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un bdateBegin :");
      addSelectionUnit(XTSDefine.AXTSCatBeginTrfDate_Code,
                       XTSDefine.AXTSTypeString,
                       i_bdateBegin,
                       XTSDefine.AXTSCondSupEqual);
   }

   public void addBtimeBegin(String i_btimeBegin)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un btimeBegin :");
      addSelectionUnit(XTSDefine.AXTSCatBeginTrfTime_Code,
                       XTSDefine.AXTSTypeString,
                       i_btimeBegin,
                       XTSDefine.AXTSCondSupEqual);
   }

   public void addEdateBegin(String i_edateBegin)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un edateBegin :");
      addSelectionUnit(XTSDefine.AXTSCatEndTrfDate_Code,
                       XTSDefine.AXTSTypeString,
                       i_edateBegin,
                       XTSDefine.AXTSCondSupEqual);
   }

   public void addEtime(String i_etimeBegin, String i_etimeEnd)
   {
      addEtimeBegin(i_etimeBegin);
      addEtimeEnd(i_etimeEnd);
   }

   public void addEtimeBegin(String i_etimeBegin)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un etimeBegin :");
      addSelectionUnit(XTSDefine.AXTSCatEndTrfTime_Code,
                       XTSDefine.AXTSTypeString,
                       i_etimeBegin,
                       XTSDefine.AXTSCondSupEqual);
   }

   /**
    * End bounds reuse the category code of the matching begin method and differ only by
    * AXTSCondInfEqual. That condition is what lets getCdateEnd tell the two units apart.
    */
   public void addCdateEnd(String i_cdateEnd)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un cdateEnd :");
      addSelectionUnit(XTSDefine.AXTSCatCreateDate_Code,
                       XTSDefine.AXTSTypeString,
                       i_cdateEnd,
                       XTSDefine.AXTSCondInfEqual);
   }

   public void addCtimeEnd(String i_ctimeEnd)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un ctimeEnd :");
      addSelectionUnit(XTSDefine.AXTSCatCreateTime_Code,
                       XTSDefine.AXTSTypeString,
                       i_ctimeEnd,
                       XTSDefine.AXTSCondInfEqual);
   }

   public void addBdateEnd(String i_bdateEnd)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un bdateEnd :");
      addSelectionUnit(XTSDefine.AXTSCatBeginTrfDate_Code,
                       XTSDefine.AXTSTypeString,
                       i_bdateEnd,
                       XTSDefine.AXTSCondInfEqual);
   }

   public void addBtimeEnd(String i_btimeEnd)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un btimeEnd :");
      addSelectionUnit(XTSDefine.AXTSCatBeginTrfTime_Code,
                       XTSDefine.AXTSTypeString,
                       i_btimeEnd,
                       XTSDefine.AXTSCondInfEqual);
   }

   public void addEdateEnd(String i_edateEnd)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un edateEnd :");
      addSelectionUnit(XTSDefine.AXTSCatEndTrfDate_Code,
                       XTSDefine.AXTSTypeString,
                       i_edateEnd,
                       XTSDefine.AXTSCondInfEqual);
   }

   public void addEtimeEnd(String i_etimeEnd)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un etimeEnd :");
      addSelectionUnit(XTSDefine.AXTSCatEndTrfTime_Code,
                       XTSDefine.AXTSTypeString,
                       i_etimeEnd,
                       XTSDefine.AXTSCondInfEqual);
   }

   /**
    * Identifier, user and application filters are stored as string-typed pattern units. Their
    * getters look them up by code only and return null when nothing was added.
    */
   public void addLocalId(String i_localId)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un localId :");
      addSelectionUnit(XTSDefine.AXTSCatLocalId_Code,
                       XTSDefine.AXTSTypeString,
                       i_localId,
                       XTSDefine.AXTSCondPattern);
   }

   public void addIda(String i_ida)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un ida :");
      addSelectionUnit(XTSDefine.AXTSCatIda_Code,
                       XTSDefine.AXTSTypeString,
                       i_ida,
                       XTSDefine.AXTSCondPattern);
   }

   public void addSUser(String i_SUser)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un SUser :");
      addSelectionUnit(XTSDefine.AXTSCatSUser_Code,
                       XTSDefine.AXTSTypeString,
                       i_SUser,
                       XTSDefine.AXTSCondPattern);
   }

   public void addRUser(String i_RUser)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un RUser :");
      addSelectionUnit(XTSDefine.AXTSCatRUser_Code,
                       XTSDefine.AXTSTypeString,
                       i_RUser,
                       XTSDefine.AXTSCondPattern);
   }

   public void addSAppl(String i_SAppl)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un sAppl :");
      addSelectionUnit(XTSDefine.AXTSCatSAppl_Code,
                       XTSDefine.AXTSTypeString,
                       i_SAppl,
                       XTSDefine.AXTSCondPattern);
   }

   public void addRAppl(String i_RAppl)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un RAppl :");
      addSelectionUnit(XTSDefine.AXTSCatRAppl_Code,
                       XTSDefine.AXTSTypeString,
                       i_RAppl,
                       XTSDefine.AXTSCondPattern);
   }

   /**
    * Walks the whole list with the inherited Init/getNext cursor, keeps only units with the state
    * code and converts each one back to text. When there is no state unit it returns an empty
    * Vector rather than null.
    */
   public Vector getState()
   {
      Vector vectorStates = new Vector();
      for(XTSCode xtsCode=(XTSCode)Init();
          xtsCode!=null;
          xtsCode=(XTSCode)getNext())
         {
            if(xtsCode.getCode() == XTSDefine.AXTSCatState_Code)
               {
                  vectorStates.addElement(XTSConvert.StateByteToStateString((XTSAttribut)xtsCode));
               }
         }
      // Calls Init again after the loop has run the cursor to null, so the shared cursor is back
      // at the first element for the next walk.
      Init();
      return vectorStates;
   }

   /**
    * The condition is part of the lookup because both priority bounds share the priority code.
    * Returns null when no begin bound was set.
    */
   public String getPriorityBegin()
   {
      String returned = null;
      XTSSelectionUnit xtsCode = null;
      if((xtsCode = getXTSCode(XTSDefine.AXTSCatPriority_Code, XTSDefine.AXTSCondSupEqual)) != null)
         {
            returned = ((XTSAttribut)xtsCode).getValue();
         }
      return returned;
   }

   public String getPriorityEnd()
   {
      String returned = null;
      XTSSelectionUnit xtsCode = null;
      if((xtsCode = getXTSCode(XTSDefine.AXTSCatPriority_Code, XTSDefine.AXTSCondInfEqual)) != null)
         {
            returned = ((XTSAttribut)xtsCode).getValue();
         }
      return returned;
   }
   /**
    * Looked up by code alone, since in this class the mode is only added through addMode as a
    * single equality unit. Returns null when no mode was set.
    */
   public String getMode()
   {
      String returned = null;
      XTSCode xtsCode = null;
      if((xtsCode = getXTSCode(XTSDefine.AXTSCatMode_Code)) != null)
         {
            returned = ((XTSAttribut)xtsCode).getValue();
         }
      return returned;
   }

   /**
    * Converts the stored byte back with DirectByteToDirectString, the counterpart of the
    * conversion done in addDirect(String).
    */
   public String getDirect()
   {
      String returned = null;
      XTSCode xtsCode = null;
      if((xtsCode = getXTSCode(XTSDefine.AXTSCatDirection_Code)) != null)
         returned = XTSConvert.DirectByteToDirectString((XTSAttribut)xtsCode);
      return returned;
   }

   public String getFlow()
   {
      String returned = null;
      XTSCode xtsCode = null;
      if((xtsCode = getXTSCode(XTSDefine.AXTSCatLocalFlowName_Code)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   public String getVflow()
   {
      String returned = null;
      XTSCode xtsCode = null;
      if((xtsCode = getXTSCode(XTSDefine.AXTSCatVirtualFlowName_Code)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   public String getItem()
   {
      String returned = null;
      XTSCode xtsCode = null;
      if((xtsCode = getXTSCode(XTSDefine.AXTSCatLocalItem_Code)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   public String getLappli()
   {
      String returned = null;
      XTSCode xtsCode = null;
      if((xtsCode = getXTSCode(XTSDefine.AXTSCatLocalAppli_Code)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   public String getRappli()
   {
      String returned = null;
      XTSCode xtsCode = null;
      if((xtsCode = getXTSCode(XTSDefine.AXTSCatRemoteAppli_Code)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   /**
    * Each date and time getter passes the same condition its add method used. getCdateBegin finds
    * the AXTSCondSupEqual unit and getCdateEnd the AXTSCondInfEqual unit under the same code, and
    * either returns null when that bound is missing.
    */
   public String getCdateBegin()
   {
      String returned = null;
      XTSSelectionUnit xtsCode = null;
      if((xtsCode = getXTSCode(XTSDefine.AXTSCatCreateDate_Code, XTSDefine.AXTSCondSupEqual)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   public String getCdateEnd()
   {
      String returned = null;
      XTSSelectionUnit xtsCode = null;
      if((xtsCode = getXTSCode(XTSDefine.AXTSCatCreateDate_Code, XTSDefine.AXTSCondInfEqual)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }
   public String getCtimeBegin()
   {
      String returned = null;
      XTSSelectionUnit xtsCode = null;
      if((xtsCode = getXTSCode(XTSDefine.AXTSCatCreateTime_Code, XTSDefine.AXTSCondSupEqual)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   public String getCtimeEnd()
   {
      String returned = null;
      XTSSelectionUnit xtsCode = null;
      if((xtsCode = getXTSCode(XTSDefine.AXTSCatCreateTime_Code, XTSDefine.AXTSCondInfEqual)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }
   public String getBdateBegin()
   {
      String returned = null;
      XTSSelectionUnit xtsCode = null;
      if((xtsCode = getXTSCode(XTSDefine.AXTSCatBeginTrfDate_Code, XTSDefine.AXTSCondSupEqual)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   public String getBdateEnd()
   {
      String returned = null;
      XTSSelectionUnit xtsCode = null;
      if((xtsCode = getXTSCode(XTSDefine.AXTSCatBeginTrfDate_Code, XTSDefine.AXTSCondInfEqual)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }
   public String getBtimeBegin()
   {
      String returned = null;
      XTSSelectionUnit xtsCode = null;
      if((xtsCode = getXTSCode(XTSDefine.AXTSCatBeginTrfTime_Code, XTSDefine.AXTSCondSupEqual)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   public String getBtimeEnd()
   {
      String returned = null;
      XTSSelectionUnit xtsCode = null;
      if((xtsCode = getXTSCode(XTSDefine.AXTSCatBeginTrfTime_Code, XTSDefine.AXTSCondInfEqual)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   public String getEdateBegin()
   {
      String returned = null;
      XTSSelectionUnit xtsCode = null;
      if((xtsCode = getXTSCode(XTSDefine.AXTSCatEndTrfDate_Code, XTSDefine.AXTSCondSupEqual)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   public String getEdateEnd()
   {
      String returned = null;
      XTSSelectionUnit xtsCode = null;
      if((xtsCode = getXTSCode(XTSDefine.AXTSCatEndTrfDate_Code, XTSDefine.AXTSCondInfEqual)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   public String getEtimeBegin()
   {
      String returned = null;
      XTSSelectionUnit xtsCode = null;
      if((xtsCode = getXTSCode(XTSDefine.AXTSCatEndTrfTime_Code, XTSDefine.AXTSCondSupEqual)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   public String getEtimeEnd()
   {
      String returned = null;
      XTSSelectionUnit xtsCode = null;
      if((xtsCode = getXTSCode(XTSDefine.AXTSCatEndTrfTime_Code, XTSDefine.AXTSCondInfEqual)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   public String getLocalId()
   {
      String returned = null;
      XTSCode xtsCode = null;
      if((xtsCode = getXTSCode(XTSDefine.AXTSCatLocalId_Code)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }
   public String getIda()
   {
      String returned = null;
      XTSCode xtsCode = null;
      if((xtsCode = getXTSCode(XTSDefine.AXTSCatIda_Code)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   public String getSUser()
   {
      String returned = null;
      XTSCode xtsCode = null;
      if((xtsCode = getXTSCode(XTSDefine.AXTSCatSUser_Code)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   public String getRUser()
   {
      String returned = null;
      XTSCode xtsCode = null;
      if((xtsCode = getXTSCode(XTSDefine.AXTSCatRUser_Code)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   public String getSAppl()
   {
      String returned = null;
      XTSCode xtsCode = null;
      if((xtsCode = getXTSCode(XTSDefine.AXTSCatSAppl_Code)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   public String getRAppl()
   {
      String returned = null;
      XTSCode xtsCode = null;
      if((xtsCode = getXTSCode(XTSDefine.AXTSCatRAppl_Code)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   /**
    * Builds a new selection with the same first record and record count. Each unit is re-added
    * from its code, type, value and condition rather than by handing over this object's list.
    */
   public XTSSelectionTransfer twin()
   {
      XTSSelectionTransfer selectionTransfer = new XTSSelectionTransfer();
      selectionTransfer.addFirstRecord(this.getFirstRecord());
      selectionTransfer.addRecordCount(this.getRecordCount());

      XTSSelectionUnit tmpSelectionUnit = null;
      // Moves this object's selection-unit cursor. Unlike getState, nothing rewinds the cursor
      // after the loop reaches null.
      for(tmpSelectionUnit = initSelectionUnit();
          tmpSelectionUnit != null;
          tmpSelectionUnit = getNextSelectionUnit())
         {
            selectionTransfer.addSelectionUnit(tmpSelectionUnit.getCode(),
                                               tmpSelectionUnit.getType(),
                                               tmpSelectionUnit.getValue(),
                                               tmpSelectionUnit.getCondition());
         }
      return selectionTransfer;
   }
}
