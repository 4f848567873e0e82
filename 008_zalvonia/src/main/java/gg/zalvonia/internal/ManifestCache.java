/*
 * Stores the mod catalog as JSON under a fixed path relative to the given directory and reads it
 * back. read falls back to an empty catalog for a missing, unreadable, malformed or invalid file
 * instead of throwing. write writes the whole catalog to a temporary file beside the cache and
 * only then moves it over the cache file.
 */
package gg.zalvonia.internal;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

public final class ManifestCache {
    public static final String CACHE_PATH = "mods/manifest-cache.json";

    private final Gson gson = new Gson();

    public ModCatalog read(Path directory) {
        Path cache = directory.resolve(CACHE_PATH);
        if (!Files.isRegularFile(cache)) {
            return ModCatalog.empty();
        }
        try (Reader reader = Files.newBufferedReader(cache, StandardCharsets.UTF_8)) {
            ModCatalog catalog = gson.fromJson(reader, ModCatalog.class);
            // A file that parses but fails validation is treated the same as a corrupt one.
            ManifestValidator.validate(catalog);
            return catalog;
        } catch (IOException | JsonParseException | IllegalArgumentException e) {
            return ModCatalog.empty();
        }
    }

    public void write(Path directory, ModCatalog catalog) throws IOException {
        Path cache = directory.resolve(CACHE_PATH);
        Files.createDirectories(cache.getParent());
        // Created in the cache's own directory, so the cache is replaced only after the full JSON
        // has been written here.
        Path replacement = Files.createTempFile(cache.getParent(), "manifest-", ".tmp");
        try {
            try (Writer writer = Files.newBufferedWriter(replacement, StandardCharsets.UTF_8)) {
                gson.toJson(catalog, writer);
            }
            Files.move(replacement, cache, StandardCopyOption.REPLACE_EXISTING);
        } finally {
            // After a successful move nothing is left to delete; after a failed write or move this
            // removes the partial temporary file.
            Files.deleteIfExists(replacement);
        }
    }
}
