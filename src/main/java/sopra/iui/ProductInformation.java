package sopra.iui;

/**
 * Product identification constants. As compile-time constants, they are inlined into the classes
 * that use them.
 */
public class ProductInformation {
    
    public static final String Copyright = "Copyright Example Vendor 2006";

    public static final String ProductName = "XFB.Internet User Interface";

    public static final String Version = "1.31";

    public static final String CompleteVersion = "siui-131-p-2-9";

    public static final String JToolsCompleteVersion = "jtools--p-2-17";
}
