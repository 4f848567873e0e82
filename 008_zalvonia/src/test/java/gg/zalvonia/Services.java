/*
 * Runs ZalvoniaServices.java from the stubs directory as a separate Java process and blocks until
 * it prints READY. Each key=value line the process prints first is stored in settings and also set
 * as a system property. Because of this, start must come before the launcher so that the launcher,
 * in this same JVM, reads those properties. stop ends the last process that start launched.
 */
package gg.zalvonia;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Starts the services stand-in (stubs/zalvonia-services) on a free loopback port and points the launcher at it. */
public final class Services {
    /**
     * Base directory from the basedir property, or the working directory, made absolute so the
     * resolved paths below do not depend on later directory changes.
     */
    public static final Path BASE = Path.of(System.getProperty("basedir", ".")).toAbsolutePath();
    /**
     * The stubs directory is a sibling of the base directory; normalize removes the ".." segment.
     */
    public static final Path STUBS = BASE.resolve("../stubs").normalize();
    /**
     * Only the most recent process is kept; a second start replaces it, and stop ends only that
     * one.
     */
    static Process process;
    /**
     * Collects every key=value pair across all starts; it is never cleared.
     */
    static final Map<String, String> settings = new HashMap<>();

    private Services() {}

    public static void start(Path out, String... options) throws Exception {
        // Uses the java binary of the running JDK and passes the .java file directly, which Java
        // runs from source.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                STUBS.resolve("zalvonia-services/ZalvoniaServices.java").toString(), "--stubs", STUBS.toString(),
                "--out", out.toString()));
        command.addAll(List.of(options));
        // Merging stderr into stdout lets one reader see every line, so error output cannot fill
        // an unread pipe and block the process.
        process = new ProcessBuilder(command).redirectErrorStream(true).start();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null && !line.equals("READY")) {
            int eq = line.indexOf('=');
            // eq > 0 skips lines with no '=' and lines that start with '='; the split is at the
            // first '=', so "A=b=c" gives key A and value "b=c".
            if (eq > 0) {
                settings.put(line.substring(0, eq), line.substring(eq + 1));
                System.setProperty(line.substring(0, eq), line.substring(eq + 1));
            }
        }
        // A null line means the output ended before READY, for example because the process exited.
        if (line == null) {
            throw new IllegalStateException("services stand-in did not start");
        }
    }

    public static void stop() {
        if (process != null) {
            process.destroy();
        }
    }
}
