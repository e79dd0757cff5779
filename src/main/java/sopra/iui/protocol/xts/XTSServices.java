package sopra.iui.protocol.xts;

import java.net.ConnectException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import sopra.atljava.util.BasicCoder;
import sopra.atljava.util.StrUtil;
import sopra.atljava.util.TraceConsole;
import sopra.atljava.util.UniqueId;
import sopra.atljava.util.net.NetworkInterface;
import sopra.iui.gui.util.IUIThread;
import sopra.iui.protocol.ProtocolServices;
import sopra.iui.protocol.apixts.XTSListTable;
import sopra.iui.security.IUISSLParams;
import sopra.iui.security.SSLMonitorAuthListener;

/**
 * synopsys  XTSServices( String version, String serviceId )
 *				version         :   expected xts version
 *
 * 1) open a xts session.
 *              synopsis -> openSession()
 *	    		params -> host name
 *				          port number
 *				          monitor name
 *				          user name
 *				          group name
 *				          password
 *				          SSL parameters and listener
 *				          proxy host, port and user id
 *				          traceFlag
 *
 * 2) send a request to a monitor.
 *              synopsis -> request()
 *			   	params -> object number
 *				          method number
 *					      Request Table
 *					      Call back Table
 *
 * 3) close a xts session.
 *              synopsis -> closeSession()
 *		        params ->
 *
 */

public class XTSServices implements ProtocolServices {
    final static int XTS_SOCKET_TIMEOUT = 180000; // default timeout
    final static int XTS_DEFAULT_BUFFER_SIZE = 8192;
    static String XTS_INIT_TRAME;
    String  userName;
    String  groupName;
    String  monitorName;
    String  remoteMonitorName;
    String  hostName;
    String  IPAddress;
    int     port;
    boolean trace;
    int     waitResponseTimer = XTS_SOCKET_TIMEOUT;
    NetworkInterface net;
    String sessionId;
    short buffer_size;
    XTSProtocol Protocol;
    String protocolVersion = null;
    boolean useSSL = false;

    String monitorVersion;

    private DisconnectThread thread = null;
    private String serviceId;


    /**
     * XTSServices constructor.
     */
    public XTSServices() {
    }

    /**
     * XTS services constructor.
     * <br>param		Xts Protocol Version Requested, service id
     */
    public XTSServices(String v, String sId) {
        if (v.length() == 0) {
            protocolVersion = "200";
        } else {
            protocolVersion = v;
        }
        XTS_INIT_TRAME = "XTS-INIT" + protocolVersion + "XTSBA-000" + XTS_DEFAULT_BUFFER_SIZE;
        setServiceId(sId);
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
        if (Protocol != null) {
            Protocol.setServiceId(serviceId);
        }
    }

    /**
     * XTSServices
     * Open a xts session with a monitor.
     * param		host name, port, monitor name, user name, group name, password,
     *              SSL parameters, proxy parameters, trace flag
     * return 		null on success, otherwise an error message
     */
    public String openSession(String host, int port, String monitorName,
                              String userName, String groupName, String password,
                              IUISSLParams sslParams, SSLMonitorAuthListener authListener,
                              String proxyHost, int proxyPort, String proxyId, boolean trace) {
        this.port = port;
        this.userName = userName;
        this.groupName = groupName;
        this.monitorName = monitorName;
        this.trace = trace;
        this.buffer_size = XTS_DEFAULT_BUFFER_SIZE;

        sessionId = UniqueId.getString();

        if (trace) {
            TraceConsole.debug(sessionId + " Opening a new monitor session");
            TraceConsole.debug(sessionId + " Monitor name : " + this.monitorName);
            TraceConsole.debug(sessionId + " User name    : " + this.userName);
            TraceConsole.debug(sessionId + " Group name   : " + this.groupName);
            TraceConsole.debug(sessionId + " Host         : " + host);
            TraceConsole.debug(sessionId + " Port         : " + port);
        }

        String errMsg = null;
        String hostUser = host;

        // retry 15 times
        int i = 0;
        int max = 15;
        while (i < max) {
            try {
                InetAddress address = InetAddress.getByName(hostUser);
                hostName = address.getHostName();
                IPAddress = address.getHostAddress();

                // Open a network link
                net = new NetworkInterface(sslParams, authListener, null);
                thread = new DisconnectThread(this,
                        userName + "@" + monitorName,
                        net
                );
                if (!thread.startIUIThread())
                    return "This monitor has already an opened session.";
                if (proxyHost != null && proxyHost.compareTo("") != 0) {
                    net.setProxyParameter(proxyHost, proxyPort, proxyId);
                    net.setUseProxy();
                    if (trace) {
                        TraceConsole.debug(sessionId + " Proxy host   : " + proxyHost);
                        TraceConsole.debug(sessionId + " Proxy port   : " + proxyPort);
                        TraceConsole.debug(sessionId + " Proxy userId : " + proxyId);
                    }
                }

                thread.setBusy(true);
                if (!net.connect(hostName, port, 600000))
                {
                    thread.setBusy(false);
                    thread.interruptIUIThread();
                    return net.getErrMsg();
                }
                thread.setBusy(false);
                useSSL = net.getUseSSL();
                if (trace) {
                    TraceConsole.debug(sessionId + " Network link established");
                }

                // open the protocol
                thread.setBusy(true);
                errMsg = openProtocol(password);
                thread.setBusy(false);
                break;
            } catch (UnknownHostException e1) {
                if (trace) {
                    TraceConsole.debug(sessionId + " Unknow Host Exception : " + e1.getMessage());
                }
                String msg = new String("Cannot connect to monitor : " + monitorName + " (" + hostUser + ":" + String.valueOf(port) + ") - " + e1.toString());
                if (thread != null) {
                    thread.interruptIUIThread();
                }
                net = null;
                return msg;
            } catch (ConnectException e) {
                thread.interruptIUIThread();
                if (net != null) {
                    net.disconnect();
                }
                net = null;
                errMsg = e.getMessage();
                TraceConsole.debug(errMsg + " - retry #" + (i + 1) + "/" + max + " in " + (i + 1) + " s");

                try {
                    Thread.sleep((i + 1) * 1000);
                } catch (Exception ee) {
                }

                i++;
                if (i == max) break;
            }
        }

        if (errMsg != null) {
            if (net != null) {
                net.disconnect();
            }
            net = null;
            thread.interruptIUIThread();
            thread = null;
            return errMsg;
        }
        return null;
    }

    /**
     * XTSServices
     * Send a request to the monitor.
     * param		object number, method number, request table, call back table
     * return 	null; an error closes the session and throws a RuntimeException
     */
    public String request(short objectNumber, short methodNumber, XTSListTable requestTable, XTSListTable callBackTable) {
        if (thread.isBusy()) return null;

        thread.setBusy(true);
        if (trace) {
            TraceConsole.debug(sessionId + " Sending a request");
            TraceConsole.debug(sessionId + " Service id is    : " + Protocol.getServiceId());
            TraceConsole.debug(sessionId + " Object number is : " + objectNumber);
            TraceConsole.debug(sessionId + " Method number is : " + methodNumber);
        }

        String errMsg = Protocol.request(objectNumber, methodNumber, requestTable, callBackTable, net);

        thread.setBusy(false);

        if (errMsg != null) {
            closeSession();
            throw new RuntimeException(errMsg);
        }
        return errMsg;
    }

    /**
     * Protocol XFB openning
     * logs the user on to the group and negotiates the xts protocol version
     */
    private String openProtocol(String password) throws ConnectException {
        String xfb_protocol = new String("XFB");
        int len;
        int frameLength;
        String protocol_logon = password;
        String xts_input;
        String message;
        int i;

        // version for 300
        if (protocolVersion != null && protocolVersion.compareTo("300") == 0) {
            xfb_protocol = new String("XFB_1");
            protocol_logon = BasicCoder.encode(protocol_logon);
        }

        if (trace) {
            TraceConsole.debug(sessionId + " Opening a protocol session");
        }

        // logon frame: protocol, group, user and password, each in a 32-byte field,
        // preceded by the frame length when SSL is not used
        int pos = 0;

        len = 128;
        if (!useSSL) {
            len += 2;
        }

        byte[] xfb_input1 = new byte[len];

        if (!useSSL) {
            xfb_input1[pos++] = (byte) 0;
            xfb_input1[pos++] = (byte) -128;
        }

        StrUtil.stringToBytes(xfb_protocol, 0, xfb_protocol.length(), xfb_input1, pos);
        StrUtil.stringToBytes(groupName, 0, groupName.length(), xfb_input1, pos + 32);
        StrUtil.stringToBytes(userName, 0, userName.length(), xfb_input1, pos + 64);
        StrUtil.stringToBytes(protocol_logon, 0, protocol_logon.length(), xfb_input1, pos + 96);

        if (trace) {
            TraceConsole.hexaDump(sessionId, "Send PROTOCOL LOGON", xfb_input1, pos + 128);
        }
        net.dataSend(xfb_input1, 0, len);


        // send xts open trame
        // Before send any frame, always say frame lenght
        // (Mandatory with this protocol = fram lenght is an 'int16'wich was not say since now)
        if (!useSSL) {
            len = XTS_INIT_TRAME.length();
            byte[] XTS_INIT_BTRAME = new byte[len + 2];

            pos = 0;
            XTS_INIT_BTRAME[pos++] = ShortHighByte((short) len);
            XTS_INIT_BTRAME[pos++] = ShortLowByte((short) len);

            len += 2; // 2 for frame length total lenght=framelength+framelength_field_value
            StrUtil.stringToBytes(XTS_INIT_TRAME, 0, XTS_INIT_TRAME.length(), XTS_INIT_BTRAME, pos);

            if (trace) {
                TraceConsole.hexaDump(sessionId, "Send PROTOCOL INIT", XTS_INIT_BTRAME, len);
            }
            net.dataSend(XTS_INIT_BTRAME, 0, len);
        } else {
            len = XTS_INIT_TRAME.length();
            byte[] XTS_INIT_BTRAME = XTS_INIT_TRAME.getBytes();
            if (trace) {
                TraceConsole.hexaDump(sessionId, "Send PROTOCOL INIT", XTS_INIT_BTRAME, len);
            }
            net.dataSend(XTS_INIT_BTRAME, 0, len);
        }

        // read xts response
        frameLength = net.getNextBufferSize();
        if (frameLength < 0) {
            throw new ConnectException("Network error - couldn't read frame length");
        }
        byte[] xts_input1 = new byte[frameLength];
        if (net.readData(xts_input1, frameLength) < 0) {
            throw new ConnectException("Cannot read data from host");
        }
        if (trace) {
            TraceConsole.hexaDump(sessionId, "Recv", xts_input1, frameLength);
        }
        for (i = 0; (i < frameLength) && (xts_input1[i] != (byte) 0); i++) ;
        xts_input = new String(xts_input1, 0, i);

        if (xts_input.startsWith("XTS-INIT-OK")) {
            if (xts_input.length() < 27) {
                return "Invalid server response: " + xts_input;
            }
            remoteMonitorName = xts_input.substring(14, 21);
            message = xts_input.substring(22, 27);
            buffer_size = Short.parseShort(message);

            String version = xts_input.substring(11, 14);

            Protocol = null;
            if (protocolVersion.compareTo(version) != 0) {
                message = "Invalid server protocol version" + " -  Client mandatory request: XTSv" + protocolVersion + " Server response: XTSv" + version;
                return message;
            }
            if (version.equals("200")) {
                Protocol = new XTSProtocolV2(sessionId, buffer_size, trace, serviceId);
            }
            if (version.equals("300")) {
                Protocol = new XTSProtocolV3(sessionId, buffer_size, trace, serviceId);
            }

            if (Protocol == null) {
                return new String("Invalid protocol version requested by server: " + version);
            }
            return null;
        } else {
            System.out.println("ERREUR :" + xts_input);
            if (xts_input.startsWith("XTS-INIT-REFUSED")) {
                message = "session rejected: Protocol" + (xts_input.length() > 18 ? xts_input.substring(18) : "");
                System.out.println("xts_input=" + xts_input);
                return message;
            }
        }

        return "Invalid server response: " + xts_input;
    }


    /**
     * close of protocol  XFB
     * Close a xfb protocol session.
     * params		void
     * return 		null if ok, otherwise an error message
     */
    public String closeSession() {
        int i = 0, len, pos;
        String xts_close = new String("XTS-CLOSE");

        if (trace) {
            TraceConsole.debug(sessionId + " Closing a protocol session");
        }

        if (net == null) {
            return "session already closed";
        }

        //close the monitor session
        if (thread.isBusy()) return "Session is busy";

        thread.setBusy(true);

        // send xts close trame
        // Before send any frame, always say frame lenght
        // (Mandatory with this protocol = fram lenght is an 'int16'
        // wich was not say since now)
        byte[] XTS_CLOSE_TRAME = new byte[xts_close.length() + 2];
        pos = 0;
        if (!useSSL) {
            XTS_CLOSE_TRAME[pos++] = (byte) 0;
            XTS_CLOSE_TRAME[pos++] = (byte) 9;
            StrUtil.stringToBytes(xts_close, 0, 9, XTS_CLOSE_TRAME, pos);

            len = 11; // 2 for frame length total length=frame length+frameLenth field value
        } else {
            XTS_CLOSE_TRAME = xts_close.getBytes();
            len = 9;
        }

        try {
            if (trace) {
                TraceConsole.hexaDump(sessionId, "Send", XTS_CLOSE_TRAME, len);
            }

            net.dataSend(XTS_CLOSE_TRAME, 0, len);
        } catch (Exception e) {
            String str = "Cannot send data to host: " + hostName;
            String msg = e.getMessage();
            if (msg != null) {
                str += " - " + msg;
            }
            cleanSession();
            return str;
        }
        int frameLength = net.getNextBufferSize();

        if (frameLength < 0) {
            cleanSession();
            return "Network error - couldn't read frame length";
        }

        byte[] xts_close1 = new byte[frameLength];
        if (net.readData(xts_close1, frameLength) < 0) {
            cleanSession();
            return "Couldn't read frame";
        }

        if (trace) {
            TraceConsole.hexaDump(sessionId, "Recv", xts_close1, frameLength);
        }

        String xts_input = new String(xts_close1);
        if (trace) {
            TraceConsole.debug(sessionId + " Closing a network session");
        }

        cleanSession();

        if (xts_input.equals("XTS-CLOSE-OK")) return null;

        if (xts_input.startsWith("XTS-CLOSE-REFUSED")) {
            int inputLength = xts_input.length();
            return "close session rejected: " + xts_input.substring(Math.min(19, inputLength), Math.min(88, inputLength));
        } else {
            return null;
        }
    }

    //
    // UTILITIES
    //
    static byte ShortLowByte(short x) {
        short y, z;
        byte w;
        y = (short) (x << 8);
        z = (short) (y >> 8);
        w = (byte) z;
        return w;
    }

    static byte ShortHighByte(short x) {
        short z;
        byte w;
        z = (short) (x >> 8);
        w = (byte) z;
        return w;
    }


    public String getRemoteMonitorId() {
        return remoteMonitorName;
    }


    private void cleanSession() {
        net.disconnect();
        net = null;
        thread.setBusy(false);
        thread.interruptIUIThread();
        thread = null;
    }

    /**
     * This object is a thread which disconnects a network object defined in an XTSServices object.
     */
    static class DisconnectThread extends IUIThread {
        private volatile boolean shouldRun;
        private volatile boolean stopNetwork;

        private NetworkInterface net;

        private final XTSServices owner;

        /**
         * DisconnectThread Constructor.
         *
         * @param owner the services object owning the network link.
         * @param name  the thread's name.
         * @param net   the network link to disconnect.
         */
        public DisconnectThread(XTSServices owner, String name, NetworkInterface net) {
            super(name);
            this.owner = owner;
            this.shouldRun = true;
            this.stopNetwork = false;
            this.net = null;
            this.net = net;
        }

        /**
         * The run method.
         */
        public void run() {
            while (shouldRun) {
                try {
                    sleep(1000);
                } catch (Exception sleepException) {
                    ;
                }
            }
            if (stopNetwork) {
                net.disconnect();
            }

        }

        /**
         * Method to finish the thread without disconnecting the network link.
         */
        public void interruptIUIThread() {
            shouldRun = false;
        }

        /**
         * Method to interrupt the thread and disconnect the network link.
         *
         * @return kill value
         */
        public boolean kill() {
            shouldRun = false;
            stopNetwork = true;
            return true;
        }
    }

}

// end of XTS Services
