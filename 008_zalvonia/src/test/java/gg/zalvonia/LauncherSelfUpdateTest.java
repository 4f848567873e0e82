package gg.zalvonia;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfSystemProperty;

/**
 * A launcher that is out of date stages the new files, hands off to the updater and closes; the
 * updater stand-in then installs them. Needs a display (Xvfb) and the LWJGL 3 natives (x86 only).
 */
@EnabledIfSystemProperty(named = "os.arch", matches = "amd64|x86_64")
class LauncherSelfUpdateTest {
    static final Path INSTALL = Services.BASE.resolve("target");

    @Test
    void aStagedLauncherUpdateHandsOffToTheUpdater() throws Exception {
        Files.writeString(INSTALL.resolve("MWMP"), "#!/bin/sh\necho \"MWMP launcher stand-in, version 1\"\n");
        Files.deleteIfExists(INSTALL.resolve(".updater.ready"));
        Services.start(Files.createTempDirectory("mwmp-uploads"), "--launcher-version", "2");
        Gui.start();
        Gui.launcher.join(60_000);
        assertFalse(Gui.launcher.isAlive(), "the launcher closes once the updater is ready");
        assertTrue(Files.isRegularFile(INSTALL.resolve(".updater.ready")));
        assertTrue(Files.readString(INSTALL.resolve("staging/launcher/linux/MWMP")).contains("version 2"));
        Gui.waitFor(() -> read(INSTALL.resolve("MWMP")).contains("version 2")
                && read(INSTALL.resolve("updater/linux/updater.log")).contains("MWMP launcher stand-in, version 2"), 20);
    }

    @AfterAll
    static void stop() {
        Services.stop();
    }

    private static String read(Path file) {
        try {
            return Files.readString(file);
        } catch (Exception e) {
            return "";
        }
    }
}
