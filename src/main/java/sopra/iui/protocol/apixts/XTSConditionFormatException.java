/*
 * Format error for conditions, which prefixes every message with "Error Condition " before passing
 * it to the parent exception.
 */
package sopra.iui.protocol.apixts;

/**
 * Exception
 **/


public class XTSConditionFormatException extends XTSCTLVFormatException {
  public XTSConditionFormatException() {
    super("Error Condition ");
  }

  public XTSConditionFormatException(String message) {
    super("Error Condition " + message);
  }

}

//XTSConditionFormatException
