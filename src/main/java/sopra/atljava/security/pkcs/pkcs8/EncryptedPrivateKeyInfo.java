/*
 * Models an ASN.1 sequence of an encryption algorithm identifier followed by an octet string of
 * encrypted key bytes. getPlainKey decrypts those bytes with the password-based cipher named by
 * the identifier's OID and parameters, then decodes the result as a PrivateKeyInfo and caches the
 * key. setPlainKey goes the other way: it picks a fresh salt, a fixed iteration count and a fixed
 * OID, stores them in the identifier, and encrypts the key's encoding into the octet string. The
 * local key id held here is copied onto the decoded PrivateKeyInfo.
 */
package sopra.atljava.security.pkcs.pkcs8;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.util.Calendar;

import sopra.atljava.asn1.ASNException;
import sopra.atljava.asn1.ASNInputStream;
import sopra.atljava.asn1.ASNOctetString;
import sopra.atljava.asn1.ASNSequence;
import sopra.atljava.asn1.Nothing;
import sopra.atljava.asn1.OIDs;
import sopra.atljava.security.pkcs.pbe.PBE;
import sopra.atljava.security.pkcs.pkcs12.PbeParams;
import sopra.atljava.util.ByteArray;

public class EncryptedPrivateKeyInfo extends ASNSequence {

  /**
   * Cached decrypted key, filled by either getPlainKey or setPlainKey; once set, getPlainKey
   * returns it without decrypting again.
   */
  private PrivateKey plainKey = null;

  private byte[] localKeyId;

  public EncryptedPrivateKeyInfo() {
    this((String) null);
  }

  public EncryptedPrivateKeyInfo(String name) {
    this(name, "EncryptedPrivateKeyInfo", false);
  }

  public EncryptedPrivateKeyInfo(String name, String typename, boolean isOptional) {
    super(name, typename, isOptional);
    addElement(new EncryptionAlgorithmIdentifier("encryptionAlgorithm"));
    addElement(new ASNOctetString("encryptedData", "EncryptedData"));
  }

  public EncryptedPrivateKeyInfo(EncryptedPrivateKeyInfo copyOf) throws CloneNotSupportedException {
    super(copyOf);
  }

  /**
   * Stores already-encrypted bytes together with their algorithm OID, salt and iteration count; no
   * encryption is done here.
   */
  public EncryptedPrivateKeyInfo(byte[] encryptedData, String algOID, byte[] salt, int iter) throws ASNException {
    this();

    ((ASNOctetString) getElement("encryptedData")).setValue(encryptedData);
    ((EncryptionAlgorithmIdentifier) getElement("encryptionAlgorithm")).setContent(algOID, salt, iter);
  }

  public EncryptedPrivateKeyInfo(Nothing nothing) {
    super(nothing);
  }

  public PrivateKey getPlainKey(String password) throws IOException, ASNException, GeneralSecurityException {
    return getPlainKey(getDefaultEncoding(), password);
  }

  public PrivateKey getPlainKey(String encoding, String password) throws IOException, ASNException, GeneralSecurityException {
    // A later call with a different password still returns the cached key, because the password is
    // not used on this path.
    if (plainKey != null) return plainKey;

    EncryptionAlgorithmIdentifier eai = (EncryptionAlgorithmIdentifier) getElement("encryptionAlgorithm");
    // The cipher is chosen from the OID string stored in the identifier, and its salt and count
    // come from the identifier's PbeParams.
    PBE pbeCipher = PBE.getInstance(eai.getOID().getValueAsString());
    // mode 2: decrypt
    pbeCipher.init(2, ((PbeParams) eai.getType()).asPBEParameterSpec(), password);
    byte[] dec = pbeCipher.doFinal(((ASNOctetString) getElement("encryptedData")).getValueAsByteArray().getBytes());

    // The decoder is picked by encoding name, and the decrypted bytes are read into a fresh
    // PrivateKeyInfo template.
    ASNInputStream decodeDec = ASNInputStream.getInstance(encoding);
    decodeDec.init(new ByteArrayInputStream(dec));
    PrivateKeyInfo pki = new PrivateKeyInfo("plainKey");
    decodeDec.readASNObject(pki);
    decodeDec.close();

    // The id must be set before getPrivateKey, which copies it onto the RSA key it returns.
    pki.setLocalKeyId(getLocalKeyId());
    plainKey = pki.getPrivateKey();
    return plainKey;
  }

  public void setPlainKey(PrivateKey plainKeyDo, String password) throws GeneralSecurityException, ASNException {
    plainKey = plainKeyDo;
    // Salt length in bytes passed to generateSeed.
    int SALT_SIZE = 20;
    SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
    random.setSeed(
      new StringBuffer().append("EvEryBoDy, seEd da wOrld, & D4nce Wit me!!")
      .append(Calendar.getInstance().getTime().getTime())
      .append(this.hashCode())
      .toString().getBytes()
      );
    // SALT_SIZE bytes, so the salt is 20 bytes long.
    byte[] defSalt = random.generateSeed(SALT_SIZE);
    // Iteration count of 2048.
    int defCount = 0x800;
    String algOID = OIDs.PBE_WITH_SHA_AND_3KEY_DES_CBC;

    EncryptionAlgorithmIdentifier eai = (EncryptionAlgorithmIdentifier) getElement("encryptionAlgorithm");
    // The OID and parameters are written before asPBEParameterSpec is read below, so the stored
    // identifier matches the cipher actually used.
    eai.getOID().setValue(algOID);
    PbeParams par = (PbeParams) eai.getType();
    par.setContent(defSalt, defCount);

    PBE pbeCipher = PBE.getInstance(algOID);
    // mode 1: encrypt
    pbeCipher.init(1, par.asPBEParameterSpec(), password);
    // Encrypts the key's own encoding, and the result replaces the encryptedData contents.
    byte[] encryptedKey = pbeCipher.doFinal(plainKey.getEncoded());
    ((ASNOctetString) getElement("encryptedData")).setValue(new ByteArray(encryptedKey));
  }

  public byte[] getLocalKeyId() {
    return localKeyId;
  }

  public void setLocalKeyId(byte[] localKeyId) {
    this.localKeyId = localKeyId;
  }

}
