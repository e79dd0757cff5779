package sopra.iui.protocol.apixts;

/******************************************************************************

 XTSCTLVFormatException (CTLV_C)
 
 ******************************************************************************/

/**
  * Utilisation: relatif a un message specifique
  *              Methode: Renvoi un message avec le prefixe Error CTLVC
  */

public class XTSCTLVFormatException extends RuntimeException 
{
  /**
    * format code exception no argument
    */  
  public XTSCTLVFormatException ()
  {
    // The message always starts with "Error CTLVC ". It is unchecked, so callers need not declare
    // it.
    super ("Error CTLVC ");
  }

  /**
    * format code exception 1 argument
    * @param s detail du message
    */  
  public XTSCTLVFormatException (String s)
  {
    // For example, s = "x" gives the message "Error CTLVC x".
    super ("Error CTLVC " + s);
  }
}
