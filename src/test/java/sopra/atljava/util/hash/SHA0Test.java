/*
 * Checks the SHA0 MessageDigest against known digests, printed as lower-case hex.
 */
package sopra.atljava.util.hash;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.security.MessageDigest;
import java.util.HexFormat;

import org.junit.jupiter.api.Test;

class SHA0Test {

    private static String sha0(String s) {
        MessageDigest md = new SHA0();
        // The inputs are ASCII, so getBytes gives the same bytes whatever the platform charset.
        return HexFormat.of().formatHex(md.digest(s.getBytes()));
    }

    @Test
    void knownAnswers() {
        // FIPS 180 vectors: one block, and a message whose padding needs a second block
        assertEquals("0164b8a914cd2a5e74c4f7ff082c4d97f1edf880", sha0("abc"));
        assertEquals("d2516ee1acfa5baf33dfc1c471e438449ef134c8",
                sha0("abcdbcdecdefdefgefghfghighijhijkijkljklmklmnlmnomnopnopq"));
    }
}
