/*
 * Runs the library against a local monitor server accepting the pair user/guest and a
 * configuration server serving src/main/site, both started afresh for each test. ports[0] is used
 * for the plain monitor, ports[1] for the "secure" one and ports[2] as a SOCKS4 proxy. connect and
 * throughProxy record the monitor in connected, so that stop can disconnect it before the servers
 * close. The tests cover listing, creating, cancelling and reading transfers and logs, validation,
 * refusal of a wrong password, SSL, the proxy route and a new connect after a failed one.
 */
package dalrolia.xfb.jpi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import standin.ConfigServer;
import standin.MonitorServer;

/** The library against the configuration server and monitor stand-ins. */
@Timeout(60)
class JPIMonitorTest
{
	private final MonitorServer server = new MonitorServer(Map.of("user", "guest"));
	private ConfigServer site;
	private IUIConfLoader conf;
	private int[] ports;
	/**
	 * Monitor to disconnect in stop. A test that disconnects by itself sets this back to null so
	 * that stop doesn't disconnect it again.
	 */
	private JPIMonitor connected;

	@BeforeEach
	void start() throws Exception
	{
		// Each 0 asks for a free port, and the real ports come back in the same order.
		ports = server.start(0, 0, 0);
		site = ConfigServer.start(0, new File("src/main/site"));
		conf = new IUIConfLoader(site.getBaseURL());
		// The configuration's errors become the failure message if loading fails.
		assertTrue(conf.load("user", "guest"), String.valueOf(conf.getErrors()));
	}

	@AfterEach
	void stop() throws Exception
	{
		if (connected != null)
			connected.disconnect();
		server.stop();
		site.stop();
	}

	/** The named monitor of the configuration, at the given stand-in port, connected. */
	private JPIMonitor connect(String name, int port) throws Exception
	{
		JPIMonitor m = conf.getMonitor(name);
		// The configured port is replaced by the server's real port before connecting.
		m.setPort(String.valueOf(port));
		m.connect("user", "guest", "user", 1, false);
		return connected = m;
	}

	private static List<String> column(Vector transfers, int key)
	{
		List<String> values = new ArrayList<>();
		for (Object t : transfers)
			values.add(((JPITransfer) t).getParameter(key));
		return values;
	}

	@Test
	void listsCreatesCancelsAndReadsATransfer() throws Exception
	{
		JPIMonitor m = connect("plain", ports[0]);
		JPITransferFilter all = conf.getTransferFilter("transfers");
		Vector transfers = m.getTransferRecords(all);
		// The eight transfers in the order the server returns them for the "transfers" filter.
		// Index 1, LONDON, must be READY.
		assertEquals(List.of("PARIS", "LONDON", "BERLIN", "MADRID", "ROME", "OSLO", "LISBON", "VIENNA"),
				column(transfers, JPITransfer.PK_COMMON_REMOTE_APPLI));
		assertEquals("READY", ((JPITransfer) transfers.get(1)).getParameter(JPITransfer.PK_COMMON_STATE));

		List<String> severities = new ArrayList<>();
		for (Object r : m.getLogRecords(conf.getLogFilter("problems")))
			severities.add(((JPILogRecord) r).getSeverity());
		assertEquals(List.of("W", "E", "W"), severities);

		JPITransferRequest request = new JPITransferRequest();
		request.setParameter(JPITransferRequest.PK_COMMON_REMOTE_APPLI, "NEWYORK");
		request.setParameter(JPITransferRequest.PK_COMMON_FLOW, "ORDERS");
		request.setParameter(JPITransferRequest.PK_COMMON_DIRECTION, "S");
		request.setParameter(JPITransferRequest.PK_COMMON_STATE, JPITransferRequest.READY);
		request.setParameter(JPITransferRequest.PK_COMMON_LOCAL_ITEM, "/data/out/orders.dat");
		request.setParameter(JPITransferRequest.PK_CFT_IPART, "HUB");
		// The new transfer also carries PK_CFT_IPART, which is checked to come back unchanged in
		// the list.
		String id = m.createNewTransfer(request);
		transfers = m.getTransferRecords(all);
		// The new transfer is appended, so it is the ninth and last, and its local id equals the
		// id createNewTransfer returned.
		assertEquals(9, transfers.size());
		JPITransfer created = (JPITransfer) transfers.lastElement();
		assertEquals(id, created.getParameter(JPITransfer.PK_COMMON_LOCAL_ID));
		assertEquals("READY", created.getParameter(JPITransfer.PK_COMMON_STATE));
		assertEquals("HUB", created.getParameter(JPITransfer.PK_CFT_IPART));

		// cancel updates the listed record to CANCELLED, while the detailed record reports the
		// state as the code C.
		assertTrue(created.cancel());
		assertEquals("CANCELLED", created.getParameter(JPITransfer.PK_COMMON_STATE));
		JPIDetailedTransfer details = m.getDetailedTransfer(created);
		assertEquals("C", details.getParameter(JPIDetailedTransfer.PK_COMMON_STATE));
		assertEquals("NEWYORK", details.getParameter(JPIDetailedTransfer.PK_COMMON_REMOTE_APPLI));
		assertEquals("/data/out/orders.dat", details.getParameter(JPIDetailedTransfer.PK_COMMON_LOCAL_ITEM));
		assertEquals("user", details.getParameter(JPIDetailedTransfer.PK_COMMON_USER));

		// Cancelling writes a log record, found through a filter on the transfer's id. Its last
		// message names the cancelling user.
		JPILogFilter byId = new JPILogFilter();
		byId.setParameter(JPILogFilter.PK_IDENTIFIER, id);
		Vector logs = m.getLogRecords(byId);
		assertEquals("Transfer " + id + " cancelled by user", ((JPILogRecord) logs.lastElement()).getMessage());

		m.disconnect();
		// Cleared so that stop doesn't disconnect a second time. Any request after disconnect must
		// throw JPIRequestException.
		connected = null;
		assertThrows(JPIRequestException.class, () -> m.getTransferRecords(all));
	}

	@Test
	void invalidMonitorIsRefused()
	{
		// The configured monitor validates to 0. A bare monitor with only a profile and a port
		// does not, and neither does port 70000, which is above 65535. Connecting the invalid
		// monitor throws JPIMonitorException.
		assertEquals(0, conf.getMonitor("plain").validate());
		JPIMonitor m = new JPIMonitor();
		m.setProfile(JPIMonitor.PROFILE_CFT);
		m.setPort(String.valueOf(ports[0]));
		assertNotEquals(0, m.validate());
		m.setHost("127.0.0.1");
		m.setPort("70000");
		assertNotEquals(0, m.validate());
		assertThrows(JPIMonitorException.class, () -> m.connect("user", "guest", "user", 1, false));
	}

	@Test
	void wrongPasswordIsRefusedByLoad()
	{
		IUIConfLoader wrong = new IUIConfLoader(site.getBaseURL());
		// load returns false with the wrong password, its errors must contain 419, and no monitor
		// is then available.
		assertFalse(wrong.load("user", "wrong"));
		assertTrue(wrong.getErrors().toString().contains("419"), wrong.getErrors().toString());
		assertEquals(null, wrong.getMonitor("plain"));
	}

	@Test
	void listsOverSsl() throws Exception
	{
		JPIMonitor m = connect("secure", ports[1]);
		assertEquals(8, m.getTransferRecords(conf.getTransferFilter("transfers")).size());
	}

	/** The monitor "plain" reached through a SOCKS4 proxy at the given port. */
	private JPIMonitor throughProxy(int proxyPort) throws Exception
	{
		JPIProxyProfile socks = new JPIProxyProfile();
		socks.setHost("127.0.0.1");
		socks.setPort(String.valueOf(proxyPort));
		socks.setUserId("iui");
		JPIMonitor m = conf.getMonitor("plain");
		m.setPort(String.valueOf(ports[0]));
		m.setProxyProfile(socks);
		m.connect("user", "guest", "user", 1, false);
		return connected = m;
	}

	@Test
	void listsThroughTheProxy() throws Exception
	{
		// the SSL port is no SOCKS4 proxy: the proxy profile is used, not a direct connection
		assertThrows(JPIMonitorException.class, () -> throughProxy(ports[1]));
		JPIMonitor m = throughProxy(ports[2]);
		assertEquals(8, m.getTransferRecords(conf.getTransferFilter("transfers")).size());
	}

	@Test
	void connectsAgainAfterAFailedConnect() throws Exception
	{
		// Binding to port 0 and closing the socket gives a port with, most likely, nothing
		// listening. The first connect must fail, and a second connect to the real port must then
		// still work.
		ServerSocket free = new ServerSocket(0);
		int closed = free.getLocalPort();
		free.close();
		assertThrows(JPIMonitorException.class, () -> connect("plain", closed));
		assertEquals(8, connect("plain", ports[0]).getTransferRecords(conf.getTransferFilter("transfers")).size());
	}
}
