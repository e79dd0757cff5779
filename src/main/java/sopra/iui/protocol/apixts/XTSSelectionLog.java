/*
 * Specializes the selection for log searches. Each setter adds a unit with a fixed log code, the
 * string type and a condition. A date or time range is therefore stored as two units that share
 * one code, one with AXTSCondSupEqual and one with AXTSCondInfEqual. The getters find those units
 * again by code and condition through getXTSCode. twin rebuilds a separate selection with the same
 * units, first record and record count.
 */
package sopra.iui.protocol.apixts;

import java.util.Vector;

public class XTSSelectionLog extends XTSSelection 
{
    public XTSSelectionLog(XTSSelectionUnit node) 
    {
	super(node);
    }




    public XTSSelectionLog() 
    {
    	super();
    }

    public void addCode(String value)
    {
		// The text code is turned into its byte form by XTSConvert and then stored as a one-byte
		// string with AXTSCondEqual.
		addCode(XTSConvert.CodeStringToCodeByte(value));    
    }


    public void addCode(byte Value)
    {
		XTSConvert.PrintTrace((short) 2, "XTSSelectionLog:: Ajout du code :");
		// Each call adds another unit, so several codes can be selected at once, and getCode
		// returns all of them.
		addSelectionUnit(XTSDefine.AXTSLogCode_Code,XTSDefine.AXTSTypeString,Value,XTSDefine.AXTSCondEqual);
    }

    public void addDateBegin(String Value)
    {
		XTSConvert.PrintTrace((short) 2, "XTSSelectionLog:: Ajout du dateBegin :");
	addSelectionUnit(XTSDefine.AXTSLogDate_Code,XTSDefine.AXTSTypeString,Value,XTSDefine.AXTSCondSupEqual);
    }

    public void addDateEnd(String Value)
    {
		XTSConvert.PrintTrace((short) 2, "XTSSelectionLog:: Ajout du dateEnd :");
		addSelectionUnit(XTSDefine.AXTSLogDate_Code,XTSDefine.AXTSTypeString,Value,XTSDefine.AXTSCondInfEqual);
    }
    
    public void addDate(String Value1, String Value2)
    {
       // Value1 is added as the begin unit and Value2 as the end unit, each as its own selection
       // unit.
       addDateBegin(Value1);
       addDateEnd(Value2);
    }

    public void addTimeBegin(String Value)
    {
		XTSConvert.PrintTrace((short) 2, "XTSSelectionLog:: Ajout du timeBegin :");
		addSelectionUnit(XTSDefine.AXTSLogTime_Code,XTSDefine.AXTSTypeString,Value,XTSDefine.AXTSCondSupEqual);
    }

    public void addTimeEnd(String Value)
    {
		XTSConvert.PrintTrace((short) 2, "XTSSelectionLog:: Ajout du timeEnd :");
		addSelectionUnit(XTSDefine.AXTSLogTime_Code,XTSDefine.AXTSTypeString,Value,XTSDefine.AXTSCondInfEqual);
    }
    
    public void addTime(String Value1, String Value2)
    {
    	addTimeBegin(Value1);
    	addTimeEnd(Value2);
    }


    public void addIdentifier(String Value)
    {
		XTSConvert.PrintTrace((short) 2, "XTSSelectionLog:: Ajout d'un id :");
		// Identifier and message search both use AXTSCondPattern; the search unit is built without
		// an explicit type.
		addSelectionUnit(XTSDefine.AXTSLogId_Code,XTSDefine.AXTSTypeString,Value,XTSDefine.AXTSCondPattern);
    }  
    
    public void addSearch(String Value)
    {
		XTSConvert.PrintTrace((short) 2, "XTSSelectionLog:: Ajout d'un search :");
		addSelectionUnit(XTSDefine.AXTSLogMessage_Code,Value,XTSDefine.AXTSCondPattern);
    }    



    public Vector getCode()
    {
		Vector code = new Vector();
	 NodeList ptr;

		// Collects each unit that carries the log code and converts it back to text with
		// XTSConvert, then resets the position with Init.
		for (ptr = Init(); ptr != null; ptr = (XTSCode) getNext())
		if (((XTSCode) ptr).getCode() == XTSDefine.AXTSLogCode_Code)
		{
			code.addElement(XTSConvert.CodeByteToCodeString((XTSAttribut) ptr ));
		}
		Init();
		return code;
    }  




	public String getDateBegin()
	{
		XTSSelectionUnit result = null;
	 // Begin and end share the date code, so the condition must be passed to tell them apart; null
	 // means that bound was never added.
	 if ((result = getXTSCode(XTSDefine.AXTSLogDate_Code,XTSDefine.AXTSCondSupEqual)) != null)
	  return ((XTSAttribut)result).getValue();
	 else
	  return null;
	}

	public String getDateEnd()
	{
	XTSSelectionUnit result = null;
	 if ((result = getXTSCode(XTSDefine.AXTSLogDate_Code,XTSDefine.AXTSCondInfEqual)) != null)
	  return ((XTSAttribut)result).getValue();
	 else
	  return null;
	}

	public String getTimeBegin()
	{
	XTSSelectionUnit result = null;
	 if ((result = getXTSCode(XTSDefine.AXTSLogTime_Code,XTSDefine.AXTSCondSupEqual)) != null)
	  return ((XTSAttribut)result).getValue();
	 else
	  return null;
	}

	public String getTimeEnd()
	{
		XTSSelectionUnit result = null;
	 if ((result = getXTSCode(XTSDefine.AXTSLogTime_Code,XTSDefine.AXTSCondInfEqual)) != null)
	  return ((XTSAttribut)result).getValue();
	 else
	  return null;
	}

	public String getIdentifier()
	{
		XTSCode result = null;
	 if ((result = getXTSCode(XTSDefine.AXTSLogId_Code)) != null)
	  return ((XTSAttribut)result).getValue();
	 else
	  return null;
	}

	public String getSearch()
	{
		XTSCode result = null;
	 if ((result = getXTSCode(XTSDefine.AXTSLogMessage_Code)) != null)
	  return ((XTSAttribut)result).getValue();
	 else
	  return null;
	}

	public XTSSelectionLog twin() {

	XTSSelectionLog twinSelect = new XTSSelectionLog();
	   
	 twinSelect.addFirstRecord(this.getFirstRecord());
	 // The record count is copied through getRecordCount, so an unset count becomes the stored
	 // text "-1" in the twin, which still reads back as -1.
	 twinSelect.addRecordCount(this.getRecordCount());
    
	 for (XTSSelectionUnit search = this.initSelectionUnit(); search != null ; search = this.getNextSelectionUnit()) {
	  // Units are re-added through the String overload, which gives the twin its own unit objects
	  // with the same code, type, value and condition.
	  twinSelect.addSelectionUnit(search.getCode(),search.getType(),search.getValue(),search.getCondition());
	 }
	 return twinSelect;
	 
	}   
}
