/*
 * Downloads a URL to a file with resume support and up to three attempts. Each attempt measures
 * the partial file already on disk, asks for the remaining bytes with a Range header and an
 * If-Range validator kept in a sibling ".validator" file, then checks the status and Content-Range
 * before appending or truncating. The validator is rewritten for each accepted response, so a
 * later attempt or call can resume. Transient failures back off and retry while keeping the
 * partial bytes, whereas non-retryable HTTP statuses and thread interrupts end the call at once.
 */
package gg.zalvonia.internal;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FileDownloader {
    private static final Pattern CONTENT_RANGE_PATTERN =
            Pattern.compile("bytes (\\d+)-(\\d+)/(\\d+)");

    /**
     * onStart gets the expected total and the offset being resumed from, and onRetry gets the
     * number of the upcoming attempt and the maximum of 3.
     */
    public interface DownloadListener {
        void onStart(long totalBytes, long startAt);
        void onProgress(long done, long totalBytes);

        void onRetry(int attempt, int maxAttempts);
    }

    /**
     * Returns how many bytes the target holds once complete. The target and validator files are
     * left in place on failure so that a later call can resume.
     */
    public long download(URL url, Path target, DownloadListener listener)
            throws IOException {
        // For example, a target named client.zip keeps its validator in client.zip.validator.
        Path validator = target.resolveSibling(target.getFileName() + ".validator");
        IOException last = null;
        for (int attempt = 1; attempt <= 3; attempt++) {
            if (Thread.currentThread().isInterrupted()) {
                throw new InterruptedIOException("Download interrupted; progress has been kept");
            }
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(15_000);
            connection.setReadTimeout(30_000);
            // Asking for the identity encoding keeps byte counts and ranges in terms of the raw
            // file rather than a compressed body.
            connection.setRequestProperty("Accept-Encoding", "identity");

            // Measured again on every attempt, so bytes written by a failed attempt are resumed
            // rather than fetched again.
            long start = Files.exists(target) ? Files.size(target) : 0L;
            String previousValidator = Files.isRegularFile(validator)
                    ? new String(Files.readAllBytes(validator), StandardCharsets.UTF_8) : "";
            if (start > 0) {
                connection.setRequestProperty("Range", "bytes=" + start + "-");
                // With If-Range, a server whose copy has changed sends the whole file with status
                // 200 instead of a mismatched range.
                if (!previousValidator.isEmpty()) {
                    connection.setRequestProperty("If-Range", previousValidator);
                }
            }
            try {
                int status = connection.getResponseCode();
                if (status == 416 && start > 0) {
                    String range = connection.getHeaderField("Content-Range");
                    if (("bytes */" + start).equals(range)) {
                        listener.onStart(start, start);
                        return start;
                    }
                    Files.deleteIfExists(target);
                    Files.deleteIfExists(validator);
                    throw new IOException("The remote file changed; restarting download");
                }
                if (status != 200 && status != 206) {
                    // Timeouts, rate limits and server errors stay plain IOExceptions and are
                    // retried, while every other status becomes a permanent failure.
                    if (status == 408 || status == 429 || status >= 500) {
                        throw new IOException(
                                "Temporary download failure (HTTP " + status + ")");
                    }
                    throw new PermanentDownloadException(
                            "Download unavailable (HTTP " + status + ")");
                }
                long total;
                // The range must begin exactly at the local size and end before the total: with
                // 400 bytes on disk, "bytes 400-999/1000" is accepted and gives a total of 1000.
                if (status == 206) {
                    Matcher range =
                            CONTENT_RANGE_PATTERN.matcher(String.valueOf(connection.getHeaderField("Content-Range")));
                    if (!range.matches()) {
                        throw new IOException("Invalid partial download response");
                    }
                    try {
                        long firstByte = Long.parseLong(range.group(1));
                        long lastByte = Long.parseLong(range.group(2));
                        total = Long.parseLong(range.group(3));
                        if (firstByte != start || lastByte < firstByte || lastByte >= total) {
                            throw new IOException("Unexpected download range");
                        }
                    } catch (NumberFormatException invalid) {
                        throw new IOException("Invalid download range", invalid);
                    }
                } else {
                    // A 200 carries the whole file, so the offset resets and the file is truncated
                    // below; the total is -1 when the length is unknown.
                    start = 0L;
                    total = connection.getContentLengthLong();
                }
                String currentValidator = connection.getHeaderField("ETag");
                // Weak ETags are passed over for Last-Modified, and when neither header is present
                // the empty string means no If-Range is sent next time.
                if (currentValidator == null || currentValidator.startsWith("W/")) {
                    currentValidator = connection.getHeaderField("Last-Modified");
                }
                if (currentValidator == null) {
                    currentValidator = "";
                }
                // A changed validator on a 206 reply would append bytes from a different version,
                // so the partial file is discarded and the next attempt starts from zero.
                if (status == 206 && !previousValidator.isEmpty()
                        && !previousValidator.equals(currentValidator)) {
                    Files.deleteIfExists(target);
                    Files.deleteIfExists(validator);
                    throw new IOException("The remote file changed; restarting download");
                }
                // The validator is saved before the body arrives, so a transfer cut off midway can
                // still resume against it.
                Files.write(validator, currentValidator.getBytes(StandardCharsets.UTF_8));
                listener.onStart(total, start);

                long done = start;
                long lastUiUpdateNs = System.nanoTime();
                try (InputStream in = new BufferedInputStream(connection.getInputStream());
                     OutputStream out = new BufferedOutputStream(
                             Files.newOutputStream(target,
                                     StandardOpenOption.CREATE, StandardOpenOption.WRITE,
                                     status == 206 ? StandardOpenOption.APPEND : StandardOpenOption.TRUNCATE_EXISTING),
                             64 * 1024)) {
                    byte[] buffer = new byte[64 * 1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (Thread.currentThread().isInterrupted()) {
                            throw new InterruptedIOException(
                                    "Download interrupted; progress has been kept");
                        }
                        done += read;
                        // A total of -1 disables this size check and the length check after the
                        // loop.
                        if (total >= 0 && done > total) {
                            throw new IOException("Download exceeds the expected response size");
                        }
                        out.write(buffer, 0, read);
                        long now = System.nanoTime();
                        // Progress is reported at most every 250 ms (250,000,000 ns), and the call
                        // after the loop always sends the final count.
                        if (now - lastUiUpdateNs >= 250_000_000L) {
                            listener.onProgress(done, total);
                            lastUiUpdateNs = now;
                        }
                    }
                }
                // A body shorter than expected keeps what was written, and the next attempt asks
                // for the remaining range.
                if (total >= 0 && done != total) {
                    throw new IOException("Download was interrupted; progress has been kept");
                }
                listener.onProgress(done, total);
                return done;
            } catch (PermanentDownloadException e) {
                // Rethrown ahead of the general IOException handler so that it ends the call
                // without a retry.
                throw e;
            } catch (IOException e) {
                // An interrupted thread stops the call without a retry.
                if (Thread.currentThread().isInterrupted()) {
                    throw e;
                }
                last = e;
                if (attempt < 3) {
                    // The backoff is 300 ms after the first failure and 600 ms after the second,
                    // and there is no wait after the third attempt.
                    listener.onRetry(attempt + 1, 3);
                    try {
                        Thread.sleep(300L * attempt);
                    } catch (InterruptedException interrupted) {
                        Thread.currentThread().interrupt();
                        throw new InterruptedIOException(
                                "Download interrupted; progress has been kept");
                    }
                }
            } finally {
                // Runs on every exit from the attempt, including the early returns and the
                // retries.
                connection.disconnect();
            }
        }
        // Keeps the last attempt's failure as the cause.
        throw new IOException("Download failed after 3 attempts. Retry to resume the saved progress.",
                last);
    }

    /**
     * A subclass that only marks failures the retry loop must not repeat.
     */
    private static final class PermanentDownloadException extends IOException {
        PermanentDownloadException(String message) {
            super(message);
        }
    }
}
