package sopra.atljava.security.X509DB;

import java.security.GeneralSecurityException;

/**
Signals that a certificate path is invalid.
*/
public class CertificatePathException extends GeneralSecurityException
{
/**
Calls the superclass constructor.
*/
	public CertificatePathException()
	{
		// A GeneralSecurityException, so handlers of that type also receive path errors.
		super();
	}
	
/**
Calls the superclass constructor.
 
@param msg the exception message.
*/
	public CertificatePathException(String msg)
	{
		super(msg);
	}
}
