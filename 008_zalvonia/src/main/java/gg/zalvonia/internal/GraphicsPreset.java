/*
 * Each constant fills an insertion-ordered map with seven setting values. The keys are setting
 * ids: section name, a NUL character, then key, the same form SettingsStore.parse builds.
 * overrides filters that map against a settings snapshot, keeping the original order, so the
 * settings page only receives values the client's defaults know.
 */
package gg.zalvonia.internal;

import java.util.LinkedHashMap;
import java.util.Map;

/** Graphics presets offered on the settings page; each sets a few Graphics and Display values. */
public enum GraphicsPreset {
    LOW("Low", "false", "false", "false", "0", "1024", "legacy", "2048"),
    BALANCED("Balanced", "true", "false", "true", "2", "1024", "shaders compatibility", "8192"),
    HIGH("High", "true", "true", "true", "4", "2048", "shaders", "16384");

    private final String label;
    private final Map<String, String> values = new LinkedHashMap<>();

    GraphicsPreset(String label, String distantTerrain, String shadows, String waterShader, String antialiasing,
            String shadowResolution, String lighting, String viewingDistance) {
        this.label = label;
        // The section\0key form must match SettingsStore ids exactly, or the preset value would
        // never line up with a settings.cfg entry.
        values.put("Terrain\0distant terrain", distantTerrain);
        values.put("Shadows\0enable shadows", shadows);
        values.put("Water\0shader", waterShader);
        values.put("Video\0antialiasing", antialiasing);
        values.put("Shadows\0shadow map resolution", shadowResolution);
        values.put("Shaders\0lighting method", lighting);
        values.put("Camera\0viewing distance", viewingDistance);
    }

    /** The preset's values for the settings this client supports, keyed by setting id. */
    public Map<String, String> overrides(SettingsStore.SettingsSnapshot snapshot) {
        Map<String, String> result = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            // isSupported is false for a null definition and for an id missing from the client
            // defaults, so such a setting is left out of the result rather than written.
            if (snapshot.isSupported(ClientSettings.findDefinition(entry.getKey()))) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    @Override
    public String toString() {
        // Returns the display label such as "Balanced" rather than the constant name BALANCED.
        return label;
    }
}
