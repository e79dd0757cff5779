/*
 * Holds the error code and message read from a CTLV list. readCTLV clears both, takes them from
 * the table by their codes and reports whether the code is zero; testError repeats that check
 * later.
 */
package sopra.iui.protocol.apixts;

public class XTSError
{
  public final static int AXTSErrorCode_Code    = 0x01;
  public final static int AXTSErrorCode_Len     = 3;
  public final static int AXTSErrorMessage_Code = 0x02;
  public final static int AXTSErrorMessage_Len  = 80;

  // code erreur dans le MonitorResponse.
  private String strErrorMessage = null;
  private final int NO_ERROR     = 0;

  // Erreur lue dans le CTLV.
  private short    iErrorCode    = 0;

  public XTSError()
  {
  }

  public XTSError(short code, String message)
  {
     this.setError(code);
     this.setMessage(message);
  }

  public void setError(short code)
  { iErrorCode = code;  }

  public void setMessage(String s)
  { strErrorMessage = s; }

  public String getErrorMessage()
  { return strErrorMessage; }

  public short getErrorCode()
  { return iErrorCode; }

  public void clearError()
  {
   iErrorCode = 0;
   strErrorMessage = null;
  }

  /**
   * Matching entries are removed from the caller's table, so a later pass over it no longer sees
   * them. The walk stops after two matches, which may be two entries of the same code.
   */
  public boolean readCTLV(XTSListTable table)
  {
    NodeList value;

    int iNbFound = 0;
    this.clearError();
    for(value = table.Init(); value != null; )
    {
      switch (((XTSCode)value).getCode())
      {
        // Error Code
        case AXTSErrorCode_Code:
          // A value that is not base-ten digits or lies outside the short range throws
          // NumberFormatException out of readCTLV.
          iErrorCode = Short.parseShort(((XTSAttribut)value).getValue(),10);
          XTSConvert.PrintTrace((short)0,"readCTLV : iErrorCode:" + iErrorCode);
          // on passe à la valeur suivante en enlevant l'élément courant
          value = table.extractElement(value);
          iNbFound++;
        break;

        // Message Code
        case AXTSErrorMessage_Code:
          strErrorMessage = ((XTSAttribut)value).getValue();
          XTSConvert.PrintTrace((short)0,"readCTLV : strErrorMessage:" + strErrorMessage);
          // on passe à la valeur suivante en enlevant l'élément courant
          value = table.extractElement(value);
          iNbFound++;
        break;

        default:
          value = table.getNext();
      }
      if (iNbFound == 2) break;
    }

    // A table with no error-code entry leaves the code at zero after clearError, and so returns
    // true.
    if(iErrorCode == NO_ERROR)
        return true;
    else
        return false;
   }

  public boolean testError()
  {
    if(iErrorCode != NO_ERROR)
      return true;
    else
      return false;
  }
}
