/*
 * Sends and receives two-byte SSL alerts {level, description} through the context's record layer,
 * mapping between alert codes and exception classes with one table. A fatal alert, whether sent or
 * received, closes the record layer, revokes the session, reports the exception to the exit
 * listener and rethrows it. sendCloseNotify sends a warning-level close_notify; if the peer's
 * close_notify has already arrived it closes fully, and otherwise it half-closes, enters
 * WAITING_CLOSE_NOTIFY and starts a timer of twice SO_TIMEOUT. If that timer fires, it forces
 * closure and reports an error. readAlert, on a close_notify, either ends that wait or replies
 * with its own close_notify.
 */
package sopra.atljava.security.ssl;

import java.io.IOException;
import java.net.SocketException;
import java.util.Timer;
import java.util.TimerTask;

import sopra.atljava.security.exit.ssl.SSLAccessDeniedException;
import sopra.atljava.security.exit.ssl.SSLBadCertException;
import sopra.atljava.security.exit.ssl.SSLBadRecordMacException;
import sopra.atljava.security.exit.ssl.SSLCertExpiredException;
import sopra.atljava.security.exit.ssl.SSLCertRevokedException;
import sopra.atljava.security.exit.ssl.SSLCertUnknownException;
import sopra.atljava.security.exit.ssl.SSLDecodeErrorException;
import sopra.atljava.security.exit.ssl.SSLDecomprFailureException;
import sopra.atljava.security.exit.ssl.SSLDecryptErrorException;
import sopra.atljava.security.exit.ssl.SSLDecryptionFailedException;
import sopra.atljava.security.exit.ssl.SSLException;
import sopra.atljava.security.exit.ssl.SSLExportRestrictionException;
import sopra.atljava.security.exit.ssl.SSLHandshakeFailureException;
import sopra.atljava.security.exit.ssl.SSLIllegalParameterException;
import sopra.atljava.security.exit.ssl.SSLInsufficientSecException;
import sopra.atljava.security.exit.ssl.SSLNoRenegotiationException;
import sopra.atljava.security.exit.ssl.SSLProtocolVersionException;
import sopra.atljava.security.exit.ssl.SSLRecordOverflowException;
import sopra.atljava.security.exit.ssl.SSLUnexpectedMsgException;
import sopra.atljava.security.exit.ssl.SSLUnknownCAException;
import sopra.atljava.security.exit.ssl.SSLUnsupportedCertException;
import sopra.atljava.security.exit.ssl.SSLUserCanceledException;
import sopra.atljava.security.ssl.handshake.SSLNoCertificateException;
import sopra.atljava.util.Res;

/*
   typedef enum { fatal(2), warning(1), (255) } AlertLevel;
   enum {
   close_notify(0),
   unexpected_message(10),
   bad_record_mac(20),
   decryption_failed(21),
   record_overflow(22),
   decompression_failure(30),
   handshake_failure(40),
   no_certificate(41),
   bad_certificate(42),
   unsupported_certificate(43),
   certificate_revoked(44),
   certificate_expired(45),
   certificate_unknown(46),
   illegal_parameter(47),
   unknown_ca(48),
   access_denied(49),
   decode_error(50),
   decrypt_error(51),
   export_restriction(60),
   protocol_version(70),
   insufficient_security(71),
   internal_error(80),
   user_canceled(90),
   no_renegotiation(100),
 (255)
 } AlertDescription;

 struct {
 AlertLevel level;
 AlertDescription description;
 } Alert;
*/
/**
 * The SSL Alert protocol.
 */
public class SSLAlertProtocol {

	public static final int CLOSE_NOTIFY = 0;

	public static final int UNEXPECTED_MESSAGE = 10;
	public static final int BAD_RECORD_MAC = 20;
	public static final int DECRYPTION_FAILED = 21;
	public static final int RECORD_OVERFLOW = 22;
	public static final int DECOMPRESSION_FAILURE = 30;
	public static final int HANDSHAKE_FAILURE = 40;
	public static final int NO_CERTIFICATE = 41;
	public static final int BAD_CERTIFICATE = 42;
	public static final int UNSUPPORTED_CERTIFICATE = 43;
	public static final int CERTIFICATE_REVOKED = 44;
	public static final int CERTIFICATE_EXPIRED = 45;
	public static final int CERTIFICATE_UNKNOWN = 46;
	public static final int ILLEGAL_PARAMETER = 47;
	public static final int UNKNOWN_CA = 48;
	public static final int ACCESS_DENIED = 49;
	public static final int DECODE_ERROR = 50;
	public static final int DECRYPT_ERROR = 51;
	public static final int EXPORT_RESTRICTION = 60;
	public static final int PROTOCOL_VERSION = 70;
	public static final int INSUFFICIENT_SECURITY = 71;
	public static final int INTERNAL_ERROR = 80;
	public static final int USER_CANCELED = 90;
	public static final int NO_RENEGOTIATION = 100;

	/**
	 * Used as a level, not a description: it means "take the table's default level", and sendAlert
	 * turns a level still UNKNOWN into FATAL.
	 */
	public static final int UNKNOWN = 0;

	public static final int WARNING = 1;
	public static final int FATAL = 2;

	/**
	 * Table row: the exception class matching an alert, the description code sent, the default
	 * level and the resource key for the message.
	 */
	private class APChoice {
		public Class exceptionClass;
		public int description;
		public int level;
		public String message;

		public APChoice(Class c, int d, int l, String m) {
			exceptionClass = c;
			description = d;
			level = l;
			message = m;
		}
	};

	// Lots of possible alerts
	private final APChoice choices[] = {
		new APChoice(new SSLUnexpectedMsgException("").getClass(), UNEXPECTED_MESSAGE, FATAL, "UnexpectedMsg"),
		new APChoice(new SSLBadRecordMacException("").getClass(), BAD_RECORD_MAC, FATAL, "BadRecordMac"),
		new APChoice(new SSLDecryptionFailedException("").getClass(), DECRYPTION_FAILED, FATAL, "DecryptionFailed"),
		new APChoice(new SSLRecordOverflowException("").getClass(), RECORD_OVERFLOW,FATAL,"RecordOverflow"),
		new APChoice(new SSLDecomprFailureException("").getClass(), DECOMPRESSION_FAILURE,FATAL,"DecompressionFailure"),
		new APChoice(new SSLHandshakeFailureException("").getClass(), HANDSHAKE_FAILURE,FATAL,"HandshakeFailure"),
		new APChoice(new SSLNoCertificateException("").getClass(), NO_CERTIFICATE,WARNING,"NoCertificate"),
		new APChoice(new SSLBadCertException("").getClass(), BAD_CERTIFICATE,FATAL,"BadCertificate"),
		new APChoice(new SSLUnsupportedCertException("").getClass(), UNSUPPORTED_CERTIFICATE,FATAL,"UnsupportedCertificate"),
		new APChoice(new SSLCertRevokedException("").getClass(), CERTIFICATE_REVOKED,FATAL,"CertificateRevoked"),
		new APChoice(new SSLCertExpiredException("").getClass(), CERTIFICATE_EXPIRED,FATAL,"CertificateExpired"),
		new APChoice(new SSLCertUnknownException("").getClass(), CERTIFICATE_UNKNOWN,FATAL,"CertificateUnknown"),
		new APChoice(new SSLIllegalParameterException("").getClass(), ILLEGAL_PARAMETER,FATAL,"IllegalParam"),
		new APChoice(new SSLUnknownCAException("").getClass(), UNKNOWN_CA,FATAL,"UnknownCA"),
		new APChoice(new SSLAccessDeniedException("").getClass(), ACCESS_DENIED,FATAL,"AccessDenied"),
		new APChoice(new SSLDecodeErrorException("").getClass(), DECODE_ERROR,FATAL,"DecodeError"),
		new APChoice(new SSLDecryptErrorException("").getClass(), DECRYPT_ERROR,FATAL,"DecryptError"),
		new APChoice(new SSLExportRestrictionException("").getClass(), EXPORT_RESTRICTION,FATAL,"ExportRestriction"),
		new APChoice(new SSLProtocolVersionException("").getClass(), PROTOCOL_VERSION,FATAL,"ProtocolVersion"),
		new APChoice(new SSLInsufficientSecException("").getClass(), INSUFFICIENT_SECURITY,FATAL,"InsufficientSecurity"),
		new APChoice(new SSLUserCanceledException("").getClass(), USER_CANCELED, UNKNOWN, "UserCanceled"),
		new APChoice(new SSLNoRenegotiationException("").getClass(), NO_RENEGOTIATION,WARNING,"NoRenegotiation"),
		new APChoice(new SSLException("").getClass(), INTERNAL_ERROR,FATAL,"InternalError")
	};

	// Associated SSL context
	SSLContext context;

	// Possible protocol states
	private static final int NORMAL = 1, WAITING_CLOSE_NOTIFY = 2,
		RECEIVED_CLOSE_NOTIFY = 4;

	// Protocol state
	private int state;

	/**
	 * True when the "debug" system property contains "ssl" in any letter case; it is read once,
	 * when the class loads.
	 */
	private static boolean DEBUG = System.getProperty("debug","no").toLowerCase().indexOf("ssl")!= -1;

	/**
	 * Guarded by the closeTimeout monitor, which the timer task and both timer helpers synchronize
	 * on.
	 */
	boolean timerScheduled = false;
	private Timer closeTimer;

	private TimerTask closeTimeout =
		new TimerTask() {
			public void run() {
				// Here this is the TimerTask itself, the same object that scheduleCloseTimer and
				// cancelCloseTimer lock.
				synchronized(this) {
					// Exits if cancelCloseTimer already ran but the task had started anyway.
					if (!timerScheduled) return;

					String what = Res.getIntl("SSL","NoCloseResp");
					SSLException e = new SSLException(what);
					try {
						// A failure during the forced close is only traced, so the listener is
						// still told about the missing response.
						context.getRecordLayer().close();
					} catch (IOException e2) {
						context.getTracer().println("Received while forcing closure: "+e2.toString());
					}
					context.getExitListener().sessionError(e);
					timerScheduled = false;
					// The task is one-shot, so its Timer is cancelled after it runs.
					closeTimer.cancel();
				}
			}
		};

	/**
	 * Constructor.
	 * @param c Associated SSL context
	 */
	public SSLAlertProtocol(SSLContext c) {
		context = c;
		// Registers itself on the context.
		c.setAlertProtocol(this);
		state = NORMAL;
	}

	/**
	 * Send an alert for a given exception.
	 * @exception IOException Thrown by the record layer.
	 * @exception SSLException Thrown if the alert is fatal.
	 */
	public void sendAlert(SSLException e) throws IOException, SSLException {
		sendAlert(e, UNKNOWN);
	}

	/**
	 * Send an alert for a given exception, and overriding the default
	 * level for that exception.
	 * @exception IOException Thrown by the record layer.
	 * @exception SSLException Thrown if the alert is fatal.
	 */
	public void sendAlert(SSLException e, int level)
		throws IOException, SSLException
	{
		int description = INTERNAL_ERROR;

		// The first row whose class matches wins, and SSLException is the last row, so every
		// exception matches some row. Example: an SSLBadCertException with level UNKNOWN gets
		// level 2 and description 42, sent as bytes {2, 42}.
		for (int i = 0; i < choices.length; i++)
		if (choices[i].exceptionClass.isInstance(e)) {
			if (level == UNKNOWN) level = choices[i].level;
			description = choices[i].description;
			break;
		}
		// Covers the UserCanceled row, whose default level is UNKNOWN, so it is sent as FATAL
		// unless the caller gives a level.
		if (level == UNKNOWN) level = FATAL;

		context.getTracer().println("Sending alert: "+description);
		// The stack trace is printed only for fatal alerts in debug mode.
		if ((DEBUG) && (level == FATAL)) e.printStackTrace();

		byte[] alert = new byte[2];
		// Masking keeps the low byte; every level and description used here fits in 0..255.
		alert[0] = (byte) (level & 255);
		alert[1] = (byte) (description & 255);
		// When output is already closed, no alert is written, but a fatal level still runs the
		// teardown below.
		if (!context.getRecordLayer().outputClosed())
			context.getRecordLayer().sendAlert(alert);

		if (level == FATAL) {
			// Fatal teardown order: stop the close timer, shut the socket output, close the record
			// layer output and then the whole layer, revoke the session in SSLSessionsAvailable,
			// notify the listener, then rethrow e.
			cancelCloseTimer();
			context.getSSLSocket().shutdownOutput();
			context.getRecordLayer().closeOutput();
			context.getRecordLayer().close();
			SSLSessionsAvailable.revoke(context.getSession());
			context.getExitListener().sessionError(e);
			throw e;
		}
	}

	/**
	 * Send a close_notify.
	 * @exception IOException Thrown by the record layer.
	 */
	public void sendCloseNotify() throws IOException {
		// The socket output is shut down even when the record layer output was already closed.
		context.getSSLSocket().shutdownOutput();
		if (context.getRecordLayer().outputClosed()) return;

		context.getTracer().println("Sending close_notify");

		byte[] alert = new byte[2];
		alert[0] = (byte) (WARNING & 255);
		alert[1] = (byte) (CLOSE_NOTIFY & 255);
		context.getRecordLayer().sendAlert(alert);

		context.getRecordLayer().flushOutput();
		// If the peer's close_notify came first, the exchange is complete and the session ends
		// normally; otherwise only output is closed and the peer's reply is awaited.
		if (state == RECEIVED_CLOSE_NOTIFY) {
			context.getRecordLayer().close();
			context.getExitListener().sessionEnd();
		} else {
			context.getRecordLayer().closeOutput();
			state = WAITING_CLOSE_NOTIFY;

			context.getSSLSocket().shutdownInput();
			scheduleCloseTimer();
		}
	}

	/**
	 * Read an alert sent by the peer.
	 * @exception IOException Thrown by the record layer.
	 * @exception SSLException Thrown if the alert is fatal.
	 */
	public void readAlert(byte[] a) throws IOException,SSLException {
		// Both bytes are read as unsigned values; the array must hold at least two bytes.
		int level = a[0] & 255;
		int description = a[1] & 255;
		SSLException e = null;

		String what = Res.getIntl("SSL","PeerAlert");
		// close_notify is handled the same way at any level.
		if (description == CLOSE_NOTIFY) {
			context.getTracer().println("Received close_notify");
			if (state == WAITING_CLOSE_NOTIFY) {
				cancelCloseTimer();
				context.getRecordLayer().close();
				context.getExitListener().sessionEnd();
			} else {
				state = RECEIVED_CLOSE_NOTIFY;
				context.getRecordLayer().closeInput();
				// Because state is now RECEIVED_CLOSE_NOTIFY, sendCloseNotify closes the whole
				// layer and reports sessionEnd.
				sendCloseNotify();
			}
			return;
  		}

		context.getTracer().println("Received alert: "+description);

		// Description codes in the table are distinct, so at most one row matches. The exception
		// is built through its String constructor with the PeerAlert text plus the row's localized
		// message, and a reflection failure becomes a RuntimeException.
		for (int i = 0; i < choices.length; i++)
		if (choices[i].description == description) {
			what += Res.getIntl("SSL",choices[i].message);
			try {
				e = (SSLException) 
					choices[i].exceptionClass.getConstructor(
						(new String()).getClass()).newInstance(what);
			} catch (Exception e3) {
				e3.printStackTrace();
				throw new RuntimeException(e3.toString());
			}
		}

		// For an unknown code at warning level, sendAlert sends unexpected_message as fatal and
		// throws e, so the code below is not reached. An unknown code at any other level goes on
		// to the checks below.
		if (e == null) {
			what += Res.getIntl("SSL","UnknownAlert",
				new Object[] { "" + description });
			e = new SSLUnexpectedMsgException(what);
			if (level == WARNING) {
				level = FATAL;
				sendAlert(e); /* Raises e */
			}
		}

		// On a received fatal alert, no alert is sent back; the layer is closed at once and e is
		// rethrown.
		if (level == FATAL) {
			cancelCloseTimer();
			context.getSSLSocket().shutdownOutput();
			context.getRecordLayer().close();
			SSLSessionsAvailable.revoke(context.getSession());
			context.getExitListener().sessionError(e);
			throw e;
		} else {
			// Any level other than FATAL, including values outside 1 and 2, is treated as a
			// warning: it is logged and the method returns normally.
			context.getLog().addWarning("WarningIn",new Object[] { e.getMessage() });
			context.getTracer().println("Warning: "+e.getMessage());
		}
	}

	/**
	 * The delay is twice SO_TIMEOUT, e.g. 5000 ms gives 10000 ms. An SO_TIMEOUT of 0 means no
	 * limit, so no timer is scheduled.
	 */
	private void scheduleCloseTimer() {
		// Holds the same monitor as the task's run, so scheduling cannot interleave with a firing
		// timeout.
		synchronized(closeTimeout) {
			if (timerScheduled) return;

			long delay = 0;
			try {
				delay = context.getSSLSocket().getSoTimeout();
			} catch (SocketException e) {
				e.printStackTrace();
				throw new RuntimeException(e.toString());
			}

			if (delay == 0) return;
			// A daemon timer, so a pending timeout does not keep the JVM alive; the delay is in
			// milliseconds.
			closeTimer = new Timer(true);
			closeTimer.schedule(closeTimeout,delay*2);
			timerScheduled = true;
		}
	}

	private void cancelCloseTimer() {
		synchronized(closeTimeout) {
			if (!timerScheduled) return;

			// Both the task and its timer thread are cancelled, and the flag is cleared so run
			// returns at once if it has already started.
			closeTimeout.cancel();
			closeTimer.cancel();
			timerScheduled = false;
		}
	}

}
