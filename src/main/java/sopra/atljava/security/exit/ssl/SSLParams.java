package sopra.atljava.security.exit.ssl;

public interface SSLParams
{
	public static final int TLS = 0x0301;
	public static final int SSL_3 = 0x0300;

	public static final int TLS_RSA_WITH_NULL_MD5 = 0x0001;
	public static final int TLS_RSA_WITH_NULL_SHA = 0x0002;
	public static final int TLS_RSA_EXPORT_WITH_RC4_40_MD5 = 0x0003;
	public static final int TLS_RSA_WITH_RC4_128_MD5 = 0x0004;
	public static final int TLS_RSA_WITH_RC4_128_SHA = 0x0005;
	public static final int TLS_RSA_EXPORT_WITH_RC2_CBC_40 = 0x0006;
	public static final int TLS_RSA_WITH_IDEA_CBC_SHA = 0x0007;
	public static final int TLS_RSA_EXPORT_WITH_DES_40_CBC_SHA = 0x0008;
	public static final int TLS_RSA_WITH_DES_CBC_SHA = 0x0009;
	public static final int TLS_RSA_WITH_3DES_EDE_CBC_SHA = 0x000a;
	public static final int TLS_RSA_WITH_AES_128_CBC_SHA = 0x002f;
	public static final int TLS_RSA_WITH_SEED_CBC_SHA = 0x0096;
	public static final int XFB_RSA_ANON_WITH_NULL_MD5 = 0xff01;
	public static final int XFB_RSA_ANON_WITH_NULL_SHA = 0xff02;
	public static final int XFB_RSA_ANON_WITH_RC4_128_MD5 = 0xff04;
	public static final int XFB_RSA_ANON_WITH_RC4_128_SHA = 0xff05;
	public static final int XFB_RSA_ANON_WITH_DES_CBC_SHA = 0xff09;
	public static final int XFB_RSA_ANON_WITH_3DES_EDE_CBC_SHA = 0xff0a;
	public static final int XFB_RSA_ANON_WITH_AES_128_CBC_SHA = 0xff2f;

	public static final int CM_NULL = 0x0000;

	public static final int AUTH_POL_ANONYMOUS = 0x0001;
	public static final int AUTH_POL_OPTIONAL = 0x0003;
	public static final int AUTH_POL_MANDATORY = 0x0002;

	String
	getSiteAlias();

	String
	getUserAlias();


	int[]
	getVersions();

	int[]
	getCipherSuites();

	int[]
	getCompressionMethods();

	/**
	 * Flag indicating whether the session is allowed to be resumed.
	 *
	 * @return Whether resuming is allowed.
	 */
	boolean
	isResumable();

	/**
	 * Flag indicating whether the session is allowed to be cached.
	 *
	 * @return Whether caching is allowed.
	 */
	boolean
	isCacheable();

	/**
	 * Flag indicating whether the session is allowed to be renegotiated.
	 *
	 * @return Whether renegotiation is allowed.
	 */
	boolean
	isRenegotiable();

	/**
	 * The client authentication policy.
	 *
	 * @return The client authentication policy: <code>AUTH_POL_ANONYMOUS</code>,
	 *    <code>AUTH_POL_OPTIONAL</code> or
	 *    <code>AUTH_POL_MANDATORY</code>.
	 */
	int
	getClientAuthPolicy();
}
