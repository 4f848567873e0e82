/*
 * Checks each listed update file that exists under the install directory against its expected
 * digests and records the outcome with setVerified, queueing a pass line to the login panel. A
 * file missing from disk is skipped and its verified flag is not touched. The task always
 * continues to its success step, so the verified flags alone carry the result.
 */
package gg.zalvonia.internal;

import gg.zalvonia.ui.ServerDetailsPanel;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class FileHashVerifyTask extends TaskBase
{
    private final List<UpdateFile> files;
    private final Step successStep;

    public FileHashVerifyTask(Step step, List<UpdateFile> files, Step successStep)
    {
        super(step);
        this.files = files;
        this.successStep = successStep;
    }

    /**
     * Verifies the hash of each downloaded file, and its SHA-256 hash when one is given
     */
    @Override
    public StepResult execute(TaskContext context)
    {
        final ServerDetailsPanel panel = context.getUi().getLoginPanel();
        for (UpdateFile file : files)
        {
            // The path is the install directory and the file's relative path joined with the
            // platform separator.
            File downloaded = new File(context.getInstallDir() + File.separator + file.getPath());
            if (downloaded.exists())
                try
                {
                    String hash = FileHasher.hash(downloaded);
                    // The comparison ignores case, so upper- and lower-case hex digests of the
                    // same bytes both match.
                    boolean passed = hash.equalsIgnoreCase(file.getHash());
                    // SHA-256 is computed only after the first digest matches, and both must match
                    // for a pass.
                    if (passed && file.getSha256() != null)
                    {
                        hash = FileHasher.hash(downloaded, "SHA-256");
                        passed = hash.equalsIgnoreCase(file.getSha256());
                    }
                    file.setVerified(passed);
                    panel.queueMessage(" - " + file.getName() + ", " + "Pass: " + passed);
                }
                catch (NoSuchAlgorithmException | IOException e)
                {
                    // Hashing errors go only to standard error, so that file's verified flag stays
                    // as it was.
                    e.printStackTrace();
                }
        }
        return StepResult.continueWith(successStep);
    }
}
