package sopra.atljava.security.ssl.handshake;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import sopra.atljava.security.exit.ssl.SSLException;
import sopra.atljava.security.exit.ssl.SSLHandshakeFailureException;
import sopra.atljava.security.exit.ssl.SSLProtocolVersionException;
import sopra.atljava.security.ssl.SSLSessionImpl;
import sopra.atljava.security.ssl.SSLSessionsAvailable;
import sopra.atljava.security.ssl.ciphers.SSLCipherSuite;
import sopra.atljava.util.ByteArray;
import sopra.atljava.util.Res;

class SSLServerHello extends SSLServerHandshakeMsg
{
	/**
	 *  Creates a new Server Hello message instance.
	 *@param  hsCtx  the associated handshake context
	 */
	public SSLServerHello(SSLHandshakeContext hsCtx)
	{
		super(hsCtx);
	}


	/* (non-Javadoc)
	 *@see SSLServerHandshakeMsg#read(byte[], int, int)
	 */
	public void read(byte[] rec, int pos, int len)
		throws SSLException, IOException
	{
		int next = hsCtx.NOTHING;

		hsCtx.updateHist(rec, pos, len);

		pos += HEADER_SIZE;

		// Extract the protocol version
		int version = ByteArray.toInt(rec, pos, 2);
		boolean mismatch = false;
		pos += 2;

		if (version != getSessionCtx().getProtocolVersion())
		{
			// The server chose another version than the current one:
			// it is accepted only if it is in the authorized list.
			mismatch = true;
			int[] versions = getSessionCtx().getAuthorizedVersions();
			int i = 0;
			while (i < versions.length && versions[i] != version)
			{
				i++;
			}
	
			if (i == versions.length)
			{
				String msg = Res.getIntl("SSL", "UnsupportedProtVers",
					new Object[] {((version >> 8) & 0xFF) + "", 
							(version & 0xFF) + ""});
				getSessionCtx().getAlertProtocol().sendAlert(
					new SSLProtocolVersionException(msg));
			}
		}

		getSessionCtx().setProtocolVersion(version);
		// Protocol version defined
		hsCtx.setVersionSet(true);

		// Extract the server random
		byte[] server_random = new byte[32];
		System.arraycopy(rec, pos, server_random, 0,
			32);
		pos += 32;
		hsCtx.setServerRandom(server_random);

		// Extract the session identifier. If it equals the id of the
		// current session, the session is resumed through an abbreviated
		// handshake; otherwise a new session is started.
		int session_length = rec[pos] & 0xFF;

		pos++;

		byte[] session_id = null;

		SSLSessionImpl session = getSessionCtx().getSession();

		if (session_length > 0)
		{
			session_id = new byte[session_length];
			System.arraycopy(rec, pos, session_id, 0, session_length);
			pos += session_length;

			// Test the session id sent by the server to tell the difference
			// between a regular handshake and an abbreviated one.
			if (Arrays.equals(session_id, session.getId()))
			{
				// An abbreviated handshake occured: resuming the session
				// with another protocol version is a version rollback,
				// so a FATAL ALERT is sent to our peer.
				if (mismatch) // different
				{
					String msg = Res.getIntl("SSL", "PeerVersRollback");
					getSessionCtx().getAlertProtocol().sendAlert(
						new SSLProtocolVersionException(msg));
				}

				getSessionCtx().getLog().addInfo("CachedSession", new Object[]{
					ByteArray.toString(session_id)});

				hsCtx.setAbbrevHandshake(true);

				// Now, we may generate the keys from the resumed session.
				getSessionCtx().getHandshakeProtocol().generateKeys();

				// Flag of the next message of an abbreviated handshake
				next = SSLHandshakeContext.CHANGE_CIPHER_SPEC;
			}
		}

		if ((session_id == null) || (!Arrays.equals(session_id, session.getId())))
		{
			// New session: the previous one is dropped.
			if (session.getId() != null)
			{
				// Revoke the session etc.
				SSLSessionsAvailable.revoke(session);
				session.reset();
			}

			// Keep the new session id
			session.setId(session_id);

			getSessionCtx().getLog().addInfo("NewSession", new Object[]{
				ByteArray.toString(session_id)});

			// A full SSL/TLS handshake follows
			hsCtx.setAbbrevHandshake(false);
			next |= hsCtx.SERVER_CERTIFICATE | hsCtx.SERVER_KEYEXCHG;
		}

		// Extract the cipher suite
		int cipher_suite = ByteArray.toInt(rec, pos, 2);
		pos += 2;

		int[] supported_suites = getSessionCtx().getAuthorizedCipherSuites();
		int i = 0;
		while (i < supported_suites.length &&
			supported_suites[i] != cipher_suite)
		{
			i++;
		}

		if (i == supported_suites.length)
		{
			String msg = Res.getIntl("SSL", "CipherSuiteUnsupported",
				new Object[]{cipher_suite + ""});
			getSessionCtx().getAlertProtocol().sendAlert(
				new SSLHandshakeFailureException(msg));
		}

		try
		{
			getSessionCtx().getSession().setCipherSuite(
				SSLCipherSuite.getInstance(cipher_suite));
		}
		catch (NoSuchAlgorithmException e)
		{
			String msg = Res.getIntl("SSL", "CipherSuiteUnsupported",
				new Object[]{cipher_suite + ""});
			getSessionCtx().getAlertProtocol().sendAlert(
				new SSLHandshakeFailureException(msg));
		}

		// With an anonymous cipher suite, no server certificate is sent.
		if (hsCtx.getSessionCtx().getCipherSuite().isAnonymous())
		{
			next &= ~hsCtx.SERVER_CERTIFICATE;
		}

		hsCtx.getTracer().println("--- Server hello: v = " +
			getSessionCtx().getProtocolVersion() +
			", CS = " + cipher_suite + ", SessionId = " +
			ByteArray.toString(getSessionCtx().getSession().getId()));

		// Extract the compression method
		int compr_method = rec[pos] & 0xFF;
		pos++;

		// Only an authorized compression method is accepted.
		int[] supported_methods = getSessionCtx().getAuthorizedComprMethods();
		i = 0;
		while (i < supported_methods.length &&
			supported_methods[i] != compr_method)
		{
			i++;
		}

		if (i == supported_methods.length)
		{
			String msg = Res.getIntl("SSL", "ComprMethodUnsupported",
				new Object[]{compr_method + ""});
			getSessionCtx().getAlertProtocol().sendAlert(
				new SSLHandshakeFailureException(msg));
		}

		getSessionCtx().getSession().setComprMethod(compr_method);

		hsCtx.setNextExpectedMsg(next);
	}


	/* (non-Javadoc)
	 *@see SSLServerHandshakeMsg#getCurrentMsgFlag()
	 */
	protected int getCurrentMsgFlag()
	{
		return hsCtx.SERVER_HELLO;
	}
}
