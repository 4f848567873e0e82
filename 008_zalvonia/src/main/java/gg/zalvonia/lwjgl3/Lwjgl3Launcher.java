/*
 * Desktop entry point that prepares the process and then opens the launcher window. main keeps a
 * fixed order: it restores execute bits on the bundled Java runtime's helpers, returns early if
 * StartupOnTop.shouldExit() reports true, sets the GLFW platform hint and only then builds the
 * application. The hint has to come before the application because a GLFW init hint only takes
 * effect if set before GLFW initializes, which happens inside the Lwjgl3Application constructor.
 */
package gg.zalvonia.lwjgl3;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import gg.zalvonia.internal.AppContext;
import gg.zalvonia.internal.BrowserSignIn;
import gg.zalvonia.internal.ExecutablePermissions;
import gg.zalvonia.internal.KeyringLoginStore;
import gg.zalvonia.internal.LauncherApplication;
import gg.zalvonia.internal.WindowStateManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.Locale;

import org.lwjgl.glfw.GLFW;

public class Lwjgl3Launcher {
    public static void main(String[] args) {
        restoreRuntimePermissions();
        if (StartupOnTop.shouldExit()) return;
        applyLinuxGlfwHints();
        startApplication();
    }

    // On Linux sessions offering both Wayland and X11, force GLFW onto X11.
    private static void applyLinuxGlfwHints() {
        boolean linux = System.getProperty("os.name", "").toLowerCase(Locale.ROOT).contains("linux");
        boolean wayland = System.getenv("WAYLAND_DISPLAY") != null;
        boolean xServer = System.getenv("DISPLAY") != null;
        if (linux && wayland && xServer) GLFW.glfwInitHint(GLFW.GLFW_PLATFORM, GLFW.GLFW_PLATFORM_X11);
    }

    private static void restoreRuntimePermissions() {
        // Skipped when the file separator is a backslash, as on Windows, which has no POSIX
        // execute bits; elsewhere the java.home directory is handed to ExecutablePermissions.
        if (File.separatorChar == '\\') return;
        try {
            ExecutablePermissions.makeHelpersExecutable(new File(System.getProperty("java.home")));
        } catch (IOException exception) {
            System.err.println("Could not restore Java runtime helper permissions: " + exception.getMessage());
        }
    }

    private static Lwjgl3Application startApplication() {
        // Saved window state is read from ~/.mwmp/window.properties and applied to the
        // configuration before the window is created.
        WindowStateManager windowState = new WindowStateManager(
                Paths.get(System.getProperty("user.home"), ".mwmp", "window.properties"));
        Lwjgl3ApplicationConfiguration configuration = createConfiguration();
        windowState.applyTo(configuration);
        // The listener is an anonymous subclass so that window state is ticked after each rendered
        // frame and flushed in dispose before super.dispose runs.
        LauncherApplication listener = new LauncherApplication(new BrowserSignIn(),
                new KeyringLoginStore(AppContext.current().getRoot(),
                        Paths.get(System.getProperty("user.home"), ".mwmp", "auth-locks"))) {
            @Override
            public void render() {
                super.render();
                windowState.tick();
            }

            @Override
            public void dispose() {
                windowState.flush();
                super.dispose();
            }
        };
        // The Lwjgl3Application constructor runs the main loop, so this call returns only after
        // the window has closed.
        return new Lwjgl3Application(listener, configuration);
    }

    private static Lwjgl3ApplicationConfiguration createConfiguration() {
        Lwjgl3ApplicationConfiguration configuration = new Lwjgl3ApplicationConfiguration();
        configuration.setTitle("MWMP.GG Multiplayer Launcher");
        configuration.useVsync(true);
        // The cap sits one frame above the display rate (61 on a 60 Hz display), so vsync rather
        // than the limiter paces frames. A display that reports no rate (0) counts as 60 Hz.
        int refreshRate = Lwjgl3ApplicationConfiguration.getDisplayMode().refreshRate;
        configuration.setForegroundFPS((refreshRate > 0 ? refreshRate : 60) + 1);
        configuration.setWindowedMode(900, 600);
        // Preferences are External files under .mwmp/, which libGDX resolves against the user
        // home, beside the window state and auth-locks paths.
        configuration.setPreferencesConfig(".mwmp/", Files.FileType.External);
        configuration.setWindowIcon("MWMP_GG_128x128.png", "MWMP_GG_64x64.png", "MWMP_GG_32x32.png", "MWMP_GG_16x16.png");
        return configuration;
    }
}
