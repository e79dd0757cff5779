package sopra.atljava.security.X509DB;

import sopra.atljava.util.Res;
import sopra.atljava.util.log.LogInterface;

/**
 * Uniform access to <CODE>Log</CODE> within all classes of the package.
 */
public class X509Log
{
    /**
     * Shared by every class of the package. When it is null, all add methods do nothing, but
     * getMessage still works.
     */
    private static LogInterface log = null;
    /**
     * Used both as the source ID in log entries and as the resource identifier passed to
     * Res.getIntl.
     */
    private static String logId = "X509";

    /**
     * Define the log for this facility. This can be left
     * to null if you do not wish to get any log.
     * @param trace the log to use
     */
    public static void setLog(LogInterface trace)
    {
        // Static, so the last caller sets the log for everyone. The X509DB constructor calls this,
        // possibly with null.
        log = trace;
    }

    /**
     * Log an information message in the current log.
     * @param msgKey the description of the message.
     */
    public static void addInfo(String msgKey)
    {
        // Without a log the message is not even looked up.
        if (log == null)
            return;
        log.addInfo(logId,
                    getMessage(msgKey));
    }

    /**
     * Log a warning message in the current log.
     * @param msgKey the description of the message.
     */
    public static void addWarning(String msgKey)
    {
        if (log == null)
            return;
        log.addWarning(logId,
                       getMessage(msgKey));
    }

    /**
     * Log an error message in the current log.
     * @param msgKey the description of the message.
     */
    public static void addError(String msgKey)
    {
        if (log == null)
            return;
        log.addError(logId,
                     getMessage(msgKey));
    }

    /**
     * Log an information message in the current log.
     * @param msgKey the description of the message.
     * @param args the message arguments.
     */
    public static void addInfo(String msgKey,
                               Object[] args)
    {
        if (log == null)
            return;
        log.addInfo(logId,
                    getMessage(msgKey,
                               args));
    }

    /**
     * Log a warning message in the current log.
     * @param msgKey the description of the message.
     * @param args the message arguments.
     */
    public static void addWarning(String msgKey,
                                  Object[] args)
    {
        if (log == null)
            return;
        log.addWarning(logId,
                       getMessage(msgKey,
                                  args));
    }

    /**
     * Log an error message in the current log.
     * @param msgKey the description of the message.
     * @param args the message arguments.
     */
    public static void addError(String msgKey,
                                Object[] args)
    {
        if (log == null)
            return;
        log.addError(logId,
                     getMessage(msgKey,
                                args));
    }

    /**
     * Get the internationalized message with the current resource.
     * @param msgKey the key is the identification within the property file.
     * @return the internationalized message with the current resource.
     */
    public static String getMessage(String msgKey)
    {
        return getMessage(msgKey,
                          null);
    }

    /**
     * Get the internationalized message with the current resource.
     * @param msgKey the key is the identification within the property file.
     * @param args the arguments inserted into the message.
     * @return the internationalized message with the current resource.
     */
    public static String getMessage(String msgKey,
                                    Object[] args)
    {
        String message;
        // A null args array selects the Res.getIntl lookup that takes no arguments.
        if (args == null)
            message = Res.getIntl(logId,
                                  msgKey);
        else
            message = Res.getIntl(logId,
                                  msgKey,
                                  args);
        return message;
    }
}
