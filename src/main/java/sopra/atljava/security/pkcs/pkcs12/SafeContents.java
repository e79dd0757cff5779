package sopra.atljava.security.pkcs.pkcs12;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import sopra.atljava.asn1.ASNException;
import sopra.atljava.asn1.ASNIA5String;
import sopra.atljava.asn1.ASNObject;
import sopra.atljava.asn1.ASNOctetString;
import sopra.atljava.asn1.ASNSequenceOf;
import sopra.atljava.asn1.OIDs;
import sopra.atljava.security.interfaces.PFXPrivateKey;

/**
 * <pre>
 * SafeContents ::= SEQUENCE OF SafeBag
 * </pre>
 * <p>Gives access to the private key, the certificates and the friendly
 * name held in the bags.</p>
 */
public class SafeContents
	extends ASNSequenceOf
{

	/**
	   * Constructor for instance without name is the same as constructor 
	   * <code>SafeContents(null)</code>.
	   */
	public SafeContents(){
		this((String) null);
	}

	/**
	 * Constructor does initialization described for this object,
	 * with the type name "SafeContents".
	 * @param name	  the name of an instance (may be <code>null</code>)
	 */
	public SafeContents(String name){
		super(name, "SafeContents");
		// A single SafeBag serves as the element template of the SEQUENCE OF.
		this.addElement(new SafeBag("bag"));
	}

	/**
	 * Copy constructor.
	 * 
	 * @param	someContents	instance of give class to be cloned
	 * @exception	CloneNotSupportedException	thrown if this instance cannot be cloned
	 */
	public SafeContents(final SafeContents someContents)
		throws CloneNotSupportedException {
		super(someContents);
	}

	/**
	 * @param password the PKCS#12 password, which decrypts a shrouded key
	 * @return the private key of the first key bag, or <code>null</code>
	 */
	public PFXPrivateKey getPrivateKey(String password)
	throws ASNException, GeneralSecurityException, IOException {
		Iterator i = this.getElements().iterator();
		while (i.hasNext()){
			SafeBag bag = (SafeBag) i.next();
			String bagId = bag.getOID().getValueAsString();

			if (OIDs.KEY_BAG.equals(bagId))
				return ((KeyBag) bag.getType()).getPFXPrivateKey();
			if (OIDs.PKCS8_SHROUDED_KEY_BAG.equals(bagId))
				return ((PKCS8ShroudedKeyBag) bag.getType()).getPFXPrivateKey(password);
		}
		return null;
	}

	/**
	 * @return List of CertInfo, one for each certificate bag
	 */
	public List getCerts() throws ASNException {
		LinkedList certs = new LinkedList();
		Iterator i = this.getElements().iterator();
		while (i.hasNext()){
			SafeBag bag = (SafeBag) i.next();
			if (!OIDs.CERT_BAG.equals(bag.getOID().getValueAsString()))
				continue;

			CertBag certBag = (CertBag) bag.getType();
			String certType = certBag.getOID().getValueAsString();
			ASNObject certValue = certBag.getType();
			if (OIDs.X509_CERT_TYPE.equals(certType))
				certs.add(new CertInfo(
					((ASNOctetString) certValue).getValueAsByteArray().getBytes(),
					"DER", certType, certBag.getLocalKeyId()));
			else if (OIDs.SDSI_CERT_TYPE.equals(certType))
				certs.add(new CertInfo(
					((ASNIA5String) certValue).getValueAsString().getBytes(),
					"Base64", certType, certBag.getLocalKeyId()));
		}
		return certs;
	}

	/**
	 * @return the first friendly name found in the bags, or <code>null</code>
	 */
	public String getFriendlyName() {
		Iterator i = this.getElements().iterator();
		while (i.hasNext()){
			String name = ((SafeBag) i.next()).getFriendlyName();
			if (name != null)
				return name;
		}
		return null;
	}

}
