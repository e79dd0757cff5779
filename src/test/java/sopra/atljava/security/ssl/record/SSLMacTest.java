/*
 * For both the SSLv3 and the TLS MAC over SHA-1, checks that flipping one bit of a record's
 * content changes the MAC, and that restoring it gives the first MAC again.
 */
package sopra.atljava.security.ssl.record;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class SSLMacTest {

    @Test
    void macChangesWhenOneByteOfTheRecordChanges() throws Exception {
        byte[] secret = new byte[20];
        for (SSLMac mac : new SSLMac[] { new SSLv3Mac(null, "SHA1"), new TLSMac(null, "SHA1") }) {
            byte[] content = "application data".getBytes();
            // Calling init again before each generate puts every MAC on the same starting state,
            // so only the content differs between them.
            mac.init(secret);
            // In the TLS standard, content type 23 is application data and 0x0301 is TLS 1.0's
            // version number.
            byte[] first = mac.generate(new SSLRecord((byte) 23, 0x0301, content.length, content.clone()));
            content[5] ^= 1;
            mac.init(secret);
            byte[] changed = mac.generate(new SSLRecord((byte) 23, 0x0301, content.length, content.clone()));
            assertFalse(Arrays.equals(first, changed), mac.getName());

            // same record, same sequence number: same MAC
            content[5] ^= 1;
            mac.init(secret);
            assertArrayEquals(first, mac.generate(new SSLRecord((byte) 23, 0x0301, content.length, content)), mac.getName());
        }
    }
}
