package sopra.atljava.asn1;

/**
 * <p>This class represents a grave internal error in which a bad tag was
 * used for the processing of a <code>ASNobject</code>.</p>
 */
public class ASNBadTagException extends Exception
{
	/**
	 * Constructs a new <code>ASNBadTagException</code> object.
	 */
	public ASNBadTagException()
	{ super(); }

	/**
	 * Constructs a new <code>ASNBadTagException</code> object with
	 * the indicated text message.
	 *
	 * @param txt The text message describing the exceptional
	 * situation.
	 */
	public ASNBadTagException(String txt)
	{ super(txt); }
}
