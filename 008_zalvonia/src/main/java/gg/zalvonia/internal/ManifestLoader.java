/*
 * Downloads a manifest from the CDN, checks its raw bytes against the signed inventory and parses
 * path and checksum pairs into UpdateFile entries. The caller's list is replaced only when every
 * entry parses, and any I/O or format error surfaces as IllegalStateException.
 */
package gg.zalvonia.internal;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Loads a file list from the remote server and stores its contents in the pipeline
 */
public class ManifestLoader {

    public void loadManifest(TaskContext context, List<UpdateFile> files, String filePath) {
        gg.zalvonia.ui.ServerDetailsPanel panel = context.getUi().getLoginPanel();

        try {
            URL url = new URL(AppContext.current().getCdnUrl() + filePath);
            URLConnection connection = url.openConnection();
            connection.setUseCaches(false);
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(15_000);
            connection.setRequestProperty("Cache-Control", "no-cache");
            List<UpdateFile> parsedFiles = new ArrayList<>();
            byte[] manifest;
            try (InputStream stream = connection.getInputStream()) {
                // The body is read with a limit of 8 * 1024 * 1024 = 8388608 bytes, before
                // anything is verified or parsed.
                manifest = RemoteFiles.readLimited(stream, 8 * 1024 * 1024);
            }
            // The inventory must already be loaded; verification runs on the raw bytes before any
            // parsing.
            if (context.getSignedInventory() == null) {
                throw new IOException("Signed update inventory is not ready");
            }
            context.getSignedInventory().verifyManifest(filePath, manifest);
            try (Scanner manifestRead = new Scanner(new ByteArrayInputStream(manifest), "UTF-8")) {
                // Tokens are read in pairs, e.g. a path followed by a 32-digit hex string gives
                // one UpdateFile; an odd token count or a checksum that is not 32 hex digits
                // aborts the whole load.
                while (manifestRead.hasNext()) {
                    String path = manifestRead.next();
                    if (manifestRead.hasNext()) {
                        String checksum = manifestRead.next();
                        if (!checksum.matches("[a-fA-F0-9]{32}")) {
                            throw new IOException("Invalid manifest checksum");
                        }
                        UpdateFile file = new UpdateFile(
                                path,
                                checksum
                        );
                        file.setInventoryEntry(context.getSignedInventory().entryFor(path));
                        parsedFiles.add(file);
                        // Progress lines are queued as entries parse, so they can appear even when
                        // a later entry aborts the load.
                        panel.queueMessage(" - " + path);
                    } else {
                        throw new IOException("Incomplete manifest entry");
                    }
                }
            }
            if (parsedFiles.isEmpty()) {
                throw new IOException("Empty file manifest: " + filePath);
            }
            // Clearing only after a full parse leaves the caller's list untouched on any failure.
            files.clear();
            files.addAll(parsedFiles);
        } catch (IOException e) {
            throw new IllegalStateException("Could not load " + filePath, e);
        }
    }

}
