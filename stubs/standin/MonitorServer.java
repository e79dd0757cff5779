/*
 * Stand-in for a transfer monitor, the server that the client reaches over XTS (see
 * sopra.iui.protocol.xts): the monitor itself is not part of this product. This small server
 * answers the logon/init/close handshake of protocol versions 200 and 300, then login, open and
 * close base, select, read, transfer commands, new transfer and batch submit, over an in-memory
 * catalogue of transfers and a log, both seeded at start. It listens on 127.0.0.1 only: a plain
 * port (each frame a 2-byte length and its payload), an optional SSL port (JSSE, TLS 1.0, one
 * frame per SSL record) and an optional SOCKS4 port that relays CONNECT to its target.
 *
 * Usage: java standin.MonitorServer port [sslPort|-] [socksPort|-] user:password ...
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

import sopra.atljava.util.BasicCoder;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

public class MonitorServer
{
	/** Monitor name answered in XTS-INIT-OK: 7 characters. */
	static final String NAME = "STANDIN";
	/** Error numbers, as in sopra.iui.protocol.apixts.XTSDefine. */
	static final int ERR_CODE = 4097, ERR_VALUE = 4100, ERR_PASSWORD = 4102, ERR_USER = 4104;
	/** Largest reply frame: it must fit in one SSL record. */
	static final int FRAME_MAX = 8192;
	/** State letters and the words of the list lines. */
	static final Map<String, String> STATES = Map.of("R", "READY", "E", "ENDED", "P", "PROCESSING",
			"M", "COMMITTED", "C", "CANCELLED", "B", "ABORTED", "A", "AVAILABLE", "F", "FROZEN");
	/** Codes of the transfer line fields (code 794), in line order; the last one is the trailer. */
	static final int[] TRANSFER_LINE = { 771, 781, 772, 768, 773, 774, 954, 816, 785, 786, 787, 788,
			789, 806, 807, 808, 769 };
	/** Codes of the log line fields (code 518): date, time, severity, identifier, message. */
	static final int[] LOG_LINE = { 516, 517, 513, 515, 514 };
	/** Seeded transfers: codes of SEED_CODES, one line each. */
	static final int[] SEED_CODES = { 771, 781, 772, 773, 777, 816, 954, 913, 944, 945, 770 };
	static final String[] SEED_TRANSFERS = {
		"PARIS;PAYROLL;S;E;R;/data/out/payroll.dat;204800;100;20240102;080100;ACCOUNTS",
		"LONDON;INVOICE;R;R;S;/data/in/invoice.dat;0;50;20240102;080200;BILLING",
		"BERLIN;STOCK;S;P;R;/data/out/stock.dat;51200;128;20240102;080300;STORES",
		"MADRID;PAYROLL;S;F;R;/data/out/payroll2.dat;0;100;20240102;080400;ACCOUNTS",
		"ROME;BACKUP;R;B;S;/data/in/backup.tar;1048576;10;20240102;080500;SYSTEM",
		"OSLO;INVOICE;S;R;R;/data/out/invoice.dat;0;200;20240102;080600;BILLING",
		"LISBON;REPORT;R;C;S;/data/in/report.txt;0;90;20240102;080700;REPORTS",
		"VIENNA;STOCK;R;A;S;/data/in/stock.dat;10240;128;20240102;080800;STORES" };
	static final String[] SEED_LOGS = {
		"20240102;080000;I;XTS0001;Monitor STANDIN started",
		"20240102;080110;I;A0000001;Transfer A0000001 ended",
		"20240102;080510;W;A0000005;Transfer A0000005 retry 1 of 3",
		"20240102;080520;E;A0000005;Transfer A0000005 aborted by the remote site",
		"20240102;080530;I;A0000003;Transfer A0000003 started",
		"20240102;080900;W;XTS0002;Disk space low on /data" };

	private final Map<String, String> users;
	private final List<Map<Integer, String>> transfers = new ArrayList<>();
	private final List<Map<Integer, String>> logs = new ArrayList<>();
	private final List<ServerSocket> servers = new ArrayList<>();
	private int lastId = 0;
	private int lastPid = 1000;

	/**
	 * @param users the accepted users: name and password
	 */
	public MonitorServer(Map<String, String> users)
	{
		this.users = users;
		for (String seed : SEED_TRANSFERS)
		{
			String[] f = seed.split(";");
			Map<Integer, String> t = newTransfer("xfb");
			for (int i = 0; i < SEED_CODES.length; i++)
				t.put(SEED_CODES[i], f[i]);
		}
		for (String seed : SEED_LOGS)
			addLog(seed.split(";"));
	}

	public static void main(String[] args) throws Exception
	{
		int[] ports = { 0, -1, -1 };
		int n = 0;
		Map<String, String> users = new LinkedHashMap<>();
		for (String arg : args)
		{
			int colon = arg.indexOf(':');
			if (colon < 0 && n < 3)
				ports[n++] = arg.equals("-") ? -1 : Integer.parseInt(arg);
			else if (colon > 0)
				users.put(arg.substring(0, colon), arg.substring(colon + 1));
		}
		int[] bound = new MonitorServer(users).start(ports[0], ports[1], ports[2]);
		System.out.println("Monitor " + NAME + " on 127.0.0.1: port " + bound[0] + ", SSL port "
				+ bound[1] + ", SOCKS4 port " + bound[2] + ", users " + users.keySet());
		Thread.currentThread().join();
	}

	/**
	 * Opens the ports on 127.0.0.1: 0 takes a free port, a negative one opens none.
	 *
	 * @return the bound plain, SSL and SOCKS4 ports (-1 where none)
	 */
	public int[] start(int port, int sslPort, int socksPort) throws Exception
	{
		InetAddress local = InetAddress.getByName("127.0.0.1");
		int[] bound = { listen(new ServerSocket(port, 50, local), 0), -1, -1 };
		if (sslPort >= 0)
			bound[1] = listen(sslServerSocket(sslPort, local), 1);
		if (socksPort >= 0)
			bound[2] = listen(new ServerSocket(socksPort, 50, local), 2);
		return bound;
	}

	public void stop()
	{
		for (ServerSocket s : servers)
		{
			try
			{
				s.close();
			}
			catch (IOException e)
			{
			}
		}
	}

	/**
	 * JSSE keeps TLS 1.0 and 3DES off by default; this server, whose client speaks only TLS 1.0,
	 * turns them on before its first use of JSSE in the process and enables the two RSA suites of
	 * IUISSLParams that JSSE has: RSA_WITH_AES_128_CBC_SHA and RSA_WITH_3DES_EDE_CBC_SHA.
	 */
	private ServerSocket sslServerSocket(int port, InetAddress local) throws Exception
	{
		List<String> disabled = new ArrayList<>();
		for (String entry : Security.getProperty("jdk.tls.disabledAlgorithms").split(","))
			if (!entry.trim().equals("TLSv1") && !entry.trim().equals("3DES_EDE_CBC"))
				disabled.add(entry.trim());
		Security.setProperty("jdk.tls.disabledAlgorithms", String.join(", ", disabled));
		// TLS 1.0 CBC records are split 1/n-1 by default, but the client takes each record as a frame
		System.setProperty("jsse.enableCBCProtection", "false");
		KeyStore store = KeyStore.getInstance("PKCS12");
		InputStream in = MonitorServer.class.getResourceAsStream("monitor.p12");
		try (InputStream keys = in != null ? in : new FileInputStream("stubs/standin/monitor.p12"))
		{
			store.load(keys, "standin".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(store, "standin".toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		SSLServerSocket s = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(port, 50, local);
		s.setEnabledProtocols(new String[] { "TLSv1" });
		s.setEnabledCipherSuites(new String[] { "TLS_RSA_WITH_AES_128_CBC_SHA", "SSL_RSA_WITH_3DES_EDE_CBC_SHA" });
		return s;
	}

	/** Accepts connections on a daemon thread; kind 0 plain, 1 SSL, 2 SOCKS4. */
	private int listen(ServerSocket server, int kind)
	{
		servers.add(server);
		Thread t = new Thread(() -> {
			while (!server.isClosed())
			{
				try
				{
					Socket s = server.accept();
					Thread c = new Thread(() -> {
						try
						{
							if (kind == 2)
								relay(s);
							else
								serve(new Link(s, kind == 1));
						}
						catch (IOException e)
						{
						}
						finally
						{
							close(s);
						}
					});
					c.setDaemon(true);
					c.start();
				}
				catch (IOException e)
				{
				}
			}
		}, "MonitorServer " + server.getLocalPort());
		t.setDaemon(true);
		t.start();
		return server.getLocalPort();
	}

	private static void close(Socket s)
	{
		try
		{
			s.close();
		}
		catch (IOException e)
		{
		}
	}

	/** SOCKS4: reads the CONNECT request, answers 90 (granted) or 91, then relays both ways. */
	private void relay(Socket client) throws IOException
	{
		DataInputStream in = new DataInputStream(client.getInputStream());
		byte[] head = new byte[8];
		in.readFully(head);
		while (in.read() > 0)
			; // user id, NUL-terminated
		Socket target = null;
		if (head[0] == 4 && head[1] == 1)
		{
			try
			{
				target = new Socket(InetAddress.getByAddress(Arrays.copyOfRange(head, 4, 8)),
						(head[2] & 255) << 8 | head[3] & 255);
			}
			catch (IOException e)
			{
			}
		}
		head[0] = 0;
		head[1] = (byte) (target == null ? 91 : 90);
		client.getOutputStream().write(head);
		client.getOutputStream().flush();
		if (target == null)
			return;
		Socket t = target;
		Thread back = new Thread(() -> pump(t, client));
		back.setDaemon(true);
		back.start();
		pump(client, t);
	}

	private static void pump(Socket from, Socket to)
	{
		byte[] b = new byte[8192];
		int n;
		try
		{
			InputStream in = from.getInputStream();
			OutputStream out = to.getOutputStream();
			while ((n = in.read(b)) > 0)
			{
				out.write(b, 0, n);
				out.flush();
			}
		}
		catch (IOException e)
		{
		}
		close(from);
		close(to);
	}

	/** One client connection: without SSL each frame is a 2-byte length and the payload. */
	private static class Link
	{
		final boolean ssl;
		final DataInputStream in;
		final OutputStream out;

		Link(Socket s, boolean ssl) throws IOException
		{
			this.ssl = ssl;
			in = new DataInputStream(s.getInputStream());
			out = s.getOutputStream();
		}

		/** @return the next frame, or null at the end of the stream */
		byte[] read() throws IOException
		{
			if (ssl)
			{
				byte[] b = new byte[33000];
				int n;
				while ((n = in.read(b)) == 0)
					;
				return n < 0 ? null : Arrays.copyOf(b, n);
			}
			try
			{
				byte[] b = new byte[in.readUnsignedShort()];
				in.readFully(b);
				return b;
			}
			catch (EOFException e)
			{
				return null;
			}
		}

		void write(byte[] payload) throws IOException
		{
			if (!ssl)
			{
				byte[] b = new byte[payload.length + 2];
				b[0] = (byte) (payload.length >> 8);
				b[1] = (byte) payload.length;
				System.arraycopy(payload, 0, b, 2, payload.length);
				payload = b;
			}
			out.write(payload);
			out.flush();
		}
	}

	/** A request's records: code, type, value and, in a selection, the condition. */
	private static class Rec
	{
		final int code, type;
		final String value;
		int cond;

		Rec(int code, int type, String value)
		{
			this.code = code;
			this.type = type;
			this.value = value;
		}
	}

	/** An open base: its type (2 log, 3 catalogue) and the records of its last select. */
	private static class Base
	{
		final int type;
		List<Map<Integer, String>> selected = new ArrayList<>();
		boolean detail;

		Base(int type)
		{
			this.type = type;
		}
	}

	/** What a connection holds after its handshake. */
	private static class Session
	{
		final String user;
		int service = 1;
		int lastHandle = 0;
		int monitorHandle = -1;
		final Map<Integer, Base> bases = new HashMap<>();

		Session(String user)
		{
			this.user = user;
		}
	}

	/** The logon and init frames, then requests until XTS-CLOSE or the end of the stream. */
	private void serve(Link link) throws IOException
	{
		byte[] logon = link.read(), init = link.read();
		if (logon == null || init == null || logon.length < 128)
			return;
		String user = text(logon, 64, 32), password = text(logon, 96, 32);
		String ini = new String(init, ISO_8859_1);
		String version = ini.length() >= 11 ? ini.substring(8, 11) : "";
		String refused = null;
		if (!version.equals("200") && !version.equals("300"))
			refused = "01 Unsupported protocol version " + version;
		else
		{
			int err = check(user, version.equals("300") ? BasicCoder.decode(password) : password);
			if (err != 0)
				refused = (err == ERR_USER ? "04 " : "02 ") + message(err, user);
		}
		if (refused != null)
		{
			link.write(("XTS-INIT-REFUSED" + refused).getBytes(ISO_8859_1));
			return;
		}
		int size = 8192;
		int at = ini.indexOf("XTSBA-000");
		if (at >= 0)
		{
			try
			{
				size = Math.min(32767, Integer.parseInt(ini.substring(at + 9).trim()));
			}
			catch (NumberFormatException e)
			{
			}
		}
		link.write(String.format("XTS-INIT-OK%s%s %05d", version, NAME, size).getBytes(ISO_8859_1));
		Session session = new Session(user);
		byte[] frame;
		while ((frame = link.read()) != null)
		{
			if (new String(frame, ISO_8859_1).startsWith("XTS-CLOSE"))
			{
				link.write("XTS-CLOSE-OK".getBytes(ISO_8859_1));
				return;
			}
			// Under SSL a frame flagged "more follows" carries 2 bytes past its data.
			ByteArrayOutputStream request = new ByteArrayOutputStream();
			request.write(frame, 0, frame.length - (link.ssl && frame[0] == 1 ? 2 : 0));
			for (byte[] next = frame; next[0] == 1;)
			{
				if ((next = link.read()) == null || next.length < 3)
					return;
				request.write(next, 3, next.length - 3 - (link.ssl && next[0] == 1 ? 2 : 0));
			}
			byte[] r = request.toByteArray();
			if (r.length < 6)
				return;
			int seq = (r[1] & 255) << 8 | r[2] & 255;
			if (r[3] != 1 && r[3] != session.service)
			{
				link.write("XTS-SERVICE-REFUSED".getBytes(ISO_8859_1));
				continue;
			}
			List<byte[]> answer;
			synchronized (this)
			{
				answer = answer(session, r[4] & 255, r[5] & 255, parse(r));
			}
			for (byte[] f : frames(seq, answer))
				link.write(f);
		}
	}

	/** NUL-terminated text of a fixed-size logon field. */
	private static String text(byte[] b, int off, int len)
	{
		int end = off;
		while (end < off + len && b[end] != 0)
			end++;
		return new String(b, off, end - off, ISO_8859_1);
	}

	/** @return 0, ERR_USER or ERR_PASSWORD */
	private int check(String user, String password)
	{
		if (user == null || !users.containsKey(user))
			return ERR_USER;
		return users.get(user).equals(password) ? 0 : ERR_PASSWORD;
	}

	private static String message(int err, String user)
	{
		return err == ERR_USER ? "Unknown user " + user : "Invalid password for user " + user;
	}

	/** Decodes the CTLV records after the 6-byte header; types 8 to 11 are markers with no value. */
	private static List<Rec> parse(byte[] b)
	{
		List<Rec> recs = new ArrayList<>();
		int pos = 6;
		while (pos + 4 <= b.length)
		{
			int code = (b[pos] & 255) << 8 | b[pos + 1] & 255, type = b[pos + 2] & 255, len = b[pos + 3] & 255;
			pos += 4;
			if (len == 255 && pos + 2 <= b.length)
			{
				len = (b[pos] & 255) << 8 | b[pos + 1] & 255;
				pos += 2;
			}
			if (type >= 8 && type <= 11)
				len = 0;
			len = Math.min(len, b.length - pos);
			String value = new String(b, pos, len, ISO_8859_1);
			pos += len;
			recs.add(new Rec(code, type, type == 12 ? BasicCoder.decode(value) : value));
		}
		return recs;
	}

	/** One reply record: code, type, length (FF and 2 bytes from 255 on), value. */
	private static byte[] record(int code, int type, String value)
	{
		byte[] v = value.getBytes(ISO_8859_1);
		int head = v.length < 255 ? 4 : 6;
		byte[] r = new byte[head + v.length];
		r[0] = (byte) (code >> 8);
		r[1] = (byte) code;
		r[2] = (byte) type;
		r[3] = (byte) (v.length < 255 ? v.length : 255);
		if (head == 6)
		{
			r[4] = (byte) (v.length >> 8);
			r[5] = (byte) v.length;
		}
		System.arraycopy(v, 0, r, head, v.length);
		return r;
	}

	/**
	 * Packs the records into reply frames: the first with an 8-byte header, the next ones with 3
	 * (indication 1 when more follow, then the sequence number), never splitting a record.
	 */
	private static List<byte[]> frames(int seq, List<byte[]> records)
	{
		List<ByteArrayOutputStream> frames = new ArrayList<>();
		ByteArrayOutputStream f = new ByteArrayOutputStream();
		f.write(new byte[8], 0, 8);
		frames.add(f);
		for (byte[] r : records)
		{
			if (f.size() + r.length > FRAME_MAX && f.size() > 8)
			{
				f = new ByteArrayOutputStream();
				f.write(new byte[3], 0, 3);
				frames.add(f);
			}
			f.write(r, 0, r.length);
		}
		List<byte[]> out = new ArrayList<>();
		for (int i = 0; i < frames.size(); i++)
		{
			byte[] b = frames.get(i).toByteArray();
			b[0] = (byte) (i < frames.size() - 1 ? 1 : 0);
			b[1] = (byte) (seq >> 8);
			b[2] = (byte) seq;
			out.add(b);
		}
		return out;
	}

	private static List<byte[]> error(int code, String message)
	{
		return new ArrayList<>(List.of(record(1, 1, String.valueOf(code)), record(2, 2, message)));
	}

	/** The reply records of one request, computed from its records and the state. */
	private List<byte[]> answer(Session s, int obj, int fn, List<Rec> recs)
	{
		// plain attributes (the last of a code counts), view codes and selection units
		Map<Integer, String> a = new HashMap<>();
		List<Integer> view = new ArrayList<>();
		List<Rec> selection = new ArrayList<>();
		int in = 0;
		for (Rec r : recs)
		{
			if ((r.code == 7 || r.code == 8) && (r.type == 8 || r.type == 9))
				in = r.type == 8 ? r.code : 0;
			else if (in == 7)
				view.add(r.code);
			else if (in == 8 && r.code == 6 && !selection.isEmpty())
				selection.get(selection.size() - 1).cond = r.value.isEmpty() ? 0 : r.value.charAt(0);
			else if (in == 8)
				selection.add(r);
			else
				a.put(r.code, r.value);
		}
		List<byte[]> out = new ArrayList<>();
		if (obj == 1 && fn == 1)
		{
			String user = a.getOrDefault(257, "");
			int err = check(user, a.get(258));
			if (err != 0)
				return error(err, message(err, user));
			s.monitorHandle = ++s.lastHandle;
			s.service = "CFT".equals(a.get(256)) ? 2 : "Pel".equals(a.get(256)) ? 3 : 1;
			out.add(record(5, 1, String.valueOf(s.monitorHandle)));
			out.add(record(261, 2, NAME + " XTS"));
			out.add(record(269, 2, "Monitor " + NAME + "<br>User " + user + "<br>" + transfers.size()
					+ " transfers, " + logs.size() + " log records"));
			out.add(record(260, 1, "1"));
			if (s.service > 1)
				out.add(record(260, 1, String.valueOf(s.service)));
			return out;
		}
		if (obj == 1 && fn == 2)
			return out;
		if ((obj == 2 || obj == 3) && fn == 10)
		{
			s.bases.put(++s.lastHandle, new Base(obj));
			out.add(record(5, 1, String.valueOf(s.lastHandle)));
			return out;
		}
		Base base = null;
		if (obj == 2 || obj == 3)
		{
			base = s.bases.get((int) number(a.get(5), -1));
			if (base == null || base.type != obj)
				return error(ERR_VALUE, "Unknown base handle " + a.get(5));
		}
		if (base != null && fn == 11)
			s.bases.remove((int) number(a.get(5), -1));
		else if (base != null && fn == 13)
		{
			List<Map<Integer, String>> found = new ArrayList<>();
			for (Map<Integer, String> rec : obj == 3 ? transfers : logs)
				if (matches(rec, selection))
					found.add(rec);
			int count = (int) Math.min(number(a.get(4), -1), found.size());
			if (count >= 0)
				found = "B".equals(a.get(3)) ? found.subList(found.size() - count, found.size())
						: found.subList(0, count);
			base.selected = new ArrayList<>(found);
			base.detail = view.contains(795);
		}
		else if (base != null && fn == 12)
		{
			if (base.detail)
			{
				Map<Integer, String> t = base.selected.isEmpty() ? Map.of() : base.selected.get(0);
				out.add(record(9, 1, t.isEmpty() ? "0" : "1"));
				for (Map.Entry<Integer, String> e : t.entrySet())
					out.add(record(e.getKey(), 2, e.getValue()));
			}
			else
			{
				out.add(record(9, 1, String.valueOf(base.selected.size())));
				for (Map<Integer, String> rec : base.selected)
					out.add(record(obj == 3 ? 794 : 518, 2, line(rec, obj == 3 ? TRANSFER_LINE : LOG_LINE)));
			}
		}
		else if (obj == 4 && fn == 0x32)
		{
			String dir = a.getOrDefault(0x304, "").toUpperCase(), state = a.getOrDefault(0x305, "R").toUpperCase();
			if (a.getOrDefault(0x303, "").isEmpty())
				return error(ERR_VALUE, "Remote application missing");
			if (!dir.startsWith("S") && !dir.startsWith("R"))
				return error(ERR_VALUE, "Invalid direction " + dir);
			if (state.isEmpty() || !STATES.containsKey(state.substring(0, 1)))
				return error(ERR_VALUE, "Invalid state " + state);
			Map<Integer, String> t = newTransfer(s.user);
			for (Map.Entry<Integer, String> e : a.entrySet())
				if (e.getKey() > 0x300 && e.getKey() < 0x400)
					t.put(e.getKey(), e.getValue());
			t.put(772, dir.substring(0, 1));
			t.put(773, state.substring(0, 1));
			addLog(date(), time(), "I", t.get(768), "Transfer " + t.get(768) + " created by " + s.user);
			out.add(record(0x300, 2, t.get(768)));
		}
		else if (obj == 4 && fn >= 0x33 && fn <= 0x36)
		{
			String id = a.getOrDefault(0x300, ""), rappli = a.getOrDefault(0x303, ""), flow = a.getOrDefault(0x30D, "");
			Map<Integer, String> t = null;
			for (Map<Integer, String> x : transfers)
				if (x.get(768).equals(id) && (rappli.isEmpty() || rappli.equals(x.get(771)))
						&& (flow.isEmpty() || flow.equals(x.get(781))))
					t = x;
			if (t == null)
				return error(ERR_VALUE, "Transfer " + id + " not found");
			String done = fn == 0x33 ? "started" : fn == 0x34 ? "frozen" : fn == 0x35 ? "cancelled" : "deleted";
			if (fn == 0x33)
			{
				t.put(946, date());
				t.put(947, time());
			}
			if (fn == 0x36)
				transfers.remove(t);
			else
				t.put(773, fn == 0x33 ? "P" : fn == 0x34 ? "F" : "C");
			addLog(date(), time(), "I", id, "Transfer " + id + " " + done + " by " + s.user);
		}
		else if (obj == 5 && fn == 50)
		{
			String command = a.getOrDefault(0x410, "");
			if (command.isEmpty())
				return error(ERR_VALUE, "Batch command missing");
			StringBuilder args = new StringBuilder();
			for (Rec r : recs)
				if (r.code == 0x412 || r.code == 0x413)
					args.append(r.code == 0x412 ? " " : "=").append(r.value);
			int pid = ++lastPid;
			addLog(date(), time(), "I", "BATCH", "Batch " + command + args + " submitted by " + s.user + " as process " + pid);
			out.add(record(0x414, 1, String.valueOf(pid)));
		}
		else
			return error(ERR_CODE, "Unknown request " + obj + "/" + fn);
		return out;
	}

	private static long number(String s, long otherwise)
	{
		try
		{
			return Long.parseLong(s.trim());
		}
		catch (RuntimeException e)
		{
			return otherwise;
		}
	}

	/**
	 * Units of different codes must all hold; several "=" units of one code hold when one does.
	 */
	static boolean matches(Map<Integer, String> rec, List<Rec> selection)
	{
		Map<Integer, Boolean> equal = new HashMap<>();
		for (Rec u : selection)
		{
			boolean ok = test(u.code, u.cond, rec.getOrDefault(u.code, ""), u.value);
			if (u.cond == 49)
				equal.merge(u.code, ok, Boolean::logicalOr);
			else if (!ok)
				return false;
		}
		return !equal.containsValue(false);
	}

	/** Conditions 49 =, 50 !=, 51 >, 52 >=, 53 <, 54 <=, 55 pattern (* any run, % one character). */
	static boolean test(int code, int cond, String v, String s)
	{
		if (cond == 49 || cond == 50)
		{
			// direction and mode: B (both) selects all, else the first letters are compared
			boolean eq = code == 772 || code == 777
					? s.startsWith("B") || !v.isEmpty() && !s.isEmpty() && v.charAt(0) == s.charAt(0)
					: v.equals(s);
			return eq == (cond == 49);
		}
		if (cond == 55)
		{
			StringBuilder p = new StringBuilder();
			for (char c : s.toCharArray())
				p.append(c == '*' ? ".*" : c == '%' ? "." : Pattern.quote(String.valueOf(c)));
			return v.matches(p.toString());
		}
		int c;
		try
		{
			c = Long.compare(Long.parseLong(v), Long.parseLong(s));
		}
		catch (NumberFormatException e)
		{
			c = v.compareTo(s);
		}
		return cond == 51 ? c > 0 : cond == 52 ? c >= 0 : cond == 53 ? c < 0 : cond == 54 && c <= 0;
	}

	/** A list line: the fields of the codes joined by ';', the state as a word, the size in KBytes. */
	private static String line(Map<Integer, String> rec, int[] codes)
	{
		List<String> fields = new ArrayList<>();
		for (int code : codes)
		{
			String v = rec.getOrDefault(code, "");
			if (code == 773)
				v = STATES.getOrDefault(v, v);
			if (code == 954)
				v = String.valueOf(number(v, 0) / 1024);
			fields.add(v);
		}
		return String.join(";", fields);
	}

	/** A new transfer with its local id, global id, owner, state READY and creation date. */
	private Map<Integer, String> newTransfer(String user)
	{
		Map<Integer, String> t = new TreeMap<>();
		lastId++;
		t.put(768, String.format("A%07d", lastId));
		t.put(769, String.format("G%07d", lastId));
		t.put(773, "R");
		t.put(774, "0");
		t.put(777, "R");
		t.put(780, user);
		t.put(913, "128");
		t.put(944, date());
		t.put(945, time());
		transfers.add(t);
		return t;
	}

	private void addLog(String... fields)
	{
		Map<Integer, String> l = new TreeMap<>();
		for (int i = 0; i < LOG_LINE.length; i++)
			l.put(LOG_LINE[i], fields[i]);
		logs.add(l);
	}

	private static String date()
	{
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	private static String time()
	{
		return new SimpleDateFormat("HHmmss").format(new Date());
	}
}
