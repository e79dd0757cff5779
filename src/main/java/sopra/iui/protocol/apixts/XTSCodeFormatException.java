package sopra.iui.protocol.apixts;

/******************************************************************************

 XTSCodeFormatException (CODE)
 
 ******************************************************************************/

/**
  * Utilisation: relatif a un code specifie hors borne
  * Methode: Renvoi un message avec le prefixe Error Code
  */

public class XTSCodeFormatException extends XTSCTLVFormatException 
{
  /**
    * format code exception no argument ("Error CTLVC Error Code ")
    */
  public XTSCodeFormatException ()
  {
    // Prefixes are stacked, giving the message "Error CTLVC Error Code ".
    super ("Error Code ");
  }

  /**
    * format code exception 1 argument ("Error CTLVC Error Code <s>")
    * @param s detail du message
    */
  public XTSCodeFormatException (String s)
  {
    // For example, s = "42" gives the message "Error CTLVC Error Code 42".
    super ("Error Code " + s);
  }
}
