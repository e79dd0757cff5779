/*
 * Checked subtype of DuplicateCertificateException; catching that parent, or
 * GeneralSecurityException, also catches it.
 */
package sopra.atljava.security.X509DB;

public class DuplicateAliasException extends DuplicateCertificateException
{
    public DuplicateAliasException()
    {
        super();
    }

    public DuplicateAliasException(String message)
    {
        super(message);
    }
}
