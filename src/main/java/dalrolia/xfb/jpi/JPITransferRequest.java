package dalrolia.xfb.jpi;

import java.util.Vector;

/**
 *	La classe JPITransferRequest peremt de specifier les details d'un demande de transfert
 *	<p><i>JPI niveau 1</i>
 */
public class JPITransferRequest implements JPIDefine
{
	/**
	 * One slot per key index. The PK_CFT_ and PK_PEL_ aliases point at the common slots, so
	 * setting PK_PEL_STATE also changes what PK_CFT_STATE reads. PK_PEL_ has no keys of its own.
	 */
	private Vector	parameters = new Vector();
	/**
	 * This counter is static and is counted up by each PK_ constant initializer in textual order.
	 * The 14 common keys take 0 to 13 and the nine PK_CFT_ extras take 14 to 22, leaving 23 once
	 * the class is loaded. It must stay declared above those constants, since static initializers
	 * run in the order written.
	 */
	private static int parameterCount = 0;

	/**
	 *	constante specifiant l'etat DISPONIBLE
	 */
	public static final String  AVAILABLE		= "AVAILABLE";
	/**
	 *	constante specifiant l'etat PRET
	 */
	public static final String  READY			= "READY";
	/**
	 *	constante specifiant l'etat BLOQUE
	 */
	public static final String  FROZEN			= "FROZEN";

	/**	const d'accés aux champs communs */
	public static final int PK_COMMON_REMOTE_APPLI			= parameterCount++;
	/** const d'accés aux champs communs */
	public static final int PK_COMMON_LOCAL_APPLI			= parameterCount++;
	/** const d'accés aux champs communs */
	public static final int PK_COMMON_DIRECTION				= parameterCount++;
	/** const d'accés aux champs communs */
	public static final int PK_COMMON_STATE				   	= parameterCount++;
	/** const d'accés aux champs communs */
	public static final int PK_COMMON_PRIORITY				= parameterCount++;
	/** const d'accés aux champs communs */
    public static final int PK_COMMON_FLOW                  = parameterCount++;
    /** const d'accés aux champs communs */
    public static final int PK_COMMON_VIRTUAL_FLOW          = parameterCount++;
    /** const d'accés aux champs communs */
	public static final int PK_COMMON_LOCAL_ITEM 		  	= parameterCount++;
	/** const d'accés aux champs communs */
    public static final int PK_COMMON_VIRTUAL_ITEM_NAME     = parameterCount++;
    /** const d'accés aux champs communs */
    public static final int PK_COMMON_VALIDITY_END_DATE     = parameterCount++;
    /** const d'accés aux champs communs */
    public static final int PK_COMMON_VALIDITY_START_DATE   = parameterCount++;
    /** const d'accés aux champs communs */
    public static final int PK_COMMON_VALIDITY_END_TIME     = parameterCount++;
    /** const d'accés aux champs communs */
    public static final int PK_COMMON_VALIDITY_START_TIME   = parameterCount++;
	/** const d'accés aux champs communs */
	public static final int PK_COMMON_FREE_MSG				= parameterCount++;

	/**
	 * const d'accés aux champs
	 */
	public static final int PK_CFT_PART            		= PK_COMMON_REMOTE_APPLI;
	/** const d'accés aux champs */
	public static final int PK_CFT_DIRECTION       		= PK_COMMON_DIRECTION;
	/** const d'accés aux champs */
	public static final int PK_CFT_STATE           		= PK_COMMON_STATE;
	/** const d'accés aux champs */
	public static final int PK_CFT_PRI             		= PK_COMMON_PRIORITY;
	/** const d'accés aux champs */
	public static final int PK_CFT_IDF             		= PK_COMMON_FLOW;
	/** const d'accés aux champs */
	public static final int PK_CFT_NIDF            		= PK_COMMON_VIRTUAL_FLOW;
	/** const d'accés aux champs */
	public static final int PK_CFT_FNAME           		= PK_COMMON_LOCAL_ITEM;
	/** const d'accés aux champs */
	public static final int PK_CFT_NFNAME          		= PK_COMMON_VIRTUAL_ITEM_NAME;
	/** const d'accés aux champs */
	public static final int PK_CFT_MAXDATE         		= PK_COMMON_VALIDITY_END_DATE;
	/** const d'accés aux champs */
	public static final int PK_CFT_MINDATE         		= PK_COMMON_VALIDITY_START_DATE;
	/** const d'accés aux champs */
	public static final int PK_CFT_MAXTIME         		= PK_COMMON_VALIDITY_END_TIME;
	/** const d'accés aux champs */
	public static final int PK_CFT_MINTIME         		= PK_COMMON_VALIDITY_START_TIME;
	/** const d'accés aux champs */
    public static final int PK_CFT_FREE_MSG     		= PK_COMMON_FREE_MSG;

	/** const d'accés aux champs */
	public static final int PK_CFT_IDA             		= parameterCount++;
	/** const d'accés aux champs */
	public static final int PK_CFT_RAPPL           		= parameterCount++;
	/** const d'accés aux champs */
	public static final int PK_CFT_SAPPL           		= parameterCount++;
	/** const d'accés aux champs */
	public static final int PK_CFT_RUSER           		= parameterCount++;
	/** const d'accés aux champs */
	public static final int PK_CFT_SUSER           		= parameterCount++;
	/** const d'accés aux champs */
	public static final int PK_CFT_IPART           		= parameterCount++;
	/** const d'accés aux champs */
	public static final int PK_CFT_APPCYCID			   	= parameterCount++;
	/** const d'accés aux champs */
	public static final int PK_CFT_APPOBJID			   	= parameterCount++;
	/** const d'accés aux champs */
	public static final int PK_CFT_TRK			   		= parameterCount++;

	/** const d'accés aux champs */
	public static final int PK_PEL_REMOTE_AGENT			= PK_COMMON_REMOTE_APPLI;
	/** const d'accés aux champs */
	public static final int PK_PEL_LOCAL_AGENT			= PK_COMMON_LOCAL_APPLI;
	/** const d'accés aux champs */
	public static final int PK_PEL_DIRECTION			= PK_COMMON_DIRECTION;
	/** const d'accés aux champs */
	public static final int PK_PEL_STATE				= PK_COMMON_STATE;
	/** const d'accés aux champs */
	public static final int PK_PEL_PRIORITY				= PK_COMMON_PRIORITY;
	/** const d'accés aux champs */
	public static final int PK_PEL_APPLICATION			= PK_COMMON_FLOW;
	/** const d'accés aux champs */
	public static final int PK_PEL_FILE_COMPONENT		= PK_COMMON_LOCAL_ITEM;
	/** const d'accés aux champs */
	public static final int PK_PEL_FILE_LABEL			= PK_COMMON_VIRTUAL_ITEM_NAME;
	/** const d'accés aux champs */
	public static final int PK_PEL_DATE_TO_END			= PK_COMMON_VALIDITY_END_DATE;
	/** const d'accés aux champs */
	public static final int PK_PEL_DATE_TO_BEGIN		= PK_COMMON_VALIDITY_START_DATE;
	/** const d'accés aux champs */
	public static final int PK_PEL_TIME_TO_END			= PK_COMMON_VALIDITY_END_TIME;
	/** const d'accés aux champs */
	public static final int PK_PEL_TIME_TO_BEGIN		= PK_COMMON_VALIDITY_START_TIME;
    /** const d'accés aux champs */
    public static final int PK_PEL_FREE_MSG     		= PK_COMMON_FREE_MSG;
	
	/**
	 *	methode creatrice, positionne les parametres à vide
	 */
	public JPITransferRequest()
    {
      // Every slot starts as an empty string, so getParameter returns "" rather than null for a
      // valid key that was never set. It also means toString always has a first element.
      for ( int i=0; i<parameterCount; i++ ) parameters.addElement ("");
	}

	/**
	 * methode positionnant un parametre de la requete au sein de la classe
	 * @param field constante PK_xxx de JPITransferRequest
	 * @param value valeur du parametre
	 * @return false si le parametre field n'est pas correct
	 */
	public boolean setParameter( int field, String value )
	{
		boolean result = false;
		// Accepts 0 to parameterCount-1 (0 to 22); any other key returns false and leaves the
		// request unchanged. A null value is stored as is.
		if ((field >= 0) && (field <= parameterCount-1))
		{
			if ( field >= parameters.size()) parameters.setSize (field+1);
			parameters.setElementAt (value,field);
			result = true;
		}
		return result;
	}

    /**
     * methode accedant à un parametre de la requete de la classe
     * @param field constante PK_xxx de JPITransferRequest
     * @return parameter value
     */
    public String getParameter ( int field )
    {
    	try
    	{
    		// An index outside the vector, including a negative one, yields null instead of an
    		// exception.
    		return (String) parameters.elementAt(field);
    	}
    	catch ( ArrayIndexOutOfBoundsException e )
    	{
    		return null;
    	}
    }


	/**
	 * Methode de transformation du contenu de la classe en une chaine de caracteres.
	 */
	public String toString()
	{
        StringBuffer ret = new StringBuffer();
        
        // Values are joined with no separator: REMOTE_APPLI "A" and FLOW "F", with all else empty,
        // give "AF". A null value would appear as the text "null".
        ret.append (parameters.firstElement());
		for ( int i=1; i < parameters.size(); i++ ) ret.append (parameters.elementAt (i));
        return ret.toString();
	}

}
