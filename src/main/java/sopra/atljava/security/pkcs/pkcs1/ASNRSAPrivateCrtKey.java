package sopra.atljava.security.pkcs.pkcs1;

import java.math.BigInteger;

import sopra.atljava.asn1.ASNInteger;
import sopra.atljava.asn1.ASNSequence;
import sopra.atljava.asn1.ASNTag;
import sopra.atljava.asn1.OIDs;
import sopra.atljava.security.interfaces.PFXRSAPrivateCrtKey;

/**
 * RSA Private Key in CRT format, RFC 3447: Appendix A.1.2<br/>
 * <pre>RSAPrivateKey ::= SEQUENCE {
 *  version           Version,
 *  modulus           INTEGER,  -- n
 *  publicExponent    INTEGER,  -- e
 *  privateExponent   INTEGER,  -- d
 *  prime1            INTEGER,  -- p
 *  prime2            INTEGER,  -- q
 *  exponent1         INTEGER,  -- d mod (p-1)
 *  exponent2         INTEGER,  -- d mod (q-1)
 *  coefficient       INTEGER,  -- (inverse of q) mod p
 *  otherPrimeInfos   OtherPrimeInfos OPTIONAL
 *  }</pre><br/>
 * <br/>
 * Version ::= INTEGER { two-prime(0), multi(1) }
 * <br/><br/>
 * The fields of type RSAPrivateKey have the following meanings:
 * <ul>
 * <li>version is the version number, for compatibility with future
 * 		revisions of this document. It shall be 0 for this version 
 * 		of the document.
 * </li>
 *  <li>modulus is the RSA modulus n.</li>
 *  <li>publicExponent is the RSA public exponent e.</li>
 *  <li>privateExponent is the RSA private exponent d.</li>
 *  <li>prime1 is the prime factor p of n.</li>
 *  <li>prime2 is the prime factor q of n.</li>
 *  <li>exponent1 is the exponent of the first prime
 *		dP = d mod (p - 1)</li>
 *  <li>exponent2 is the exponent of the second prime
 *  	dQ = d mod (q - 1).
 * </li>
 * <li>coefficient is the Chinese Remainder Theorem
 *  coefficient q^-1 mod p.</li>
 * <li>otherPrimeInfos contains the information for the remaining
 *  primes, if any (r3, r4, . . .). It may only be present if
 *  version is 1. The otherPrimeInfos field is an optional sequence
 *  of OtherPrimeInfo. If otherPrimeInfos is absent, then the
 *  information is for the two prime case. 
 * </li>
 * </ul><br/>
 * The fields of OtherPrimeInfo have the following meanings:
 * <ul>
 *  <li>(Note: in the case of two-prime, the otherPrimeInfos
 *    field may be omitted entirely.) 
 *  </li>
 *	<li>prime is ri, for i >= 3, the prime factor of n.</li>
 *	<li>exponent is the exponent of this prime
 *    di = d mod (ri - 1).</li>
 *  <li> coefficient ti, for i>= 3, the CRT coefficient
 *    ti = (r1 . r2 ... ri-1)^-1 mod ri
 *  </li>
 *  </ul>
 */

public class ASNRSAPrivateCrtKey 
	extends ASNSequence 
	implements PFXRSAPrivateCrtKey {

	/**
	 * Held as a plain field rather than a sequence element, so it is never part of getEncoded.
	 */
	private byte[] localKeyId;

	/**
	 * Only a reported label. Changing it never alters the encoding.
	 */
	private String format = "PKCS#1";

	/**
	   * Constructor for instance without name is the same as constructor 
	   * <code>ASNRSAPrivateCrtKey(null)</code>.
	   */
	public ASNRSAPrivateCrtKey(){
		// The cast picks the String overload. A bare null would be ambiguous with the copy
		// constructor.
		this((String) null);
	}

	/**
	 * As only public constructors are desired, this constructor
	 * is public but does not do any additional initialization.<br>
	 * Constructor for instance without a given type name is the same as 
	 * constructor <code>ASNRSAPrivateCrtKey(name, "ASNRSAPrivateCrtKey")</code>.
	 * @param name	  the name of an instance (may be <code>null</code>)
	 */
	public ASNRSAPrivateCrtKey(String name){
		this(name, "ASNRSAPrivateCrtKey");
	}

	/**
	 * As only public constructors are desired, this constructor
	 * is public but does not do any additional initialization.<br>
	 * Constructor for instance with a given type name and not set is the same as 
	 * constructor <code>ASNRSAPrivateCrtKey(name, typeName, false)</code>.
	 * @param name	  the name of an instance (may be <code>null</code>)
	 * @param typeName  fully qualified name of the type (must be not <code>null</code>)
	 */
	public ASNRSAPrivateCrtKey(String name, String typeName){
		this(name, typeName, false);
	}

	/**
	 * Constructor does initialization described for this object.
	 * @param	name		the name of the instance
	 * @param	typeName	type name of the instance
	 * @param	tag			tag to be expected
	 */
	public ASNRSAPrivateCrtKey(String name, String typeName, ASNTag tag){
		// Delegates to the four-argument constructor with isOptional false.
		this(name, typeName, tag, false);
	}
	
	/**
	 * Constructor does initialization described for this object.
	 * 
	 * @param	name		the name of the instance
	 * @param	typeName	type name of the instance
	 * @param	tag		tag to be expected
	 * @param	isOptional		if <code>true</code> then instance is optional
	 */
	public ASNRSAPrivateCrtKey(
		String name, 
		String typeName, 
		ASNTag tag, 
		boolean isOptional){
		this(name, typeName, isOptional);
		// The expected tag is added only after the delegated constructor has declared all nine
		// elements.
		this.addExpectedTag(tag);
	}

	/**
	 * Constructor does initialization described for this object.
	 * 
	 * @param	name	name of the instance, maybe <code>null</code>
	 * @param	typeName		fully qualified name of type
	 * @param	isOptional		if <code>true</code> then instance is optional
	 */
	public ASNRSAPrivateCrtKey(
		String name, 
		String typeName, 
		boolean isOptional){

		// Elements are added in the order of the RSAPrivateKey sequence, which matches the class
		// comment. The getters look elements up by these exact names, so renaming one here breaks
		// its getter. Only the nine two-prime fields are declared.
		super(name, typeName, isOptional);
		
		// version is 0 for a two-prime key.
		this.addElement(new ASNInteger("version", "Version"));
		this.addElement(new ASNInteger("modulus"));
		this.addElement(new ASNInteger("publicExponent"));
		this.addElement(new ASNInteger("privateExponent"));
		this.addElement(new ASNInteger("prime1"));
		this.addElement(new ASNInteger("prime2"));
		this.addElement(new ASNInteger("exponent1"));
		this.addElement(new ASNInteger("exponent2"));
		this.addElement(new ASNInteger("coefficient"));
	}
	
	/**
	 * Copy constructor.
	 * 
	 * @param	someSequence	instance of give class to be cloned
	 * @exception	CloneNotSupportedException	thrown if this instance cannot be cloned
	 */
	public ASNRSAPrivateCrtKey(final ASNRSAPrivateCrtKey someSequence)
		throws CloneNotSupportedException {
		// Only the sequence state is copied. localKeyId starts as null and format as "PKCS#1" in
		// the copy, whatever the source held.
		super(someSequence);
	}


	/** 
	 * @see sopra.atljava.security.interfaces.PFXPrivateKey#getLocalKeyId()
	 */
	public byte[] getLocalKeyId() {
		return localKeyId;
	}

	/** 
	 * @see sopra.atljava.security.interfaces.PFXPrivateKey#setLocalKeyId(byte[])
	 */
	public void setLocalKeyId(byte[] localKeyId) {
		this.localKeyId = localKeyId;
	}

	/**
	 * @see sopra.atljava.security.interfaces.PFXRSAPrivateCrtKey#getModulus()
	 */
	public BigInteger getModulus() {
		// Every getter casts the named element to ASNInteger. Its value reflects whatever was
		// decoded or set into that element.
		return ((ASNInteger) this.getElement("modulus")).getValueAsBigInteger();
	}

	/**
	 * @see sopra.atljava.security.interfaces.PFXRSAPrivateCrtKey#getPublicExponent()
	 */
	public BigInteger getPublicExponent() {
		return ((ASNInteger) this.getElement("publicExponent")).getValueAsBigInteger();
	}

	/**
	 * @see sopra.atljava.security.interfaces.PFXRSAPrivateCrtKey#getPrivateExponent()
	 */
	public BigInteger getPrivateExponent() {
		return ((ASNInteger) this.getElement("privateExponent")).getValueAsBigInteger();
	}

	/**
	 * @see sopra.atljava.security.interfaces.PFXRSAPrivateCrtKey#getPrimeP()
	 */
	public BigInteger getPrimeP() {
		return ((ASNInteger) this.getElement("prime1")).getValueAsBigInteger();
	}

	/**
	 * @see sopra.atljava.security.interfaces.PFXRSAPrivateCrtKey#getPrimeQ()
	 */
	public BigInteger getPrimeQ() {
		return ((ASNInteger) this.getElement("prime2")).getValueAsBigInteger();
	}

	/**
	 * @see sopra.atljava.security.interfaces.PFXRSAPrivateCrtKey#getPrimeExponentP()
	 */
	public BigInteger getPrimeExponentP() {
		return ((ASNInteger) this.getElement("exponent1")).getValueAsBigInteger();
	}

	/**
	 * @see sopra.atljava.security.interfaces.PFXRSAPrivateCrtKey#getPrimeExponentQ()
	 */
	public BigInteger getPrimeExponentQ() {
		return ((ASNInteger) this.getElement("exponent2")).getValueAsBigInteger();
	}

	/**
	 * @see sopra.atljava.security.interfaces.PFXRSAPrivateCrtKey#getCrtCoefficient()
	 */
	public BigInteger getCrtCoefficient() {
		return ((ASNInteger) this.getElement("coefficient")).getValueAsBigInteger();
	}

	/**
	 * @see java.security.Key#getEncoded()
	 */
	public byte[] getEncoded() {
		// Returns the DER of the bare RSAPrivateKey sequence, with no PKCS#8 wrapper. This matches
		// the default format "PKCS#1".
		return super.getEncoded();
	}

	/**
	 * getAlgorithm
	 *
	 * @return String algorithm based on OID 1.2.840.113549.1.1.1
	 * @see java.security.Key#getAlgorithm()
	 */
	public String getAlgorithm() {
		// The name comes from the OIDs table entry for rsaEncryption, not from a literal.
		return OIDs.getName(OIDs.RSA_ENCRYPTION);
	}

	/**
	 * @return the key format, by default "PKCS#1"
	 */
	public String getFormat() {
		return format;
	}

	/**
	 * @param string the key format
	 */
	public void setFormat(String string) {
		// Affects getFormat only. getEncoded stays the same.
		format = string;
	}
}
