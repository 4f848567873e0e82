package gg.zalvonia.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Helpers for files read from the CDN. */
public final class RemoteFiles {
    private RemoteFiles() {}

    /** Reads the whole stream, failing once it passes max bytes. */
    public static byte[] readLimited(InputStream stream, int max) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = stream.read(buffer)) != -1) {
            if (out.size() + read > max) {
                throw new IOException("Remote file is larger than " + max + " bytes");
            }
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    public static String resolveReleaseUrl(String base, String releaseId) {
        return base + "releases/" + releaseId + "/";
    }
}
