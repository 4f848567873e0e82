package gg.zalvonia.internal;

import java.io.IOException;
import java.util.Map;

/** Loads and changes client settings. */
public interface SettingsSource {
	/**
	 * Reads the current values into a new snapshot; storage failures raise IOException.
	 */
	SettingsStore.SettingsSnapshot load() throws IOException;

	/** Applies a batch of changed values to the given settings. */
	SettingsStore.SettingsSnapshot applyOverrides(SettingsStore.SettingsSnapshot current, Map<String, String> updatedValues) throws IOException;
}
