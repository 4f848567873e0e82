/*
 * Makes sure the staging directory sits inside the launcher directory before deleting anything,
 * then empties it, so the next download starts from nothing. When at least one launcher file is
 * out of date, it prefixes every launcher file's local path with the staging path relative to the
 * launcher directory. This makes the download step write into staging and not over the running
 * launcher. It always continues to DOWNLOAD_LAUNCHER_FILES unless the check or the deletion fails.
 */
package gg.zalvonia.internal;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

/** Clears stale downloads and forces launcher files through the staging pipeline. */
public class LauncherStagingStep extends TaskBase {

    public LauncherStagingStep() {
        super(Step.LAUNCHER_FILES_INTEGRITY_VERIFY);
    }

    @Override
    public StepResult execute(TaskContext context) {
        Path launcherDir = context.getLauncherDirectory().toPath().toAbsolutePath().normalize();
        Path stagingDirectory = Paths.get(context.getLauncherStagingDirectory()).toAbsolutePath().normalize();
        // Both paths are absolute and normalized, so ".." cannot escape. For example, /opt/l with
        // /opt/l/staging/launcher/linux passes, while /opt/l/../x is refused.
        if (!stagingDirectory.startsWith(launcherDir)) {
            return StepResult.failure(
                    "Launcher staging directory is outside the launcher directory");
        }

        try {
            // A failed deletion stops the step, so stale staged files can never be mixed with new
            // downloads.
            clearDirectory(stagingDirectory);
        } catch (IOException error) {
            context.getUi().getLoginPanel().reportException(error);
            return StepResult.failure("Could not clear old launcher staging files: "
                + error.getMessage());
        }

        boolean requiresLauncherUpdate = false;
        for (UpdateFile file : context.getLauncherFiles()) {
            if (!file.isUpToDate()) {
                requiresLauncherUpdate = true;
                break;
            }
        }
        if (requiresLauncherUpdate) {
            context.getUi().getLoginPanel().queueMessage(
                    "Forcing the launcher to download files into the staging folder...");
            // With launcher directory /opt/l and staging /opt/l/staging/launcher/linux this gives
            // "staging/launcher/linux", so the local path "MWMP" becomes
            // "staging/launcher/linux/MWMP".
            String relativeStagingDirectory = launcherDir.relativize(stagingDirectory).toString();
            for (UpdateFile file : context.getLauncherFiles()) {
                // Every launcher file is redirected, not only the stale ones. When all are
                // current, the paths are left unchanged.
                file.setLocalPath(relativeStagingDirectory + File.separator + file.getLocalPath());
            }
        }
        return StepResult.continueWith(Step.DOWNLOAD_LAUNCHER_FILES);
    }

    /**
     * A missing directory is a no-op. Otherwise reverse order puts each child before its parent,
     * so every directory is empty when deleted, and the staging directory itself is deleted last.
     */
    private static void clearDirectory(Path directory) throws IOException {
        if (!Files.exists(directory)) {
            return;
        }
        try (Stream<Path> paths = Files.walk(directory)) {
            for (Path path : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
                Files.delete(path);
            }
        }
    }
}
