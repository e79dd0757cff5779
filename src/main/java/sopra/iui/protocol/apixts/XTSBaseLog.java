package sopra.iui.protocol.apixts;

/******************************************************************************

 XTSBaseLog
 
 ******************************************************************************/

/**
 * 
 * Gerer un Log
 * 
 */

public class XTSBaseLog extends XTSBase
{
  /**
   * Base type 2 selects the log base in every request made through this class.
   */
  private final static short OXTSBaseLog = 2;
  public XTSBaseLog(XTSMonitor monitor) 
  {
    super(monitor);
  }
  /**
   * Leaves the monitor null, so every request through this object throws.
   */
  public XTSBaseLog() 
  {
  }

  /**
   * Ouvre la base de log
   */
  public boolean openBase()
  {
    XTSConvert.PrintTrace((short) 0, "Open log base");
    return super.openBase(OXTSBaseLog);
  }

  /**
   * Ferme le fichier et efface les objets de cette classe(Files Handles) <br>
   * liste de Reponse et Numero de lignes vues.
   */
  public boolean closeBase()
  {
    XTSConvert.PrintTrace((short) 0,"Close log base");
    return super.closeBase(OXTSBaseLog);
  }

  /**
   * Effectue la lecture de l'enregistrement indique.
   *
   * @param aIndex le numero de l'enregistrement a lire. <br>
   */
  public boolean ReadRecord(int aIndex)
  {  
	return super.ReadRecord(OXTSBaseLog, aIndex);
  }

  public void setView(XTSViewLog vLog)
  {
    getFilter().setView(vLog);
  }
  
  public XTSViewLog getView()
  {
	return (XTSViewLog) getFilter().getView();
  }

  public void setSelection(XTSSelectionLog sLog)
  {
    getFilter().setSelection(sLog);
  }

  public XTSSelectionLog getSelection()
  {
	return (XTSSelectionLog) getFilter().getSelection();
  }

  /**
   * Effctue la commande XTS_CMD_FILSELECT
   */
  public boolean select()
   {
	return super.select(OXTSBaseLog);
   }

  /**
   * Efface les objects et effectue la commande XTS_CMD_FILSELECT
   */
  public boolean archiveLog()
  {
 	// Sends the same command as select().
 	return super.select(OXTSBaseLog);
  }

  // ************************************************************************
  // Methodes de recuperation des lignes lues
  // ************************************************************************

  /** 
   * Fournit la liste des lignes lues de la vue en cours de lecture ou de deja lue 
   * par la mise a jour.<br>
   *
   * @return les lignes de la vue en cours.<br>
   */
  public  String[] getLines() 
  {
    // The filtered list must hold at least iNumRead elements, because the loop walks one node per
    // line.
    int iNumRead = getNumRead();
    String authRec[] = new String[iNumRead];
	NodeList lCurrent = listResponseFilter.Init();
	XTSAttribut attribut;
	for (int i=0; i < iNumRead; i++) {
	  // Only code 518 carries a log line. Any other code leaves that slot null and prints a
	  // message.
	  if ( ((XTSCode) lCurrent).getCode() == XTSDefine.AXTSLogJavaString_Code) {
        attribut = (XTSAttribut) lCurrent;
        authRec[i] = attribut.getValue();
	  }
	  else {
		System.out.println("Error occur in XTSBaseLog::getLines ");
	  } 
      XTSConvert.PrintTrace((short) 2,"XTSBaseLog::getLines ,lines ("+i+"):" + authRec[i]);
      lCurrent = listResponseFilter.getNext();
	}
	return authRec;
  }
  
  /** 
   * This methode read monitorResponse and keep selected response in liste 
   * @return true 
   */
  public boolean readResponseFiltre(XTSListTable monitorResponse)
  {
	//Filtrage selon le code
	NodeList lCurrent  = monitorResponse.Init();
	// moveElement must return the next node to visit. Only the else branch advances by itself, so
	// the loop depends on that return value.
	while (lCurrent != null) {
		if ( ((XTSCode) lCurrent).getCode() == XTSDefine.AXTSLogJavaString_Code)
		    lCurrent = listResponseFilter.moveElement(monitorResponse,lCurrent);
		else {
		  lCurrent  = monitorResponse.getNext();
	    }
	}	
	return true;
  }
}
