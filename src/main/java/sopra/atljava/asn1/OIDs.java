/*
 * Maps dotted-decimal object identifier strings to constants and to readable labels. The constants
 * are grouped by the arcs they share, so each child constant repeats its parent's string followed
 * by further nodes. getName compares a string against the constants one at a time and returns a
 * fixed label, or a prefixed copy of the input when nothing matches. The DER encoder's trace
 * output calls getName with an object identifier's value and prints the label in parentheses after
 * it.
 */
package sopra.atljava.asn1;

/** This class lists some, and only some, OIDs.  Most OIDs listed are
  * for PKI uses. */

public class OIDs {

  /**
   * ALGORITHMS is a parent arc for SHA_1; getName has no branch for ALGORITHMS itself, so passing
   * it gives the "OID." fallback.
   */
  public static final String ALGORITHMS     = "1.3.14.3.2";
  public static final String SHA_1	    = "1.3.14.3.2.26";

// PKCS standards tree
  public static final String PKCS	    = "1.2.840.113549.1";
  /**
   * Each numbered PKCS constant is PKCS followed by one more node; PKCS itself has no getName
   * branch, while PKCS1, PKCS7, PKCS9 and PKCS12 each do.
   */
  public static final String PKCS1	    = "1.2.840.113549.1.1";
  public static final String PKCS7	    = "1.2.840.113549.1.7";
  public static final String PKCS9	    = "1.2.840.113549.1.9";
  public static final String PKCS12	    = "1.2.840.113549.1.12";

// DN attribute/quantifier tree
  public static final String DN_ATTRS	    = "2.5.4";
  /**
   * ID_AT holds the same string as DN_ATTRS, so the two names can be used in place of each other;
   * getName checks neither, so "2.5.4" comes back as "OID.2.5.4".
   */
  public static final String ID_AT	    = "2.5.4";

// Algorithms, et. al.
  public static final String RSA_ENCRYPTION = "1.2.840.113549.1.1.1";

// PKCS#7 #'s
  public static final String DATA			    = "1.2.840.113549.1.7.1";
  /**
   * The PKCS#7 content types are DATA's string with only the last node counting up, and each has
   * its own label in getName.
   */
  public static final String SIGNED_DATA		    = "1.2.840.113549.1.7.2";
  public static final String ENVELOPED_DATA		    = "1.2.840.113549.1.7.3";
  public static final String SIGNED_AND_ENVELOPED_DATA	    = "1.2.840.113549.1.7.4";
  public static final String DIGESTED_DATA		    = "1.2.840.113549.1.7.5";
  public static final String ENCRYPTED_DATA		    = "1.2.840.113549.1.7.6";

// PKCS#9 Attribute OIDs
  public static final String FRIENDLY_NAME		    = "1.2.840.113549.1.9.20";
  /**
   * CERT_TYPES is the parent of X509_CERT_TYPE and SDSI_CERT_TYPE, but only the two children have
   * labels in getName.
   */
  public static final String LOCAL_KEY_ID		    = "1.2.840.113549.1.9.21";
  public static final String CERT_TYPES			    = "1.2.840.113549.1.9.22";

// PKCS#12 PBE OIDs
  public static final String P12_PBE_IDS		    = "1.2.840.113549.1.12.1";
  /**
   * The six PBE constants extend P12_PBE_IDS by a single node; P12_PBE_IDS alone gets no label.
   */
  public static final String PBE_WITH_SHA_AND_128_RC4	    = "1.2.840.113549.1.12.1.1";
  public static final String PBE_WITH_SHA_AND_40_RC4	    = "1.2.840.113549.1.12.1.2";
  public static final String PBE_WITH_SHA_AND_3KEY_DES_CBC  = "1.2.840.113549.1.12.1.3";
  public static final String PBE_WITH_SHA_AND_2KEY_DES_CBC  = "1.2.840.113549.1.12.1.4";
  public static final String PBE_WITH_SHA_AND_128_RC2_CBC   = "1.2.840.113549.1.12.1.5";
  public static final String PBE_WITH_SHA_AND_40_RC2_CBC    = "1.2.840.113549.1.12.1.6";

// PKCS#12 Bag OIDs
  public static final String BAG_TYPES				    = "1.2.840.113549.1.12.10.1";
  /**
   * The bag constants extend BAG_TYPES by a single node; BAG_TYPES alone falls through to the
   * "OID." prefix.
   */
  public static final String KEY_BAG				    = "1.2.840.113549.1.12.10.1.1";
  public static final String PKCS8_SHROUDED_KEY_BAG		    = "1.2.840.113549.1.12.10.1.2";
  public static final String CERT_BAG				    = "1.2.840.113549.1.12.10.1.3";
  public static final String CRL_BAG				    = "1.2.840.113549.1.12.10.1.4";
  public static final String SECRET_BAG				    = "1.2.840.113549.1.12.10.1.5";
  public static final String SAFE_CONTENTS_BAG			    = "1.2.840.113549.1.12.10.1.6";

  public static final String X509_CERT_TYPE			    = "1.2.840.113549.1.9.22.1";
  public static final String SDSI_CERT_TYPE			    = "1.2.840.113549.1.9.22.2";

// DN attributes
  public static final String DN_NAME				    = "2.5.4.41";
  /**
   * DN attribute constants are DN_ATTRS plus one node, apart from DN_DOMAIN_COMPONENT and
   * DN_EMAIL_ADDRESS, which sit under other roots.
   */
  public static final String DN_SURNAME				    = "2.5.4.4";
  public static final String DN_GIVEN_NAME			    = "2.5.4.42";
  public static final String DN_INITIALS			    = "2.5.4.43";
  public static final String DN_GENERATION_QUALIFIER		    = "2.5.4.44";
  public static final String DN_COMMON_NAME			    = "2.5.4.3";
  public static final String DN_LOCALITY_NAME			    = "2.5.4.7";
  public static final String DN_STATE_OR_PROVINCE		    = "2.5.4.8";
  public static final String DN_ORGANIZATION_NAME		    = "2.5.4.10";
  public static final String DN_ORGANIZATIONAL_UNIT_NAME	    = "2.5.4.11";
  public static final String DN_TITLE				    = "2.5.4.12";
  public static final String DN_DN_QUALIFIER			    = "2.5.4.46";
  public static final String DN_COUNTRY_NAME			    = "2.5.4.6";
  public static final String DN_SERIAL_NUMBER			    = "2.5.4.5";
  public static final String DN_STREET				    = "2.5.4.9";
  public static final String DN_POST_OFFICE_BOX			    = "2.5.4.18";
  public static final String DN_DOMAIN_COMPONENT		    = "0.9.2342.19200300.100.1.25";
  /**
   * DN_EMAIL_ADDRESS lies under the PKCS9 arc, so a PKCS#9 lookup and a DN lookup share this tree.
   */
  public static final String DN_EMAIL_ADDRESS			    = "1.2.840.113549.1.9.1";

  public static String getName(String oid){
    if(oid.equals(SHA_1)){
      return "SHA 1";
    }else if(oid.equals(PKCS1)){
      return "PKCS#1";
    }else if(oid.equals(PKCS7)){
      return "PKCS#7";
    }else if(oid.equals(PKCS9)){
      return "PKCS#9";
    }else if(oid.equals(PKCS12)){
      return "PKCS#12";
    }else if(oid.equals(RSA_ENCRYPTION)){
      return "RSA";
    }else if(oid.equals(DATA)){
      return "Data";
    }else if(oid.equals(SIGNED_DATA)){
      return "SignedData";
    }else if(oid.equals(ENVELOPED_DATA)){
      return "EnvelopedData";
    }else if(oid.equals(SIGNED_AND_ENVELOPED_DATA)){
      return "SignedAndEnvelopedData";
    }else if(oid.equals(DIGESTED_DATA)){
      return "DigestedData";
    }else if(oid.equals(ENCRYPTED_DATA)){
      return "EncryptedData";
    }else if(oid.equals(FRIENDLY_NAME)){
      return "FriendlyName";
    }else if(oid.equals(LOCAL_KEY_ID)){
      return "LocalKeyId";
    }else if(oid.equals(PBE_WITH_SHA_AND_128_RC4)){
      return "PbeWithSHAAnd128BitRC4";
    }else if(oid.equals(PBE_WITH_SHA_AND_40_RC4)){
      return "PbeWithSHAAnd40BitRC4";
    }else if(oid.equals(PBE_WITH_SHA_AND_3KEY_DES_CBC)){
      return "PbeWithSHAAnd3-KeyTripleDES-CBC";
    }else if(oid.equals(PBE_WITH_SHA_AND_2KEY_DES_CBC)){
      return "PbeWithSHAAnd2-KeyTripleDES-CBC";
    }else if(oid.equals(PBE_WITH_SHA_AND_128_RC2_CBC)){
      return "PbeWithSHAAnd128BitRC2-CBC";
    }else if(oid.equals(PBE_WITH_SHA_AND_40_RC2_CBC)){
      return "PbeWithSHAAnd40BitRC2-CBC";
    }else if(oid.equals(KEY_BAG)){
      return "KeyBag";
    }else if(oid.equals(PKCS8_SHROUDED_KEY_BAG)){
      return "PKCS8ShroudedKeyBag";
    }else if(oid.equals(CERT_BAG)){
      return "CertBag";
    }else if(oid.equals(CRL_BAG)){
      return "CRLBag";
    }else if(oid.equals(SECRET_BAG)){
      return "SecretBag";
    }else if(oid.equals(SAFE_CONTENTS_BAG)){
      return "SafeContentsBag";
    }else if(oid.equals(X509_CERT_TYPE)){
      return "X509";
    }else if(oid.equals(SDSI_CERT_TYPE)){
      return "SDSI";
    }else if(oid.equals(DN_NAME)){
      return "Name";
    }else if(oid.equals(DN_SURNAME)){
      return "Surname";
    }else if(oid.equals(DN_GIVEN_NAME)){
      return "Given Name";
    }else if(oid.equals(DN_INITIALS)){
      return "Initials";
    }else if(oid.equals(DN_GENERATION_QUALIFIER)){
      return "Generation Qualifier";
    }else if(oid.equals(DN_COMMON_NAME)){
      return "Common Name";
    }else if(oid.equals(DN_LOCALITY_NAME)){
      return "Locality Name";
    }else if(oid.equals(DN_STATE_OR_PROVINCE)){
      return "State Or Province";
    }else if(oid.equals(DN_ORGANIZATION_NAME)){
      return "Organization Name";
    }else if(oid.equals(DN_ORGANIZATIONAL_UNIT_NAME)){
      return "Organizational Unit Name";
    }else if(oid.equals(DN_TITLE)){
      return "Title";
    }else if(oid.equals(DN_DN_QUALIFIER)){
      return "DN Qualifier";
    }else if(oid.equals(DN_COUNTRY_NAME)){
      return "Country Name";
    }else if(oid.equals(DN_SERIAL_NUMBER)){
      return "Serial Number";
    }else if(oid.equals(DN_DOMAIN_COMPONENT)){
      return "Domain Component";
    }else if(oid.equals(DN_EMAIL_ADDRESS)){
      return "EmailAddress";
    }else if(oid.equals(DN_STREET)){
      return "STREET";
    }else if(oid.equals(DN_POST_OFFICE_BOX)){
      return "PostOfficeBox";
    }else{
      // Any string with no matching branch, including a malformed one, is returned unchanged
      // behind the "OID." prefix; for example "1.2.3" becomes "OID.1.2.3". The method therefore
      // never returns null for a non-null argument.
      return "OID." + oid;
    }
  }
}
