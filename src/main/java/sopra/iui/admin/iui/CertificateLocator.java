/*
 * Configuration object of type "CertificateLocator" holding a list of names, a format and an fName
 * string, all declared facultative. Its identity lives in the "name" variable: getIdent and
 * setIdent are overridden to use the same variable as getName and setName, so setting one changes
 * the other.
 */
package sopra.iui.admin.iui;

import java.util.Vector;

import sopra.atljava.config.BasicParmObject;
import sopra.atljava.config.FieldDescriptor;

public class CertificateLocator extends BasicParmObject {

    // Object name
    public static final String CERTIFICATELOCATOR = "CertificateLocator";
    
    // Attributes names
    public static final String CL_NAME = "name";
    public static final String CL_NAMES = "names";
    public static final String CL_FORMAT = "format";
    public static final String CL_FNAME = "fName";

    // BasicParmObject fields description
    public static final FieldDescriptor[] fieldDescriptors = {
    	new FieldDescriptor(CL_NAMES, FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_STRING, FieldDescriptor.OBLIG_FACULT),
        new FieldDescriptor(CL_FORMAT, FieldDescriptor.FIELD_STRING, FieldDescriptor.OBLIG_FACULT),
        new FieldDescriptor(CL_FNAME, FieldDescriptor.FIELD_STRING, FieldDescriptor.OBLIG_FACULT)
    };
    
    /**
     * Default constructor.
     */
    public CertificateLocator() {
        super(CERTIFICATELOCATOR);
    }

    /*
     * (non-Javadoc)
     * @see sopra.atljava.config.BasicParmObject#getFieldDescriptors()
     */
    public FieldDescriptor[] getFieldDescriptors() {
        return fieldDescriptors;
    }

    /*
     * (non-Javadoc)
     * @see sopra.atljava.config.BasicParmObject#getIdent()
     */
    public String getIdent() {
        // Returns the name variable instead of the base class ident.
        return getFacultStringVariable(CL_NAME);
    }
    
    /*
     * (non-Javadoc)
     * @see sopra.atljava.config.BasicParmObject#setIdent(java.lang.String)
     */
    public void setIdent(String n) {
        setVariable(CL_NAME, n);
    }
    
    // Getters
    public String getName() {
        return getFacultStringVariable(CL_NAME);
    }
    
    // Setters
    public void setName(String n) {
        setVariable(CL_NAME, n);
    }  
	
    /**
     * names is declared as an array of strings, so the entries of the returned Vector are Strings.
     */
    public Vector getNames() {
        return (Vector) getVariable(CL_NAMES);
    }
    
    public void setNames(Vector l) {
        setVariable(CL_NAMES, l);
    }
    
    /**
     * Unlike getName, format and fName are read with a direct cast of getVariable rather than
     * through getFacultStringVariable.
     */
    public String getFormat() {
        return (String) getVariable(CL_FORMAT);
    }
    
    public void setFormat(String n) {
        setVariable(CL_FORMAT, n);
    }
    
    public String getFName() {
        return (String) getVariable(CL_FNAME);
    }
    
    public void setFName(String n) {
        setVariable(CL_FNAME, n);
    }
}
