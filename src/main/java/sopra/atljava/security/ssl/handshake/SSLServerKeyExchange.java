/*
 * Reads a server key exchange that carries an RSA modulus and public exponent, checks its
 * signature unless the cipher suite is anonymous, and installs the key as the exit listener's peer
 * public key. The signed hash is MD5 and SHA-1 over the client random, the server random, and each
 * parameter with its 2-byte length prefix. Both digests are fed as the bytes are parsed. After a
 * signed message, a certificate request or server hello done may follow; after an anonymous one,
 * only server hello done.
 */
package sopra.atljava.security.ssl.handshake;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import sopra.atljava.security.exit.ssl.SSLDecryptErrorException;
import sopra.atljava.security.exit.ssl.SSLException;
import sopra.atljava.util.ByteArray;
import sopra.atljava.util.Res;

class SSLServerKeyExchange extends SSLServerHandshakeMsg
{
	SSLServerKeyExchange(SSLHandshakeContext hsCtx)
	{
		super(hsCtx);
	}



	/* (non-Javadoc)
	 *@see SSLServerHandshakeMsg#read(byte[], int, int)
	 */
	public void read(byte[] rec, int pos, int len)
		throws SSLException, IOException
	{
		// The full message goes into the handshake history before its fields are read.
		hsCtx.updateHist(rec, pos, len);
						
		// Instantiation of the MessageDigests

		MessageDigest Md5 = null;
		MessageDigest Sha = null;
		try
		{
			Md5 = MessageDigest.getInstance("MD5");
			Sha = MessageDigest.getInstance("SHA1");
		}
		catch(java.security.NoSuchAlgorithmException e)
		{
			e.printStackTrace();
			throw new RuntimeException(
				"Providers not installed correctly: " + e.toString());
		}

		// The client_random and the server_random are hashed first, whatever
		// the key exchange algorithm.

		Md5.update(hsCtx.getClientRandom());
		// The randoms are fed first because the hash input order is client random, server random,
		// then the parameters; any other order gives different digests.
		Md5.update(hsCtx.getServerRandom());

		Sha.update(hsCtx.getClientRandom());
		Sha.update(hsCtx.getServerRandom());


		pos += HEADER_SIZE;


		// Obtention of the RSA key modulus

		byte[] mod_len = new byte[2];
		byte[] modulus = null;

		// The length bytes are hashed as they appear on the wire, so the digest covers the encoded
		// parameter and not only its value.
		System.arraycopy(rec, pos, mod_len, 0, 2);
		pos += 2;
		Md5.update(mod_len);
		Sha.update(mod_len);

		// The 2-byte prefix gives the modulus size; for example, 0x00 0x80 gives 128 bytes.
		modulus = new byte[ByteArray.toInt(mod_len)];
		System.arraycopy(rec, pos, modulus, 0, modulus.length);
		pos += modulus.length;
		Md5.update(modulus);
		Sha.update(modulus);

		// Obtention of the RSA key exponent

		byte[] exp_len = new byte[2];
		byte[] public_exp = null;

		System.arraycopy(rec, pos, exp_len, 0, 2);
		pos += 2;
		Md5.update(exp_len);
		Sha.update(exp_len);

		public_exp = new byte[ByteArray.toInt(exp_len)];
		System.arraycopy(rec, pos, public_exp, 0, public_exp.length);
		pos += public_exp.length;
		Md5.update(public_exp);
		Sha.update(public_exp);

		// Force the signum as positive
		if (modulus[0] < 0)
		{
			// BigInteger reads bytes as two's complement, so a leading byte with the top bit set,
			// such as 0x80, would give a negative number; a 0x00 byte in front keeps it positive.
			// This runs after hashing, so the digests still cover the bytes as received.
			byte[] temp = new byte[modulus.length + 1];
			temp[0] = 0x00;
			System.arraycopy(modulus, 0, temp, 1, modulus.length);
			modulus = temp;
		}

		// Force the signum as positive
		if (public_exp[0] < 0)
		{
			byte[] temp = new byte[public_exp.length + 1];
			temp[0] = 0x00;
			System.arraycopy(public_exp, 0, temp, 1, public_exp.length);
			public_exp = temp;
		}

		boolean isAnonymous = hsCtx.getSessionCtx().getCipherSuite().isAnonymous();

		if (!isAnonymous)
		{
			// Get the signature
			byte[] signature = null;
			// The signature has its own 2-byte length prefix, read into the mod_len buffer, which
			// the modulus no longer needs.
			System.arraycopy(rec, pos, mod_len, 0, 2);
			pos += 2;
			signature = new byte[ByteArray.toInt(mod_len)];
			System.arraycopy(rec, pos, signature, 0, signature.length);
			pos += signature.length;
			// No need to hash the signature.

			// Obtain the digested params with the peer public key
			try
			{
				// The signature is decrypted through the exit listener; the result is compared
				// below with the MD5 and SHA-1 digests joined together.
				hsCtx.getExitListener().peerAuthCiphInitDecrypt();
				signature = hsCtx.getExitListener().peerAuthCiphDoFinal(signature);
			}
			catch (NoSuchAlgorithmException e)
			{
				getSessionCtx().getAlertProtocol().sendAlert(
					new SSLException(e.toString()));
			}
			catch (InvalidKeyException e)
			{
				String msg = Res.getIntl("SSL", "BadPeerPublicKey",
					new Object[] {e.toString()});
				getSessionCtx().getAlertProtocol().sendAlert(
					new SSLDecryptErrorException(msg));
			}
			catch (IllegalBlockSizeException e)
			{
				String msg = Res.getIntl("SSL", "KESignError",
					new Object[] {e.toString()});
				getSessionCtx().getAlertProtocol().sendAlert(
					new SSLDecryptErrorException(msg));
			}
			catch (BadPaddingException e)
			{
				String msg = Res.getIntl("SSL", "KESignError",
					new Object[] {e.toString()});
				getSessionCtx().getAlertProtocol().sendAlert(
					new SSLDecryptErrorException(msg));
			}
			catch (SSLException e)
			{
				getSessionCtx().getAlertProtocol().sendAlert(e);
			}

			int Md5Size = Md5.getDigestLength();
			int ShaSize = Sha.getDigestLength();

			// MD5 gives 16 bytes and SHA-1 gives 20, so digestedParams is 36 bytes with MD5 first;
			// each digest() call also resets its digest.
			byte[] digestedParams = new byte[Md5Size + ShaSize];
			System.arraycopy(Md5.digest(), 0, digestedParams,
				0, Md5Size);
			System.arraycopy(Sha.digest(), 0, digestedParams,
				Md5Size, ShaSize);

			// Compare the 2 digests
			if (!Arrays.equals(signature, digestedParams))
			{
				String msg = Res.getIntl("SSL", "BadKESignature");
				hsCtx.getAlertProtocol().sendAlert(
					new SSLDecryptErrorException(msg));
			}

			hsCtx.getTracer().println("--- ServerKeyExchange: signature OK");

			// certificate_request and server_hello_done are expected next
			hsCtx.setNextExpectedMsg(hsCtx.CERTIFICATE_REQ |
				hsCtx.SERVER_HELLO_DONE);
		}
		else
		{
			// An anonymous suite carries no signature, and a certificate request is not expected.
			hsCtx.setNextExpectedMsg(hsCtx.SERVER_HELLO_DONE);
		}

		// Finally, the exit is updated with the new public key

		RSAPublicKeySpec rsapubk = new RSAPublicKeySpec(new BigInteger(modulus),
			new BigInteger(public_exp));
		try
		{
			// The new key is set only after the signature step above.
			hsCtx.getExitListener().setPeerPublicKey(rsapubk);
		}
		catch (InvalidKeySpecException e)
		{
			String msg = Res.getIntl("SSL", "BadPeerPublicKey",
				new Object[] {e.toString()});
			getSessionCtx().getAlertProtocol().sendAlert(
				new SSLDecryptErrorException(msg));
		}
		catch (SSLException e)
		{
			getSessionCtx().getAlertProtocol().sendAlert(e);
		}

		// The traced strength is read back from the listener after the new key is set.
		hsCtx.getTracer().println("--- ServerKeyExchange: " +
			"new peer public key set (" +
			hsCtx.getExitListener().getPeerPublicKeyStrength() +
			" bits)");
	}


	/* (non-Javadoc)
	 *@see SSLServerHandshakeMsg#getCurrentMsgFlag()
	 */
	protected int getCurrentMsgFlag()
	{
		return hsCtx.SERVER_KEYEXCHG;
	}
}
