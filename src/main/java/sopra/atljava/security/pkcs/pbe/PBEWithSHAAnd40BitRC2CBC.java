/*
 * Turns a password and PBE salt and iteration count into a 40-bit RC2 key and an IV through the
 * parent's PKCS#12 derivation, then builds an RC2/CBC cipher, stores it in the parent and
 * initializes it for the requested mode.
 */
package sopra.atljava.security.pkcs.pbe;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEParameterSpec;

import sopra.atljava.asn1.OIDs;
import sopra.atljava.security.ssl.SSLSecretKeyFactory;

/**
 * Cipher for Password Based Encryption: PBE_SHA1_RC2_40
 */
public class PBEWithSHAAnd40BitRC2CBC extends PBEPKCS12Cipher {

	/**
	 * Standard constructor, OID: 1.2.840.113549.1.12.1.6
	 */
	public PBEWithSHAAnd40BitRC2CBC() {
		super(OIDs.PBE_WITH_SHA_AND_40_RC2_CBC, "SHA1", "RC2/CBC/PKCS5Padding");
	}

	/**
	 * Derives the 40 bit RC2 key and the IV from the password
	 * and initializes the cipher with them.
	 */
	public void init(
		int opmode,
		PBEParameterSpec params,
		String password)
		throws
			InvalidKeyException,
			InvalidKeySpecException,
			NoSuchAlgorithmException,
			InvalidAlgorithmParameterException,
			NoSuchPaddingException {

		// Five derived bytes give the 40-bit key (5 × 8 = 40).
		byte[] secretKeyEncoded =
			compute(
				new PBEPKCS12ParameterSpec(params, ID_KEY),
				password,
				5,
				64); // keySize
		// The same derivation with the IV purpose id yields 8 bytes, which matches the 64-bit RC2
		// block that CBC needs as its IV.
		byte[] iV =
			compute(
				new PBEPKCS12ParameterSpec(params, ID_IV),
				password,
				8,
				64); // ivSize

		Cipher cipher = Cipher.getInstance("RC2/CBC/PKCS5Padding");

		// The key is built for the provider that supplied the cipher.
		SecretKey secretKey =
			SSLSecretKeyFactory.getSecretKey(
				secretKeyEncoded,
				"RC2",
				cipher.getProvider());
		IvParameterSpec ivSpec = new IvParameterSpec(iV);

		setCipher(cipher);
		cipher.init(opmode, secretKey, ivSpec);
	}

}
