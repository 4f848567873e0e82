package gg.zalvonia.internal;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Resolves and opens the OpenMW data folder and the screenshots subfolder.
 */
public final class ScreenshotFolders {

    static final String SCREENSHOTS_FOLDER = "screenshots";

    private ScreenshotFolders() {
    }

    /**
     * Returns the directory containing {@code openmw.cfg}.
     */
    public static File resolveDataFolder(OperatingSystem.Platform platform, String homeDirectory,
            Map<String, String> environmentVariables) {
        // The data folder is the directory holding openmw.cfg for that platform.
        return OpenMwConfigPaths.forPlatform(platform, homeDirectory, environmentVariables)
                .getOpenMwCfg().getParentFile();
    }

    /**
     * Resolves where OpenMW writes screenshots for the given platform.
     *
     * Linux uses {@code XDG_DATA_HOME} (or {@code ~/.local/share}) plus {@code openmw},
     * macOS uses its Application Support folder, and Windows uses the folder containing
     * openmw.cfg. If a non-directory named {@code screenshots} exists there, the data
     * folder itself is returned.
     */
    public static File resolveScreenshotsFolder(OperatingSystem.Platform platform, String homeDirectory,
            Map<String, String> environmentVariables) {
        File dataBase;
        switch (platform) {
        case LINUX:
            String xdgDataHome = environmentVariables.get("XDG_DATA_HOME");
            // A blank XDG_DATA_HOME counts as unset, e.g. "  " gives ~/.local/share/openmw.
            File dataParent = (xdgDataHome == null || xdgDataHome.trim().isEmpty())
                    ? new File(homeDirectory, ".local/share")
                    : new File(xdgDataHome);
            dataBase = new File(dataParent, "openmw");
            break;
        case MAC:
            dataBase = new File(homeDirectory, "Library/Application Support/openmw");
            break;
        case WINDOWS:
            dataBase = resolveDataFolder(platform, homeDirectory, environmentVariables);
            break;
        default:
            throw new IllegalArgumentException("Unsupported operating system: " + platform);
        }

        File preferred = new File(dataBase, SCREENSHOTS_FOLDER);
        // A screenshots path that does not exist yet is still returned; openFolder creates it.
        if (!preferred.exists() || preferred.isDirectory()) {
            return preferred;
        }
        // Only reached when something other than a directory is named screenshots.
        return dataBase;
    }

    /**
     * Package-private and separate so the command for each platform can be checked without
     * starting a process.
     */
    static List<String> fileManagerCommand(OperatingSystem.Platform platform, File folder) {
        switch (platform) {
        case LINUX:
            return Arrays.asList("xdg-open", folder.getAbsolutePath());
        case MAC:
            return Arrays.asList("open", folder.getAbsolutePath());
        case WINDOWS:
            return Arrays.asList("explorer.exe", folder.getAbsolutePath());
        default:
            throw new IllegalArgumentException("Unsupported operating system: " + platform);
        }
    }

    public static void openFolder(OperatingSystem.Platform platform, File folder) throws IOException {
        // Creates the folder first so the file manager has something to open. This fails with an
        // IOException if a file sits at that path.
        Files.createDirectories(folder.toPath());

        Process process = new ProcessBuilder(fileManagerCommand(platform, folder)).inheritIO().start();
        try {
            // Non-zero exit codes are ignored on Windows.
            boolean finished = process.waitFor(5, TimeUnit.SECONDS);
            if (finished && process.exitValue() != 0 && platform != OperatingSystem.Platform.WINDOWS) {
                throw new IOException("The file manager could not open " + folder);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("Opening the folder was interrupted", e);
        }
    }

}
