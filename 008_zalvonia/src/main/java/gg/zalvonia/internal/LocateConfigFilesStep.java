/*
 * Resolves the platform's launcher.cfg and openmw.cfg paths from the OS, the user home and the
 * environment, and stores them in the context. It logs whether each file exists. Missing files
 * only add a notice; the step always continues to SETUP_OPENMW.
 */
package gg.zalvonia.internal;

import gg.zalvonia.ui.ServerDetailsPanel;

import java.io.File;

public class LocateConfigFilesStep extends TaskBase {

    public LocateConfigFilesStep() {
        super(Step.LOCATE_CONFIG_FILES);
    }

    @Override
    public StepResult execute(TaskContext context) {
        ServerDetailsPanel panel = context.getUi().getLoginPanel();
        OpenMwConfigPaths.ConfigFiles configFiles =
                OpenMwConfigPaths.forPlatform(context.getOperatingSystem(), context.getUserHome(), System.getenv());
        String launcherConfigFilePath = configFiles.getLauncherCfg().getAbsolutePath();
        String openMwConfigFilePath = configFiles.getOpenMwCfg().getAbsolutePath();

        // The paths are stored even when the files are absent, because SetupOpenmwStep reads them
        // from the context to create the configuration.
        context.setLauncherConfigPath(launcherConfigFilePath);
        context.setOpenMwConfigPath(openMwConfigFilePath);

        boolean launcherConfigExists = fileExists(launcherConfigFilePath);
        boolean openMwConfigExists = fileExists(openMwConfigFilePath);
        panel.queueMessage("Launcher Config Path: " + launcherConfigFilePath
                + " [exists: " + launcherConfigExists + "]");
        panel.queueMessage("OpenMW Config Path: " + openMwConfigFilePath
                + " [exists: " + openMwConfigExists + "]");

        if (!launcherConfigExists || !openMwConfigExists) {
            panel.queueMessage("OpenMW has not been initialized yet; setting it up now.");
        }
        return StepResult.continueWith(Step.SETUP_OPENMW);
    }

    private boolean fileExists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }
}
