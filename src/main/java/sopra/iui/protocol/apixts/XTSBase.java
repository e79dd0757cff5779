package sopra.iui.protocol.apixts;

/******************************************************************************

 XTSBase
 
 ******************************************************************************/

/**
 * Classe abstraite contenant des methodes permettant d'ouvrir ou fermer un base. <br>
 */

public abstract class XTSBase  
{
  /**
   * -1 means no handle has been received from the server yet.
   */
  private  int iHandle = -1 ;
  private static final int  NUMREAD_ERROR = -1;
  /**
   * NUMREAD_ERROR means the server has not reported a read count. getNumRead then falls back to
   * counting filtered elements.
   */
  private  int iNumRead = NUMREAD_ERROR ;
  private XTSFilter baseFilter = new XTSFilter();
  private  XTSError errorReq = new XTSError();
  protected XTSListTable listResponseFilter = new XTSListTable();
  private  XTSListTable responseMonitor = new XTSListTable();
  private  XTSMonitor monitor = null;
   
  public XTSBase(XTSMonitor monitor) 
  {
    XTSConvert.PrintTrace((short) 2, "XTSBase::XTSBase Moniteur:" + monitor);
    this.monitor = monitor;
  }
  public XTSBase() 
  {
  }

  //***********************************************************************************
  // Sous-fonction de la gestion des Base (Log et Catalog)
  // Codes d'attribut: 5 = handle de la base, 9 = index d'enregistrement
  //***********************************************************************************
  /**
   * Efface les objets de cette classe(Files Handles) <br>
   * liste de Reponse,
   */
   public void clearBase()
  {
	// Clears responses and the error state, but keeps the handle, filter and monitor.
	listResponseFilter.clearAll();
	responseMonitor.clearAll();
	errorReq.clearError();
	iNumRead = NUMREAD_ERROR;
  }
  
  /**
   * Ouvre la base et conserve le handle retourne par le serveur.
   */
  public boolean openBase(short typeBase)
  {
    XTSConvert.PrintTrace((short) 2, "XTSBase::openBase typeBase:"+typeBase);
    XTSListTable cmdRequest  = null;
    
    // The monitor handle (attribute 5) is sent only when the monitor has one. Otherwise the
    // request goes out with a null list.
    if ( monitor.getMonitorHandle() != -1 ) {
    	cmdRequest = new XTSListTable();
		cmdRequest.addAttribut(XTSDefine.AXTSObjectHandle_Code, monitor.getMonitorHandle());
    }
    // Command 10 opens a base. request returns null on success and an error message otherwise.
    if ( getMonitor().getPresentation().request(typeBase,XTSDefine.MXTSOpen, cmdRequest,responseMonitor) != null ) return false;
    // A false result here means the server answered with an error that is now recorded in
    // errorReq.
    if (! errorReq.readCTLV(responseMonitor) ) return false;
    XTSAttribut atHandle = (XTSAttribut)responseMonitor.getXTSCode(XTSDefine.AXTSObjectHandle_Code);   
    // If attribute 5 is missing, iHandle keeps its previous value. A value that is not numeric
    // throws NumberFormatException.
    if (atHandle != null) iHandle = Integer.parseInt(atHandle.getValue(),10);
    XTSConvert.PrintTrace((short) 2, "XTSBase::openBase iHandle:"+iHandle);
    responseMonitor.clearAll();
    return true;
  }

  /**
   * Fermer le fichier et efface les objets de cette classe(Files Handles) <br>
   * liste de Reponse,
   */
  public boolean closeBase(short typeBase)
  {
	XTSListTable cmdRequest = new XTSListTable();
	// Clearing first, including the read count, means results from earlier reads are gone even if
	// the close fails.
	this.clearBase();
    XTSConvert.PrintTrace((short) 2, "XTSBase::closeBase typeBase:"+typeBase);
	cmdRequest.addAttribut(XTSDefine.AXTSObjectHandle_Code, iHandle);
	// The base is removed from the monitor before the request, so it is dropped even when closing
	// fails.
	getMonitor().removeBase(this);
	if (getMonitor().getPresentation().request (typeBase,XTSDefine.MXTSClose, cmdRequest,responseMonitor) != null ) return false;
	if (! errorReq.readCTLV(responseMonitor) ) return false;
	return true;
  }

  /* Each subclass closes its own type of base */
  public abstract boolean closeBase();
 
  public boolean ReadRecord(short typeBase, int aIndex)
  {
	XTSListTable cmdRequest = new XTSListTable();
	this.clearBase();
    XTSConvert.PrintTrace((short) 2, "XTSBase::ReadRecord typeBase:"+typeBase );
	cmdRequest.addAttribut(XTSDefine.AXTSReadRecordsNumRead_Code,aIndex);
	cmdRequest.addAttribut(XTSDefine.AXTSObjectHandle_Code, iHandle);
	// Command 12 reads a record. The record index (attribute 9) is added before the handle
	// (attribute 5).
	if (getMonitor().getPresentation().request(typeBase, XTSDefine.MXTSReadRecord,cmdRequest,responseMonitor) != null)
	     return false;
	if (! errorReq.readCTLV(responseMonitor) ) return false;
	XTSAttribut atNumRead = (XTSAttribut)responseMonitor.getXTSCode(XTSDefine.AXTSReadRecordsNumRead_Code);   
	// The response reuses attribute 9 for the number of lines read. If it is absent, the count
	// stays at NUMREAD_ERROR.
	if (atNumRead != null) iNumRead = Integer.parseInt(atNumRead.getValue());
	XTSConvert.PrintTrace((short) 2, "XTSBase::ReadRecord iNumRead" + iNumRead );
	// Moves the lines the subclass wants out of responseMonitor and into listResponseFilter.
	this.readResponseFiltre(responseMonitor);
	return true;
  }

 /** 
  * This methode read response table and keep selected element 
  */ 
  public  abstract boolean readResponseFiltre(XTSListTable monitorResponse);

 
  public XTSFilter getFilter()
  {
    return baseFilter;
  }

  /** 
   * This methode return standard next response  
   */ 
   private XTSListTable getNextResponse()
   {
     return listResponseFilter.getNextTable();
   }
	
	protected XTSMonitor getMonitor()
	{
		// Only the no-argument constructor leaves the monitor null. Every request path then fails
		// here.
		if (monitor == null ) throw new RuntimeException("The monitor == null in the XTSBase !!");
	  	return monitor;
	}

  protected boolean select(short typeBase)
  {
	// The handle is appended after the filter's view and selection attributes.
	XTSListTable cmdRequest = getFilter().getListTableViewSelection();
	this.clearBase();
    XTSConvert.PrintTrace((short) 2, "XTSBase::select typeBase:"+typeBase);
	cmdRequest.addAttribut(XTSDefine.AXTSObjectHandle_Code, iHandle);
	// Command 13 selects records from the base.
	if (getMonitor().getPresentation().request (typeBase,XTSDefine.MXTSSelect, cmdRequest,responseMonitor) != null ) return false;
	if (! errorReq.readCTLV(responseMonitor) ) return false;
	this.readResponseFiltre(responseMonitor);
	return true;
  }

/** 
 * This methode return MonitorResponded  
 */ 
protected XTSListTable getMonitorResponse()
{
  return responseMonitor;
}
 
/**
 * Retour le nombre de ligne lu 
 * @return le nombre de lignes lues.
 */
  public int getNumRead()
  {
    XTSConvert.PrintTrace((short) 2, "XTSBase::getNumRead,iNumRead" + iNumRead + "Nombre d'element calcule:"+listResponseFilter.getNbElement());
	// Example: with no count from the server and 3 filtered elements, getNumRead returns 3.
	if (iNumRead == NUMREAD_ERROR) return listResponseFilter.getNbElement();
	return iNumRead;
  }

  /**
   * Retourne le dernier message d'erreur ou un message
   * "Network Protocole Error " si aucune erreur n'est enregistree.
   * **/
  public String getErrorMessage() 
  {
	// Falls back to a generic message when the last reply recorded no error.
	if ( getError().testError() )
	    return (getError().getErrorMessage());
	return(new String("Network Protocole Error "));
  }

  /**
   * Retourne l'objet erreur de la derniere requete.
   * **/
   public XTSError getError() 
   {
	  return errorReq;
   }
}
