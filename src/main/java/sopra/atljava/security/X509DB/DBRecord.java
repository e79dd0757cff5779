package sopra.atljava.security.X509DB;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;

import sopra.atljava.asn1.ASNException;
import sopra.atljava.asn1.DERException;
import sopra.atljava.security.pkcs.PKCS8;
import sopra.atljava.util.ByteArray;

/**
 * A simple container of the alias, the type and the real path of the DBCertificate, and
 * a ciphered version of the private key associated to the certificate.
 * This also defines serialisation to and from a byte array.
 */
public class DBRecord implements Serializable
{
    private String alias = null;
    private int type = UNKNOWN;
    private String path = null;
    private byte[] cipheredKey = null;

    /** Defines an unknown certificate type. */
    public static final int UNKNOWN = 0;
    /** Defines a certificate of a personal owner. */
    public static final int PERSONAL = 1;
    /** Defines a certificate of an intermediate authority. */
    public static final int INTERMEDIATE = 2;
    /** Defines a certificate of a root authority. */
    public static final int ROOT = 3;
    /** Defines a certificate of any other type. */
    public static final int OTHER = 4;

    /**
     * Written first by getEncoded(). The decoder rejects any stored version greater than this and
     * accepts equal or smaller ones.
     */
    private static final int THIS_VERSION = 2;
    private static final int INT_LENGTH = 4;

    /**
     * Field IDs of the encoded form. Each field is its 4-byte ID followed by its content. Changing
     * a value makes existing encoded records fail with "Unknown field ID".
     */
    private static final int ALIAS = 1;
    private static final int TYPE = 2;
    private static final int PATH = 3;
    private static final int KEY = 4;

    /**
     * Create a record with null fields.
     */
    public DBRecord()
    {
    }

    /**
     * Create a new DBRecord with the alias, type, path and ciphered key of the
     * given record.
     * @param init the object whose content will be duplicated.
     */
    public DBRecord(DBRecord init)
    {
        // The getters copy alias and path, but the ciphered key array is the same one init holds.
        this(init.getAlias(), init.getSubjectType(), init.getPath(), init.getCipheredKey());
    }

    /**
     * Create a new DBRecord.
     * @param alias the certificate's alias. A defensive copy of the alias
     *  is made.
     * @param type the certificate's type. Any int can be put here, but the four
     *  defined here (UNKNOWN, PERSONAL, INTERMEDIATE, ROOT) shall be preferred.
     * @param path the certificate's path. A defensive copy of the path
     *  is made.
     * @param cipheredKey the associated ciphered private key.
     */
    public DBRecord(String alias, int type, String path, byte[] cipheredKey)
    {
        this(alias,
             type,
             path);
        // The key array is stored as given, not copied.
        this.cipheredKey = cipheredKey;
    }

    /**
     * Create a DBRecord, in which the field cipheredKey is initialized to null.
     * @param alias the certificate's alias. A defensive copy of the alias
     *  is made.
     * @param type the certificate's type. Any int can be put here, but the four
     *  defined here (UNKNOWN, PERSONAL, INTERMEDIATE, ROOT) shall be preferred.
     * @param path the certificate's path. A defensive copy of the path
     *  is made.
     */
    public DBRecord(String alias, int type, String path)
    {
        this();
        if (alias == null)
            this.alias = null;
        else
            this.alias = new String(alias);
        this.type = type;
        if (path != null)
            this.path = new String(path);
    }

    /**
     * Create a DBRecord, initialized from the given encoded form (as returned by
     * the method getEncoded()).
     * @param init the encoded form
     * @throws IOException if there is some problem with the encoded form
     * @see #getEncoded()
     */
    public DBRecord(byte[] init) throws IOException
    {
        // Layout: a 4-byte version, then fields as a 4-byte ID plus content. An alias "ab" takes
        // ID 1, length 2 and 2 bytes, so 12 bytes in all.
        int version = ByteArray.toInt(init, 0, INT_LENGTH);
        int length;
        int offset = INT_LENGTH;
        int fieldId;

        if (version > THIS_VERSION)
            throw new IOException(X509Log.getMessage("BadDBRecVersion",
                                                     new Object[]
            {"" + version}));

        // Fields may come in any order until the array is used up. A repeated ID overwrites the
        // earlier value.
        while (offset < init.length)
        {
            fieldId = ByteArray.toInt(init, offset, INT_LENGTH);
            offset += INT_LENGTH;
            switch (fieldId)
            {
                case ALIAS:
                    length = ByteArray.toInt(init, offset, INT_LENGTH);
                    offset += INT_LENGTH;
                    // Decodes with the platform default charset, as getEncoded() encodes. A length
                    // of 0 gives an empty string, so a null alias comes back as "".
                    setAlias(new String(init, offset, length));
                    offset += length;
                    break;

                case TYPE:
                    // TYPE has no length word: its value is simply the next 4 bytes.
                    setSubjectType(ByteArray.toInt(init, offset, INT_LENGTH));
                    offset += INT_LENGTH;
                    break;

                case PATH:
                    length = ByteArray.toInt(init, offset, INT_LENGTH);
                    offset += INT_LENGTH;
                    setPath(new String(init, offset, length));
                    offset += length;
                    break;

                case KEY:
                    length = ByteArray.toInt(init, offset, INT_LENGTH);
                    offset += INT_LENGTH;
                    setCipheredKey(new ByteArray(init).extract(offset, length).getBytes());
                    offset += length;
                    break;

                default:
                    // Field sizes depend on the ID, so an unknown ID cannot be skipped and
                    // decoding stops.
                    throw new IOException("Unknown field ID: " + fieldId);
            }
        }
    }

    /**
     * Get the alias to this certificate.
     * @return a defensive copy of the certificate's alias, or null if not defined.
     */
    public String getAlias()
    {
        /* to change alias, use setAlias() */

        if (alias == null)
            return null;
        return new String(alias);
    }

    /**
     * Change the alias for this DBRecord.
     * @param alias The alias
     */
    public void setAlias(String alias)
    {
        if (alias == null)
            this.alias = null;
        else
            this.alias = new String(alias);
    }

    /**
     * Get the type for the subject of this certificate.
     * @return The certificate's type. If it has not been initialized, the default value
     *  may be DBRecord.UNKNOWN.
     */
    public int getSubjectType()
    {
        return type;
    }

    /**
     * Change the subject's type.
     * @param type the new type. Any int can be put there, but DBRecord.UNKNOWN, PERSONAL,
     *  INTERMEDIATE or ROOT shall be preferred.
     */
    public void setSubjectType(int type)
    {
        this.type = type;
    }

    /**
     * Get the real path (probably the file name) containing the certificate in DER
     * encoded form.
     * @return a defensive copy of the real path of this certificate, or null if not defined.
     */
    public String getPath()
    {
        if (path == null)
            return null;
        return new String(path);
    }

    /**
     * Change the real path.
     * @param path The new path.
     */
    public void setPath(String path)
    {
        if (path == null)
            this.path = null;
        else
            this.path = new String(path);
    }

    /**
     * Get the ciphered private key associated to this certificate.
     * @return the ciphered key of this certificate, or null if not defined.
     */
    protected byte[] getCipheredKey()
    {
        // Returns the stored array itself. Changes made by the caller also change this record.
        return cipheredKey;
    }

    /**
     * Change the associated ciphered private key.
     * @param cipheredKey The new ciphered key.
     */
    protected void setCipheredKey(byte[] cipheredKey)
    {
        this.cipheredKey = cipheredKey;
    }

    /**
     * Get the associated plain private key.
     * @param password the key used to decipher the key.
     * @return the plain key, or null if the field is not defined
     * @see sopra.atljava.security.pkcs.PKCS8
     */
    public PrivateKey getPlainKey(String password)
        throws GeneralSecurityException,
               ASNException,
               DERException,
               IOException
    {
        // With no stored key this returns null, whatever the password.
        if (cipheredKey == null)
            return null;
        return PKCS8.decode(cipheredKey, password);
    }

    /**
     * Change the associated plain private key. The key will be ciphered for storage.
     * @param key The new key.
     * @param password the key used to cipher the key.
     * @see sopra.atljava.security.pkcs.PKCS8
     */
    public void setPlainKey(PrivateKey key, String password)
        throws GeneralSecurityException,
               ASNException,
               DERException,
               IOException
    {
        // A null key keeps any existing ciphered key rather than clearing it.
        if (key == null)
            return;
        setCipheredKey(PKCS8.encode(key, password));
    }

    /**
     * Get the encoded form of this object.
     * Note that this contains a string for the alias and the path, and the key is
     * ciphered. Thus, you cannot consider this a way for general storage.
     */
    public byte[] getEncoded()
    {
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            out.write(ByteArray.fromInt(THIS_VERSION).getBytes());

            out.write(ByteArray.fromInt(ALIAS).getBytes());
            // A null alias is written as length 0 with no bytes after it.
            if (alias == null)
                out.write(ByteArray.fromInt(0).getBytes());
            else
            {
                byte[] aliasBytes = alias.getBytes();
                out.write(ByteArray.fromInt(aliasBytes.length).getBytes());
                out.write(aliasBytes);
            }

            out.write(ByteArray.fromInt(TYPE).getBytes());
            out.write(ByteArray.fromInt(type).getBytes());

            out.write(ByteArray.fromInt(PATH).getBytes());
            if (path == null)
                out.write(ByteArray.fromInt(0).getBytes());
            else
            {
                byte[] pathBytes = path.getBytes();
                out.write(ByteArray.fromInt(pathBytes.length).getBytes());
                out.write(pathBytes);
            }

            // The key field is written only when present. Decoding a record without it leaves
            // cipheredKey null.
            if (cipheredKey != null)
            {
                out.write(ByteArray.fromInt(KEY).getBytes());
                out.write(ByteArray.fromInt(cipheredKey.length).getBytes());
                out.write(cipheredKey);
            }

            return out.toByteArray();
        } catch (IOException e)
        {
            // Writes to a ByteArrayOutputStream do not raise IOException, so the checked exception
            // is rethrown unchecked.
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Create a copy of this instance.
     */
    protected Object clone()
        throws CloneNotSupportedException
    {
        // Copies through the copy constructor, so the key array is shared with this instance.
        return new DBRecord(this);
    }

    /**
     * Compares two instances to see if they are the same.
     * @param o The object to compare with
     * @return true if all fields of the two instances are equal
     */
    public boolean equals(Object o)
    {
        if (o == null) return false;
        if (!(o instanceof DBRecord)) return false;
        DBRecord compareTo = new DBRecord((DBRecord) o);

        // compare aliases
        if (alias == null)
        {
            if (compareTo.getAlias() != null) return false;
        } else
        {
            if (!alias.equals(compareTo.getAlias())) return false;
        }

        // compare types
        if (type != compareTo.getSubjectType()) return false;

        // compare paths
        if (path == null)
        {
            if (compareTo.getPath() != null) return false;
        } else
        {
            if (!path.equals(compareTo.getPath())) return false;
        }

        // compare ciphered keys
        if (!(new ByteArray(cipheredKey)).equals(new ByteArray(compareTo.getCipheredKey())))
            return false;

        return true;
    }

    /**
     * Computes a hash code from the alias, the type and the path.
     * @return the hash code of this instance
     */
    public int hashCode()
    {
        int result = type;
        result = 31 * result + (alias == null ? 0 : alias.hashCode());
        result = 31 * result + (path == null ? 0 : path.hashCode());
        return result;
    }
}
