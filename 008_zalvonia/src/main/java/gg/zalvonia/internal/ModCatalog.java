package gg.zalvonia.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.Getter;

/**
 * The mod manifest as read by Gson: a schema version and the list of mods.
 */
public class ModCatalog {
    @Getter
    private int schemaVersion;
    private List<ModEntry> mods;

    public static ModCatalog empty() {
        return of(Collections.emptyList());
    }

    /** A catalog of schema version 1, so a cached copy validates again. */
    public static ModCatalog of(List<ModEntry> mods) {
        ModCatalog catalog = new ModCatalog();
        catalog.schemaVersion = 1;
        catalog.mods = new ArrayList<>(mods);
        return catalog;
    }

    public List<ModEntry> getMods() {
        return mods == null ? Collections.emptyList() : mods;
    }

    public List<ModEntry> getEntries() {
        return getMods();
    }
}
