/*
 * Checks that useXFBCertsIni gives false for the URI of an empty temporary folder, with tracing
 * off.
 */
package sopra.iui.security;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CertificateContainerTest {

    @TempDir
    Path dir;

    @Test
    void folderWithoutCertsIniGivesFalseWithTracingOff() {
        assertFalse(new CertificateContainer(false).useXFBCertsIni(dir.toUri().toString(), 2));
    }
}
