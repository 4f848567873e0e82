/*
 * Fetches the mod catalog from the configured manifest URL, applies the saved selection, and
 * stores the catalog, selection, resolved catalog and cached installed mods in the context. It
 * also posts the catalog and selection to the mods panel. It rebuilds the mod download list from
 * the selected mods, each linked to its signed inventory entry. An IOException fails the step;
 * otherwise it continues to VERIFY_MOD_FILES.
 */
package gg.zalvonia.internal;

import com.badlogic.gdx.Gdx;

import java.io.IOException;
import java.nio.file.Path;

public class RequestModFileListsStep extends TaskBase {

    private final SelectionStore selectionStore;

    public RequestModFileListsStep(SelectionStore selectionStore) {
        super(Step.REQUEST_MOD_FILE_LISTS);
        this.selectionStore = selectionStore;
    }

    @Override
    public StepResult execute(TaskContext context) {
        try {
            ManifestCache cache = new ManifestCache();
            Path launcherDir = context.getLauncherDirectory().toPath();

            ModCatalog catalog = new ManifestFetcher().fetchManifest(AppContext.getInstance().getManifestUrl());
            ModSelection selection = selectionStore.loadSelection(launcherDir);
            ModCatalog resolved = ModResolver.applySelection(catalog, selection);

            context.setInstalledMods(cache.read(launcherDir));
            context.setCatalog(catalog);
            context.setSelection(selection);
            context.setResolvedCatalog(resolved);

            // The mods panel is updated on the application thread, while this step keeps building
            // the download list.
            Gdx.app.postRunnable(() -> context.getUi().getModsPanel().loadState(catalog, selection));

            // Cleared before rebuilding, so a rerun does not duplicate entries.
            context.getModFiles().clear();
            for (ModEntry mod : resolved.getMods()) {
                if (!mod.isSelected()) {
                    continue;
                }

                UpdateFile entry = new UpdateFile(
                    mod.getRemotePath(),
                    mod.getChecksum(),
                    "mods/" + mod.getFileName()
                );
                // Checked inside the loop, so a missing signed inventory fails the step only when
                // at least one mod is selected.
                if (context.getSignedInventory() == null) {
                    throw new IOException("Signed update inventory is not ready");
                }

                entry.setSignedEntry(context.getSignedInventory().entryFor(mod.getRemotePath()));
                context.getModFiles().add(entry);
                context.getUi().getLoginPanel().queueMessage(" - " + mod.getDisplayName());
            }
        } catch (IOException error) {
            context.getUi().getLoginPanel().reportException(error);
            return StepResult.failure("Could not load the mod manifest: " + error.getMessage());
        }
        return StepResult.continueWith(Step.VERIFY_MOD_FILES);
    }
}
