package sopra.atljava.security.exit.ssl;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public interface SSLPeerAuthListener
extends SSLListener
{
	static final int ENCRYPT_MODE = 1;

	static final int DECRYPT_MODE = 2;

	/**
	 * Verify the certificate list retrieved from the SSL peer.
	 *
	 * @param certs
	 *           An array of encoded certificates. Each element of the
	 *           one-dimensional array contains the encoded bytes of a
	 *           certificate. The certificates are chained sequentially,
	 *           starting with the cert-chain end entity certificate (index
	 *           0). The last element is the cert-chain root certificate (the
	 *           trusted Certification Authority certificate, which can be
	 *           locally obtained or safely retrieved from the SSL peer).
	 * @return True if the given certificate list was verified.
	 */
	public boolean verifyCertPath(
			byte[][] certs)
	throws
		SSLUnsupportedCertException,
		SSLBadCertException,
		SSLCertRevokedException,
		SSLUnknownCAException,
		SSLCertExpiredException,
		SSLCertUnknownException,
		SSLAccessDeniedException,
		SSLException;

	X509Certificate[]
	toCertArray()
	throws
		SSLException;
/*
 * cipher methods follow the javax.crypto.Cipher API,
 * but they are restricted to RSA ciphering primitives
 *
 */
	void ciphInit(int cipherMode)
	throws
		InvalidKeyException,
		NoSuchAlgorithmException,
		SSLException;


	void ciphInitEncrypt()
	throws
		InvalidKeyException,
		NoSuchAlgorithmException,
		SSLException;


	void ciphInitDecrypt()
	throws
		InvalidKeyException,
		NoSuchAlgorithmException,
		SSLException;

	void ciphUpdate(byte[] input)
	throws
		SSLException;

	byte[] ciphDoFinal()
	throws
		IllegalBlockSizeException,
		BadPaddingException,
		SSLException;

	byte[] ciphDoFinal(byte[] input)
	throws
		IllegalBlockSizeException,
		BadPaddingException,
		SSLException;

	/*
	 * In addition to the above methods that exactly reflect the methods
	 * of the javax.crypto.Cipher class, the following method is also
	 * necessary
	 */

	int getPublicKeyStrength()
	throws
		SSLException;

	/**
	 * Set the peer's public key.
	 *
	 * @param spec
	 *           public Key material spec
	 *
	 * @return true if the public key material is good
	 *
	 */
	boolean setPublicKey(KeySpec spec)
	throws
		InvalidKeySpecException,
		SSLException;
}
