/*
 * Downloads the mod manifest over HTTP, parses it with Gson and validates it before returning it.
 * Size is limited twice: a declared Content-Length over 1 MiB is rejected up front, and
 * LimitedInputStream counts the bytes actually read, so a missing or wrong length cannot get past
 * the same limit. Parse and validation errors are rewrapped, so callers see IOException for those
 * as well as for network failures.
 */
package gg.zalvonia.internal;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class ManifestFetcher {
    /**
     * 1,048,576 bytes.
     */
    private static final int MAX_MANIFEST_BYTES = 1024 * 1024;

    private final Gson gson = new Gson();

    public ModCatalog fetchManifest(String urlText) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(urlText).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        connection.setRequestProperty("Accept", "application/json");
        try {
            int responseCode = connection.getResponseCode();
            // Any 2xx status is accepted.
            if (responseCode < 200 || responseCode >= 300) {
                throw new IOException("HTTP " + responseCode + " while requesting the mod manifest");
            }
            // Returns -1 when the length is unknown; that passes this check and leaves the limit
            // to the stream wrapper.
            if (connection.getContentLengthLong() > MAX_MANIFEST_BYTES) {
                throw new IOException("Mod manifest is too large");
            }
            try (InputStream input = new LimitedInputStream(connection.getInputStream(), MAX_MANIFEST_BYTES);
                    Reader reader = new InputStreamReader(input, StandardCharsets.UTF_8)) {
                ModCatalog catalog = gson.fromJson(reader, ModCatalog.class);
                ManifestValidator.validate(catalog);
                return catalog;
            } catch (JsonParseException | IllegalArgumentException e) {
                throw new IOException("Invalid mod manifest: " + e.getMessage(), e);
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Counts the bytes passed through and throws once more than limit bytes have been read.
     */
    private static final class LimitedInputStream extends InputStream {
        private final InputStream delegate;
        private final int limit;
        private int bytesRead;

        private LimitedInputStream(InputStream delegate, int limit) {
            this.delegate = delegate;
            this.limit = limit;
        }

        @Override
        public int read() throws IOException {
            int value = delegate.read();
            // End of stream (-1) is not counted.
            if (value >= 0 && ++bytesRead > limit) {
                throw new IOException("Mod manifest is too large");
            }
            return value;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            // Requests at most one byte past the limit, so an overrun shows up without reading
            // further; e.g. with 1,048,570 already read at most 7 bytes are requested, and if all
            // 7 arrive the total of 1,048,577 exceeds the limit.
            int bytesToRead = Math.min(length, limit - bytesRead + 1);
            int count = delegate.read(buffer, offset, bytesToRead);
            // A count of -1 at end of stream, or 0, leaves the total unchanged.
            if (count > 0) {
                bytesRead += count;
                if (bytesRead > limit) {
                    throw new IOException("Mod manifest is too large");
                }
            }
            return count;
        }

        @Override
        public void close() throws IOException {
            delegate.close();
        }
    }
}
