package sopra.atljava.security.exit.ssl;

import java.security.cert.X509Certificate;

public interface SSLSession
{
	int
	getProtocolVersion();

	int getCipherSuiteId();

	/*
	 * copy of peer certificate chain returned to the application
	 */

	X509Certificate[]
	getPeerCertChain();

	/*
	 * copy of user certificate chain returned to the application
	 */
	X509Certificate[]
	getUserCertChain();

}
