package sopra.atljava.security.ssl.handshake;

import java.io.IOException;

import sopra.atljava.security.exit.ssl.SSLException;
import sopra.atljava.security.exit.ssl.SSLHandshakeFailureException;
import sopra.atljava.security.exit.ssl.SSLIllegalParameterException;
import sopra.atljava.security.exit.ssl.SSLParams;
import sopra.atljava.util.Res;

class SSLServerHelloDone extends SSLServerHandshakeMsg
{
	/**
	 *  Creates a new Server Hello Done message instance.
	 *@param  hsCtx  the associated handshake context
	 */
	public SSLServerHelloDone(SSLHandshakeContext hsCtx)
	{
		super(hsCtx);
	}
	

	/* (non-Javadoc)
	 *@see SSLServerHandshakeMsg#read(byte[], int, int)
	 */
	public void read(byte[] rec, int pos, int len)
		throws SSLException, IOException
	{
		hsCtx.updateHist(rec, pos, len);
		if (len > HEADER_SIZE)
		{
			String msg = Res.getIntl("SSL", "IllegalParameter");
			getSessionCtx().getAlertProtocol().sendAlert(
				new SSLIllegalParameterException(msg));
		}

		// If the client authentication is required (policy 2) but the
		// server has not requested a certificate (state 1), an exception
		// is generated.

		if (hsCtx.getUserAuthState() !=
			SSLHandshakeContext.AUTH_ST_REQUESTED &&
			getSessionCtx().getInitParams().getClientAuthPolicy() ==
			SSLParams.AUTH_POL_MANDATORY)
		{
			String msg = Res.getIntl("SSL", "NoCertRequest");
			getSessionCtx().getAlertProtocol().sendAlert(
				new SSLHandshakeFailureException(msg));
		}

		// Nothing more is expected from the server; it is the client's turn.

		hsCtx.setNextExpectedMsg(hsCtx.NOTHING);
		hsCtx.setClientTurn(true);
	}


	/* (non-Javadoc)
	 *@see SSLServerHandshakeMsg#getCurrentMsgFlag()
	 */
	protected int getCurrentMsgFlag()
	{
		return hsCtx.SERVER_HELLO_DONE;
	}
}
