package sopra.iui.admin.iui;

import java.util.Vector;

import sopra.atljava.config.FieldDescriptor;
import sopra.atljava.util.Res;

public class XferFilter extends Filter
{
	public XferFilter()
	{
		// The superclass is given the filter type name before initialize runs.
		super(XFERFILTER);
		initialize();
	}

	public static final String XFERFILTER = "XferFilter";
	public static final String XF_STATE_READY      = "stateReady";
	public static final String XF_STATE_ENDED      = "stateEnded";
	public static final String XF_STATE_PROCESSING = "stateProcessing";
	public static final String XF_STATE_COMMITTED  = "stateCommitted";
	public static final String XF_STATE_CANCELLED  = "stateCancelled";
	public static final String XF_STATE_ABORTED    = "stateAborted";
	public static final String XF_STATE_AVAILABLE  = "stateAvailable";
	public static final String XF_STATE_FROZEN     = "stateFrozen";

	public static final String XF_PRIORITY_MIN = "priorityMin";
	public static final String XF_PRIORITY_MAX = "priorityMax";

	public static final String XF_MODE         = "mode";
	public static final String XF_DIRECTION    = "direction";
	public static final String XF_LOCAL_ID     = "localId";
	public static final String XF_FLOW         = "flow";
	public static final String XF_VFLOW        = "virtualFlow";
	public static final String XF_ITEM         = "item";
	public static final String XF_LAPPLI       = "lappli";
	public static final String XF_RAPPLI       = "rappli";
	public static final String XF_CDATE_SUP    = "creationDateSup";
	public static final String XF_CDATE_INF    = "creationDateInf";
	public static final String XF_BDATE_SUP    = "beginDateSup";
	public static final String XF_BDATE_INF    = "beginDateInf";
	public static final String XF_EDATE_SUP    = "endDateSup";
	public static final String XF_EDATE_INF    = "endDateInf";
	public static final String XF_CTIME_SUP    = "creationTimeSup";
	public static final String XF_CTIME_INF    = "creationTimeInf";
	public static final String XF_BTIME_SUP    = "beginTimeSup";
	public static final String XF_BTIME_INF    = "beginTimeInf";
	public static final String XF_ETIME_SUP    = "endTimeSup";
	public static final String XF_ETIME_INF    = "endTimeInf";

	public static final String XF_CFTPARM_IDA  = "cftIDA";
	public static final String XF_CFTPARM_SAPPL  = "cftSAPPL";
	public static final String XF_CFTPARM_RAPPL  = "cftRAPPL";
	public static final String XF_CFTPARM_SUSER  = "cftSUSER";
	public static final String XF_CFTPARM_RUSER  = "cftRUSER";

	/**
	 * recordCount and the two priority bounds parse their defaults from DefaultParamValue with
	 * Integer.valueOf while the class loads. A default that is not a valid integer makes class
	 * initialization fail. The two trailing integers give recordCount 0 to 9999 and each priority
	 * bound 0 to 255. The eight state entries use the same names as the XF_STATE_* constants read
	 * by the state accessors.
	 */
	public static final FieldDescriptor[] fieldDescriptors =
            {   new FieldDescriptor("ident",      FieldDescriptor.FIELD_IDENT, FieldDescriptor.OBLIG_STRICT),
                new FieldDescriptor("label",      FieldDescriptor.FIELD_STRING, FieldDescriptor.OBLIG_STRICT),
                new FieldDescriptor("firstRecord",
                                    FieldDescriptor.FIELD_STRING,
                                    FieldDescriptor.OBLIG_LINK,
                                    DefaultParamValue.FIRSTRECORD),
                new FieldDescriptor("recordCount",
                                    FieldDescriptor.FIELD_UINT,
                                    FieldDescriptor.OBLIG_LINK,
                                    Integer.valueOf(DefaultParamValue.RECORDCOUNT).intValue(),
                                    0, 9999),
                new FieldDescriptor("user", FieldDescriptor.FIELD_ALIAS, FieldDescriptor.OBLIG_FACULT, "userRef"),
                new FieldDescriptor("userRef", FieldDescriptor.FIELD_REF, "User", "user"),
                new FieldDescriptor("authorizedGroups", FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_ALIAS, FieldDescriptor.OBLIG_FACULT, "authorizedGroupsRef"),
                new FieldDescriptor("authorizedGroupsRef", FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_REF, "Group", "authorizedGroups"),
                new FieldDescriptor(XF_STATE_READY, FieldDescriptor.FIELD_STRING,
                                    FieldDescriptor.OBLIG_FACULT, DefaultParamValue.STATE_READY),
                new FieldDescriptor(XF_STATE_ENDED, FieldDescriptor.FIELD_STRING,
                                    FieldDescriptor.OBLIG_FACULT, DefaultParamValue.STATE_ENDED),
                new FieldDescriptor(XF_STATE_PROCESSING, FieldDescriptor.FIELD_STRING,
                                    FieldDescriptor.OBLIG_FACULT, DefaultParamValue.STATE_PROCESSING),
                new FieldDescriptor(XF_STATE_COMMITTED, FieldDescriptor.FIELD_STRING,
                                    FieldDescriptor.OBLIG_FACULT, DefaultParamValue.STATE_COMMITTED),
                new FieldDescriptor(XF_STATE_CANCELLED, FieldDescriptor.FIELD_STRING,
                                    FieldDescriptor.OBLIG_FACULT, DefaultParamValue.STATE_CANCELLED),
                new FieldDescriptor(XF_STATE_ABORTED, FieldDescriptor.FIELD_STRING,
                                    FieldDescriptor.OBLIG_FACULT, DefaultParamValue.STATE_ABORTED),
                new FieldDescriptor(XF_STATE_AVAILABLE, FieldDescriptor.FIELD_STRING,
                                    FieldDescriptor.OBLIG_FACULT, DefaultParamValue.STATE_AVAILABLE),
                new FieldDescriptor(XF_STATE_FROZEN, FieldDescriptor.FIELD_STRING,
                                    FieldDescriptor.OBLIG_FACULT, DefaultParamValue.STATE_FROZEN),
                new FieldDescriptor(XF_PRIORITY_MIN, FieldDescriptor.FIELD_UINT,  FieldDescriptor.OBLIG_FACULT, Integer.valueOf(DefaultParamValue.PRIORITY_MIN).intValue(),0, 255),
                new FieldDescriptor(XF_PRIORITY_MAX, FieldDescriptor.FIELD_UINT,  FieldDescriptor.OBLIG_FACULT, Integer.valueOf(DefaultParamValue.PRIORITY_MAX).intValue(),0, 255),

                new FieldDescriptor(XF_MODE,           FieldDescriptor.FIELD_STRING, FieldDescriptor.OBLIG_FACULT, DefaultParamValue.MODE),
                new FieldDescriptor(XF_DIRECTION,      FieldDescriptor.FIELD_STRING, FieldDescriptor.OBLIG_FACULT, DefaultParamValue.DIRECTION),
                new FieldDescriptor(XF_LOCAL_ID,       FieldDescriptor.FIELD_STRING, FieldDescriptor.OBLIG_FACULT),
                new FieldDescriptor(XF_FLOW,           FieldDescriptor.FIELD_STRING, FieldDescriptor.OBLIG_FACULT),
                new FieldDescriptor(XF_VFLOW,          FieldDescriptor.FIELD_STRING, FieldDescriptor.OBLIG_FACULT),
                new FieldDescriptor(XF_FLOW,           FieldDescriptor.FIELD_STRING, FieldDescriptor.OBLIG_FACULT),
                new FieldDescriptor(XF_ITEM,           FieldDescriptor.FIELD_STRING, FieldDescriptor.OBLIG_FACULT),
                new FieldDescriptor(XF_LAPPLI,         FieldDescriptor.FIELD_STRING, FieldDescriptor.OBLIG_FACULT),
                new FieldDescriptor(XF_RAPPLI,         FieldDescriptor.FIELD_STRING, FieldDescriptor.OBLIG_FACULT),
    			new FieldDescriptor(XF_CDATE_INF,	    FieldDescriptor.FIELD_STRING,  FieldDescriptor.OBLIG_FACULT),
    			new FieldDescriptor(XF_CDATE_SUP,	    FieldDescriptor.FIELD_STRING,  FieldDescriptor.OBLIG_FACULT),
    			new FieldDescriptor(XF_BDATE_INF,	    FieldDescriptor.FIELD_STRING,  FieldDescriptor.OBLIG_FACULT),
    			new FieldDescriptor(XF_BDATE_SUP,	    FieldDescriptor.FIELD_STRING,  FieldDescriptor.OBLIG_FACULT),
    			new FieldDescriptor(XF_EDATE_INF,	    FieldDescriptor.FIELD_STRING,  FieldDescriptor.OBLIG_FACULT),
    			new FieldDescriptor(XF_EDATE_SUP,	    FieldDescriptor.FIELD_STRING,  FieldDescriptor.OBLIG_FACULT),

    			new FieldDescriptor(XF_CTIME_INF,	    FieldDescriptor.FIELD_STRING,  FieldDescriptor.OBLIG_FACULT),
    			new FieldDescriptor(XF_CTIME_SUP,	    FieldDescriptor.FIELD_STRING,  FieldDescriptor.OBLIG_FACULT),
    			new FieldDescriptor(XF_BTIME_INF,	    FieldDescriptor.FIELD_STRING,  FieldDescriptor.OBLIG_FACULT),
    			new FieldDescriptor(XF_BTIME_SUP,	    FieldDescriptor.FIELD_STRING,  FieldDescriptor.OBLIG_FACULT),
    			new FieldDescriptor(XF_ETIME_INF,	    FieldDescriptor.FIELD_STRING,  FieldDescriptor.OBLIG_FACULT),
    			new FieldDescriptor(XF_ETIME_SUP,	    FieldDescriptor.FIELD_STRING,  FieldDescriptor.OBLIG_FACULT),
				new FieldDescriptor(XF_CFTPARM_IDA,    FieldDescriptor.FIELD_STRING, FieldDescriptor.OBLIG_FACULT),
				new FieldDescriptor(XF_CFTPARM_SAPPL,  FieldDescriptor.FIELD_STRING, FieldDescriptor.OBLIG_FACULT),
				new FieldDescriptor(XF_CFTPARM_RAPPL,  FieldDescriptor.FIELD_STRING, FieldDescriptor.OBLIG_FACULT),
				new FieldDescriptor(XF_CFTPARM_SUSER,  FieldDescriptor.FIELD_STRING, FieldDescriptor.OBLIG_FACULT),
				new FieldDescriptor(XF_CFTPARM_RUSER,  FieldDescriptor.FIELD_STRING, FieldDescriptor.OBLIG_FACULT)
          };

        /**
         * Return the field descriptor of the XFER filter<BR>
         *
         * @return         Array of field descriptors
         * @see            sopra.atljava.config.FieldDescriptor
         */

	public FieldDescriptor[] getFieldDescriptors()
	{
		// This is the single static array shared by every instance, not a copy. Changing an
		// element here changes it for all transfer filters.
		return fieldDescriptors;
        }


        /**
         * Return the stateReady Flag<BR>
         *
         * @return         stateReady flag
         */

	public Boolean getStateReady()          { return new Boolean(getBooleanVariable(XF_STATE_READY)); }


        /**
         * Set the stateReady Flag<BR>
         *
         * @param          Flag
         */

	public void setStateReady(Boolean Flag) { setBooleanVariable(XF_STATE_READY,Flag); }


        /**
         * Return the stateEnded Flag<BR>
         *
         * @return         stateEnded flag
         */

        public Boolean getStateEnded()          { return new Boolean(getBooleanVariable(XF_STATE_ENDED)); }


        /**
         * Set the stateEnded Flag<BR>
         *
         * @param          Flag
         */

	public void setStateEnded(Boolean Flag) { setBooleanVariable(XF_STATE_ENDED,Flag); }


        /**
         * Return the stateProcessing Flag<BR>
         *
         * @return         stateProcessing flag
         */

     public Boolean getStateProcessing()          { return new Boolean(getBooleanVariable(XF_STATE_PROCESSING)); }


        /**
         * Set the stateProcessing Flag<BR>
         *
         * @param          Flag
         */

	public void setStateProcessing(Boolean Flag) { setBooleanVariable(XF_STATE_PROCESSING,Flag); }


        /**
         * Return the stateCommitted Flag<BR>
         *
         * @return         stateCommitted flag
         */

	public Boolean getStateCommitted()          { return new Boolean(getBooleanVariable(XF_STATE_COMMITTED)); }


        /**
         * Set the stateCommitted Flag<BR>
         *
         * @param          Flag
         */

	public void setStateCommitted(Boolean Flag) { setBooleanVariable(XF_STATE_COMMITTED,Flag); }


        /**
         * Return the stateCancelled Flag<BR>
         *
         * @return         stateCancelled flag
         */

	public Boolean getStateCancelled()          { return new Boolean(getBooleanVariable(XF_STATE_CANCELLED)); }


        /**
         * Set the stateCancelled Flag<BR>
         *
         * @param          Flag
         */

	public void setStateCancelled(Boolean Flag) { setBooleanVariable(XF_STATE_CANCELLED,Flag); }


        /**
         * Return the stateAborted Flag<BR>
         *
         * @return         stateAborted flag
         */

	public Boolean getStateAborted()          { return new Boolean(getBooleanVariable(XF_STATE_ABORTED)); }


        /**
         * Set the stateAborted Flag<BR>
         *
         * @param          Flag
         */

	public void setStateAborted(Boolean Flag) { setBooleanVariable(XF_STATE_ABORTED,Flag); }


        /**
         * Return the stateAvailable Flag<BR>
         *
         * @return         stateAvailable flag
         */

	public Boolean getStateAvailable()          { return new Boolean(getBooleanVariable(XF_STATE_AVAILABLE)); }


        /**
         * Set the stateAvailable Flag<BR>
         *
         * @param          Flag
         */

	public void setStateAvailable(Boolean Flag) { setBooleanVariable(XF_STATE_AVAILABLE,Flag); }


        /**
         * Return the stateFrozen Flag<BR>
         *
         * @return         stateFrozen flag
         */

	public Boolean getStateFrozen()          { return new Boolean(getBooleanVariable(XF_STATE_FROZEN)); }


        /**
         * Set the stateFrozen Flag<BR>
         *
         * @param          Flag
         */

	public void setStateFrozen(Boolean Flag) { setBooleanVariable(XF_STATE_FROZEN,Flag); }


        /**
         * Return the states Flags<BR>
         *
         * @return         A vector of Boolean objects
         */

	public Vector getStates()
	{
		// A new vector of new Boolean objects is built on each call, so changing it does not
		// affect the stored flags; use setStates for that.
		Vector v = new Vector();

		// The order of these eight adds is the contract shared with setStates. Index 0 is ready
		// and index 7 is frozen.
		v.add(getStateReady());
		v.add(getStateEnded());
		v.add(getStateProcessing());
		v.add(getStateCommitted());
		v.add(getStateCancelled());
		v.add(getStateAborted());
		v.add(getStateAvailable());
		v.add(getStateFrozen());

		return v;
	}


        /**
         * Set the states Flags<BR>
         *
         * @param          v A Vector of Boolean objects
         */

	public void setStates(Vector v)
	{
		// A vector of any size other than 8 is ignored without notice and leaves every flag as it
		// was. A null vector throws NullPointerException. Elements that are not Boolean throw
		// ClassCastException partway through, leaving the earlier flags already set.
		if (v.size() != 8) return;

		// Positions 0 to 7 must follow the same order as getStates: ready, ended, processing,
		// committed, cancelled, aborted, available, frozen. Reordering one method without the
		// other swaps flags on a round trip.
		setStateReady((Boolean)v.elementAt(0));
		setStateEnded((Boolean)v.elementAt(1));
		setStateProcessing((Boolean)v.elementAt(2));
		setStateCommitted((Boolean)v.elementAt(3));
		setStateCancelled((Boolean)v.elementAt(4));
		setStateAborted((Boolean)v.elementAt(5));
		setStateAvailable((Boolean)v.elementAt(6));
		setStateFrozen((Boolean)v.elementAt(7));
	}


        /**
         * Return the priority interval<BR>
         *
         * @return         A vector of string objects representing
         *                 minimum and maximum
         */

	public Vector getPriority()
	{
		Vector v = new Vector();

                // These casts assume the stored values are Strings, so whatever setPriority stored
                // must be a String.
                String sMin = (String)getVariable(XF_PRIORITY_MIN);
                String sMax = (String)getVariable(XF_PRIORITY_MAX);

		// An unset bound falls back to its default. For example, with only priorityMax stored, the
		// result is the default minimum followed by the stored maximum. The vector always has
		// exactly two entries: minimum first, then maximum.
		v.add(sMin == null? DefaultParamValue.PRIORITY_MIN:sMin);
		v.add(sMax == null? DefaultParamValue.PRIORITY_MAX:sMax);

		return v;
	}


        /**
         * Set the priority interval<BR>
         *
         * @param          v A vector of string objects representing
         *                 minimum and maximum
         */

	public void setPriority(Vector v)
	{
		// The vector must hold at least two elements, or elementAt throws
		// ArrayIndexOutOfBoundsException. Any further elements are ignored. Nothing here checks
		// that the minimum is not above the maximum. The elements are stored as given, and
		// getPriority casts them back to String, so a non-String element makes that later read
		// throw ClassCastException.
		setVariable(XF_PRIORITY_MIN,v.elementAt(0));
		setVariable(XF_PRIORITY_MAX,v.elementAt(1));
	}


        /**
         * Return the mode<BR>
         *
         * @return         Mode
         */

	public String getMode()          { return getFacultStringVariable(XF_MODE); }


        /**
         * Set the mode<BR>
         *
         * @param          s Mode
         */

	public void setMode(String s)    { setVariable(XF_MODE,s); }


        /**
         * Return the direction<BR>
         *
         * @return         Direction
         */

	public String getDirection()          { return getFacultStringVariable(XF_DIRECTION); }


        /**
         * Set the direction<BR>
         *
         * @param          s Direction
         */

	public void setDirection(String s)    { setVariable(XF_DIRECTION,s); }


        /**
         * Return the localId<BR>
         *
         * @return         LocalId
         */

	public String getLocalId()          { return getFacultStringVariable(XF_LOCAL_ID); }


        /**
         * Set the localId<BR>
         *
         * @param          s LocalId
         */

	public void setLocalId(String s)    { setVariable(XF_LOCAL_ID,s); }


        /**
         * Return the flow<BR>
         *
         * @return         Flow
         */

	public String getFlow()          { return getFacultStringVariable(XF_FLOW); }


        /**
         * Set the flow<BR>
         *
         * @param          s Flow
         */

	public void setFlow(String s)    { setVariable(XF_FLOW,s); }


        /**
         * Return the virtual flow<BR>
         *
         * @return         Virtual Flow
         */

	public String getVFlow()          { return getFacultStringVariable(XF_VFLOW); }


        /**
         * Set the virtual flow<BR>
         *
         * @param          s Virtual Flow
         */

	public void setVFlow(String s)    { setVariable(XF_VFLOW,s); }


        /**
         * Return the item<BR>
         *
         * @return         Item
         */

	public String getItem()          { return getFacultStringVariable(XF_ITEM); }


        /**
         * Set the item<BR>
         *
         * @param          s Item
         */

	public void setItem(String s)    { setVariable(XF_ITEM,s); }


        /**
         * Return the lappli<BR>
         *
         * @return         Local application
         */

	public String getLAppli()          { return getFacultStringVariable(XF_LAPPLI); }


        /**
         * Set the lappli<BR>
         *
         * @param          s Local application
         */

	public void setLAppli(String s)    { setVariable(XF_LAPPLI,s); }


        /**
         * Return the rappli<BR>
         *
         * @return         Remote Application
         */

	public String getRAppli()          { return getFacultStringVariable(XF_RAPPLI); }


        /**
         * Set the rappli<BR>
         *
         * @param          s Remote Application
         */

	public void setRAppli(String s)    { setVariable(XF_RAPPLI,s); }


	/**
	 * Unlike the other string fields, the date and time accessors read through getVariable
	 * directly rather than getFacultStringVariable. Each value is passed to
	 * verifySignedNumericField in testParticularCases just as it is stored.
	 */
	public String getCDateInf()          { return (String)getVariable(XF_CDATE_INF); }
	public void setCDateInf(String s)    { setVariable(XF_CDATE_INF,s); }
	public String getCDateSup()          { return (String)getVariable(XF_CDATE_SUP); }
	public void setCDateSup(String s)    { setVariable(XF_CDATE_SUP,s); }
	public String getBDateInf()          { return (String)getVariable(XF_BDATE_INF); }
	public void setBDateInf(String s)    { setVariable(XF_BDATE_INF,s); }
	public String getBDateSup()          { return (String)getVariable(XF_BDATE_SUP); }
	public void setBDateSup(String s)    { setVariable(XF_BDATE_SUP,s); }
	public String getEDateInf()          { return (String)getVariable(XF_EDATE_INF); }
	public void setEDateInf(String s)    { setVariable(XF_EDATE_INF,s); }
	public String getEDateSup()          { return (String)getVariable(XF_EDATE_SUP); }
	public void setEDateSup(String s)    { setVariable(XF_EDATE_SUP,s); }

	/**
	 * Gets the creationTimeInf
	 * @return Returns a String
	 */
	public String getCTimeInf()
	{
		return (String) getVariable(XF_CTIME_INF);
	}
	/**
	 * Sets the CTimeInf
	 * @param s The CTimeInf to set
	 */
	public void setCTimeInf(String s)
	{
		setVariable(XF_CTIME_INF,s);
	}
	/**
	 * Gets the cTimeSup
	 * @return Returns a String
	 */
	public String getCTimeSup()
	{
		return (String) getVariable(XF_CTIME_SUP);
	}
	/**
	 * Sets the CTimeSup
	 * @param s The CTimeSup to set
	 */
	public void setCTimeSup(String s)
	{
		setVariable(XF_CTIME_SUP,s);
	}
	/**
	 * Gets the BTime Inf
	 * @return Returns a String
	 */
	public String getBTimeInf()
	{
		return (String) getVariable(XF_BTIME_INF);
	}
	/**
	 * Sets the BTime Inf
	 * @param s The BTime Inf to set
	 */
	public void setBTimeInf(String s)
	{
		setVariable(XF_BTIME_INF,s);
	}
	/**
	 * Gets the BTime Sup
	 * @return Returns a String
	 */
	public String getBTimeSup()
	{
		return (String) getVariable(XF_BTIME_SUP);
	}
	/**
	 * Sets the BTimeSup
	 * @param s The BTimeSup to set
	 */
	public void setBTimeSup(String s)
	{
		setVariable(XF_BTIME_SUP,s);
	}
	/**
	 * Gets the ETimeInf
	 * @return Returns a String
	 */
	public String getETimeInf()
	{
		return (String) getVariable(XF_ETIME_INF);
	}
	/**
	 * Sets the ETimeInf
	 * @param s The ETimeInf to set
	 */
	public void setETimeInf(String s)
	{
		setVariable(XF_ETIME_INF,s);
	}
	/**
	 * Gets the ETimeSup
	 * @return Returns a String
	 */
	public String getETimeSup()
	{
		return (String) getVariable(XF_ETIME_SUP);
	}
	/**
	 * Sets the ETimeSup
	 * @param s The ETimeSup to set
	 */
	public void setETimeSup(String s)
	{
		setVariable(XF_ETIME_SUP,s);
	}
	/**
	 * Gets the CFTParmIDA
	 * @return Returns a String
	 */
	public String getCFTParmIDA()          { return getFacultStringVariable(XF_CFTPARM_IDA); }


        /**
         * Set the CFTParmIDA<BR>
         *
         * @param          s CFTParmIDA
         */

	public void setCFTParmIDA(String s)    { setVariable(XF_CFTPARM_IDA,s); }
	/**
	 * Gets the CFTParmSAppl
	 * @return Returns a String
	 */
	public String getCFTParmSAppl()          { return getFacultStringVariable(XF_CFTPARM_SAPPL); }


        /**
         * Set the CFTParmSAppl<BR>
         *
         * @param          s CFTParmSAppl
         */

	public void setCFTParmSAppl(String s)    { setVariable(XF_CFTPARM_SAPPL,s); }
	/**
	 * Gets the CFTParmRAppl
	 * @return Returns a String
	 */
	public String getCFTParmRAppl()          { return getFacultStringVariable(XF_CFTPARM_RAPPL); }


        /**
         * Set the CFTParmRAppl<BR>
         *
         * @param          s CFTParmRAppl
         */

	public void setCFTParmRAppl(String s)    { setVariable(XF_CFTPARM_RAPPL,s); }
	/**
	 * Gets the CFTParmSUser
	 * @return Returns a String
	 */
	public String getCFTParmSUser()          { return getFacultStringVariable(XF_CFTPARM_SUSER); }


        /**
         * Set the CFTParmSUser<BR>
         *
         * @param          s CFTParmSUser
         */

	public void setCFTParmSUser(String s)    { setVariable(XF_CFTPARM_SUSER,s); }
	/**
	 * Gets the CFTParmRUser
	 * @return Returns a String
	 */
	public String getCFTParmRUser()          { return getFacultStringVariable(XF_CFTPARM_RUSER); }


        /**
         * Set the CFTParmRUser<BR>
         *
         * @param          s CFTParmRUser
         */

	public void setCFTParmRUser(String s)    { setVariable(XF_CFTPARM_RUSER,s); }

	/**
	 * Return the associated BPOs; a transfer filter has none<BR>
	 *
	 * @param          queryType BPO Name
	 * @return         An empty vector
	 */
	public Vector getAssociatedBPOs(String queryType)
	{
		// queryType is not used. Each call returns a new empty vector, so a caller may add to it
		// without affecting later calls.
		return new Vector();
	}

	/**
	 ******************************************************************
	 * <p>
	 * Check if Filter has at least one state.<br>
	 *
	 * @return            A boolean
	 *********************************************************
	 */
	public boolean testParticularCases(Vector listeErreurs)
	{
	  // result holds the outcome of the latest single check, and resultFinal accumulates them all.
	  boolean resultFinal;
	  boolean result;
	  Vector states = getStates();
	  // getStates always builds a new eight-element vector, so this test comes down to "no state
	  // flag is true". contains uses equals, so any Boolean TRUE matches. When no state is
	  // selected, the date and time fields are not checked at all, and the caller gets only this
	  // one error.
	  if ((states == null) || states.isEmpty() ||
		  (!(states.contains(new Boolean(true)))))
	  {
		// The message is looked up under the XFERFILTER_NO_STATE key and carries this filter's
		// ident. It is added to the caller's list, so that list must not be null.
		listeErreurs.addElement(Res.getIntl("Parms",
		 	                         	    "XFERFILTER_NO_STATE",
												 getIdent()));
		resultFinal = false;
	  }
	  else//if at least one state is selected
	  {
		  //check if the dates and times are correct
		result = super.verifySignedNumericField(getCDateInf(),
											     XF_CDATE_INF,
												 listeErreurs);
		// The first result seeds resultFinal. Each following check is combined into it, so one
		// failure anywhere makes the whole date and time check false.
		resultFinal = result;
		result = super.verifySignedNumericField(getCDateSup(),
												 XF_CDATE_SUP,
												 listeErreurs);
		// The single & is deliberate: each date and time field is still checked after an earlier
		// one fails, so listeErreurs collects one entry per bad field rather than stopping at the
		// first.
		resultFinal = resultFinal & result;
		result = super.verifySignedNumericField(getBDateInf(),
												 XF_BDATE_INF,
												 listeErreurs);
		resultFinal = resultFinal & result;
		result = super.verifySignedNumericField(getBDateSup(),
												 XF_BDATE_SUP,
												 listeErreurs);
		resultFinal = resultFinal & result;
		result = super.verifySignedNumericField(getEDateInf(),
												 XF_EDATE_INF,
												 listeErreurs);
		resultFinal = resultFinal & result;
		result = super.verifySignedNumericField(getEDateSup(),
												 XF_EDATE_SUP,
												 listeErreurs);
		resultFinal = resultFinal & result;
		result = super.verifySignedNumericField(getCTimeInf(),
												 XF_CTIME_INF,
												 listeErreurs);
		resultFinal = resultFinal & result;
		result = super.verifySignedNumericField(getCTimeSup(),
												 XF_CTIME_SUP,
												 listeErreurs);
		resultFinal = resultFinal & result;
		result = super.verifySignedNumericField(getBTimeInf(),
												 XF_BTIME_INF,
												 listeErreurs);
		resultFinal = resultFinal & result;
		result = super.verifySignedNumericField(getBTimeSup(),
												 XF_BTIME_SUP,
												 listeErreurs);
		resultFinal = resultFinal & result;
		result = super.verifySignedNumericField(getETimeInf(),
												 XF_ETIME_INF,
												 listeErreurs);
		resultFinal = resultFinal & result;
		result = super.verifySignedNumericField(getETimeSup(),
												 XF_ETIME_SUP,
												 listeErreurs);
		resultFinal = resultFinal & result;
		// the generic checks only run when all dates and times are valid
		resultFinal = resultFinal && super.testParticularCases(listeErreurs);
	  }
	  // The result is false when no state is selected or any date or time field fails. It is also
	  // false when the inherited checks fail, and those only run after both earlier conditions
	  // have passed.
	  return resultFinal;
	}
}
