/*
 * Streams a file through a MessageDigest in 64 KiB chunks, so large files are never held whole in
 * memory, and returns the digest as lowercase hex; the one-argument form picks MD5.
 */
package gg.zalvonia.internal;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Hex digests of files. */
public final class FileHasher {
    private FileHasher() {}

    public static String hash(File file) throws IOException, NoSuchAlgorithmException {
        return hash(file, "MD5");
    }

    public static String hash(File file, String algorithm) throws IOException, NoSuchAlgorithmException {
        // getInstance throws NoSuchAlgorithmException for an unknown algorithm name before the
        // file is ever opened.
        MessageDigest digest = MessageDigest.getInstance(algorithm);
        try (InputStream in = Files.newInputStream(file.toPath())) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // %02x gives each byte exactly two digits, a negative byte such as -1 included as
            // "ff", so a 16-byte MD5 digest becomes 32 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
