/*
 * Validates an optional local client directory on Linux: it returns null for no local client, or
 * the canonical directory once three required files are confirmed.
 */
package gg.zalvonia.internal;

import java.io.File;
import java.io.IOException;

/**
 * Resolves the optional Linux-only local client directory.
 */
public final class LocalClientLocator {

    public static final String LOCAL_CLIENT_DIR_ENV = "MWMP_LOCAL_CLIENT_DIR";

    private LocalClientLocator() {
    }

    public static File resolveLocalClientDir(OperatingSystem.Platform platform, String configuredPath)
            throws IOException {
        // Other platforms and blank or whitespace-only paths return null instead of an error.
        if (platform != OperatingSystem.Platform.LINUX || configuredPath == null
                || configuredPath.trim().isEmpty()) {
            return null;
        }
        // The canonical form resolves relative paths and symlinks, so the result and error
        // messages show the real location.
        File local = new File(configuredPath).getCanonicalFile();
        if (!local.isDirectory()) {
            throw new IOException("Local client directory does not exist: " + local);
        }
        String[] required = {
                "tes3mp",
                "tes3mp.x86_64",
                "tes3mp-client-default.cfg",
        };
        for (String name : required) {
            // Each name must be a regular file, and the first missing one throws.
            if (!new File(local, name).isFile()) {
                throw new IOException("Local client is missing " + name + ": " + local);
            }
        }
        return local;
    }
}
