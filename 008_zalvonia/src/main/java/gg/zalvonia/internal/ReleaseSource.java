/*
 * Fetches release.txt from the CDN base URL with caching off and 10 s connect and 15 s read
 * timeouts. It reads the reply as UTF-8 and hands it to UpdateStatusParser.
 */
package gg.zalvonia.internal;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

/** Asks the CDN which release is current. */
public class ReleaseSource {
    public ReleaseInfo fetchLatest() throws IOException {
        URLConnection connection = new URL(AppContext.current().getCdnUrl() + "release.txt").openConnection();
        connection.setUseCaches(false);
        connection.setConnectTimeout(10_000);
        connection.setReadTimeout(15_000);
        try (InputStream stream = connection.getInputStream()) {
            // readLimited fails with an IOException once the body passes 256 bytes, and a parser
            // IllegalArgumentException is rewrapped below, so callers handle only IOException.
            return UpdateStatusParser.parse(new String(RemoteFiles.readLimited(stream, 256), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
