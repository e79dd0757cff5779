/*
 * Keeps a parameter object's fields in a Hashtable keyed by field name, with String or Vector
 * values, and builds, checks, compares and copies such objects. getTypedInstance consults a static
 * adapter list shared by every instance, so a registered adapter can hand back a subclass for a
 * given class name; clone and duplicate go through it too. Subclasses supply FieldDescriptor
 * arrays that drive initialize, validate and clearLinks. validate passes each present value to
 * checkField, and both collect messages in the error list. equals and getDigest compare field
 * contents, and getContentFromBPO copies the table from an object of the same class name.
 */
package sopra.atljava.config;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import sopra.atljava.util.BasicCoder;
import sopra.atljava.util.QSortAlgorithm;
import sopra.atljava.util.Res;
import sopra.atljava.util.Set2;
import sopra.atljava.util.StaticFormatChecker;
import sopra.atljava.util.SymbVar;
import sopra.atljava.util.SymbVarsUtil;
import sopra.atljava.util.hash.SHA0;

/**
 * Represents a parameter object whose fields are stored by name.
 * 
 * Clients of fields, like fields names and types, should call getFieldDescriptors().
 *     Subclasses describe their fields by overriding getFieldDescriptors(); this base
 *     implementation returns null.
 *
 * @see FieldDescriptor
 * @see ReadOnlyBPOContainer
 */

public class BasicParmObject implements Cloneable {
    /**
     * These names are ordinary keys in fieldsTable; getIdent, getLabel and getHashcode read them,
     * and getDigest leaves the hashcode key out.
     */
    public static final String BPO_IDENT = "ident";
    public static final String BPO_LABEL = "label";
    public static final String BPO_HASHCODE = "hashcode";
    
    /**
     * Collection of BPOAdapter objects that will be used by BasicParmObject.getTypedInstance()
     * in order to return extended BasicParmObject.
     */
    private static Vector bpoAdapters = new Vector();
    
    /**
     * Set only by the constructor; equals and getContentFromBPO require equal names, and clone
     * passes it to getTypedInstance to build the copy.
     */
    private String objectClassName = null;
    protected Hashtable fieldsTable = null; // keys are fields names, values are any kind of data
    // (String, Vector, ...)
    
    private Vector errorStringsVector;
    
    /**
     * Starts with no fields at all; initialize or setVariable must add them, and the error list
     * stays empty until validate runs.
     */
    public BasicParmObject(String aObjectClassName) {
        objectClassName = aObjectClassName;
        fieldsTable = new Hashtable();
        errorStringsVector = new Vector();
    }
    
    /**
     * Adapters are asked in registration order, and the first whose isAFriendlyClass accepts the
     * name builds the object. With no match a plain BasicParmObject is returned; its
     * getFieldDescriptors gives null, so initialize only prints an error and validate reports one.
     */
    public static BasicParmObject getTypedInstance(String aObjectClassName) {
        int nbAdapters = bpoAdapters.size();
        for (int i = 0; i < nbAdapters; i++) {
            BPOAdapter adp = (BPOAdapter)bpoAdapters.elementAt(i);
            if (adp.isAFriendlyClass(aObjectClassName)) return adp.getTypedInstance(aObjectClassName);
        }
        return new BasicParmObject(aObjectClassName);
    }
    
    /**
     * An adapter whose serial number is already registered is silently ignored, so the first
     * adapter registered under a number keeps it until unregisterBPOAdapter removes it;
     * registering the same adapter object again changes nothing.
     */
    public static void registerBPOAdapter(BPOAdapter adapter) {
        int nbAdapters = bpoAdapters.size();
        int serialNumber = adapter.getSerialNumber();
        for (int i = 0; i < nbAdapters; i++) {
            BPOAdapter adp = (BPOAdapter)bpoAdapters.elementAt(i);
            if (adp.getSerialNumber() == serialNumber) {
                return;
            }
        }
        bpoAdapters.addElement(adapter);
    }
    
    /**
     * Removes the first adapter with that serial number and stops; since registration refuses
     * duplicates there is at most one. An unknown number changes nothing.
     */
    public static void unregisterBPOAdapter(int serialNumber) {
        int nbAdapters = bpoAdapters.size();
        for (int i = 0; i < nbAdapters; i++) {
            BPOAdapter adp = (BPOAdapter)bpoAdapters.elementAt(i);
            if (adp.getSerialNumber() == serialNumber) {
                bpoAdapters.removeElementAt(i);
                return;
            }
        }
    }
    
    public Object clone() {
        // Building the copy through getTypedInstance lets a registered adapter choose its class
        // for this class name, instead of always creating the base class.
        BasicParmObject theClone = getTypedInstance(objectClassName);
        // Hashtable.clone copies only the table, so each Vector value is then cloned too, letting
        // the copy add or remove list entries without touching this object; the entries themselves
        // and non-Vector values stay shared. Replacing values of existing keys leaves the key set
        // unchanged during the enumeration.
        theClone.fieldsTable = (Hashtable)fieldsTable.clone();
        for (Enumeration e = theClone.fieldsTable.keys(); e.hasMoreElements();) {
            Object key = e.nextElement();
            Object value = theClone.fieldsTable.get(key);
            if (value instanceof Vector) theClone.fieldsTable.put(key, ((Vector)value).clone());
        }
        return theClone;
    }
    
    public String getObjectClassName() { return objectClassName; }
    
    /**
     * Returns whether an 'obj' is equal for this object.
     * Being equal means that both objects are of the same BasicParmObject subclass
     * and that their fields contents are identical.
     * A missing variable is considered equal to an empty String variable.
     */
    public boolean equals(BasicParmObject obj) {
        // Field names of both objects are merged into one Set2 and popped one at a time until
        // popOneElement yields null, so a field present in only one object is still compared.
        Set2 mixedNameSet = new Set2(getFieldsNames());
        
        if (obj == null) return false;
        
        if (getObjectClassName().compareTo(obj.getObjectClassName()) != 0) return false;
        
        mixedNameSet.addEnumeration(obj.getFieldsNames());
        while(true) {
            Object v1, v2;
            
            String variableName = (String)mixedNameSet.popOneElement();
            if (variableName == null) break;
            v1 = getVariable(variableName);
            v2 = obj.getVariable(variableName);
            // A value missing on both sides matches, and a value missing on one side matches an
            // empty String on the other; for example ident absent here and "" in obj counts as
            // equal.
            if (v1 == null && v2 == null) continue;
            if (v1 instanceof String && v2 == null &&
                    ((String)v1).compareTo("") == 0) continue;
            if (v2 instanceof String && v1 == null &&
                    ((String)v2).compareTo("") == 0) continue;
            // Any other pairing with a missing value is a difference, e.g. absent against "x", or
            // absent against a Vector.
            if (v1 == null || v2== null) return false;
            if (v1 instanceof String) {
                if (!(v2 instanceof String)) return false;
                if (((String)v1).compareTo((String)v2) != 0) return false;
                continue;
            }
            if (v1 instanceof Vector) {
                if (!(v2 instanceof Vector)) return false;
                Vector t1 = (Vector)v1;
                Vector t2 = (Vector)v2;
                int vSize = t1.size();
                // Only the first element decides whether the Vector is compared, and a first
                // non-String element makes the whole field count as equal. An empty t1 still
                // reaches the size test, so an empty list against a non-empty one is a difference.
                if (vSize > 0 && !(t1.elementAt(0) instanceof String))
                    continue; // only vectors of Strings are compared
                // Lists must match element by element and in order; a non-String element after the
                // first one makes the cast throw ClassCastException.
                if (vSize != t2.size()) return false;
                for(int i=0; i < vSize; i++) {
                    if (((String)t1.elementAt(i)).compareTo((String)t2.elementAt(i)) != 0)
                        return false;
                }
                continue;
            }
        }
        
        // Values that are neither String nor Vector are not compared at all, so reaching here
        // means every checked name matched.
        return true;
    }
    
    /**
     * Returns the live list that validate clears and refills, so its content reflects the last
     * validate call and changes with the next one.
     */
    public Vector getErrorStringsVector() { return errorStringsVector; }
    
    /**
     * The ident, label and hashcode getters return an empty String when the field is absent, never
     * null.
     */
    public String getIdent() { return getFacultStringVariable(BPO_IDENT); }
    public void setIdent(String aIdent) {
        setVariable(BPO_IDENT, aIdent);
    }
    
    public String getLabel() { return getFacultStringVariable(BPO_LABEL); }
    public void setLabel(String aLabel) {
        setVariable(BPO_LABEL, aLabel);
    }
    
    public String getHashcode() { return getFacultStringVariable(BPO_HASHCODE); }
    
    /**
     * The base class describes no fields; initialize then prints an internal error, validate
     * reports one error and clearLinks does nothing, so subclasses override this.
     */
    public FieldDescriptor[] getFieldDescriptors() {
        return null;
    }
    
    /**
     * A null name is ignored and a null value removes the key, because a Hashtable cannot hold
     * null; absence is how an unset field is represented throughout this class.
     */
    public void setVariable(String variableName, Object value) {
        if (variableName == null) return;
        if (value == null) fieldsTable.remove(variableName);
        else fieldsTable.put(variableName, value);
    }
    
    public Object getVariable(String variableName) {
        return fieldsTable.get(variableName);
    }
    
    public String getFacultStringVariable(String variableName) {
        String s;
        
        // The cast throws ClassCastException when the field holds a Vector, so this suits scalar
        // fields only.
        s = (String)getVariable(variableName);
        if (s == null) return "";
        else return s;
    }

    /**
     * Booleans are stored as the strings YES and NO, the form checkField accepts for
     * FIELD_BOOLEAN.
     */
    public void setBooleanVariable(String variableName, boolean value) {
        if (variableName == null) return;
        fieldsTable.put(variableName, value ? "YES" : "NO");
    }

    /**
     * Reading trims and ignores case, so " yes " gives true; a missing field or any other text,
     * such as "true", gives false.
     */
    public boolean getBooleanVariable(String variableName) {
        String s = (String)getVariable(variableName);
        if (s == null) return false;
        else return (s.trim().equalsIgnoreCase("YES") ? true : false);
    }

    /**
     * Overide this method with your needs if you have particular test cases to evaluate.
     */
    public boolean testParticularCases(Vector errorStrings) { return true; }
    
    public void initialize() {
        // Fills absent fields from the descriptors without checking them; a value already present
        // is never overwritten, so a second call changes nothing.
        FieldDescriptor fieldsDesc[] = getFieldDescriptors();
        
        if (fieldsDesc == null) {
            System.err.println("Internal error: BasicParmObject.initialize(): no fields descriptors for "+objectClassName);
            return;
        }
        int nbrFieldDesc = fieldsDesc.length;
        for (int i=0; i < nbrFieldDesc; i++) {
            String fieldName = fieldsDesc[i].getFieldName();
            int fieldType = fieldsDesc[i].getFieldType();
            Object fieldDefaultValue = fieldsDesc[i].getFieldDefaultValue();
            if (getVariable(fieldName) == null) {
                // Array fields are recognised by the FIELD_ARRAY bit; without a default they get a
                // new empty Vector, otherwise the object returned as default is stored as is,
                // without copying.
                if ((fieldType & FieldDescriptor.FIELD_ARRAY) == FieldDescriptor.FIELD_ARRAY) {
                    if (fieldDefaultValue == null)
                        setVariable(fieldName,new Vector());
                    else setVariable(fieldName, fieldDefaultValue);
                }
                else {
                    // A scalar without default becomes an empty String unless its necessity is
                    // OBLIG_FACULT, which leaves it absent. A FIELD_CHOICE default is a String[]
                    // whose first entry is stored, e.g. {"tcp","udp"} gives "tcp".
                    if (fieldDefaultValue == null) {
                        if (fieldsDesc[i].getFieldNecessity() != FieldDescriptor.OBLIG_FACULT)
                            setVariable(fieldName, "");
                    }
                    else if (fieldType == FieldDescriptor.FIELD_CHOICE) setVariable(fieldName, ((String[])fieldDefaultValue)[0]); // choice: first value
                    else setVariable(fieldName, fieldDefaultValue);
                }
            }
        }
    }
    
    /**
     * Returns the number of error produced while the validation process
     */
    public int validate(boolean enableOptionalCompletions, boolean espouseDefaults) {
        // Checks every described field and repairs some values on the way: missing arrays become
        // empty Vectors, empty choices take their first choice, and with espouseDefaults missing
        // scalars take their default. The returned count is the size of the error list.
        FieldDescriptor fieldsDesc[] = getFieldDescriptors();
        ResourceBundle objectsBundle = ReadOnlyBPOContainer.getObjectsBundle();
        
        // Errors from an earlier run are dropped first, so the count and getErrorStringsVector
        // describe this call only.
        errorStringsVector.removeAllElements();
        if (fieldsDesc == null) {
            errorStringsVector.addElement("Internal error: BasicParmObject.validate(): no fields descriptors for "+objectClassName);
            return 1;
        }
        int nbrFieldDesc = fieldsDesc.length;
        for (int i=0; i < nbrFieldDesc; i++) {
            String fieldName = fieldsDesc[i].getFieldName();
            int fieldType = fieldsDesc[i].getFieldType();
            int fieldNecessity = fieldsDesc[i].getFieldNecessity();
            Object fieldDefaultValue = fieldsDesc[i].getFieldDefaultValue();
            int minFieldValue = fieldsDesc[i].getFieldIntMinValue();
            int maxFieldValue = fieldsDesc[i].getFieldIntMaxValue();
            
            Object obj = getVariable(fieldName);
            
            boolean obligKnowing;
            
            // A missing value is always an error for OBLIG_STRICT fields, and for OBLIG_LINK
            // fields only when enableOptionalCompletions is true; other necessities never cause a
            // missing-value error.
            obligKnowing = enableOptionalCompletions && fieldNecessity == FieldDescriptor.OBLIG_LINK;
            obligKnowing = obligKnowing || fieldNecessity == FieldDescriptor.OBLIG_STRICT;
            
            if ((fieldType & FieldDescriptor.FIELD_ARRAY) == FieldDescriptor.FIELD_ARRAY) {
                // A missing array is replaced by an empty Vector before reporting, so after
                // validate every described array field is present.
                if (obj == null) {
                    setVariable(fieldName,new Vector());
                    if (obligKnowing) {
                        errorStringsVector.addElement(Res.getIntl("sopra.atljava.util.bundles.ConfigBundle", "FIELD012EMPTY_MUSTENTER",
                            Res.getIntl(objectsBundle, fieldName), Res.getIntl(objectsBundle, getObjectClassName()), getIdent()));
                    }
                    continue;
                }
                
                Vector v = (Vector)obj;
                int nbrEntries = v.size();
                if (nbrEntries == 0) {
                    if (obligKnowing) {
                        errorStringsVector.addElement(Res.getIntl("sopra.atljava.util.bundles.ConfigBundle", "FIELD012EMPTY_MUSTENTER",
                            Res.getIntl(objectsBundle, fieldName), Res.getIntl(objectsBundle, getObjectClassName()), getIdent()));
                    }
                    continue;
                }
                
                // Each element is checked as a scalar of the base type, with the FIELD_ARRAY bit
                // cleared, and all elements share the descriptor's bounds, choices and forbidden
                // variables.
                for (int j=0; j < nbrEntries; j++) {
                    checkField(v.elementAt(j), fieldName, fieldType &
                            ~FieldDescriptor.FIELD_ARRAY, fieldDefaultValue, minFieldValue, maxFieldValue,
                            fieldsDesc[i].getForbiddenSymbVars());
                }
                continue;
            }
            
            // A scalar counts as missing when absent or equal to the empty String, so "" in a
            // FIELD_UINT field is reported as missing, not as a bad integer.
            if (obj == null || (obj instanceof String &&
                    ((String)obj).compareTo("") == 0)) {
                if (fieldDefaultValue == null) {
                    if (obligKnowing) {
                        errorStringsVector.addElement(Res.getIntl("sopra.atljava.util.bundles.ConfigBundle", "FIELD012MISSING_MUSTENTER",
                            Res.getIntl(objectsBundle, fieldName), Res.getIntl(objectsBundle, getObjectClassName()), getIdent()));
                    }
                    continue;
                }
                else {
                    // A missing choice silently takes the first entry of its String[] default and
                    // is never reported, whatever its necessity.
                    if (fieldType == FieldDescriptor.FIELD_CHOICE)
                        setVariable(fieldName, ((String[])fieldDefaultValue)[0]);
                    else {
                        // With espouseDefaults the default is stored and accepted with no error
                        // and without going through checkField.
                        if (espouseDefaults) {
                            setVariable(fieldName, fieldDefaultValue);
                            continue;
                        }
                        // Otherwise a String default only turns an absent value into "" and is not
                        // applied. For example an absent OBLIG_STRICT field with default "8080"
                        // ends as "" with one FIELD012MISSING_MUSTENTER error, while with
                        // espouseDefaults it would become "8080" with none.
                        if (fieldDefaultValue instanceof String) setVariable(fieldName, "");
                        if (obligKnowing) {
                            errorStringsVector.addElement(Res.getIntl("sopra.atljava.util.bundles.ConfigBundle", "FIELD012MISSING_MUSTENTER",
                                Res.getIntl(objectsBundle, fieldName), Res.getIntl(objectsBundle, getObjectClassName()), getIdent()));
                        }
                    }
                    continue;
                }
            }
            else {
                // Present values go through checkField, which appends its own messages to the same
                // list.
                checkField(obj, fieldName, fieldType, fieldDefaultValue, minFieldValue, maxFieldValue, fieldsDesc[i].getForbiddenSymbVars());
                continue;
            }
        }
        return errorStringsVector.size();
    }

    /**
     * Checks one scalar value against its type, bounds, choices and forbidden symbolic variables,
     * appending localized messages to errorStringsVector; callers learn the outcome only from that
     * list.
     */
    protected void checkField(Object obj, String fieldName, int fieldType,
            Object fieldDefaultValue, int minFieldValue, int maxFieldValue,
            String forbiddenSymbVars[]) {
        int actualType = fieldType & ~FieldDescriptor.FIELD_ARRAY;

        ResourceBundle objectsBundle = ReadOnlyBPOContainer.getObjectsBundle();
        
        String fieldValueToTest = null;
        String[] choices = null;
        SymbVar symbVar = new SymbVar();
        int symbVarPos = -1;
        
        // Messages name the field by its translation from the objects bundle, falling back to the
        // raw name, together with the translated class name and the ident.
        String translatedFieldName = Res.getIntl(objectsBundle, fieldName);
        if (translatedFieldName == null) translatedFieldName = fieldName;
        String fieldIdentity = Res.getIntl("sopra.atljava.util.bundles.ConfigBundle", "FIELDIDENTITY",
            translatedFieldName, Res.getIntl(objectsBundle, getObjectClassName()),
            getIdent());

        // these types are not checked
        if (actualType == FieldDescriptor.FIELD_REF) return;
        if (actualType == FieldDescriptor.FIELD_RREF) return;
        
        try {
            // Every checked type needs a String value here; anything else, such as a nested
            // Vector, yields one internal error and no further checks.
            fieldValueToTest = (String)obj;
        } catch (ClassCastException e) {
            errorStringsVector.addElement("Internal error: can't cast "+fieldIdentity+" to String.");
            return;
        }
        
        if (forbiddenSymbVars != null) {
            String thFieldVal = fieldValueToTest;            
            // Password values are stored encoded, so they are decoded before searching for
            // forbidden variables; the decoded text is used only for this search.
            if (fieldType == FieldDescriptor.FIELD_PASSWD) // encoded value
                thFieldVal = BasicCoder.decode(fieldValueToTest);
            int nbrForbiddenSymbVars = forbiddenSymbVars.length;
            // Each forbidden variable found adds its own error, and these errors do not stop the
            // type checks that follow.
            for (int k=0; k < nbrForbiddenSymbVars; k++) {        
                symbVarPos = SymbVarsUtil.findVariable(thFieldVal, forbiddenSymbVars[k],
                    symbVar);
                if (symbVarPos != -1) errorStringsVector.addElement(Res.getIntl("sopra.atljava.util.bundles.ConfigBundle",
                    "0_SYMBVAR_FORBIDDEN_IN1",
                    forbiddenSymbVars[k], fieldIdentity));
            }
        }
        
        // FIELD_UINT and FIELD_INT leave the switch to have their integer bounds checked below
        switch(fieldType) {
        // FIELD_UINT first rejects text that is not an integer or is negative, e.g. "-3", then
        // breaks out to the shared bound check, which parses the value again.
        case FieldDescriptor.FIELD_UINT:
            int i;
            try {
                i = Integer.valueOf(fieldValueToTest).intValue();
            } catch (NumberFormatException e) {
                errorStringsVector.addElement(Res.getIntl("sopra.atljava.util.bundles.ConfigBundle",
                    "01_ISNOT_INTEGER", fieldIdentity, fieldValueToTest)); return;
            }                
            if (i < 0) { errorStringsVector.addElement(Res.getIntl("sopra.atljava.util.bundles.ConfigBundle",
                    "01_ISNEGATIVE", fieldIdentity, fieldValueToTest)); return; }
            break;
        // FIELD_INT has no test of its own and relies only on the integer parse and bounds after
        // the switch.
        case FieldDescriptor.FIELD_INT:
            break;
        case FieldDescriptor.FIELD_STRING:
        case FieldDescriptor.FIELD_IDENT:
        case FieldDescriptor.FIELD_PASSWD:
            // For text types the min and max bounds limit the String length, not a number: with
            // max 8, "password1" (9 chars) is too long. NO_MINI and NO_MAXI switch each limit off.
            if (minFieldValue != FieldDescriptor.NO_MINI && fieldValueToTest != null && fieldValueToTest.length() < minFieldValue)
                errorStringsVector.addElement(Res.getIntl("sopra.atljava.util.bundles.ConfigBundle",
                "0_MUST_BE_1_ATLEAST", fieldIdentity, String.valueOf(minFieldValue)));
            if (maxFieldValue != FieldDescriptor.NO_MAXI && fieldValueToTest != null && fieldValueToTest.length() > maxFieldValue)
                errorStringsVector.addElement(Res.getIntl("sopra.atljava.util.bundles.ConfigBundle",
                "0_MUST_BE_1_MAX", fieldIdentity, String.valueOf(maxFieldValue)));
            // continues with the file syntax check
        case FieldDescriptor.FIELD_FILE:
            // For FIELD_FILE this is the only test; the text types that fall into it get it on top
            // of their length checks.
            if (!(StaticFormatChecker.isFile(fieldValueToTest)))
                errorStringsVector.addElement(Res.getIntl("sopra.atljava.util.bundles.ConfigBundle", "01_HASNOT_FILESYNTAX", fieldIdentity, fieldValueToTest));
            return;
        case FieldDescriptor.FIELD_BOOLEAN:
            // Accepts only YES or NO in any case and without trimming, so " YES" is reported here
            // although getBooleanVariable would read it as true.
            if (!fieldValueToTest.equalsIgnoreCase("YES") &&
                !fieldValueToTest.equalsIgnoreCase("NO"))
                errorStringsVector.addElement(Res.getIntl("sopra.atljava.util.bundles.ConfigBundle",
                    "01_ISNOT_BOOLEAN", fieldIdentity, fieldValueToTest));
            return;
        case FieldDescriptor.FIELD_URL: // URL type for parameters stocked in ParmObject containers must
        // be a relative URL not an absolute one. Hence an URL filename should be something
        // like java/sysconfig/fooparams.xml
            if (!(StaticFormatChecker.isRelativeURL(fieldValueToTest)))
                errorStringsVector.addElement(Res.getIntl("sopra.atljava.util.bundles.ConfigBundle", "01_HASNOT_URLSYNTAX", fieldIdentity, fieldValueToTest));
            return;
        case FieldDescriptor.FIELD_IPADDR:
            if (!(StaticFormatChecker.isIPAddress(fieldValueToTest)))
                errorStringsVector.addElement(Res.getIntl("sopra.atljava.util.bundles.ConfigBundle", "01_HASNOT_IPSYNTAX", fieldIdentity, fieldValueToTest));
            return;
        case FieldDescriptor.FIELD_HOSTNAME:
            if (!(StaticFormatChecker.isHostName(fieldValueToTest)))
                errorStringsVector.addElement(Res.getIntl("sopra.atljava.util.bundles.ConfigBundle", "01_HASNOT_HOSTSYNTAX", fieldIdentity, fieldValueToTest));
            return;
        case FieldDescriptor.FIELD_CHOICE: // choice among the default values
            try {
                // The allowed values are the String[] default itself; any other default type
                // yields one internal error.
                choices = (String[])fieldDefaultValue;
            } catch (ClassCastException e) {
                 errorStringsVector.addElement("Internal error: default values for choice \""
                    +fieldName+"\" isn't a String[].");
                 return;
            }
            int nbrChoice = choices.length;
            // Matching is exact and case-sensitive, so with choices {"tcp","udp"} the value "TCP"
            // is reported as incorrect.
            for(int l=0; l < nbrChoice; l++) {
                if (fieldValueToTest.compareTo(choices[l]) == 0) return;
            }
            errorStringsVector.addElement(Res.getIntl("sopra.atljava.util.bundles.ConfigBundle", "01_ISINCORRECT",
                fieldIdentity, fieldValueToTest));
            return;
        // Types handled by no case get no type check; only the forbidden-variable search above
        // applies to them.
        default:
            return;
        }
        
        int intValue;
        try {
            // Only FIELD_UINT and FIELD_INT reach this point. With min 1 and max 65535, "70000" is
            // reported too large and "0" too small; NO_MINI or NO_MAXI disables the matching
            // bound.
            intValue = Integer.valueOf(fieldValueToTest).intValue();
        } catch (NumberFormatException e) {
            errorStringsVector.addElement(Res.getIntl("sopra.atljava.util.bundles.ConfigBundle",
                "01_ISNOT_INTEGER", fieldIdentity, fieldValueToTest)); return;
        }
        if (minFieldValue != FieldDescriptor.NO_MINI && intValue < minFieldValue)
            errorStringsVector.addElement(Res.getIntl("sopra.atljava.util.bundles.ConfigBundle",
            "01_ISTOOSMALL", fieldIdentity, fieldValueToTest, String.valueOf(minFieldValue)));
        if (maxFieldValue != FieldDescriptor.NO_MAXI && intValue > maxFieldValue)
            errorStringsVector.addElement(Res.getIntl("sopra.atljava.util.bundles.ConfigBundle",
            "01_ISTOOLARGE", fieldIdentity, fieldValueToTest, String.valueOf(maxFieldValue)));
    }
    
    /**
     * Enumerates only the keys actually present, in Hashtable order, which is not sorted; absent
     * optional fields are not listed.
     */
    public Enumeration getFieldsNames() { return fieldsTable.keys(); }

    /**
     * The base class has no associated objects and ignores projectIdent, returning a new empty
     * Vector on each call.
     */
    public Vector getAssociatedBPOs(String projectIdent) {
        return new Vector();
    }
    
    /**
     * Clear all links to other ParmObjects of this object.
     * Objects related to the current one (by a pointer or an array of pointers) aren't modified.
     * Here, pointers are set to null and arrays of pointers are set to a void Vector.
     */
    public void clearLinks() {
        // Uses exact type values, so only ALIAS, REF and RREF fields and their FIELD_ARRAY forms
        // are touched: single links are removed from the table through setVariable with null, link
        // arrays get a fresh empty Vector, and other fields keep their values.
        FieldDescriptor fieldsDesc[] = getFieldDescriptors();
        if (fieldsDesc == null) return;
        for (FieldDescriptor f : fieldsDesc) {
            String s=f.getFieldName();
            switch (f.getFieldType()) {
                case FieldDescriptor.FIELD_ALIAS:
                case FieldDescriptor.FIELD_REF:
                case FieldDescriptor.FIELD_RREF:
                    setVariable(s, null);
                    break;
                case FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_ALIAS:
                case FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_REF:
                case FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_RREF:
                    setVariable(s, new Vector());
                    break;
                default:
                    break;
            }
        }        
    }
    
    /**
     * Returns a copy of this BPO with the given ident.
     */
    public BasicParmObject duplicate(String name) {
        // The copy keeps every field of this object, including the label and any stored hashcode,
        // and differs only in its ident.
        BasicParmObject theClone = (BasicParmObject)clone();
        theClone.setIdent(name);
        
        return theClone;
    }
    
    public boolean getContentFromBPO(BasicParmObject aBPO) {
        String thisObjName = getObjectClassName();
        String bpoObjName = aBPO.getObjectClassName();
        // Content is taken only from an object with the same class name; otherwise nothing changes
        // and false is returned. The new table is a shallow copy, so Vector values stay shared
        // with aBPO, unlike in clone.
        if (thisObjName.compareTo(bpoObjName) != 0) return false;
        fieldsTable = (Hashtable)aBPO.fieldsTable.clone();
        return true;
    }

    /**
     * Useful for later checking whether two BPOs have same content.
     */
    public String getDigest() {
        // Field names only set the order of the values and are not hashed themselves.
        Enumeration e = getFieldsNames();
        SHA0 md;
        Object obj;
        char[] hex = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'};
        md = new SHA0();
        String digest, thisFieldName, thisFieldValue;
        
        digest = new String("XFB");
        
        // case-sensitive order, as in the hashcodes already stored
        Enumeration sortedfieldsNames = QSortAlgorithm.sort(e, false);
        while (sortedfieldsNames.hasMoreElements()) {
            thisFieldName = (String)sortedfieldsNames.nextElement();
            // The stored hashcode field is skipped so that the digest does not depend on a digest
            // stored earlier.
            if (thisFieldName.compareTo(BPO_HASHCODE) == 0) continue;
            obj = getVariable(thisFieldName);
            if (obj == null) continue;
            else if (obj instanceof String) {
                    thisFieldValue = (String)obj;
                    // Values are joined without separators after a fixed prefix: for example ident
                    // "a" and label "b" sort as ident then label and append "ab". Absent fields,
                    // and Vector elements that are not Strings, add nothing.
                    digest = digest + thisFieldValue;
                }
            else if (obj instanceof Vector) {
                    Vector tempVector = (Vector)obj;
                    int tempVectorSize = tempVector.size();
                    for (int i=0; i < tempVectorSize; i++) {
                        Object thisobj = tempVector.elementAt(i);
                        if (thisobj instanceof String) {
                            thisFieldValue = (String)thisobj;
                            digest = digest + thisFieldValue;
                        }
                    }
                }
        }
        // A fixed suffix is appended before BasicCoder.getSHA0HexHash turns the whole string into
        // the returned hex text.
        return BasicCoder.getSHA0HexHash(digest + "WoRkStAtIoN");
    }
    
    public String toString() {
        // The ident part is empty when no ident is set, because getIdent never returns null.
        return getObjectClassName() + " (id=" + getIdent() + ")";
    }
}
