package sopra.atljava.security.X509DB;

import java.security.GeneralSecurityException;

/**
 * Indicates that a certificate was in conflict with certificates which are already
 * imported in the database, i.e. this certificate has the same alias or the same
 * content as other certificates.
 */
public class DuplicateCertificateException extends GeneralSecurityException
{
    /**
     * Catching this type covers both the alias conflict and the content conflict.
     */
    public DuplicateCertificateException()
    {
        super();
    }

    public DuplicateCertificateException(String message)
    {
        super(message);
    }
}
