/*
 * Parses a PKCS #12 container from a file name, a File, a byte array or a stream. Every public
 * overload routes to the private decode. That method reads one DER structure into a PFX built with
 * the password and returns the PFX as the PFXInfo result.
 */
package sopra.atljava.security.pkcs;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;

import sopra.atljava.asn1.ASNInputStream;
import sopra.atljava.security.pkcs.pkcs12.PFX;

public class PKCS12 {

    private static String defaultEncoding = "DER";
    /**
     * Set when the debug system property contains "DER" in any letter case, for example
     * -Ddebug=der.
     */
    private static boolean TRACE = (System.getProperty("debug", "no").toUpperCase().indexOf("DER") != -1);


    public static PFXInfo decode(String fileName, String password)
    throws IOException, GeneralSecurityException, NoSuchAlgorithmException {
        // The stream is closed in the finally block whether decoding returns or throws.
        FileInputStream fIS = new FileInputStream(fileName);
        try {
            return PKCS12.decode(fIS, password);
        } finally {
            fIS.close();
        }
    }


    public static PFXInfo decode(File file, String password)
    throws IOException, GeneralSecurityException, NoSuchAlgorithmException {
        FileInputStream fIS = new FileInputStream(file);
        try {
            return PKCS12.decode(fIS, password);
        } finally {
            fIS.close();
        }
    }


    public static PFXInfo decode(byte[] bArray, String password)
    throws IOException, GeneralSecurityException, NoSuchAlgorithmException {
        // A byte array source holds no resource, so nothing is closed here.
        return PKCS12.decode(new ByteArrayInputStream(bArray), password);
    }


    public static PFXInfo decode(InputStream inS, String password)
    throws IOException, GeneralSecurityException, NoSuchAlgorithmException {
        return decode(inS, password, defaultEncoding);
    }


    private static PFXInfo decode(InputStream inS, String password, String encoding)
    throws IOException, GeneralSecurityException, NoSuchAlgorithmException {
        if (TRACE) System.out.println("PKCS12 decode.");

        ASNInputStream aIS = ASNInputStream.getInstance(encoding);
        aIS.init(inS);

        // The PFX receives the password when it is built, before any bytes are read.
        PFX pR = new PFX(password);
        aIS.readASNObject(pR);

        // Closing happens only on the success path, after the whole structure has been read.
        aIS.close();
        return pR;
    }


}
