/*
 * Supplies typed instances for the class names it accepts; serial numbers tell registered adapters
 * apart.
 */
package sopra.atljava.config;

public interface BPOAdapter {
    
    public int getSerialNumber();
    
    public boolean isAFriendlyClass(String classToCreate);
    
    public BasicParmObject getTypedInstance(String classToCreate);

}
