package sopra.iui.admin.iui;

import java.util.ResourceBundle;
import java.util.Vector;

import sopra.atljava.config.BasicParmObject;
import sopra.atljava.config.FieldDescriptor;
import sopra.atljava.config.ReadOnlyBPOContainer;
import sopra.atljava.util.Res;

/**
 * This classe is the representation of the filter
 * 
 */
public class Filter extends BasicParmObject {
    
    // Object name
    public static final String FILTER = "Filter";
    
    // Attributes names
    public static final String F_FIRSTRECORD = "firstRecord";
    
    public static final String F_RECORDCOUNT = "recordCount";
    
    public static final String F_USERID = "user";
    
    public static final String F_USERREF = "userRef";

    public static final String F_AUTHORIZEDGROUPSID = "authorizedGroups";
    
    public static final String F_AUTHORIZEDGROUPSREF = "authorizedGroupsRef";
    
    public static final FieldDescriptor[] fieldDescriptors = {
            new FieldDescriptor("ident",
                    FieldDescriptor.FIELD_IDENT,
                    FieldDescriptor.OBLIG_STRICT),
            new FieldDescriptor("label",
                    FieldDescriptor.FIELD_STRING,
                    FieldDescriptor.OBLIG_STRICT),
            new FieldDescriptor(F_FIRSTRECORD,
                    FieldDescriptor.FIELD_STRING,
                    FieldDescriptor.OBLIG_STRICT),
            new FieldDescriptor(F_RECORDCOUNT,
                    FieldDescriptor.FIELD_UINT,
                    FieldDescriptor.OBLIG_STRICT),
            new FieldDescriptor(F_USERID,
                    FieldDescriptor.FIELD_ALIAS,
                    FieldDescriptor.OBLIG_FACULT,F_USERREF),
            new FieldDescriptor(F_USERREF,
                    FieldDescriptor.FIELD_REF,"User",F_USERID),
            new FieldDescriptor(F_AUTHORIZEDGROUPSID,
                    FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_ALIAS,
                    FieldDescriptor.OBLIG_FACULT,F_AUTHORIZEDGROUPSREF),
            new FieldDescriptor(F_AUTHORIZEDGROUPSREF,
                    FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_REF,"Group",F_AUTHORIZEDGROUPSID),
    };
    
    /**
     * Constructor with the name of the filter.
     * @param label Name of the filter
     */
    public Filter(String label) {
        super(label);
        initialize();
    }
    
    /* (non-Javadoc)
     * @see sopra.atljava.config.BasicParmObject#getFieldDescriptors()
     */
    public FieldDescriptor[] getFieldDescriptors() {
        return fieldDescriptors;
    }
    
    /**
     * return true is the filter is user filter
     */
    public boolean isUserFilter() {
        // A filter is a user filter exactly when an owner id is set.
        if (getOwner() == null) {
            return false;
        }
        else {
            return true;
        }
    }
    
    /**
     * return true is the filter is group filter
     */
    public boolean isGroupFilter() {
        // The groups vector must not be null here. A vector starting with "all" is not a group
        // filter. ["all", "g1"] is neither a group filter nor a global filter, because
        // isGlobalFilter requires size 1.
        Vector v=this.getAuthorizedGroupsId();
        if ((v.size()==0) || (v.elementAt(0).equals("all"))){
            return false;
        }
        else {
            return true;
        }
    }
    
    
    /**
     * return true is the filter is global filter
     */
    public boolean isGlobalFilter() {
        Vector v=this.getAuthorizedGroupsId();
        // Global only when the list holds exactly one entry, "all".
        if ((v.size()==1) && (v.elementAt(0).equals("all"))){
            return true;
        }
        else {
            return false;
        }
    }
      
    /**
     * return the value of the record to put on the top of the footer
     */
    public String getFirstRecord() {
        return getFacultStringVariable(F_FIRSTRECORD);
    }
    
    /**
     * set the value of the record to put on the top of the footer
     * @param record the value of the record
     */
    public void setFirstRecord(String record) {
        setVariable(F_FIRSTRECORD, record);
    }
    
    /**
     * return the value of the maximum number of record to display
     */
    public String getRecordCount() {
        return (String) getVariable(F_RECORDCOUNT);
    }
    
    /**
     * set the value of the record the maximun number of record to display
     */
    public void setRecordCount(String number) {
        setVariable(F_RECORDCOUNT, number);
    }
    
    
    /**
     * return uid of the user who owns the filter
     */
    public String getOwner() {
        return (String) getVariable(F_USERID);
    }
    
    /**
     * set value of the user who owns the filter
     */
    public void setOwner(String user) {
        setVariable(F_USERID, user);
    }
    
    /**
     * return user referenced by the filter
     */
    public User getOwnerRef() {
        return (User) getVariable(F_USERREF);
    }
    
    /**
     * return the identificator of the group which can use the filter
     */
    public Vector getAuthorizedGroupsId() {
        return (Vector) getVariable(F_AUTHORIZEDGROUPSID);
    }
    
    /**
     * set the group which can use the filter
     */
    public void setAuthorizedGroupsId(Vector groups) {
        setVariable(F_AUTHORIZEDGROUPSID, groups);
    }
    
    /**
     * return the group referenced by the filter
     */
    public Vector getAuthorizedGroupsRef() {
        return (Vector) getVariable(F_AUTHORIZEDGROUPSREF);
    }
    
    /* (non-Javadoc)
     * @see sopra.atljava.config.BasicParmObject#getAssociatedBPOs(java.lang.String)
     */
    public Vector getAssociatedBPOs(String type) {
      // Returns null, not an empty Vector, so callers must check for null.
      new Vector();
      // there is no option
      return null;
    }
    
    /**
     * Accepts null or empty input as valid. One leading '+' is removed before parsing, and '-' is
     * left to Integer.valueOf. "+12" and "-5" pass. "++1", "12a" and "3000000000" (out of int
     * range) add an error and return false.
     */
    protected boolean verifySignedNumericField(Object field,
                                             String fieldIdentity,
                                             Vector errorV) {
        ResourceBundle cr=ReadOnlyBPOContainer.getObjectsBundle();
        String fieldLabel = Res.getIntl(cr,fieldIdentity);
        // Falls back to the raw identity when the bundle has no label for it.
        if(fieldLabel==null) fieldLabel=fieldIdentity;
        // From here on, fieldIdentity holds a full description naming the field, the object class
        // and the ident. Both error messages use it.
        fieldIdentity=Res.getIntl("sopra.atljava.util.bundles.ConfigBundle","FIELDIDENTITY",
                                  fieldLabel,
                                  Res.getIntl(cr,
                                              getObjectClassName()),
                                  getIdent() );
        String givenString = null;
        try {
            // A non-String value is reported as an internal error instead of throwing.
            givenString = (String)field;
        }
        catch(ClassCastException e1) {
            errorV.addElement("Internal error: can't cast "+fieldIdentity+
                              " to String.");
            return false;
        }
        if(givenString==null) return true;
        if(givenString.length()==0) return true;
        int value=0;
        try {
            if (givenString.charAt(0) == '+' && givenString.length() > 1 && Character.isDigit(givenString.charAt(1)))
                value=Integer.valueOf(givenString.substring(1)).intValue();
            else
                value=Integer.valueOf(givenString).intValue();
        }
        catch (NumberFormatException e2) {
            errorV.addElement(Res.getIntl("sopra.atljava.util.bundles.ConfigBundle","01_ISNOT_INTEGER",
                                          fieldIdentity,givenString));
            return false;
        }
        return true;
    }

    /* (non-Javadoc)
     * @see sopra.atljava.config.BasicParmObject#testParticularCases(java.util.Vector)
     */
    public boolean testParticularCases(Vector errorV) {
        String objectIdentity=getIdent();
        String username = getOwner();
           
        // A filter cannot be owned by a user and shared with groups at the same time.
        if (getOwner() != null && getAuthorizedGroupsId() != null && !getAuthorizedGroupsId().isEmpty()) {
            errorV.addElement(Res.getIntl("Parms",
                    "FILTER_CANTBE_USER_AND_GROUP",
                    objectIdentity, username));
            return false;
        }

        // No owner and an empty group list means the filter is unowned. A null group list with no
        // owner passes this check.
        if (getOwner() == null && getAuthorizedGroupsId() != null && getAuthorizedGroupsId().isEmpty())
        {
            errorV.addElement(Res.getIntl("Parms",
                    "FILTER_MUSTBE_OWNED_BY_USER_OR_GROUP",
                    objectIdentity, username));

            return false;
        }
        
        // The record count must be set and must not be zero. For example, "100" passes, while "0"
        // or null adds an error.
        if (getRecordCount() != null && Integer.parseInt(getRecordCount()) != 0){
            return true;
        }
        errorV.addElement(Res.getIntl("Parms",
                "FILTER_MUSTSELECT_ATLEAST_ONE_RECORD",
                objectIdentity));
        return false;
    }
}
