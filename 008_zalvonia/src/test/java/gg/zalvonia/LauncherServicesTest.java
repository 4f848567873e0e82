package gg.zalvonia;

import static gg.zalvonia.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.kotcrab.vis.ui.widget.VisCheckBox;
import com.kotcrab.vis.ui.widget.VisDialog;
import com.kotcrab.vis.ui.widget.VisSelectBox;
import com.kotcrab.vis.ui.widget.VisTextField;

import gg.zalvonia.internal.GraphicsPreset;
import gg.zalvonia.ui.LegalAgreementDialog;
import gg.zalvonia.ui.OptionalModsPanel;
import gg.zalvonia.ui.RadioButton;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.condition.EnabledIfSystemProperty;

/**
 * The launcher's network jobs against the services stand-in on a free loopback port, as an admin
 * account: update pipeline, sign-in, agreement, servers and ping, launch with ticket, a full
 * server's queue, a crash and its upload, the connection test, Mods apply and a second account.
 * Needs a display (Xvfb), curl, and the LWJGL 3 natives (x86 only).
 */
@EnabledIfSystemProperty(named = "os.arch", matches = "amd64|x86_64")
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LauncherServicesTest {
    /**
     * Comes from the HOME environment variable rather than a temp directory, and is wiped before
     * the run.
     */
    static Path home;
    /**
     * Receives the crash report uploads that the crash test reads back.
     */
    static Path uploads;
    static final Path INSTALL = Services.BASE.resolve("target");

    @BeforeAll
    static void start() throws Exception {
        home = Path.of(System.getenv("HOME"));
        // Clears the home, client, mods and staging folders from earlier runs so the pipeline has
        // to download and extract everything again.
        clean(home);
        clean(INSTALL.resolve("client"));
        clean(INSTALL.resolve("mods"));
        clean(INSTALL.resolve("staging"));
        Files.createDirectories(home);
        // MWMP_MORROWIND_DATA_FILES must be set; empty Morrowind.esm and Morrowind.bsa files are
        // created there.
        Path data = Path.of(System.getenv("MWMP_MORROWIND_DATA_FILES"));
        Files.createDirectories(data);
        Files.write(data.resolve("Morrowind.esm"), new byte[0]);
        Files.write(data.resolve("Morrowind.bsa"), new byte[0]);
        uploads = Files.createTempDirectory("mwmp-uploads");
        Services.start(uploads, "--admin");
        // The installed launcher is the one the CDN lists, so no self-update is due.
        try (InputStream in = new URL(Services.settings.get("MWMP_CDN_URL") + "releases/r1/launcher/linux/MWMP").openStream()) {
            Files.write(INSTALL.resolve("MWMP"), in.readAllBytes());
        }
        Gui.start(home);
    }

    @AfterAll
    static void stopAll() throws Exception {
        // The launcher is stopped before the services it talks to.
        Gui.stop();
        Services.stop();
    }

    @Test
    @Order(1)
    void updatePipelineDownloadsVerifiesExtractsAndWritesConfigs() throws Exception {
        // Waits up to 60 s for the whole pipeline. The checks below expect the default mods
        // enabled, with fast travel not yet selected; it is added later by the Mods test.
        waitOnGdx(() -> texts().contains("Ready to play"), 60);
        Path openmw = home.resolve(".config/openmw/openmw.cfg");
        String cfg = Files.readString(openmw);
        assertTrue(cfg.contains("content=core-fixes.esp") && cfg.contains("content=hd-sky.esp"), cfg);
        assertFalse(cfg.contains("fast_travel.esp"), cfg);
        assertTrue(cfg.contains(INSTALL.resolve("mods/core-fixes").toString()), cfg);
        assertTrue(Files.isRegularFile(INSTALL.resolve("mods/core-fixes/core-fixes.esp")));
        assertTrue(Files.readString(home.resolve(".config/openmw/launcher.cfg")).contains("core-fixes.esp"));
        assertTrue(Files.isRegularFile(INSTALL.resolve("client/linux/tes3mp")));
        assertTrue(Files.isRegularFile(INSTALL.resolve("mods/manifest-cache.json")));
        assertTrue(Files.isRegularFile(INSTALL.resolve("updater/linux/MWMP-updater")));
    }

    @Test
    @Order(2)
    void signInThroughTheBrowserAndAcceptTheAgreement() throws Exception {
        onGdx(() -> {
            // The only VisCheckBox on the sign-in view is taken to be the remember option.
            VisCheckBox remember = find(VisCheckBox.class);
            remember.setChecked(true);
            click(button("Sign in"));
            return null;
        });
        waitOnGdx(() -> find(LegalAgreementDialog.class) != null, 30);
        assertTrue(onGdx(() -> texts().stream().anyMatch(t -> t.contains("Signed in as nerevar"))));
        assertTrue(onGdx(() -> texts().stream().anyMatch(t -> t.startsWith("Remember me unavailable"))),
                "no keyring here, so remembering is refused");
        onGdx(() -> {
            // The agreement has four radio buttons, and Accept stays disabled until all four are
            // checked; the loop checks the first three and asserts that first.
            var boxes = actors().stream().filter(a -> a instanceof RadioButton && a.isDescendantOf(find(LegalAgreementDialog.class))).toList();
            assertEquals(4, boxes.size());
            for (int i = 0; i < 3; i++) {
                ((Button) boxes.get(i)).setChecked(true);
            }
            assertTrue(button("Accept agreement").isDisabled());
            ((Button) boxes.get(3)).setChecked(true);
            assertFalse(button("Accept agreement").isDisabled());
            click(button("Accept agreement"));
            return null;
        });
        waitOnGdx(() -> find(LegalAgreementDialog.class) == null, 15);
    }

    @Test
    @Order(3)
    void serverListShowsStatusPlayersQueueAndPing() throws Exception {
        // Server buttons show name, status and players on separate lines; Full House is full at
        // 8/8 with 3 in queue.
        waitOnGdx(() -> texts().contains("Full House\nOnline\n8/8 · 3 in queue")
                && texts().contains("Vvardenfell\nOnline\n3/32"), 30);
        selectServer("Vvardenfell");
        // The ping label must read as digits followed by " ms", for example "42 ms".
        waitOnGdx(() -> texts().stream().anyMatch(t -> t.matches("\\d+ ms")), 20);
    }

    @Test
    @Order(4)
    void connectionTestReportsWebsiteCdnAndPing() throws Exception {
        onGdx(() -> {
            click(button("Logs"));
            // labelled matches any actor with that text, so the entry does not need to be a
            // TextButton.
            click(labelled("Test connection"));
            return null;
        });
        // A single text must hold all three results, the website, the updates and the game server
        // ping, before the dialog is closed.
        waitOnGdx(() -> texts().stream().anyMatch(t -> t.contains("Website: reachable.")
                && t.contains("Game updates: reachable and ready.") && t.contains("Game server (Vvardenfell): replied in")), 20);
        onGdx(() -> {
            click(button("Close"));
            return null;
        });
    }

    @Test
    @Order(5)
    void launchWritesTheTicketAndRunsTheClient() throws Exception {
        // Counts client runs before launching, so the wait below looks for exactly one new run.
        int runs = onGdx(LauncherServicesTest::clientRuns);
        launch();
        waitOnGdx(() -> clientRuns() > runs, 30);
        String cfg = Files.readString(INSTALL.resolve("client/linux/tes3mp-client-default.cfg"));
        assertTrue(cfg.contains("destinationAddress = 127.0.0.1"), cfg);
        // (?s) lets .* span lines, and $1 keeps the first non-space run after "password = "; with
        // no such line, replaceAll returns cfg unchanged.
        String password = cfg.replaceAll("(?s).*password = (\\S+).*", "$1");
        assertTrue(password.length() > 20, cfg);
        // The password written to the config must also be the one passed on the client's command
        // line.
        assertTrue(console().contains("--password=" + password), console());
    }

    @Test
    @Order(60)
    void aFullServerQueuesThenAdmits() throws Exception {
        waitOnGdx(() -> texts().contains("Ready to play"), 20);
        selectServer("Full House");
        int runs = onGdx(LauncherServicesTest::clientRuns);
        launch();
        // The launch first shows the Server full dialog; the client only runs after the queue
        // admits the player.
        waitOnGdx(() -> dialog("Server full") != null, 20);
        waitOnGdx(() -> clientRuns() > runs, 30);
        assertTrue(console().contains("A place opened on Full House"), console());
    }

    @Test
    @Order(70)
    void settingsApplyWritesClientSettingsAndGameArguments() throws Exception {
        waitOnGdx(() -> texts().contains("Ready to play"), 20);
        selectServer("Vvardenfell");
        onGdx(() -> {
            click(button("Settings"));
            return null;
        });
        waitOnGdx(() -> texts().stream().anyMatch(t -> t.startsWith("Change client options")), 20);
        onGdx(() -> {
            // tabs() finds the section selector by its "Launcher" item.
            tabs().setSelected("Graphics");
            return null;
        });
        onGdx(() -> {
            @SuppressWarnings("unchecked")
            VisSelectBox<GraphicsPreset> presets = (VisSelectBox<GraphicsPreset>) actors().stream()
                    .filter(a -> a instanceof VisSelectBox && ((VisSelectBox<?>) a).getSelected() instanceof GraphicsPreset)
                    .findFirst().orElseThrow();
            presets.setSelected(GraphicsPreset.HIGH);
            click(button("Preview preset"));
            click(button("Use preset"));
            return null;
        });
        onGdx(() -> {
            tabs().setSelected("Launcher");
            return null;
        });
        onGdx(() -> {
            // The arguments field is found by its placeholder text. The crash test below launches
            // with no other setup, after "--crash" has been applied here.
            VisTextField args = (VisTextField) actors().stream()
                    .filter(a -> a instanceof VisTextField && "Optional TES3MP arguments".equals(((VisTextField) a).getMessageText()))
                    .findFirst().orElseThrow();
            args.setText("--crash");
            // Clicking fires a ChangeEvent on the field after setText, so its change handling sees
            // the new text.
            click(args);
            click(button("Apply settings"));
            return null;
        });
        Path settings = home.resolve(".config/openmw/settings.cfg");
        // Polls settings.cfg from the test thread until the HIGH preset's shadows line is written.
        waitFor(() -> Files.exists(settings) && read(settings).contains("enable shadows = true"), 20);
        assertTrue(read(settings).contains("[Shadows]"), read(settings));
        waitOnGdx(() -> texts().stream().anyMatch(t -> t.startsWith("Settings saved.")), 20);
        onGdx(() -> {
            click(button("Back"));
            return null;
        });
        // Back must return to the server details view before the next test.
        waitOnGdx(() -> find(gg.zalvonia.ui.ServerDetailsPanel.class) != null, 10);
    }

    @Test
    @Order(80)
    void aCrashShowsTheDialogAndTheReportIsUploaded() throws Exception {
        launch();
        // The game crash dialog comes first and the launcher's own crash dialog second; the report
        // is sent from the latter.
        waitOnGdx(() -> dialog("Game closed unexpectedly") != null, 30);
        waitOnGdx(() -> dialog("MWMP closed unexpectedly") != null, 20);
        onGdx(() -> {
            click(button("Send report"));
            return null;
        });
        waitOnGdx(() -> console().contains("Crash report sent (reference "), 20);
        try (Stream<Path> files = Files.list(uploads)) {
            String upload = Files.readString(files.findFirst().orElseThrow());
            assertTrue(upload.contains("Requested crash of the client stand-in"), upload);
        }
        onGdx(() -> {
            // Removes every open dialog so later tests start with none on screen; actors() returns
            // a copy, so removing while looping is fine.
            for (Actor actor : actors()) {
                if (actor instanceof VisDialog) {
                    actor.remove();
                }
            }
            return null;
        });
    }

    @Test
    @Order(90)
    void modsApplyRerunsThePipelineWithTheNewSelection() throws Exception {
        // After the crash, the status can be any of these three states, so any one of them counts
        // as settled.
        waitOnGdx(() -> texts().contains("Ready to play") || texts().contains("Update needs attention")
                || texts().stream().anyMatch(t -> t.startsWith("Game")), 20);
        onGdx(() -> {
            click(button("Mods"));
            OptionalModsPanel panel = find(OptionalModsPanel.class);
            // The mod row is found by its "Fast travel" label, and its toggle is the first
            // RadioButton under the label's grandparent.
            Actor row = actors().stream().filter(a -> "Fast travel".equals(text(a))).findFirst().orElseThrow();
            RadioButton toggle = actors().stream().filter(a -> a instanceof RadioButton && a.isDescendantOf(row.getParent().getParent()))
                    .map(a -> (RadioButton) a).findFirst().orElseThrow();
            toggle.setChecked(true);
            click(button("Apply changes"));
            return panel;
        });
        Path openmw = home.resolve(".config/openmw/openmw.cfg");
        // Both fast_travel.esp and travel-lib.esp must appear in openmw.cfg, allowing 60 s for the
        // pipeline to rerun.
        waitFor(() -> read(openmw).contains("content=fast_travel.esp") && read(openmw).contains("content=travel-lib.esp"), 60);
        onGdx(() -> {
            click(button("Back"));
            return null;
        });
    }

    @Test
    @Order(100)
    void anAdminAddsAndSwitchesAccounts() throws Exception {
        // The admin account can add a second account; vivec becomes the selected one, with two
        // entries in the selector.
        waitOnGdx(() -> texts().contains("Add account"), 20);
        onGdx(() -> {
            click(button("Add account"));
            return null;
        });
        waitOnGdx(() -> texts().stream().anyMatch(t -> t.contains("Signed in as vivec")), 30);
        onGdx(() -> {
            @SuppressWarnings("unchecked")
            VisSelectBox<String> accounts = (VisSelectBox<String>) actors().stream()
                    .filter(a -> a instanceof VisSelectBox && "vivec".equals(((VisSelectBox<?>) a).getSelected()))
                    .findFirst().orElseThrow();
            assertEquals(2, accounts.getItems().size);
            accounts.setSelected("nerevar");
            return null;
        });
        waitOnGdx(() -> texts().stream().anyMatch(t -> t.contains("Signed in as nerevar")), 10);
        onGdx(() -> {
            click(button("Sign out all"));
            return null;
        });
        // Sign out all must leave no account signed in.
        waitOnGdx(() -> texts().contains("Not signed in"), 10);
    }

    @SuppressWarnings("unchecked")
    private static VisSelectBox<String> tabs() {
        // Array.contains with false compares with equals, not identity, so the "Launcher" string
        // literal matches.
        return (VisSelectBox<String>) actors().stream()
                .filter(a -> a instanceof VisSelectBox && ((VisSelectBox<Object>) a).getItems().contains("Launcher", false))
                .findFirst().orElseThrow();
    }

    @Test
    @Order(110)
    void decliningTheAgreementSignsOut() throws Exception {
        onGdx(() -> {
            // Starts from the signed-out view left by the account test and signs in again to reach
            // the agreement.
            click(button("Sign in"));
            return null;
        });
        waitOnGdx(() -> find(LegalAgreementDialog.class) != null, 30);
        onGdx(() -> {
            click(button("Decline and sign out"));
            return null;
        });
        waitOnGdx(() -> find(LegalAgreementDialog.class) == null && texts().contains("Sign in")
                && texts().contains("Sign in to view servers"), 15);
    }

    private static void launch() throws Exception {
        // Waits up to 60 s for the launch button to become enabled before clicking it.
        waitOnGdx(() -> !button("Launch MWMP!").isDisabled(), 60);
        onGdx(() -> {
            click(button("Launch MWMP!"));
            return null;
        });
    }

    private static void selectServer(String name) throws Exception {
        onGdx(() -> {
            // Matching name + "\n" keeps a server whose name merely starts with the same text from
            // being chosen; setChecked comes before the click.
            TextButton server = (TextButton) actors().stream()
                    .filter(a -> a instanceof TextButton && text(a).startsWith(name + "\n")).findFirst().orElseThrow();
            server.setChecked(true);
            click(server);
            return null;
        });
    }

    private static int clientRuns() {
        // The -1 limit keeps trailing empty parts, so the length is the number of occurrences plus
        // one: two runs give 3. Only differences are compared, so the extra one does not matter.
        return console().split("tes3mp stand-in arguments", -1).length;
    }

    /**
     * Matches the dialog title exactly, or returns null.
     */
    private static VisDialog dialog(String title) {
        for (Actor actor : actors()) {
            if (actor instanceof VisDialog && title.equals(((VisDialog) actor).getTitleLabel().getText().toString())) {
                return (VisDialog) actor;
            }
        }
        return null;
    }

    private static Actor labelled(String text) {
        return actors().stream().filter(a -> text.equals(text(a))).findFirst().orElseThrow();
    }

    /**
     * A missing or unreadable file reads as "", so polling just continues.
     */
    private static String read(Path file) {
        try {
            return Files.readString(file);
        } catch (Exception e) {
            return "";
        }
    }

    private static void clean(Path dir) throws Exception {
        if (Files.exists(dir)) {
            try (Stream<Path> paths = Files.walk(dir)) {
                // Reverse order puts children before their directories, so each directory is empty
                // when it is deleted.
                for (Path path : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
                    Files.delete(path);
                }
            }
        }
    }
}
