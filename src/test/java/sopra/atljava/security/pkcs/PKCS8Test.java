/*
 * Checks that PKCS8.encode and PKCS8.decode round-trip a freshly generated RSA private key under
 * one password, comparing the two keys' encodings byte for byte.
 */
package sopra.atljava.security.pkcs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.security.KeyPairGenerator;
import java.security.PrivateKey;

import org.junit.jupiter.api.Test;

class PKCS8Test {

    @Test
    void encodeThenDecodeGivesSameKey() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        PrivateKey key = gen.generateKeyPair().getPrivate();

        // The password given to decode must match the one used here for the key to come back.
        byte[] encrypted = PKCS8.encode(key, "secret");

        assertArrayEquals(key.getEncoded(), PKCS8.decode(encrypted, "secret").getEncoded());
    }
}
