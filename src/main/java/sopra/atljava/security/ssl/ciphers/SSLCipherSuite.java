/*
 * Describes one SSL cipher suite as a fixed set of algorithm names and sizes: key exchange,
 * signature, bulk cipher with its mode, block, key and IV sizes, export limits, and the MAC with
 * its hash size. The int constants are suite IDs, and getInstance turns an ID into a new instance
 * of the matching subclass, which fills in those values through the constructor. The algorithm
 * fields are set once by the constructor and only read afterwards; only id and name have setters.
 */
package sopra.atljava.security.ssl.ciphers;

import java.security.NoSuchAlgorithmException;

import sopra.atljava.util.Res;

/** States the algorithms used for the SSL connection. */
public abstract class SSLCipherSuite
{
    // Cipher suite Ids

    public static final int NULL_WITH_NULL_NULL = 0x0000;

    public static final int RSA_WITH_NULL_MD5 = 0x0001;

    public static final int RSA_WITH_NULL_SHA = 0x0002;

    public static final int RSA_EXPORT_WITH_RC4_40_MD5 = 0x0003;

    public static final int RSA_WITH_RC4_128_MD5 = 0x0004;

    public static final int RSA_WITH_RC4_128_SHA = 0x0005;

    public static final int RSA_EXPORT_WITH_RC2_CBC_40_MD5 = 0x0006;

    public static final int RSA_WITH_IDEA_CBC_SHA = 0x0007;

    public static final int RSA_EXPORT_WITH_DES40_CBC_SHA = 0x0008;

    public static final int RSA_WITH_DES_CBC_SHA = 0x0009;

    public static final int RSA_WITH_3DES_EDE_CBC_SHA = 0x000A;

    public static final int RSA_WITH_SEED_CBC_SHA = 0x0096;

    public static final int RSA_WITH_AES_128_CBC_SHA = 0x002F;

    /**
     * The DH, DHE and DH_anon IDs, including their SEED variants, have no case in getInstance, so
     * asking for one of them throws NoSuchAlgorithmException.
     */
    public static final int DH_DSS_EXPORT_WITH_DES40_CBC_SHA = 0x000B;

    public static final int DH_DSS_WITH_DES_CBC_SHA = 0x000C;

    public static final int DH_DSS_WITH_3DES_EDE_CBC_SHA = 0x000D;

    public static final int DH_DSS_WITH_SEED_CBC_SHA = 0x0097;

    public static final int DH_RSA_EXPORT_WITH_DES40_CBC_SHA = 0x000E;

    public static final int DH_RSA_WITH_DES_CBC_SHA = 0x000F;

    public static final int DH_RSA_WITH_3DES_EDE_CBC_SHA = 0x0010;

    public static final int DH_RSA_WITH_SEED_CBC_SHA = 0x0098;

    public static final int DHE_DSS_EXPORT_WITH_DES40_CBC_SHA = 0x0011;

    public static final int DHE_DSS_WITH_DES_CBC_SHA = 0x0012;

    public static final int DHE_DSS_WITH_3DES_EDE_CBC_SHA = 0x0013;

    public static final int DHE_DSS_WITH_SEED_CBC_SHA = 0x0099;

    public static final int DHE_RSA_EXPORT_WITH_DES40_CBC_SHA = 0x0014;

    public static final int DHE_RSA_WITH_DES_CBC_SHA = 0x0015;

    public static final int DHE_RSA_WITH_3DES_EDE_CBC_SHA = 0x0016;

    public static final int DHE_RSA_WITH_SEED_CBC_SHA = 0x009A;

    public static final int DH_anon_EXPORT_RC4_40_MD5 = 0x0017;

    public static final int DH_anon_WITH_RC4_128_MD5 = 0x0018;

    public static final int DH_anon_EXPORT_DES40_CBC_SHA = 0x0019;

    public static final int DH_anon_WITH_DES_CBC_SHA = 0x001A;

    public static final int DH_anon_WITH_3DES_EDE_CBC_SHA = 0x001B;

    public static final int DH_anon_WITH_SEED_CBC_SHA = 0x009B;

    /**
     * The RSA_ANON IDs sit in the 0xFF00 range, and each keeps the low byte of the matching
     * non-anonymous RSA suite; for example, 0xFF04 pairs with RSA_WITH_RC4_128_MD5 at 0x0004.
     */
    public static final int RSA_ANON_WITH_NULL_MD5 = 0xFF01;

    public static final int RSA_ANON_WITH_NULL_SHA = 0xFF02;

    public static final int RSA_ANON_WITH_RC4_128_MD5 = 0xFF04;

    public static final int RSA_ANON_WITH_RC4_128_SHA = 0xFF05;

    public static final int RSA_ANON_WITH_DES_CBC_SHA = 0xFF09;

    public static final int RSA_ANON_WITH_3DES_EDE_CBC_SHA = 0xFF0A;

    public static final int RSA_ANON_WITH_AES_128_CBC_SHA = 0xFF2F;

    private String keaCipherName;

    private String bulkCipherName;

    private String macName;

    private String keaAlgorithm;

    private String signAlgorithm;

    public String getBulkCipherName()
    {
        return bulkCipherName;
    }

    public String getMacName()
    {
        return macName;
    }

    public String getKEAAlgorithm()
    {
        return keaAlgorithm;
    }

    public String getSignAlgorithm()
    {
        return signAlgorithm;
    }

    /**
     * These are the values expected in bulkCipherMode; the constructor stores whatever int it
     * receives without checking it against them.
     */
    public static final int CM_STREAM = 0x01;

    public static final int CM_BLOCK = 0x02;

    private int bulkCipherMode;

    private int bulkCipherBlockSize;

    /**
     * Counted in bytes, as getBulkCipherKeyBitLength multiplies it by 8 to get bits.
     */
    private int bulkCipherKeySize;

    private int bulkCipherIVSize;

    private boolean isExportable;

    private int bulkCipherExpKeySize;

    private int hashSize;

    public int getBulkCipherMode()
    {
        return bulkCipherMode;
    }

    public int getBulkCipherBlockSize()
    {
        return bulkCipherBlockSize;
    }

    public int getBulkCipherKeySize()
    {
        return bulkCipherKeySize;
    }

    /**
     * Converts the byte count to bits: a 16-byte key gives 16 * 8 = 128, and a key size of 0 gives
     * 0.
     */
    public int getBulkCipherKeyBitLength()
    {
        return getBulkCipherKeySize() * 8;
    }

    public int getBulkCipherIVSize()
    {
        return bulkCipherIVSize;
    }

    public boolean isExportable()
    {
        return isExportable;
    }

    public int getBulkCipherExpKeySize()
    {
        return bulkCipherExpKeySize;
    }

    public int getHashSize()
    {
        return hashSize;
    }

    private boolean isAnonymous;

    public boolean isAnonymous()
    {
        return isAnonymous;
    }

    /**
     * Starts at 0, the value of NULL_WITH_NULL_NULL, but the constructor always overwrites it.
     */
    private int id = 0;

    private String name;

    /**
     * The parameter order differs from the field order, with the key size before the mode, block
     * size and IV size. A subclass passing these ints by position must follow this list, since the
     * compiler cannot catch two swapped ints.
     */
    public SSLCipherSuite(int id, String name, String keaAlgorithm,
            String signAlgorithm, boolean isAnonymous,
            String bulkCipherName, int bulkCipherKeySize,
            int bulkCipherMode, int bulkCipherBlockSize,
            int bulkCipherIVSize,
            boolean isExportable, int bulkCipherExpKeySize,
            String macName, int hashSize)
    {
        this.id = id;
        this.name = name;
        this.keaAlgorithm = keaAlgorithm;
        this.signAlgorithm = signAlgorithm;
        this.isAnonymous = isAnonymous;
        this.bulkCipherName = bulkCipherName;
        this.bulkCipherMode = bulkCipherMode;
        this.bulkCipherBlockSize = bulkCipherBlockSize;
        this.bulkCipherKeySize = bulkCipherKeySize;
        this.bulkCipherIVSize = bulkCipherIVSize;
        this.isExportable = isExportable;
        this.bulkCipherExpKeySize = bulkCipherExpKeySize;
        this.macName = macName;
        this.hashSize = hashSize;
    }

    /** Create an instance for the given cipher suite ID. */
    public static SSLCipherSuite getInstance(int id)
            throws NoSuchAlgorithmException
    {
        // Each call builds a fresh object, so setId or setName on the result never affects a suite
        // held by another caller.
        switch (id) {
        case NULL_WITH_NULL_NULL:
            return new NullWithNullNull();
        case RSA_WITH_RC4_128_MD5:
            return new RsaWithRC4_128Md5();
        case RSA_WITH_RC4_128_SHA:
            return new RsaWithRC4_128Sha();
        case RSA_WITH_IDEA_CBC_SHA:
            return new RsaWithIdeaCbcSha();
        case RSA_WITH_DES_CBC_SHA:
            return new RsaWithDesCbcSha();
        case RSA_WITH_3DES_EDE_CBC_SHA:
            return new RsaWith3DesEdeCbcSha();
        case RSA_WITH_SEED_CBC_SHA:
            return new RsaWithSeedCbcSha();
        case RSA_WITH_AES_128_CBC_SHA:
            return new RsaWithAes128CbcSha();
        case RSA_EXPORT_WITH_RC4_40_MD5:
            return new RsaExportWithRC4_40Md5();
        case RSA_EXPORT_WITH_RC2_CBC_40_MD5:
            return new RsaExportWithRC2Cbc40Md5();
        case RSA_EXPORT_WITH_DES40_CBC_SHA:
            return new RsaExportWithDes40CbcSha();
        case RSA_WITH_NULL_SHA:
            return new RsaWithNullSha();
        case RSA_WITH_NULL_MD5:
            return new RsaWithNullMd5();
        case RSA_ANON_WITH_RC4_128_MD5:
            return new RsaAnonWithRC4_128Md5();
        case RSA_ANON_WITH_RC4_128_SHA:
            return new RsaAnonWithRC4_128Sha();
        case RSA_ANON_WITH_DES_CBC_SHA:
            return new RsaAnonWithDesCbcSha();
        case RSA_ANON_WITH_3DES_EDE_CBC_SHA:
            return new RsaAnonWith3DesEdeCbcSha();
        case RSA_ANON_WITH_AES_128_CBC_SHA:
            return new RsaAnonWithAes128CbcSha();
        case RSA_ANON_WITH_NULL_SHA:
            return new RsaAnonWithNullSha();
        case RSA_ANON_WITH_NULL_MD5:
            return new RsaAnonWithNullMd5();
        // Reached by unknown IDs and by declared IDs without a case above. id + "" renders the ID
        // in decimal, so 0x0011 appears in the message as "17".
        default:
            throw new NoSuchAlgorithmException(
                    Res.getIntl("SSL", "CipherSuiteUnsupported",
                            new Object[] { id + "" }));
        }
    }

    public int getId()
    {
        return id;
    }

    /**
     * Changes only the stored ID and leaves every algorithm field as the subclass set it, so after
     * this call the ID no longer has to match those parameters.
     */
    public void setId(int id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Returns the name from the constructor or from setName, so it yields null when the name is
     * null.
     */
    public String toString()
    {
        return getName();
    }
}
