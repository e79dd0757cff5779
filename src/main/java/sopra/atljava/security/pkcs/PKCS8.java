/*
 * Reads and writes password-protected private keys as DER. Decoding parses an
 * EncryptedPrivateKeyInfo from a stream, closes the stream and then asks the parsed structure for
 * the plain key using the password. Encoding hands the key and password to a new
 * EncryptedPrivateKeyInfo and serializes it into a byte array. The file, byte array and stream
 * overloads all route to the private decode and encode, which take the encoding name.
 */
package sopra.atljava.security.pkcs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;

import sopra.atljava.asn1.ASNException;
import sopra.atljava.asn1.ASNInputStream;
import sopra.atljava.asn1.ASNOutputStream;
import sopra.atljava.security.pkcs.pkcs8.EncryptedPrivateKeyInfo;

public class PKCS8 {

    /**
     * Passed to ASNInputStream.getInstance and ASNOutputStream.getInstance; an unknown name there
     * raises NoSuchAlgorithmException.
     */
    private static String defaultEncoding = "DER";
    /**
     * Set when the debug property contains "DER" in any case, so -Ddebug=der turns on the trace
     * lines.
     */
    private static boolean TRACE = (System.getProperty("debug", "no").toUpperCase().indexOf("DER") != -1);


    public static PrivateKey decode(String fileName, String password)
    throws IOException, GeneralSecurityException, ASNException {
        return PKCS8.decode(new FileInputStream(fileName), password);
    }


    public static PrivateKey decode(File file, String password)
    throws IOException, GeneralSecurityException, ASNException {
        return PKCS8.decode(new FileInputStream(file), password);
    }


    public static PrivateKey decode(byte[] bArray, String password)
    throws IOException, GeneralSecurityException, ASNException {
        return PKCS8.decode(new ByteArrayInputStream(bArray), password);
    }


    public static PrivateKey decode(InputStream inS, String password)
    throws IOException, GeneralSecurityException, ASNException {
        try {
            return decode(inS, password, defaultEncoding);
        }
        catch (NoSuchAlgorithmException nsae) {
            // Writes the encoding name to standard output, then rethrows the same exception so
            // callers still see the failure.
            System.out.println(defaultEncoding + " is an unknown encoding type????!!!!");
            throw nsae;
        }
    }


    private static PrivateKey decode(InputStream inS, String password, String encoding)
    throws IOException, GeneralSecurityException, NoSuchAlgorithmException, ASNException {
        if (TRACE) System.out.println("PKCS8 decode.");

        ASNInputStream aIS = ASNInputStream.getInstance(encoding);
        aIS.init(inS);

        EncryptedPrivateKeyInfo eI = new EncryptedPrivateKeyInfo();
        try {
            // The finally block closes the ASN stream even when parsing fails.
            aIS.readASNObject(eI);
        } finally {
            aIS.close();
        }
        // The key comes back from the already parsed structure, so the input stream is closed by
        // the time this runs.
        return eI.getPlainKey(encoding, password);
    }


    public static void encode(PrivateKey pKey, String password, File pFile)
    throws IOException, GeneralSecurityException, ASNException {
        // FileOutputStream creates or truncates the file first. Encoding finishes in memory before
        // any write, so a failure leaves the file empty, and the finally block closes it.
        FileOutputStream fos = new FileOutputStream(pFile);
        try {
            encode(pKey, password, fos);
        } finally {
            fos.close();
        }
    }


    public static void encode(PrivateKey pKey, String password, OutputStream oS)
    throws IOException, GeneralSecurityException, ASNException {
        // The whole encoding is built in memory and written in one call; this method neither
        // closes nor flushes the caller's stream.
        oS.write(encode(pKey, password));
    }


    public static byte[] encode(PrivateKey pKey, String password)
    throws IOException, GeneralSecurityException, ASNException {
        try { 
            return encode(pKey, password, defaultEncoding);
        }
        catch (NoSuchAlgorithmException nsae) {
           // Prints the stack trace and rethrows unchanged, so callers still see the failure.
           nsae.printStackTrace();
           throw nsae;
        }
    }


    private static byte[] encode(PrivateKey pKey, String password, String encoding)
    throws IOException, GeneralSecurityException, NoSuchAlgorithmException, ASNException {
        if (TRACE) System.out.println("PKCS8 encode.");

        EncryptedPrivateKeyInfo eI = new EncryptedPrivateKeyInfo();
        // The key and password go into the structure before any output stream is created.
        eI.setPlainKey(pKey, password);

        ASNOutputStream aOS = ASNOutputStream.getInstance(encoding);
        ByteArrayOutputStream bAOS = new ByteArrayOutputStream();
        aOS.init(bAOS);
        aOS.writeASNObject(eI);
        // The bytes are copied out of the buffer before the ASN stream is closed.
        byte rBArray[] = bAOS.toByteArray();
        aOS.close();

        return rBArray;
    }


}
