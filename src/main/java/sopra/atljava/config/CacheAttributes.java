/*
 * Holds a cache file's name, date, secret key bytes and a force flag as plain settable properties,
 * with no checks and no defaults beyond Java's null and false.
 */
package sopra.atljava.config;

import java.util.Date;

public class CacheAttributes {
    private String cacheFileName;
    private Date cacheFileDate;
    private byte[] cacheSecretKey;
    private boolean forceCache;
    
    public void setFileName(String aCacheFileName) { cacheFileName = aCacheFileName; }
    public String getFileName() { return cacheFileName; }

    public void setFileDate(Date aCacheFileDate) { cacheFileDate = aCacheFileDate; }
    public Date getFileDate() { return cacheFileDate; }

    public void setSecretKey(byte[] aCacheSecretKey) { cacheSecretKey = aCacheSecretKey; }
    /**
     * Returns the stored array itself, so changes made by a caller affect this object.
     */
    public byte[] getSecretKey() { return cacheSecretKey; }

    public void setForceCache(boolean aForceCache) { forceCache = aForceCache; }
    public boolean getForceCache() { return forceCache; }
}
