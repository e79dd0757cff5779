package sopra.atljava.security.pkcs.pkcs12;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;

import sopra.atljava.asn1.ASNException;
import sopra.atljava.asn1.ASNInputStream;
import sopra.atljava.asn1.ASNInteger;
import sopra.atljava.asn1.ASNSequence;
import sopra.atljava.asn1.OIDs;
import sopra.atljava.security.interfaces.PFXPrivateKey;
import sopra.atljava.security.pkcs.PFXCertInfo;
import sopra.atljava.security.pkcs.PFXInfo;
import sopra.atljava.security.pkcs.pbe.PBE;
import sopra.atljava.security.pkcs.pkcs7.ContentInfo;
import sopra.atljava.security.pkcs.pkcs7.Data;
import sopra.atljava.util.ByteArray;
import sopra.atljava.util.Res;

/**
 * 
 * <pre>
   PFX ::= SEQUENCE {
   version                 INTEGER {v3(3)}(v3,...),
   authSafe                ContentInfo,
   macData                 MacData OPTIONAL
   }
   </pre>
 * 
 * The PFX components have the following meanings:
 * <ul>
 * <li>version is the version number of the PFX value.</li>
 * <li>authSafe holds the AuthenticatedSafe as Data.</li>
 * <li>macData authenticates the content of authSafe with a
 * password based MAC.</li>
 * </ul>
 */ 
public class PFX 
	extends ASNSequence
	implements PFXInfo {
		
	/**
	 * Stays null until settingCompleted has run. getPrivateKey, getCerts and getFriendlyName throw
	 * NullPointerException before that. The copy constructor leaves it null as well.
	 */
	private AuthenticatedSafe authenticatedSafe;
	private String password;
	
	/**
	   * Constructor for instance without name is the same as constructor 
	   * <code>PFX(null)</code>.
	   */
	public PFX(){
		this((String) null);
	}

	/**
	 * Constructor does initialization described for this object.
	 * @param password PKCS#12 password
	 */
	public PFX(String password){		
		// The instance name is always null. The single argument is the password.
		super(null, "PFX");
		
		this.setPassword(password);
		
		this.addElement(new ASNInteger("version"));
		this.addElement(new ContentInfo("authSafe"));
		MacData macData = 
			new MacData("macData");
		// Marked optional because macData is optional in the PFX sequence.
		macData.setOptional(true);
		this.addElement(macData);
	
	}
	
	/**
	 * Copy constructor.
	 * 
	 * @param	somePFX instance of give class to be cloned
	 * @exception	CloneNotSupportedException	thrown if this instance cannot be cloned
	 */
	public PFX(final PFX somePFX)
		throws CloneNotSupportedException {
		super(somePFX);
		// Only the password is copied. authenticatedSafe stays null in the copy.
		this.setPassword(somePFX.getPassword());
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
	 * @return PrivateKey
	 * @throws ASNException
	 * @throws GeneralSecurityException
	 * @throws IOException
	 */
	public PFXPrivateKey getPrivateKey() 
	throws ASNException, GeneralSecurityException, IOException {
		return authenticatedSafe.getPrivateKey();
	}

	/**
	 * @return array of certificates CertInfo
	 * @throws ASNException
	 */
	public PFXCertInfo[] getCerts() throws ASNException {
		// The list holds CertInfo objects from SafeContents. toArray with a CertInfo[] throws
		// ArrayStoreException for any other element type.
		return (PFXCertInfo[]) 
			(authenticatedSafe.getCerts().toArray(new CertInfo[0]));
	}

	/* (non-Javadoc)
	 * @see sopra.atljava.security.pkcs.PFXInfo#getFriendlyName()
	 */
	public String getFriendlyName() {
		return authenticatedSafe.getFriendlyName();
	}



	/* (non-Javadoc)
	 * @see sopra.atljava.asn1.ASNType#settingCompleted(java.lang.String)
	 */
	public void settingCompleted(String encoding) 
	throws IOException, ASNException, GeneralSecurityException {
		
		ContentInfo authSafeInfo = 
			(ContentInfo) this.getElement("authSafe");

		// When present, the MAC is checked over the raw authSafe bytes before any of them are
		// decoded. A wrong password or altered content fails here first.
		if (this.getElement("macData").isSet())
			verifyMac(authSafeInfo);
				
		// Only the data content type is accepted. Anything else throws with the class name of the
		// content.
		if (authSafeInfo.getContentType().equals(
				OIDs.DATA)){
			ASNInputStream ais = ASNInputStream.getInstance(encoding);
			ais.init(new ByteArrayInputStream( 
				((ByteArray) ((Data) authSafeInfo.getType()).getValue())
					.getBytes()));
			// Receives the password so its encrypted contents can be decrypted while it is read.
			this.authenticatedSafe = 
				new AuthenticatedSafe(this.password, "authenticatedSafe");
			ais.readASNObject(this.authenticatedSafe);
			ais.close();
		} else {
			throw new ASNException(
				Res.getIntl("ASN", "InvalidPKCS12ContentType",
					new Object[] {authSafeInfo.getType().getClass().getName()}));
		}
		
		// Runs only after the MAC check and the authSafe decode have both succeeded.
		super.settingCompleted(encoding);
	}

	/**
	 * verifyMac
	 *
	 * @throws ASNException
	 * @throws GeneralSecurityException
	 */
	private void verifyMac(ContentInfo authSafeInfo) 
	throws ASNException, GeneralSecurityException {
		MacData mac = (MacData) this.getElement("macData");
		// The MAC algorithm is chosen by the digest OID in macData. Salt and iteration count come
		// from macData too.
		PBE macAlgorithm = 
			PBE.getInstance(mac.getAlgOID());
		macAlgorithm.init(
			mac.getPBEParameterSpec(), 
			password);
	
		byte[] result = 
			macAlgorithm.doFinal(
				((ByteArray) ((Data) authSafeInfo.getType()).getValue())
					.getBytes());
		
		// The stored MAC and the computed MAC must match byte for byte.
		if (!mac.getMac().equals(new ByteArray(result))){
			throw new ASNException(Res.getIntl("ASN", "PKCS12MacError"));
		}

	}

	/* (non-Javadoc)
	 * @see sopra.atljava.security.pkcs.PFXInfo#getVersion()
	 */
	public int getVersion() {
		ASNInteger i = (ASNInteger) this.getElement("version");
		// v3 is the only version the class comment names.
		return i.getValueAsBigInteger().intValue();
	}

}
