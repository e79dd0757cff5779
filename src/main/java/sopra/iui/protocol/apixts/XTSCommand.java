package sopra.iui.protocol.apixts;

/*
 * Fichier: XTSCommand.java
 **/

public class XTSCommand
{
  /**
   * Command 0 means no command has been set, either before setCommand or after clearAll.
   */
  private final int NULL_COMMANDE = 0;
  protected XTSMonitor monitor = null;
  protected XTSListTable cmdResponse = new XTSListTable();
  protected XTSListTable cmdSubmit = new XTSListTable();
  private short iCmd = NULL_COMMANDE;

  public XTSCommand(XTSMonitor monitor)
  {
	this.monitor = monitor;
  }
  
  /**
   * Efface les objets de cette classe(Files Handles) <br>
   * liste de Reponse.
   */
   public void clearAll()
  {
	 cmdResponse.clearAll();
	 iCmd = NULL_COMMANDE;
  }

   public void closeCommand()
   {
     monitor.removeCommand(this);
   }

  /**
   * Send a command to the server and store response.
   * Routine to send request/response with the layer presentation 
   */
   public String Submit(short codeBase) 
   {
	   // request returns null on success and an error message otherwise.
	   String strError = monitor.getPresentation().request(codeBase, iCmd, cmdSubmit, cmdResponse);
	   if (strError == null ) {
		   // Transport succeeded, but the server reply may still carry an error. That error is
		   // stored on the monitor, so it is shared by all commands.
		   if (! monitor.getError().readCTLV(cmdResponse)) 
			   strError = monitor.getError().getErrorMessage();
	   }
	   // The submit list is emptied even on failure, so attributes must be added again before each
	   // Submit.
	   cmdSubmit.clearAll();
	   return strError;
   }

   public void setCommand(short cmd)
   {
	   this.iCmd = cmd;
   }
  
   
   public short getCommand()
   {
	   return iCmd;
   }
}
