package sopra.atljava.security.cert;

import java.security.cert.CertificateException;

/**
 * Thrown when a distinguished name or one of its parts cannot be parsed.
 */
public class DNException extends CertificateException
{
	/**
	 * Constructs an <code>DNException</code> with <code>detail</code> as its message.
	 * 
	 * @param detail
	 *            The detail message
	 */
	public DNException(String detail)
	{
		// The detail becomes getMessage(), which the parsers embed in their own wrapping messages.
		super(detail);
	}

	/**
	 * Constructs an <code>DNException</code>.
	 */
	public DNException()
	{
		super();
	}
}
