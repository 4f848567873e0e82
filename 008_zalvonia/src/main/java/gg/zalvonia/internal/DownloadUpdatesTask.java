package gg.zalvonia.internal;

import gg.zalvonia.ui.LaunchStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DownloadUpdatesTask extends TaskBase
{
    private final List<UpdateFile> files;
    private final Step successStep;

    public DownloadUpdatesTask(Step step, List<UpdateFile> files, Step successStep)
    {
        super(step);
        this.files = files;
        this.successStep = successStep;
    }

    /**
     * Returns only the files that are not yet up to date.
     */
    static List<UpdateFile> filterPending(List<UpdateFile> files)
    {
        List<UpdateFile> pending = new ArrayList<>();
        for (UpdateFile file : files)
            if (!file.isUpToDate())
                pending.add(file);
        return pending;
    }

    /**
     * Downloads each updater manifest entry that is not yet up to date, setting the
     * progress to 100 up front when there is nothing to download.
     */
    @Override
    public StepResult execute(TaskContext context)
    {
        UpdateFileDownloader updateFileDownloader = new UpdateFileDownloader(context);

        List<UpdateFile> pending = filterPending(files);
        // With nothing pending, the loop never runs, so progress is set to 100 here.
        context.getUi().getLoginPanel().setProgress(pending.isEmpty() ? 100 : 0);
        try
        {
            for (int i = 0; i < pending.size(); i++)
            {
                context.getUi().getLoginPanel().setUpdateState(LaunchStatus.fromStep(getStep()));
                // The index and count let the downloader report overall progress across all files.
                updateFileDownloader.download(pending.get(i), i, pending.size());
            }
        }
        catch (IOException e)
        {
            context.getUi().getLoginPanel().reportException(e);
            return StepResult.failure("Could not download update file: " + e.getMessage());
        }
        finally
        {
            // The current file is cleared on both success and failure.
            context.getUi().getLoginPanel().setCurrentFile("");
        }

        return StepResult.continueWith(successStep);
    }
}
