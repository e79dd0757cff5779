package sopra.iui.admin.iui;

import java.util.Vector;

import sopra.atljava.config.BasicParmObject;
import sopra.atljava.config.FieldDescriptor;
import sopra.atljava.util.BasicCoder;
import sopra.atljava.util.VectorUtil;

/**
 * Contains all the User related processings<br>
 * Abstract the persistent tree representation of a user configuration unit<br><br>
 */
public class User extends BasicParmObject{
    
  /**
   *  User object is a branch with specific procedures
   */
  public final static String USER="User";

  public final static String U_PASSWD="password"; // FacultType 519
  public final static String U_MONITORUSERID="monitorUserId"; // FacultType 261
  public final static String U_PHONE="phone"; // FacultType 5
  public final static String U_MAIL="mail"; // FacultType 5
  
  public final static String U_CANCHANGEPASSWD="passwordModify"; // FacultType 1
  public final static String U_CANCHANGEFILTER="filterModify"; // FacultType 1
  public final static String U_CANSAVEFILTER="filterSave"; // FacultType 1
  
  public final static String U_GROUPSID="groups";
  public final static String U_GROUPSREF="groupsRef"; // FacultType 321

  public final static String U_XFERFILTERSREF="xferFiltersRef"; // FacultType 322
  public final static String U_LOGFILTERSREF="logFiltersRef"; // FacultType 322
  public final static String U_BATCHSREF="batchsRef";
  public final static String U_MONITORSREF="monitorsRef";
  public final static String U_MONITORGROUPSREF="monitorGroupsRef";

  public final static String U_ISADMINISTRATOR="isAdmin";
  public final static String U_HASHCODE="hashcode";
  
  /*
   * Field descriptor
   */
  public final static FieldDescriptor fieldDescriptors[] = {
    new FieldDescriptor("ident", FieldDescriptor.FIELD_IDENT, FieldDescriptor.OBLIG_STRICT),
    new FieldDescriptor("label", FieldDescriptor.FIELD_STRING, FieldDescriptor.OBLIG_FACULT),
    new FieldDescriptor(U_PASSWD, FieldDescriptor.FIELD_PASSWD, FieldDescriptor.OBLIG_STRICT),
    new FieldDescriptor(U_MONITORUSERID, FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_STRING, FieldDescriptor.OBLIG_FACULT),
    
    new FieldDescriptor(U_PHONE, FieldDescriptor.FIELD_STRING, FieldDescriptor.OBLIG_STRICT, "telephone"),
    new FieldDescriptor(U_MAIL, FieldDescriptor.FIELD_STRING, FieldDescriptor.OBLIG_STRICT, "email"),
    new FieldDescriptor(U_CANCHANGEPASSWD, FieldDescriptor.FIELD_BOOLEAN, FieldDescriptor.OBLIG_FACULT, "NO"),
    new FieldDescriptor(U_CANCHANGEFILTER, FieldDescriptor.FIELD_BOOLEAN, FieldDescriptor.OBLIG_FACULT, "NO"),
    new FieldDescriptor(U_CANSAVEFILTER, FieldDescriptor.FIELD_BOOLEAN, FieldDescriptor.OBLIG_FACULT, "NO"),
    new FieldDescriptor(U_GROUPSID, FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_ALIAS, FieldDescriptor.OBLIG_LINK, U_GROUPSREF),
    new FieldDescriptor(U_GROUPSREF, FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_REF, "Group", U_GROUPSID),
    
    new FieldDescriptor(U_XFERFILTERSREF, FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_RREF, "XferFilter", "user"),
    new FieldDescriptor(U_LOGFILTERSREF, FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_RREF, "LogFilter", "user"),
    new FieldDescriptor(U_BATCHSREF, FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_RREF, "Batch", "authorizedUsers"),
    new FieldDescriptor(U_MONITORSREF, FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_RREF, "Monitor", "userAccess"),
    new FieldDescriptor(U_MONITORGROUPSREF, FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_RREF, "MonitorGroup", "userAccess"),

    new FieldDescriptor(U_ISADMINISTRATOR, FieldDescriptor.FIELD_BOOLEAN, FieldDescriptor.OBLIG_STRICT, "NO"),
    new FieldDescriptor(U_HASHCODE, FieldDescriptor.FIELD_STRING, FieldDescriptor.OBLIG_STRICT, "0000000000000000000000000000000000000000")
	};
  
  /**
   * Constructs a User with its default value
   *
   */
  public User(){
    super(USER);
    initialize();
  }

  /**
   * Overriding related abstract method
   *
   */
  public FieldDescriptor[] getFieldDescriptors(){
    return fieldDescriptors;
  }

  //=========================================
  // BSO Accessors/mutators

  /**
   * Returns whether the user is an administrator or not<br>(BSO attribute)
   * 
   */
  public boolean isAdmin(){
    return getBooleanVariable(U_ISADMINISTRATOR);
  }

  /**
   * Sets whether the user is an administrator or not<br>(BSO attribute)
   *
   */
  public void setAdmin(boolean value){
    setBooleanVariable(U_ISADMINISTRATOR, value);
  }

  /**
   * Returns the hashcode value directly from the leaf<br>
   *
   */
  public String getHashcode(){
    return getFacultStringVariable(U_HASHCODE);
  }

  /**
   * Sets the hashcode value directly in the leaf<br>
   * 
   */
  public void setHashcode(String value){
    setVariable(U_HASHCODE,value);
  }

  
  //=========================================
  // FMO Accessors/mutators
  
  /**
   * Returns the password value from the leaf<br>
   * The password is stored encoded in the leaf, the decoded value is returned<br>
   *
   */
  public String getPasswd(){
    return BasicCoder.decode(getFacultStringVariable(U_PASSWD));
  }

  /**
   * Sets the password value in the leaf<br>
   * The given clear value is encoded before being stored<br>
   * 
   */
  public void setPasswd(String value){
    setVariable(U_PASSWD,BasicCoder.encode(value));
  }


  /**
   * Returns all the monitorUserId declared for this user<br>
   * 
   */
  public Vector getMonitorUserId(){
    return (Vector)getVariable(U_MONITORUSERID);
  }

  /**
   * Sets all the monitorUserId declared for this user<br>
   * 
   */
  public void setMonitorUserId(Vector value){
    setVariable(U_MONITORUSERID,value);
  }


  /**
   * Returns the phone number value from the leaf<br>
   *
   */
  public String getPhone(){
    return getFacultStringVariable(U_PHONE);
  }

  /**
   * Sets the phone number value in the leaf<br>
   * 
   */
  public void setPhone(String value){
    setVariable(U_PHONE,value);
  }

  /**
   * Returns the mail address value from the leaf<br>
   *
   */
  public String getMail(){
    return getFacultStringVariable(U_MAIL);
  }

  /**
   * Sets the mail address value in the leaf<br>
   * 
   */
  public void setMail(String value){
    setVariable(U_MAIL,value);
  }
  /**
   * Returns whether the user can change the password value from the leaf<br>
   *
   */
  public boolean getCanChangePasswd(){
    return getBooleanVariable(U_CANCHANGEPASSWD);
  }

  /**
   * Sets whether the user can change the password<br>
   *
   */
  public void setCanChangePasswd( boolean value ){
    setBooleanVariable(U_CANCHANGEPASSWD, value);
  }

  /**
   * Returns whether the user can change the filters from the leaf<br>
   *
   */
  public boolean getCanChangeFilter(){
    return getBooleanVariable(U_CANCHANGEFILTER);
  }

  /**
   * Sets whether the user can change the filters from the leaf<br>
   *
   */
  public void setCanChangeFilter( boolean value ){
    setBooleanVariable(U_CANCHANGEFILTER, value);
  }

  /**
   * Returns whether the user can save the filters from the leaf<br>
   *
   */
  public boolean getCanSaveFilter(){
    return getBooleanVariable(U_CANSAVEFILTER);
  }

  /**
   * Sets whether the user can save the filters from the leaf<br>
   *
   */
  public void setCanSaveFilter( boolean value ){
    setBooleanVariable(U_CANSAVEFILTER, value);
  }

  //-----------------------------------------------
  // Groups identifiers and references

  /**
   * Returns the userGroup id declared for this user<br>
   * 
   */
  public Vector getGroupsId(){
    return (Vector)getVariable(U_GROUPSID);
  }

  /**
   * Sets the groups id associated<br>
   * 
   */
  public void setGroupsId(Vector value){
    setVariable(U_GROUPSID,value);
  }

  /**
   * Returns the groups referenced object<br>
   * 
   */
  public Vector getGroupsRef(){
    return (Vector)getVariable(U_GROUPSREF);
  }

  //-----------------------------------------------
  // Xfer filters references
  
  /**
   * Returns the associated xfer filters references from their identifiers<br>
   * 
   */
  public Vector getXferFiltersRef(){
    return (Vector)getVariable(U_XFERFILTERSREF);
  }

  /**
   * Sets the associated xfer filters references using their references directly<br>
   * 
   */
  public void setXferFiltersRef(Vector value){
    setVariable(U_XFERFILTERSREF,value);
  }

  /**
   * Returns all the xfer filters associated to this user (its own one + the ones that belong to the groups)<br>
   * 
   */
  public Vector getAllXferFiltersRef(){
    Vector xferFiltersRef = getXferFiltersRef();
    Vector groupsRef = getGroupsRef();
    int groupsCount, i, j;
    
    if( groupsRef == null ){ return xferFiltersRef; }
    
    groupsCount = groupsRef.size();
    for( i = 0 ; i < groupsCount ; i++ ){
      Group currentGroup = (Group)groupsRef.elementAt(i);
      VectorUtil.mergeVectors(xferFiltersRef, currentGroup.getXferFiltersRef());
      
      if( isAdmin() == true ){
	Vector membersRef = currentGroup.getMembersRef();
	
	for( j = 0 ; j < membersRef.size() ; j++ ){
	  User currentUser = (User)membersRef.elementAt(j);
	  Vector addedXferFilters = currentUser.getXferFiltersRef();
	  
	  VectorUtil.mergeVectors(xferFiltersRef, addedXferFilters);
	}
      }
    }
    
    return xferFiltersRef;
  }
  

  //-----------------------------------------------
  // Logs filters references
  
  /**
   * Returns the associated logs filters references from their identifiers<br>
   * 
   */
  public Vector getLogFiltersRef(){
    return (Vector)getVariable(U_LOGFILTERSREF);
  }

  /**
   * Sets the associated logs filters references using their references directly<br>
   * 
   */
  public void setLogFiltersRef(Vector value){
    setVariable(U_LOGFILTERSREF,value);
  }

  /**
   * Returns all the logs filters associated to this user (its own one + the ones that belong to the groups)<br>
   * 
   */
  public Vector getAllLogFiltersRef(){
    Vector logFiltersRef = getLogFiltersRef();
    Vector groupsRef = getGroupsRef();
    int i, j, groupsCount;
    
    if( groupsRef == null ){ return logFiltersRef; }
    
    groupsCount = groupsRef.size();
    for( i = 0 ; i < groupsCount ; i++ ){
      Group currentGroup = (Group)groupsRef.elementAt(i);
      VectorUtil.mergeVectors(logFiltersRef, currentGroup.getLogFiltersRef());
      
      if( isAdmin() == true ){
	Vector membersRef = currentGroup.getMembersRef();
	
	for( j = 0 ; j < membersRef.size() ; j++ ){
	  User currentUser = (User)membersRef.elementAt(j);
	  Vector addedLogfilters = currentUser.getLogFiltersRef();
	  
	  VectorUtil.mergeVectors(logFiltersRef, addedLogfilters);
	}
      }
    }
    
    return logFiltersRef;
  }
  
  //-----------------------------------------------
  // Batchs references  

  /**
   * Returns the associated batchs references from their identifiers<br>
   * 
   */
  public Vector getBatchsRef(){
    return (Vector)getVariable(U_BATCHSREF);
  }

  /**
   * Sets the associated batchs references using their references directly<br>
   * 
   */
  public void setBatchsRef(Vector value){
    setVariable(U_BATCHSREF,value);
  }


  /**
   * Returns all the associated batchs(including the ones belonging to the groups) references from their identifiers<br>
   * 
   */
  public Vector getBatchsRefUsingGroup(){
    Vector batchs = getBatchsRef();
    Vector groups = getGroupsRef();
    int groupsCount, i;
    
    if( groups == null ){ return batchs; }
    
    groupsCount = groups.size();
    for( i = 0 ; i < groupsCount ; i++ ){
      VectorUtil.mergeVectors(batchs, ((Group)groups.elementAt(i)).getBatchsRef());
    }
    
    return batchs;
  }

  
  //-----------------------------------------------
  // Monitor and monitor groups references  

  /**
   * Returns the associated monitors references from their identifiers<br>
   * 
   */
  public Vector getMonitorsRef(){
    return (Vector)getVariable(U_MONITORSREF);
  }

  /**
   * Sets the associated monitors references using their references directly<br>
   * 
   */
  public void setMonitorsRef(Vector value){
    setVariable(U_MONITORSREF,value);
  }


  /**
   * Returns the associated monitors groups references from their identifiers<br>
   * 
   */
  public Vector getMonitorGroupsRef(){
    return (Vector)getVariable(U_MONITORGROUPSREF);
  }

  /**
   * Sets the associated monitors groups references using their references directly<br>
   * 
   */
  public void setMonitorGroupsRef(Vector value){
    setVariable(U_MONITORGROUPSREF,value);
  }

  /**
   * Returns all the associated monitors(including the ones belonging to the groups) references from their identifiers<br>
   * 
   */
  public Vector getMonitorsRefUsingGroup(){
    Vector monitors = getMonitorsRef();
    Vector monitorGroups = getMonitorGroupsRef();
    Vector groups = getGroupsRef();
    int groupsCount, i;
    
    // Browses the monitors groups direclty associated
    if( monitorGroups != null ){
      int monitorGroupsCount = monitorGroups.size();
      for( i = 0 ; i < monitorGroupsCount ; i++ ){
        VectorUtil.mergeVectors(monitors, ((MonitorGroup)monitorGroups.elementAt(i)).getMembersRef());
      }
    }
    
    // Browses the user's groups
    if( groups == null ){ return monitors; }
    groupsCount = groups.size();
    for( i = 0 ; i < groupsCount ; i++ ){
      Group currentGroup = (Group)groups.elementAt(i);
      VectorUtil.mergeVectors(monitors, currentGroup.getMonitorsRef());

      // Monitor groups belonging to the group 
      Vector childMonitorGroups = currentGroup.getMonitorGroupsRef();
      int monitorGroupsCount = childMonitorGroups.size();
      
      for( int j = 0 ; j < monitorGroupsCount ; j++ ){
        VectorUtil.mergeVectors(monitors, ((MonitorGroup)childMonitorGroups.elementAt(j)).getMembersRef());
      }
    }
    
    return monitors;
  }

  //==============================================================
  // PROCEDURES
  
  /**
   * Not used by User: always returns an empty Vector
   * 
   * @param bpoType authorized BPO type
   * @return an empty Vector
   */
  public Vector getAssociatedBPOs( String bpoType ){
  	 return new Vector();
  }
}
