/*
 * Holds one monitor connection's configuration as a BasicParmObject of type "Monitor": host, port,
 * socket timeout, profile and protocol strings. It also links to monitor groups, to the users and
 * groups granted access, to the users and groups listed as no-transfer, to an SSL and a proxy
 * profile, and to batches. Each id field set by the caller is an alias whose descriptor names a
 * companion Ref field holding the linked objects, and that Ref descriptor names the alias back.
 * getAllBatchsRefForUser combines the monitor's own batches with those of its monitor groups and
 * keeps only the ones open to the given user. testParticularCases insists on at least one access
 * route.
 */
package sopra.iui.admin.iui;

import java.util.Vector;

import sopra.atljava.config.BasicParmObject;
import sopra.atljava.config.FieldDescriptor;
import sopra.atljava.util.Res;
import sopra.atljava.util.VectorUtil;

public class Monitor extends BasicParmObject {

  public static final String MONITOR = "Monitor";
  public static final String M_HOST = "host";
  public static final String M_PORT = "port";
  public static final String M_SOCKETTIMEOUT = "socketTimeOut";
  public static final String M_PROFILE = "profile";
  public static final String M_PROTOCOLVERSION = "protocol";
  /**
   * The key "groups" is also the field name that MonitorGroup's membersRef descriptor points at,
   * which ties a monitor's group list to that group's member list.
   */
  public static final String M_MONITORGROUPSID = "groups";
  public static final String M_MONITORGROUPSREF = "groupsRef";
  /**
   * Likewise "groupAccess" is the field name that Group's monitorsRef descriptor names, so
   * renaming it means changing Group too.
   */
  public static final String M_GROUPACCESSID = "groupAccess";
  public static final String M_USERACCESSID = "userAccess";
  public static final String M_GROUPACCESSREF = "groupAccessRef";
  public static final String M_USERACCESSREF = "userAccessRef";
  public static final String M_BATCHSREF = "batchsRef";
  public static final String M_SSLPROFILEID = "SSLProfileId";
  public static final String M_SSLPROFILEREF = "SSLProfileRef";
  public static final String M_PROXYPROFILEID = "ProxyProfileId";
  public static final String M_PROXYPROFILEREF = "ProxyProfileRef";
  public static final String M_GROUPNOXFERID = "groupNoXfer";
  public static final String M_USERNOXFERID = "userNoXfer";
  public static final String M_GROUPNOXFERREF = "groupNoXferRef";
  public static final String M_USERNOXFERREF = "userNoXferRef";

  /**
   * Values for profile.
   * Every profile must have a different String value.
   */
  public static final String PROFILE_CFT   = "CFT";
  public static final String PROFILE_INTERPEL   = "Pel";
  public static final String PROFILE_DEFAULT    = ""; 

  /**
   * List of available profiles.
   */
  public static final String[] profiles =
    {
      PROFILE_CFT, 
      PROFILE_INTERPEL
      // the default profile is not part of this list
    };
 
  /**
   * All instances share this array through getFieldDescriptors. The port entry gives a default of
   * 1024 and, per its comments, bounds of 1 and 65535. The SSL and proxy pairs use the M_
   * constants on both sides. Several other Ref entries spell the alias key as a literal, which
   * must then be kept equal to its constant by hand.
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
      M_HOST,
      FieldDescriptor.FIELD_STRING,
      FieldDescriptor.OBLIG_STRICT
    ),
    new FieldDescriptor(
      M_PORT,
      FieldDescriptor.FIELD_UINT,
      FieldDescriptor.OBLIG_STRICT,
      1024,
      1 /*specify min value */,
      65535 /*specify max value */
    ),
    new FieldDescriptor(
      M_SOCKETTIMEOUT,
      FieldDescriptor.FIELD_UINT,
      FieldDescriptor.OBLIG_FACULT,
      Integer.valueOf(DefaultParamValue.TIMEOUT).intValue(),
      1 /*specify min value */,
      Integer.MIN_VALUE /*specify max value */
    ),
    new FieldDescriptor(
      M_PROFILE,
      FieldDescriptor.FIELD_STRING,
      FieldDescriptor.OBLIG_STRICT
    ),
    new FieldDescriptor(
      M_PROTOCOLVERSION,
      FieldDescriptor.FIELD_STRING,
      FieldDescriptor.OBLIG_FACULT
    ),
    new FieldDescriptor(
      M_MONITORGROUPSID,
      FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_ALIAS,
      FieldDescriptor.OBLIG_FACULT,
      M_MONITORGROUPSREF /* dependant field name */
    ),
    new FieldDescriptor(
      M_MONITORGROUPSREF,
      FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_REF,
      "MonitorGroup", /* bpo name */
      "groups" /* field name */
    ),
    new FieldDescriptor(
      M_USERACCESSID,
      FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_ALIAS,
      FieldDescriptor.OBLIG_FACULT,
      M_USERACCESSREF /* dependant field name */
    ),
    new FieldDescriptor(
      M_USERACCESSREF,
      FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_REF,
      "User", /* bpo name */
      "userAccess" /* field name */
    ),
    new FieldDescriptor(
      M_GROUPACCESSID,
      FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_ALIAS,
      FieldDescriptor.OBLIG_FACULT,
      M_GROUPACCESSREF /* dependant field name */
    ),
    new FieldDescriptor(
      M_GROUPACCESSREF,
      FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_REF,
      Group.GROUP, /* bpo name */
      "groupAccess" /* field name */
    ),
    new FieldDescriptor(
      M_BATCHSREF,
      FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_RREF,
      "Batch", /* bpo name */
      "monitors" /* field name */
    ),
    new FieldDescriptor(
      M_SSLPROFILEID,
      FieldDescriptor.FIELD_ALIAS,
      FieldDescriptor.OBLIG_FACULT,
      M_SSLPROFILEREF /* dependant field name */
    ),
    new FieldDescriptor(
      M_SSLPROFILEREF,
      FieldDescriptor.FIELD_REF,
      "SSLProfile", /* bpo name */
      M_SSLPROFILEID /* field name */
    ),
    new FieldDescriptor(
      M_PROXYPROFILEID,
      FieldDescriptor.FIELD_ALIAS,
      FieldDescriptor.OBLIG_FACULT,
      M_PROXYPROFILEREF /* dependant field name */
    ),
    new FieldDescriptor(
      M_PROXYPROFILEREF,
      FieldDescriptor.FIELD_REF,
      "ProxyProfile", /* bpo name */
      M_PROXYPROFILEID /* field name */
    ),
    new FieldDescriptor(
      M_USERNOXFERID,
      FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_ALIAS,
      FieldDescriptor.OBLIG_FACULT,
      M_USERNOXFERREF /* dependant field name */
    ),
    new FieldDescriptor(
      M_USERNOXFERREF,
      FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_REF,
      "User", /* bpo name */
      M_USERNOXFERID /* field name */
    ),
    new FieldDescriptor(
      M_GROUPNOXFERID,
      FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_ALIAS,
      FieldDescriptor.OBLIG_FACULT,
      M_GROUPNOXFERREF /* dependant field name */
    ),
    new FieldDescriptor(
      M_GROUPNOXFERREF,
      FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_REF,
      "Group", /* bpo name */
      "groupNoXfer" /* field name */
    )
  }; 



	  /**
	   * Constructs an empty BasicParmObject.
	   */
	  public Monitor() {
	    super(MONITOR);
	    initialize();
	  }

	  public FieldDescriptor[] getFieldDescriptors() {
	    return fieldDescriptors;
	  }

	  public String getHost() {
	    return getFacultStringVariable(M_HOST);
	  }
	  public void setHost(String host) {
	    setVariable(M_HOST,host);
	  }
	  /**
	   * Port and timeout are read and written here as Strings, even though their descriptors are
	   * FIELD_UINT.
	   */
	  public String getPort() {
	    return getFacultStringVariable(M_PORT);
	  }
	  public void setPort(String port) {
	    setVariable(M_PORT,port);
	  }
	  public String getTimeout() {
	    return getFacultStringVariable(M_SOCKETTIMEOUT);
	  }
	  public void setTimeout(String timeout) {
	    setVariable(M_SOCKETTIMEOUT,timeout);
	  }
	  public String getProfile() {
	    return getFacultStringVariable(M_PROFILE);
	  }
	  public void setProfile(String profile) {
	    setVariable(M_PROFILE,profile);
	  }
	  public String getProtocolVersion() {
	    return getFacultStringVariable(M_PROTOCOLVERSION);
	  }
	  public void setProtocolVersion(String protocolVersion) {
	    setVariable(M_PROTOCOLVERSION,protocolVersion);
	  }
	  /**
	   * Only the id lists have setters; the monitor group, access and no-transfer Ref lists are
	   * read-only here, each paired with its id list in fieldDescriptors.
	   */
	  public Vector getMonitorGroupsId() {
	    return (Vector) getVariable(M_MONITORGROUPSID);
	  }
	  public void setMonitorGroupsId(Vector monitorsId) {
	    setVariable(M_MONITORGROUPSID,monitorsId);
	  }
	  public Vector getMonitorGroupsRef() {
	    return (Vector) getVariable(M_MONITORGROUPSREF);
	  }
	  public Vector getAuthorizedUsersId() {
	    return (Vector) getVariable(M_USERACCESSID);
	  }
	  public void setAuthorizedUsersId(Vector authorizedUsersId) {
	    setVariable(M_USERACCESSID,authorizedUsersId);
	  }
	  public Vector getAuthorizedUsersRef() {
	    return (Vector) getVariable(M_USERACCESSREF);
	  }
	  public Vector getAuthorizedUserGroupsId() {
	    return (Vector) getVariable(M_GROUPACCESSID);
	  }
	  public void setAuthorizedUserGroupsId(Vector authorizedUserGroupsId) {
	    setVariable(M_GROUPACCESSID,authorizedUserGroupsId);
	  }
	  public Vector getAuthorizedUserGroupsRef() {
	    return (Vector) getVariable(M_GROUPACCESSREF);
	  }
	  public Vector getBatchsRef() {
	    return (Vector) getVariable(M_BATCHSREF);
	  }

	  public void setBatchsRef(Vector batchsRef) {
	    setVariable(M_BATCHSREF,batchsRef);
	  }

	  /**
	   * Both batchsRef and groupsRef must be set, since new Vector(null) and groups.size() on null
	   * throw NullPointerException. Working on a copy means the removals below never alter the
	   * stored batchsRef list.
	   */
	  public Vector getAllBatchsRefForUser(User u) {
	    // batchs direct
	    Vector res = new Vector(getBatchsRef());
	    // batchs in group
	    Vector groups = getMonitorGroupsRef();
	    for (int i=0,k=groups.size();i<k;i++) {
	      // groupsRef holds MonitorGroup objects, as its descriptor targets "MonitorGroup"; each
	      // group's batches are merged into res through VectorUtil.mergeVectors.
	      MonitorGroup g = (MonitorGroup) groups.elementAt(i);
	      VectorUtil.mergeVectors(res, g.getBatchsRef());
	    }
	    // expurge from those without privileges
	    for (int i=res.size()-1;i>=0;i--) {
	      Batch b = (Batch) res.elementAt(i);
	      // A batch stays only if u is in the list from its getAuthorizedUsersRefUsingGroup,
	      // tested with contains, which compares by equals.
	      if (!b.getAuthorizedUsersRefUsingGroup().contains(u)) {
		// Removing index i shifts only later elements, which were already visited, so the
		// descending loop checks each batch once. With three entries, dropping index 2 leaves
		// indexes 0 and 1 where they were.
		res.removeElementAt(i);
	      }
	    }
	    return res;
	  }

	  public String getSSLProfileId() {
	    return (String) getVariable(M_SSLPROFILEID);
	  }
	  public void setSSLProfileId(String SSLProfileId) {
	    setVariable(M_SSLPROFILEID,SSLProfileId);
	  }
	  /**
	   * No setter exists for the profile objects; callers set SSLProfileId, whose alias descriptor
	   * names this Ref field. The cast expects the stored value to be an SSLProfile.
	   */
	  public SSLProfile getSSLProfileRef() {
	    return (SSLProfile)getVariable(M_SSLPROFILEREF);
	  }
	  public String getProxyProfileId() {
	    return (String) getVariable(M_PROXYPROFILEID);
	  }
	  public void setProxyProfileId(String ProxyProfileId) {
	    setVariable(M_PROXYPROFILEID,ProxyProfileId);
	  }
	  public ProxyProfile getProxyProfileRef() {
	    return (ProxyProfile)getVariable(M_PROXYPROFILEREF);
	  }
	  public Vector getNoXferUsersId() {
	    return (Vector) getVariable(M_USERNOXFERID);
	  }
	  public void setNoXferUsersId(Vector noXferUsersId) {
	    setVariable(M_USERNOXFERID,noXferUsersId);
	  }
	  public Vector getNoXferUsersRef() {
	    return (Vector) getVariable(M_USERNOXFERREF);
	  }

	  public Vector getNoXferUserGroupsId() {
	    return (Vector) getVariable(M_GROUPNOXFERID);
	  }
	  public void setNoXferUserGroupsId(Vector noXferUserGroupsId) {
	    setVariable(M_GROUPNOXFERID,noXferUserGroupsId);
	  }
	  public Vector getNoXferUserGroupsRef() {
	    return (Vector) getVariable(M_GROUPNOXFERREF);
	  }

	  /**
	   * Method who return a Vector with all links via the association
	   * specified by bpoName.
	   */
	  public Vector getAssociatedBPOs(String bpoName) {
	    // Monitor reports no associations for any bpoName, and the argument is never read, so null
	    // is accepted.
	    return new Vector();
	  }

	  /**
	  * Test particular cases
	  * -> you must at least specify a user, a group or a monitor group for the monitor
	  *
	  */
	  public boolean testParticularCases(Vector errorBuffer) {
	    // The lists are checked in order and the first non-empty one passes: user access ids, then
	    // group access ids, then the resolved monitor group refs rather than their ids. With no
	    // users, no groups and one monitor group the result is true; with all three null or empty
	    // it is false.
	    if ((getAuthorizedUsersId()!=null)&&(!getAuthorizedUsersId().isEmpty()))
	    {
		return true;
	    }
	    else if ((getAuthorizedUserGroupsId()!=null)&&(!getAuthorizedUserGroupsId().isEmpty()))
	    {
		return true;
	    }
	    else if ((getMonitorGroupsRef()!=null)&&(!getMonitorGroupsRef().isEmpty()))
	    {
		return true;
	    }
	    else
	    {
	      // Only this failing path writes to errorBuffer, adding MONITOR_HAS_NO_USER_OR_GROUP
	      // filled with the monitor's ident.
	      errorBuffer.addElement(Res.getIntl("Parms","MONITOR_HAS_NO_USER_OR_GROUP",getIdent()));
	      return false;
	    }
	  }

	}
