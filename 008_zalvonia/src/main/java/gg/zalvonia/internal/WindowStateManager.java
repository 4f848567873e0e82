/*
 * Loads saved window properties when constructed, and applyTo copies them into the LWJGL 3
 * configuration before the window exists. tick is called every frame to sample the live window,
 * and it marks the state dirty only when a value actually changes. flush writes the file only when
 * something is dirty, so the calls go construct, applyTo, then repeated tick and occasional flush.
 */
package gg.zalvonia.internal;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.lwjgl.glfw.GLFW;

/** Remembers the window's size, position and maximized state between launches. */
public class WindowStateManager {
    private final Path file;
    private final Properties state = new Properties();
    private boolean dirty;

    public WindowStateManager(Path file) {
        this.file = file;
        // A missing file simply leaves the state empty, which gives defaults.
        if (Files.isRegularFile(file)) {
            try (InputStream in = Files.newInputStream(file)) {
                state.load(in);
            } catch (IOException | IllegalArgumentException ignored) {
                // A damaged file only means the default window.
            }
        }
    }

    public void applyTo(Lwjgl3ApplicationConfiguration configuration) {
        int width = read("width");
        int height = read("height");
        // Missing or unparsable values read as -1 and fail this test, so the size is applied only
        // when both width and height were saved and are at least 200 by 150.
        if (width >= 200 && height >= 150) {
            configuration.setWindowedMode(width, height);
        }
        // The position is set only when both coordinates exist; a non-numeric one still arrives as
        // -1.
        if (state.containsKey("x") && state.containsKey("y")) {
            configuration.setWindowPosition(read("x"), read("y"));
        }
        // A missing key gives parseBoolean(null), which is false.
        configuration.setMaximized(Boolean.parseBoolean(state.getProperty("maximized")));
    }

    private int read(String key) {
        try {
            return Integer.parseInt(state.getProperty(key, "-1"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Samples the window once a frame. */
    public void tick() {
        // Only the LWJGL 3 backend exposes the window handle; on other backends nothing is
        // recorded.
        if (!(Gdx.graphics instanceof Lwjgl3Graphics)) {
            return;
        }
        Lwjgl3Window window = ((Lwjgl3Graphics) Gdx.graphics).getWindow();
        boolean maximized = GLFW.glfwGetWindowAttrib(window.getWindowHandle(), GLFW.GLFW_MAXIMIZED) == GLFW.GLFW_TRUE;
        update("maximized", String.valueOf(maximized));
        // While maximized, the size and position stay at their last windowed values, so
        // un-maximizing on the next launch restores the earlier window.
        if (!maximized) {
            update("width", String.valueOf(Gdx.graphics.getWidth()));
            update("height", String.valueOf(Gdx.graphics.getHeight()));
            update("x", String.valueOf(window.getPositionX()));
            update("y", String.valueOf(window.getPositionY()));
        }
    }

    private void update(String key, String value) {
        // Comparing first keeps per-frame ticks from marking the state dirty when nothing moved.
        if (!value.equals(state.getProperty(key))) {
            state.setProperty(key, value);
            dirty = true;
        }
    }

    public void flush() {
        if (!dirty) {
            return;
        }
        try {
            // Creates the parent directory in case it has not been made yet.
            Files.createDirectories(file.getParent());
            try (OutputStream out = Files.newOutputStream(file)) {
                state.store(out, "MWMP launcher window");
            }
            // dirty is cleared only after a successful store, so a failed save is tried again on
            // the next flush.
            dirty = false;
        } catch (IOException e) {
            System.err.println("Could not save the window state: " + e.getMessage());
        }
    }
}
