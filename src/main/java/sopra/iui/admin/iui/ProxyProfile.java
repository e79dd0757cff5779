package sopra.iui.admin.iui;

import java.util.Vector;

import sopra.atljava.config.BasicParmObject;
import sopra.atljava.config.FieldDescriptor;
import sopra.atljava.util.VectorUtil;

/**
 * Contains all the ProxyProfile object related methods<br>
 * Abstract the persistent tree representation of a ProxyProfile configuration unit<br><br>
 */
public class ProxyProfile extends BasicParmObject{
    
  /**
   *  ProxyProfile object's common variables
   */
  public final static String PROXYPROFILE="ProxyProfile";
  public final static String PP_PROXYHOST="proxyHost"; 
  public final static String PP_PROXYPORT="proxyPort"; 
  public final static String PP_PROXYUSERID="proxyUserId"; 
  public final static String PP_MONITORSREF="monitorRef";  // FacultType 322
  
  /*
   *  Field descriptors
   */
  public final static FieldDescriptor fieldDescriptors[] = {
    new FieldDescriptor("ident", FieldDescriptor.FIELD_IDENT, FieldDescriptor.OBLIG_STRICT),
    new FieldDescriptor("label", FieldDescriptor.FIELD_STRING, FieldDescriptor.OBLIG_FACULT),
    new FieldDescriptor(PP_PROXYHOST, FieldDescriptor.FIELD_STRING, FieldDescriptor.OBLIG_STRICT),
    new FieldDescriptor(PP_PROXYPORT, FieldDescriptor.FIELD_UINT, FieldDescriptor.OBLIG_STRICT, 1024,1,65535),
    new FieldDescriptor(PP_PROXYUSERID, FieldDescriptor.FIELD_STRING, FieldDescriptor.OBLIG_STRICT),
    new FieldDescriptor(PP_MONITORSREF, FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_RREF, "Monitor", "ProxyProfileId")
	};
  
  /**
   * Constructs a ProxyProfile with its default value
   *
   */
  public ProxyProfile(){
    super(PROXYPROFILE);
    initialize();
  }
  
  /**
   * Overrides related abstract method
   *
   */
  public FieldDescriptor[] getFieldDescriptors(){
    return fieldDescriptors;
  }
  
  /**
   * Returns the proxy host value directly from the leaf<br>
   *
   */
  public String getHost(){
    return getFacultStringVariable(PP_PROXYHOST);
  }

  /**
   * Sets the proxy host value directly in the leaf<br>
   * 
   */
  public void setHost(String value){
    setVariable(PP_PROXYHOST,value);
  }

  /**
   * Returns the proxy user id value directly from the leaf<br>
   *
   */
  public String getUserId(){
    return getFacultStringVariable(PP_PROXYUSERID);
  }

  /**
   * Sets the proxy user id value directly in the leaf<br>
   * 
   */
  public void setUserId(String value){
    setVariable(PP_PROXYUSERID,value);
  }

  /**
   * Returns the proxy port value directly from the leaf<br>
   *
   */
  public String getPort(){
    return getFacultStringVariable(PP_PROXYPORT);
  }

  /**
   * Sets the proxy port value directly in the leaf<br>
   * 
   */
  public void setPort(String value){
    setVariable(PP_PROXYPORT,value);
  }


  //======================================================================================
  // Getter/Setter on leaves and ref

  //-----------------------------------------------
  // Monitors references
  
  /**
   * Returns the associated monitors references from their identifiers<br>
   * 
   */
  public Vector getMonitorsRef(){
    return (Vector)getVariable(PP_MONITORSREF);
  }

  /**
   * Sets the associated monitors references using their references directly<br>
   * 
   */
  public void setMonitorsRef(Vector value){
    setVariable(PP_MONITORSREF,value);
  }
  

  //======================================================================================
  // PROCEDURES
  
  /**
   * Returns all the associated business objects of the given type<br>
   * 
   * @param bpoType authorized BPO type
   * @return the associated monitors, or the BPOs of the given type collected from the monitors
   */
  public Vector getAssociatedBPOs( String bpoType ){
    Vector associatedBPOs = new Vector();
    Vector addedBPOs, monitors = getMonitorsRef();
    
    // Collects the monitors
    if( bpoType.compareTo( "Monitor" ) == 0 ){ return monitors; }
    
    // Collects the BPOs associated to each monitor
    int monitorsCount = monitors.size();
    for( int i = 0 ; i < monitorsCount ; i++ ){
      Monitor currentMonitor = (Monitor)monitors.elementAt(i);
      
      addedBPOs = currentMonitor.getAssociatedBPOs(bpoType);
      VectorUtil.mergeVectors(associatedBPOs, addedBPOs);
    }

    return associatedBPOs;
  }
}
