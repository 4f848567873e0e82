/*
 * Checks a parsed mod catalog and throws IllegalArgumentException carrying a readable message at
 * the first rule it breaks. validate makes three passes: per-entry field, uniqueness and archive
 * rules while building an id map; then dependency references checked against that complete map;
 * then a depth-first cycle search that relies on the second pass having proved every dependency id
 * exists. resolveInside applies the same relative-path rules and then checks the resolved path
 * stays under a root.
 */
package gg.zalvonia.internal;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class ManifestValidator {
    /**
     * Ids start with a lowercase letter or digit, may continue with lowercase letters, digits,
     * dots, underscores and hyphens, and are 1 to 64 characters long.
     */
    private static final Pattern MOD_ID_PATTERN = Pattern.compile("[a-z0-9][a-z0-9._-]{0,63}");
    /**
     * Exactly 32 hex digits, in either case.
     */
    private static final Pattern MD5_PATTERN = Pattern.compile("[A-Fa-f0-9]{32}");

    private ManifestValidator() {}

    public static void validate(ModCatalog catalog) {
        require(catalog != null, "The mod manifest was empty");
        // Only schema version 1 is accepted.
        require(catalog.getSchemaVersion() == 1,
                "Unsupported mod manifest schema version: " + catalog.getSchemaVersion());

        Set<String> ids = new HashSet<>();
        Map<String, ModEntry> byId = new HashMap<>();
        Set<String> archivePaths = new HashSet<>();
        Set<String> extractDirectories = new HashSet<>();

        for (ModEntry entry : catalog.getMods()) {
            require(entry != null, "The manifest contains an empty mod");
            require(entry.getId() != null && MOD_ID_PATTERN.matcher(entry.getId()).matches(),
                    "Invalid mod id");
            require(ids.add(entry.getId()), "Duplicate mod id: " + entry.getId());
            require(entry.getName() != null && !entry.getName().trim().isEmpty(), "Mod name is required");

            // Filled in during the first pass so the second pass can resolve dependencies declared
            // later in the list.
            byId.put(entry.getId(), entry);

            // The source URL is optional, but when present it must be an absolute HTTP or HTTPS
            // URL.
            if (!isBlank(entry.getSourceUrl())) {
                validateUrl(entry.getSourceUrl(), "Source URL");
            }
            // Content files are checked only for blanks, line breaks and duplicates; data
            // directories must also pass the relative-path rules.
            validateEntries(entry.getContentFiles(), "content file", false);
            validateEntries(entry.getDataDirectories(), "data directory", true);

            if (entry.isArchive()) {
                validateUrl(entry.getDownloadUrl(), "Download URL");
                validateRelativePath(entry.getArchivePath(), "archive path", false);
                require(entry.getArchivePath().toLowerCase(Locale.ROOT).endsWith(".zip"),
                        "Archive path must end in .zip");
                validateRelativePath(entry.getExtractDirectory(), "extract directory", false);
                require(entry.getMd5() != null && MD5_PATTERN.matcher(entry.getMd5()).matches(),
                        "Invalid MD5 for " + entry.getId());
                // Uniqueness is compared after normalization, so "mods/a.zip" and "mods/./a.zip"
                // count as the same archive.
                require(archivePaths.add(normalizePath(entry.getArchivePath())),
                        "Duplicate archive path: " + entry.getArchivePath());
                require(extractDirectories.add(normalizePath(entry.getExtractDirectory())),
                        "Duplicate extract directory: " + entry.getExtractDirectory());
            } else {
                // Entries without an archive must leave every archive field blank and list no data
                // directories.
                require(isBlank(entry.getArchivePath()) && isBlank(entry.getMd5())
                        && isBlank(entry.getExtractDirectory()),
                        "Config-only entry " + entry.getId() + " cannot define archive fields");
                require(entry.getDataDirectories().isEmpty(),
                        "Config-only entry " + entry.getId() + " cannot define data directories");
            }
        }

        for (ModEntry entry : catalog.getMods()) {
            Set<String> dependencies = new HashSet<>();
            for (String dependencyId : entry.getDependencies()) {
                // A null id and a repeated id both fail here with the duplicate message.
                require(dependencyId != null && dependencies.add(dependencyId),
                        "Duplicate required mod for " + entry.getId());
                require(!entry.getId().equals(dependencyId),
                        "A mod cannot require itself: " + entry.getId());
                require(byId.containsKey(dependencyId),
                        "Missing required mod " + dependencyId + " for " + entry.getId());
            }
        }

        // Shared across all starting entries so each mod's dependencies are explored only once in
        // total.
        Set<String> completed = new HashSet<>();
        for (ModEntry entry : catalog.getMods()) {
            checkCycles(entry, byId, new HashSet<>(), completed);
        }
    }

    private static void validateUrl(String value, String label) {
        try {
            URI uri = new URI(value);
            require(uri.isAbsolute()
                    && ("https".equalsIgnoreCase(uri.getScheme())
                    || "http".equalsIgnoreCase(uri.getScheme()))
                    && uri.getHost() != null
                    && !uri.getHost().isEmpty(),
                    label + " must be an absolute HTTP or HTTPS URL");
        } catch (URISyntaxException e) {
            // Syntax errors are rethrown as IllegalArgumentException so callers handle a single
            // exception type.
            throw new IllegalArgumentException("Invalid " + label.toLowerCase(), e);
        }
    }

    /**
     * Depth-first search: active holds the ids on the current path, so meeting one of them again
     * means a cycle; e.g. a requires b and b requires a gives active {a, b}, and adding a again
     * fails. An id moves to completed once all its dependencies have been cleared.
     */
    private static void checkCycles(ModEntry entry, Map<String, ModEntry> byId, Set<String> active,
            Set<String> completed) {
        if (completed.contains(entry.getId())) {
            return;
        }
        require(active.add(entry.getId()), "Circular mod dependency involving " + entry.getId());
        for (String dependencyId : entry.getDependencies()) {
            checkCycles(byId.get(dependencyId), byId, active, completed);
        }
        active.remove(entry.getId());
        completed.add(entry.getId());
    }

    private static void validateEntries(List<String> values, String label, boolean validateAsPaths) {
        Set<String> seen = new HashSet<>();
        for (String value : values) {
            require(value != null && !value.trim().isEmpty(), "Blank " + label);
            require(value.indexOf('\n') < 0 && value.indexOf('\r') < 0, "Invalid " + label);
            if (validateAsPaths) {
                validateRelativePath(value, label, true);
            }
            require(seen.add(value), "Duplicate " + label + ": " + value);
        }
    }

    /**
     * Validates the text, then resolves it against the normalized absolute root and requires the
     * normalized result to still start with that root.
     */
    public static Path resolveInside(Path root, String relative) {
        validateRelativePath(relative, "path", true);
        Path normalizedRoot = root.toAbsolutePath().normalize();
        Path resolved = normalizedRoot.resolve(relative).normalize();
        require(resolved.startsWith(normalizedRoot), "Path leaves the launcher directory");
        return resolved;
    }

    /**
     * Rejects blanks, NUL and line breaks, backslashes, colons and double quotes, absolute paths,
     * and paths whose normalized form starts with ".."; e.g. "a/../../b" normalizes to "../b" and
     * fails.
     */
    private static void validateRelativePath(String value, String label, boolean allowRootDirectory) {
        require(value != null && !value.trim().isEmpty(), "Missing " + label);
        require(value.indexOf('\0') < 0 && value.indexOf('\n') < 0 && value.indexOf('\r') < 0,
                "Invalid " + label);
        require(value.indexOf('\\') < 0 && value.indexOf(':') < 0 && value.indexOf('"') < 0,
                label + " must use portable forward-slash paths");
        Path path = Paths.get(value);
        require(!path.isAbsolute(), label + " must be relative");
        Path normalized = path.normalize();
        require(allowRootDirectory || !".".equals(normalized.toString()),
                label + " cannot be the root directory");
        require(!normalized.startsWith(".."), label + " cannot leave its root directory");
    }

    /**
     * Used only as the key for the uniqueness checks on archive paths and extract directories.
     */
    private static String normalizePath(String value) {
        return Paths.get(value).normalize().toString();
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * The single failure path; ManifestCache and ManifestFetcher both catch
     * IllegalArgumentException to treat an invalid manifest as unusable.
     */
    private static void require(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
