/*
 * Loads the per-OS launcher manifest and sets the staging directory to
 * <launcher>/staging/launcher/<os>. Each entry's local path becomes its remote path with the
 * "launcher/<os>/" prefix removed. It continues to VERIFY_LAUNCHER_FILES.
 */
package gg.zalvonia.internal;

import java.io.File;

public class RequestLauncherFileListsStep extends TaskBase {

    public RequestLauncherFileListsStep() {
        super(Step.REQUEST_LAUNCHER_FILE_LISTS);
    }

    @Override
    public StepResult execute(TaskContext context) {
        ManifestLoader loader = new ManifestLoader();
        String path = context.getLauncherDirectory().getAbsolutePath() + File.separator
                + "staging" + File.separator +"launcher" + File.separator;
        final String platform;
        final String manifest;
        switch (context.getOperatingSystem()) {
            case LINUX:
                platform = "linux";
                manifest = "launcher/linux-launcher.txt";
                break;

            case MAC:
                platform = "mac";
                manifest = "launcher/mac-launcher.txt";
                break;

            case WINDOWS:
                platform = "windows";
                manifest = "launcher/windows-launcher.txt";
                break;
            default:
                // An unsupported OS throws an unchecked exception instead of returning a failure
                // result.
                throw new IllegalStateException(
                        "Unsupported operating system: " + context.getOperatingSystem());
        }

        loader.loadManifest(context, context.getLauncherFiles(), manifest);
        context.setLauncherStagingDirectory(path + platform);
        // Every entry must lie under this prefix, or the step throws. For example,
        // "launcher/linux/runtime/lib/jexec" becomes the local path "runtime/lib/jexec", which
        // LauncherStagingStep may later move under staging.
        final String entryPrefix = "launcher/" + platform + "/";
        for (UpdateFile entry : context.getLauncherFiles()) {
            if (!entry.getRemotePath().startsWith(entryPrefix)) {
                throw new IllegalStateException(
                        "Launcher manifest entry is outside " + entryPrefix
                        + ": " + entry.getRemotePath());
            }
            entry.setLocalPath(entry.getRemotePath().substring(entryPrefix.length()));
        }
        return StepResult.continueWith(Step.VERIFY_LAUNCHER_FILES);
    }
}
