/*
 * Wires the launch button once, then on each click checks the account on a background thread and
 * either starts the TES3MP client, waits in the server's queue, or shows an error. execute
 * registers the panel callbacks on its first call only and always hands off control.
 * runAccountRevalidation lets one run at a time and does its checks inside the pipeline's
 * runIfUpToDate callback. It repeats while a ticket request hits a queue conflict and waitInQueue
 * reports an open place. launchGame writes the server settings into the client config, starts a
 * per-OS process and gives the pipeline a callback that reruns revalidation.
 */
package gg.zalvonia.internal;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import gg.zalvonia.ui.LaunchStatus;
import gg.zalvonia.ui.ServerDetailsPanel;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LaunchGameClientStep extends TaskBase {

    /**
     * Incremented once per launchGame call and shown as "[1]", "[2]" and so on in launch messages.
     * Only the revalidation thread touches it, and the revalidating flag lets just one such thread
     * run at a time.
     */
    private int gameLaunchedCounter = 0;
    /**
     * Set on the first execute, so a later execute returns the same hand-off without registering
     * the panel callbacks again.
     */
    private boolean started;
    /**
     * True while a revalidation thread is running. Clicks, retry buttons and the game-monitor
     * callback all go through this flag, so they cannot start overlapping runs.
     */
    private final AtomicBoolean revalidating = new AtomicBoolean();

    public LaunchGameClientStep() {
        super(Step.LAUNCH_GAME_CLIENT);
    }

    @Override
    public StepResult execute(TaskContext context) {
        // A repeat execute does nothing but hand off again, because the button is already wired.
        if (started) {
            return StepResult.handOff(null);
        }
        started = true;
        ServerDetailsPanel panel = context.getUi().getLoginPanel();
        // A change of login asks the server refresher for an immediate refresh, with a delay of 0.
        panel.setOnLoginChanged(() -> context.getPipeline().getServerRefresher().scheduleRefresh(0L));
        // The listener is installed from a runnable posted to the libGDX application thread, the
        // thread that owns the scene2d widgets.
        Gdx.app.postRunnable(() -> panel.setLaunchAction(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                runAccountRevalidation(context, panel);
            }
        }));
        return StepResult.handOff(null);
    }

    /**
     * Takes a snapshot of the selected server and the current account on the calling thread, locks
     * the UI, then does the checks and the launch on a daemon thread. Besides the launch button,
     * it is called by the error-dialog retry actions and by the callback passed to monitorGame.
     */
    final void runAccountRevalidation(TaskContext context, ServerDetailsPanel panel) {
        // If a run is already in flight, the call is dropped. The flag is cleared only in the
        // thread's finally block.
        if (!revalidating.compareAndSet(false, true)) {
            return;
        }
        ServerEntry server = panel.getSelectedServer();
        // This snapshot is compared by reference inside the lock to notice that the account was
        // switched while the thread was waiting.
        Account account = context.getAccountService().getAccount();
        panel.clearError();
        // Launch stays disabled until the finally block posts it back on, whatever path the thread
        // takes.
        panel.setLaunchEnabled(false);
        panel.setUpdateState(LaunchStatus.CHECKING_UPDATES);
        Thread thread = new Thread(() -> {
            try {
                boolean retry = true;
                while (retry) {
                    // A one-element array lets the lambda hand a queue conflict back to the loop,
                    // because a lambda cannot assign a captured local.
                    QueueStatus[] queueState = {null};
                    // Exceptions escaping this call reach the catches below.
                    // ReleaseNotReadyException and StaleUpdateException get their own handling;
                    // anything else ends as LAUNCH_FAILED.
                    context.getPipeline().runIfUpToDate(() -> {
                        // Holds the account service's monitor for the whole check-and-ticket
                        // sequence, so other code that locks the same object cannot run in
                        // between.
                        synchronized (context.getAccountService()) {
                            if (account != context.getAccountService().getAccount()) {
                                throw new IOException("The selected account changed. Click Launch again.");
                            }
                            panel.setUpdateState(LaunchStatus.CHECKING_ACCOUNT);
                            // The checks run in a fixed order: signed in, server chosen, session
                            // ready, agreement accepted, access confirmed. Each early return
                            // leaves queueState empty, which ends the retry loop.
                            if (!context.getAccountService().isSignedIn()) {
                                panel.setUpdateState(LaunchStatus.SIGN_IN);
                                Gdx.app.postRunnable(panel::refreshAccountPanel);
                                return;
                            }
                            if (server == null) {
                                panel.setUpdateState(LaunchStatus.NO_SERVER);
                                // The retry action calls runAccountRevalidation again. It is
                                // accepted only after this run's finally block has reset the flag.
                                panel.showError("No server available",
                                        "No server is currently available for your account. "
                                        + "Try again or sign in again.",
                                        () -> runAccountRevalidation(context, panel));
                                return;
                            }
                            if (!context.getAccountService().isSessionReady()) {
                                panel.setUpdateState(LaunchStatus.SIGN_IN);
                                panel.showError("Sign in again",
                                        "Your session could not be verified. Check your connection and sign in again.",
                                        panel::refreshAccountPanel);
                                return;
                            }
                            if (context.getAccountService().hasPendingAgreement()) {
                                panel.setUpdateState(LaunchStatus.REVIEW_AGREEMENT);
                                Gdx.app.postRunnable(panel::openAccountSetup);
                                return;
                            }
                            // Looks the server up again by id to confirm access, and launches with
                            // this fresh entry rather than the panel's snapshot.
                            ServerEntry selected = context.getAccountService().findServer(server.id);
                            if (selected == null) {
                                throw new IOException("You no longer have access to the selected server.");
                            }
                            Gdx.app.postRunnable(panel::refreshServerList);
                            final String password;
                            try {
                                // The game ticket becomes the game-server password passed to the
                                // client.
                                password = context.getAccountService().requestGameTicket(selected.id).getTicket();
                            } catch (QueueStatus.QueueConflictException conflict) {
                                queueState[0] = conflict.status;
                                return;
                            }
                            context.getPipeline().markLaunching();
                            panel.setUpdateState(LaunchStatus.LAUNCHING);
                            launchGame(context, password, selected);
                        }
                    });
                    // Retries only after a queue conflict when waitInQueue returns true. Example:
                    // the ticket request conflicts at position 5; polling later sees
                    // placeAvailable and returns true; the loop reruns every check and asks for a
                    // ticket again. If the dialog is closed, the result is false and the loop
                    // ends.
                    retry = queueState[0] != null
                        && waitInQueue(context, panel, server, queueState[0]);
                }
            } catch (ReleaseNotReadyException error) {
                // A release that is not yet available shows a waiting state and a message, not the
                // error dialog.
                panel.setUpdateState(LaunchStatus.WAITING_FOR_CDN);
                panel.queueMessage(error.getMessage());
            } catch (UpdatePipeline.StaleUpdateException stale) {
            } catch (Exception error) {
                panel.setUpdateState(LaunchStatus.LAUNCH_FAILED);
                panel.showError("Game could not start",
                        "The game could not be started. View the logs for details, then try again.\n\n"
                        + error.getMessage(),
                        () -> runAccountRevalidation(context, panel));
            } finally {
                // Runs on every exit, including early returns and leaving the queue. The flag is
                // cleared before the button is re-enabled.
                revalidating.set(false);
                Gdx.app.postRunnable(() -> panel.setLaunchEnabled(true));
            }
        }, "Account-Revalidation");
        // Daemon, so a pending revalidation does not keep the JVM alive on exit.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Shows a queue dialog and polls the queue status about every 3 seconds until a place opens
     * (returns true) or the user closes the dialog. On close it leaves the queue and returns
     * false. The dialog is dismissed on every path, including exceptions.
     */
    private boolean waitInQueue(TaskContext context, ServerDetailsPanel panel, ServerEntry server,
                                QueueStatus queueStatus) throws IOException {
        panel.setUpdateState(LaunchStatus.QUEUED);
        panel.queueMessage(server.name + " is full; waiting in its queue (number "
                           + queueStatus.position + ")");

        ServerDetailsPanel.QueueDialog dialog = panel.createQueueDialog(server.name, queueStatus);
        try {
            while (!dialog.isClosed()) {
                int slept = 0;
                // Thirty 100 ms sleeps make one 3-second poll interval, while a closed dialog is
                // still noticed within about 100 ms.
                while (slept < 30 && !dialog.isClosed()) {
                    try {
                        Thread.sleep(100L);
                        slept++;
                    } catch (InterruptedException interrupted) {
                        Thread.currentThread().interrupt();
                        throw new IOException("Queue interrupted");
                    }
                }
                if (dialog.isClosed()) {
                    break;
                }

                QueueStatus status;
                try {
                    status = context.getAccountService().getQueueStatus(server.id);
                } catch (IOException transient_) {
                    panel.queueMessage("Queue status unavailable: " + transient_.getMessage());
                    continue;
                }
                // When a place opens, the method returns without leaving the queue, so the caller
                // can request a ticket.
                if (status.placeAvailable) {
                    panel.queueMessage("A place opened on " + server.name);
                    return true;
                }
                dialog.updateQueue(status);
            }

            // Reached only when the dialog was closed. An IOException here propagates after the
            // dialog is dismissed.
            context.getAccountService().leaveQueue(server.id);
            panel.setUpdateState(LaunchStatus.READY);
            panel.queueMessage("Left the queue for " + server.name);
            return false;
        } finally {
            dialog.dismiss();
        }
    }

    /**
     * Runs on the revalidation thread while the account-service monitor is held. It checks the
     * client directory and config, writes the chosen server and ticket into the config, parses the
     * user arguments, starts the OS-specific process, and may then close the launcher.
     */
    private void launchGame(TaskContext context, String gameServerPassword, ServerEntry selected)
            throws IOException {
        ServerDetailsPanel panel = context.getUi().getLoginPanel();
        String tes3mpWorkingDirectoryPath = context.getClientDirectory();
        // A null or blank directory (for example, when RequestClientFileListStep matched no OS) is
        // rejected before any file is touched.
        if (tes3mpWorkingDirectoryPath == null || tes3mpWorkingDirectoryPath.trim().isEmpty()) {
            throw new IOException("TES3MP client directory was not initialized");
        }

        File tes3mpWorkingDirectory = new File(tes3mpWorkingDirectoryPath);
        File tes3mpClientDefaultFile =
                new File(tes3mpWorkingDirectory, "tes3mp-client-default.cfg");
        FileHandle clientConfig = new FileHandle(tes3mpClientDefaultFile);
        if (!clientConfig.exists()) {
            throw new IOException("TES3MP client configuration was not found");
        }
        // The selected server's host, port and ticket go into the client config, and the OpenMW
        // config path is passed along as well.
        new ServerConfigWriter().writeServerSettings(clientConfig, new FileHandle(context.getOpenMwConfigPath()),
                selected.host, selected.port, gameServerPassword);
        panel.queueMessage("Server destination: " + selected.name + " ("
                            + selected.host + ":" + selected.port + ")");

        final Process process;
        final List<String> tes3mpArgs;
        try {
            // A parse error becomes an IOException, so it reaches the error dialog instead of
            // escaping as an unchecked exception.
            tes3mpArgs = InputValidator.splitArguments(context.getUi().getSettings().getClientArguments());
        } catch (IllegalArgumentException invalid) {
            throw new IOException("Invalid game program arguments: " + invalid.getMessage(), invalid);
        }
        // The counter is incremented before the OS switch, so a MAC attempt that throws still uses
        // up a number.
        gameLaunchedCounter++;
        String launchCounter = "[" + gameLaunchedCounter + "]";

        switch (context.getOperatingSystem()) {
            case LINUX:
                panel.queueMessage(launchCounter + " Launching "
                                   + selected.name + "....");
                process = buildLinuxProcess(tes3mpWorkingDirectory, panel, gameServerPassword,
                        context.getUi().getSettings().getLinuxClientCommandPrefix(), tes3mpArgs);
                // When the pipeline calls back, account revalidation runs again and re-enables
                // Launch for another start.
                context.getPipeline().monitorGame(process, () -> runAccountRevalidation(context, panel));
                break;

            case WINDOWS:
                panel.queueMessage(launchCounter + " Launching " + selected.name + "....");
                process = buildWindowsProcess(tes3mpWorkingDirectory, gameServerPassword,
                        tes3mpArgs);
                context.getPipeline().monitorGame(process, () -> runAccountRevalidation(context, panel));
                break;

            case MAC:
                throw new IOException("TES3MP Mac client is not currently supported");

            default:
                break;
        }

        // Admins keep the launcher open whatever the setting says. For everyone else, the exit is
        // posted to the application thread.
        if (!context.getAccountService().isAdmin() && context.getUi().getSettings().getCloseLauncherWhenGameStarts()) {
            Gdx.app.postRunnable(() -> Gdx.app.exit());
        }
    }

    /**
     * Makes the launch script and the x86_64 binary executable and logs diagnostics about the
     * script. It requires the script to be a regular file, then runs prefix tokens, "bash", the
     * script path, the user arguments and "--password=<ticket>" in the client directory. A daemon
     * thread forwards the merged output to the panel.
     */
    private Process buildLinuxProcess(File tes3mpWorkingDirectory,
                                      ServerDetailsPanel panel,
                                      String gameServerPassword,
                                      String tes3mpCommandPrefix,
                                      List<String> tes3mpArgs) throws IOException {
        File clientFile = new File(tes3mpWorkingDirectory, "tes3mp");
        File binaryFile = new File(tes3mpWorkingDirectory, "tes3mp.x86_64");
        ExecutablePermissions.makeExecutable(clientFile);
        ExecutablePermissions.makeExecutable(binaryFile);
        panel.queueMessage("Client File Location: " + clientFile.getAbsolutePath());
        panel.queueMessage("Client exists: " + clientFile.exists());
        panel.queueMessage("Client is file: " + clientFile.isFile());

        if (!clientFile.isFile()) {
            throw new IOException("TES3MP launch script not found: " + clientFile.getAbsolutePath());
        }

        List<String> command = new ArrayList<>();
        try {
            // The prefix tokens come first. For tokens P1 and P2 the command is P1 P2 bash
            // <script> <args…> --password=<ticket>.
            command.addAll(InputValidator.splitArguments(tes3mpCommandPrefix));
        } catch (IllegalArgumentException invalid) {
            throw new IOException("Invalid Linux client command prefix: "
                                  + invalid.getMessage(), invalid);
        }
        command.add("bash");
        command.add(clientFile.getAbsolutePath());
        command.addAll(tes3mpArgs);
        command.add("--password=" + gameServerPassword);

        ProcessBuilder builder = new ProcessBuilder(command);
        builder.directory(tes3mpWorkingDirectory);
        // Stderr is merged into stdout, so the single reader thread below sees both streams.
        builder.redirectErrorStream(true);

        Process tes3mpProcess = builder.start();
        // Reads until the process closes its output, then waits for the process and reports its
        // exit code. I/O errors are only printed to stderr.
        Thread streamThread = new Thread(() -> {
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(tes3mpProcess.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    panel.queueMessage("[TES3MP] " + line);
                }
                int exitCode = tes3mpProcess.waitFor();
                panel.queueMessage("[TES3MP] Process exited with code: " + exitCode);
            } catch (IOException error) {
                error.printStackTrace();
            } catch (InterruptedException interrupted) {
                Thread.currentThread().interrupt();
            }
        });
        streamThread.setDaemon(true);
        streamThread.start();
        return tes3mpProcess;
    }

    /**
     * Runs tes3mp.exe directly, with no prefix and no existence check. inheritIO sends its output
     * to the launcher's own console instead of the panel.
     */
    private Process buildWindowsProcess(File tes3mpWorkingDirectory, String gameServerPassword,
                                        List<String> tes3mpArgs) throws IOException {
        File clientFile = new File(tes3mpWorkingDirectory, "tes3mp.exe");
        List<String> command = new ArrayList<>();
        command.add(clientFile.getAbsolutePath());
        command.addAll(tes3mpArgs);
        command.add("--password=" + gameServerPassword);

        ProcessBuilder builder = new ProcessBuilder(command);
        builder.directory(tes3mpWorkingDirectory);
        builder.inheritIO();
        return builder.start();
    }
}
