/*
 * Parses a server certificate request message: it adds the raw message to the handshake history,
 * reads a one-byte-length list of certificate types and a two-byte-length list of root DNs (each
 * DN with its own two-byte length), passes both lists to the exit listener, and moves the
 * handshake state to expect the server hello done. Each length is checked against the message end
 * with checkBounds before any copy.
 */
package sopra.atljava.security.ssl.handshake;

import java.io.IOException;
import java.util.Vector;

import sopra.atljava.security.exit.ssl.SSLException;
import sopra.atljava.security.exit.ssl.SSLHandshakeFailureException;
import sopra.atljava.util.ByteArray;

/**
 * A SSL specific certificate request handshake message sent by the server to
 * the client.
 */
class SSLCertificateRequest extends SSLServerHandshakeMsg {

	/**
	 * Default constructor.
	 * @param ctx the SSL handshake context
	 */
	public SSLCertificateRequest(SSLHandshakeContext ctx) {
		super(ctx);
	}

	public void read(byte[] msg, int offset, int msgLen)
			throws SSLException, IOException {

		byte[] authorizedCertTypes;
		byte[][] authorizedRootDns = null;

		// The whole message, header included, goes into the history before parsing starts.
		hsCtx.updateHist(msg, offset, msgLen);
		int end = offset + msgLen;
		offset += HEADER_SIZE;

		//Retrieve the list of authorized certificates types
		checkBounds(offset, 1, end);
		// Masking with 0xff makes the length unsigned, so a byte 0x80 gives 128 rather than -128.
		int certTypeLength = msg[offset] & 0xff;
		offset++;
		checkBounds(offset, certTypeLength, end);
		authorizedCertTypes = new byte[certTypeLength];
		System.arraycopy(msg, offset, authorizedCertTypes, 0, authorizedCertTypes.length);
		offset+=authorizedCertTypes.length;

		//Retrieve the list of authorized root DNs
		checkBounds(offset, 2, end);
		int rootDnsLength = ByteArray.toInt(msg,offset,2);
		offset+=2;
		checkBounds(offset, rootDnsLength, end);
		Vector v = new Vector();
		while(rootDnsLength > 0) {
			checkBounds(offset, 2, end);
			int dnLengthLength = ByteArray.toInt(msg,offset,2);
			offset+=2;
			// The two length bytes count against the declared list size. With 1 byte left, the
			// remaining size becomes -1, and any DN length of 0 or more then takes the failing
			// branch below.
			rootDnsLength-=2;
			// A DN longer than what remains of the declared list is rejected: the negative length
			// makes checkBounds fail whatever the offset is.
			if (dnLengthLength > rootDnsLength)
				checkBounds(offset, -1, end);
			checkBounds(offset, dnLengthLength, end);
			byte[] aDn = new byte[dnLengthLength];
			System.arraycopy(msg,offset,aDn,0,aDn.length);
			offset+=aDn.length;
			rootDnsLength-=aDn.length;
			v.add(aDn);
		}
		// An empty DN list leaves the root DNs null instead of a zero-length array.
		if (v.size() > 0) {
			authorizedRootDns = (byte[][]) v.toArray(new byte[0][]);
		}

		try {
			//Save the list of authorized certificates and CAs in exit listener
			hsCtx.getExitListener().setAuthorizedCertTypes(authorizedCertTypes);
			hsCtx.getExitListener().setAuthorizedRootDns(authorizedRootDns);
		}
		catch(SSLException e) {
			getSessionCtx().getAlertProtocol().sendAlert(e);
		}

		hsCtx.getLog().addInfo("CertRequested");

		//User authentication requested
		hsCtx.setUserAuthState(SSLHandshakeContext.AUTH_ST_REQUESTED);
		hsCtx.setNextExpectedMsg(SSLHandshakeContext.SERVER_HELLO_DONE);
	}

	protected int getCurrentMsgFlag() {
		return SSLHandshakeContext.CERTIFICATE_REQ;
	}

	/**
	 * A negative length or a range past end sends a handshake-failure alert and then throws, so
	 * parsing stops at the first malformed field.
	 */
	private void checkBounds(int offset, int length, int end)
			throws SSLException, IOException {
		if (length < 0 || offset + length > end) {
			SSLException e = new SSLHandshakeFailureException("Malformed certificate request");
			getSessionCtx().getAlertProtocol().sendAlert(e);
			throw e;
		}
	}
}
