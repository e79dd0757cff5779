package sopra.iui.protocol.apixts;

/**
 * Convert function, class of static functions
 **/

public class XTSConvert {

  /**
   * Upper-case hex digits, indexed by nibble value.
   */
  static char TabHexa[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                      'A', 'B', 'C', 'D', 'E', 'F' };


  /**
   * Trace hook of the API; does nothing.
   *
   * @param level
   * @param message
   */

  public static void PrintTrace(short level,String message) {
  }


  /**
   * Converts String to byte.
   *
   * @param string
   */

  public static byte stringToByte(String string)
  {
    // Uses the platform default charset. An empty string throws ArrayIndexOutOfBoundsException,
    // and null throws NullPointerException.
    return (string.getBytes()[0]);
  }

  /**
   * Converts direction byte to direction string.
   *
   * @param _valeur
   */

  public static String DirectByteToDirectString(XTSAttribut _valeur) {
    // Only the first character counts, so "SEND" and "S" both give "SEND". Unknown codes give "".
    switch(stringToByte(_valeur.getValue())) {
      case 'S':
        return("SEND");
      case 'R':
        return("RECEIVE");
      case 'B':
        return("BOTH");

      default:
        return ("");
    }
  }

  /**
   * Converts mode byte to mode string.
   *
   * @param _valeur
   */

  public static String ModeByteToModeString(XTSAttribut _valeur) {
    switch(stringToByte(_valeur.getValue())) {
      case 'S':
        return("SERVER");
      case 'R':
        return("REQUESTER");
      case 'B':
        return("BOTH");

      default:
        return ("");
    }
  }

  /**
   * Converts state byte to state string.
   *
   * @param _valeur
   */

  public static String StateByteToStateString(XTSAttribut _valeur) {
    switch(stringToByte(_valeur.getValue())) {
      case 'R':
        return("READY");
      case 'E':
        return("ENDED");
      case 'P':
        return("PROCESSING");
      case 'M':
        return("COMMITTED");
      case 'C':
        return("CANCELLED");
      case 'B':
        return("ABORTED");
      case 'A':
        return("AVAILABLE");
      case 'F':
        return("FROZEN");

      default:
        return ("");
    }
  }


  /**
   * Converts type byte to type string.
   *
   * @param _valeur
   */

  public static String TypeByteToTypeString(XTSAttribut _valeur) {
    switch(stringToByte(_valeur.getValue())) {
      case 'T':
        return("TEXT");
      case 'U':
        return("STREAM");
      case 'B':
        return("BINARY");

      default:
        // Unlike the other decoders, an unknown type gives a single space, not "".
        return (" ");
    }
  }

  /**
   * Converts data code byte to data code string.
   *
   * @param _valeur
   */

  public static String DataCodeByteToDataCodeString(XTSAttribut _valeur) {
    switch(stringToByte(_valeur.getValue())) {

      case 'A':
        return ("ASCII");
      case 'B':
        return ("BINARY");
      case 'E':
        return ("EBCDIC");
      default:
        return ("");
    }
  }


  /**
   * Converts format byte to format string.
   *
   * @param _valeur
   */

  public static String FormatByteToFormatString(XTSAttribut _valeur) {
    switch(stringToByte(_valeur.getValue())) {
      case 'F':
        return("FIXED");
      case 'V':
        return("VARIABLE");
      case 'U':
        return("UNDEFINDED");


      default:
        return ("");
    }
  }


   /**
   * Converts organisation byte to organisation string.
   *
   * @param _valeur
   */

  public static String OrgByteToOrgString(XTSAttribut _valeur) {
    switch(stringToByte(_valeur.getValue())) {
      case 'C':
        return("SEQUENTIAL");
      case 'D':
        return("DIRECT");

      case 'X':
      // Both 'X' and 'I' decode to INDEXED.
      case 'I':

        return("INDEXED");

      default:
        return ("");
    }
  }

  /**
   * Converts code byte to code string.
   *
   * @param _valeur
   */

  public static String CodeByteToCodeString(XTSAttribut _valeur) {
       switch(stringToByte(_valeur.getValue())) {

       case 'I':   return("INFO");
       case 'E':   return("ERROR");
       case 'W':   return("WARNING");

       default:
         return ("");
       }
  }

  /**
   * Converts code string to code byte.
   *
   * @param string
   */

  public static byte CodeStringToCodeByte (String string) {
    // Matching is exact and case-sensitive. Anything else throws an unchecked exception.
    if (string.equals("WARNING")) return ((byte) 'W');
    if (string.equals("INFO"))    return ((byte) 'I');
    if (string.equals("ERROR"))   return ((byte) 'E');

    throw new RuntimeException("XTSConvert::CodeStringToCodeByte, code" +
                               " is wrong : " + string);
  }


  /**
   * Converts state string to state byte.
   *
   * @param state
   */

  public static byte StateStringToStateByte (String state) {

    if (state.equals("READY"))       return ((byte) 'R');
    if (state.equals("ENDED"))       return ((byte) 'E');
    if (state.equals("PROCESSING"))  return ((byte) 'P');
    // These codes mirror StateByteToStateString, e.g. 'M' for COMMITTED and 'B' for ABORTED.
    // Change both together.
    if (state.equals("COMMITTED"))   return ((byte) 'M');
    if (state.equals("CANCELLED"))   return ((byte) 'C');
    if (state.equals("ABORTED"))     return ((byte) 'B');
    if (state.equals("AVAILABLE"))   return ((byte) 'A');
    if (state.equals("FROZEN"))      return ((byte) 'F');

    throw new RuntimeException("XTSConvert::StateStringToStateByte, state" +
                               " is wrong : " + state);
  }



  /**
   * Accepts the full word or its single letter, so a value decoded by DirectByteToDirectString
   * encodes back unchanged.
   */
  public static byte DirectStringToDirectByte (String direct) {

    if (direct.equals("SEND"))    return ((byte) 'S');
    if (direct.equals("RECEIVE")) return ((byte) 'R');
    if (direct.equals("BOTH"))    return ((byte) 'B');
    if (direct.equals("S"))       return ((byte) 'S');
    if (direct.equals("R"))       return ((byte) 'R');
    if (direct.equals("B"))       return ((byte) 'B');

    throw new RuntimeException("XTSConvert::DirectStringToDirectByte," +
                               "direct is wrong : " + direct);
  }

  public static void PrintBufferHexa(byte buffer[]) {
     int n =0;
     // position within the current output line
     int column = 0;
     int i = buffer.length;
     // Reserves 5 chars per byte. Each byte uses 3: two hex digits and a space or newline.
     StringBuffer sInfo =new StringBuffer(i*5);
     // Prints the byte count on its own line before the dump.
     System.out.println(i);
     while (n<i)
     {
      sInfo.append(HexToStr(buffer[n]));
      // column reaches 31 at every 32nd byte, so each line holds 32 bytes,
      // e.g. 100 bytes give lines of 32, 32, 32 and 4.
      if (column == 31)
       {
         sInfo.append("\n");
         // the column++ below makes it 0 for the next byte
         column = -1;
       }
      else
        sInfo.append(" ");
      n++;
      column++;

     }
  System.out.println(sInfo.toString());
  }

   public static String  HexToStr(byte octet)
   {
    char  caractere [] = { '0','0' };
    int valeur = octet;
    // Turns the signed byte into 0–255, e.g. -1 becomes 255 and gives "FF", and 0x3C gives "3C".
    if (valeur <0) valeur += 256;

    // With valeur in 0–255, both nibbles index TabHexa within 0–15.
    int  hDigit =valeur>>4;
    if (hDigit > 0xF) {
          System.out.println("HiDigit");
          System.out.println(hDigit);
       }
    if (hDigit < 0 ) {
          System.out.println("HiDigit");
          System.out.println(hDigit);
       }

    int lDigit= 0x0F & valeur;
    if (lDigit > 0xF) {
          System.out.println("LowDigit");
          System.out.println(lDigit);
       }
    if (lDigit < 0) {
          System.out.println("LowDigit");
          System.out.println(lDigit);
       }


    caractere[1]= TabHexa[lDigit];
    caractere[0] = TabHexa [hDigit];
    return new String (caractere);
  }


}  // XTSConvert
