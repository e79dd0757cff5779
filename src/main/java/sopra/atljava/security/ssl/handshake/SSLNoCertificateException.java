package sopra.atljava.security.ssl.handshake;

import sopra.atljava.security.exit.ssl.SSLAuthException;

public class SSLNoCertificateException extends SSLAuthException
{
	/**
	 *  Constructs an <code>SSLNoCertificateException</code> with no detail
	 *  message.  A detail message is a String that describes this
	 *  particular exception.
	 */
	public SSLNoCertificateException()
	{
		super();
	}

	/**
	 *  Constructs an <code>SSLNoCertificateException</code> with the
	 *  specified detail message.  A detail message is a String that
	 *  describes this particular exception.
	 *
	 *@param  s  the detail message.
	 */
	public SSLNoCertificateException(String s)
	{
		super(s);
	}
}
