/*
 * Derives file lists from a mod catalog: listHandles maps the data directories of archive mods
 * onto handles under the install directory, and listPaths gathers the content files of every mod.
 * Both drop duplicates while keeping first-seen order.
 */
package gg.zalvonia.internal;

import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class ModFileResolver {
    private ModFileResolver() {}

    public static List<FileHandle> listHandles(FileHandle installDirectory, ModCatalog catalog) {
        List<FileHandle> candidates = new ArrayList<>();
        for (ModEntry entry : catalog.getMods()) {
            if (!entry.isArchive()) {
                continue;
            }
            FileHandle extractDirectory = installDirectory.child(entry.getExtractDirectory());
            for (String dataDirectory : entry.getDataDirectories()) {
                // "." stands for the extract directory itself rather than a child of it.
                candidates.add(".".equals(dataDirectory) ? extractDirectory : extractDirectory.child(dataDirectory));
            }
        }
        // Duplicates are dropped by the handles' own equality, keeping the first occurrence.
        return new ArrayList<>(new LinkedHashSet<>(candidates));
    }

    public static List<String> listPaths(ModCatalog catalog) {
        List<String> paths = new ArrayList<>();
        for (ModEntry entry : catalog.getMods()) {
            paths.addAll(entry.getContentFiles());
        }
        return new ArrayList<>(new LinkedHashSet<>(paths));
    }
}
