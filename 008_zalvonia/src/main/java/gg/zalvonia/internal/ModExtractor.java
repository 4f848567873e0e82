/*
 * Extracts one archive with zip4j on zip4j's background thread while this thread polls the
 * progress monitor every 50 ms. The loop feeds the login panel's file bar and overall bar. index
 * and count place the archive within a batch, so the overall bar moves from index/count to
 * (index+1)/count of 100 while this archive is extracted; count must be above zero.
 */
package gg.zalvonia.internal;

import gg.zalvonia.ui.ServerDetailsPanel;

import java.io.File;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.progress.ProgressMonitor;

/** Extracts a mod archive with zip4j and shows its progress. */
public class ModExtractor {
    private final TaskContext context;

    public ModExtractor(TaskContext context) {
        this.context = context;
    }

    public void extract(File zip, File directory, String name, int index, int count)
            throws ZipException, InterruptedException {
        ServerDetailsPanel panel = context.getUi().getLoginPanel();
        panel.setCurrentFile(name);
        panel.queueMessage(" - Extracting " + name);
        try (ZipFile zipFile = new ZipFile(zip)) {
            // With runInThread, extractAll returns at once and the loop below waits for it.
            zipFile.setRunInThread(true);
            ProgressMonitor monitor = zipFile.getProgressMonitor();
            zipFile.extractAll(directory.getAbsolutePath());
            while (monitor.getState() == ProgressMonitor.State.BUSY) {
                panel.setFileProgress(monitor.getPercentDone());
                // Worked example: index 1, count 4, 50% done gives (100 + 50) / 4 = 37 after
                // integer division.
                panel.setProgress((index * 100 + monitor.getPercentDone()) / count);
                Thread.sleep(50L);
            }
            // Errors from the background extraction reach this thread only through the monitor, so
            // it is checked after the loop ends.
            if (monitor.getResult() == ProgressMonitor.Result.ERROR) {
                throw new ZipException("Could not extract " + name, monitor.getException());
            }
        } catch (java.io.IOException e) {
            // zip4j's ZipException is itself an IOException, so it is rethrown as is, and other
            // I/O errors such as one from close are wrapped to fit the throws clause.
            throw e instanceof ZipException ? (ZipException) e : new ZipException(e);
        }
        // Bars are set to their final values only after a successful extraction; an error skips
        // these lines.
        panel.setFileProgress(100);
        panel.setProgress((index + 1) * 100 / count);
        panel.setCurrentFile("");
    }
}
