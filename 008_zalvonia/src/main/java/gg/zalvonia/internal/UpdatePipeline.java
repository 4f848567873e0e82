/*
 * Drives the launcher's update pipeline: the constructor registers one task per Step, and
 * runPipeline walks from task to task through the next step in each StepResult until a step fails
 * or ends the chain. A daemon scheduler rechecks the latest release every 45 seconds and runs the
 * full pipeline when the sync tracker reports a change. Tracked game processes block pipeline
 * runs, settings writes and mod changes. Runs, update checks, settings writes and the guarded task
 * runners synchronize on this instance, so they never overlap.
 */
package gg.zalvonia.internal;

import com.badlogic.gdx.Gdx;

import gg.zalvonia.ui.LaunchStatus;
import gg.zalvonia.ui.LauncherUi;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Owns update checks, pipeline execution, and mod-selection changes.
 */
public class UpdatePipeline {
    public interface ThrowingRunnable {
        void run() throws IOException;
    }

    /**
     * Thrown by runIfUpToDate when the latest release still needs syncing.
     */
    public static final class StaleUpdateException extends IOException {
        private StaleUpdateException() {
            super("Game synchronization is incomplete. Retry the update before launching.");
        }
    }

    /**
     * Tasks are keyed by the Step each one reports; a next step with no entry stops the run with
     * an exception.
     */
    private final Map<Step, TaskBase> steps = new EnumMap<>(Step.class);
    private final TaskContext context;
    private final SelectionStore selectionStore;
    private final ReleaseSource releaseSource = new ReleaseSource();
    /**
     * A single daemon thread, so checks never run concurrently with each other and the thread does
     * not keep the JVM alive.
     */
    private final ScheduledExecutorService monitorExecutor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "CDN-Release-Check");
        thread.setDaemon(true);
        return thread;
    });
    private final ReleaseSyncTracker modSync = new ReleaseSyncTracker();
    private final GameProcessTracker gameProcesses = new GameProcessTracker();
    private final CrashReporter crashReporter;
    private final ClientDefaultsReader defaultsReader = new ClientDefaultsReader();

    /**
     * Set by advancePipeline when the launch step is reached; runPipeline counts a run as complete
     * only when this is true.
     */
    private boolean launchRequested;

    /**
     * Release id of the last failed run; the non-forced periodic check skips that release instead
     * of retrying it every 45 seconds.
     */
    private String failedRelease;
    /**
     * True after a run ends in an error; runIfUpToDate then skips its own error dialog because
     * runPipeline already showed one.
     */
    private boolean updateFailed;

    private TaskBase currentStep;
    private StepResult currentResult;

    /**
     * Volatile because getReleaseLabel reads it without the lock; fetchRelease also uses it to
     * rebuild the release URL only when the id changes.
     */
    private volatile String currentRelease;

    /**
     * The shared TaskContext is built first because the crash reporter and settings source capture
     * it and every task receives it in execute.
     */
    public UpdatePipeline(LauncherUi ui, MwmpAuthSession session) {
        context = new TaskContext(ui, session);
        selectionStore = new SelectionStore();
        context.setPipeline(this);
        this.crashReporter = new CrashReporter(context, this::getReleaseLabel);
        ui.getModsPanel().setApplyListener(this::applyModChoices);

        ui.getSettingsPage().setSource(new SettingsSource() {
            @Override
            public SettingsStore.SettingsSnapshot load() throws IOException {
                return readSettingsState();
            }

            @Override
            public SettingsStore.SettingsSnapshot applyOverrides(SettingsStore.SettingsSnapshot settings, Map<String, String> overrides) throws IOException {
                return applySettings(settings, overrides);
            }
        });

        registerStep(new InitializeEnvironmentTask());

        registerStep(new RequestUpdaterFileListsStep());
        // Verify and download tasks are generic: each takes its own step, the file list it works
        // on and the step that follows, e.g. VERIFY_UPDATER_FILES, then DOWNLOAD_UPDATER_FILES,
        // then REQUEST_LAUNCHER_FILE_LISTS.
        registerStep(new FileHashVerifyTask(Step.VERIFY_UPDATER_FILES, context.getUpdaterFiles(), Step.DOWNLOAD_UPDATER_FILES));
        registerStep(new DownloadUpdatesTask(Step.DOWNLOAD_UPDATER_FILES, context.getUpdaterFiles(), Step.REQUEST_LAUNCHER_FILE_LISTS));

        registerStep(new RequestLauncherFileListsStep());
        registerStep(new FileHashVerifyTask(Step.VERIFY_LAUNCHER_FILES, context.getLauncherFiles(), Step.LAUNCHER_FILES_INTEGRITY_VERIFY));
        registerStep(new LauncherStagingStep());
        registerStep(new DownloadUpdatesTask(Step.DOWNLOAD_LAUNCHER_FILES, context.getLauncherFiles(), Step.LAUNCH_UPDATER));
        registerStep(new LaunchUpdaterStep());

        registerStep(new RequestClientFileListStep());
        registerStep(new FileHashVerifyTask(Step.VERIFY_CLIENT_FILES, context.getClientFiles(), Step.DOWNLOAD_CLIENT_FILES));
        registerStep(new DownloadUpdatesTask(Step.DOWNLOAD_CLIENT_FILES, context.getClientFiles(), Step.LOCATE_CONFIG_FILES));
        registerStep(new LocateConfigFilesStep());
        registerStep(new SetupOpenmwStep());

        registerStep(new RequestModFileListsStep(selectionStore));
        registerStep(new FileHashVerifyTask(Step.VERIFY_MOD_FILES, context.getModFiles(), Step.DOWNLOAD_MOD_FILES));
        registerStep(new DownloadUpdatesTask(Step.DOWNLOAD_MOD_FILES, context.getModFiles(), Step.EXTRACT_MOD_FILES));
        registerStep(new ExtractModsTask());
        registerStep(new ModifyOpenmwConfigStep());

        registerStep(new LaunchGameClientStep());

        // Runs the launch-client task once during construction, outside advancePipeline, so
        // launchRequested stays false and the result is discarded.
        steps.get(Step.LAUNCH_GAME_CLIENT).execute(context);
        // First check runs 45 seconds after construction, then 45 seconds after each check ends;
        // exceptions are caught because an uncaught one would cancel all later runs.
        monitorExecutor.scheduleWithFixedDelay(
                () -> {
                    try {
                        checkForUpdates(false);
                    } catch (Exception e) {
                        gg.zalvonia.ui.ServerDetailsPanel serverDetailsPanel = context.getUi().getLoginPanel();
                        serverDetailsPanel.setUpdateState(e instanceof ReleaseNotReadyException
                                ? LaunchStatus.WAITING_FOR_CDN
                                : LaunchStatus.CHECK_FAILED);
                        serverDetailsPanel.queueMessage(e.getMessage());
                    }
                },
                45, 45, TimeUnit.SECONDS);
    }

    /**
     * Throws until the context holds a client directory; the platform falls back to detection, and
     * the config path to the platform default under user.home.
     */
    private SettingsStore loadSettings() throws IOException {
        if (context.getClientDirectory() == null) {
            throw new IOException("Client files are not ready. Finish updates, then reload settings.");
        }
        OperatingSystem.Platform platform = context.getPlatform();
        if (platform == null) {
            platform = OperatingSystem.detect();
        }
        Path openMwCfg = context.getOpenMwConfigPath() == null
                ? OpenMwConfigPaths.forPlatform(platform, System.getProperty("user.home"), System.getenv()).getOpenMwCfg().toPath()
                : Paths.get(context.getOpenMwConfigPath());
        // The settings file sits beside the config file, with defaults read from the client
        // directory.
        return new SettingsStore(openMwCfg.resolveSibling("settings.cfg"),
                defaultsReader.resolveDefaults(Paths.get(context.getClientDirectory())));
    }

    private SettingsStore.SettingsSnapshot readSettingsState() throws IOException {
        return loadSettings().read();
    }

    /**
     * Synchronized so a write cannot overlap a pipeline run, and refused while any tracked game is
     * running.
     */
    private synchronized SettingsStore.SettingsSnapshot applySettings(SettingsStore.SettingsSnapshot baseline, Map<String, String> overrides)
            throws IOException {
        if (gameProcesses.isAnyRunning()) {
            throw new IOException(
                    "Close the game before applying client settings so its own settings save is preserved.");
        }
        return loadSettings().apply(baseline, overrides);
    }

    private void registerStep(TaskBase step) {
        steps.put(step.getStep(), step);
    }

    /**
     * Runs the chain from startStep on the calling thread and returns immediately while a game is
     * tracked. If the tracker says the fetched release needs an update, the run restarts from
     * GET_DESKTOP_INFO whatever step was asked for.
     */
    public synchronized void runPipeline(Step startStep) {
        if (gameProcesses.isAnyRunning()) {
            return;
        }
        boolean completedSuccessfully = false;
        boolean containsNetworkIssue = false;
        ReleaseInfo targetRelease = null;
        gg.zalvonia.ui.ServerDetailsPanel serverDetailsPanel = context.getUi().getLoginPanel();
        updateFailed = false;
        failedRelease = null;
        serverDetailsPanel.clearError();
        serverDetailsPanel.setProgress(0);
        serverDetailsPanel.setFileProgress(0);
        serverDetailsPanel.setUpdateState(LaunchStatus.CHECKING_UPDATES);
        // Widget changes go through Gdx.app.postRunnable so they run on the application thread;
        // the finally block re-enables launch the same way.
        Gdx.app.postRunnable(() -> {
            context.getUi().getLoginPanel().setLaunchEnabled(false);
            context.getUi().getModsPanel().setCatalogStatus(false, false,
                    "Checking game updates...");
        });
        try {
            targetRelease = fetchRelease();
            if (modSync.needsUpdate(targetRelease)) {
                startStep = Step.GET_DESKTOP_INFO;
            }
            // Sync state is cleared before running and is set again only by markSynced after a run
            // reaches launch.
            modSync.reset();
            serverDetailsPanel.setSyncedRelease("Synchronization in progress", 0);

            launchRequested = false;
            currentResult = null;
            currentStep = steps.get(startStep);
            // One step per iteration, until a step ends the chain (currentStep null) or returns a
            // failure.
            while (currentStep != null && (currentResult == null || currentResult.success)) {
                advancePipeline();
            }
            // A failed step result becomes an IOException so it takes the same error path as
            // thrown failures.
            if (currentResult != null && !currentResult.success) {
                throw new IOException(currentResult.errorMessage);
            }
            // The release is fetched again after launch so markSynced sees both the targeted
            // release and the one current afterwards.
            if (launchRequested) {
                ReleaseInfo afterLaunch = fetchRelease();
                completedSuccessfully = launchRequested && currentResult != null && currentResult.success;
                if (completedSuccessfully) {
                    modSync.markSynced(targetRelease, afterLaunch);
                    serverDetailsPanel.setSyncedRelease(afterLaunch.getReleaseId(), context.getModList().getEntries().size());
                    failedRelease = null;
                    serverDetailsPanel.setUpdateState(LaunchStatus.READY);
                    serverDetailsPanel.setProgress(100);
                    serverDetailsPanel.setFileProgress(100);
                }
            }
        } catch (ReleaseNotReadyException e) {
            // A release that is not ready is not recorded as failed; failedRelease stays null, so
            // the next periodic check tries again.
            containsNetworkIssue = true;
            serverDetailsPanel.setUpdateState(LaunchStatus.WAITING_FOR_CDN);
            serverDetailsPanel.queueMessage(e.getMessage());
        } catch (Exception e) {
            completedSuccessfully = false;
            updateFailed = true;
            serverDetailsPanel.setSyncedRelease("Synchronization incomplete", 0);
            // Remembering the failed id stops checkForUpdates from retrying that release until a
            // forced check or a retry.
            failedRelease = targetRelease == null ? null : targetRelease.getReleaseId();
            serverDetailsPanel.setUpdateState(LaunchStatus.UPDATE_FAILED);
            serverDetailsPanel.showError("Update could not finish",
                    "The game files could not be updated. Check your connection and try again.\n\n" + e.getMessage(),
                    this::retryUpdate);
        } finally {
            final boolean finalNetworkIssue = containsNetworkIssue;
            final boolean finalCompletedSuccessfully = completedSuccessfully;
            final String message = finalNetworkIssue
                    ? "A game update is being prepared. The launcher will download it automatically when it is ready."
                    : (finalCompletedSuccessfully
                    ? "Your selected mods are up to date."
                    : "Mod synchronization did not finish. Check the main screen for details.");
            Gdx.app.postRunnable(() -> {
                context.getUi().getModsPanel().setCatalogStatus(!finalNetworkIssue, finalCompletedSuccessfully,
                        message);
                context.getUi().getLoginPanel().setLaunchEnabled(true);
            });
        }
    }

    /**
     * Publishes the release id and readiness to the login panel and throws
     * ReleaseNotReadyException for an unready release, so callers only ever get a ready one.
     */
    private ReleaseInfo fetchRelease() throws IOException {
        ReleaseInfo release = releaseSource.fetchLatest();
        context.getUi().getLoginPanel().setCdnRelease(release.getReleaseId(), release.isReady());
        if (!release.isReady()) {
            throw new ReleaseNotReadyException();
        }
        // currentRelease starts null, so the first ready release sets the URL.
        if (!release.getReleaseId().equals(currentRelease)) {
            context.setReleaseUrl(RemoteFiles.resolveReleaseUrl(AppContext.current().getCdnUrl(), release.getReleaseId()));
            currentRelease = release.getReleaseId();
        }
        return release;
    }

    /**
     * Periodic and forced checks share this path; force only lifts the skip for a release whose
     * last run failed.
     */
    private synchronized void checkForUpdates(boolean force) throws IOException {
        if (gameProcesses.isAnyRunning()) {
            context.getUi().getLoginPanel().setUpdateState(LaunchStatus.GAME_RUNNING);
            return;
        }
        ReleaseInfo release = fetchRelease();
        if (!force && release.getReleaseId().equals(failedRelease)) {
            context.getUi().getLoginPanel().setUpdateState(LaunchStatus.UPDATE_FAILED);
            return;
        }
        // A release change triggers a full run from the first step; otherwise the launcher is
        // marked ready.
        if (modSync.needsUpdate(release)) {
            context.getUi().getLoginPanel().queueMessage("A game update is available. Updating...");
            runPipeline(Step.GET_DESKTOP_INFO);
        } else {
            context.getUi().getLoginPanel().setUpdateState(LaunchStatus.READY);
        }
    }

    public void retryUpdate() {
        // A new daemon thread lets the retry callback return at once; the thread waits on the
        // pipeline lock if a run is in progress.
        Thread updateThread = new Thread(() -> runPipeline(Step.GET_DESKTOP_INFO), "Retry-Update");
        updateThread.setDaemon(true);
        updateThread.start();
    }

    /**
     * Runs a task only when no newer release is available.
     */
    public synchronized void runIfUpToDate(ThrowingRunnable task) throws IOException {
        // The forced check may run the whole pipeline; the release is fetched again because the
        // check returns early while a game runs, and a run may end in failure.
        checkForUpdates(true);
        ReleaseInfo latest = fetchRelease();
        if (modSync.needsUpdate(latest)) {
            // An error dialog is shown only when runPipeline has not already shown one.
            if (!updateFailed) {
                context.getUi().getLoginPanel().setUpdateState(LaunchStatus.UPDATE_FAILED);
                context.getUi().getLoginPanel().showError("A new update is available",
                        gameProcesses.isAnyRunning()
                                ? "A game update is available. Close all running clients, then retry the update before starting another."
                                : "The release changed while the launcher was checking it. Retry the update before playing.",
                        this::retryUpdate);
            }
            throw new StaleUpdateException();
        }
        // The task runs while this thread still holds the lock, so no update run can start between
        // the check and the task.
        task.run();
    }

    /**
     * Fails when a newer release is available.
     */
    public synchronized void requireUpToDate() throws IOException {
        // Never runs the pipeline; it only fails when the latest release needs an update.
        if (modSync.needsUpdate(fetchRelease())) {
            throw new IOException("A new game update is available. Click Launch to update before playing.");
        }
    }

    /**
     * Marks the game as running at once. A daemon thread waits for exit, then schedules the crash
     * report check and updates the status.
     */
    public synchronized void monitorGame(Process process, Runnable onRetry) {
        // Tracked before the monitor thread starts, so isAnyRunning blocks pipeline runs and
        // settings changes from this point on.
        gameProcesses.track(process);
        gg.zalvonia.ui.ServerDetailsPanel serverDetailsPanel = context.getUi().getLoginPanel();
        serverDetailsPanel.setUpdateState(LaunchStatus.GAME_RUNNING);
        Thread monitor = new Thread(() -> {
            try {
                // Waits outside the lock so update checks and other synchronized calls are not
                // blocked for the whole game session.
                int exitCode = process.waitFor();
                crashReporter.scheduleCheck(1500L);
                synchronized (UpdatePipeline.this) {
                    gameProcesses.untrack(process);
                    // Exit code 0 shows READY only when no other tracked client remains; any other
                    // code, e.g. 1, shows the error dialog with the caller's retry action.
                    if (exitCode == 0) {
                        serverDetailsPanel.setUpdateState(gameProcesses.isAnyRunning()
                                ? LaunchStatus.GAME_RUNNING
                                : LaunchStatus.READY);
                    } else {
                        serverDetailsPanel.setUpdateState(LaunchStatus.LAUNCH_FAILED);
                        serverDetailsPanel.showError("Game closed unexpectedly",
                                "The game exited with code " + exitCode + ". View the logs for details, then try again.",
                                onRetry);
                    }
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }, "Game-Process-Monitor");
        monitor.setDaemon(true);
        monitor.start();
    }

    public void shutdown() {
        monitorExecutor.shutdownNow();
    }

    public CrashReporter getCrashReporter() {
        return crashReporter;
    }

    public String getReleaseLabel() {
        // The local copy means the null check and the use read the same value, giving "client
        // release" plus the id, or "unknown" before any fetch.
        String release = currentRelease;
        return release == null ? "unknown" : "client release " + release;
    }

    private void applyModChoices(ModSelection selection) {
        // Retries reuse this new ModSelection, so they apply the same choices.
        ModSelection snapshot = new ModSelection(selection.getEnabledModIds(), selection.getDisabledModIds());
        // Launch is disabled at once on the calling thread; runPipeline's finally block or the
        // catch below re-enables it.
        context.getUi().getLoginPanel().setLaunchEnabled(false);
        Thread update = new Thread(() -> {
            try {
                // Holding the lock across the game check, the save and the run stops monitorGame
                // or another pipeline call from running in between.
                synchronized (this) {
                    if (gameProcesses.isAnyRunning()) {
                        throw new IllegalStateException("Close the game before applying mod changes.");
                    }
                    selectionStore.saveSelection(snapshot);
                    this.modSync.reset();
                    // Starts at the mod list request; runPipeline still restarts from the first
                    // step if the release needs an update.
                    runPipeline(Step.REQUEST_MOD_FILE_LISTS);
                }
            } catch (Exception e) {
                gg.zalvonia.ui.ServerDetailsPanel serverDetailsPanel = context.getUi().getLoginPanel();
                serverDetailsPanel.reportException(e);
                serverDetailsPanel.setUpdateState(LaunchStatus.UPDATE_FAILED);
                serverDetailsPanel.showError("Mod changes could not be applied", e.getMessage(),
                        () -> applyModChoices(snapshot));
                Gdx.app.postRunnable(() -> {
                    context.getUi().getModsPanel().setCatalogStatus(true, false,
                            "Could not apply mod choices: " + e.getMessage());
                    context.getUi().getLoginPanel().setLaunchEnabled(true);
                });
            }
        }, "Mod-Selection-Update");
        update.setDaemon(true);
        update.start();
    }

    public void advancePipeline() {
        // A no-op once the chain has ended or the last step has failed.
        if (currentStep == null) {
            return;
        } else if (currentResult != null && !currentResult.success) {
            return;
        }

        String processingName = DisplayNames.fromConstant(currentStep.getStep().name());
        System.out.println("Next Task: " + processingName);
        gg.zalvonia.ui.ServerDetailsPanel serverDetailsPanel = context.getUi().getLoginPanel();
        serverDetailsPanel.queueMessage("");
        serverDetailsPanel.queueMessage(" ======== " + processingName + " ======== ");
        serverDetailsPanel.setUpdateState(LaunchStatus.fromStep(currentStep.getStep()));
        // Set before the launch task executes, so it is true even if that task fails; runPipeline
        // checks the result as well.
        if (currentStep.getStep() == Step.LAUNCH_GAME_CLIENT) {
            launchRequested = true;
        }

        currentResult = currentStep.execute(context);

        // On failure currentStep stays on the failed task, and runPipeline's loop stops because
        // the result is unsuccessful.
        if (!currentResult.success) {
            System.err.println("Pipeline Error in '" + currentStep.getClass().getSimpleName() + "': " + currentResult.errorMessage);
            return;
        } else if (currentResult.nextStep == null) {
            currentStep = null;
            if (currentResult.handoff) {
                System.out.println("Task pipeline handed off to an external process");
            } else {
                System.out.println("Task pipeline completed");
            }
            return;
        }

        currentStep = steps.get(currentResult.nextStep);

        // Inside runPipeline this exception goes down the generic failure path.
        if (currentStep == null) {
            throw new IllegalStateException("Step type " + currentResult.nextStep + " was not registered!");
        }
    }

    private ServerRefresher serverRefresher;

    public ServerRefresher getServerRefresher() {
        // Created from the shared context on first request and reused afterwards.
        if (serverRefresher == null) serverRefresher = new ServerRefresher(context);
        return serverRefresher;
    }

    public void markLaunching() {
        context.getUi().getLoginPanel().queueMessage("Starting the game client for " + getReleaseLabel());
    }
}
