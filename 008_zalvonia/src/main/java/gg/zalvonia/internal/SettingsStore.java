/*
 * Reads both sources into maps keyed by section name, a NUL character and key. apply checks every
 * changed id against the file as it is now, then edits lines in place. Missing keys go at the end
 * of their existing section, and keys of absent sections go into new sections at the end. The
 * result is written to a temp file in the same directory, moved over settings.cfg and read back.
 * SettingsSnapshot answers a setting's current value with the user's value first and the default
 * second.
 */
package gg.zalvonia.internal;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.List;
import java.util.Map;

/**
 * The client's OpenMW settings: defaults from the client's defaults.bin (base64 of
 * settings-default.cfg) and the user's values from settings.cfg. Applying rewrites only the
 * changed {@code key = value} lines, so everything else in settings.cfg stays as the game wrote it.
 */
public class SettingsStore {
    private final Path settingsCfg;
    private final Path defaultsBin;

    public SettingsStore(Path settingsCfg, Path defaultsBin) {
        this.settingsCfg = settingsCfg;
        this.defaultsBin = defaultsBin;
    }

    public SettingsSnapshot read() throws IOException {
        String defaults;
        try {
            // The MIME decoder skips line separators, so wrapped base64 decodes; malformed base64
            // raises IllegalArgumentException, turned into an IOException telling the user how to
            // recover.
            defaults = new String(Base64.getMimeDecoder().decode(Files.readAllBytes(defaultsBin)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new IOException("Client defaults are damaged. Repair the client files, then reload settings.", e);
        }
        // A missing settings.cfg gives an empty user map, so every current value falls back to its
        // default.
        Map<String, String> user = Files.isRegularFile(settingsCfg)
                ? parse(Files.readAllLines(settingsCfg, StandardCharsets.UTF_8)) : new HashMap<>();
        // Splitting on \r?\n accepts both Windows and Unix line endings.
        return new SettingsSnapshot(parse(List.of(defaults.split("\r?\n"))), user);
    }

    /**
     * Writes the changes (setting id to value) into settings.cfg. A setting the game changed in the
     * file since the baseline was read is refused, so the game's own save is not overwritten.
     */
    public SettingsSnapshot apply(SettingsSnapshot baseline, Map<String, String> changes) throws IOException {
        List<String> lines = Files.isRegularFile(settingsCfg)
                ? new ArrayList<>(Files.readAllLines(settingsCfg, StandardCharsets.UTF_8)) : new ArrayList<>();
        Map<String, String> onDisk = parse(lines);
        for (String id : changes.keySet()) {
            // Both null, a key never written, counts as unchanged. If the baseline held 2 for a
            // changed id and the file now holds 4, the whole apply is refused before anything is
            // written. Only ids being changed are checked.
            if (!java.util.Objects.equals(onDisk.get(id), baseline.user.get(id))) {
                throw new IOException("settings.cfg changed since it was loaded. Reload settings, then try again.");
            }
        }
        // A TreeMap sorts ids, so keys of one section sit together and the appending loop below
        // writes each new header once.
        Map<String, String> pending = new TreeMap<>(changes);
        String section = null;
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i).trim();
            if (line.startsWith("[") && line.endsWith("]")) {
                // Reaching a header ends the previous section, so its pending keys are inserted
                // first; insertMissing returns the header's shifted index, and i jumps to it.
                i = insertMissing(lines, i, section, pending);
                section = lines.get(i).trim();
                section = section.substring(1, section.length() - 1).trim();
            } else if (section != null && line.contains("=") && !line.startsWith("#")) {
                // Built exactly as parse builds ids, so it matches the keys in changes.
                String id = section + '\0' + line.substring(0, line.indexOf('=')).trim();
                if (pending.containsKey(id)) {
                    // The line is rewritten as "key = value", dropping its original spacing, and
                    // removing the id keeps it from being inserted again later.
                    lines.set(i, id.substring(section.length() + 1) + " = " + pending.remove(id));
                }
            }
        }
        // The last section ends at the end of the file, which no further header signals.
        insertMissing(lines, lines.size(), section, pending);
        String lastSection = null;
        // Whatever remains belongs to sections the file lacks: a change {"Water\0shader": "true"}
        // with no [Water] header appends "[Water]" and then "shader = true".
        for (Map.Entry<String, String> entry : pending.entrySet()) {
            String[] parts = entry.getKey().split("\0", 2);
            if (!parts[0].equals(lastSection)) {
                lines.add("[" + parts[0] + "]");
                lastSection = parts[0];
            }
            lines.add(parts[1] + " = " + entry.getValue());
        }
        // Creates the parent directory for a first-time write. The temp file sits beside
        // settings.cfg, so an error while writing it leaves settings.cfg untouched.
        Files.createDirectories(settingsCfg.toAbsolutePath().getParent());
        Path replacement = Files.createTempFile(settingsCfg.toAbsolutePath().getParent(), "settings-", ".tmp");
        Files.write(replacement, lines, StandardCharsets.UTF_8);
        Files.move(replacement, settingsCfg, StandardCopyOption.REPLACE_EXISTING);
        // Rereading gives a snapshot of what is now on disk, fit to serve as the baseline of the
        // next apply.
        return read();
    }

    /** Adds the pending keys of the section that ends at index before the next header; returns the header's new index. */
    private static int insertMissing(List<String> lines, int index, String section, Map<String, String> pending) {
        // Lines before the first header belong to no section, so nothing is inserted there.
        if (section == null) {
            return index;
        }
        int at = index;
        // Steps back over blank lines so new keys sit under the section's last entry. With [A], x
        // = 1, a blank line and [B] at index 3, at becomes 2, y = 2 goes in at 2, and [B] moves to
        // 4, which is returned.
        while (at > 0 && lines.get(at - 1).trim().isEmpty()) {
            at--;
        }
        // Iterates over a copy because entries are removed from pending inside the loop.
        for (String id : new ArrayList<>(pending.keySet())) {
            // Matching on the name plus NUL keeps section Video from taking keys of a section such
            // as Video Extra.
            if (id.startsWith(section + '\0')) {
                lines.add(at++, id.substring(section.length() + 1) + " = " + pending.remove(id));
                index++;
            }
        }
        return index;
    }

    /**
     * Lines before the first header and lines starting with # are skipped. The key is the trimmed
     * text before the first '=' and the value the trimmed rest, so "a = b = c" gives key a and
     * value "b = c". A later duplicate overwrites an earlier one.
     */
    static Map<String, String> parse(List<String> lines) {
        Map<String, String> values = new HashMap<>();
        String section = null;
        for (String raw : lines) {
            String line = raw.trim();
            if (line.startsWith("[") && line.endsWith("]")) {
                section = line.substring(1, line.length() - 1).trim();
            } else if (section != null && !line.startsWith("#") && line.contains("=")) {
                values.put(section + '\0' + line.substring(0, line.indexOf('=')).trim(),
                        line.substring(line.indexOf('=') + 1).trim());
            }
        }
        return values;
    }

    /** The settings as read at one moment. */
    public static final class SettingsSnapshot {
        private final Map<String, String> defaults;
        private final Map<String, String> user;

        SettingsSnapshot(Map<String, String> defaults, Map<String, String> user) {
            this.defaults = defaults;
            this.user = user;
        }

        /** Only settings the client's defaults know are shown. */
        public boolean isSupported(SettingDefinition definition) {
            // A null definition, for example an id with no known definition, counts as
            // unsupported.
            return definition != null && defaults.containsKey(definition.getId());
        }

        public String currentValue(SettingDefinition definition) {
            String value = user.get(definition.getId());
            // Gives null when neither the user file nor the defaults have the id.
            return value != null ? value : defaultValue(definition);
        }

        public String defaultValue(SettingDefinition definition) {
            return defaults.get(definition.getId());
        }
    }
}
