/*
 * Reads the two config paths stored by LocateConfigFilesStep and asks DataFilesLocator for the
 * base game's data directory, using the OS, the user home and the environment. A null result fails
 * the step with install instructions. Otherwise it writes the base-game setup into openmw.cfg and
 * launcher.cfg and continues to REQUEST_MOD_FILE_LISTS. Checked and unchecked errors alike are
 * reported on the panel and turned into a failure.
 */
package gg.zalvonia.internal;

import gg.zalvonia.ui.ServerDetailsPanel;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Locates the Morrowind base game and writes the OpenMW base-game configuration. */
public final class SetupOpenmwStep extends TaskBase {

    public SetupOpenmwStep() {
        super(Step.SETUP_OPENMW);
    }

    @Override
    public StepResult execute(TaskContext context) {
        ServerDetailsPanel panel = context.getUi().getLoginPanel();
        Path openMwCfgPath = Paths.get(context.getOpenMwConfigPath());
        Path launcherCfgPath = Paths.get(context.getLauncherConfigPath());

        try {
            Path dataFilesPath = new DataFilesLocator(context.getOperatingSystem(), context.getUserHome(), System.getenv())
                .locate(openMwCfgPath);
            // Null means nothing was found, a normal outcome here, so it becomes a failure result
            // and not an exception.
            if (dataFilesPath == null) {
                return StepResult.failure(
                    "Could not find a complete Morrowind installation. Install Morrowind through "
                        + "Steam, GOG, or Bethesda and try again. For a custom install, set "
                        + "MWMP_MORROWIND_DATA_FILES to its Data Files directory.");
            }
            panel.queueMessage("Morrowind Data Files: " + dataFilesPath);
            new BaseGameConfigWriter().writeBaseGameSetup(
                openMwCfgPath,
                launcherCfgPath,
                dataFilesPath);
            panel.queueMessage("OpenMW base-game configuration is ready.");
            return StepResult.continueWith(Step.REQUEST_MOD_FILE_LISTS);
        } catch (IOException | RuntimeException error) {
            panel.reportException(error);
            return StepResult.failure("Could not initialize OpenMW: " + error.getMessage());
        }
    }
}
