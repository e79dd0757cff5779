/*
 * Checks BasicParmObject validation through Monitor and through an anonymous subclass with
 * IP-address and host-name fields. It also checks that clone gives the copy its own list, and one
 * message of the English ConfigBundle. The assertions read validate(false, false) as the number of
 * fields that fail.
 */
package sopra.atljava.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import sopra.atljava.util.Res;
import sopra.iui.admin.iui.Monitor;

class BasicParmObjectTest {

    /**
     * A monitor that is valid apart from the host and port given: ident, CFT profile and one user
     * in the access list.
     */
    private static Monitor monitor(String host, String port) {
        Monitor m = new Monitor();
        m.setIdent("M1");
        m.setVariable(Monitor.M_HOST, host);
        m.setVariable(Monitor.M_PORT, port);
        m.setVariable(Monitor.M_PROFILE, Monitor.PROFILE_CFT);
        Vector users = new Vector();
        users.add("admin");
        m.setVariable(Monitor.M_USERACCESSID, users);
        return m;
    }

    @Test
    void monitorHostAndPortChecks() {
        // Port 1761 with a dotted host passes. A newline in the host, port 0, port 65536 (one
        // above the 16-bit maximum) and a non-numeric port each count one failure.
        assertEquals(0, monitor("xfb.example.org", "1761").validate(false, false));
        assertEquals(1, monitor("xfb\nhost", "1761").validate(false, false));
        assertEquals(1, monitor("127.0.0.1", "0").validate(false, false));
        assertEquals(1, monitor("127.0.0.1", "65536").validate(false, false));
        assertEquals(1, monitor("127.0.0.1", "port").validate(false, false));
    }

    /** IP address and host name fields, as typed fields 11 and 12 */
    private static BasicParmObject addresses(String ip, String host) {
        // Both fields are strict, so each bad value counts once. For example, 256 is out of octet
        // range and "-xfb.example.org" starts with a hyphen, giving 2.
        BasicParmObject b = new BasicParmObject("Addresses") {
            public FieldDescriptor[] getFieldDescriptors() {
                return new FieldDescriptor[] {
                    new FieldDescriptor("ip", FieldDescriptor.FIELD_IPADDR, FieldDescriptor.OBLIG_STRICT),
                    new FieldDescriptor("host", FieldDescriptor.FIELD_HOSTNAME, FieldDescriptor.OBLIG_STRICT)};
            }
        };
        b.setVariable("ip", ip);
        b.setVariable("host", host);
        return b;
    }

    @Test
    void ipAddressAndHostNameChecks() {
        assertEquals(0, addresses("192.168.0.255", "xfb-1.example.org").validate(false, false));
        assertEquals(2, addresses("192.168.0.256", "-xfb.example.org").validate(false, false));
        assertEquals(2, addresses("192.168.0", "xfb..org").validate(false, false));
        assertEquals(2, addresses("1.2.3.4.5", "xfb_1.org").validate(false, false));
    }

    @Test
    void copyHasItsOwnLists() {
        Monitor m = monitor("127.0.0.1", "1761");
        // clone must copy the user list; if it were shared, adding to the copy would raise the
        // original's size from 1 to 2.
        BasicParmObject copy = (BasicParmObject) m.clone();
        ((Vector) copy.getVariable(Monitor.M_USERACCESSID)).add("user");
        assertEquals(1, ((Vector) m.getVariable(Monitor.M_USERACCESSID)).size());
    }

    @Test
    void tooLongValueMessageShowsTheLimit() {
        // The two arguments fill placeholders 0 and 1 of the message.
        ResourceBundle english = ResourceBundle.getBundle("sopra.atljava.util.bundles.ConfigBundle", Locale.ENGLISH);
        assertEquals("The label mustn't contain more than 5 character(s).", Res.getIntl(english, "0_MUST_BE_1_MAX", "label", "5"));
    }
}
