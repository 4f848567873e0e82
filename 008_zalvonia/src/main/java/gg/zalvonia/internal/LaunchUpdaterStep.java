/*
 * Hands an out-of-date launcher over to an external updater process, then exits. execute returns
 * early when every launcher file is current and fails when nothing was staged. It picks the per-OS
 * updater and launcher executables, and on Linux and Mac sets execute bits. It takes an exclusive
 * lock file, clears the ready marker, starts the updater and waits up to 10 seconds for the marker
 * to appear. Any IOException releases the lock and fails the step. On success the lock, kept in
 * static fields, is not released and stays held until this JVM ends.
 */
package gg.zalvonia.internal;

import com.badlogic.gdx.Gdx;
import gg.zalvonia.ui.ServerDetailsPanel;

import java.io.File;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

public class LaunchUpdaterStep extends TaskBase {
    /**
     * Lock file created in the launcher directory; its exclusive lock stops two updates from
     * running there at once.
     */
    private static final String UPDATE_LOCK_FILE_NAME = ".update.lock";
    /**
     * Marker file in the launcher directory; the updater creating it is the signal that the
     * launcher may exit.
     */
    private static final String UPDATER_READY_FILE_NAME = ".updater.ready";
    private static final long UPDATER_TIMEOUT_SECONDS = 10L;
    /**
     * Static, so the channel and lock belong to the process rather than to one step instance, and
     * releaseLock can find them.
     */
    private static FileChannel lockChannel;
    private static FileLock updateLock;

    public LaunchUpdaterStep() {
        super(Step.LAUNCH_UPDATER);
    }

    @Override
    public StepResult execute(TaskContext context) {
        ServerDetailsPanel panel = context.getUi().getLoginPanel();
        final File stagingDirectory = new File(context.getLauncherStagingDirectory());
        try {
            final List<UpdateFile> updates = context.getLauncherFiles();
            final boolean requiresLauncherUpdate = updates.stream().anyMatch(m -> !m.isUpToDate());
            if (!requiresLauncherUpdate) {
                panel.queueMessage("Launcher files are up to date! Continuing...");
                return StepResult.continueWith(Step.REQUEST_CLIENT_FILE_LIST);
            }

            // An update is needed but staging is empty. Starting the updater would have nothing to
            // copy, so the step fails first.
            if (!hasStagedFiles(stagingDirectory.toPath())) {
                throw new IOException("Launcher update is required, but no files were staged in "
                    + stagingDirectory.getAbsolutePath());
            }

            // Get file paths
            File launcherDir = context.getLauncherDirectory();
            File updaterDir = new File(context.getUpdaterDirectory());

            // Get the full path to the updater and launcher executables for the current OS
            File updater;
            File launcher;

            switch(context.getOperatingSystem()) {
                case WINDOWS:
                    updater = new File(updaterDir, "MWMP-updater.exe");
                    launcher = new File(launcherDir, "MWMP.exe");
                    break;

                case LINUX:
                case MAC:
                    updater = new File(updaterDir, "MWMP-updater");
                    launcher = new File(launcherDir, "MWMP");
                    // Restores execute permission on the helper executables of the running Java
                    // runtime and of the updater's bundled runtime.
                    ExecutablePermissions.makeHelpersExecutable(new File(System.getProperty("java.home")));
                    ExecutablePermissions.makeHelpersExecutable(new File(updaterDir, "runtime"));
                    ExecutablePermissions.makeExecutable(updater);
                    // Each staged item gets execute permission only when it exists; missing ones
                    // are skipped, not treated as errors.
                    makeExecutableIfPresent(new File(stagingDirectory, "MWMP"));
                    makeExecutableIfPresent(new File(stagingDirectory, "runtime" + File.separator + "lib"
                        + File.separator + "jspawnhelper"));
                    makeExecutableIfPresent(new File(stagingDirectory, "runtime" + File.separator + "lib"
                        + File.separator + "jexec"));
                    break;

                // Any other OS value is rejected before a lock is taken.
                default:
                    throw new IOException("Unsupported operating system: " + context.getOperatingSystem());
            }

            // Both executables are checked before the lock is taken, so a missing file fails
            // without touching the lock file.
            if (!updater.isFile()) {
                throw new IOException("Updater executable not found: " + updater.getAbsolutePath());
            }
            if (!launcher.isFile()) {
                throw new IOException("Launcher executable not found: " + launcher.getAbsolutePath());
            }

            // When another process holds the lock, this throws and the catch fails the step.
            acquireLock(launcherDir.toPath());
            final Path readyFile = launcherDir.toPath().resolve(UPDATER_READY_FILE_NAME);
            // Deletes a stale marker so that a file left by an earlier run cannot count as
            // readiness.
            Files.deleteIfExists(readyFile);
            panel.queueMessage("Starting updater: " + updater.getAbsolutePath());

            // The updater gets, in order, the staging directory, the launcher directory and the
            // launcher executable to start afterwards.
            final ProcessBuilder processBuilder = new ProcessBuilder(
                updater.getAbsolutePath(),
                stagingDirectory.getAbsolutePath(),
                launcherDir.getAbsolutePath(),
                launcher.getAbsolutePath()
            );
            processBuilder.directory(updaterDir);
            processBuilder.redirectErrorStream(true);
            // Output is appended to updater.log in the updater directory, the file the timeout and
            // exit messages point to.
            processBuilder.redirectOutput(ProcessBuilder.Redirect.appendTo(
                new File(updaterDir, "updater.log")));

            final Process updaterProcess = processBuilder.start();
            awaitUpdaterReady(updaterProcess, readyFile);
            panel.queueMessage("Updater is ready. Closing the current launcher...");
            // Exit is posted to the application thread only after the updater has signalled it is
            // ready.
            Gdx.app.postRunnable(() -> Gdx.app.exit());
            return StepResult.handOff(null);
        } catch (IOException error) {
            // Safe when acquireLock never succeeded: both fields are null then, and releaseLock
            // skips them.
            releaseLock();
            panel.reportException(error);
            return StepResult.failure("Could not launch updater: " + error.getMessage());
        }
    }

    /**
     * True only when the directory exists and at least one regular file lies anywhere under it;
     * empty subdirectories do not count.
     */
    private static boolean hasStagedFiles(Path stagingDirectory) throws IOException {
        if (!Files.isDirectory(stagingDirectory)) {
            return false;
        }
        try (Stream<Path> paths = Files.walk(stagingDirectory)) {
            return paths.anyMatch(Files::isRegularFile);
        }
    }

    private static void makeExecutableIfPresent(File stagedFile) throws IOException {
        if (stagedFile.isFile()) {
            ExecutablePermissions.makeExecutable(stagedFile);
        }
    }

    /**
     * Polls every 50 ms, about 200 times, for up to 10 seconds. The marker is checked before
     * liveness, so an updater that writes it and then exits still counts as ready. An early exit,
     * an interrupt or the timeout each throw; the last two destroy the process first.
     */
    private static void awaitUpdaterReady(Process updaterProcess, Path readyFile)
        throws IOException {
        final long deadline = System.nanoTime()
            + TimeUnit.SECONDS.toNanos(UPDATER_TIMEOUT_SECONDS);
        while (System.nanoTime() < deadline) {
            if (Files.isRegularFile(readyFile)) {
                return;
            }
            if (!updaterProcess.isAlive()) {
                throw new IOException("Updater exited before initialization with code "
                    + updaterProcess.exitValue() + ". See updater.log for details.");
            }
            try {
                Thread.sleep(50L);
            } catch (InterruptedException interrupted) {
                Thread.currentThread().interrupt();
                updaterProcess.destroy();
                throw new IOException("Interrupted while waiting for updater initialization",
                    interrupted);
            }
        }
        updaterProcess.destroy();
        throw new IOException("Updater did not initialize within "
            + UPDATER_TIMEOUT_SECONDS + " seconds. See updater.log for details.");
    }

    /**
     * tryLock does not block and returns null when another process holds the lock. The channel is
     * then closed and cleared, so no half-open state remains.
     */
    private static void acquireLock(Path launcherDirectory) throws IOException {
        lockChannel = FileChannel.open(
                launcherDirectory.resolve(UPDATE_LOCK_FILE_NAME),
                StandardOpenOption.CREATE,
                StandardOpenOption.WRITE
        );
        updateLock = lockChannel.tryLock();
        if (updateLock == null) {
            lockChannel.close();
            lockChannel = null;
            throw new IOException("Another update is already using this launcher directory");
        }
    }

    /**
     * The lock and the channel are released separately and each error is ignored, so the channel
     * is closed even if release fails. Both fields always end up null.
     */
    private static void releaseLock() {
        try {
            if (updateLock != null) {
                updateLock.release();
            }
        } catch (IOException ignored) {
        } finally {
            updateLock = null;
        }

        try {
            if (lockChannel != null) {
                lockChannel.close();
            }
        } catch (IOException ignored) {
        } finally {
            lockChannel = null;
        }
    }
}
