package sopra.iui.admin.iui;

import java.util.Vector;

import sopra.atljava.config.BasicParmObject;
import sopra.atljava.config.FieldDescriptor;
import sopra.atljava.util.Set;
import sopra.atljava.util.VectorUtil;

/**
 * Contains all the SSLProfile object related methods<br>
 * Abstract the persistent tree representation of a SSLProfile configuration unit<br><br>
 */
public class SSLProfile extends BasicParmObject {
    
  /**
   *  SSLProfile object's common variables
   */
  public final static String SSLPROFILE="SSLProfile";
  public final static String SSL_CYPHERSUITES="cypherSuites"; // FacultType 261
  public final static String SSL_CERTIFICATECOERCIONS="certificateCoercions"; // FacultType 261
  public final static String SSL_MONITORSREF="monitorRef";  // FacultType 322
  

  /*
   *  Cipher suites names
   */
  public final static String RSA_WITH_NULL_MD5="RSA_WITH_NULL_MD5";
  public final static String RSA_WITH_NULL_SHA="RSA_WITH_NULL_SHA";
  public final static String RSA_EXPORT_WITH_RC4_40_MD5="RSA_EXPORT_WITH_RC4_40_MD5";
  public final static String RSA_WITH_RC4_128_MD5="RSA_WITH_RC4_128_MD5";
  public final static String RSA_WITH_RC4_128_SHA="RSA_WITH_RC4_128_SHA";
  public final static String RSA_EXPORT_WITH_DES_40_CBC_SHA="RSA_EXPORT_WITH_DES_40_CBC_SHA";
  public final static String RSA_WITH_DES_CBC_SHA="RSA_WITH_DES_CBC_SHA";
  public final static String RSA_WITH_3DES_EDE_CBC_SHA="RSA_WITH_3DES_EDE_CBC_SHA";
  
  public final static String RSA_WITH_AES_128_CBC_SHA="RSA_WITH_AES_128_CBC_SHA";
  public final static String RSA_ANON_WITH_NULL_MD5="RSA_ANON_WITH_NULL_MD5";
  public final static String RSA_ANON_WITH_NULL_SHA="RSA_ANON_WITH_NULL_SHA";
  
  public final static String RSA_ANON_WITH_RC4_128_MD5="RSA_ANON_WITH_RC4_128_MD5";
  public final static String RSA_ANON_WITH_RC4_128_SHA="RSA_ANON_WITH_RC4_128_SHA";
  public final static String RSA_ANON_WITH_DES_CBC_SHA="RSA_ANON_WITH_DES_CBC_SHA";
  public final static String RSA_ANON_WITH_3DES_EDE_CBC_SHA="RSA_ANON_WITH_3DES_EDE_CBC_SHA";
  public final static String RSA_ANON_WITH_AES_128_CBC_SHA="RSA_ANON_WITH_AES_128_CBC_SHA";

  /*
   * Selectable cipher suites
   */
  public final static String cypherChoice[]= {
    RSA_WITH_NULL_MD5, RSA_WITH_NULL_SHA, RSA_EXPORT_WITH_RC4_40_MD5
    , RSA_WITH_RC4_128_MD5, RSA_WITH_RC4_128_SHA, RSA_WITH_DES_CBC_SHA
    , RSA_WITH_3DES_EDE_CBC_SHA, RSA_WITH_AES_128_CBC_SHA, RSA_ANON_WITH_NULL_MD5
    , RSA_ANON_WITH_NULL_SHA, RSA_ANON_WITH_RC4_128_MD5, RSA_ANON_WITH_RC4_128_SHA
    , RSA_ANON_WITH_DES_CBC_SHA, RSA_ANON_WITH_3DES_EDE_CBC_SHA, RSA_ANON_WITH_AES_128_CBC_SHA
  };
 
  /**
   *  Default cypher: no suite without encryption, export grade or anonymous
   */
  public static Vector defaultCyphers=new Vector();
  static{
    defaultCyphers.addElement(RSA_WITH_RC4_128_MD5);
    defaultCyphers.addElement(RSA_WITH_RC4_128_SHA);
    defaultCyphers.addElement(RSA_WITH_DES_CBC_SHA);
    defaultCyphers.addElement(RSA_WITH_3DES_EDE_CBC_SHA);
    defaultCyphers.addElement(RSA_WITH_AES_128_CBC_SHA);
  }
  /*
   * Field descriptor of SSLProfile object
   */
  public final static FieldDescriptor fieldDescriptors[] = {
    new FieldDescriptor("ident", FieldDescriptor.FIELD_IDENT, FieldDescriptor.OBLIG_STRICT),
    new FieldDescriptor("label", FieldDescriptor.FIELD_STRING, FieldDescriptor.OBLIG_FACULT),
    new FieldDescriptor(SSL_CYPHERSUITES, FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_STRING, FieldDescriptor.OBLIG_LINK,defaultCyphers),
    new FieldDescriptor(SSL_CERTIFICATECOERCIONS, FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_STRING, FieldDescriptor.OBLIG_FACULT),
    new FieldDescriptor(SSL_MONITORSREF, FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_RREF, "Monitor", "SSLProfileId")
	};

  /**
   * Constructs a SSLProfile with its default value
   *
   */
  public SSLProfile(){
    // Parent class constructor
    super(SSLPROFILE);
    
    // Initialiazes the attributes
    initialize();
  }

  /**
   * Overrides related abstract method
   *
   */
  public FieldDescriptor[] getFieldDescriptors(){
    return fieldDescriptors;
  }
  
  //---------------------------------------------
  // Getter/Setter on leaves and ref

  /**
   * Returns the associated cypher suites if any<br>
   * 
   */
  public Vector getCypherSuites(){
    return (Vector)getVariable(SSL_CYPHERSUITES);
    
  }

  /**
   * Sets the cypher suites associated<br>
   * 
   */
  public void setCypherSuites(Vector value){
    setVariable(SSL_CYPHERSUITES,value);
  }

  /**
   * Returns the pattern coercion associated<br>
   * 
   */
  public Vector getCertificateCoercions(){
    return (Vector)getVariable(SSL_CERTIFICATECOERCIONS);
    
  }

  /**
   * Sets the pattern coercion associated<br>
   * 
   */
  public void setCertificateCoercions(Vector value){
    setVariable(SSL_CERTIFICATECOERCIONS,value);
  }


  //-----------------------------------------------
  // Monitors references
  
  /**
   * Returns the associated monitors references from their identifiers<br>
   * 
   */
  public Vector getMonitorsRef(){
    return (Vector)getVariable(SSL_MONITORSREF);
  }

  /**
   * Sets the associated monitors references using their references directly<br>
   * 
   */
  public void setMonitorsRef(Vector value){
    setVariable(SSL_MONITORSREF,value);
  }



  //======================================================================================
  // Collectors
  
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


  //==============================================================
  // STATIC PROCEDURES
		
  /**
   * Extract the variable's name ( Signer or Subject ) of a coercion rule<br>
   * 
   */
  public static String extractVariableFromCoercion( String rule ){
    rule = rule.trim();
    
    if( rule.startsWith("Signer.") ) 
      return "Signer";
    else if( rule.startsWith("Subject.") )
      return "Subject";
    else
      return null;
  }
  
  /**
   * Extract the field's name ( CN, O, E, EmailAddress...) of a coercion rule<br>
   * 
   */
  public static String extractFieldFromCoercion( String rule ){
    rule = rule.trim();
    
    int startIndex = rule.indexOf('.');
    int endIndex = rule.indexOf("=");
    
    if( endIndex - startIndex <= 1 ){ return null; }

    String fieldsName = rule.substring(startIndex + 1, endIndex ).trim();

    Set validFieldsNames = new Set();
    validFieldsNames.addElement("CN");
    validFieldsNames.addElement("E");
    validFieldsNames.addElement("EmailAddress");
    validFieldsNames.addElement("O");
    validFieldsNames.addElement("OU");
    validFieldsNames.addElement("L");
    validFieldsNames.addElement("S");
    validFieldsNames.addElement("ST");
    validFieldsNames.addElement("C");
    
    if( validFieldsNames.isInSet(fieldsName) == false ){
      return null;
    }

    return fieldsName;
  }
  /**
   * Extract the value of a coercion rule<br>
   * 
   */
  public static String extractValueFromCoercion( String rule ){
    rule = rule.trim();
    
    int startIndex = rule.indexOf('=');
    
    if( startIndex == -1 ){ return null; }
    
    return rule.substring(startIndex + 1).trim();
  }
}
