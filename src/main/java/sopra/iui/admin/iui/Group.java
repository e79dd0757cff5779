/*
 * Holds one user group's configuration as a BasicParmObject of type "Group", whose stored fields
 * are laid out by the shared fieldDescriptors table and read and written by name through
 * getVariable and setVariable. Most fields are lists of links to other object types (User,
 * XferFilter, LogFilter, Batch, Monitor, MonitorGroup), each naming the field on that type that
 * points back at groups. Nested groups are set as an id list whose descriptor names
 * groupMembersRef as its dependant field. getAssociatedBPOs answers only for "User", and
 * testParticularCases rejects a group that has no members, reporting it into the caller's error
 * buffer.
 */
package sopra.iui.admin.iui;

import java.util.Vector;

import sopra.atljava.config.BasicParmObject;
import sopra.atljava.config.FieldDescriptor;
import sopra.atljava.util.Res;

public class Group extends BasicParmObject {

  public static final String GROUP = "Group";
  public static final String G_MEMBERSREF = "membersRef";
  public static final String G_GROUPMEMBERSID = "groupMembersId";
  public static final String G_GROUPMEMBERSREF = "groupMembersRef";
  public static final String G_XFERFILTERSREF = "xferFiltersRef";
  public static final String G_LOGFILTERSREF = "logFiltersRef";
  public static final String G_BATCHSREF = "batchsRef";
  public static final String G_MONITORSREF = "monitorsRef";
  public static final String G_MONITORGROUPSREF = "monitorGroupsRef";

  /**
   * Every Group instance shares this array, since getFieldDescriptors returns it as is. The key
   * strings here must stay equal to the G_ constants the accessors use. Each linked field's second
   * string must match a field name on the named type: Monitor declares "groupAccess" and LogFilter
   * declares "authorizedGroups". The groupMembersId and groupMembersRef entries name each other,
   * so renaming one means updating both.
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
      G_MEMBERSREF,
      FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_RREF,
      "User", /* bpo name */
      "groups" /* field name */
    ),
    new FieldDescriptor(
      G_GROUPMEMBERSID,
      FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_ALIAS,
      FieldDescriptor.OBLIG_FACULT,
      G_GROUPMEMBERSREF /* dependant field name */
    ),
    new FieldDescriptor(
      G_GROUPMEMBERSREF,
      FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_REF,
      "Group", /* bpo name */
      "groupMembersId" /* field name */
    ),
    new FieldDescriptor(
      G_XFERFILTERSREF,
      FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_RREF,
      "XferFilter", /* bpo name */
      "authorizedGroups" /* field name */
    ),
    new FieldDescriptor(
      G_LOGFILTERSREF,
      FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_RREF,
      "LogFilter", /* bpo name */
      "authorizedGroups" /* field name */
    ),
    new FieldDescriptor(
      G_BATCHSREF,
      FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_RREF,
      "Batch", /* bpo name */
      "authorizedUserGroups" /* field name */
    ),
    new FieldDescriptor(
      G_MONITORSREF,
      FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_RREF,
      "Monitor", /* bpo name */
      "groupAccess" /* field name */
    ),
    new FieldDescriptor(
      G_MONITORGROUPSREF,
      FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_RREF,
      "MonitorGroup", /* bpo name */
      "groupAccess" /* field name */
    )
  };

  public Group() {
    super(GROUP);
    initialize();
  }

  public FieldDescriptor[] getFieldDescriptors() {
    return fieldDescriptors;
  }

  public Vector getMembersRef() {
    return (Vector) getVariable(G_MEMBERSREF);
  }

  public void setMembersRef(Vector usersRef) {
    setVariable(G_MEMBERSREF,usersRef);
  }
  public Vector getGroupMembersId() {
    return (Vector) getVariable(G_GROUPMEMBERSID);
  }
  public void setGroupMembersId(Vector groupsId) {
    setVariable(G_GROUPMEMBERSID,groupsId);
  }
  /**
   * There is no setter for the resolved group list; callers change nested groups through
   * setGroupMembersId.
   */
  public Vector getGroupMembersRef() {
    return (Vector) getVariable(G_GROUPMEMBERSREF);
  }
  public Vector getXferFiltersRef() {
    return (Vector) getVariable(G_XFERFILTERSREF);
  }
  public void setXferFiltersRef(Vector xferFiltersRef) {
    setVariable(G_XFERFILTERSREF,xferFiltersRef);
  }

  public Vector getLogFiltersRef() {
    return (Vector) getVariable(G_LOGFILTERSREF);
  }
  public void setLogFiltersRef(Vector logFiltersRef) {
    setVariable(G_LOGFILTERSREF,logFiltersRef);
  }

  public Vector getBatchsRef() {
    return (Vector) getVariable(G_BATCHSREF);
  }
  public void setBatchsRef(Vector batchsRef) {
    setVariable(G_BATCHSREF,batchsRef);
  }
  public Vector getMonitorsRef() {
    return (Vector) getVariable(G_MONITORSREF);
  }
  public void setMonitorsRef(Vector monitorsRef) {
    setVariable(G_MONITORSREF, monitorsRef);
  }
  public Vector getMonitorGroupsRef() {
    return (Vector) getVariable(G_MONITORGROUPSREF);
  }
  public void setMonitorGroupsRef(Vector monitorGroupsRef) {
    setVariable(G_MONITORGROUPSREF,monitorGroupsRef);
  }

  /**
   * Method who return a Vector with all links via the association
   * specified by bpoName.
   */
  public Vector getAssociatedBPOs(String bpoName) {
    Vector res = new Vector();
    // The match is exact and case-sensitive (compareTo returning 0), and a null bpoName throws
    // NullPointerException here. For "User" the stored members list is returned as is, so the
    // result is null when no members are set. Every other name, "Monitor" included, gets the empty
    // res.
    if (bpoName.compareTo("User")==0)
    {
      return getMembersRef();
    }
    if (bpoName.compareTo(Monitor.MONITOR)==0)
    {
    }
    return res;
  }

  /**
  * Test particular cases.
  *
  */
  public boolean testParticularCases(Vector errorBuffer) {
    // A null or empty members list fails validation: the EMPTY_USERGROUP message, filled with this
    // group's ident, is appended to errorBuffer and false is returned. Otherwise no message is
    // added.
    if ((getMembersRef()==null)||(getMembersRef().isEmpty()))
    {
      errorBuffer.addElement(Res.getIntl("Parms","EMPTY_USERGROUP",getIdent()));
      return false;
    }
    return true;
  }

}
