package sopra.atljava.security.ssl.handshake;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Date;

import sopra.atljava.security.exit.ssl.SSLException;
import sopra.atljava.util.ByteArray;

/**
 * A SSL specific client hello handshake message sent by the client to the
 * server.
 */
public class SSLClientHello
implements SSLClientHandshakeMsg {

	private SSLHandshakeContext hsCtx;
	
	/**
	 * Default constructor.
	 * @param ctx the SSL handshake context
	 */
	public SSLClientHello(SSLHandshakeContext ctx) {
		hsCtx = ctx;
	}

	public byte[] getEncoded()
		throws SSLException, IOException {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int size;

		//Add the protocol version
		byte[] encProtocolVersion = ByteArray.fromInt(hsCtx.getSessionCtx().getProtocolVersion(),2).getBytes();
		hsCtx.getTracer().println("--- Client hello: PV = " + encProtocolVersion[0] + "." + encProtocolVersion[1]);
		baos.write(encProtocolVersion,0,encProtocolVersion.length);

		//Add the 4 bytes representing the current time
		byte[] cTime = ByteArray.fromInt((int)((new Date()).getTime() / 1000),4).getBytes();
		baos.write(cTime,0,cTime.length);

		//Compute a 28 bytes pseudo-random number
		byte[] cRandom = new byte[28];
		try {
			SecureRandom srandom = SecureRandom.getInstance("SHA1PRNG");
			srandom.nextBytes(cRandom);
			srandom.setSeed(cTime);
			srandom.nextBytes(cRandom);
		}
		catch(NoSuchAlgorithmException e) {
			hsCtx.getAlertProtocol().sendAlert(new SSLException(e.toString()));;
		}
		baos.write(cRandom,0,cRandom.length);

		//Save the client random number, to use it after to compute the session
		//master secret
		byte[] clientRandom = new byte[32];
		System.arraycopy(cTime,0,clientRandom,0,cTime.length);
		System.arraycopy(cRandom,0,clientRandom,cTime.length,cRandom.length);
		hsCtx.setClientRandom(clientRandom);

		//Add the session Id
		byte[] sessionId = hsCtx.getSessionCtx().getSession().getId();
		// A missing session id is sent as a single zero length byte. A present id is its length
		// byte followed by the id, so ids are limited to 255 bytes.
		if(sessionId == null)
			baos.write(new byte[1],0,1);
		else {
			hsCtx.getTracer().println("Short handshake asked, session id = " + ByteArray.toString(sessionId));
			byte[] sessionIdLength = ByteArray.fromInt(sessionId.length,1).getBytes();
			baos.write(sessionIdLength,0,1);
			baos.write(sessionId,0,sessionId.length);
		}

		//Add the list of authorized cipher suites for the client
		int[] authCS = hsCtx.getSessionCtx().getAuthorizedCipherSuites();
		// The length counts bytes, two per cipher suite. For example, 3 suites give 6.
		baos.write(ByteArray.fromInt(2*authCS.length,2).getBytes(),0,2);
		hsCtx.getTracer().print("--- Client hello: CSs = ");
		for(int i = 0 ; i < authCS.length ; i++){
			if (i > 0)
				hsCtx.getTracer().print(", ");
			hsCtx.getTracer().print(authCS[i]+"");
			baos.write(ByteArray.fromInt(authCS[i],2).getBytes(),0,2);
		}
		hsCtx.getTracer().println("");

		//Add the list of authorized compression methods
		int[] authCM = hsCtx.getSessionCtx().getAuthorizedComprMethods();
		// The compression list has a one-byte count followed by one byte per method.
		baos.write(ByteArray.fromInt(authCM.length,1).getBytes(),0,1);
		for(int i = 0 ; i < authCM.length ; i++)
			baos.write(ByteArray.fromInt(authCM[i],1).getBytes(),0,1);

		//Get client hello handshake message content to affect its size
		byte[] temp = baos.toByteArray();
		size = temp.length;

		//Construct the client hello handshake message
		temp = new byte[size + HEADER_SIZE];
		temp[0] = CLIENT_HELLO;//Client hello SSL specific identifier
		System.arraycopy(ByteArray.fromInt(size,3).getBytes(),0,temp,1,3);
		System.arraycopy(baos.toByteArray(),0,temp,HEADER_SIZE,size);

		//Set next handshake message
		hsCtx.setNextExpectedMsg(SSLHandshakeContext.SERVER_HELLO);

		hsCtx.updateHist(temp);

		return temp;
	}

}
