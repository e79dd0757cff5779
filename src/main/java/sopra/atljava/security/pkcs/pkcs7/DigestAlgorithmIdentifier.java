package sopra.atljava.security.pkcs.pkcs7;

/**
 * <pre>
 * DigestAlgorithmIdentifier ::= AlgorithmIdentifier
 * </pre>
 * <p>The parameters of a digest algorithm (NULL for SHA-1) are read
 * as ASNAny.</p>
 */
public class DigestAlgorithmIdentifier
	extends AlgorithmIdentifier
{

	/**
	   * Constructor for instance without name is the same as constructor 
	   * <code>DigestAlgorithmIdentifier(null)</code>.
	   */
	public DigestAlgorithmIdentifier(){
		this((String) null);
	}

	/**
	 * Constructor for instance without a given type name is the same as 
	 * constructor <code>DigestAlgorithmIdentifier(name, "DigestAlgorithmIdentifier")</code>.
	 * @param name	  the name of an instance (may be <code>null</code>)
	 */
	public DigestAlgorithmIdentifier(String name){
		super(name, "DigestAlgorithmIdentifier");
	}

	/**
	 * Copy constructor.
	 * 
	 * @param	someIdentifier	instance of give class to be cloned
	 * @exception	CloneNotSupportedException	thrown if this instance cannot be cloned
	 */
	public DigestAlgorithmIdentifier(final DigestAlgorithmIdentifier someIdentifier)
		throws CloneNotSupportedException {
		super(someIdentifier);
	}

}
