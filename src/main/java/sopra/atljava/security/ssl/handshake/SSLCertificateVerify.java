package sopra.atljava.security.ssl.handshake;

import java.io.IOException;

import sopra.atljava.security.exit.ssl.SSLException;
import sopra.atljava.util.ByteArray;

/**
 * A SSL specific certificate verify handshake messages sent by the client to
 * the server.
 */
public abstract class SSLCertificateVerify
implements SSLClientHandshakeMsg {

	protected SSLHandshakeContext hsCtx;

	/**
	 * Default constructor.
	 * @param ctx the SSL handshake context
	 */
	public SSLCertificateVerify(SSLHandshakeContext ctx) {
		hsCtx = ctx;
	}

	/**
	 * Layout is a type byte, a 3-byte length, then the signature. For example, a 128-byte
	 * signature gives 132 bytes with the length field 00 00 80.
	 */
	public byte[] getEncoded() throws SSLException, IOException {
		byte[] signature = computeSignature();

		byte[] result = new byte[HEADER_SIZE + signature.length];
		result[0] = CERTIFICATE_VERIFY; //certificate verify handshake message
		System.arraycopy(ByteArray.fromInt(signature.length,3).getBytes(),0,result,1,3);
		System.arraycopy(signature,0,result,4,signature.length);

		// Each call adds the bytes to the handshake history, so call this once per handshake.
		hsCtx.updateHist(result);

		return result;
	}

	protected abstract byte[] computeSignature() throws SSLException, IOException;
}
