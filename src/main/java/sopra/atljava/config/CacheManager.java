package sopra.atljava.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CacheManager {
    
    /**
     * Writes parmobjects found in v to an RC4-encrypted cache file on disk. The secret key is
     * written first, encrypted, so that loading can check it.
     */
    public static void saveToCache(Vector v, CacheAttributes cacheAttribs) throws IOException {
        try {
            Cipher theCipher = Cipher.getInstance("RC4");
            theCipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(cacheAttribs.getSecretKey(),
                "RC4"));
            FileOutputStream fos = new FileOutputStream(cacheAttribs.getFileName());
            try {
                try {
                    CipherOutputStream cos = new CipherOutputStream(fos, theCipher);
                    cos.write(cacheAttribs.getSecretKey());
                    PrintWriter pw = new PrintWriter(cos);
                    StaticObjectsIO.save(v, pw, true);
                    pw.flush();
                    pw.close();
                }
                finally { fos.close(); }
            }
            // only a file that this call has opened, and so emptied, is removed
            catch (IOException e) { new File(cacheAttribs.getFileName()).delete(); throw e; }
        }
        catch (IOException e) { throw e; }
        catch (Throwable e) {
            System.err.println("Caching failed: "+e.toString());
        }
        
        // Put the encrypted configuration file on a datestamp which is the same as the local
        // configuration file
        
        try {
            File f = new File(cacheAttribs.getFileName());
            Method setLastModifiedMethod = Class.forName("java.io.File").getMethod("setLastModified",
                new Class[]{long.class});
            setLastModifiedMethod.invoke(f, new Object[]{new Long(cacheAttribs.getFileDate().
                getTime())});
        }
        catch (Throwable e) {
        }
    }
    
    /**
     * Reads parmobjects from the cache file into v.
     * Returns true if loading succeeded, false if the file is missing or doesn't start with the
     * secret key.
     */
    public static boolean loadFromCache(Vector v, CacheAttributes cacheAttribs) throws IOException {
        byte[] sgn = cacheAttribs.getSecretKey();
        int sgnLen = sgn.length;
        try {
            Cipher theCipher = Cipher.getInstance("RC4");
            theCipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sgn, "RC4"));
            FileInputStream fis = new FileInputStream(cacheAttribs.getFileName());
            try {
                CipherInputStream cis = new CipherInputStream(fis, theCipher);
                for (int i=0; i < sgnLen; i++)
                    if (sgn[i] != (byte)cis.read())
                        return false;
                BufferedReader br = new BufferedReader(new InputStreamReader(cis));
                StaticObjectsIO.load(v, br, true);
                br.close();
                return true;
            }
            finally { fis.close(); }
        }
        catch (FileNotFoundException e) // no cache file: v is left unchanged
        { return false; }
        catch (NoSuchAlgorithmException e) {
            throw new IOException("Internal error in loadFromCache(): "+e.toString()); }
        catch (NoSuchPaddingException e) {
            throw new IOException("Internal error in loadFromCache(): "+e.toString()); }
        catch (InvalidKeyException e) {
            throw new IOException("Internal error in loadFromCache(): "+e.toString()); }
    }
}
