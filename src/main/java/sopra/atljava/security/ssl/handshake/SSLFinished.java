package sopra.atljava.security.ssl.handshake;

import java.io.IOException;
import java.util.Arrays;

import sopra.atljava.security.exit.ssl.SSLDecryptErrorException;
import sopra.atljava.security.exit.ssl.SSLException;
import sopra.atljava.util.ByteArray;
import sopra.atljava.util.Res;

/**
 * An abstract finished SSL handshake message, implemented differently
 * for server and client messages.
 */
public abstract class SSLFinished
extends SSLServerHandshakeMsg
implements SSLClientHandshakeMsg {

	/**
	 * Default constructor.
	 * @param ctx the SSL handshake context
	 */
	public SSLFinished(SSLHandshakeContext ctx) {
		super(ctx);
	}

	public void read(
		byte[] msg,
		int offset,
		int msgLen)
		throws SSLException, IOException {

		//Retrieve verify message from finished message
		byte[] verifyFromMsg = new byte[msgLen-HEADER_SIZE];
		// Skips the 4-byte header; the rest is the peer's verify data.
		System.arraycopy(msg,offset+HEADER_SIZE,verifyFromMsg,0,verifyFromMsg.length);

		//Compare this value to the computed value for verify
		if(!Arrays.equals(verifyFromMsg,computeVerify(false))) {
			String msgError = Res.getIntl("SSL", "FinishedError");
			//Send decrypt error to the server
			getSessionCtx().getAlertProtocol().sendAlert(
				new SSLDecryptErrorException(msgError));
		}

		hsCtx.updateHist(msg,offset,msgLen);

		// In an abbreviated handshake the peer's Finished comes first and the client answers. In a
		// full handshake it ends the handshake.
		if (hsCtx.isAbbrevHandshake()) {
			hsCtx.setClientTurn(true);
			hsCtx.setNextExpectedMsg(SSLHandshakeContext.NOTHING);
		}
		else
			hsCtx.getHandshakeProtocol().finishHandshake();
	}

	protected int getCurrentMsgFlag() {
		return SSLHandshakeContext.FINISHED;
	}

	public byte[] getEncoded() throws SSLException, IOException {
		// Computed before this message enters the history.
		byte[] verify = computeVerify(true);

		byte[] temp = new byte[HEADER_SIZE + verify.length];
		temp[0] = FINISHED; //Finished SSL specific identifier
		System.arraycopy(ByteArray.fromInt(verify.length,3).getBytes(),0,temp,1,3);
		System.arraycopy(verify,0,temp,HEADER_SIZE,verify.length);

		hsCtx.updateHist(temp);

		// An abbreviated handshake ends with our Finished, while a full one waits for the peer's.
		if (hsCtx.isAbbrevHandshake())
			hsCtx.getHandshakeProtocol().finishHandshake();
		else
			hsCtx.setNextExpectedMsg(SSLHandshakeContext.CHANGE_CIPHER_SPEC);

		return temp;
	}

	protected abstract byte[] computeVerify(boolean sender)
		throws SSLException, IOException;
}
