package sopra.atljava.util.log;

/**
 * Log interface
 */
public interface LogInterface
{
    /**
     * Add info to component and write to logfile
     *
     * @param source  Who sends the message, e.g. card subsystem
     * @param type    What kind of information is written, e.g. ERROR
     * @param info    information text
     */
    public void addMessage(String source, String type, String info);

    /**
     * Add information text.
     * <br>uses @link addMessage(String source, String type, String info)@endlink
     * @param source String
     * @param info String
     */
    public void addInfo(String source, String info);

    /**
     * Add warning text.
     * <br>uses @link addMessage(String source, String type, String info)@endlink
     * @param source String
     * @param info String
     */
    public void addWarning(String source, String info);

    /**
     * Add error text.
     * <br>uses @link addMessage(String source, String type, String info)@endlink
     * @param source String
     * @param info String
     */
    public void addError(String source, String info);

}
