/*
 * Describes a batch command as a configuration object of type "Batch": the command, an optional
 * help URL, four argument lists and the monitors, monitor groups, users and user groups linked to
 * it. fieldDescriptors gives the schema the BasicParmObject base works from; each identifier list
 * is declared as an alias paired with a reference list that names its target type, and only
 * getters are offered for the reference side. The ...UsingGroup methods expand referenced groups
 * into their members, and testParticularCases checks the cross-field rules, adding a localized
 * message to the caller's vector and returning false at the first failed rule.
 */
package sopra.iui.admin.iui;

import java.util.Vector;

import sopra.atljava.config.BasicParmObject;
import sopra.atljava.config.FieldDescriptor;
import sopra.atljava.util.Res;
import sopra.atljava.util.VectorUtil;

public class Batch extends BasicParmObject {

    // Object name
    public static final String BATCH = "Batch";

    // Attributes names
    public static final String B_COMMAND = "command";

    public static final String B_HELPURL = "helpURL";

    public static final String B_ARGSNAME = "argsName";

    public static final String B_ARGSOPT = "argsOpt";

    public static final String B_ARGSLABEL = "argsLabel";

    public static final String B_ARGSVALUE = "argsValue";

    // identities
    public static final String B_MONITORSID = "monitors";

    public static final String B_MONITORSREF = "monitorsRef";

    public static final String B_MONITORGROUPSID = "monitorGroups";

    public static final String B_MONITORGROUPSREF = "monitorGroupsRef";

    public static final String B_USERSID = "authorizedUsers";

    public static final String B_USERSREF = "authorizedUsersRef";

    public static final String B_GROUPSID = "authorizedUserGroups";

    public static final String B_GROUPSREF = "authorizedUserGroupsRef";
    
    // Values for a parameter option
    public static final String OPT_MANDATORY = "M";
    
    public static final String OPT_OPTIONAL = "O";
    
    public static final String OPT_FIXED = "F";   

    /**
     * Only ident and command are strict; the rest are facultative. Each alias entry names its
     * reference field last, and each reference entry names the target type and points back at its
     * alias, so the two sides of a pair name each other.
     */
    public static final FieldDescriptor[] fieldDescriptors = {
            new FieldDescriptor("ident",
                    FieldDescriptor.FIELD_IDENT,
                    FieldDescriptor.OBLIG_STRICT),
            new FieldDescriptor("label",
                    FieldDescriptor.FIELD_STRING,
                    FieldDescriptor.OBLIG_FACULT),
            new FieldDescriptor(B_COMMAND,
                    FieldDescriptor.FIELD_STRING,
                    FieldDescriptor.OBLIG_STRICT),
            new FieldDescriptor(B_HELPURL,
                    FieldDescriptor.FIELD_URL,
                    FieldDescriptor.OBLIG_FACULT),
            new FieldDescriptor(B_MONITORSID,
                    FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_ALIAS,
                    FieldDescriptor.OBLIG_FACULT,
                    B_MONITORSREF),
            new FieldDescriptor(B_MONITORSREF,
                    FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_REF,"Monitor",B_MONITORSID),
            new FieldDescriptor(B_MONITORGROUPSID,
                    FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_ALIAS,
                    FieldDescriptor.OBLIG_FACULT,
                    B_MONITORGROUPSREF),
            new FieldDescriptor(B_MONITORGROUPSREF,
                    FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_REF,"MonitorGroup",B_MONITORGROUPSID),
            new FieldDescriptor(B_USERSID,
                    FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_ALIAS,
                    FieldDescriptor.OBLIG_FACULT,
                    B_USERSREF),
            new FieldDescriptor(B_USERSREF,
                    FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_REF,"User",B_USERSID),                  
            new FieldDescriptor(B_GROUPSID,
                    FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_ALIAS,
                    FieldDescriptor.OBLIG_FACULT,
                    B_GROUPSREF),
            new FieldDescriptor(B_GROUPSREF,
                    FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_REF,"Group",B_GROUPSID),            
            new FieldDescriptor(B_ARGSNAME,
                    FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_STRING,
                    FieldDescriptor.OBLIG_FACULT),                  
            new FieldDescriptor(B_ARGSOPT,
            FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_STRING,
            FieldDescriptor.OBLIG_FACULT),
            new FieldDescriptor(B_ARGSLABEL,
            FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_STRING,
            FieldDescriptor.OBLIG_FACULT),            
            new FieldDescriptor(B_ARGSVALUE,
            FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_STRING,
            FieldDescriptor.OBLIG_FACULT),            
    };

    /**
     * Default constructor.
     */
    public Batch() {
        super(BATCH);
        initialize();
    }

    /**
     * {@inheritDoc}
     */
    public FieldDescriptor[] getFieldDescriptors() {
        return fieldDescriptors;
    }

    // Getters
    public String getCommand() {
        return getFacultStringVariable(B_COMMAND);
    }

    public void setCommand(String n) {
        setVariable(B_COMMAND, n);
    }

    public String getHelpURL() {
        return getFacultStringVariable(B_HELPURL);
    }

    public void setHelpURL(String n) {
        setVariable(B_HELPURL, n);
    }

    public Vector getArgsName() {
        return (Vector) getVariable(B_ARGSNAME);
    }

    public void setArgsName(Vector l) {
        setVariable(B_ARGSNAME, l);
    }

    public Vector getArgsLabel() {
        return (Vector) getVariable(B_ARGSLABEL);
    }

    public void setArgsLabel(Vector l) {
        setVariable(B_ARGSLABEL, l);
    }

    public Vector getArgsOpt() {
        return (Vector) getVariable(B_ARGSOPT);
    }

    public void setArgsOpt(Vector l) {
        setVariable(B_ARGSOPT, l);
    }

    public Vector getArgsValue() {
        return (Vector) getVariable(B_ARGSVALUE);
    }

    public void setArgsValue(Vector l) {
        setVariable(B_ARGSVALUE, l);
    }

    public Vector getMonitorsId() {
        return (Vector) getVariable(B_MONITORSID);
    }

    public void setMonitorsId(Vector l) {
        setVariable(B_MONITORSID, l);
    }

    public Vector getMonitorsRef() {
        return (Vector) getVariable(B_MONITORSREF);
    }

    public Vector getMonitorGroupsId() {
        return (Vector) getVariable(B_MONITORGROUPSID);
    }

    public void setMonitorGroupsId(Vector l) {
        setVariable(B_MONITORGROUPSID, l);
    }

    public Vector getMonitorGroupsRef() {
        return (Vector) getVariable(B_MONITORGROUPSREF);
    }

    /**
     * Starts from the directly referenced monitors and merges the members of each referenced
     * MonitorGroup into that same vector, not into a new one; with no group references the direct
     * list is returned unchanged.
     */
    public Vector getMonitorsRefUsingGroup() {
        // Get all the monitors pointed directly
        Vector monRef = this.getMonitorsRef();
        Vector mgRef = this.getMonitorGroupsRef();
        if (mgRef == null) {
            return monRef;
        }
        // And for each monitor group pointed, merge its members
        int size = mgRef.size();
        for (int i = 0; i < size; i++) {
            // The cast matches the "MonitorGroup" target type declared for monitorGroupsRef.
            MonitorGroup mg = (MonitorGroup) mgRef.elementAt(i);
            VectorUtil.mergeVectors(monRef, mg.getMembersRef());
        }
        return monRef;
    }

    public Vector getAuthorizedUserGroupsId() {
        return (Vector) getVariable(B_GROUPSID);
    }

    public void setAuthorizedUserGroupsId(Vector n) {
        setVariable(B_GROUPSID, n);
    }

    public Vector getAuthorizedUserGroupsRef() {
        return (Vector) getVariable(B_GROUPSREF);
    }

    public Vector getAuthorizedUsersId() {
        return (Vector) getVariable(B_USERSID);
    }

    public void setAuthorizedUsersId(Vector n) {
        setVariable(B_USERSID, n);
    }

    public Vector getAuthorizedUsersRef() {
        return (Vector) getVariable(B_USERSREF);
    }

    /**
     * Same expansion as getMonitorsRefUsingGroup, for users: the members of each referenced Group
     * are merged into the vector of direct user references.
     */
    public Vector getAuthorizedUsersRefUsingGroup() {
        // Get all the users pointed directly
        Vector userRef = this.getAuthorizedUsersRef();
        Vector ugRef = this.getAuthorizedUserGroupsRef();
        if (ugRef == null) {
            return userRef;
        }
        // And for each user group pointed, merge its members
        int size = ugRef.size();
        for (int i = 0; i < size; i++) {
            Group g = (Group) ugRef.elementAt(i);
            VectorUtil.mergeVectors(userRef, g.getMembersRef());
        }
        return userRef;
    }    

    /**
     * {@inheritDoc}
     */
    public Vector getAssociatedBPOs(String type) {
        // No associated objects of any type: an empty vector is returned whatever type is asked
        // for.
        return new Vector();
    }

    /**
     * {@inheritDoc}
     */
    public boolean testParticularCases(Vector errorV) {

        // Monitors
        if ((getMonitorsId() == null || getMonitorsId().isEmpty())
                && (getMonitorGroupsId() == null
                || getMonitorGroupsId().isEmpty())) {
            errorV.addElement(Res.getIntl("Parms",
                    "NO_MONITOR_FOR_BATCH",
                    getIdent()));
            return false;
        }      

        // Parameters
        int size = getArgsName().size();
        if (getArgsLabel().size() != size || getArgsOpt().size() != size
                || getArgsValue().size() != size ) {
            errorV.addElement(Res.getIntl("Parms",
                    "INVALID_PARAMETER_FOR_BATCH",
                    getIdent()));
            return false;
        }        
        Vector optV = getArgsOpt();
        int optVsize = optV.size();
        for (int i = 0; i < optVsize; i++) {
            String opt = (String) optV.elementAt(i);
            // Every option must be exactly M, F or O, so "m" or "Mandatory" is rejected with the
            // same message as a length mismatch.
            if (!opt.equals(OPT_MANDATORY) && !opt.equals(OPT_FIXED) && !opt.equals(OPT_OPTIONAL)) {
                errorV.addElement(Res.getIntl("Parms",
                        "INVALID_PARAMETER_FOR_BATCH",
                        getIdent()));
                return false;               
            }
        }        
              
        // ACL
        if ((getAuthorizedUsersId() != null && getAuthorizedUsersId().size() != 0) ||
            (getAuthorizedUserGroupsId() != null && getAuthorizedUserGroupsId().size() != 0))
        {
            return true;
        }
        else {
            errorV.addElement(Res.getIntl("Parms", "BATCH_HAS_NO_USER_OR_GROUP", getIdent()));
            return false;           
        }
    }

}
