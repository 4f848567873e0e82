/*
 * Resolves a manifest file's remote URL, creates its target directories and downloads it while
 * reporting per-file and overall progress to the server details panel. It then checks the result
 * against the file's MD5 and, when the inventory supplied one, its SHA-256. On a mismatch the
 * downloaded file is removed and an IOException is thrown. A ".validator" sibling of the target is
 * deleted whether the check passes or fails.
 */
package gg.zalvonia.internal;

import gg.zalvonia.ui.ServerDetailsPanel;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.NoSuchAlgorithmException;

/**
 * Downloads one manifest file into the install directory with FileDownloader, shows the progress
 * and checks the result against its MD5 and signed SHA-256. It does not mark the file verified;
 * that is left to the verify steps.
 */
public class UpdateFileDownloader {
    private final TaskContext context;
    private final FileDownloader downloader = new FileDownloader();

    public UpdateFileDownloader(TaskContext context) {
        this.context = context;
    }

    public void download(UpdateFile file, int index, int count) throws IOException {
        ServerDetailsPanel panel = context.getUi().getLoginPanel();
        String remote = file.getRemotePath();
        URL url = new URL(remote.startsWith("http://") || remote.startsWith("https://")
                ? remote : context.getReleaseUrl() + remote);
        Path target = new File(context.getInstallDir(), file.getLocalPath()).toPath();
        // Creates missing parent directories for nested local paths before anything is written.
        Files.createDirectories(target.getParent());
        panel.setCurrentFile(file.getName());
        panel.queueMessage(" - Downloading " + file.getName());
        downloader.download(url, target, new FileDownloader.DownloadListener() {
            @Override
            public void onStart(long totalBytes, long startAt) {
                report(startAt, totalBytes);
            }

            @Override
            public void onProgress(long done, long totalBytes) {
                report(done, totalBytes);
            }

            @Override
            public void onRetry(int attempt, int maxAttempts) {
                panel.queueMessage("   retrying " + file.getName() + " (" + attempt + "/" + maxAttempts + ")");
            }

            private void report(long done, long total) {
                // A total of 0 or less reports 0% instead of dividing by zero. Overall progress
                // blends the finished files with the current one: index 2, count 5 at 50% gives
                // (200 + 50) / 5 = 50.
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                panel.setFileProgress(percent);
                panel.setProgress((index * 100 + percent) / count);
            }
        });
        try {
            // MD5 must always match; the SHA-256 check is skipped only when no inventory entry set
            // one, in which case getSha256 is null.
            boolean passed = FileHasher.hash(target.toFile()).equalsIgnoreCase(file.getHash())
                    && (file.getSha256() == null
                    || FileHasher.hash(target.toFile(), "SHA-256").equalsIgnoreCase(file.getSha256()));
            if (!passed) {
                // Removing the bad file and its ".validator" sibling means a later attempt cannot
                // reuse the rejected bytes.
                Files.deleteIfExists(target);
                Files.deleteIfExists(target.resolveSibling(target.getFileName() + ".validator"));
                throw new IOException("Checksum mismatch for " + file.getName());
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        Files.deleteIfExists(target.resolveSibling(target.getFileName() + ".validator"));
    }
}
