package sopra.atljava.security.X509DB;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OptionalDataException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;

import sopra.atljava.asn1.ASNInputStream;
import sopra.atljava.security.cert.DistinguishedName;
import sopra.atljava.util.ByteArray;
import sopra.atljava.util.log.LogInterface;

/**
 * Manages the access to the internal X509 database file which references the imported
 * certificates.<br>
 * Also manages the building of certificate chains until root authority in an array
 * that can be used by a smart card to feed certificate chain authentication mechanism.
 * The format of this array is a sequence of X509 certificates in DER encoded format.
 */
public class X509DB
    extends CertificateList
{
    private File dbFile = null;
    /**
     * One database shared by the whole process. Each full constructor replaces it with the newest
     * instance.
     */
    private static X509DB staticDB = null;
    /**
     * Highest number used in an n.cer file name. The next import uses this plus one. load()
     * rebuilds it from stored paths and clear() resets it.
     */
    private int lastCertNumber = 0;

    /**
     * File layout: a 4-byte version, then for each record a 4-byte length and its DBRecord
     * encoding. load() rejects only greater versions.
     */
    private static final int THIS_VERSION = 1;

    /**
     * Constructor.
     */
    public X509DB()
    {
        super();
    }

    /**
     * Constructor.
     * @param dirName the name of the directory where certificates are saved.
     *  If this directory does not exist, it is created.
     * @param dbFileName the name of the database. This file is created
     *  in the directory given in {@code dirName} if it doesn't exist
     *  already.
     * @param log the log. This can be null if no logging with {@code X509Log}
     *  is wished.
     * @exception IOException if a problem occurs while creating the file.
     * @exception OptionalDataException if a problem occurs while reading the file.
     */
    public X509DB(String dirName,
                  String dbFileName,
                  LogInterface log)
        throws FileNotFoundException,
               IOException,
               OptionalDataException,
               CertificateException,
               DuplicateCertificateException
    {
        this(new File(dirName),
             dbFileName,
             log);
    }

    /**
     * Constructor. Sets this instance as the static database and loads the
     * content of the database file.
     *
     * @param dir the directory where certificates are saved. If this directory
     *  does not exist, it is created.
     * @param dbFileName the name of the database. This file is created in the
     *  directory given in {@code dir} if it doesn't exist already.
     * @param log the log. This can be null if no logging with {@code X509Log}
     *  is wished.
     * @exception IOException if a problem occurs while creating the file.
     * @exception OptionalDataException if a problem occurs while reading the file.
     */
    public X509DB(File dir,
                  String dbFileName,
                  LogInterface log)
        throws FileNotFoundException,
               IOException,
               OptionalDataException,
               CertificateException,
               DuplicateCertificateException
    {
        super();

        // The log is static, so this changes logging for every instance in the package.
        X509Log.setLog(log); // static context

        // load() needs dbFile set first. setDB runs before loading, so getDB() returns this
        // instance even when load() throws.
        setFile(dir,
                dbFileName);
        setDB(this);

        load();

        X509Log.addInfo("DBInitialized",
                        new Object[]
        {Integer.toString(size())});
    }
    
    
    /**
     * Get the database filename.
     * @return a new File instance, or null if the file is not defined.
     * @see #setFile(File, String)
     */
    public File getFile()
    {
        if (dbFile == null)
            return null;
        return new File(dbFile.getAbsolutePath()); // prevent any modification of internal file
    }

    /**
     * Set the field dbFile.
     * @param dir the directory of the database. It is created if it does not exist.
     * @param filename the filename of the database in the directory.
     */
    public void setFile(File dir,
                        String filename)
    {
        // Creates only the last directory level, using mkdir rather than mkdirs.
        if (!dir.exists())
            dir.mkdir();
        dbFile = new File(dir,
                          filename);
    }

    /**
     * Get the path where the certificates are located. Note that this ends with
     * <CODE>File.separator</CODE>.
     * @return the absolute path of the working directory, which is the
     *  parent directory of the database.
     */
    public String getDirPath()
    {
        // Requires setFile() to have been called first, because dbFile must not be null.
        String path = dbFile.getParentFile().getAbsolutePath();
        if (!path.endsWith(File.separator))
            path += File.separator;
        return path;
    }

    /**
     * Set the static database which contains the imported certificates.
     * @param db the database to set the default field.
     * @see <CODE>getDB</CODE>
     */
    public static void setDB(X509DB db)
    {
        staticDB = db;
    }

    /**
     * Get the static database which contains the imported certificates.
     * @return the static database that is set as default by this library itself.
     * @see <CODE>setDB</CODE>
     */
    public static X509DB getDB()
    {
        return staticDB;
    }

    /**
     * Save the internal database to disk. The <CODE>db</CODE> file contains
     * the records (alias, type, path and ciphered key) of the certificates and
     * not the certificates themselves.
     */
    public void save()
        throws FileNotFoundException,
               IOException
    {
        if (dbFile == null)
            throw new IllegalStateException(X509Log.getMessage("DBNotInitialized"));

        // Each save rewrites the whole file, with records in list order.
        FileOutputStream stream = new FileOutputStream(dbFile);
        byte[] encodedRecord;

        try
        {
        stream.write(ByteArray.fromInt(THIS_VERSION).getBytes());

        for (DBCertificate dbCert : (Iterable<DBCertificate>) this)
        {
            encodedRecord = dbCert.getHeader().getEncoded();
            // A length prefix lets load() read each record without parsing it. A 40-byte record is
            // stored as 44 bytes.
            stream.write(ByteArray.fromInt(encodedRecord.length).getBytes());
            stream.write(encodedRecord);
        }

        } finally
        {
            stream.close();
        }

        X509Log.addInfo("DBSaved");
    }

    /**
     * Change the working directory. The database is saved in the new working
     * directory and all certificate files are copied from the old working
     * directory to the new one.
     * @param dir the new parent directory
     * @param dbFileName the name of the database file in the new directory
     */
    public void saveAs(File dir, String dbFileName)
        throws FileNotFoundException,
               IOException
    {
        // Taken before setFile(), which points getDirPath() at the new directory.
        String oldPath = getDirPath();
        DBCertificate dbCert;

        setFile(dir, dbFileName);
        // The db file holds only relative names such as 3.cer, so it stays valid once the files
        // are copied next to it.
        save(); // copy db file

        // Certificates already in the new directory need no copy.
        if (new File(oldPath).getCanonicalFile().equals(new File(getDirPath()).getCanonicalFile()))
            return;

        // copy certificates
        byte[] buf = new byte[16384]; // 16k
        int bytesRead;
        InputStream        in;
        OutputStream       out;
        for (int i = 0 ; i < size() ; i++)
        {
            dbCert = (DBCertificate) get(i);

            in = new FileInputStream(oldPath + dbCert.getPath());
            try
            {
            out = new FileOutputStream(getDirPath() + dbCert.getPath());
            try
            {

            // read returns -1 at end of file, and that ends the copy loop.
            bytesRead = in.read(buf);
            while (bytesRead > 0)
            {
                out.write(buf, 0, bytesRead);
                bytesRead = in.read(buf);
            }

            } finally
            {
                out.close();
            }
            } finally
            {
                in.close();
            }
        }
    }

    /**
     * Construct the certificate validation chain in a format suitable for a smart card.
     * The path starts from the specified certificate and goes up through the issuers
     * until a certificate whose subject type is <CODE>ROOT</CODE> is reached.
     * The certificates are returned DER encoded in an array.
     *
     * @param startCertAlias the alias of the certificate from which the path is built.
     * @param trustedRoots a list of DER encoded root DN, one of which must be the
     *  subject DN of the root of the path. If null, all roots are allowed.
     * @param allowedKeyTypes the set of allowed key types. Can be {@code null}.
     * @return the array of certificates defined above.
     * @exception IOException if an I/O problem occurs while reading the trusted
     *  roots' list.
     * @exception CertificatePathException if an incomplete certificate path is
     *  detected.
     */
    public byte[][] makeCertificatePath(String startCertAlias,
                                        byte[][] trustedRoots,
                                        byte[] allowedKeyTypes)
        throws CertificatePathException,
               IOException
    {
        try
        {
            CertificateList list = new CertificateList();
            DBCertificate curCert;

            curCert = get(startCertAlias);
            if (curCert == null)
            {
                throw new CertificatePathException(
                    X509Log.getMessage("PathIncomplete",
                                       new Object[] {startCertAlias}));
            }

            if (allowedKeyTypes != null && !testCertType(curCert, allowedKeyTypes))
            {
                throw new CertificatePathException(
                    X509Log.getMessage("IncompPathType",
                                       new Object[] {startCertAlias}));
            }

            list.add(curCert);

            if (curCert.getSubjectType() == DBRecord.ROOT)
                return list.getEncoded();

            // certificate does not define a root
            while (true)
            {
                // Moves to the issuer found by getIssuerCert. If no issuer is found, the path is
                // incomplete and an exception is thrown.
                curCert = getIssuerCert(curCert);
                if (curCert == null)
                {
                    throw new CertificatePathException(
                        X509Log.getMessage("PathIncomplete",
                                           new Object[] {startCertAlias}));
                }

                if (allowedKeyTypes != null && !testCertType(curCert, allowedKeyTypes))
                {
                    throw new CertificatePathException(
                        X509Log.getMessage("IncompPathType",
                                           new Object[] {startCertAlias}));
                }

                list.add(curCert);

                // The walk ends on the ROOT subject type, not on a self-signed certificate.
                if (curCert.getSubjectType() == DBRecord.ROOT)
                    break;
            }

            if (trustedRoots == null) // no roots check
                return list.getEncoded();

            // Each trusted root is a DER-encoded DN. It is decoded and compared with the subject
            // DN of the ROOT certificate that ended the path.
            ASNInputStream in = ASNInputStream.getInstance("DER");
            DistinguishedName dn;

            // check that root is in the list
            for (int i = 0 ; i < trustedRoots.length ; i++)
            {
                in.init(new ByteArrayInputStream(trustedRoots[i]));
                dn = new DistinguishedName();
                in.readASNObject(dn);
                if (curCert.getSubjectDN().equals(dn))
                    return list.getEncoded();
            }

            throw new CertificatePathException(
                X509Log.getMessage("IncompPathRoot",
                                   new Object[] {startCertAlias}));
        } catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        } catch (DuplicateCertificateException e)
        {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        } catch (CertificateEncodingException e)
        {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        } catch (CertificatePathException e)
        {
            // Path errors are rethrown unchanged. The other security exceptions become unchecked.
            throw e;
        } catch (GeneralSecurityException e)
        {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * See if the given certificate matches any of the given key types.
     * @param cert the certificate to test
     * @param allowedKeyTypes the list of allowed key types
     * @return true if one of the key types match the key type of the given certificate
     */
    private boolean testCertType(DBCertificate cert,
                                 byte[] allowedKeyTypes)
    {
        // Only RSA maps to type 1. Any other algorithm is type 0 and passes only if 0 is among
        // allowedKeyTypes.
        String keyType = cert.getPublicKey().getAlgorithm();
        int type = 0; // unknown key type

        if (keyType.equals("RSA"))
            type = 1; // RSA key type

        for (int i = 0 ; i < allowedKeyTypes.length ; i++)
        {
            if (allowedKeyTypes[i] == type)
                return true;
        }
        return false;
    }

    /**
     * Import a new authority certificate in the database. This method is a
     * shorthand of <code>importCertificate(certificate, false)</code>.
     * @param certificate the certificate to import
     * @see #importCertificate(DBCertificate, boolean)
     */
    public void importAuthorityCertificate(DBCertificate certificate)
        throws CertificateException,
               FileNotFoundException,
               IOException,
               DuplicateAliasException,
               DuplicateCertContentException,
               NoSuchAlgorithmException,
               InvalidKeyException,
               SignatureException
    {
        importCertificate(certificate,
                          false);
    }

    /**
     * Import a new certificate in the database. This method is a shorthand for
     * <code>importCertificate(certificate, false)</code>.
     * @param certificate the certificate to import
     * @see #importCertificate(DBCertificate, boolean)
     */
    public void importCertificate(DBCertificate certificate)
        throws CertificateException,
               FileNotFoundException,
               IOException,
               DuplicateAliasException,
               DuplicateCertContentException,
               NoSuchAlgorithmException,
               InvalidKeyException,
               SignatureException
    {
        importCertificate(certificate,
                          false);
    }

    /**
     * Import a new certificate in the database.<br>
     * The certificate gets a new numbered path (<i>n</i><code>.cer</code>) and its
     * encoded form is saved under this name in the working directory, so that two
     * certificates do not overwrite each other. If saving fails, the certificate
     * is removed again from the database.
     * @param certificate the certificate to import
     * @param skipContentCheck true to skip the duplicate content check.
     * @exception CertificateException if the certificate check fails.
     * @exception FileNotFoundException if a file could not be opened.
     * @exception IOException if an error occurs reading or writing a file.
     * @exception DuplicateAliasException if an alias conflict can be identified.
     * @exception DuplicateCertContentException if the certificate's contents is
     *  the same as another certificate's content.
     * @exception NoSuchAlgorithmException
     * @exception InvalidKeyException
     * @exception SignatureException
     */
    public void importCertificate(DBCertificate certificate, boolean skipContentCheck)
        throws CertificateException,
               FileNotFoundException,
               IOException,
               DuplicateAliasException,
               DuplicateCertContentException,
               NoSuchAlgorithmException,
               InvalidKeyException,
               SignatureException
    {
        File certFile = new File(certificate.getPath());
        String certFileName = certFile.getName();
        String certDirPath = dbFile.getParentFile().getAbsolutePath();

        // The check runs before a file number is taken, so a failing certificate uses up no
        // number.
        certificate.check();

        // Pre-increment: if load() found 7.cer as the highest, the next import writes 8.cer.
        // Numbers freed by remove() are not reused until clear().
        certFileName = Integer.toString(++lastCertNumber) + ".cer";

        certificate.setPath(certFileName);

        // add after certificate is fully initialized and path updated
        add(new DBCertificate(certificate), skipContentCheck);

        try
        {
            // The file is written only after the add succeeded, so a certificate rejected as
            // duplicate leaves no file behind.
            FileOutputStream out = new FileOutputStream(getDirPath() + certFileName);
            try
            {
                out.write(certificate.getEncoded());
            } finally
            {
                out.close();
            }

            X509Log.addInfo("CertImported",
                            new Object[]
            {certificate.getAlias()});
        } catch (Exception e)
        {
            X509Log.addError("CertSaveFailure",
                             new Object[]
            { certificate.getAlias(), e.getMessage() });
            // Undoes the add so the list and the directory agree. The failure is reported only
            // through the log.
            remove(certificate.getAlias());
        }
    }

    /**
     * Check if this certificate is not the last in a certificate chain. This can
     * be useful to check whether this certificate can be removed even if it has a
     * low Subject type.
     * @param certificate
     * @return true if another certificate in this database uses {@code certificate}
     *  as an issuer, false else.
     */
    public boolean containsCertsIssuedBy(DBCertificate certificate)
    {
        // A matching issuer DN alone does not prove the link; the signature check below confirms
        // it.
        CertificateList issuedCerts = filterByIssuerDN(certificate.getSubjectDN());

        if ((issuedCerts != null) &&
            (issuedCerts.iterator().hasNext()))
        {
            // checks the signatures of all the issued certificates
            for (DBCertificate currentCertificate : (Iterable<DBCertificate>) issuedCerts)
            {
                // a self-signed certificate does not count as issued by itself
                if (currentCertificate.getAlias().equals(certificate.getAlias()))
                    continue;
                try
                {
                    // verify throws when the signature does not match, and the loop then moves to
                    // the next candidate.
                    currentCertificate.verify(certificate.getPublicKey());
                    // certificate is in a chain
                    return true;
                } catch (Exception e)
                {
                    // not signed by this certificate, try the next one
                }
            }
        }

        return false;
    }

    /**
     * Overload of the standard <code>CertificateList#remove</code> method in order
     * to delete the associated certificate file when removing the certificate
     * from the list.
     * @param alias
     * @return the removed certificate, or null
     */
    @Override
    public DBCertificate remove(String alias)
    {
        DBCertificate removedCert = super.remove(alias);
        if (removedCert != null)
        {
            // Certificate paths are relative to the working directory.
            File linkedFile = new File(getDirPath() + removedCert.getPath());
            try
            {
                if (linkedFile.exists())
                    linkedFile.delete();
            } catch (Exception e)
            {
                System.out.println(
                    "Error while trying to delete the certificate "
                    + "\"" + removedCert.getAlias() + "\""
                    + ": "
                    + e.getMessage());
            }
        }
        return removedCert;
    }

    /**
     * Overload of the standard <code>CertificateList.clear()</code> method in order
     * to reset the numbering of the certificate files.
     */
    @Override
    public void clear()
    {
        super.clear();
        // After this, the next import is named 1.cer again.
        lastCertNumber = 0;
    }

    /**
     * Load the content of the internal database file into this list.
     * @exception FileNotFoundException if the {@code dbFile} file is not defined.
     * @exception IOException if there is an error while testing the version of the
     *  certificate list.
     * @exception OptionalDataException if there is an error while reading the
     *  encoded certificates.
     */
    private void load()
        throws FileNotFoundException,
               IOException,
               OptionalDataException,
               DuplicateCertificateException,
               CertificateException
    {
        if (dbFile == null)
            throw new FileNotFoundException(X509Log.getMessage("DBFileNotFound"));

        try
        {
            // A missing db file is not an error: the outer catch logs DBCreation and the list
            // stays empty.
            FileInputStream in = new FileInputStream(dbFile);
            try
            {
            DBCertificate dbCertificate = null;
            DBRecord header = null;
            byte[] buf = new byte[4];
            int recordLength;
            int version;

            // get version
            in.read(buf);
            // These are the same 4-byte version and length words that save() writes.
            version = ByteArray.toInt(buf);

            if (version > THIS_VERSION)
            {
                throw new IOException(X509Log.getMessage("BadDBVersion",
                                                         new Object[]
                {"" + version}));
            }

            // get certificates' header
            while (in.available() > 0)
            {
                try
                {
                    in.read(buf);
                    recordLength = ByteArray.toInt(buf);

                    byte[] record = new byte[recordLength];
                    in.read(record);

                    // A FileNotFoundException from here on is caught per record, so loading
                    // continues with the next record.
                    header = new DBRecord(record);

                    dbCertificate = new DBCertificate(header);
                    add(dbCertificate); // can throw DuplicateCertificateException

                    try
                    {
                        // Expired and not-yet-valid certificates are still kept; only a warning is
                        // logged.
                        dbCertificate.checkValidity();
                    } catch (CertificateExpiredException ex)
                    {
                        X509Log.addWarning("CertExpired",
                                           new Object[]
                        {dbCertificate.getAlias(),
                         dbCertificate.getNotAfter()});
                    } catch (CertificateNotYetValidException ex)
                    {
                        X509Log.addWarning("CertNotYetValid",
                                           new Object[]
                        {dbCertificate.getAlias(),
                         dbCertificate.getNotBefore()});
                    }

                    // rebuild lastCertNumber
                    try
                    {
                        // For "12.cer" the text before the last dot is 12, which raises
                        // lastCertNumber to at least 12.
                        int val = Integer.parseInt(
                            dbCertificate.getPathName().substring(0,
                                dbCertificate.
                                getPathName().
                                lastIndexOf(".")));
                        if (val > lastCertNumber)
                            lastCertNumber = val;
                    } catch (Exception e)
                    {
                        /* Not a number, but continue */
                        System.out.println("Invalid certificate path for "
                                           + "\"" + dbCertificate.getAlias() +
                                           "\"" + ": "
                                           + dbCertificate.getPathName());
                    }
                } catch (FileNotFoundException e)
                {
                    X509Log.addError("CertFileNotFound",
                                     new Object[]
                    { header.getPath() });
                }
            }

            } finally
            {
                in.close();
            }
        } catch (FileNotFoundException e)
        {
            X509Log.addInfo("DBCreation");
        }
    }
}
