/*
 * Checks PKCS12.decode against stores written by keytool in legacy form. The key and certificate
 * must match what the JDK's KeyStore reads, a copy without MAC must still be read, and a wrong
 * password must fail on the MAC with the localised message. makeStore creates the store once for
 * the class, so every test reads the same file.
 */
package sopra.atljava.security.pkcs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sopra.atljava.util.Res;

/** PKCS#12 files as the JDK's keytool writes them in its legacy form: key in 3DES, certificate in RC2-40, SHA-1 MAC. */
class PKCS12Test {

    @TempDir
    static Path dir;
    static File p12;

    @BeforeAll
    static void makeStore() throws Exception {
        p12 = dir.resolve("ee.p12").toFile();
        // A 2048-bit RSA key and its self-signed certificate under alias ee, in the legacy
        // algorithms.
        keytool("-J-Dkeystore.pkcs12.legacy", "-genkeypair", "-alias", "ee", "-dname", "CN=Test EE",
                "-keyalg", "RSA", "-keysize", "2048", "-storetype", "PKCS12", "-keystore", p12.getPath(),
                "-storepass", "secret");
    }

    /** Runs the JDK's keytool with these arguments; it must succeed. */
    private static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of(new File(System.getProperty("java.home"), "bin/keytool").getPath()));
        cmd.addAll(List.of(args));
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
    }

    @Test
    void decodeGivesKeyAndCertificate() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(p12)) {
            ks.load(in, "secret".toCharArray());
        }
        PFXInfo pfx = PKCS12.decode(p12, "secret");

        // The JDK's KeyStore is the reference: the key encoding must match, and there must be one
        // certificate equal to the stored one whose local key id matches the key's.
        assertArrayEquals(ks.getKey("ee", "secret".toCharArray()).getEncoded(), pfx.getPrivateKey().getEncoded());
        PFXCertInfo[] certs = pfx.getCerts();
        assertEquals(1, certs.length);
        assertArrayEquals(ks.getCertificate("ee").getEncoded(), certs[0].getCert());
        assertArrayEquals(pfx.getPrivateKey().getLocalKeyId(), certs[0].getLocalKeyId());
        // The friendly name comes from the keytool alias.
        assertEquals("ee", pfx.getFriendlyName());
    }

    @Test
    void fileWithoutMacIsRead() throws Exception {
        File noMac = dir.resolve("nomac.p12").toFile();
        // Copies the store with the same legacy key and certificate algorithms but with
        // macAlgorithm NONE, so decode must read a file that has no integrity data.
        keytool("-J-Dkeystore.pkcs12.certProtectionAlgorithm=PBEWithSHA1AndRC2_40",
                "-J-Dkeystore.pkcs12.keyProtectionAlgorithm=PBEWithSHA1AndDESede", "-J-Dkeystore.pkcs12.macAlgorithm=NONE",
                "-importkeystore", "-srckeystore", p12.getPath(), "-srcstorepass", "secret", "-destkeystore", noMac.getPath(),
                "-deststoretype", "PKCS12", "-deststorepass", "secret");
        assertEquals("ee", PKCS12.decode(noMac, "secret").getFriendlyName());
    }

    @Test
    void wrongPasswordIsRefusedByMac() {
        // The error message must be the PKCS12MacError text of the ASN bundle, which shows the MAC
        // check is what rejects the password.
        IOException e = assertThrows(IOException.class, () -> PKCS12.decode(p12, "wrong"));
        assertEquals(Res.getIntl("ASN", "PKCS12MacError"), e.getMessage());
    }
}
