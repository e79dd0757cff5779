/*
 * Drives XTSRequester's static calls against a MonitorServer on local ports. The counts in the
 * asserts come from the server's seed: eight transfers, two of them READY, and six log records,
 * two of them warnings. Each test gets a fresh server on three free ports and a Monitor with a new
 * ident. It connects first, and every later request goes through that same Monitor; afterwards the
 * Monitor is disconnected and the server stopped.
 */
package sopra.iui.protocol.request;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import sopra.atljava.config.BasicParmObject;
import sopra.iui.admin.iui.IUIBPOAdapter;
import sopra.iui.admin.iui.LogFilter;
import sopra.iui.admin.iui.Monitor;
import sopra.iui.admin.iui.SSLProfile;
import sopra.iui.admin.iui.XferFilter;
import sopra.iui.gui.DefaultValue;
import sopra.iui.protocol.apixts.XTSDetailTransfer;
import standin.ConfigServer;
import standin.MonitorServer;

/** The requester against the monitor stand-in: XTS 300 plain and over SSL, XTS 200 through SOCKS4. */
@Timeout(60)
class XTSRequesterTest
{
	/**
	 * The only accepted login is xfb with password secret; the refused-password test relies on it.
	 */
	private final MonitorServer server = new MonitorServer(Map.of("xfb", "secret"));
	private final Monitor m = new Monitor();
	private int[] ports;

	@BeforeEach
	void start() throws Exception
	{
		// Zeros bind each listener to a free port: index 0 plain, 1 SSL, 2 SOCKS4.
		ports = server.start(0, 0, 0);
		m.setIdent("M" + System.nanoTime());
		m.setProfile("CFT");
	}

	@AfterEach
	void stop()
	{
		// Disconnects before stopping, while the server can still answer the close.
		XTSRequester.disconnectMonitor("xfb", m);
		server.stop();
	}

	private int connect(String password, String version, String proxyHost, int proxyPort)
	{
		// The server reads the password of a 300 logon through BasicCoder.decode, and that of a
		// 200 logon as sent.
		return XTSRequester.connectMonitor(m, m.getIdent(), "127.0.0.1", String.valueOf(ports[0]), "xfb", "grp",
				password, "CFT", version, null, null, proxyHost, proxyPort, "xfb", false, false);
	}

	/** A filter of the given state (0 READY ... 7 FROZEN), or of every state for -1. */
	private static XferFilter filter(int state)
	{
		XferFilter f = new XferFilter();
		Vector<Boolean> states = new Vector<>();
		// One flag per state, in order; for example filter(0) gives true then seven false, and
		// filter(-1) gives eight true.
		for (int i = 0; i < 8; i++)
			states.add(state < 0 || i == state);
		f.setStates(states);
		return f;
	}

	private String[] fields(String localId)
	{
		// Lists every state restricted to one local id, so exactly one line is expected. Its
		// fields follow the server's line order: remote application, flow, direction, id, state
		// word, then item at index 7.
		String[] lines = XTSRequester.sendXferFilterRequest("xfb", m, filter(-1), localId);
		assertEquals(1, lines.length);
		return lines[0].split(";");
	}

	@Test
	void listsTransfersOfOneState()
	{
		assertEquals(XTSRequester.CONNECT_MONITOR_AUTHENTICATED, connect("secret", "300", null, 0));
		String[] ready = XTSRequester.sendXferFilterRequest("xfb", m, filter(0));
		assertEquals(2, ready.length);
		for (String line : ready)
			assertEquals("READY", line.split(";")[4]);
		assertEquals(8, XTSRequester.sendXferFilterRequest("xfb", m, filter(-1)).length);
	}

	@Test
	void readsLogsOfOneSeverity()
	{
		connect("secret", "300", null, 0);
		LogFilter f = new LogFilter();
		// WARNING selects the seeded records whose severity field, the third, is W.
		f.setCodes(new Vector<>(Arrays.asList("WARNING")));
		String[] logs = XTSRequester.sendLogFilterRequest("xfb", m, f);
		assertEquals(2, logs.length);
		for (String line : logs)
			assertEquals("W", line.split(";")[2]);
	}

	@Test
	void readsTheDetailsOfATransfer()
	{
		connect("secret", "300", null, 0);
		// A0000003 is the third seeded transfer, BERLIN/STOCK in state P. Its seeded item is
		// /data/out/stock.dat and its mode letter is R.
		XTSDetailTransfer d = XTSRequester.getDetailledTransfer("xfb", m, filter(-1), "A0000003", "STOCK", "BERLIN", "S");
		assertNotNull(d);
		assertEquals("A0000003", d.localId());
		assertEquals("P", d.state());
		assertEquals("REQUESTER", d.mode());
		assertEquals("/data/out/stock.dat", d.localItem());
	}

	@Test
	void cancelChangesTheStateAndLogs()
	{
		connect("secret", "300", null, 0);
		// A0000002 is the seeded LONDON/INVOICE transfer. The server finds it by id, remote
		// application and flow, sets its state to C and logs the cancel.
		assertTrue(XTSRequester.sendCancelXferRequest("xfb", m, "A0000002", "LONDON", "INVOICE", false));
		assertEquals("CANCELLED", fields("A0000002")[4]);
		LogFilter f = new LogFilter();
		f.setIdentifier("A0000002");
		String[] logs = XTSRequester.sendLogFilterRequest("xfb", m, f);
		// No seeded log names A0000002, so the only record is the one the cancel added.
		assertEquals(1, logs.length);
		assertTrue(logs[0].endsWith("Transfer A0000002 cancelled by xfb"));

		// An unknown id makes the server answer an error record. The call then gives false, and
		// getErrorMessage returns that record's text.
		assertFalse(XTSRequester.sendCancelXferRequest("xfb", m, "A9999999", "LONDON", "INVOICE", false));
		assertEquals("Transfer A9999999 not found", XTSRequester.getErrorMessage());
	}

	@Test
	void createdTransferIsListed()
	{
		connect("secret", "300", null, 0);
		String id = XTSRequester.sendNewXferRequest("xfb", m, "APP1", "NEWYORK", "S", "READY", "", "", "", "", "",
				"ORDERS", "", "/data/out/orders.dat", "", "", "", "", "", "", "", "", "", "", "", "", "");
		assertNotNull(id);
		String[] f = fields(id);
		// The first five fields hold the remote application, flow, direction letter, new id and
		// state word.
		assertEquals("NEWYORK;ORDERS;S;" + id + ";READY", String.join(";", Arrays.copyOf(f, 5)));
		assertEquals("/data/out/orders.dat", f[7]);

		// with this item the request is one byte short of the 8192-byte buffer: it goes in two frames
		String item = "/data/out/" + "x".repeat(8126);
		id = XTSRequester.sendNewXferRequest("xfb", m, "APP1", "NEWYORK", "S", "READY", "", "", "", "", "",
				"ORDERS", "", item, "", "", "", "", "", "", "", "", "", "", "", "", "");
		assertEquals(item, fields(id)[7]);
	}

	@Test
	void wrongPasswordIsRefused()
	{
		// endsWith leaves room for whatever text precedes the server's refusal message.
		assertEquals(XTSRequester.CONNECT_MONITOR_ERROR, connect("wrong", "300", null, 0));
		assertTrue(XTSRequester.getErrorMessage().endsWith("Invalid password for user xfb"),
				XTSRequester.getErrorMessage());
	}

	@Test
	void listsThroughSocks4()
	{
		// Version 200 through the SOCKS4 port, which relays the CONNECT to the plain port. Any
		// positive result counts as connected here.
		assertTrue(connect("secret", "200", "127.0.0.1", ports[2]) > 0);
		assertEquals(2, XTSRequester.sendXferFilterRequest("xfb", m, filter(0)).length);
	}

	@Test
	void listsOverSslAndDropsTheContextAtDisconnect() throws Exception
	{
		BasicParmObject.registerBPOAdapter(new IUIBPOAdapter());
		ConfigServer site = ConfigServer.start(0, new File("src/main/site"));
		DefaultValue.InstallDir = site.getBaseURL();
		SSLProfile profile = new SSLProfile();
		// The server's SSL port enables only TLS 1.0 with two RSA suites, this one among them.
		profile.setCypherSuites(new Vector<>(List.of("RSA_WITH_AES_128_CBC_SHA")));
		m.setVariable(Monitor.M_SSLPROFILEREF, profile);
		m.setHost("127.0.0.1");
		m.setPort(String.valueOf(ports[1]));
		m.setProtocolVersion("300");
		try
		{
			// This overload takes host, port and version from the Monitor set just above. On
			// failure the error message becomes the assertion text.
			assertEquals(XTSRequester.CONNECT_MONITOR_AUTHENTICATED, XTSRequester.connectMonitor(m, "xfb", "grp", "secret", false, false), XTSRequester.getErrorMessage());
			assertNotNull(XTSRequester.getSecurityContext(m));
			assertEquals(2, XTSRequester.sendXferFilterRequest("xfb", m, filter(0)).length);
			XTSRequester.disconnectMonitor("xfb", m);
			assertNull(XTSRequester.getSecurityContext(m));
		}
		finally
		{
			// Stopping the ConfigServer also deletes its working copy, even when an assertion has
			// failed.
			site.stop();
		}
	}
}
