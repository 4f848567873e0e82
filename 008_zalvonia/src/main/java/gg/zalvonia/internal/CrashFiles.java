package gg.zalvonia.internal;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Finds the crash files the game client left behind ({@code tes3mp-client-*-crash.log} text reports
 * and {@code tes3mp-client-*-crash.dmp} minidumps) and assembles them for upload, together with the
 * end of the matching game log. File-system IO only, no network.
 */
public final class CrashFiles {
    /** the prefix of the client's crash files */
    static final String PREFIX = "tes3mp-client-";
    /** older reports are not offered (they are not deleted either) */
    static final long MAX_AGE = TimeUnit.DAYS.toMillis(30);
    /** how much of the end of the game log goes up with a report */
    static final int MAX_LOG_TAIL = 512 * 1024;
    /** text reports larger than this are rejected */
    static final int MAX_REPORT_BYTES = 512 * 1024;
    /** minidumps up to this size are uploaded as attachment */
    static final int MAX_DUMP_INLINE = 4 * 1024 * 1024;

    private CrashFiles() {
    }

    /**
     * All crash files in the directory that are still to be offered - text reports and minidumps,
     * apart from empty ones, already handled ones and ones older than {@link #MAX_AGE}, oldest first.
     *
     * @param handledNames file names (not full paths) that were already dealt with / skipped (from settings)
     */
    public static List<File> findCrashFiles(File dataDir, Collection<String> handledNames, long nowMillis) {
        // listFiles gives null for a null or missing directory, a plain file or an IO error, and
        // all of these mean nothing to offer.
        File[] entries = dataDir == null ? null : dataDir.listFiles();
        if (entries == null) {
            return Collections.emptyList();
        }
        List<File> reports = new ArrayList<>();
        for (File entry : entries) {
            String name = entry.getName();
            // Names are matched against handledNames exactly, without the directory. The age test
            // is strictly greater than MAX_AGE, so a file exactly 30 days old still passes.
            if (!name.startsWith(PREFIX) || !(name.endsWith("-crash.log") || name.endsWith("-crash.dmp"))
                    || !entry.isFile() || entry.length() == 0 || handledNames.contains(name)
                    || nowMillis - entry.lastModified() > MAX_AGE) {
                continue;
            }
            reports.add(entry);
        }
        // Oldest first, so callers can take the last element as the newest report.
        reports.sort((a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        return reports;
    }

    /**
     * Reads a crash file completely: a minidump is turned into a text report and, when small enough,
     * sent along as attachment; a text report without the MWMP-CRASH header gets one put in front.
     * The end of the matching game log comes with both.
     */
    public static CrashReport load(File report) throws IOException {
        String name = report.getName();
        // the game log carries the report's name without the crash suffix (both suffixes have the same length)
        String prefix = name.substring(0, name.length() - "-crash.log".length());
        File parent = report.getParentFile();
        byte[] consoleTail = readTail(new File(parent, prefix + ".log"), MAX_LOG_TAIL);
        byte[] attachment = null;
        if (name.endsWith(".dmp")) {
            // The size is checked before the whole dump is read into memory. The cap is 256 MiB.
            if (report.length() > 256L * 1024 * 1024) {
                throw new IOException("The minidump is too large to read");
            }
            byte[] dump = Files.readAllBytes(report.toPath());
            String reportBody = MinidumpReader.toReport(dump, "client");
            // Dumps over 4 MiB still yield a text report, only without the attachment.
            if (dump.length <= MAX_DUMP_INLINE) {
                attachment = dump;
            }
            return new CrashReport(report, reportBody, consoleTail, attachment, report.lastModified());
        }
        // the text report; older crash logs lack the header and get a generic one
        if (report.length() > MAX_REPORT_BYTES) {
            throw new IOException("The crash report is too large");
        }
        String body = new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8);
        // Only the exact prefix "MWMP-CRASH 1" counts as a header. Anything else gets the generic
        // header put in front.
        if (!body.startsWith("MWMP-CRASH 1")) {
            body = "MWMP-CRASH 1\napp: client\nkind: crash\nreason: The game crashed (an older crash log)\n---\n"
                    + body;
        }
        return new CrashReport(report, body, consoleTail, null, report.lastModified());
    }

    /** the last {@code maxBytes} bytes of a file - starting at the next full line when cut off */
    static byte[] readTail(File log, int maxBytes) {
        if (!log.isFile()) {
            return new byte[0];
        }
        try (RandomAccessFile raf = new RandomAccessFile(log, "r")) {
            long length = raf.length();
            // Example: a 1,000,000-byte log with maxBytes 524288 gives start 475712 and a
            // 524288-byte buffer.
            long start = Math.max(0, length - maxBytes);
            // The cast cannot overflow because length - start is at most maxBytes.
            byte[] buffer = new byte[(int) (length - start)];
            raf.seek(start);
            raf.readFully(buffer);
            if (start == 0) {
                return buffer;
            }
            // The bytes up to and including the first newline are dropped, so a cut-off first line
            // is never sent. A tail without any newline is returned uncut.
            for (int i = 0; i < buffer.length; i++) {
                if (buffer[i] == '\n') {
                    byte[] tail = new byte[buffer.length - i - 1];
                    System.arraycopy(buffer, i + 1, tail, 0, tail.length);
                    return tail;
                }
            }
            return buffer;
        } catch (IOException ignored) {
            return new byte[0];
        }
    }

    /**
     * One crash report ready for upload: the text report, the end of the game log and optionally
     * the minidump itself.
     */
    public static final class CrashReport {
        public final File file;
        public final String text;
        /** the end of the game log - empty when there was none */
        public final byte[] log;
        /** the minidump when it is small enough to be sent, otherwise null */
        public final byte[] dump;
        public final long time;

        CrashReport(File file, String text, byte[] log, byte[] dump, long time) {
            this.file = file;
            this.text = text;
            this.log = log;
            this.dump = dump;
            this.time = time;
        }

        /** the crash reason for the dialog - "The game crashed" when none is named */
        public String reason() {
            // The first "reason:" line wins. The split is on "\n" only, and trim removes a
            // trailing "\r".
            for (String line : text.split("\n")) {
                if (line.startsWith("reason:")) {
                    return line.substring("reason:".length()).trim();
                }
            }
            return "The game crashed";
        }
    }
}
