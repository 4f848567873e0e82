/*
 * Parses a Windows minidump held in a byte array and writes the MWMP-CRASH text report of `key:
 * value` lines. toReport wraps the bytes and calls buildReport once. buildReport checks the header
 * and walks the stream directory to remember where the thread-list, module-list, exception and
 * system-info streams start. It reads the modules first, because the stack scan matches stack
 * values against them, then appends the report fields in a fixed order. Regions are passed through
 * checkBounds before they are read, so a short or inconsistent dump ends in an IOException rather
 * than a partial report.
 */
package gg.zalvonia.internal;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Pure-Java reader for Windows minidumps (.dmp). Turns a dump into the MWMP-CRASH text report
 * ({@code key: value} lines): exception code and reason, system, faulting instruction, the
 * in-module return-address candidates on the crashing thread's stack and the loaded modules.
 */
public final class MinidumpReader {
    private static final int MINIDUMP_SIGNATURE = 0x504D444D; // MDMP
    private static final int THREAD_LIST_STREAM = 3;
    private static final int MODULE_LIST_STREAM = 4;
    private static final int EXCEPTION_STREAM = 6;
    private static final int SYSTEM_INFO_STREAM = 7;
    /** the most return-address candidates that are listed */
    static final int MAX_SCAN_RESULTS = 40;

    /**
     * The header fields read later sit at offsets 0, 8, 12 and 20, so all of them lie inside these
     * 32 bytes; a shorter array is rejected as not a minidump.
     */
    private static final int HEADER_SIZE = 32;

    /** bytes from the stack pointer on that are checked for return address candidates */
    private static final int SCAN_WINDOW = 64 * 1024;

    /**
     * Wraps the caller's array without copying it. All reads use absolute indexes, so the buffer
     * position never moves and the reads can come in any order.
     */
    private final ByteBuffer buffer;

    private MinidumpReader(byte[] bytes) {
        this.buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Converts a minidump into the MWMP-CRASH text report.
     * @param appName value of the {@code app:} field
     * @throws java.io.IOException when the bytes are not a decodable minidump
     */
    public static String toReport(byte[] dump, String appName) throws java.io.IOException {
        return new MinidumpReader(dump).buildReport(appName);
    }

    private String buildReport(String appName) throws java.io.IOException {
        if (buffer.capacity() < HEADER_SIZE || buffer.getInt(0) != MINIDUMP_SIGNATURE) {
            throw new java.io.IOException("Not a minidump");
        }
        // Header fields: the stream count is at offset 8, the directory's RVA at 12 and the
        // timestamp at 20. Every RVA is an absolute offset into the byte array.
        int streamCount = buffer.getInt(8);
        int directoryRva = buffer.getInt(12);
        int timestamp = buffer.getInt(20);

        // -1 marks a stream the directory does not list; the sections that need that stream are
        // then skipped.
        int threadListRva = -1;
        int moduleListRva = -1;
        int exceptionRva = -1;
        int systemInfoRva = -1;
        // Each directory entry is 12 bytes, with the type at +0 and the RVA at +8. At most 256
        // entries are read, and when a type appears twice the later entry wins.
        for (int i = 0; i < streamCount && i < 256; i++) {
            int entry = directoryRva + 12 * i;
            checkBounds(entry, 12);
            int streamType = buffer.getInt(entry);
            int rva = buffer.getInt(entry + 8);
            switch (streamType) {
                case THREAD_LIST_STREAM: threadListRva = rva; break;
                case MODULE_LIST_STREAM: moduleListRva = rva; break;
                case EXCEPTION_STREAM: exceptionRva = rva; break;
                case SYSTEM_INFO_STREAM: systemInfoRva = rva; break;
                default: break;
            }
        }

        // A truncated module list throws here, so no report is produced at all.
        List<Module> modules = readModules(moduleListRva);

        StringBuilder report = new StringBuilder();
        report.append("MWMP-CRASH 1\n");
        report.append("app: ").append(appName).append('\n');
        report.append("platform: windows\n");
        report.append("kind: crash\n");

        // 0 means unknown; the `frame:` and `scan:` lines are written only when these become
        // nonzero.
        long faultingAddress = 0;
        long stackPointer = 0;
        int faultingThreadId = -1;
        if (exceptionRva >= 0) {
            checkBounds(exceptionRva, 168);
            faultingThreadId = buffer.getInt(exceptionRva);
            int record = exceptionRva + 8; // ExceptionRecord follows the ThreadId and its alignment
            int code = buffer.getInt(record);
            long exceptionAddress = buffer.getLong(record + 16);
            // The parameter count is clamped to 0..15, so a negative count yields no parameters
            // and 20 yields 15. The parameters are 8 bytes each from record+32, which keeps them
            // inside the 168 bytes checked above.
            int paramCount = Math.max(0, Math.min(15, buffer.getInt(record + 24)));
            long[] params = new long[paramCount];
            for (int i = 0; i < paramCount; i++) {
                params[i] = buffer.getLong(record + 32 + 8 * i);
            }
            report.append("exception: 0x").append(String.format(Locale.ROOT, "%08x", code)).append('\n');
            report.append("reason: ").append(describeException(code, params)).append('\n');
            report.append("address: 0x").append(Long.toHexString(exceptionAddress)).append('\n');
            // CONTEXT: RSP at +152, RIP at +248 (x64 layout)
            int contextSize = buffer.getInt(exceptionRva + 160);
            int contextRva = buffer.getInt(exceptionRva + 164);
            if (contextSize >= 256 && contextRva > 0) {
                checkBounds(contextRva, 256);
                stackPointer = buffer.getLong(contextRva + 152);
                faultingAddress = buffer.getLong(contextRva + 248);
            }
        } else {
            report.append("reason: Crash (the dump has no exception record)\n");
        }
        if (faultingThreadId >= 0) {
            report.append("thread: ").append(Integer.toUnsignedString(faultingThreadId)).append('\n');
        }
        // The timestamp is printed unsigned, so a value above Integer.MAX_VALUE stays positive.
        if (timestamp != 0) {
            report.append("time: ").append(Integer.toUnsignedLong(timestamp)).append('\n');
        }
        if (systemInfoRva >= 0) {
            report.append("system: ").append(readSystemInfo(systemInfoRva)).append('\n');
        }
        if (faultingAddress != 0) {
            report.append("frame: 0x").append(Long.toHexString(faultingAddress)).append('\n');
        }
        // The scan needs both the stack pointer from the exception context and a thread list to
        // find that thread's stack memory.
        if (stackPointer != 0 && threadListRva >= 0) {
            for (long address : findReturnAddresses(threadListRva, faultingThreadId, stackPointer, modules)) {
                report.append("scan: 0x").append(Long.toHexString(address)).append('\n');
            }
        }
        // Example: base 0x400000, size 0x1000, checksum 0 and path a.exe give `module: 0x400000
        // 0x1000 pe-00000000 a.exe`.
        for (Module module : modules) {
            report.append("module: 0x").append(Long.toHexString(module.baseAddress)).append(" 0x")
                    .append(Long.toHexString(module.size)).append(" pe-")
                    .append(String.format(Locale.ROOT, "%08x", module.checksum)).append(' ')
                    .append(module.path).append('\n');
        }
        return report.toString();
    }

    /**
     * Returns an empty list when the stream is absent. The count is capped at 2048, and each
     * 108-byte entry holds the base at +0, the unsigned size at +8, the checksum at +12 and the
     * name's RVA at +20. Newlines in a path become spaces so each module stays on one report line.
     */
    private List<Module> readModules(int moduleListRva) throws java.io.IOException {
        List<Module> result = new ArrayList<>();
        if (moduleListRva < 0) {
            return result;
        }
        checkBounds(moduleListRva, 4);
        int count = buffer.getInt(moduleListRva);
        for (int i = 0; i < count && i < 2048; i++) {
            int entry = moduleListRva + 4 + 108 * i;
            checkBounds(entry, 108);
            long baseAddress = buffer.getLong(entry);
            long size = Integer.toUnsignedLong(buffer.getInt(entry + 8));
            int checksum = buffer.getInt(entry + 12);
            String path = readString(buffer.getInt(entry + 20));
            result.add(new Module(baseAddress, size, checksum, path.replace('\n', ' ')));
        }
        return result;
    }

    /** stack slots inside a loaded module, scanned from the stack pointer up - likely return addresses */
    private List<Long> findReturnAddresses(int threadListRva, int faultingThreadId, long stackPointer,
                                           List<Module> modules) throws java.io.IOException {
        // Thread entries are 48 bytes, with the id at +0, the stack start address at +24, and the
        // stack size and RVA at +32 and +36. Only the first entry whose id matches is scanned;
        // with no match the list stays empty.
        List<Long> result = new ArrayList<>();
        checkBounds(threadListRva, 4);
        int count = buffer.getInt(threadListRva);
        for (int i = 0; i < count && i < 4096; i++) {
            int threadEntry = threadListRva + 4 + 48 * i; // MINIDUMP_THREAD size
            checkBounds(threadEntry, 48);
            if (buffer.getInt(threadEntry) != faultingThreadId) {
                continue;
            }
            long stackStart = buffer.getLong(threadEntry + 24);
            int stackSize = buffer.getInt(threadEntry + 32);
            int stackRva = buffer.getInt(threadEntry + 36);
            if (stackSize <= 0 || stackRva <= 0) {
                return result;
            }
            checkBounds(stackRva, stackSize);
            // A stack pointer outside the captured stack falls back to scanning from the stack's
            // start. Example: start 0x1000, pointer 0x1013 and size 0x2000 give offset 0x13,
            // aligned down to 0x10, with the end at min(0x2000, 0x13 + 64 KiB) = 0x2000.
            long startOffset = stackPointer - stackStart;
            if (startOffset < 0 || startOffset >= stackSize) {
                startOffset = 0;
            }
            long endOffset = Math.min(stackSize, startOffset + SCAN_WINDOW);
            // The scan steps through 8-byte slots and stops at the window end or after
            // MAX_SCAN_RESULTS hits. Each slot is added at most once, for the first module that
            // contains it.
            for (long offset = startOffset & ~7L; offset + 8 <= endOffset && result.size() < MAX_SCAN_RESULTS;
                    offset += 8) {
                long value = buffer.getLong(stackRva + (int) offset);
                for (Module module : modules) {
                    // values within the first 4 KiB of a module are not taken as return addresses
                    if (module.contains(value) && value - module.baseAddress >= 0x1000) {
                        result.add(value);
                        break;
                    }
                }
            }
            return result;
        }
        return result;
    }

    /**
     * Reads the 16-bit architecture at +0, the processor count byte at +6 and the major, minor and
     * build ints at +8, +12 and +16. Example: architecture 9, 8 processors and version 1.2.3 give
     * `Windows 1.2.3 (x64, 8 processors)`.
     */
    private String readSystemInfo(int rva) throws java.io.IOException {
        checkBounds(rva, 24);
        int architecture = buffer.getShort(rva) & 0xFFFF;
        int numberOfProcessors = buffer.get(rva + 6) & 0xFF;
        int major = buffer.getInt(rva + 8);
        int minor = buffer.getInt(rva + 12);
        int build = buffer.getInt(rva + 16);
        String arch = architecture == 9 ? "x64" : architecture == 12 ? "ARM64"
                : architecture == 0 ? "x86" : "arch " + architecture;
        return "Windows " + major + '.' + minor + '.' + build + " (" + arch + ", "
                + numberOfProcessors + " processors)";
    }

    /**
     * The string is a 4-byte byte length followed by UTF-16LE data. An RVA of 0 or less, or a
     * length outside 1..4096, gives an empty string, so a name is at most 2048 UTF-16 units.
     */
    private String readString(int rva) throws java.io.IOException {
        if (rva <= 0) {
            return "";
        }
        checkBounds(rva, 4);
        int lengthBytes = buffer.getInt(rva);
        if (lengthBytes <= 0 || lengthBytes > 4096) {
            return "";
        }
        checkBounds(rva + 4, lengthBytes);
        byte[] utf16 = new byte[lengthBytes];
        for (int i = 0; i < lengthBytes; i++) {
            utf16[i] = buffer.get(rva + 4 + i);
        }
        return new String(utf16, StandardCharsets.UTF_16LE);
    }

    /**
     * A negative RVA or length taken from the dump fails here as well as one that runs past the
     * end.
     */
    private void checkBounds(long offset, long length) throws java.io.IOException {
        if (offset < 0 || length < 0 || offset + length > buffer.capacity()) {
            throw new java.io.IOException("The minidump is truncated");
        }
    }

    /** maps exception codes/params to short reasons */
    static String describeException(int code, long[] params) {
        // For 0xC0000005, the first parameter picks the verb: 0 is reading, 1 writing, 8
        // executing, and any other value reading; with no parameters the verb is "at". Example:
        // params {1, 0x10} give "Access violation writing 0x0000000000000010". Unlisted codes fall
        // back to their hex form.
        switch (code) {
            case 0xC0000005:
                String access = params.length > 0
                        ? (params[0] == 0 ? "reading" : params[0] == 1 ? "writing" :
                        params[0] == 8 ? "executing" : "reading") : "at";
                return "Access violation " + access + (params.length > 1
                        ? " 0x" + String.format(Locale.ROOT, "%016x", params[1]) : "");
            case 0xC000001D: return "Illegal instruction";
            case 0xC0000094: return "Integer divide by zero";
            case 0xC0000374: return "Heap corruption";
            // The first parameter, when present, is appended in decimal.
            case 0xC0000409: return "Fail fast (stack buffer overrun or abort"
                    + (params.length > 0 ? ", code " + params[0] : "") + ")";
            case 0xC00000FD: return "Stack overflow";
            case 0xC0000006: return "In-page error (a file could not be read)";
            case 0xC0000008: return "Invalid handle";
            case 0xC0000017: return "Out of memory";
            case 0x80000003: return "Breakpoint";
            case 0xE06D7363: return "Uncaught C++ exception";
            default: return "Exception 0x" + String.format(Locale.ROOT, "%08x", code);
        }
    }

    /** one loaded module (exe/dll) of the dumped process */
    public static final class Module {
        public final long baseAddress;
        public final long size;
        public final int checksum;
        public final String path;

        Module(long baseAddress, long size, int checksum, String path) {
            this.baseAddress = baseAddress;
            this.size = size;
            this.checksum = checksum;
            this.path = path;
        }

        boolean contains(long address) {
            // The unsigned subtraction makes an address below the base wrap to a huge value.
            // Example: with base 0x1000 and size 0x100, 0x10ff is inside, while 0x1100 and 0xfff
            // are not.
            return Long.compareUnsigned(address - baseAddress, size) < 0;
        }

        /** the file name without its directory */
        public String fileName() {
            // A path with neither kind of separator gives -1 here, so the whole path is returned.
            int cut = Math.max(path.lastIndexOf('\\'), path.lastIndexOf('/'));
            return path.substring(cut + 1);
        }
    }
}
