package sopra.iui.protocol.apixts;

/******************************************************************************

 Code (C)
 
 ******************************************************************************/

/**
  * Definition des Elements CODE du protocole XTS
  */

public class XTSCode extends NodeList
{
/** This constant indicate minimum value of X for a CODE */
   public final static short MIN_CODE = 0;
/** This constant indicate maximum value of X for a CODE */
   public final static short MAX_CODE = -1;
   /**
    * Any short is accepted, including negative values. Subclasses compare it with codes such as
    * 518 and 794.
    */
   short iCode;
 
/**
 * Constructeur.
 * @param aCode contenu de l'element Code.
 */
public XTSCode(short aCode) throws XTSCodeFormatException {
   
   // No range check is made against MIN_CODE or MAX_CODE.
   setCode(aCode);
}

/**
 * Affectation du code.
 * @param aCode contenu de l'element Code.
 */
public void setCode(short aCode)
{
   XTSConvert.PrintTrace((short) 2,"XTSCode::setCode code:"+aCode);       
    iCode = aCode;
}

/**
 * Retourne le code de l'element
 */
public short getCode()
{
   return iCode;
}
}
