package sopra.atljava.security.pkcs.pkcs12;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import sopra.atljava.asn1.ASNException;
import sopra.atljava.asn1.ASNInputStream;
import sopra.atljava.asn1.ASNSequenceOf;
import sopra.atljava.asn1.OIDs;
import sopra.atljava.security.interfaces.PFXPrivateKey;
import sopra.atljava.security.pkcs.pkcs7.ContentInfo;
import sopra.atljava.security.pkcs.pkcs7.Data;
import sopra.atljava.security.pkcs.pkcs7.EncryptedData;
import sopra.atljava.util.ByteArray;

/**
 * <pre>AuthenticatedSafe ::= SEQUENCE OF ContentInfo
 *   -- Data if unencrypted
 *   -- EncryptedData if password-encrypted
 *   -- EnvelopedData if public key-encrypted
 * </pre>
 * <p>Each ContentInfo holds a SafeContents value, which is decoded
 * when setting of this object is completed.</p>
 */
public class AuthenticatedSafe 
	extends ASNSequenceOf 
{

	/**
	 * decoded SafeContents, each holding one or more safe bags
	 */
	private LinkedList contents = new LinkedList();
	
	/**
	 * final PKCS#12 password
	 */
	private String password;
		
	/**
	 * Caches the first key found by getPrivateKey. It stays null until a search succeeds.
	 */
	private PFXPrivateKey privateKey = null;
	
	/**
	 * Stays null until the first getCerts call. It then holds the merged list for every later
	 * call.
	 */
	private LinkedList certList = null;
	
	/**
	 * Caches the first non-null friendly name found in contents.
	 */
	private String friendlyName;

	/**
	   * Constructor for instance without name is the same as constructor 
	   * <code>AuthenticatedSafe(null)</code>.
	   */
	public AuthenticatedSafe(){
		// The single String here is the password, not the instance name as in the sibling classes.
		// This call leaves the password null.
		this((String) null);
	}

	public AuthenticatedSafe(String password){
		this(password, null);
	}
	
	/**
	 * Constructor does initialization described for this object.
	 * @param	password	final PKCS#12 password
	 * @param	name	name of the instance, maybe <code>null</code>
	 */
	public AuthenticatedSafe(
		String password, 
		String name
		){

		super(name, "AuthenticatedSafe", false);
		// A single ContentInfo serves as the element template of the SEQUENCE OF.
		this.addElement(new ContentInfo("info"));
		
		setPassword(password);	
	}

	/**
	 * Copy constructor.
	 * 
	 * @param	someBag	instance of give class to be cloned
	 * @exception	CloneNotSupportedException	thrown if this instance cannot be cloned
	 */
	public AuthenticatedSafe(final AuthenticatedSafe someBag)
		throws CloneNotSupportedException {
		super(someBag);
		// Only the password is copied. contents and the caches start empty, so the copy yields
		// nothing until settingCompleted runs on it.
		this.setPassword(someBag.getPassword());
	}

	/**
	 * @return PKCS#12 password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password PKCS#12 password
	 */
	public void setPassword(String password) {
		this.password = password;
	}
	
	/**
	 * @return PFXPrivateKey
	 * @throws ASNException
	 * @throws GeneralSecurityException
	 * @throws IOException
	 */
	public PFXPrivateKey getPrivateKey() 
	throws ASNException, GeneralSecurityException, IOException{
		//Beim ersten Mal wurde jetzt schon ein key gesetzt
		if (privateKey != null) return privateKey;

		// Searches contents in order and keeps the first key found. If none is found, the cache
		// stays null and the next call searches again.
		Iterator i = contents.iterator();
		while (i.hasNext()){
			SafeContents safeContents = (SafeContents) i.next();

			privateKey = safeContents.getPrivateKey(password);
			if (privateKey != null) return privateKey;
		}
		
		return null;
	}
	
	/**
	 * @return List of CertInfo
	 * @throws ASNException
	 */
	public List getCerts() 
	throws ASNException{
		// Once built, the same list instance is returned. Changes to it by callers change the
		// cache.
		if (certList != null){
			return certList;
		}

		certList = new LinkedList();		
		Iterator i = contents.iterator();
		while (i.hasNext()){
			SafeContents safeContents = (SafeContents) i.next();
			
			List safeCerts = safeContents.getCerts() ;
			if (safeCerts.size() > 0)
				certList.addAll(safeCerts);
		}
		return certList;
	}
	
	public String getFriendlyName(){
		if (friendlyName != null){
			return friendlyName;
		}

		Iterator i = contents.iterator();
		while (i.hasNext()){
			SafeContents safeContents = (SafeContents) i.next();
			
			// The field is overwritten on each pass. A later non-null name never replaces one
			// already found.
			friendlyName = safeContents.getFriendlyName();
			if (friendlyName != null)
				return friendlyName;
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see sopra.atljava.asn1.ASNType#settingCompleted(java.lang.String)
	 */
	public void settingCompleted(String encoding) 
	throws IOException, ASNException, GeneralSecurityException{
		
		Iterator i = this.getElements().iterator();
		while(i.hasNext()){
			// A fresh SafeContents is made for each ContentInfo, so one decode cannot leak into
			// the next.
			SafeContents safeContent = 
				new SafeContents("content");
			ContentInfo contentInfo = (ContentInfo) i.next();
			byte[] content = null;
			
			// encryptedData content is decrypted with the password, while data content is taken as
			// is. Any other type leaves content null and is skipped without error.
			if (contentInfo.getOID().getValueAsString().equals(
				OIDs.ENCRYPTED_DATA)){ //if Data is encrypted
				content = 
					((EncryptedData) contentInfo.getType()).getPlainData(password);
			}
			if (contentInfo.getOID().getValueAsString().equals(
				OIDs.DATA)){ //if Data is plain

				content = 
					((Data) contentInfo.getType()).getValueAsByteArray().getBytes();
			}
						
			if (content != null){
				ASNInputStream ais = 
					ASNInputStream.getInstance(encoding);
				ais.init(new ByteArrayInputStream(content));
				ais.readASNObject(safeContent);
				// One ContentInfo must hold exactly one SafeContents. Leftover bytes are read for
				// the message, and the stream is closed before throwing.
				if (ais.available()>0){
					byte[] buffer = new byte[ais.available()];
					ais.read(buffer);
					ais.close();
					throw new ASNException("Remaining bytes in ASNInputStream: " + 
					new ByteArray(buffer).toString());
				}
				ais.close();
				contents.add(safeContent);				
			}
		}
			
		// Runs only after every ContentInfo has been decoded into contents.
		super.settingCompleted(encoding);
	}

}
