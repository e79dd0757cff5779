package sopra.atljava.asn1;

/**
 * <p>Base class for all internal <code>ASNobject</code>-related exceptions.
 * Exceptions thrown by the <code>ASNobject</code> class and its subclasses,
 * or any other code present in the <code>sopra.atljava.asn1</code>, all
 * derive from this class.</p>
 */
public class ASNException extends Exception
{
	/**
	 * Constructs a new <code>ASNException</code> object.
	 */
	public ASNException()
	{ super(); }

	/**
	 * Constructs a new <code>ASNException</code> object with
	 * the indicated text message.
	 *
	 * @param txt The text message describing the exceptional
	 * situation.
	 */
	public ASNException(String txt)
	{ super(txt); }
}
