/*
 * Holds the values describing one transfer as an indexed parameter list, fills them from a detail
 * record, and renders them as one semicolon-separated line. Integer keys index the inherited
 * parameter list. The common keys draw fresh slots from a shared static counter. The PEL and CFT
 * names mostly alias those same slots, so either naming scheme reads the same value, and six PEL
 * keys claim further slots of their own. A new instance takes only the filter from an existing
 * transfer; its values come from update, and toString then emits one field per slot counted so
 * far.
 */
package dalrolia.xfb.jpi;

import java.util.Vector;

import sopra.iui.protocol.apixts.XTSDetailTransfer;

/* This class contains all the information related to a given transfer.
 */
public class JPIDetailedTransfer extends JPITransfer {

  // TRANSFER item types
  public static final String    TYPE_TEXT               = "T";
  /**
   * One-letter item type codes, stored as strings so they can sit in the parameter list beside the
   * other values; U marks an item whose type is not given.
   */
  public static final String    TYPE_BINARY             = "B";
  public static final String    TYPE_UNSPECIFIED        = "U";

  // TRANSFER data codes
  public static final String    DATA_CODE_BINARY        = "BINARY";
  /**
   * Full data code names; note that update keeps only the first letter of the local data code, so
   * a record carrying "EBCDIC" ends up as "E" in that slot rather than as one of these strings.
   */
  public static final String    DATA_CODE_ASCII         = "ASCII";
  public static final String    DATA_CODE_EBCDIC        = "EBCDIC";

  // TRANSFER ITEM formats
  public static final String    FILE_FORMAT_FIXED       = "F";
  /**
   * One-letter record format codes; U means unspecified here and also among the item types, so a U
   * can only be read by the key it is stored under.
   */
  public static final String    FILE_FORMAT_VARIABLE    = "V";
  public static final String    FILE_FORMAT_UNSPECIFIED = "U";


  // TRANSFER ITEM organizations
  public static final String    FILE_ORG_CONTIGOUS      = "C";
  /**
   * One-letter organization codes, kept as strings like the other code sets above.
   */
  public static final String    FILE_ORG_INDEXED        = "I";
  public static final String    FILE_ORG_DIRECT         = "D";

 
  // NamesProvider Parameter keys
  public static final int PK_COMMON_LOCAL_APPLI       = parameterCount++;
  /**
   * Each common key takes the current value of the inherited static counter and then increments
   * it, so keys get consecutive indices in declaration order, starting with the one above. Because
   * a superclass is initialized before its subclass, these indices come after every key the
   * superclass has already claimed. Inserting, removing or reordering a line here shifts every
   * later index and changes the column layout that toString produces.
   */
  public static final int PK_COMMON_GLOBAL_ID         = parameterCount++;
  public static final int PK_COMMON_MONITOR_DIAG      = parameterCount++;
  public static final int PK_COMMON_PROTO_DIAG        = parameterCount++;
  public static final int PK_COMMON_MODE              = parameterCount++;
  public static final int PK_COMMON_COMMENT           = parameterCount++;
  public static final int PK_COMMON_USER              = parameterCount++;
  public static final int PK_COMMON_PROTOCOL          = parameterCount++;
  public static final int PK_COMMON_LOCAL_ITEM_DIR    = parameterCount++;
  public static final int PK_COMMON_LOCAL_ORG         = parameterCount++;
  public static final int PK_COMMON_LOCAL_FORMAT      = parameterCount++;
  public static final int PK_COMMON_LOCAL_DATA_CODE   = parameterCount++;
  public static final int PK_COMMON_LOCAL_TYPE        = parameterCount++;
  public static final int PK_COMMON_LOCAL_RECORD_LEN  = parameterCount++;
  public static final int PK_COMMON_LOCAL_BLOCK_SIZE  = parameterCount++;
  public static final int PK_COMMON_LOCAL_XLATE_TABLE = parameterCount++;
  public static final int PK_COMMON_VIRTUAL_ITEM_NAME = parameterCount++;
  public static final int PK_COMMON_VIRTUAL_ORG       = parameterCount++;
  public static final int PK_COMMON_VIRTUAL_FORMAT    = parameterCount++;
  public static final int PK_COMMON_VIRTUAL_DATA_CODE = parameterCount++;
  public static final int PK_COMMON_VIRTUAL_TYPE      = parameterCount++;
  public static final int PK_COMMON_VIRTUAL_RECORD_LEN= parameterCount++;
  public static final int PK_COMMON_VIRTUAL_COMPRESSION
                                                      = parameterCount++;
  public static final int PK_COMMON_VIRTUAL_SPACE     = parameterCount++;
  public static final int PK_COMMON_MAX_RESTART       = parameterCount++;
  public static final int PK_COMMON_PRIORITY          = parameterCount++;
  public static final int PK_COMMON_VALIDITY_END_DATE = parameterCount++;
  public static final int PK_COMMON_VALIDITY_START_DATE
                                                      = parameterCount++;
  public static final int PK_COMMON_VALIDITY_END_TIME = parameterCount++;
  public static final int PK_COMMON_VALIDITY_START_TIME
                                                      = parameterCount++;
  public static final int PK_COMMON_CYCLE_UNITY       = parameterCount++;
  public static final int PK_COMMON_CYCLE_PERIOD      = parameterCount++;
  public static final int PK_COMMON_CREATION_DATE     = parameterCount++;
  public static final int PK_COMMON_CREATION_TIME     = parameterCount++;
  public static final int PK_COMMON_BEGIN_DATE        = parameterCount++;
  public static final int PK_COMMON_BEGIN_TIME        = parameterCount++;
  public static final int PK_COMMON_END_DATE          = parameterCount++;
  public static final int PK_COMMON_END_TIME          = parameterCount++;
  public static final int PK_COMMON_ITEM_BYTE_COUNT   = parameterCount++;
  public static final int PK_COMMON_VIRTUAL_BYTE_COUNT= parameterCount++;
  public static final int PK_COMMON_RETRY_COUNT       = parameterCount++;
  public static final int PK_COMMON_COMPRESSION_RATE  = parameterCount++;


  // Parameter keys names provider depending
  public static final int PK_PEL_LOCAL_AGENT     = PK_COMMON_LOCAL_APPLI    ;
  /**
   * PEL names reuse the common indices instead of drawing new ones, so PK_PEL_XFER_ID and
   * PK_COMMON_GLOBAL_ID address the same slot, just as the local agent key above shares the local
   * application slot.
   */
  public static final int PK_PEL_XFER_ID         = PK_COMMON_GLOBAL_ID      ;
  public static final int PK_PEL_LAST_END_REASON = PK_COMMON_MONITOR_DIAG   ;
  public static final int PK_PEL_PROTO_DIAG      = PK_COMMON_PROTO_DIAG     ;
  public static final int PK_PEL_MODE            = PK_COMMON_MODE           ;
  public static final int PK_PEL_COMMENT         = PK_COMMON_COMMENT        ;
  public static final int PK_PEL_USERNAME        = PK_COMMON_USER           ;
  public static final int PK_PEL_PROTOCOL        = PK_COMMON_PROTOCOL       ;
  public static final int PK_PEL_DIR_PATH        = PK_COMMON_LOCAL_ITEM_DIR ;
  public static final int PK_PEL_FILE_ORG        = PK_COMMON_LOCAL_ORG      ;
  public static final int PK_PEL_REC_FORMAT      = PK_COMMON_LOCAL_FORMAT   ;
  public static final int PK_PEL_DATA_CODE       = PK_COMMON_LOCAL_DATA_CODE;
  public static final int PK_PEL_FILE_TYPE       = PK_COMMON_LOCAL_TYPE     ;
  public static final int PK_PEL_REC_LENGTH      = PK_COMMON_LOCAL_RECORD_LEN;
  public static final int PK_PEL_BLOCK_SIZE      = PK_COMMON_LOCAL_BLOCK_SIZE;
  public static final int PK_PEL_LOCAL_XLATE_TABLE = PK_COMMON_LOCAL_XLATE_TABLE;
  public static final int PK_PEL_FILE_LABEL      = PK_COMMON_VIRTUAL_ITEM_NAME;
  public static final int PK_PEL_XFER_FILE_ORG   = PK_COMMON_VIRTUAL_ORG    ;
  public static final int PK_PEL_XFER_REC_FORMAT = PK_COMMON_VIRTUAL_FORMAT ;
  public static final int PK_PEL_X_DATA_CODE     = PK_COMMON_VIRTUAL_DATA_CODE;
  public static final int PK_PEL_XFER_REC_LEN    = PK_COMMON_VIRTUAL_RECORD_LEN;
  public static final int PK_PEL_XFER_COMP       = PK_COMMON_VIRTUAL_COMPRESSION;
  public static final int PK_PEL_MAX_ALLOC_SIZE  = PK_COMMON_VIRTUAL_SPACE  ;
  public static final int PK_PEL_MAX_RETRY_COUNT = PK_COMMON_MAX_RESTART    ;
  public static final int PK_PEL_PRIORITY        = PK_COMMON_PRIORITY       ;
  public static final int PK_PEL_DATE_TO_END     = PK_COMMON_VALIDITY_END_DATE;
  public static final int PK_PEL_DATE_TO_BEGIN   = PK_COMMON_VALIDITY_START_DATE;
  public static final int PK_PEL_TIME_TO_END     = PK_COMMON_VALIDITY_END_TIME;
  public static final int PK_PEL_TIME_TO_BEGIN   = PK_COMMON_VALIDITY_START_TIME;
  public static final int PK_PEL_CREATE_DATE     = PK_COMMON_CREATION_DATE  ;
  public static final int PK_PEL_CREATE_TIME     = PK_COMMON_CREATION_TIME  ;
  public static final int PK_PEL_BEGIN_DATE      = PK_COMMON_BEGIN_DATE     ;
  public static final int PK_PEL_BEGIN_TIME      = PK_COMMON_BEGIN_TIME     ;
  public static final int PK_PEL_END_DATE        = PK_COMMON_END_DATE       ;
  public static final int PK_PEL_END_TIME        = PK_COMMON_END_TIME       ;
  public static final int PK_PEL_F_BYTES         = PK_COMMON_ITEM_BYTE_COUNT;
  public static final int PK_PEL_X_BYTES         = PK_COMMON_VIRTUAL_BYTE_COUNT;
  public static final int PK_PEL_RETRY_COUNT     = PK_COMMON_RETRY_COUNT    ;
  public static final int PK_PEL_COMPRESSION_RATE= PK_COMMON_COMPRESSION_RATE;
  /**
   * Only these six PEL keys take fresh slots from the counter. They are initialized after all
   * common keys, so their columns follow the common ones in the toString output, and update fills
   * them directly.
   */
  public static final int PK_PEL_ORIGIN_SITE_ALIAS = parameterCount++;
  public static final int PK_PEL_DESTINATION_SITE_ALIAS = parameterCount++;
  public static final int PK_PEL_REMOTE_AGENT_SITE   = parameterCount++;
  public static final int PK_PEL_LOCAL_AGENT_SITE    = parameterCount++;
  public static final int PK_PEL_ORIGIN_SITE_PROTO_ID    = parameterCount++;
  public static final int PK_PEL_DESTINATION_SITE_PROTO_ID   = parameterCount++;

  /**
   * CFT names alias the same common slots as the PEL names, so PK_CFT_IDT, PK_PEL_XFER_ID and
   * PK_COMMON_GLOBAL_ID are one index. No new slots are drawn here. The cycle and virtual type
   * slots have a CFT alias but no PEL one.
   */
  public static final int PK_CFT_IDT    = PK_COMMON_GLOBAL_ID    ;
  public static final int PK_CFT_USERID = PK_COMMON_USER         ;
  public static final int PK_CFT_FLAG   = PK_COMMON_MODE         ;
  public static final int PK_CFT_COMMENT= PK_COMMON_COMMENT      ;
  public static final int PK_CFT_PROT   = PK_COMMON_PROTOCOL     ;
  public static final int PK_CFT_DIAGI  = PK_COMMON_MONITOR_DIAG ;
  public static final int PK_CFT_DIAGP  = PK_COMMON_PROTO_DIAG   ;
  public static final int PK_CFT_FPATH  = PK_COMMON_LOCAL_ITEM_DIR;
  public static final int PK_CFT_FORG   = PK_COMMON_LOCAL_ORG    ;
  public static final int PK_CFT_FRECFM = PK_COMMON_LOCAL_FORMAT ;
  public static final int PK_CFT_FCODE  = PK_COMMON_LOCAL_DATA_CODE;
  public static final int PK_CFT_FTYPE  = PK_COMMON_LOCAL_TYPE   ;
  public static final int PK_CFT_FLRECL = PK_COMMON_LOCAL_RECORD_LEN;
  public static final int PK_CFT_FBLKSIZE = PK_COMMON_LOCAL_BLOCK_SIZE;
  public static final int PK_CFT_XLATE  = PK_COMMON_LOCAL_XLATE_TABLE;
  public static final int PK_CFT_NCOMP  = PK_COMMON_VIRTUAL_COMPRESSION;
  public static final int PK_CFT_NSPACE = PK_COMMON_VIRTUAL_SPACE;
  public static final int PK_CFT_NFNAME = PK_COMMON_VIRTUAL_ITEM_NAME;
  public static final int PK_CFT_NORG   = PK_COMMON_VIRTUAL_ORG  ;
  public static final int PK_CFT_NRECFM = PK_COMMON_VIRTUAL_FORMAT;
  public static final int PK_CFT_NCODE  = PK_COMMON_VIRTUAL_DATA_CODE;
  public static final int PK_CFT_NTYPE  = PK_COMMON_VIRTUAL_TYPE ;
  public static final int PK_CFT_NLRECL = PK_COMMON_VIRTUAL_RECORD_LEN;
  public static final int PK_CFT_RETRYM = PK_COMMON_MAX_RESTART  ;
  public static final int PK_CFT_PRI    = PK_COMMON_PRIORITY     ;
  public static final int PK_CFT_MAXDATE= PK_COMMON_VALIDITY_END_DATE;
  public static final int PK_CFT_MAXTIME= PK_COMMON_VALIDITY_END_TIME;
  public static final int PK_CFT_MINDATE= PK_COMMON_VALIDITY_START_DATE;
  public static final int PK_CFT_MINTIME= PK_COMMON_VALIDITY_START_TIME;
  public static final int PK_CFT_TCYCLE = PK_COMMON_CYCLE_UNITY  ;
  public static final int PK_CFT_CYCLE  = PK_COMMON_CYCLE_PERIOD ;
  public static final int PK_CFT_DATED  = PK_COMMON_CREATION_DATE;
  public static final int PK_CFT_TIMED  = PK_COMMON_CREATION_TIME;
  public static final int PK_CFT_DATEB  = PK_COMMON_BEGIN_DATE   ;
  public static final int PK_CFT_TIMEB  = PK_COMMON_BEGIN_TIME   ;
  public static final int PK_CFT_DATEE  = PK_COMMON_END_DATE     ;
  public static final int PK_CFT_TIMEE  = PK_COMMON_END_TIME     ;
  public static final int PK_CFT_FCARS  = PK_COMMON_ITEM_BYTE_COUNT;
  public static final int PK_CFT_NCARS  = PK_COMMON_VIRTUAL_BYTE_COUNT;
  public static final int PK_CFT_RETRY  = PK_COMMON_RETRY_COUNT  ;
  public static final int PK_CFT_FCOMP  = PK_COMMON_COMPRESSION_RATE;

  /** Internal constructor. */
  JPIDetailedTransfer(JPIMonitor monitor, JPITransfer transfer) {
    // Only the filter of the given transfer is passed on; none of its parameter values are copied,
    // so the values of this instance come from update rather than from the argument.
    super(monitor,transfer.filter);
    this.monitor = monitor;
  }

  /** Internal updater. */
  void update(XTSDetailTransfer transfer) {
    // Copies the detail record into the parameter list one accessor at a time. Inherited keys such
    // as the local id, the remote application, direction, state, flow, local item and local size
    // are filled here alongside the keys declared above. Date and time slots are set
    // independently, so a start date and a start time are separate values.
    setParameter(PK_COMMON_LOCAL_ID, transfer.localId());
    setParameter(PK_COMMON_GLOBAL_ID, transfer.globalId());
    setParameter(PK_COMMON_LOCAL_APPLI, transfer.localAppli());
    setParameter(PK_COMMON_REMOTE_APPLI, transfer.remoteAppli());
    setParameter(PK_COMMON_DIRECTION, transfer.direction());
    setParameter(PK_COMMON_STATE, transfer.state());
    setParameter(PK_COMMON_MONITOR_DIAG, transfer.monitorDiag());
    setParameter(PK_COMMON_PROTO_DIAG, transfer.protoDiag());
    setParameter(PK_COMMON_MODE, transfer.mode());
    setParameter(PK_COMMON_COMMENT, transfer.comment());
    setParameter(PK_COMMON_USER, transfer.user());
    setParameter(PK_COMMON_FLOW, transfer.flow());
    setParameter(PK_COMMON_PROTOCOL, transfer.typeProtocol());
    setParameter(PK_COMMON_LOCAL_ITEM, transfer.localItem());
    setParameter(PK_COMMON_LOCAL_ITEM_DIR, transfer.localItemDir());
    setParameter(PK_COMMON_LOCAL_ORG, transfer.localOrg());
    setParameter(PK_COMMON_LOCAL_FORMAT, transfer.localFormat());
    // Only the first character of the local data code is kept, so "ASCII" is stored as "A" and
    // "BINARY" as "B".
    String dataCode = transfer.localDataCode();
    // An empty code makes substring throw StringIndexOutOfBoundsException; the empty catch leaves
    // the empty string in place, so it is stored unchanged and the rest of the update still runs.
    try { dataCode = dataCode.substring(0,1); }
    catch (StringIndexOutOfBoundsException e) {}
    setParameter(PK_COMMON_LOCAL_DATA_CODE, dataCode);
    setParameter(PK_COMMON_LOCAL_TYPE, transfer.localType());
    setParameter(PK_COMMON_LOCAL_RECORD_LEN, transfer.localRecordLen());
    setParameter(PK_COMMON_LOCAL_BLOCK_SIZE, transfer.localBlockSize());
    setParameter(PK_COMMON_LOCAL_SIZE, transfer.localSize());
    setParameter(PK_COMMON_LOCAL_XLATE_TABLE, transfer.localTranslateTable());
    setParameter(PK_COMMON_VIRTUAL_ITEM_NAME, transfer.virtualItemName());
    setParameter(PK_COMMON_VIRTUAL_ORG, transfer.virtualOrg());
    setParameter(PK_COMMON_VIRTUAL_FORMAT, transfer.virtualFormat());
    setParameter(PK_COMMON_VIRTUAL_DATA_CODE, transfer.virtualDataCode());
    setParameter(PK_COMMON_VIRTUAL_TYPE, transfer.virtualType());
    setParameter(PK_COMMON_VIRTUAL_RECORD_LEN, transfer.virtualRecordLen());
    setParameter(PK_COMMON_VIRTUAL_COMPRESSION, transfer.virtualCompression());
    setParameter(PK_COMMON_VIRTUAL_SPACE, transfer.virtualSpace());
    setParameter(PK_COMMON_MAX_RESTART, transfer.maxRestart());
    setParameter(PK_COMMON_PRIORITY, transfer.priority());
    setParameter(PK_COMMON_VALIDITY_START_DATE, transfer.minDate());
    setParameter(PK_COMMON_VALIDITY_END_DATE, transfer.maxDate());
    setParameter(PK_COMMON_VALIDITY_START_TIME, transfer.minTime());
    setParameter(PK_COMMON_VALIDITY_END_TIME, transfer.maxTime());
    setParameter(PK_COMMON_CYCLE_UNITY, transfer.cycleUnity());
    setParameter(PK_COMMON_CYCLE_PERIOD, transfer.cyclePeriod());
    setParameter(PK_COMMON_CREATION_DATE, transfer.createDate());
    setParameter(PK_COMMON_BEGIN_DATE, transfer.beginTrfDate());
    setParameter(PK_COMMON_END_DATE, transfer.endTrfDate());
    setParameter(PK_COMMON_CREATION_TIME, transfer.createTime());
    setParameter(PK_COMMON_BEGIN_TIME, transfer.beginTrfTime());
    setParameter(PK_COMMON_END_TIME, transfer.endTrfTime());
    setParameter(PK_COMMON_ITEM_BYTE_COUNT, transfer.itemBytesCount());
    setParameter(PK_COMMON_VIRTUAL_BYTE_COUNT, transfer.virtualBytesCount());
    setParameter(PK_COMMON_RETRY_COUNT, transfer.retryCount());
    setParameter(PK_COMMON_COMPRESSION_RATE, transfer.compressionRate());

    // These values have no common key, so they go through the PEL-only keys and land in the six
    // extra slots allocated for them.
    setParameter(PK_PEL_ORIGIN_SITE_ALIAS, transfer.originSiteAlias());    
    setParameter(PK_PEL_DESTINATION_SITE_ALIAS, transfer.destSiteAlias());    
    setParameter(PK_PEL_LOCAL_AGENT_SITE, transfer.localAgentSite());    
    setParameter(PK_PEL_REMOTE_AGENT_SITE, transfer.remoteAgentSite());    
    setParameter(PK_PEL_ORIGIN_SITE_PROTO_ID, transfer.originSiteProtId());
    setParameter(PK_PEL_DESTINATION_SITE_PROTO_ID, transfer.destSiteProtId());

    // Application and user identifiers for both sides are stored under inherited CFT keys, read
    // from accessors named after those same keys.
    setParameter(PK_CFT_IDA,  transfer.IDA() );
    setParameter(PK_CFT_SAPPL,transfer.SAPPL());
    setParameter(PK_CFT_RAPPL,transfer.RAPPL());
    setParameter(PK_CFT_SUSER,transfer.SUSER());
    setParameter(PK_CFT_RUSER,transfer.RUSER());
  }

  /** Returns a string representing this transfer. */
  public String toString() {
    // StringBuffer keeps the appends synchronized; the buffer is local to this call.
    StringBuffer buffer = new StringBuffer();
    // Work on a shallow copy so that resizing it below does not change the length of the
    // parameters list held by this transfer.
    Vector vector = (Vector)parameters.clone();
    // Padding or truncating to the counter gives exactly one field per key allocated so far,
    // whatever keys were set. Missing slots become null and print as the text null, and entries
    // beyond the counter are dropped. With three stored values a, b, c and a counter of five, the
    // result is a;b;c;null;null.
    vector.setSize(parameterCount);
    // The first field is written without a separator so the loop can put a semicolon before each
    // later one. firstElement needs at least one slot, which holds once the keys of this class
    // have raised the counter above zero.
    buffer.append(vector.firstElement());
    for (int i=1;  i<vector.size(); i++) {
      buffer.append(";");
      buffer.append(vector.elementAt(i));
    }
    
    // No trailing separator is added, so a line with n fields contains n minus one semicolons.
    return(buffer.toString());
  }
}
