/*
 * Drives the real launcher window end to end while every service URL points at a loopback port
 * that was just closed, so each network call the launcher makes is refused. startLauncher sets
 * those URLs as system properties before calling Gui.start, and keeps the returned home directory
 * in a static field that later tests and the teardown read. All tests share one window, so @Order
 * fixes their sequence, and the update-dialog, Mods and Settings tests end by clicking Close or
 * Back to return to the main screen. The teardown resizes the window, stops the launcher and
 * checks that the new size was written to window.properties under that home.
 */
package gg.zalvonia;

import static gg.zalvonia.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.google.gson.Gson;
import com.kotcrab.vis.ui.widget.VisDialog;
import com.kotcrab.vis.ui.widget.VisSelectBox;
import com.kotcrab.vis.ui.widget.VisTextField;

import gg.zalvonia.internal.ClientSettings;
import gg.zalvonia.internal.ModCatalog;
import gg.zalvonia.internal.ModFilter;
import gg.zalvonia.internal.ModSelection;
import gg.zalvonia.ui.ClientSettingsPage;
import gg.zalvonia.ui.OptionalModsPanel;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.condition.EnabledIfSystemProperty;

/**
 * The launcher window with no server reachable: window state, the main screen, Mods, Settings, the
 * Logs menu and the failed update. Needs a display (Xvfb) and the LWJGL 3 natives (x86 only).
 */
@EnabledIfSystemProperty(named = "os.arch", matches = "amd64|x86_64")
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LauncherWindowTest {
    /**
     * Launcher home directory returned by Gui.start; tests 6 and the teardown resolve paths
     * against it.
     */
    static Path home;

    @BeforeAll
    static void startLauncher() throws Exception {
        // Port 0 makes the OS choose a free port; the try block closes the socket, so nothing
        // listens there afterwards.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // These properties must be set before start() so the launcher reads the refused port
        // instead of any real service.
        System.setProperty("MWMP_CDN_URL", "http://127.0.0.1:" + closed + "/");
        System.setProperty("MWMP_WEBSITE_URL", "http://127.0.0.1:" + closed + "/");
        System.setProperty("MWMP_ACCOUNT_URL", "http://127.0.0.1:" + closed);
        home = start();
    }

    @Test
    @Order(1)
    void windowOpensAtTheSavedSizeAndPosition() throws Exception {
        // Width, height and position are read in one onGdx call and joined as "WxH at X,Y", so a
        // single assertion reports all four values.
        assertEquals("1000x640 at 40,50", onGdx(() -> Gdx.graphics.getWidth() + "x" + Gdx.graphics.getHeight() + " at "
                + ((Lwjgl3Graphics) Gdx.graphics).getWindow().getPositionX() + ","
                + ((Lwjgl3Graphics) Gdx.graphics).getWindow().getPositionY()));
    }

    @Test
    @Order(2)
    void mainScreenShowsServersOverviewProgressLaunchAndFooter() throws Exception {
        var texts = onGdx(Gui::texts);
        for (String expected : new String[] {"YOUR SERVERS", "SERVER OVERVIEW", "Mods", "Settings", "Screenshots", "Logs"}) {
            assertTrue(texts.contains(expected), expected + " in " + texts);
        }
        assertTrue(texts.stream().anyMatch(t -> t.startsWith("[GREEN]Version: ")), texts.toString());
        // The main screen is expected to hold exactly two ProgressBar actors.
        assertEquals(2L, (long) onGdx(() -> actors().stream().filter(a -> a instanceof ProgressBar).count()));
    }

    @Test
    @Order(3)
    void unreachableCdnShowsUpdateCouldNotFinishWithRetry() throws Exception {
        // Waits until the first automatic update has failed and its dialog is up.
        waitOnGdx(() -> dialogTitled("Update could not finish") != null, 30);
        // Opening Logs, choosing Show launcher progress and clicking Retry run in one onGdx call,
        // so the count is taken right after the retry click.
        int failures = onGdx(() -> {
            click(button("Logs"));
            click(label("Show launcher progress"));
            click(button("Retry"));
            // Counts messages by splitting: a console holding one failure message yields 2 pieces;
            // the -1 limit keeps a trailing empty piece so a message at the very end still counts.
            return console().split("Update could not finish: ", -1).length;
        });
        // A larger count together with the dialog proves the retry ran a fresh update that failed
        // again.
        waitOnGdx(() -> console().split("Update could not finish: ", -1).length > failures
                && dialogTitled("Update could not finish") != null, 30);
        onGdx(() -> {
            // Closing the dialog leaves the main screen for the Mods test.
            click(button("Close"));
            return null;
        });
    }

    @Test
    @Order(4)
    void modsPageSearchesAndFiltersTheCatalog() throws Exception {
        // Three optional mods; only hd-sky has an author, and "Nebula" is it.
        ModCatalog catalog = new Gson().fromJson("{\"schemaVersion\":1,\"mods\":["
                + "{\"id\":\"fast_travel\",\"name\":\"Fast travel\",\"category\":\"gameplay\",\"optional\":true,\"defaultEnabled\":true},"
                + "{\"id\":\"hd-sky\",\"name\":\"HD sky\",\"author\":\"Nebula\",\"category\":\"visual\",\"optional\":true},"
                + "{\"id\":\"maps\",\"name\":\"Better maps\",\"category\":\"visual\",\"optional\":true}]}", ModCatalog.class);
        String count = onGdx(() -> {
            click(button("Mods"));
            OptionalModsPanel panel = find(OptionalModsPanel.class);
            // Only maps is enabled by the selection; nothing is disabled.
            panel.loadState(catalog, new ModSelection(Set.of("maps"), Set.of()));
            VisTextField search = find(VisTextField.class);
            // "nebula" appears in no id or name, only in hd-sky's author "Nebula", so the expected
            // count is 1 of 3.
            search.setText("nebula");
            click(search);
            return countLabel(panel);
        });
        assertEquals("1 of 3 mods", count);
        assertEquals("1 of 3 mods", onGdx(() -> {
            OptionalModsPanel panel = find(OptionalModsPanel.class);
            // Clearing the search leaves the filter mode as the only criterion.
            find(VisTextField.class).setText("");
            @SuppressWarnings("unchecked")
            VisSelectBox<ModFilter.FilterMode> filter = find(VisSelectBox.class);
            // Of the three mods only hd-sky is neither defaultEnabled nor in the selection's
            // enabled set, which the expected 1 of 3 matches.
            filter.setSelected(ModFilter.FilterMode.DISABLED);
            return countLabel(panel);
        }));
        onGdx(() -> {
            click(button("Back"));
            return null;
        });
    }

    @Test
    @Order(5)
    void settingsPageOffersTheSevenTabs() throws Exception {
        assertEquals(ClientSettings.TABS, onGdx(() -> {
            click(button("Settings"));
            assertNotNull(find(ClientSettingsPage.class));
            @SuppressWarnings("unchecked")
            VisSelectBox<String> tabs = find(VisSelectBox.class);
            // The box's items are copied into an ArrayList so assertEquals can compare them
            // element by element with the ClientSettings.TABS list.
            var items = new java.util.ArrayList<String>();
            tabs.getItems().forEach(items::add);
            return items;
        }));
        assertEquals(7, ClientSettings.TABS.size());
        // With the update failed, the Settings page is expected to show the not-ready message
        // instead of settings.
        waitOnGdx(() -> texts().contains("Client files are not ready. Finish updates, then reload settings."), 10);
        onGdx(() -> {
            click(button("Back"));
            return null;
        });
        // After Back, the server details panel shows that the main screen is up again.
        waitOnGdx(() -> find(gg.zalvonia.ui.ServerDetailsPanel.class) != null, 10);
    }

    @Test
    @Order(6)
    void logsMenuShowsConsoleCopiesReportAndOpensFolders() throws Exception {
        // Waiting for this console line first ensures the copied report contains it.
        waitOnGdx(() -> console().contains("Beginning update process"), 10);
        String report = onGdx(() -> {
            click(button("Logs"));
            click(label("Copy diagnostic report"));
            return Gdx.app.getClipboard().getContents();
        });
        assertTrue(report.contains("Launcher version: ") && report.contains("Beginning update process"), report);
        // The diagnostic report must not reveal the user's home directory.
        assertFalse(report.contains(home.toString()), "home path is hidden");
        onGdx(() -> {
            click(button("Logs"));
            click(label("Open game logs folder"));
            return null;
        });
        // The log file is looked up under target in the basedir, or the working directory when
        // basedir is unset.
        Path log = Path.of(System.getProperty("basedir", "."), "target", "xdg-open.log");
        // Polls until the log names the game logs folder, home/.config/openmw.
        waitFor(() -> Files.exists(log) && read(log).contains(home.resolve(".config/openmw").toString()), 20);
    }

    @AfterAll
    static void closeSavesWindowState() throws Exception {
        // Switches to a size different from the one tested at startup, so a pass shows the saved
        // file was rewritten on close.
        onGdx(() -> Gdx.graphics.setWindowedMode(960, 620));
        // Gives the resize half a second to apply before the launcher stops.
        Thread.sleep(500);
        stop();
        Properties saved = new Properties();
        saved.load(Files.newInputStream(home.resolve(".mwmp/window.properties")));
        assertEquals("960", saved.getProperty("width"));
        assertEquals("620", saved.getProperty("height"));
    }

    /**
     * Returns "" on any failure, so the waitFor poll keeps going while the file is missing instead
     * of throwing.
     */
    private static String read(Path file) {
        try {
            return Files.readString(file);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns null when no dialog has that exact title, which lets waitOnGdx keep polling.
     */
    private static VisDialog dialogTitled(String title) {
        for (Actor actor : actors()) {
            if (actor instanceof VisDialog && title.equals(((VisDialog) actor).getTitleLabel().getText().toString())) {
                return (VisDialog) actor;
            }
        }
        return null;
    }

    /**
     * Exact text match; when nothing matches, the AssertionError lists every text on screen to
     * show what was there instead.
     */
    private static Label label(String text) {
        for (Actor actor : actors()) {
            if (actor instanceof Label && text.equals(text(actor))) {
                return (Label) actor;
            }
        }
        throw new AssertionError("no label " + text + " in " + texts());
    }

    /**
     * Returns the first actor text that ends in " mods" and contains " of ", such as "1 of 3
     * mods", or null when there is none.
     */
    private static String countLabel(OptionalModsPanel panel) {
        for (Actor actor : actors()) {
            String text = text(actor);
            if (text != null && text.endsWith(" mods") && text.contains(" of ")) {
                return text;
            }
        }
        return null;
    }
}
