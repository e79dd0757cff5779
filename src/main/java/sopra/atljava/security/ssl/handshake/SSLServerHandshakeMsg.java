package sopra.atljava.security.ssl.handshake;

import java.io.IOException;

import sopra.atljava.security.exit.ssl.SSLException;
import sopra.atljava.security.exit.ssl.SSLUnexpectedMsgException;
import sopra.atljava.security.ssl.SSLContext;
import sopra.atljava.util.Res;

/**
 *  Abstract handshake message encapsulation for the server side.
 */
public abstract class SSLServerHandshakeMsg implements SSLHandshakeMsg
{
	/**  The handshake context */
	protected SSLHandshakeContext hsCtx;


	/**
	 *  Creates a new handshake message instance.
	 *@param  hsCtx  the associated handshake context
	 */
	public SSLServerHandshakeMsg(SSLHandshakeContext hsCtx)
	{
		this.hsCtx = hsCtx;
	}


	/**
	 *  Returns a handshake message instance of the specified type. This factory
	 *  method can be used instead of each separate constructors.
	 *
	 *@param  hsId                the handshake message type
	 *@param  hsCtx               the handshake context
	 *@return                     a handshake message instance
	 *@exception  SSLException    is thrown in case of an initialization error
	 *@see                        SSLHandshakeContext
	 */
	public static SSLServerHandshakeMsg getInstance(int hsId, SSLHandshakeContext hsCtx)
		throws SSLException, IOException
	{
		SSLServerHandshakeMsg hsMsg = null;

		switch (hsId)
		{
			case SERVER_HELLO: // server_hello
				hsMsg = new SSLServerHello(hsCtx);
				break;

			case FINISHED: // finished
				switch (hsCtx.getSessionCtx().getProtocolVersion())
				{
					case SSLContext.SSL_3: // SSL 3.0
						hsMsg = new SSLv3Finished(hsCtx);
						break;
					case SSLContext.TLS: // TLS 1.0
						hsMsg = new TLSFinished(hsCtx);
						break;
				}
				break;
			case CERTIFICATE: // certificate
				hsMsg = new SSLServerCertificate(hsCtx);
				break;

			case SERVER_KEY_EXCHANGE: // server_key_exchange
				hsMsg = new SSLServerKeyExchange(hsCtx);
				break;

			case CERTIFICATE_REQUEST: // certificate_request
				hsMsg = new SSLCertificateRequest(hsCtx);
				break;

			case SERVER_HELLO_DONE: // server_hello_done
				hsMsg = new SSLServerHelloDone(hsCtx);
				break;

			case HELLO_REQUEST: // hello_request
				hsMsg = new SSLHelloRequest(hsCtx);
				break;

			default:
				// Should never happen
				String msg = Res.getIntl("SSL", "UnknownHSMsg",
					new Object[]{hsId + ""});
				hsCtx.getSessionCtx().getAlertProtocol().sendAlert(
					new SSLUnexpectedMsgException(msg));
				break;
		}

		if (!hsMsg.isExpected())
		{
			String cmsg = Res.getIntl("SSL", "UnexpectedHSMsg",
				new Object[]{hsId + ""});
			hsCtx.getSessionCtx().getAlertProtocol().sendAlert(
				new SSLUnexpectedMsgException(cmsg));
		}

		return hsMsg;
	}


	/* (non-Javadoc)
	 *@see SSLHandshakeMsg#read(byte[], int, int)
	 */
	public abstract void read(byte[] buf, int offset, int len)
		throws SSLException, IOException;


	/**
	 *  Returns the current SSL context.
	 *
	 *@return    the current SSL context
	 */
	protected SSLContext getSessionCtx()
	{
		return hsCtx.getSessionCtx();
	}


	/**
	 *  Returns the current type [@link SSLHandshakeContext] for this handshake
	 *  message.
	 *
	 *@return    the current type for this handshake message
	 */
	protected abstract int getCurrentMsgFlag();


	/**
	 *  Tests the suitability of the received handshake message by verifying the
	 *  next expected types. This method checks that incoming handshake messages
	 *  have been correctly sent by the peer.
	 *
	 *@return    true if the message is suitable, false if not
	 */
	protected boolean isExpected()
	{
		if ((hsCtx.getNextExpectedMsg() & getCurrentMsgFlag()) == getCurrentMsgFlag())
		{
			return true;	
		}
		else
		{
			return false;
		}
	}  
}
