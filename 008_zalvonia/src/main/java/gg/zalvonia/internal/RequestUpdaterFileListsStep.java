/*
 * Loads the per-OS updater manifest into the context's updater file list and sets the updater
 * directory to <launcher>/updater/<os>, which LaunchUpdaterStep later reads. It continues to
 * VERIFY_UPDATER_FILES in every case.
 */
package gg.zalvonia.internal;

import java.io.File;

public class RequestUpdaterFileListsStep extends TaskBase {

    public RequestUpdaterFileListsStep() {
        super(Step.REQUEST_UPDATER_FILE_LISTS);
    }

    @Override
    public StepResult execute(TaskContext context) {
        ManifestLoader loader = new ManifestLoader();
        String path = context.getLauncherDirectory().getAbsolutePath() + File.separator
                + "updater" + File.separator;

        switch (context.getOperatingSystem()) {
            case LINUX:
                loader.loadManifest(context, context.getUpdaterFiles(), "updater/linux-updater.txt");
                context.setUpdaterDirectory(path + "linux");
                break;

            case MAC:
                loader.loadManifest(context, context.getUpdaterFiles(), "updater/mac-updater.txt");
                context.setUpdaterDirectory(path + "mac");
                break;

            case WINDOWS:
                loader.loadManifest(context, context.getUpdaterFiles(), "updater/windows-updater.txt");
                context.setUpdaterDirectory(path + "windows");
                break;

            // Any other OS loads no manifest and leaves the updater directory unset.
            default:
                break;
        }
        return StepResult.continueWith(Step.VERIFY_UPDATER_FILES);
    }

}
