package sopra.atljava.asn1;

/** A class that does nothing. */

public class Nothing {

}
