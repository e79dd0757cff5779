package dalrolia.xfb.jpi;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Transfer are the objects you can manipulate with the monitor.
 * They are represented with a bunch of parameters like ident, state, by which
 * they can be filtered.
 */
public class JPITransfer
{
	/** The string returned by the iXfer() request **/
	private String iXferResponse;
	
	/** Maximum number of parameters for a transfer **/
	protected static int parameterCount = 0;

    /** Commun parameters not overlapping between CFT and PeL **/
	public static final int PK_COMMON_REMOTE_APPLI			= parameterCount++;
	/**
	 * Keys take consecutive values from 0 in declaration order. update() reads the response field
	 * at the same position as the key, so reordering or inserting a line here changes which field
	 * each key receives.
	 */
	public static final int PK_COMMON_FLOW					= parameterCount++;
	public static final int PK_COMMON_DIRECTION				= parameterCount++;
	public static final int PK_COMMON_LOCAL_ID				= parameterCount++;
	public static final int PK_COMMON_STATE					= parameterCount++;
	public static final int PK_COMMON_ATTRIBUTES			= parameterCount++;
	public static final int PK_COMMON_LOCAL_SIZE			= parameterCount++;
	public static final int PK_COMMON_LOCAL_ITEM			= parameterCount++; /** File name for CFT, File part for PeL **/
    
    /** Parameters used by CFT **/
    public static final int PK_CFT_PART				= PK_COMMON_REMOTE_APPLI;
    public static final int PK_CFT_IDF				= PK_COMMON_FLOW;
    public static final int PK_CFT_DIRECTION		= PK_COMMON_DIRECTION;
    public static final int PK_CFT_IDTU				= PK_COMMON_LOCAL_ID;
    public static final int PK_CFT_STATE			= PK_COMMON_STATE;
    public static final int PK_CFT_ATTRIBUTES		= PK_COMMON_ATTRIBUTES;
    public static final int PK_CFT_FSPACE			= PK_COMMON_LOCAL_SIZE;
    public static final int PK_CFT_FNAME			= PK_COMMON_LOCAL_ITEM;
    /**
     * CFT-only keys continue from 8. The alias lines above reuse 0 to 7 and do not advance the
     * counter.
     */
    public static final int PK_CFT_IDA				= parameterCount++;
    public static final int PK_CFT_SAPPL			= parameterCount++;
    public static final int PK_CFT_RAPPL			= parameterCount++;
    public static final int PK_CFT_SUSER			= parameterCount++;
    public static final int PK_CFT_RUSER			= parameterCount++;
    public static final int PK_CFT_IPART			= parameterCount++;
    public static final int PK_CFT_APPCYCID			= parameterCount++;
    public static final int PK_CFT_APPOBJID			= parameterCount++;
    /**
     * After this line parameterCount holds 17.
     */
    public static final int PK_CFT_TRK				= parameterCount++; /** 1 is the transfers is aprticipate to a tracking **/

    /** Parameters used by PeL **/
    public static final int PK_PEL_REMOTE_AGENT		= PK_COMMON_REMOTE_APPLI;
    /**
     * PeL names reuse positions 0 to 7 as well, so update() reads PeL fields at the same positions
     * as the common keys.
     */
    public static final int PK_PEL_APPLICATION		= PK_COMMON_FLOW;
    public static final int PK_PEL_DIRECTION		= PK_COMMON_DIRECTION;
    public static final int PK_PEL_LOCAL_IDENT		= PK_COMMON_LOCAL_ID;
    public static final int PK_PEL_STATE			= PK_COMMON_STATE;
    public static final int PK_PEL_ATTRIBUTES		= PK_COMMON_ATTRIBUTES;
    public static final int PK_PEL_LOCAL_SIZE		= PK_COMMON_LOCAL_SIZE;
    public static final int PK_PEL_FILE_COMPONENT	= PK_COMMON_LOCAL_ITEM;

	
	/** The monitor allowing this Transfer **/
	protected JPIMonitor monitor;
	
	/** The TransferFilter used by this tranfers **/
	protected JPITransferFilter filter;

    /** The parameters of this transfer. There is no notion of flow/directory/item **/
	protected Vector parameters;

    /**
	 * Creates a JPITransfer for the specified JPIMonitor.
     *
     * @param monitor The monitor generating this tranfer.
     * @param filter The the filter used by the tramsfer.
	 */
    JPITransfer(JPIMonitor monitor, JPITransferFilter filter)
    {
        this.monitor = monitor;
		this.filter = filter;
        parameters = new Vector();
    }

    /**
	 * Creates a JPITransfer for the specified JPIMonitor with the specified parameters.
     *
     * @param monitor The monitor generating this tranfer.
     * @param filter The the filter used by the tramsfer.
	 * @param iXferResponse The result of the iXfer() Request.
     * @see #getTransferFilter()
     * @see JPIMonitor#getTransferRecord
	 */
    JPITransfer(JPIMonitor monitor, JPITransferFilter filter, String iXferResponse) {
		this(monitor, filter);
		update(iXferResponse);
	}

	/**
	 * Only indexes below param.length - 1 are stored, so the last split field is never kept. For
	 * example, a response split into 16 fields fills keys 0 to 14 at most.
	 */
	void updParameter(int ndx, String[] param) {
		if ( ndx < param.length - 1 ) setParameter(ndx, param[ndx]);
	}

	private void update(String iXferResponse) {
		/* Update of the string reponsible for data formating */
		this.iXferResponse = iXferResponse;
		
		StringTokenizer tok = new StringTokenizer(iXferResponse, ";");
		// String.split drops trailing empty fields, so a response ending in ";;" yields fewer
		// fields. An empty field in the middle is stored as "".
		String[] param = iXferResponse.split(";");
		
		try {
			
			/* Fill in the parameters */
			updParameter(PK_COMMON_REMOTE_APPLI, param);
			updParameter(PK_COMMON_FLOW, param);
			updParameter(PK_COMMON_DIRECTION, param);
			updParameter(PK_COMMON_LOCAL_ID, param);
			updParameter(PK_COMMON_STATE, param);
			updParameter(PK_COMMON_ATTRIBUTES, param);
			updParameter(PK_COMMON_LOCAL_SIZE, param);
			updParameter(PK_COMMON_LOCAL_ITEM, param);
			updParameter(PK_CFT_IDA, param);
			updParameter(PK_CFT_SAPPL, param);
			updParameter(PK_CFT_RAPPL, param);
			updParameter(PK_CFT_SUSER, param);
			updParameter(PK_CFT_RUSER, param);
			// Key 13, PK_CFT_IPART, reads field 13. Because keys are positions,
			// PK_CFT_APPCYCID still reads field 14.
			updParameter(PK_CFT_IPART, param);
			updParameter(PK_CFT_APPCYCID, param);
			updParameter(PK_CFT_APPOBJID, param);
		}
		catch (NoSuchElementException eed) {
			
		}
		
	}

	/**
	 * Returns the TransferFilter used by this Transfer.
	 *
	 * @return The TransferFilter.
	 */
	protected JPITransferFilter getTransferFilter() {
		return filter;
	}

	/**
	 * Force an update of this transfer record.
	 */
	private void update() throws JPIRequestException {
		// The new response only overwrites the keys it reaches; keys it does not reach keep their
		// earlier values.
		update(monitor.getTransferRecord(filter, getParameter(PK_COMMON_LOCAL_ID)));
	}

    /**
     * Helper function to set a parameter.
     */
    void setParameter(int key, String value)
    {
		// The vector is grown with null entries first. Setting key 12 on an empty vector leaves
		// keys 0 to 11 null.
		if(key>=parameters.size())
			parameters.setSize(key + 1);
        parameters.setElementAt(value, key);
    }

    /**
     * @return A parameter whose key is specified.
     *
     * @param key  The key of the parameter to return.
     * @see #PK_CFT_PART
     * @see #PK_CFT_IDF
     * @see #PK_CFT_IDTU
     * @see #PK_CFT_STATE
     * @see #PK_CFT_ATTRIBUTES
     * @see #PK_CFT_FSPACE
     * @see #PK_CFT_FNAME
     * @see #PK_CFT_IDA
     * @see #PK_CFT_SAPPL
     * @see #PK_CFT_RAPPL
     * @see #PK_CFT_SUSER
     * @see #PK_CFT_RUSER
     * @see #PK_CFT_IPART
     * @see #PK_CFT_APPCYCID
     * @see #PK_CFT_APPOBJID
     * @see #PK_PEL_REMOTE_AGENT
     * @see #PK_PEL_APPLICATION
     * @see #PK_PEL_LOCAL_IDENT
     * @see #PK_PEL_STATE
     * @see #PK_PEL_ATTRIBUTES
     * @see #PK_PEL_LOCAL_SIZE
     * @see #PK_PEL_FILE_COMPONENT
     */
    public String getParameter(int key) {
		try {
			// Keys beyond the stored range and keys never filled both give null.
			return (String) parameters.elementAt(key);
		} catch (ArrayIndexOutOfBoundsException e) {
			return null;
		}
    }

    /**
     * Cancels this transfer.
     *
     * @return <code>true</code> if the transfer was cancelled successfully.
     * @throws JPIRequestException If something gone wrong with the remote call.
     * @see dalrolia.xfb.jpi.JPIMonitor#cancelTransfer
     */
    public boolean cancel() throws JPIRequestException {
		// The record is re-read only after a successful call. If that refresh throws, the
		// exception replaces the true result even though the action was done.
		boolean canceled = monitor.cancelTransfer(this);
		if(canceled)
			update();
		return canceled;
    }

    /**
     * Freezes this transfer.
     *
     * @return <code>true</code> if the transfer was frozen successfully.
     * @throws JPIRequestException If something gone wrong with the remote call.
     * @see dalrolia.xfb.jpi.JPIMonitor#freezeTransfer
     */
    public boolean freeze() throws JPIRequestException {
		boolean frozen = monitor.freezeTransfer(this);
		if (frozen)
			update();
		return frozen;
    }

    /**
     * Resume this transfer.
     *
     * @return <code>true</code> if the transfer was resumed successfully.
     * @throws JPIRequestException If something gone wrong with the remote call.
     * @see dalrolia.xfb.jpi.JPIMonitor#resumeTransfer
     */
    public boolean resume() throws JPIRequestException {
		boolean resume = monitor.resumeTransfer(this);
		if (resume)
			update();
		return resume;
    }

	/**
	 * Returns the raw response text, or null for a transfer built without a response.
	 */
	public String toString() {
		return iXferResponse;
	}

}
