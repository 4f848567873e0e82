/*
 * Runs first, as the GET_DESKTOP_INFO step, and fills the shared context with the install
 * directory, operating system and user home, echoing the latter two to the login panel. It then
 * asks LocalClientLocator whether the environment variable names a local client. A directory found
 * there is stored and the run jumps to LOCATE_CONFIG_FILES, an IOException fails the task, and
 * otherwise the run goes on to REQUEST_UPDATER_FILE_LISTS.
 */
package gg.zalvonia.internal;

import gg.zalvonia.ui.ServerDetailsPanel;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;

public class InitializeEnvironmentTask extends TaskBase
{
    public InitializeEnvironmentTask()
    {
        super(Step.GET_DESKTOP_INFO);
    }

    /**
     * Records the install directory, OS and user home, and (when MWMP_LOCAL_CLIENT_DIR
     * points to a local client) skips straight to locating the config files instead of
     * requesting the updater file lists.
     */
    @Override
    public StepResult execute(TaskContext context)
    {
        File installDir = null;
        try
        {
            // Takes the parent of the location UpdateFileDownloader was loaded from, so a launcher
            // run from launcher/launcher.jar gets launcher as its install directory.
            installDir = new File(new File(UpdateFileDownloader.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent());
        }
        catch (URISyntaxException e)
        {
            // After a URISyntaxException the install directory stays null, is still stored below,
            // and the task carries on.
            context.getUi().getLoginPanel().reportException(e);
        }
        context.setInstallDir(installDir);
        context.setOperatingSystem(OperatingSystem.detect());
        context.setUserHome(System.getProperty("user.home"));

        ServerDetailsPanel panel = context.getUi().getLoginPanel();
        panel.queueMessage("OS: " + context.getOperatingSystem());
        panel.queueMessage("User Home: " + context.getUserHome());

        try
        {
            // An unset variable passes null, and the locator decides what a null value or the OS
            // means.
            File localClientDirectory = LocalClientLocator.resolveLocalClientDir(
                    context.getOperatingSystem(),
                    System.getenv(LocalClientLocator.LOCAL_CLIENT_DIR_ENV));
            if (localClientDirectory != null)
            {
                context.setLocalClientDir(localClientDirectory.getAbsolutePath());
                panel.queueMessage("LOCAL CLIENT TEST: " + localClientDirectory);
                panel.queueMessage("Skipping launcher self-updates and client downloads for this run.");
                return StepResult.continueWith(Step.LOCATE_CONFIG_FILES);
            }
        }
        catch (IOException e)
        {
            panel.reportException(e);
            return StepResult.failure(e.getMessage());
        }

        return StepResult.continueWith(Step.REQUEST_UPDATER_FILE_LISTS);
    }
}
