package gg.zalvonia.internal;

import gg.zalvonia.ui.ServerDetailsPanel;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

/**
 * The crash-report flow: leftover {@code tes3mp-client-*-crash.log}/{@code .dmp} files are collected,
 * the user gets asked (unless sending without asking is enabled) and the reports are uploaded with
 * the signed-in session. All the work runs on one background thread.
 */
public final class CrashReporter {
    private final TaskContext host;
    private final Supplier<String> versionSupplier;
    /**
     * True from scheduling until the check ends. While a dialog is open it stays true, and the
     * dialog's callback clears it.
     */
    private final AtomicBoolean pending = new AtomicBoolean();
    /** reports whose upload failed in this launcher run - not offered again until the next start */
    private final Set<String> unsentNames = Collections.synchronizedSet(new HashSet<>());
    /** single daemon thread for the checks and uploads */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(run -> {
        Thread thread = new Thread(run, "Crash-Reports");
        thread.setDaemon(true);
        return thread;
    });

    public CrashReporter(TaskContext host, Supplier<String> versionSupplier) {
        this.host = host;
        this.versionSupplier = versionSupplier;
    }

    /**
     * Schedules one crash-report check - at most one at a time.
     * @param delayMillis wait before the crash files are read
     */
    public void scheduleCheck(long delayMillis) {
        if (!pending.compareAndSet(false, true)) {
            return;
        }
        worker.execute(() -> {
            boolean dialogShown = false;
            try {
                if (delayMillis > 0) {
                    Thread.sleep(delayMillis);
                }
                dialogShown = checkAndSend();
            } catch (InterruptedException interrupted) {
                Thread.currentThread().interrupt();
            } catch (RuntimeException expected) {
                feedback().queueMessage("Crash reports could not be checked: " + expected.getMessage());
            } finally {
                // When a dialog was shown, its callback resets pending. Resetting here would allow
                // a second dialog.
                if (!dialogShown) {
                    pending.set(false);
                }
            }
        });
    }

    /** @return true while a dialog is open (the reset of {@link #pending} comes afterwards) */
    private boolean checkAndSend() {
        MwmpAuthSession session = host.getAuthSession();
        if (session == null || !session.isSignedIn()) {
            return false;
        }
        File dataDir = findCrashDir();
        if (dataDir == null) {
            return false;
        }
        LauncherSettings settings = host.getUi().getSettings();
        Set<String> handled = settings.getHandledCrashReports();
        // Uploads that failed in this run are excluded as well, so they are not retried until
        // restart.
        handled.addAll(unsentNames);
        List<File> reports = CrashFiles.findCrashFiles(dataDir, handled, System.currentTimeMillis());
        if (reports.isEmpty()) {
            return false;
        }
        // This path returns false, so pending is cleared as soon as the uploads finish.
        if (settings.getSendCrashReportsWithoutAsking()) {
            // sending without asking is enabled
            sendReports(reports, null);
            return false;
        }
        // Reports are oldest first, so the last one is the newest and its reason is shown.
        String newest = summarize(reports.get(reports.size() - 1));
        feedback().showCrashReportDialog(reports.size(), newest, outcome ->
                // the answer is handled on the worker thread
                worker.execute(() -> {
                    try {
                        // the user chose to send without asking from now on
                        if (outcome.sendWithoutAsking) {
                            settings.setSendCrashReportsWithoutAsking(true);
                        }
                        if (outcome.send) {
                            sendReports(reports, outcome.message);
                        } else {
                            // declined reports are remembered so they are not offered again
                            List<String> names = new ArrayList<>();
                            for (File report : reports) {
                                names.add(report.getName());
                            }
                            settings.addHandledCrashReports(names);
                            feedback().queueMessage("Crash report not sent.");
                        }
                    } finally {
                        // This runs on every outcome, including exceptions, so later checks are
                        // not blocked.
                        pending.set(false);
                    }
                }));
        return true;
    }

    private void sendReports(List<File> reports, String message) {
        LauncherSettings settings = host.getUi().getSettings();
        // A missing property leaves extra spaces, which trim removes before sending.
        String osVersion = System.getProperty("os.name", "") + ' ' + System.getProperty("os.version", "")
                + ' ' + System.getProperty("os.arch", "");
        for (int i = 0; i < reports.size(); i++) {
            File report = reports.get(i);
            final CrashFiles.CrashReport crash;
            try {
                crash = CrashFiles.load(report);
            } catch (IOException expected) {
                // an unreadable file is marked as handled so it is not offered again
                feedback().queueMessage("Skipped the crash file " + report.getName() + ": " + expected.getMessage());
                // Unreadable files are skipped one by one. The loop goes on with the next report.
                settings.addHandledCrashReports(Collections.singletonList(report.getName()));
                continue;
            }
            try {
                // The user's message goes only with the last, newest report, so it is sent once.
                MultipartBody body = MultipartBody.build(crash, i == reports.size() - 1 ? message : null,
                        versionSupplier.get(), BuildInfo.getLauncherVersion(),
                        osVersion.trim(), settings.getSelectedServerId());
                String id = host.getAuthSession().uploadAsset(body.body, body.contentType);
                // A report is marked as handled only after the upload has succeeded.
                settings.addHandledCrashReports(Collections.singletonList(report.getName()));
                feedback().queueMessage("Crash report sent"
                        + (id.length() >= 8 ? " (reference " + id.substring(0, 8) + ")" : "") + ". Thank you!");
            } catch (IOException expected) {
                // the files stay; they are offered again after the next launcher start
                unsentNames.add(report.getName());
                feedback().queueMessage("The crash report could not be sent (" + expected.getMessage()
                        + "); the launcher will try again next time.");
                // The first failed upload stops the loop. Later reports are neither handled nor in
                // unsentNames, so they are offered again on the next check.
                return;
            }
        }
    }

    private String summarize(File report) {
        try {
            return CrashFiles.load(report).reason();
        } catch (IOException ignored) {
            return "The game crashed";
        }
    }

    /** the crash files lie next to the known game log - otherwise the data folder is resolved */
    private File findCrashDir() {
        String log = host.getGameLogPath();
        if (log != null && !log.trim().isEmpty()) {
            // A bare file name has no parent. That gives null, and no check is made.
            return new File(log).getParentFile();
        }
        try {
            return ScreenshotFolders.resolveDataFolder(host.getOperatingSystem(), host.getUserHome(),
                    System.getenv());
        } catch (RuntimeException ignored) {
            // A failure to resolve the data folder just means no crash check.
            return null;
        }
    }

    private ServerDetailsPanel feedback() {
        return host.getUi().getLoginPanel();
    }

    /** the dialog's result - {@code sendWithoutAsking} = send without asking from now on */
    public static final class Outcome {
        public final boolean send;
        public final String message;
        public final boolean sendWithoutAsking;

        public Outcome(boolean send, String message, boolean sendWithoutAsking) {
            this.send = send;
            this.message = message;
            this.sendWithoutAsking = sendWithoutAsking;
        }
    }
}
