/*
 * Models a PKCS#8 private key sequence: version, algorithm identifier, key octet string and an
 * optional [0] implicitly tagged attribute set. The object also acts as a private key itself. Once
 * the fields are decoded, settingCompleted parses the key octets as an RSA CRT key when the OID is
 * rsaEncryption. getPrivateKey then returns that RSA key, stamped with the current local key id,
 * or this object when no RSA key was parsed.
 */
package sopra.atljava.security.pkcs.pkcs8;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;

import sopra.atljava.asn1.ASNException;
import sopra.atljava.asn1.ASNInputStream;
import sopra.atljava.asn1.ASNInteger;
import sopra.atljava.asn1.ASNOctetString;
import sopra.atljava.asn1.ASNSequence;
import sopra.atljava.asn1.ASNTag;
import sopra.atljava.asn1.Nothing;
import sopra.atljava.asn1.OIDs;
import sopra.atljava.security.interfaces.PFXPrivateKey;
import sopra.atljava.security.pkcs.pkcs1.ASNRSAPrivateCrtKey;

public class PrivateKeyInfo extends ASNSequence implements PFXPrivateKey {

  private byte[] localKeyId;

  /**
   * Stays null until settingCompleted finds the rsaEncryption OID, so for other algorithms
   * getPrivateKey returns this object.
   */
  private ASNRSAPrivateCrtKey rsaCrtKey = null;

  public PrivateKeyInfo() {
    this((String) null);
  }

  public PrivateKeyInfo(String name) {
    this(name, "PrivateKeyInfo", false);
  }

  public PrivateKeyInfo(String name, String typename, boolean isOptional) {
    super(name, typename, isOptional);
    addElement(new ASNInteger("version", "Version"));
    addElement(new PrivateKeyAlgorithmIdentifier("privateKeyAlgorithm"));
    addElement(new ASNOctetString("privateKey", "PrivateKey"));
    Attributes attributes = new Attributes("attributes");
    // The attribute set may be absent, and when present it is recognized by context tag [0]
    // instead of its usual SET tag.
    attributes.setOptional(true);
    attributes.setAllTagsImplicit();
    attributes.addExpectedTag(new ASNTag(0));
    addElement(attributes);
  }

  public PrivateKeyInfo(PrivateKeyInfo copyOf) throws CloneNotSupportedException {
    super(copyOf);
  }

  public PrivateKeyInfo(Nothing nothing) {
    super(nothing);
  }

  public byte[] getLocalKeyId() {
    return localKeyId;
  }

  public void setLocalKeyId(byte[] localKeyIdDo) {
    localKeyId = localKeyIdDo;
  }

  public String getAlgorithm() {
    // Maps the stored OID string to a name through OIDs.getName.
    return OIDs.getName(((PrivateKeyAlgorithmIdentifier) getElement("privateKeyAlgorithm")).getOID().getValueAsString());
  }

  public String getFormat() {
    return "PKCS#8";
  }

  public void settingCompleted(String encoding) throws IOException, ASNException, GeneralSecurityException {
    if (((PrivateKeyAlgorithmIdentifier) getElement("privateKeyAlgorithm")).getOID().getValueAsString().equals(OIDs.RSA_ENCRYPTION)) {
      ASNInputStream rsaKeyIn = ASNInputStream.getInstance(encoding);
      rsaKeyIn.init(new ByteArrayInputStream(((ASNOctetString) getElement("privateKey")).getValueAsByteArray().getBytes()));
      rsaCrtKey = new ASNRSAPrivateCrtKey(this.getASNName());
      rsaKeyIn.readASNObject(rsaCrtKey);
      rsaCrtKey.setFormat(this.getFormat());
      // The RSA key carries this whole PKCS#8 encoding, not just the inner RSA structure, matching
      // its "PKCS#8" format.
      rsaCrtKey.setEncoded(this.getEncoded(encoding), encoding);
    }
  }

  public PrivateKey getPrivateKey() throws ASNException, GeneralSecurityException, IOException {
    if (rsaCrtKey != null) {
      // The id is copied on every call, so a setLocalKeyId made after settingCompleted still
      // reaches the returned key.
      rsaCrtKey.setLocalKeyId(getLocalKeyId());
      return rsaCrtKey;
    }
    return this;
  }


}
