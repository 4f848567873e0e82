/*
 * Collects the ids of the current catalog. It then walks the installed catalog, and for each
 * archive entry whose id is no longer listed, deletes its archive file and its whole extracted
 * directory. Both paths are resolved against the mods root through
 * ManifestValidator.resolveInside. Entries that are still listed are kept even if their files
 * changed.
 */
package gg.zalvonia.internal;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

/** Removes the files of installed mods that the current catalog no longer lists. */
public final class ObsoleteModCleaner {
    private ObsoleteModCleaner() {}

    public static void clean(Path modsRoot, ModCatalog installed, ModCatalog catalog) throws IOException {
        Set<String> current = new HashSet<>();
        for (ModEntry entry : catalog.getMods()) {
            current.add(entry.getId());
        }
        for (ModEntry entry : installed.getMods()) {
            // Config-only entries have no archive or extract directory, so there is nothing of
            // theirs to delete here.
            if (current.contains(entry.getId()) || !entry.isArchive()) {
                continue;
            }
            Files.deleteIfExists(ManifestValidator.resolveInside(modsRoot, entry.getArchivePath()));
            Path directory = ManifestValidator.resolveInside(modsRoot, entry.getExtractDirectory());
            if (Files.exists(directory)) {
                try (Stream<Path> paths = Files.walk(directory)) {
                    // Reverse order puts children before parents, e.g. dir/a/b.txt, then dir/a,
                    // then dir, so every directory is already empty when Files.delete reaches it.
                    for (Path path : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
                        Files.delete(path);
                    }
                }
            }
        }
    }
}
