package sopra.iui.protocol.apixts;

import java.util.Vector;

/**
 * Selection criteria for a transfer query, each stored as a unit of code, type, value and
 * condition. A Begin/End pair shares one code and differs only in condition, 52 for Begin and 54
 * for End, and the getters look them up by that same pair.
 */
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
    * The string is converted to its byte form first; the byte overload then stores it under code
    * 773 with condition 49.
    */
   public void addState(String i_state)
   {
      addState(XTSConvert.StateStringToStateByte(i_state));
   }

   protected void addState(byte i_state)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un state :");
      addSelectionUnit((short)773, (short)2, i_state, (short)49);
   }

   /**
    * Begin is added before End; both use code 913 and type 1, so only the condition tells them
    * apart.
    */
   public void addPriority(Integer i_priorityBegin, Integer i_priorityEnd)
   {
      addPriorityBegin(i_priorityBegin);
      addPriorityEnd(i_priorityEnd);
   }

   public void addPriorityBegin(Integer i_PriorityBegin)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un priorityBegin:");
      addSelectionUnit((short)913, (short)1, i_PriorityBegin, (short)52);
   }

   public void addPriorityEnd(Integer i_PriorityEnd)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un priorityEnd :");
      addSelectionUnit((short)913, (short)1, i_PriorityEnd, (short)54);
   }

   public void addMode(String i_mode)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un mode :");
      addSelectionUnit((short)777, (short)2, i_mode, (short)49);
   }

   public void addDirect(String i_direct)
   {
      addDirect(XTSConvert.DirectStringToDirectByte(i_direct));
   }

   protected void addDirect(byte i_direct)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un direct :");
      addSelectionUnit((short)772, (short)2, i_direct, (short)49);
   }

   /**
    * This overload passes no type, unlike the date, time and identifier fields further down.
    */
   public void addFlow(String i_flow)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un flow :");
      addSelectionUnit((short)781, i_flow, (short)55);
   }

   public void addVflow(String i_vflow)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un vflow :");
      addSelectionUnit((short)782, i_vflow, (short)55);
   }

   public void addItem(String i_Item)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un item :");
      addSelectionUnit((short)816, i_Item, (short)55);
   }

   public void addLappli(String i_Lappli)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un lappli :");
      addSelectionUnit((short)770, i_Lappli, (short)55);
   }

   public void addRappli(String i_Rappli)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un rappli :");
      addSelectionUnit((short)771, i_Rappli, (short)55);
   }

   /**
    * Begin goes in with condition 52 and End with 54, both on code 945, so getCtimeBegin and
    * getCtimeEnd each read back their own half.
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
    * Shares code 944 with addCdateEnd; changing the code on one side only would stop the getters
    * from reading a matching pair.
    */
   public void addCdateBegin(String i_cdateBegin)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un cdateBegin :");
      addSelectionUnit((short)944,
                       (short)2,
                       i_cdateBegin,
                       (short)52);
   }

   public void addCtimeBegin(String i_ctimeBegin)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un ctimeBegin :");
      addSelectionUnit((short)945,
                       (short)2,
                       i_ctimeBegin,
                       (short)52);
   }

   public void addBdateBegin(String i_bdateBegin)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un bdateBegin :");
      addSelectionUnit((short)946,
                       (short)2,
                       i_bdateBegin,
                       (short)52);
   }

   public void addBtimeBegin(String i_btimeBegin)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un btimeBegin :");
      addSelectionUnit((short)947,
                       (short)2,
                       i_btimeBegin,
                       (short)52);
   }

   public void addEdateBegin(String i_edateBegin)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un edateBegin :");
      addSelectionUnit((short)948,
                       (short)2,
                       i_edateBegin,
                       (short)52);
   }

   public void addEtime(String i_etimeBegin, String i_etimeEnd)
   {
      addEtimeBegin(i_etimeBegin);
      addEtimeEnd(i_etimeEnd);
   }

   public void addEtimeBegin(String i_etimeBegin)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un etimeBegin :");
      addSelectionUnit((short)949,
                       (short)2,
                       i_etimeBegin,
                       (short)52);
   }

   public void addCdateEnd(String i_cdateEnd)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un cdateEnd :");
      addSelectionUnit((short)944,
                       (short)2,
                       i_cdateEnd,
                       (short)54);
   }

   public void addCtimeEnd(String i_ctimeEnd)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un ctimeEnd :");
      addSelectionUnit((short)945,
                       (short)2,
                       i_ctimeEnd,
                       (short)54);
   }

   public void addBdateEnd(String i_bdateEnd)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un bdateEnd :");
      addSelectionUnit((short)946,
                       (short)2,
                       i_bdateEnd,
                       (short)54);
   }

   public void addBtimeEnd(String i_btimeEnd)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un btimeEnd :");
      addSelectionUnit((short)947,
                       (short)2,
                       i_btimeEnd,
                       (short)54);
   }

   public void addEdateEnd(String i_edateEnd)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un edateEnd :");
      addSelectionUnit((short)948,
                       (short)2,
                       i_edateEnd,
                       (short)54);
   }

   public void addEtimeEnd(String i_etimeEnd)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un etimeEnd :");
      addSelectionUnit((short)949,
                       (short)2,
                       i_etimeEnd,
                       (short)54);
   }

   public void addLocalId(String i_localId)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un localId :");
      addSelectionUnit((short)768,
                       (short)2,
                       i_localId,
                       (short)55);
   }

   public void addIda(String i_ida)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un ida :");
      addSelectionUnit((short)785,
                       (short)2,
                       i_ida,
                       (short)55);
   }

   public void addSUser(String i_SUser)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un SUser :");
      addSelectionUnit((short)788,
                       (short)2,
                       i_SUser,
                       (short)55);
   }

   public void addRUser(String i_RUser)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un RUser :");
      addSelectionUnit((short)789,
                       (short)2,
                       i_RUser,
                       (short)55);
   }

   public void addSAppl(String i_SAppl)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un sAppl :");
      addSelectionUnit((short)786,
                       (short)2,
                       i_SAppl,
                       (short)55);
   }

   public void addRAppl(String i_RAppl)
   {
      XTSConvert.PrintTrace((short)2, "XTSSelectionTransfer:: Ajout d'un RAppl :");
      addSelectionUnit((short)787,
                       (short)2,
                       i_RAppl,
                       (short)55);
   }

   /**
    * Several state units may be present, so every unit with code 773 is collected in list order;
    * an empty Vector means none were added.
    */
   public Vector getState()
   {
      Vector vectorStates = new Vector();
      // Init() and getNext() move this list's shared cursor.
      for(XTSCode xtsCode=(XTSCode)Init();
          xtsCode!=null;
          xtsCode=(XTSCode)getNext())
         {
            if(xtsCode.getCode() == 773)
               {
                  vectorStates.addElement(XTSConvert.StateByteToStateString((XTSAttribut)xtsCode));
               }
         }
      // Resets the cursor again so a later walk over this selection does not start where this loop
      // ended.
      Init();
      return vectorStates;
   }

   /**
    * The priority was added as an Integer but is read back as the stored string value; null when
    * no unit has code 913 with condition 52.
    */
   public String getPriorityBegin()
   {
      String returned = null;
      XTSSelectionUnit xtsCode = null;
      if((xtsCode = getXTSCode((short)913, (short)52)) != null)
         {
            returned = ((XTSAttribut)xtsCode).getValue();
         }
      return returned;
   }

   public String getPriorityEnd()
   {
      String returned = null;
      XTSSelectionUnit xtsCode = null;
      if((xtsCode = getXTSCode((short)913, (short)54)) != null)
         {
            returned = ((XTSAttribut)xtsCode).getValue();
         }
      return returned;
   }
   /**
    * Returns null when no unit with code 777 is present.
    */
   public String getMode()
   {
      String returned = null;
      XTSCode xtsCode = null;
      if((xtsCode = getXTSCode((short)777)) != null)
         {
            returned = ((XTSAttribut)xtsCode).getValue();
         }
      return returned;
   }

   public String getDirect()
   {
      String returned = null;
      XTSCode xtsCode = null;
      if((xtsCode = getXTSCode((short)772)) != null)
         returned = XTSConvert.DirectByteToDirectString((XTSAttribut)xtsCode);
      return returned;
   }

   /**
    * Returns null when no unit with this code is present; the single-code getters below behave the
    * same way.
    */
   public String getFlow()
   {
      String returned = null;
      XTSCode xtsCode = null;
      if((xtsCode = getXTSCode((short)781)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   public String getVflow()
   {
      String returned = null;
      XTSCode xtsCode = null;
      if((xtsCode = getXTSCode((short)782)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   public String getItem()
   {
      String returned = null;
      XTSCode xtsCode = null;
      if((xtsCode = getXTSCode((short)816)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   public String getLappli()
   {
      String returned = null;
      XTSCode xtsCode = null;
      if((xtsCode = getXTSCode((short)770)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   public String getRappli()
   {
      String returned = null;
      XTSCode xtsCode = null;
      if((xtsCode = getXTSCode((short)771)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   /**
    * Looked up by code and condition together, so a Begin unit is never returned in place of an
    * End one.
    */
   public String getCdateBegin()
   {
      String returned = null;
      XTSSelectionUnit xtsCode = null;
      if((xtsCode = getXTSCode((short)944, (short)52)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   public String getCdateEnd()
   {
      String returned = null;
      XTSSelectionUnit xtsCode = null;
      if((xtsCode = getXTSCode((short)944, (short)54)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }
   public String getCtimeBegin()
   {
      String returned = null;
      XTSSelectionUnit xtsCode = null;
      if((xtsCode = getXTSCode((short)945, (short)52)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   public String getCtimeEnd()
   {
      String returned = null;
      XTSSelectionUnit xtsCode = null;
      if((xtsCode = getXTSCode((short)945, (short)54)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }
   public String getBdateBegin()
   {
      String returned = null;
      XTSSelectionUnit xtsCode = null;
      if((xtsCode = getXTSCode((short)946, (short)52)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   public String getBdateEnd()
   {
      String returned = null;
      XTSSelectionUnit xtsCode = null;
      if((xtsCode = getXTSCode((short)946, (short)54)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }
   public String getBtimeBegin()
   {
      String returned = null;
      XTSSelectionUnit xtsCode = null;
      if((xtsCode = getXTSCode((short)947, (short)52)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   public String getBtimeEnd()
   {
      String returned = null;
      XTSSelectionUnit xtsCode = null;
      if((xtsCode = getXTSCode((short)947, (short)54)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   public String getEdateBegin()
   {
      String returned = null;
      XTSSelectionUnit xtsCode = null;
      if((xtsCode = getXTSCode((short)948, (short)52)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   public String getEdateEnd()
   {
      String returned = null;
      XTSSelectionUnit xtsCode = null;
      if((xtsCode = getXTSCode((short)948, (short)54)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   public String getEtimeBegin()
   {
      String returned = null;
      XTSSelectionUnit xtsCode = null;
      if((xtsCode = getXTSCode((short)949, (short)52)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   public String getEtimeEnd()
   {
      String returned = null;
      XTSSelectionUnit xtsCode = null;
      if((xtsCode = getXTSCode((short)949, (short)54)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   public String getLocalId()
   {
      String returned = null;
      XTSCode xtsCode = null;
      if((xtsCode = getXTSCode((short)768)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }
   public String getIda()
   {
      String returned = null;
      XTSCode xtsCode = null;
      if((xtsCode = getXTSCode((short)785)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   public String getSUser()
   {
      String returned = null;
      XTSCode xtsCode = null;
      if((xtsCode = getXTSCode((short)788)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   public String getRUser()
   {
      String returned = null;
      XTSCode xtsCode = null;
      if((xtsCode = getXTSCode((short)789)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   public String getSAppl()
   {
      String returned = null;
      XTSCode xtsCode = null;
      if((xtsCode = getXTSCode((short)786)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   public String getRAppl()
   {
      String returned = null;
      XTSCode xtsCode = null;
      if((xtsCode = getXTSCode((short)787)) != null)
         returned = ((XTSAttribut)xtsCode).getValue();
      return returned;
   }

   /**
    * Builds a new selection with the same first record and record count, then re-adds every unit
    * through addSelectionUnit in the order this selection holds them.
    */
   public XTSSelectionTransfer twin()
   {
      XTSSelectionTransfer selectionTransfer = new XTSSelectionTransfer();
      selectionTransfer.addFirstRecord(this.getFirstRecord());
      selectionTransfer.addRecordCount(this.getRecordCount());

      XTSSelectionUnit tmpSelectionUnit = null;
      // Walking the units moves this selection's unit cursor, and it is not reset afterwards.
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
