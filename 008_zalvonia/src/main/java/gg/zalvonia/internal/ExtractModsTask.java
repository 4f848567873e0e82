/*
 * Gathers the resolved catalog entries that are flagged for extraction, removes obsolete mods
 * under the install directory's mods folder, then unpacks each flagged entry's archive into its
 * target directory. Source and target paths both come from the entry and are resolved against that
 * mods folder through ManifestValidator.resolveInside. A failure in either phase is reported to
 * the login panel and ends the task with a failure result; otherwise it continues to
 * MODIFY_OPENMW_CONFIG_FILES.
 */
package gg.zalvonia.internal;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;

public class ExtractModsTask extends TaskBase
{
    public ExtractModsTask()
    {
        super(Step.EXTRACT_MOD_FILES);
    }

    /**
     * Removes obsolete mod files from mods/ first, then extracts every catalog entry
     * that needs extraction.
     */
    @Override
    public StepResult execute(TaskContext context)
    {
        // The candidate list is fixed here, so its size is the total used for progress during
        // extraction.
        List<ModEntry> candidates = new ArrayList<>();
        for (ModEntry modEntry : context.getResolvedCatalog().getEntries())
            if (modEntry.needsExtraction())
                candidates.add(modEntry);

        ModExtractor modExtractor = new ModExtractor(context);
        Path modsRoot = context.getInstallDir().toPath().resolve("mods");

        try
        {
            // Cleanup finishes before any archive is unpacked, and an IOException here stops the
            // task before extraction begins.
            ObsoleteModCleaner.clean(modsRoot, context.getInstalledMods(),
                context.getCatalog());
        }
        catch (IOException e)
        {
            context.getUi().getLoginPanel().reportException(e);
            return StepResult.failure("Failed to remove an obsolete mod: "
                + e.getMessage());
        }

        for (int i = 0; i < candidates.size(); i++)
        {
            ModEntry modEntry = candidates.get(i);
            File zip = ManifestValidator.resolveInside(
                modsRoot, modEntry.getSourcePath()).toFile();
            File targetDir = ManifestValidator.resolveInside(
                modsRoot, modEntry.getTargetPath()).toFile();
            try
            {
                // Passes the zero-based position and the candidate count, for example 2 and 5 for
                // the third of five archives.
                modExtractor.extract(zip, targetDir, modEntry.getName(), i, candidates.size());
            }
            catch (ZipException e)
            {
                context.getUi().getLoginPanel().reportException(e);
                // The first archive that fails ends the loop, and later candidates are not
                // attempted.
                return StepResult.failure("Failed to extract mod: " + modEntry.getName());
            }
            catch (InterruptedException e)
            {
                // Restores the interrupt flag that catching InterruptedException cleared, so code
                // higher on this thread can still see it.
                Thread.currentThread().interrupt();
                context.getUi().getLoginPanel().reportException(e);
                return StepResult.failure("Mod extraction interrupted: " + modEntry.getName());
            }
        }

        return StepResult.continueWith(Step.MODIFY_OPENMW_CONFIG_FILES);
    }
}
