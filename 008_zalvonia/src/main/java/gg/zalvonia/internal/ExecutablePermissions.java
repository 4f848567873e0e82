/*
 * Sets the executable bit on helper binaries in a runtime's lib folder and skips files that are
 * already executable.
 */
package gg.zalvonia.internal;

import java.io.File;
import java.io.IOException;

/**
 * Executable permission helpers for the helper binaries of a bundled runtime.
 */
public class ExecutablePermissions {

    public static void makeHelpersExecutable(File runtime) throws IOException {
        // jspawnhelper is required, so makeExecutable throws if it is absent; jexec is only
        // touched when present.
        File helper = new File(runtime, "lib" + File.separator + "jspawnhelper");
        makeExecutable(helper);

        File jexec = new File(runtime, "lib" + File.separator + "jexec");
        if (jexec.isFile()) {
            makeExecutable(jexec);
        }
    }

    public static void makeExecutable(File file) throws IOException {
        if (!file.isFile()) {
            throw new IOException("File not found: " + file.getAbsolutePath());
        }
        if (file.canExecute()) {
            return;
        }
        // setExecutable(true, false) grants execute to all users, not just the owner.
        if (!file.setExecutable(true, false)) {
            throw new IOException("Failed to make file executable: " + file.getAbsolutePath());
        }
    }
}
