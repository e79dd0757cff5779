package sopra.atljava.asn1;

/**
 * Interface declaring methods implemented by classes that can write and read encoded ASN.1 objects.
 */
public interface ASNStream {
    
    /**
     * Encoding names are matched against this exactly with equals.
     */
    public static final String DER_TYPE = "DER";
	
}
