package sopra.atljava.util.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.Security;
import java.util.concurrent.FutureTask;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import sopra.atljava.config.BasicParmObject;
import sopra.iui.admin.iui.IUIBPOAdapter;
import sopra.iui.admin.iui.SSLProfile;
import sopra.iui.gui.DefaultValue;
import sopra.iui.security.IUISSLParams;
import sopra.iui.security.SSLMonitorAuthListener;
import sopra.iui.security.SecurityContext;

/** SSL connections as the monitor connection opens them, to a JSSE server with the monitor key. */
@Timeout(30)
class NetworkInterfaceTest {

    @BeforeAll
    static void setUp() {
        // as MainPanel does, so that XFBCerts.ini yields CertificateLocator objects
        BasicParmObject.registerBPOAdapter(new IUIBPOAdapter());
        // Rebuilds jdk.tls.disabledAlgorithms without TLSv1, SSLv3 and 3DES_EDE_CBC and keeps
        // every other entry, so that JSSE will negotiate the protocols and suite the parameterized
        // cases ask for.
        StringBuilder b = new StringBuilder();
        for (String s : Security.getProperty("jdk.tls.disabledAlgorithms").split(",")) {
            s = s.trim();
            // Entries are trimmed and compared exactly, so an entry that only starts with TLSv1
            // stays disabled.
            if (!s.equals("TLSv1") && !s.equals("SSLv3") && !s.equals("3DES_EDE_CBC"))
                b.append(b.length() > 0 ? ", " : "").append(s);
        }
        Security.setProperty("jdk.tls.disabledAlgorithms", b.toString());
    }

    private static SSLServerSocket server(String protocol, String suite) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/standin/monitor.p12")) {
            ks.load(in, "standin".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "standin".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        // Null trust managers and a null random source make SSLContext use its defaults; only the
        // key managers come from the keystore.
        ctx.init(kmf.getKeyManagers(), null, null);
        // Port 0 lets the system pick a free port, which is read back through getLocalPort, and a
        // backlog of 1 is enough for the single connection each test makes.
        SSLServerSocket ss = (SSLServerSocket) ctx.getServerSocketFactory()
                .createServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // Enabling exactly one protocol and one suite forces the client either to agree on that
        // pair or to fail.
        ss.setEnabledProtocols(new String[] { protocol });
        ss.setEnabledCipherSuites(new String[] { suite });
        return ss;
    }

    /**
     * The client as the monitor connection builds it: every suite of the default SSL profile.
     * With sslv3Only, the client hello offers SSLv3 alone (JSSE reads the key exchange by the
     * hello's version, so SSLv3 is only reached this way).
     */
    private static NetworkInterface client(String installDir, boolean sslv3Only) {
        // InstallDir is a static field, so each call replaces the install directory for the client
        // built next; refusesServerCertificateNotListed uses this to point the client at its own
        // cert/XFBCerts.ini.
        DefaultValue.InstallDir = installDir;
        // Only getVersions is overridden: 0x0300 is SSLv3's version number, and otherwise the
        // profile's own versions are used.
        IUISSLParams params = new IUISSLParams(new SSLProfile()) {
            public int[] getVersions() {
                return sslv3Only ? new int[] { 0x0300 } : super.getVersions();
            }
        };
        return new NetworkInterface(params, new SSLMonitorAuthListener(new SecurityContext(), false), null);
    }

    /**
     * The third value is the suite's number in the TLS registry: 47 is 0x002F and 10 is 0x000A.
     */
    @ParameterizedTest
    @CsvSource({ "TLSv1, TLS_RSA_WITH_AES_128_CBC_SHA, 47", "TLSv1, SSL_RSA_WITH_3DES_EDE_CBC_SHA, 10",
            "SSLv3, TLS_RSA_WITH_AES_128_CBC_SHA, 47" })
    void carriesBytesBothWays(String protocol, String suite, int code) throws Exception {
        try (SSLServerSocket ss = server(protocol, suite)) {
            // reads "hello", answers it reversed, then waits for the client's close
            FutureTask<String> peer = new FutureTask<>(() -> {
                try (Socket s = ss.accept()) {
                    byte[] b = new byte[5];
                    new DataInputStream(s.getInputStream()).readFully(b);
                    s.getOutputStream().write(new StringBuilder(new String(b)).reverse().toString().getBytes());
                    // This read returns only once the client closes, so the server's socket stays
                    // open until the client's disconnect.
                    s.getInputStream().read();
                    return new String(b);
                }
            });
            // The peer runs on its own thread because accept blocks until the client below
            // connects.
            new Thread(peer).start();

            // The SSLv3 case gets a client that offers only SSLv3; the others offer the profile's
            // versions.
            NetworkInterface ni = client(new File("src/main/site/").toURI().toString(), protocol.equals("SSLv3"));
            assertTrue(ni.connect("127.0.0.1", ss.getLocalPort(), 10000), ni.getErrMsg());
            // The client must report the one suite that the server enabled.
            assertEquals(code, ni.getCypherCode());
            assertTrue(ni.dataSend("hello".getBytes(), 0, 5));
            byte[] buf = new byte[100];
            assertEquals(5, ni.readData(buf, buf.length));
            assertEquals("olleh", new String(buf, 0, 5));
            ni.disconnect();
            // get waits for the peer thread, so it has finished before the thread check below
            // runs.
            assertEquals("hello", peer.get());
            // no thread is left that keeps the program from ending
            assertFalse(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> !t.isDaemon() && t.getName().startsWith("Timer-")));
        }
    }

    @Test
    void socketTimeoutIsReportedAndReadingGoesOn() throws Exception {
        try (SSLServerSocket ss = server("TLSv1", "TLS_RSA_WITH_AES_128_CBC_SHA")) {
            // The peer sends nothing until it has read a byte, so the first readData, bounded by
            // the 300 passed to connect, returns TIMEOUT instead of data.
            FutureTask<Integer> peer = new FutureTask<>(() -> {
                try (Socket s = ss.accept()) {
                    int b = s.getInputStream().read();
                    // It answers with the byte plus one, so a 7 comes back as 8, which tells the
                    // reply apart from an echo.
                    s.getOutputStream().write(b + 1);
                    s.getInputStream().read();
                    return b;
                }
            });
            new Thread(peer).start();

            NetworkInterface ni = client(new File("src/main/site/").toURI().toString(), false);
            assertTrue(ni.connect("127.0.0.1", ss.getLocalPort(), 300), ni.getErrMsg());
            byte[] buf = new byte[10];
            assertEquals(NetworkInterface.TIMEOUT, ni.readData(buf, buf.length));
            assertTrue(ni.dataSend(new byte[] { 7 }, 0, 1));
            // Up to 20 reads are allowed because the reply may come after further timeouts; the
            // loop stops at the first result that is not TIMEOUT.
            int n = NetworkInterface.TIMEOUT;
            for (int i = 0; i < 20 && n == NetworkInterface.TIMEOUT; i++)
                n = ni.readData(buf, buf.length);
            assertEquals(1, n);
            assertEquals(8, buf[0]);
            ni.disconnect();
            assertEquals(7, peer.get());
        }
    }

    @Test
    void refusesServerCertificateNotListed(@TempDir Path dir) throws Exception {
        // A fresh install directory whose XFBCerts.ini lists no certificate, so the server's
        // certificate can match none.
        Files.createDirectory(dir.resolve("cert"));
        Files.write(dir.resolve("cert/XFBCerts.ini"), "// no certificate\n".getBytes());
        try (SSLServerSocket ss = server("TLSv1", "TLS_RSA_WITH_AES_128_CBC_SHA")) {
            // This peer returns no result; it only waits for the handshake to end, and it swallows
            // the exception from the aborted handshake.
            new Thread(() -> {
                try (Socket s = ss.accept()) {
                    s.getInputStream().read();
                } catch (Exception e) {
                    // the client's alert ends the handshake
                }
            }).start();

            NetworkInterface ni = client(dir.toUri().toString(), false);
            assertFalse(ni.connect("127.0.0.1", ss.getLocalPort(), 10000));
            // The error code must mark the failure as an SSL one.
            assertEquals(NetworkInterface.CONNECTNOK_SSL, ni.getConnectErrorCode());
        }
    }
}
