/*
 * Checks that BasicCoder.decode inverts encode on text with spaces and punctuation, and that the
 * SHA-0 hex digest comes out in upper case.
 */
package sopra.atljava.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BasicCoderTest {

    @Test
    void encodeThenDecodeGivesClearText() {
        String clear = "P@ss w=rd&~!9";
        String encoded = BasicCoder.encode(clear);
        assertNotEquals(clear, encoded);
        // one byte per character, and still a valid configuration value
        assertEquals(clear.length(), encoded.getBytes().length);
        // isFile is the check used here for a value the configuration accepts.
        assertTrue(StaticFormatChecker.isFile(encoded));
        assertEquals(clear, BasicCoder.decode(encoded));
    }

    @Test
    void sha0HexHashIsUpperCase() {
        // This is the same digest that SHA0Test expects for "abc", written in upper case.
        assertEquals("0164B8A914CD2A5E74C4F7FF082C4D97F1EDF880", BasicCoder.getSHA0HexHash("abc"));
    }
}
