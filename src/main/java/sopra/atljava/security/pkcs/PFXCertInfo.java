/*
 * One certificate from a PKCS #12 bag, with format, type and local key identifier.
 */
package sopra.atljava.security.pkcs;

public interface PFXCertInfo {

    public byte[] getCert();
    public String getFormat();

    public String getTypeOID();
    public String getType();

    public byte[] getLocalKeyId();

}
