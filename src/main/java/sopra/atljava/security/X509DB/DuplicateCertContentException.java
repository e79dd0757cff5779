/*
 * importCertificate declares this and DuplicateAliasException, so callers can catch each kind of
 * conflict separately.
 */
package sopra.atljava.security.X509DB;

public class DuplicateCertContentException extends DuplicateCertificateException
{
    public DuplicateCertContentException()
    {
        super();
    }

    public DuplicateCertContentException(String message)
    {
        super(message);
    }
}
