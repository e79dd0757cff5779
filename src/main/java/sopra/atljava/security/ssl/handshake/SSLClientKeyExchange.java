package sopra.atljava.security.ssl.handshake;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import sopra.atljava.security.exit.ssl.SSLException;
import sopra.atljava.security.ssl.SSLContext;
import sopra.atljava.util.ByteArray;

/**
 * A SSL specific client key exchange handshake message sent by the client to
 * the server.
 */
public class SSLClientKeyExchange
implements SSLClientHandshakeMsg {

	private SSLHandshakeContext hsCtx;
	
	/**
	 * Default constructor.
	 * @param ctx the SSL handshake context
	 */
	public SSLClientKeyExchange(SSLHandshakeContext ctx) {
		hsCtx = ctx;
	}

	public byte[] getEncoded()
		throws SSLException, IOException {

		//Create a secure random object
		SecureRandom random = null;
		try {
			random = SecureRandom.getInstance("SHA1PRNG");
		}
		catch(NoSuchAlgorithmException e) {
			hsCtx.getAlertProtocol().sendAlert(new SSLException(e.toString()));
		}

		//Generate a secure random array of 48 bytes, to construct the master secret
		byte[] encryptedPms = new byte[48];
		random.nextBytes(encryptedPms);

		//Add the version at the beginning of the array
		System.arraycopy(
			ByteArray.fromInt(hsCtx.getSessionCtx().getProtocolVersion(),2).getBytes(),
			0,
			encryptedPms,
			0,
			2);

		// The plaintext is stored here, before the variable is reassigned to the ciphertext.
		hsCtx.getSessionCtx().getSession().setMasterSecret(encryptedPms);

		//Encrypt the 48 bytes array
		try {
			hsCtx.getExitListener().peerAuthCiphInitEncrypt();
			encryptedPms = hsCtx.getExitListener().peerAuthCiphDoFinal(encryptedPms);
		}
		catch(NoSuchAlgorithmException e) {
			hsCtx.getAlertProtocol().sendAlert(new SSLException(e.toString()));
		}
		catch(InvalidKeyException e) {
			hsCtx.getAlertProtocol().sendAlert(new SSLException(e.toString()));
		}
		catch(IllegalBlockSizeException e) {
			hsCtx.getAlertProtocol().sendAlert(new SSLException(e.toString()));
		}
		catch(BadPaddingException e) {
			hsCtx.getAlertProtocol().sendAlert(new SSLException(e.toString()));
		}
		catch (SSLException e) {
			hsCtx.getAlertProtocol().sendAlert(e);
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		//Add the length of the encrypted pre master secret if it's SSL 3.1
		if(hsCtx.getSessionCtx().getProtocolVersion() == SSLContext.TLS)
			baos.write(ByteArray.fromInt(encryptedPms.length,2).getBytes(),0,2);
		baos.write(encryptedPms,0,encryptedPms.length);

		//Set next handshake message
		hsCtx.setNextExpectedMsg(SSLHandshakeContext.CHANGE_CIPHER_SPEC);

		int size = baos.size();

		//Construct the client key exchange message
		byte[] result = new byte[HEADER_SIZE + size];
		result[0] = (byte)CLIENT_KEY_EXCHANGE; //client key exchange handshake messages
		System.arraycopy(ByteArray.fromInt(size,3).getBytes(),0,result,1,3);
		System.arraycopy(baos.toByteArray(),0,result,4,size);

		hsCtx.updateHist(result);

		return result;
	}
}
