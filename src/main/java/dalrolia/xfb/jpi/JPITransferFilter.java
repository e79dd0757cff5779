/*
 * Adapts a transfer filter held in an XferFilter to a key/value interface: callers pass an integer
 * key and a string, and two switches route it to the matching setter or getter on that one wrapped
 * object. CFT and PeL key names are aliases of shared numbers 100 to 130, and CFT-only keys use
 * 131 to 135, so both switches need only one case per number. State flags are parsed from strings
 * when set and returned as "TRUE" or "FALSE" when read. Checking is split from storing:
 * setParameter only routes values, and validate plus getErrorStrings report problems through the
 * wrapped filter.
 */
package dalrolia.xfb.jpi;

import java.util.Vector;

import sopra.iui.admin.iui.XferFilter;

/**
 * Representation of the tranfers filter.
 *
 * @see dalrolia.xfb.jpi.JPITransfer
 */
public class JPITransferFilter
    implements JPIDefine, JPIValidableObject
{

    /**
     * Every parameter read, write and validation is forwarded to this object; both constructors
     * assign it, and nothing else in this class replaces it.
     */
    private XferFilter xf = null;
    /**
     * Counts filters built by the public constructor, giving each one a numbered default ident and
     * label; the package constructor leaves it unchanged.
     */
    private static int nbFilter = 0;

    /** Common parameters keys **/

    public static final int PK_COMMON_FIRST_RECORD                   = 100;
    public static final int PK_COMMON_RECORD_COUNT                   = 101;
    public static final int PK_COMMON_STATE_READY                    = 102;
    public static final int PK_COMMON_STATE_ENDED                    = 103;
    public static final int PK_COMMON_STATE_PROCESSING               = 104;
    public static final int PK_COMMON_STATE_COMMITED                 = 105;
    public static final int PK_COMMON_STATE_CANCELED                 = 106;
    public static final int PK_COMMON_STATE_ABORTED                  = 107;
    public static final int PK_COMMON_STATE_AVAILABLE                = 108;
    public static final int PK_COMMON_STATE_FROZEN                   = 109;
    public static final int PK_COMMON_PRIORITY_MIN                   = 110;
    public static final int PK_COMMON_PRIORITY_MAX                   = 111;
    public static final int PK_COMMON_MODE                           = 112;
    public static final int PK_COMMON_DIRECTION                      = 113;
    public static final int PK_COMMON_LOCAL_APPLI                    = 114;
    public static final int PK_COMMON_REMOTE_APPLI                   = 115;
    public static final int PK_COMMON_FLOW                           = 116;
    public static final int PK_COMMON_VIRTUAL_FLOW                   = 117;
    public static final int PK_COMMON_LOCAL_ITEM                     = 118;

    /**
     * Date bounds come in MIN/MAX pairs for creation, begin and end; setParameter stores each MIN
     * through an Inf setter and each MAX through a Sup setter, and the time keys below follow the
     * same pattern.
     */
    public static final int PK_COMMON_CREATION_DATE_MIN              = 119;
    public static final int PK_COMMON_CREATION_DATE_MAX              = 120;
    public static final int PK_COMMON_BEGIN_DATE_MIN                 = 121;
    public static final int PK_COMMON_BEGIN_DATE_MAX                 = 122;
    public static final int PK_COMMON_END_DATE_MIN                   = 123;
    public static final int PK_COMMON_END_DATE_MAX                   = 124;

    public static final int PK_COMMON_CREATION_TIME_MIN              = 125;
    public static final int PK_COMMON_CREATION_TIME_MAX              = 126;
    public static final int PK_COMMON_BEGIN_TIME_MIN                 = 127;
    public static final int PK_COMMON_BEGIN_TIME_MAX                 = 128;
    public static final int PK_COMMON_END_TIME_MIN                   = 129;
    public static final int PK_COMMON_END_TIME_MAX                   = 130;


    /** CFT parameters keys **/
    public static final int PK_CFT_FIRST_RECORD                 = PK_COMMON_FIRST_RECORD;
    /**
     * CFT keys reuse the common numbers, so PK_CFT_IDF equals 116 and reaches the same setFlow
     * case as PK_COMMON_FLOW.
     */
    public static final int PK_CFT_RECORD_COUNT                 = PK_COMMON_RECORD_COUNT;
    public static final int PK_CFT_STATE_D                      = PK_COMMON_STATE_READY;
    public static final int PK_CFT_STATE_T_TA                   = PK_COMMON_STATE_ENDED;
    public static final int PK_CFT_STATE_C_K                    = PK_COMMON_STATE_PROCESSING;
    public static final int PK_CFT_STATE_X                      = PK_COMMON_STATE_COMMITED;
    public static final int PK_CFT_STATE_H121_H621              = PK_COMMON_STATE_CANCELED; /** CANCELED */
    public static final int PK_CFT_STATE_K0_H0_H121_H621        = PK_COMMON_STATE_ABORTED; /** ABORTED */
    public static final int PK_CFT_STATE_H_D                    = PK_COMMON_STATE_AVAILABLE; /** AVAILABLE */
    public static final int PK_CFT_STATE_K0                     = PK_COMMON_STATE_FROZEN; /** FROZEN */
    public static final int PK_CFT_PRI_MIN                      = PK_COMMON_PRIORITY_MIN;
    public static final int PK_CFT_PRI_MAX                      = PK_COMMON_PRIORITY_MAX;
    public static final int PK_CFT_FLAG                         = PK_COMMON_MODE;
    public static final int PK_CFT_DIRECTION                    = PK_COMMON_DIRECTION;
    public static final int PK_CFT_PART                         = PK_COMMON_REMOTE_APPLI;
    public static final int PK_CFT_IDF                          = PK_COMMON_FLOW;
    public static final int PK_CFT_NIDF                         = PK_COMMON_VIRTUAL_FLOW;
    public static final int PK_CFT_FNAME                        = PK_COMMON_LOCAL_ITEM;

    public static final int PK_CFT_DATED_MIN                    = PK_COMMON_CREATION_DATE_MIN;
    public static final int PK_CFT_DATED_MAX                    = PK_COMMON_CREATION_DATE_MAX;
    public static final int PK_CFT_DATEB_MIN                    = PK_COMMON_BEGIN_DATE_MIN;
    public static final int PK_CFT_DATEB_MAX                    = PK_COMMON_BEGIN_DATE_MAX;
    public static final int PK_CFT_DATEE_MIN                    = PK_COMMON_END_DATE_MIN;
    public static final int PK_CFT_DATEE_MAX                    = PK_COMMON_END_DATE_MAX;

    public static final int PK_CFT_TIMED_MIN                    = PK_COMMON_CREATION_TIME_MIN;
    public static final int PK_CFT_TIMED_MAX                    = PK_COMMON_CREATION_TIME_MAX;
    public static final int PK_CFT_TIMEB_MIN                    = PK_COMMON_BEGIN_TIME_MIN;
    public static final int PK_CFT_TIMEB_MAX                    = PK_COMMON_BEGIN_TIME_MAX;
    public static final int PK_CFT_TIMEE_MIN                    = PK_COMMON_END_TIME_MIN;
    public static final int PK_CFT_TIMEE_MAX                    = PK_COMMON_END_TIME_MAX;

    /** CFT specific fields */
    public static final int PK_CFT_IDA                          = 131;
    /**
     * Keys 131 to 135 have no common or PeL alias; both switches send them to the CFT-specific
     * setters and getters of the wrapped filter.
     */
    public static final int PK_CFT_SAPPL                        = 132;
    public static final int PK_CFT_RAPPL                        = 133;
    public static final int PK_CFT_SUSER                        = 134;
    public static final int PK_CFT_RUSER                        = 135;

    /** PeL specific parameters*/
    public static final int PK_PEL_FIRST_RECORD                 = PK_COMMON_FIRST_RECORD;
    /**
     * PeL names also reuse the common numbers, so once a key is passed in, PK_PEL_APPLICATION and
     * PK_CFT_IDF (both 116) cannot be told apart and set the same flow value.
     */
    public static final int PK_PEL_RECORD_COUNT                 = PK_COMMON_RECORD_COUNT;
    public static final int PK_PEL_STATE_D_B_R                  = PK_COMMON_STATE_READY;
    public static final int PK_PEL_STATE_E_A                    = PK_COMMON_STATE_ENDED;
    public static final int PK_PEL_STATE_C_V_P                  = PK_COMMON_STATE_PROCESSING;
    public static final int PK_PEL_STATE_S_C                    = PK_COMMON_STATE_CANCELED; /** CANCELED */
    public static final int PK_PEL_STATE_Z_C                    = PK_COMMON_STATE_ABORTED; /** ABORTED */
    public static final int PK_PEL_STATE_B_I                    = PK_COMMON_STATE_AVAILABLE; /** AVAILABLE */
    public static final int PK_PEL_STATE_F_G                    = PK_COMMON_STATE_FROZEN; /** FROZEN */
    public static final int PK_PEL_PRIORITY_MIN                 = PK_COMMON_PRIORITY_MIN;
    public static final int PK_PEL_PRIORITY_MAX                 = PK_COMMON_PRIORITY_MAX;
    public static final int PK_PEL_MODE                         = PK_COMMON_MODE;
    public static final int PK_PEL_DIRECTION                    = PK_COMMON_DIRECTION;
    /**
     * Key 114 is reachable only through this PeL name or the common name, as the CFT list has no
     * alias for it; likewise 117 has only the CFT alias PK_CFT_NIDF.
     */
    public static final int PK_PEL_LOCAL_AGENT                  = PK_COMMON_LOCAL_APPLI;
    public static final int PK_PEL_REMOTE_AGENT                 = PK_COMMON_REMOTE_APPLI;
    public static final int PK_PEL_APPLICATION                  = PK_COMMON_FLOW;
    public static final int PK_PEL_FILE_COMPONENT               = PK_COMMON_LOCAL_ITEM;

    public static final int PK_PEL_CREATE_DATE_MIN              = PK_COMMON_CREATION_DATE_MIN;
    public static final int PK_PEL_CREATE_DATE_MAX              = PK_COMMON_CREATION_DATE_MAX;
    public static final int PK_PEL_BEGIN_DATE_MIN               = PK_COMMON_BEGIN_DATE_MIN;
    public static final int PK_PEL_BEGIN_DATE_MAX               = PK_COMMON_BEGIN_DATE_MAX;
    public static final int PK_PEL_END_DATE_MIN                 = PK_COMMON_END_DATE_MIN;
    public static final int PK_PEL_END_DATE_MAX                 = PK_COMMON_END_DATE_MAX;

    public static final int PK_PEL_CREATE_TIME_MIN              = PK_COMMON_CREATION_TIME_MIN;
    public static final int PK_PEL_CREATE_TIME_MAX              = PK_COMMON_CREATION_TIME_MAX;
    public static final int PK_PEL_BEGIN_TIME_MIN               = PK_COMMON_BEGIN_TIME_MIN;
    public static final int PK_PEL_BEGIN_TIME_MAX               = PK_COMMON_BEGIN_TIME_MAX;
    public static final int PK_PEL_END_TIME_MIN                 = PK_COMMON_END_TIME_MIN;
    public static final int PK_PEL_END_TIME_MAX                 = PK_COMMON_END_TIME_MAX;


    /**
     * Creates an empty transfer filter.
     */
    public JPITransferFilter() {
		/* Using default values */
		xf = new XferFilter();
		// The ident and label both read the counter before it is incremented, so the first filter
		// built gets "JPITransferFilter #0" for both and the next gets "#1".
		xf.setIdent("JPITransferFilter #"+nbFilter);
		xf.setLabel("JPITransferFilter #"+nbFilter);
		xf.setOwner("JPI");
		// Incrementing after both setters keeps ident and label on the same number.
		nbFilter++;
    }

    /**
     * Creates a transfer filter.
     *
     * @param xf The filter object actually filtering transfers..
     */
    JPITransferFilter(XferFilter xf)
    {
        // Wraps the given filter as it is: no default ident, label or owner is set and the counter
        // is not advanced.
        this.xf = xf;
    }
    
    /**
     * Return the wrapped XferFilter.
     *
     * @return The wrapped XferFilter.
     */
    XferFilter getXferFilter() {
    	// Returns the wrapped instance itself, so values set later through setParameter are seen
    	// by whoever holds it.
    	return xf;
    }

    /**
     * Sets a filter parameter.
     *
     * @param key The char key corresponding to this parameter.
     * @param value The value to assign to this key.
     * @return <CODE>true</CODE> if the parameter exists and the value was accepted.
     * @see #PK_CFT_PRI_MIN
     * @see #PK_CFT_PRI_MAX
     * @see #PK_CFT_FNAME
     * @see #PK_CFT_IDA
     * @see #PK_CFT_IDF
     * @see #PK_CFT_NIDF
     * @see #PK_CFT_PART
     */
    public boolean setParameter(final int key, final String value)
    {
          // Cases are written only with common and CFT-specific constants; every alias resolves to
          // one of these numbers, which is why each number appears once.
          switch(key) {
            case PK_COMMON_FIRST_RECORD :
              xf.setFirstRecord(value);
              break;
              
            case PK_COMMON_RECORD_COUNT :
              xf.setRecordCount(value);
              break;
              
            case PK_COMMON_STATE_READY :
              // Boolean(String) yields true only when the text equals "true" ignoring case; any
              // other text or null gives false, so a state key never falls to the false return
              // below.
              xf.setStateReady(new Boolean(value));
              break;
              
            case PK_COMMON_STATE_ENDED :
              xf.setStateEnded(new Boolean(value));
              break;
              
            case PK_COMMON_STATE_PROCESSING :
              xf.setStateProcessing(new Boolean(value));
              break;
              
            case PK_COMMON_STATE_COMMITED :
              xf.setStateCommitted(new Boolean(value));
              break;
              
            case PK_COMMON_STATE_CANCELED :
              xf.setStateCancelled(new Boolean(value));
              break;
              
            case PK_COMMON_STATE_ABORTED :
              xf.setStateAborted(new Boolean(value));
              break;
              
            case PK_COMMON_STATE_AVAILABLE :
              xf.setStateAvailable(new Boolean(value));
              break;
              
            case PK_COMMON_STATE_FROZEN :
              xf.setStateFrozen(new Boolean(value));
              break;
              
            case PK_COMMON_PRIORITY_MIN :
              // Priority bounds have no dedicated setter and are stored as named variables;
              // getParameter reads the same names "priorityMin" and "priorityMax", so both methods
              // must keep them identical.
              xf.setVariable("priorityMin", value);
              break;
              
            case PK_COMMON_PRIORITY_MAX :
              xf.setVariable("priorityMax", value);
              break;
              
            case PK_COMMON_MODE :
              xf.setMode(value);
              break;
              
            case PK_COMMON_DIRECTION :
              xf.setDirection(value);
              break;
              
            case PK_COMMON_LOCAL_APPLI :
              xf.setLAppli(value);
              break;
              
            case PK_COMMON_REMOTE_APPLI :
              xf.setRAppli(value);
              break;
              
            case PK_COMMON_FLOW :
              xf.setFlow(value);
              break;
              
            case PK_COMMON_VIRTUAL_FLOW :
              xf.setVFlow(value);
              break;
              
            case PK_COMMON_LOCAL_ITEM :
              xf.setItem(value);
              break;
              
            // Date and time bounds are handed over as strings with no format check in this method.
            case PK_COMMON_CREATION_DATE_MIN :
              xf.setCDateInf(value);
              break;
              
            case PK_COMMON_CREATION_DATE_MAX :
              xf.setCDateSup(value);
              break;
              
            case PK_COMMON_BEGIN_DATE_MIN :
              xf.setBDateInf(value);
              break;
              
            case PK_COMMON_BEGIN_DATE_MAX :
              xf.setBDateSup(value);
              break;
              
            case PK_COMMON_END_DATE_MIN :
              xf.setEDateInf(value);
              break;
              
            case PK_COMMON_END_DATE_MAX :
              xf.setEDateSup(value);
              break;
              
            case PK_COMMON_CREATION_TIME_MIN :
              xf.setCTimeInf(value);
              break;
              
            case PK_COMMON_CREATION_TIME_MAX :
              xf.setCTimeSup(value);
              break;
              
            case PK_COMMON_BEGIN_TIME_MIN :
              xf.setBTimeInf(value);
              break;
              
            case PK_COMMON_BEGIN_TIME_MAX :
              xf.setBTimeSup(value);
              break;
              
            case PK_COMMON_END_TIME_MIN :
              xf.setETimeInf(value);
              break;
              
            case PK_COMMON_END_TIME_MAX :
              xf.setETimeSup(value);
              break;
              
            // These five cases are reachable only through the CFT-specific keys 131 to 135.
            case PK_CFT_IDA :
              xf.setCFTParmIDA(value);
              break;
              
            case PK_CFT_SAPPL :
              xf.setCFTParmSAppl(value);
              break;
              
            case PK_CFT_RAPPL :
              xf.setCFTParmRAppl(value);
              break;
              
            case PK_CFT_SUSER :
              xf.setCFTParmSUser(value);
              break;
              
            case PK_CFT_RUSER :
              xf.setCFTParmRUser(value);
              break;
              
            // A key outside 100 to 135, such as 99 or 136, matches no case, so the wrapped filter
            // is left unchanged and the caller gets false.
            default :
              return false;
          } // switch
        // Reaching here means only that the key was recognised; the value itself is passed on
        // unchecked, so validate is where problems are reported.
        return true;
    }

    /**
     * Gets a filter parameter.
     *
     * @param key The char key corresponding to the parameter to return.
     * @return The value associated to this key or <CODE>null</CODE> if the key
     * was not found.
     * @see #PK_CFT_PRI_MIN
     * @see #PK_CFT_PRI_MAX
     * @see #PK_CFT_FNAME
     * @see #PK_CFT_IDA
     * @see #PK_CFT_IDF
     * @see #PK_CFT_NIDF
     * @see #PK_CFT_PART
     */
    public String getParameter(final int key) {
        // There is no default case, so any unrecognised key leaves this at null and that null is
        // returned.
        String s  = null;
        switch(key) {
        case PK_COMMON_FIRST_RECORD :
            s = xf.getFirstRecord();
            break;

        case PK_COMMON_RECORD_COUNT :
            s = xf.getRecordCount();
            break;

        case PK_COMMON_STATE_READY :
            // State flags come back as uppercase "TRUE" or "FALSE"; passing either string back to
            // setParameter restores the same flag, since the Boolean parsing there ignores case.
            s = (xf.getStateReady().booleanValue()) ? "TRUE" : "FALSE" ;
            break;

        case PK_COMMON_STATE_ENDED :
            s = (xf.getStateEnded().booleanValue()) ? "TRUE" : "FALSE" ;
            break;

        case PK_COMMON_STATE_PROCESSING :
            s = (xf.getStateProcessing().booleanValue()) ? "TRUE" : "FALSE" ;
            break;

        case PK_COMMON_STATE_COMMITED :
            s = (xf.getStateCommitted().booleanValue()) ? "TRUE" : "FALSE" ;
            break;

        case PK_COMMON_STATE_CANCELED :
            s = (xf.getStateCancelled().booleanValue()) ? "TRUE" : "FALSE" ;
            break;

        case PK_COMMON_STATE_ABORTED :
            s = (xf.getStateAborted().booleanValue()) ? "TRUE" : "FALSE" ;
            break;

        case PK_COMMON_STATE_AVAILABLE :
            s = (xf.getStateAvailable().booleanValue()) ? "TRUE" : "FALSE" ;
            break;

        case PK_COMMON_STATE_FROZEN :
            s = (xf.getStateFrozen().booleanValue()) ? "TRUE" : "FALSE" ;
            break;

        case PK_COMMON_PRIORITY_MIN :
            // Reads the named variable stored by setParameter and converts whatever object it
            // holds to text.
            s = xf.getVariable("priorityMin").toString();
            break;

        case PK_COMMON_PRIORITY_MAX :
            s = xf.getVariable("priorityMax").toString();
            break;

        case PK_COMMON_MODE :
            s = xf.getMode();
            break;

        case PK_COMMON_DIRECTION :
            s = xf.getDirection();
            break;

        case PK_COMMON_LOCAL_APPLI :
            s = xf.getLAppli();
            break;

        case PK_COMMON_REMOTE_APPLI :
            s = xf.getRAppli();
            break;

        case PK_COMMON_FLOW :
            s = xf.getFlow();
            break;

        case PK_COMMON_VIRTUAL_FLOW :
            s = xf.getVFlow();
            break;

        case PK_COMMON_LOCAL_ITEM :
            s = xf.getItem();
            break;

        case PK_COMMON_CREATION_DATE_MIN :
            s = xf.getCDateInf();
            break;

        case PK_COMMON_CREATION_DATE_MAX :
            s = xf.getCDateSup();
            break;

        case PK_COMMON_BEGIN_DATE_MIN :
            s = xf.getBDateInf();
            break;

        case PK_COMMON_BEGIN_DATE_MAX :
            s = xf.getBDateSup();
            break;

        case PK_COMMON_END_DATE_MIN :
            s = xf.getEDateInf();
            break;

        case PK_COMMON_END_DATE_MAX :
            s = xf.getEDateSup();
            break;

        case PK_COMMON_CREATION_TIME_MIN :
            s = xf.getCTimeInf();
            break;

        case PK_COMMON_CREATION_TIME_MAX :
            s = xf.getCTimeSup();
            break;

        case PK_COMMON_BEGIN_TIME_MIN :
            s = xf.getBTimeInf();
            break;

        case PK_COMMON_BEGIN_TIME_MAX :
            s = xf.getBTimeSup();
            break;

        case PK_COMMON_END_TIME_MIN :
            s = xf.getETimeInf();
            break;

        case PK_COMMON_END_TIME_MAX :
            s = xf.getETimeSup();
            break;

        case PK_CFT_IDA :
            s = xf.getCFTParmIDA();
            break;

        case PK_CFT_SAPPL :
            s = xf.getCFTParmSAppl();
            break;

        case PK_CFT_RAPPL :
            s = xf.getCFTParmRAppl();
            break;

        case PK_CFT_SUSER :
            s = xf.getCFTParmSUser();
            break;

        case PK_CFT_RUSER :
            s = xf.getCFTParmRUser();
            break;

        }
        return s;
    }

    /* Validate the parameters of the filter object */
    public int validate () {
      // Returns 1 when the particular-case test answers false; otherwise returns the result of the
      // wrapped filter's validate call with arguments false and true. The test receives the
      // filter's own error vector, the same one getErrorStrings returns.
      return(xf.testParticularCases(xf.getErrorStringsVector()) == false) ? 1 : 
				 xf.validate(false,true); 
    }

    /**
     * Retrieves all of ths filter fields in  error associated with the last request.
     *
     * @return all filter error fields.
     * @see #validate
     */
	 public Vector getErrorStrings() {
		// Returns the wrapped filter's error vector itself, which is the same vector validate
		// passes to the particular-case test.
		return xf.getErrorStringsVector();
	}

}
