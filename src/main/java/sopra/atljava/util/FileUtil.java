package sopra.atljava.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import netscape.security.PrivilegeManager;

/**
 * <p>Title: FileUtil</p>
 * <p>Description: this class comprise various methods concerning File Data Manipulation.</p>
 */
public class FileUtil
{
    public FileUtil()
    {
    }

    /** Creates every missing directory of the given path, one level at a time.
      * @return false if a directory could not be created
      */
    public static boolean makeDirs(String path)
    {
        // Only prefixes that end at a separator are created. For example, "c:/a/b" creates c:/a
        // but not b; end the path with a separator to create the last level.
        int target = path.length();
        int start  = 0;

        // For a network path the server part cannot be created, so scanning starts after the
        // separator that ends it.
        if (path.startsWith("\\\\")) // network path ?
        {
            start = path.indexOf('\\', 2);
            start++; // found the end of the base path
        }

        for ( ; start < target ; start++)
        {
            if (path.charAt(start) != '/' &&
                path.charAt(start) != '\\')
            {
                continue;
            }

            // A separator at index 0 marks the root, which is never created.
            if(start == 0)
            {
                continue;
            }

            String pathToCheck = path.substring(0, start);

            // A bare drive prefix such as "c:" is skipped.
            if (pathToCheck.endsWith(":") &&
                pathToCheck.indexOf('/')  == -1 &&
                pathToCheck.indexOf('\\') == -1)
            {
                continue;
            }

            File   fd = new File(pathToCheck);

            // The privilege is requested before each file access when running under the Netscape
            // Java 1.1 runtime.
            if (SecurityRequester.isNetscapeJava11)
            {
                PrivilegeManager.enablePrivilege("UniversalFileAccess");
            }
            if (fd.exists())
            {
                continue;
            }
            else
            {
                if (SecurityRequester.isNetscapeJava11)
                {
                    PrivilegeManager.enablePrivilege("UniversalFileAccess");
                }

                try
                {
                if (!fd.mkdir())
                {
                    // Directories created by earlier iterations are left in place.
                    return false;
                }
                }
                catch (Exception ex)
                {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Returns null on success, otherwise a localised message naming the file. An existing
     * destination file is overwritten.
     */
    public static String copy(String from, String to)
    {
        byte buffer[] = new byte[4096];
        FileInputStream ifs;

        if (SecurityRequester.isNetscapeJava11)
        {
            PrivilegeManager.enablePrivilege("UniversalFileAccess");
        }

        try
        {
            ifs = new FileInputStream(from);
        }
        catch (FileNotFoundException fnfe)
        {
            return Res.getIntl("sopra.atljava.util.bundles.UtilsBundle","FILE_0_NOTFOUND",from);            
        }

        FileOutputStream ofs;

        if (SecurityRequester.isNetscapeJava11)
        {
            PrivilegeManager.enablePrivilege("UniversalFileAccess");
        }

        try
        {
            ofs = new FileOutputStream(to);
        }
        catch (IOException ioe)
        {
            try { ifs.close(); } catch (IOException e) { }
            return Res.getIntl("sopra.atljava.util.bundles.UtilsBundle","CANT_CREATE_0_FILE",to);
        }

        try
        {
            while (ifs.available() > 0)
            {
                ofs.write(buffer, 0, ifs.read(buffer));
            }

            ifs.close();
            ofs.close();
        }
        catch (IOException ioe)
        {
            try { ifs.close(); } catch (IOException e) { }
            try { ofs.close(); } catch (IOException e) { }
            return Res.getIntl("sopra.atljava.util.bundles.UtilsBundle","IO_ERROR_DURING_COPY_OF0",from);
        }

        return null;
    }

    /**
     * Returns the lower case extension of the file name.
     * @param file The file where to serach for extension.
     * @return The text after the last dot, or null if the name has no dot,
     * starts with its only dot or ends with a dot.
     */
    public static String getExtension(File file)
    {
        String res = null;
        String fileName = file.getName();

        // For example, "Data.TAR.GZ" gives "gz", while ".profile" and "name." give null.
        int dotLocation = fileName.lastIndexOf('.');
        if (dotLocation > 0 && dotLocation < fileName.length() - 1)
        {
            res = fileName.substring(dotLocation + 1).toLowerCase();
        }

        return res;
    }
}
