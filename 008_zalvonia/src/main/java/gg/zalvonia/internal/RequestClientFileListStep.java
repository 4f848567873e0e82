/*
 * Loads the per-OS client manifest into the context's client file list and sets the client
 * directory to <launcher>/client/<os>, which launchGame later reads. It continues to
 * VERIFY_CLIENT_FILES in every case.
 */
package gg.zalvonia.internal;

import java.io.File;

public class RequestClientFileListStep extends TaskBase {

    public RequestClientFileListStep() {
        super(Step.REQUEST_CLIENT_FILE_LIST);
    }

    @Override
    public StepResult execute(TaskContext context) {
        ManifestLoader loader = new ManifestLoader();
        String clientDir = context.getLauncherDirectory().getAbsolutePath() + File.separator
                + "client" + File.separator;

        switch (context.getOperatingSystem()) {
            case LINUX:
                loader.loadManifest(context, context.getClientFiles(), "client/linux.txt");
                context.setClientDirectory(clientDir + "linux");
                break;

            case MAC:
                loader.loadManifest(context, context.getClientFiles(), "client/mac.txt");
                context.setClientDirectory(clientDir + "mac");
                break;

            case WINDOWS:
                loader.loadManifest(context, context.getClientFiles(), "client/windows.txt");
                context.setClientDirectory(clientDir + "windows");
                break;

            // Any other OS loads no manifest and leaves the client directory unset; launchGame
            // then fails on the empty directory.
            default:
                break;
        }
        return StepResult.continueWith(Step.VERIFY_CLIENT_FILES);
    }
}
