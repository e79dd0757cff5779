/*
 * Makes a CA and an end-entity certificate with the JDK's keytool in a temporary directory, then
 * checks X509DB and CertificateList against them. The first test imports both certificates into a
 * database, builds the path from the end entity to the CA, saves, reloads, and compares the
 * encodings and the private key. The second test reads a PKCS#12 whose key entry carries the whole
 * chain into a CertificateList.
 */
package sopra.atljava.security.X509DB;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateKey;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A CA and a certificate it issued, both made with the JDK's keytool. */
class X509DBTest {

    @TempDir
    Path dir;

    /**
     * Prepends the running JDK's keytool and the shared store password to the arguments and runs
     * it in the temporary directory. A non-zero exit fails the test.
     */
    private void keytool(String... args) throws Exception {
        String[] cmd = new String[args.length + 3];
        cmd[0] = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        cmd[1] = "-storepass";
        cmd[2] = "secret";
        System.arraycopy(args, 0, cmd, 3, args.length);
        assertEquals(0, new ProcessBuilder(cmd).directory(dir.toFile()).inheritIO().start().waitFor());
    }

    /** ca.p12 and ee.p12 in the legacy form that PKCS12 reads; ee.der issued by the CA, and ca.der. */
    private void caAndIssuedCertificate() throws Exception {
        // -J passes a system property to keytool's own JVM, and bc:c marks the CA certificate as a
        // CA. ee.csr signed by the CA gives ee.der.
        keytool("-J-Dkeystore.pkcs12.legacy", "-genkeypair", "-alias", "ca", "-dname", "CN=Test CA", "-ext", "bc:c", "-keyalg", "RSA", "-keystore", "ca.p12");
        keytool("-J-Dkeystore.pkcs12.legacy", "-genkeypair", "-alias", "ee", "-dname", "CN=Test EE", "-keyalg", "RSA", "-keystore", "ee.p12");
        keytool("-certreq", "-alias", "ee", "-keystore", "ee.p12", "-file", "ee.csr");
        keytool("-gencert", "-alias", "ca", "-keystore", "ca.p12", "-infile", "ee.csr", "-outfile", "ee.der");
        keytool("-exportcert", "-alias", "ca", "-keystore", "ca.p12", "-file", "ca.der");
    }

    @Test
    void importBuildPathSaveAndLoad() throws Exception {
        caAndIssuedCertificate();
        byte[] caDer = Files.readAllBytes(dir.resolve("ca.der"));
        byte[] eeDer = Files.readAllBytes(dir.resolve("ee.der"));
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(dir.resolve("ee.p12").toFile())) {
            ks.load(in, "secret".toCharArray());
        }
        PrivateKey eeKey = (PrivateKey) ks.getKey("ee", "secret".toCharArray());
        File dbDir = dir.resolve("db").toFile();

        // The end entity is imported with its key protected by its own password. The path comes
        // back leaf first, then the CA.
        X509DB db = new X509DB(dbDir, "x509.db", null);
        db.importAuthorityCertificate(new DBCertificate(caDer, "ca", 0, "nopath"));
        db.importCertificate(new DBCertificate(eeDer, "ee", 0, "nopath", "X509", eeKey, "keypw"));
        byte[][] path = db.makeCertificatePath("ee", null, null);
        assertEquals(2, path.length);
        assertArrayEquals(eeDer, path[0]);
        assertArrayEquals(caDer, path[1]);
        // save writes the database under dbDir, and a new X509DB on the same directory and name
        // reads it back.
        db.save();

        X509DB loaded = new X509DB(dbDir, "x509.db", null);
        assertArrayEquals(caDer, loaded.get("ca").getEncoded());
        assertArrayEquals(eeDer, loaded.get("ee").getEncoded());
        // The keys are compared by modulus after decrypting with the password given at import.
        assertEquals(((RSAPrivateKey) eeKey).getModulus(),
                ((RSAPrivateKey) loaded.get("ee").getPrivateKey("keypw")).getModulus());
        // An alias already in the loaded database is refused, whatever the certificate.
        assertThrows(DuplicateAliasException.class,
                () -> loaded.importCertificate(new DBCertificate(caDer, "ee", 0, "nopath")));
    }

    @Test
    void pkcs12WithChainGivesKeyBearingCertificateTheAlias() throws Exception {
        caAndIssuedCertificate();
        // chain.der is ee.der followed by ca.der. Importing it on alias ee replaces that key
        // entry's certificate with the two-certificate chain.
        Path chain = Files.copy(dir.resolve("ee.der"), dir.resolve("chain.der"));
        Files.write(chain, Files.readAllBytes(dir.resolve("ca.der")), StandardOpenOption.APPEND);
        keytool("-J-Dkeystore.pkcs12.legacy", "-importcert", "-noprompt", "-alias", "ee", "-keystore", "ee.p12", "-file", "chain.der");

        // Both certificates are listed, and the alias given goes to the one bearing the key, which
        // decrypts with the store password.
        CertificateList list = new CertificateList(dir.resolve("ee.p12").toFile(), "secret", "fromp12");
        assertEquals(2, list.size());
        DBCertificate ee = list.get("fromp12");
        assertTrue(ee.getSubjectDN().getName().contains("Test EE"));
        assertTrue(ee.getPrivateKey("secret") instanceof RSAPrivateKey);
    }
}
