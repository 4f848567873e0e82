/*
 * Loads and saves the user's ModSelection as JSON in a libGDX Preferences store. The preference
 * entry takes precedence; only when it is absent does loadSelection read mods/mod-selection.json
 * under the launcher directory, and a selection read from there is saved into preferences so later
 * loads use the preference. Unreadable or unparsable data yields an empty selection instead of an
 * error.
 */
package gg.zalvonia.internal;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class SelectionStore {
    private static final String PREFERENCES_NAME = "mod-selections";
    private static final String SELECTION_KEY = "selection";
    private static final String SELECTION_FILE = "mods/mod-selection.json";

    private final Gson gson = new Gson();
    private final Preferences preferences;

    public SelectionStore() {
        this(Gdx.app.getPreferences(PREFERENCES_NAME));
    }

    /**
     * The no-argument constructor needs Gdx.app to be initialized; this one does not.
     */
    public SelectionStore(Preferences preferences) {
        this.preferences = preferences;
    }

    public ModSelection loadSelection(Path launcherDirectory) {
        // Once the key exists the file is not read, even if the stored JSON is invalid.
        if (preferences.contains(SELECTION_KEY)) {
            try {
                ModSelection selection = gson.fromJson(preferences.getString(SELECTION_KEY), ModSelection.class);
                // A null parse result also maps to an empty selection.
                return selection == null ? new ModSelection() : selection;
            } catch (JsonParseException | IllegalArgumentException e) {
                return new ModSelection();
            }
        }

        Path legacy = launcherDirectory.resolve(SELECTION_FILE);
        if (!Files.isRegularFile(legacy)) {
            return new ModSelection();
        }
        try (Reader reader = Files.newBufferedReader(legacy, StandardCharsets.UTF_8)) {
            ModSelection selection = gson.fromJson(reader, ModSelection.class);
            if (selection == null) {
                return new ModSelection();
            }
            try {
                // Copies the file's selection into preferences; the file itself is left in place.
                saveSelection(selection);
            } catch (IOException ignored) {
                // The loaded in-memory selection remains usable even if migration fails.
            }
            return selection;
        } catch (IOException | JsonParseException e) {
            return new ModSelection();
        }
    }

    public void saveSelection(ModSelection selection) throws IOException {
        try {
            preferences.putString(SELECTION_KEY, gson.toJson(selection));
            preferences.flush();
        } catch (RuntimeException e) {
            throw new IOException("Could not save mod selections", e);
        }
    }
}
