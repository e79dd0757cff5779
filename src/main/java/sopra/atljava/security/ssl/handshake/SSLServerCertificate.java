/*
 * Parses the server's certificate message into encoded certificates, has the exit listener verify
 * that chain, and stores the resulting X.509 chain on the session. It then sets which server
 * messages may come next. Under RSA_EXPORT, a peer key stronger than 512 bits means a server key
 * exchange is expected; otherwise a certificate request or server hello done is.
 */
package sopra.atljava.security.ssl.handshake;

import java.io.IOException;
import java.security.cert.X509Certificate;
import java.util.Vector;

import sopra.atljava.security.exit.ssl.SSLException;
import sopra.atljava.security.exit.ssl.SSLUnknownCAException;
import sopra.atljava.util.ByteArray;

class SSLServerCertificate extends SSLServerHandshakeMsg
{
	/**
	 * True when the "debug" system property, lowercased, contains "peercert". An unknown-CA
	 * verification failure is then only traced instead of alerted.
	 */
	private boolean DEBUG =
		System.getProperty("debug", "no").toLowerCase().indexOf("peercert") != -1;


	/**
	 *  Creates a new Server Certificate message instance.
	 *@param  hsCtx  the associated handshake context
	 */
	public SSLServerCertificate(SSLHandshakeContext hsCtx)
	{
		super(hsCtx);
	}


	/* (non-Javadoc)
	 *@see SSLServerHandshakeMsg#read(byte[], int, int)
	 */
	public void read(byte[] rec, int pos, int len)
		throws SSLException, IOException
	{
		int[] mbody;
		long lbody;
		Vector chain = new Vector();

		// The whole message, header included, goes into the handshake history before parsing.
		hsCtx.updateHist(rec, pos, len);

		pos += HEADER_SIZE;

		// The body starts with a 3-byte total length for the certificate list.
		lbody = ByteArray.toInt(rec, pos, 3);
		mbody = new int[1];
		mbody[0] = (int)lbody;
		pos += 3;

		// Each entry is a 3-byte length followed by that many certificate bytes, so each pass
		// subtracts 3 plus the certificate length. A 10-byte list holding one 7-byte certificate
		// gives 10 - 3 - 7 = 0, and the loop ends.
		while (mbody[0] > 0)
		{
			int cert_len;
			byte[] cert;

			lbody = ByteArray.toInt(rec, pos, 3);
			cert_len = (int)lbody;
			pos += 3;
			mbody[0] -= 3;   // length of the cert length

			cert = new byte[cert_len];
			System.arraycopy(rec, pos, cert, 0, cert_len);
			pos += cert_len;
			mbody[0] -= cert_len;

			chain.add(cert);
		}

		hsCtx.getTracer().println("--- ServerCertificate: " + chain.size() + " certs");

		try
		{
			hsCtx.getExitListener().verifyCertPath((byte [][])chain.toArray(
				new byte[0][]));
		}
		catch (SSLUnknownCAException e)
		{
			if (DEBUG)
			{
				hsCtx.getTracer().println("*** Debugging! error " + e.toString() + " ignored");
			}
			else
			{
				// On this path the chain is stored on the session before the unknown-CA alert is
				// sent.
				X509Certificate[] chainCert = null;

				try
				{
					chainCert = hsCtx.getExitListener().peerChainToCertArray();
				}
				catch (SSLException t)
				{
					getSessionCtx().getAlertProtocol().sendAlert(t);
				}

				getSessionCtx().getSession().setPeerCertChain(chainCert);
				hsCtx.getTracer().println("--- Peer certification chain: "
					+ (chainCert == null ? "null" : "OK"));
				getSessionCtx().getAlertProtocol().sendAlert(e);
			}
		}
		catch (SSLException e)
		{
			getSessionCtx().getAlertProtocol().sendAlert(e);
		}

		X509Certificate[] chainCert = null;
		try
		{
			chainCert = hsCtx.getExitListener().peerChainToCertArray();
		}
		catch (SSLException t)
		{
			getSessionCtx().getAlertProtocol().sendAlert(t);
		}
			
		getSessionCtx().getSession().setPeerCertChain(chainCert);

		// With an export suite, a certificate key longer than 512 bits
		// means a server_key_exchange follows. Otherwise a
		// certificate_request or the server_hello_done comes next.

		if (getSessionCtx().getSession().getCipherSuite().getKEAAlgorithm().
			equals("RSA_EXPORT"))
		{
			int keyStrength = 0;

			try
			{
				keyStrength = hsCtx.getExitListener().getPeerPublicKeyStrength();
			}
			catch (SSLException t)
			{
				getSessionCtx().getAlertProtocol().sendAlert(t);
			}
			
			// For example, a 1024-bit key is over 512, so only SERVER_KEYEXCHG is expected; a
			// 512-bit key skips it.
			if (keyStrength > 512)
				hsCtx.setNextExpectedMsg(hsCtx.SERVER_KEYEXCHG);
			else
				hsCtx.setNextExpectedMsg(hsCtx.CERTIFICATE_REQ |
					hsCtx.SERVER_HELLO_DONE);
		}
		else
		{
			hsCtx.setNextExpectedMsg(hsCtx.CERTIFICATE_REQ |
				hsCtx.SERVER_HELLO_DONE);
		}
	}


	/* (non-Javadoc)
	 *@see SSLServerHandshakeMsg#getCurrentMsgFlag()
	 */
	protected int getCurrentMsgFlag()
	{
		return hsCtx.SERVER_CERTIFICATE;
	}
}
