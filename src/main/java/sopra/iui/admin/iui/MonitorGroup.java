package sopra.iui.admin.iui;

import java.util.Vector;

import sopra.atljava.config.BasicParmObject;
import sopra.atljava.config.FieldDescriptor;
import sopra.atljava.util.Res;

/**
 * Monitor group
 */
public class MonitorGroup extends BasicParmObject {

  public static final String MONITORGROUP = "MonitorGroup";
  public static final String MG_MEMBERSREF = "membersRef";
  public static final String MG_GROUPMEMBERSID = "groupMembersId";
  public static final String MG_GROUPMEMBERSREF = "groupMembersRef";
  public static final String MG_GROUPACCESSID = "groupAccess";
  public static final String MG_USERACCESSID = "userAccess";
  public static final String MG_GROUPACCESSREF = "groupAccessRef";
  public static final String MG_USERACCESSREF = "userAccessRef";
  public static final String MG_BATCHSREF = "batchsRef";

  /**
   * Every instance shares this array. membersRef reads Monitor's "groups" field
   * (Monitor.M_MONITORGROUPSID), so changing either string breaks that link. userAccess and
   * groupAccess use the same names as in Monitor, and Group's monitorGroupsRef reads "groupAccess"
   * here.
   */
  public static final FieldDescriptor[] fieldDescriptors = new FieldDescriptor[] {
    new FieldDescriptor(
      "ident",
      FieldDescriptor.FIELD_IDENT,
      FieldDescriptor.OBLIG_STRICT
    ),
    new FieldDescriptor(
      "label",
      FieldDescriptor.FIELD_STRING,
      FieldDescriptor.OBLIG_FACULT
    ),
    new FieldDescriptor(
      MG_MEMBERSREF,
      FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_RREF,
      "Monitor", // bpo name
      "groups" // field name
    ),
    new FieldDescriptor(
      MG_GROUPMEMBERSID,
      FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_ALIAS,
      FieldDescriptor.OBLIG_FACULT,
      MG_GROUPMEMBERSREF // dependant field name
    ),
    new FieldDescriptor(
      MG_GROUPMEMBERSREF,
      FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_REF,
      "MonitorGroup", // bpo name
      MG_GROUPMEMBERSID // field name
    ),
    new FieldDescriptor(
      MG_USERACCESSID,
      FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_ALIAS,
      FieldDescriptor.OBLIG_FACULT,
      MG_USERACCESSREF // dependant field name
    ),
    new FieldDescriptor(
      MG_USERACCESSREF,
      FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_REF,
      "User", // bpo name
      MG_USERACCESSID // field name
    ),
    new FieldDescriptor(
      MG_GROUPACCESSID,
      FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_ALIAS,
      FieldDescriptor.OBLIG_FACULT,
      MG_GROUPACCESSREF // dependant field name
    ),
    new FieldDescriptor(
      MG_GROUPACCESSREF,
      FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_REF,
      Group.GROUP, // bpo name
      MG_GROUPACCESSID // field name
    ),
    new FieldDescriptor(
      MG_BATCHSREF,
      FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_RREF,
      "Batch", // bpo name
      "monitorGroups" // field name
    )
  }; 

  /**
   * Constructs an empty BasicParmObject.
   */
  public MonitorGroup() {
    super(MONITORGROUP);
    initialize();
  }

  public FieldDescriptor[] getFieldDescriptors() {
    return fieldDescriptors;
  }

  public Vector getMembersRef() {
    return (Vector) getVariable(MG_MEMBERSREF);
  }

  public void setMembersRef(Vector monitorsRef) {
    setVariable(MG_MEMBERSREF,monitorsRef);
  }
  
  public Vector getGroupMembersId() {
    return (Vector) getVariable(MG_GROUPMEMBERSID);
  }

  public void setGroupMembersId(Vector groupMembersId) {
    setVariable(MG_GROUPMEMBERSID,groupMembersId);
  }

  public Vector getGroupMembersRef() {
    return (Vector) getVariable(MG_GROUPMEMBERSREF);
  }

  public Vector getAuthorizedUsersId() {
    return (Vector) getVariable(MG_USERACCESSID);
  }
  public void setAuthorizedUsersId(Vector authorizedUsersId) {
    setVariable(MG_USERACCESSID,authorizedUsersId);
  }
  public Vector getAuthorizedUsersRef() {
    return (Vector) getVariable(MG_USERACCESSREF);
  }
  public Vector getAuthorizedUserGroupsId() {
    return (Vector) getVariable(MG_GROUPACCESSID);
  }
  public void setAuthorizedUserGroupsId(Vector authorizedUserGroupsId) {
    setVariable(MG_GROUPACCESSID,authorizedUserGroupsId);
  }
  public Vector getAuthorizedUserGroupsRef() {
    return (Vector) getVariable(MG_GROUPACCESSREF);
  }
  public Vector getBatchsRef() {
    return (Vector) getVariable(MG_BATCHSREF);
  }

  public void setBatchsRef(Vector batchsRef) {
    setVariable(MG_BATCHSREF,batchsRef);
  }

  /**
   * Method who return a Vector with all links via the association
   * specified by bpoName.
   */
  public Vector getAssociatedBPOs(String bpoName) {
    Vector res = new Vector();
    // bpoName must not be null, since compareTo is called on it.
    if (bpoName.compareTo("User")==0)
    {
      // This may return null when no authorized users are set. Names other than User and Monitor
      // get a new empty Vector.
      return getAuthorizedUsersRef();
    }
    if (bpoName.compareTo(Monitor.MONITOR)==0)
    {
      // This may return null when no members are set.
      return getMembersRef();
    }
    return res;
  }

  /**
  * Test particular cases
  * -> the group must have members, and you must at least specify a user
  *    or a group who gets access to it
  *
  */
  public boolean testParticularCases(Vector errorBuffer) {
    // Members are checked first, so a group that is both empty and without access reports only
    // EMPTY_MONITORGROUP.
    if ((getMembersRef()==null)||(getMembersRef().isEmpty()))
    {
      errorBuffer.addElement(Res.getIntl("Parms","EMPTY_MONITORGROUP",getIdent()));
      return false;
    }
    // Unlike Monitor, nested monitor groups grant nothing here. Only a non-empty user id list or
    // group id list passes.
    if ((getAuthorizedUsersId()!=null)&&(!getAuthorizedUsersId().isEmpty()))
    {
	return true;
    }
    else if ((getAuthorizedUserGroupsId()!=null)&&(!getAuthorizedUserGroupsId().isEmpty()))
    {
	return true;
    }
    else
    {
      errorBuffer.addElement(Res.getIntl("Parms","MONITORGROUP_HAS_NO_USER_OR_GROUP",getIdent()));
      return false;
    }
  }

}
