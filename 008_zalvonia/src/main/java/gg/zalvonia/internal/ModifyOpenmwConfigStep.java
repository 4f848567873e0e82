/*
 * Writes the three configuration files in order (client default config, launcher.cfg, openmw.cfg)
 * from the resolved mod catalog, then saves the installed-mod manifest. Only the manifest write is
 * caught here; its IOException fails the step. Otherwise the step continues to LAUNCH_GAME_CLIENT.
 */
package gg.zalvonia.internal;

import com.badlogic.gdx.files.FileHandle;
import gg.zalvonia.ui.ServerDetailsPanel;

import java.io.File;
import java.io.IOException;

public class ModifyOpenmwConfigStep extends TaskBase {

    public ModifyOpenmwConfigStep() {
        super(Step.MODIFY_OPENMW_CONFIG_FILES);
    }

    @Override
    public StepResult execute(TaskContext context) {
        ServerDetailsPanel panel = context.getUi().getLoginPanel();
        panel.queueMessage(" - Updating tes3mp-client-default.cfg");
        writeClientConfig(context);
        panel.queueMessage(" - Updating launcher.cfg");
        writeLauncherConfig(context);
        panel.queueMessage(" - Updating openmw.cfg");
        writeOpenmwConfig(context);
        try {
            // Written after the configs. RequestModFileListsStep reads this cache back as the
            // installed mods on the next run.
            new ManifestCache().write(context.getLauncherDirectory().toPath(), context.getResolvedCatalog());
        } catch (IOException error) {
            panel.reportException(error);
            return StepResult.failure("Could not save the installed mod manifest: "
                + error.getMessage());
        }

        return StepResult.continueWith(Step.LAUNCH_GAME_CLIENT);
    }

    private void writeClientConfig(TaskContext context) {
        FileHandle target = new FileHandle(context.getClientDirectory()).child("tes3mp-client-default.cfg");
        ServerConfigWriter writer = new ServerConfigWriter();
        // Writes fixed host, port and password values. launchGame later writes the selected
        // server's host, port and ticket into this same file.
        writer.rewriteConfig(target, "server-01.example", 25565, "PASSWORD_PLACEHOLDER");
    }

    private void writeLauncherConfig(TaskContext context) {
        FileHandle target = new FileHandle(context.getLauncherConfigPath());
        LauncherCfgWriter writer = new LauncherCfgWriter();
        writer.updateLauncherCfg(target, ModFileResolver.listPaths(context.getResolvedCatalog()));
    }

    private void writeOpenmwConfig(TaskContext context) {
        FileHandle target = new FileHandle(context.getOpenMwConfigPath());
        File launcherDir = context.getLauncherDirectory();
        FileHandle modsDir = new FileHandle(launcherDir).child("mods");

        OpenMwCfgContentWriter writer = new OpenMwCfgContentWriter();
        writer.updateManagedEntries(target, modsDir, context.getResolvedCatalog(), context.getInstalledMods());
    }
}
