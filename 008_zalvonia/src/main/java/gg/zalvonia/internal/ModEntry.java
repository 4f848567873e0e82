/*
 * Holds one manifest mod entry whose fields are filled by Gson. Lombok generates getters for the
 * plain fields, while the three list fields get hand-written getters that return an empty list
 * instead of null. isArchive decides an entry's kind from archivePath or downloadUrl. Several
 * methods return the same raw fields under other names.
 */
package gg.zalvonia.internal;

import java.util.Collections;
import java.util.List;

import lombok.Getter;

/**
 * One mod of the manifest. Archive mods are downloaded from downloadUrl to mods/archivePath and
 * extracted to mods/extractDirectory; config-only mods only add content files.
 */
@Getter
public class ModEntry {
    private String id;
    private String name;
    private String author;
    private String description;
    private String category;
    private String sourceUrl;
    private boolean optional;
    private boolean defaultEnabled;
    /**
     * AccessLevel.NONE stops Lombok generating a getter here, so the null-safe getter below is the
     * only one.
     */
    @Getter(lombok.AccessLevel.NONE)
    private List<String> dependencies;
    @Getter(lombok.AccessLevel.NONE)
    private List<String> contentFiles;
    @Getter(lombok.AccessLevel.NONE)
    private List<String> dataDirectories;
    private String downloadUrl;
    private String archivePath;
    private String extractDirectory;
    private String md5;

    public List<String> getDependencies() {
        return dependencies == null ? Collections.emptyList() : dependencies;
    }

    public List<String> getContentFiles() {
        return contentFiles == null ? Collections.emptyList() : contentFiles;
    }

    public List<String> getDataDirectories() {
        return dataDirectories == null ? Collections.emptyList() : dataDirectories;
    }

    public boolean isArchive() {
        // Either field with non-whitespace text makes an archive entry, so archivePath "x.zip"
        // with a null downloadUrl still counts; whitespace-only text counts as absent.
        return !isBlank(archivePath) || !isBlank(downloadUrl);
    }

    /** Config-only entries have nothing to download. */
    public boolean isSelected() {
        // isSelected and needsExtraction both repeat the isArchive test, so a config-only entry is
        // never selected or extracted.
        return isArchive();
    }

    public boolean needsExtraction() {
        return isArchive();
    }

    public String getRemotePath() {
        return downloadUrl;
    }

    public String getChecksum() {
        return md5;
    }

    /**
     * getFileName and getSourcePath both return archivePath, the archive's location under mods/.
     */
    public String getFileName() {
        return archivePath;
    }

    public String getSourcePath() {
        return archivePath;
    }

    public String getTargetPath() {
        return extractDirectory;
    }

    public String getDisplayName() {
        return name;
    }

    private static boolean isBlank(String value) {
        // trim strips every character up to and including space, so a value of only blanks or tabs
        // counts as blank.
        return value == null || value.trim().isEmpty();
    }
}
