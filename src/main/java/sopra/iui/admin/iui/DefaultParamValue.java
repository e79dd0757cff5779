/*
 * Default values, all held as strings, for user rights, filter settings, history display and the
 * timeout. The fields are public static but not final, so any code can reassign them and the new
 * value is seen everywhere in the JVM.
 */
package sopra.iui.admin.iui;

public final class DefaultParamValue {
    // right for administation
    public static String CANCHANGEPASSWD = "NO";
    
    public static String CANCHANGEFILTER = "NO";
    
    public static String CANSAVEFILTER = "NO";
    
    // filter
    public static String FIRSTRECORD = "BOTTOM";
    
    /**
     * Numeric defaults such as this one are kept as decimal strings.
     */
    public static String RECORDCOUNT = "100";
    
    // History
    public static String MODE = "BOTH";
    
    public static String DIRECTION = "BOTH";
    
    public static String STATE_READY = "YES";
    
    public static String STATE_ENDED = "YES";
    
    public static String STATE_PROCESSING = "YES";
    
    public static String STATE_COMMITTED = "YES";
    
    public static String STATE_CANCELLED = "YES";
    
    public static String STATE_ABORTED = "YES";
    
    public static String STATE_AVAILABLE = "YES";
    
    public static String STATE_FROZEN = "YES";
    
    /**
     * The priority defaults cover the full range 0 to 255.
     */
    public static String PRIORITY_MIN = "0";
    
    public static String PRIORITY_MAX = "255";
    
    public static String CODE_WARNING = "YES";
    
    public static String CODE_INFO = "YES";
    
    public static String CODE_ERROR = "YES";
    
    /**
     * Default value for timeout iui parameter
     * default : 10min
     */
    public static String TIMEOUT = "600000";
}
