/*
 * Holds the fixed keywords of a configuration as string constants: parameter names, section tag
 * names and the allowed parameter values, plus a relative CGI path and a relative configuration
 * file path. The class has no methods or state, so other code reads these static finals directly.
 * They are compile-time constants, which Java copies into each referencing class, so changing a
 * value means recompiling the code that uses it.
 */
package sopra.iui.protocol;

/*
 * Fichier: XTSCfgDef.java
 * 
 * Role: 
 *    Definition des constantes 
 *    pour la mise en oeuvre de la CFG
 **/


public class XTSCfgDef
{
  /**
   * Parameter names, grouped by the CFGDefParam prefix; the remaining members use the CFGDefTag,
   * CFGDefVar and CFGDefValue prefixes, apart from the path constants at the end.
   */
  public final static String CFGDefParamAccess = "ACCESS";
  public final static String CFGDefParamActive = "ACTIVE";
  public final static String CFGDefParamComment = "COMMENT";
  /**
   * Has the same text as CFGDefValueDirect, so a comparison by value cannot tell the parameter
   * name from the value.
   */
  public final static String CFGDefParamDirect = "DIRECT";
  public final static String CFGDefParamGroupid = "GROUPID";
  public final static String CFGDefParamGroup = "GROUP";
  public final static String CFGDefParamHost = "HOST"; 
  public final static String CFGDefParamId = "ID";
  public final static String CFGDefParamPassword = "PASSWORD";
  public final static String CFGDefParamPort = "PORT";
  public final static String CFGDefParamFiltermodify = "FILTERMODIFY";
  public final static String CFGDefParamFiltersave = "FILTERSAVE";
  public final static String CFGDefParamNoNewTransfer = "NONEWTRANSFER";

  /**
   * Date, time, record and transfer fields, the kind of names a filter or mask could carry; the
   * shown code does not say which section each one belongs to.
   */
  public final static String CFGDefParamBdate = "BDATE";
  public final static String CFGDefParamBtime = "BTIME";
  public final static String CFGDefParamCdate = "CDATE";
  public final static String CFGDefParamCtime = "CTIME";
  public final static String CFGDefParamEtime = "ETIME";
  public final static String CFGDefParamEdate = "EDATE";
  public final static String CFGDefParamCode = "CODE";
  public final static String CFGDefParamDate = "DATE";
  public final static String CFGDefParamTime = "TIME";
  public final static String CFGDefParamFirstrecord = "FIRSTRECORD";
  public final static String CFGDefParamFlow = "FLOW";
  public final static String CFGDefParamIdentifier = "IDENTIFIER";
  public final static String CFGDefParamItem = "ITEM";
  public final static String CFGDefParamLappli = "LAPPLI";
  public final static String CFGDefParamProfile = "PROFILE";
  public final static String CFGDefParamMode = "MODE";
  public final static String CFGDefParamPri = "PRI";
  public final static String CFGDefParamRappli = "RAPPLI";
  public final static String CFGDefParamRecordcount = "RECORDCOUNT";
  public final static String CFGDefParamSearch = "SEARCH";
  public final static String CFGDefParamState = "STATE";
  public final static String CFGDefParamVflow = "VFLOW";
  public final static String CFGDefParamLogconfirmlevel = "LOGCONFIRMLEVEL";
  public final static String CFGDefParamTransferconfirmlevel = "TRANSFERCONFIRMLEVEL";
  public final static String CFGDefParamProtocol = "PROTOCOL";
  public final static String CFGDefParamExec = "EXEC";
  /**
   * Has the same text as the tag CFGDefTagMonitor, so a plain string match finds both.
   */
  public final static String CFGDefParamMonitor = "MONITOR";
  public final static String CFGDefParamArgname = "ARGNAME";
  public final static String CFGDefParamArgopt = "ARGOPT";
  public final static String CFGDefParamArglabel = "ARGLABEL";
  public final static String CFGDefParamArgvalue = "ARGVALUE";
  public final static String CFGDefParamHelpurl = "HELPURL";
  public final static String CFGDefParamButton = "BUTTON";
  /**
   * Lacks the Param prefix, though it is declared among the parameter names.
   */
  public final static String CFGDefMonitorUserId = "MONITORUSERID";

  /**
   * The value differs from the constant's name, so a search by name and a search by value find
   * different text.
   */
  public final static String CFGDefTagXtsinfo = "XFBINFO";
  public final static String CFGDefTagUser = "USER";
  public final static String CFGDefTagMonitor = "MONITOR";
  public final static String CFGDefTagBatch = "BATCH";
  
  public final static String CFGDefTagTransferfilter = "TRANSFERFILTER";
  public final static String CFGDefTagLogfilter = "LOGFILTER";
  public final static String CFGDefTagTransfermask = "TRANSFERMASK";
  
  /**
   * This CFGDefVar constant stands apart from the CFGDefValue constants that follow.
   */
  public final static String CFGDefVarAll = "ALL";  
  /**
   * Allowed parameter values; states, message levels, positions, directions, file organisations,
   * record formats and encodings are all kept in one flat list.
   */
  public final static String CFGDefValueReady = "READY";
  public final static String CFGDefValueEnded = "ENDED";
  public final static String CFGDefValueProcessing = "PROCESSING";
  public final static String CFGDefValueCommitted = "COMMITTED";
  public final static String CFGDefValueCancelled = "CANCELLED";
  public final static String CFGDefValueAborted = "ABORTED";
  public final static String CFGDefValueAvailable = "AVAILABLE";
  public final static String CFGDefValueFrozen = "FROZEN";
  public final static String CFGDefValueInfo = "INFO";
  public final static String CFGDefValueWarning = "WARNING";
  public final static String CFGDefValueError = "ERROR";
  public final static String CFGDefValueTOP = "TOP";
  public final static String CFGDefValueBottom = "BOTTOM";
  public final static String CFGDefValueRequester = "REQUESTER";
  public final static String CFGDefValueServer = "SERVER";
  public final static String CFGDefValueBoth = "BOTH";
  public final static String CFGDefValueSend = "SEND";
  public final static String CFGDefValueReceive = "RECEIVE";
  public final static String CFGDefValueVide = "";
  public final static String CFGDefValueIndexed = "INDEXED";
  public final static String CFGDefValueDirect = "DIRECT";
  public final static String CFGDefValueSequential = "SEQUENTIAL";
  public final static String CFGDefValueUndefined = "UNDEFINDED";
  public final static String CFGDefValueVariable = "VARIABLE";
  public final static String CFGDefValueFixed = "FIXED";
  public final static String CFGDefValueAscii = "ASCII";
  public final static String CFGDefValueEbcdic = "EBCDIC";
  public final static String CFGDefValueBinary = "BINARY";
  public final static String CFGDefValueText = "TEXT";
  public final static String CFGDefValueStream = "STREAM";

  /**
   * Holds a single space character.
   */
  public final static String CFGDefValue = " ";

  /**
   * Has no leading slash, so joining it to a base URL only works if that base ends with "/".
   */
  public final static String RelURLCGI   = "cgi-bin/writextscfguser.cgi";

  /**
   * A relative path with a forward slash, resolved against whatever base directory the caller
   * supplies.
   */
  public final static String FNAMECFG        = "config/XFBCFG";
}
