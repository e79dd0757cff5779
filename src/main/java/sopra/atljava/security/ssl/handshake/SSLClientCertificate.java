/*
 * Builds the client Certificate handshake message. Unless the policy is anonymous, it fetches the
 * user certificate chain from the exit listener and stores it on the session as X509 certificates.
 * The chain is encoded as a 3-byte total length followed by each certificate with its own 3-byte
 * length, then wrapped in the handshake header and added to the handshake history. The user
 * authentication state ends as sent or not sent, depending on whether a chain was encoded.
 */
package sopra.atljava.security.ssl.handshake;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.cert.X509Certificate;

import sopra.atljava.security.X509DB.DBCertificate;
import sopra.atljava.security.exit.ssl.SSLException;
import sopra.atljava.security.exit.ssl.SSLHandshakeFailureException;
import sopra.atljava.security.exit.ssl.SSLNoSuchCertPathException;
import sopra.atljava.security.exit.ssl.SSLParams;
import sopra.atljava.security.ssl.SSLContext;
import sopra.atljava.util.ByteArray;

/**
 * A SSL specific client certificate handshake message sent by the client
 * to the server.
 */
public class SSLClientCertificate
implements SSLClientHandshakeMsg {

	private SSLHandshakeContext hsCtx;

	/**
	 * Default constructor.
	 * @param ctx the SSL handshake context
	 */
	public SSLClientCertificate(SSLHandshakeContext ctx) {
		hsCtx=ctx;
	}

	public byte[] getEncoded() throws SSLException, IOException {
		byte[][] chain = null;

		if(hsCtx.getSessionCtx().getInitParams().getClientAuthPolicy() != SSLParams.AUTH_POL_ANONYMOUS) {
			try {
				//Retrieve the chain of certificates for the user authentification
				chain = hsCtx.getExitListener().getUserCertPath();
				X509Certificate[] certChain = new X509Certificate[chain.length];
				for(int i = 0 ; i < chain.length ; i++)
					certChain[i] = new DBCertificate(chain[i]);

				hsCtx.getSessionCtx().getSession().setUserCertChain(certChain);
			}
			catch (SSLNoSuchCertPathException e) {
				// With no certificate path, a mandatory policy raises an alert. Under SSL 3 the
				// state becomes not sent and an exception is thrown instead of building a message.
				// Otherwise chain stays null and an empty list is sent.
				if(hsCtx.getSessionCtx().getInitParams().getClientAuthPolicy() == SSLParams.AUTH_POL_MANDATORY)
					//Raise an error
					hsCtx.getAlertProtocol().sendAlert(new SSLHandshakeFailureException(e.toString()));
				else if(hsCtx.getSessionCtx().getProtocolVersion() == SSLContext.SSL_3) {
					hsCtx.setUserAuthState(SSLHandshakeContext.AUTH_ST_NOT_SENT);
					throw new SSLNoCertificateException(e.toString());
				}
			}
			catch (SSLException e) {
				hsCtx.getAlertProtocol().sendAlert(e);
			}
			catch(Exception e) {
				//Other errors are handled as a missing chain
				chain = null;
				if(hsCtx.getSessionCtx().getInitParams().getClientAuthPolicy() == SSLParams.AUTH_POL_MANDATORY)
					hsCtx.getAlertProtocol().sendAlert(new SSLHandshakeFailureException(e.toString()));
			}
		}

		ByteArrayOutputStream orderedCertificatesOS = new ByteArrayOutputStream();
		int orderedCerLength = 0;

		if (chain != null)
			for(int i = 0 ; i < chain.length ; i++)
				orderedCerLength += 3 /*lentgh of lenght field*/ + chain[i].length;

		// The total length prefix is written even when there is no chain, giving an empty list
		// encoded as three zero bytes.
		orderedCertificatesOS.write(ByteArray.fromInt(orderedCerLength,3).getBytes(),0,3);

		if (chain != null) {
			for (int i = 0 ; i < chain.length ; i++) {
				//Add the length of the certificate (encoded on 24 bits)
				orderedCertificatesOS.write(ByteArray.fromInt(chain[i].length,3).getBytes(),0,3);

				//Add the certificate
				orderedCertificatesOS.write(chain[i],0,chain[i].length);
			}
			hsCtx.setUserAuthState(SSLHandshakeContext.AUTH_ST_SENT);
			hsCtx.getLog().addInfo("UserAuthentified");
		}
		else
			hsCtx.setUserAuthState(SSLHandshakeContext.AUTH_ST_NOT_SENT);

		hsCtx.getTracer().println("--- Client certificate: " +
				(chain==null? "none" : chain.length + " certificate(s)"));

		int orderedCertificatesLength = orderedCertificatesOS.size();

		// Byte 0 holds the message type, bytes 1 to 3 hold the body length, and the body starts at
		// index 4. In the example above the body is 1509 bytes.
		byte[] result = new byte[HEADER_SIZE + orderedCertificatesLength];
		result[0] = CERTIFICATE; //client certificate handshake messages
		System.arraycopy(ByteArray.fromInt(orderedCertificatesLength,3).getBytes(),0,result,1,3);
		System.arraycopy(orderedCertificatesOS.toByteArray(),0,result,4,orderedCertificatesLength);

		hsCtx.updateHist(result);

		return result;
	}
}
