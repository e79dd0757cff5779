package sopra.atljava.io;

import java.io.IOException;

/**
 * Signals that an attempt to read or write more bytes in a single block than allowed was made.
 */
public class BlockOverflowException extends IOException
{
	/**
	 * Subclass of IOException, so callers that catch IOException also catch overflows.
	 */
	public BlockOverflowException()
	{
		super();
	}
	
	public BlockOverflowException(String details)
	{
		super(details);
	}
}
