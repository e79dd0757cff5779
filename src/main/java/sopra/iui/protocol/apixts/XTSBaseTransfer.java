package sopra.iui.protocol.apixts;

/******************************************************************************

 XTSBaseTransfer
 
 ******************************************************************************/

/**
 * 
 * Gerer un Catalog
 * 
 */

public class XTSBaseTransfer extends XTSBase
{
  /**
   * Base type 3 selects the transfer catalog in every request made through this class.
   */
  private final static short OXTSBaseCatalog = 3;
  /**
   * There is no constructor without a monitor, so a transfer base always has one.
   */
  public XTSBaseTransfer(XTSMonitor monitor) 
  {
    super(monitor);
  }
  /**
   * Ouvre la base des transferts
   */
  public boolean openBase()
  {
    XTSConvert.PrintTrace((short) 0, "Open transfert base");
    return super.openBase(OXTSBaseCatalog);
  }

  /**
   * Ferme le fichier et efface les objets de cette classe(Files Handles) <br>
   * liste de Reponse et Numero de lignes vues.
   */
  public boolean closeBase()
  {
    XTSConvert.PrintTrace((short) 0,"Close transfert base");
    return super.closeBase(OXTSBaseCatalog);
  }

  /**
   * Effectue la lecture de l'enregistrement indique.
   *
   * @param aIndex le numero de l'enregistrement a lire. <br>
   */
  public boolean ReadRecord(int aIndex) 
  {
	return super.ReadRecord(OXTSBaseCatalog, aIndex);
  }

  public void setView(XTSViewTransfer vCatalog)
  {
    getFilter().setView(vCatalog);
  }
  
  public void setSelection(XTSSelectionTransfer sCatalog)	
  {
    getFilter().setSelection(sCatalog);
  }

  /**
   * Effctue la commande XTS_CMD_FILSELECT
   */
   public boolean select()
   {
	return super.select(OXTSBaseCatalog);
   }

  // ----------------------------------------------------------------------------
  // Les methodes de liaison avec une autre base
  // ----------------------------------------------------------------------------

  /**
   * Retoune la base XTSDetail correspondant au present Operation.
   *
   * @param id,rappli,flow,direction <br>
   * les parametres serviront a creer la Base XTSDetail; atFTransfer n'est pas utilise.
   */
  public XTSDetailTransfer getDetailTransfer(String id, String rappli, String flow, String direction,String atFTransfer)
  {	
    // Only the first four strings are passed on to the detail base.
    return new XTSDetailTransfer(this,id,rappli,flow,direction);
  }

  // ************************************************************************
  // Methodes de recuperation des lignes lues
  // ************************************************************************

  // ----------------------------------------------------------------------------
  // Fournit la liste des lignes lues de la vue en cours de lecture ou de
  // deja lue par readRecord
  // ----------------------------------------------------------------------------
  public  String[] getLines() 
  {
    // The filtered list must hold at least iNumRead elements.
    int iNumRead = getNumRead();
    String authRec[] = new String[iNumRead];
    NodeList lCurrent = listResponseFilter.Init();
    XTSAttribut attribut;
	for (int i=0; i < iNumRead; i++)
	{
	  // Only code 794 carries a catalog line. Unlike the log base, any other code aborts with an
	  // exception instead of leaving a null slot.
	  if (((XTSCode) lCurrent).getCode() == XTSDefine.AXTSCatJavaString_Code) {
		  attribut = (XTSAttribut) lCurrent;
		  authRec[i] = attribut.getValue();
	  }
	  else 
			throw new RuntimeException("Error occur in XTSBaseTransfer::getLines ");
     XTSConvert.PrintTrace((short) 2, "XTSBaseTransfer::getLines ,lines ("+i+"):" + authRec[i]);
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
	// moveElement has to return the next node to visit. Otherwise the loop never ends on matching
	// nodes.
	while (lCurrent != null) {
		if ( ((XTSCode) lCurrent).getCode() == XTSDefine.AXTSCatJavaString_Code)
		    lCurrent = listResponseFilter.moveElement(monitorResponse,lCurrent);
		else {
		  lCurrent  = monitorResponse.getNext();
	    }
	}	
	return true;
  }
}
