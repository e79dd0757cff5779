/*
 * Declares only string constants: product identification strings plus uppercase keyword values
 * grouped as boolean words, positions, send/receive directions, requester/server choices and
 * levels; a class implementing the interface can use them unqualified.
 */
package dalrolia.xfb.jpi;

public interface JPIDefine
{
    static public final String Copyright = "Copyright Sample Vendor 2006"; 
 
    static public final String ProductName = "XFB.JPI";       // Name of special XFB product
    /**
     * Version and CompleteVersion are separate literals, so a version change must update both by
     * hand.
     */
    static public final String Version = "1.31";        			// Version of special XFB product
    static public final String CompleteVersion = "siui-131-p-2-9";  // Complete Version of special XFB product
    static public final String JToolsCompleteVersion = "jtools--p-2-17";   // Complete Version of special JToolsCompleteVersion
    
	/**
	 * TRUE and FALSE are strings rather than booleans, so callers should compare them with equals,
	 * not ==.
	 */
	static public final String TRUE  = "TRUE";
	static public final String FALSE = "FALSE";
    
    static public final String TOP = "TOP";
    static public final String BOTTOM = "BOTTOM";
    
    static public final String SEND = "SEND";
    static public final String RECEIVE = "RECEIVE";

    static public final String REQUESTER = "REQUESTER";
    static public final String SERVER = "SERVER";
    static public final String BOTH = "BOTH";
    static public final String UNDEFINED = "UNDEFINED";
    
    static public final String ALL = "ALL";
    static public final String SUMMARY = "SUMMARY";
    static public final String NO = "NO";         
}
