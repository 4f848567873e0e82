/*
 * Turns a catalog plus a user selection into the catalog of mods to load, and builds a reverse
 * dependency index for that result. applySelection decides which entries are wanted, pulls in each
 * wanted entry's dependencies recursively, then emits the included entries in catalog order.
 * dependentsIndex reruns applySelection and inverts the dependency lists of the included mods.
 */
package gg.zalvonia.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ModResolver {
    private ModResolver() {}

    public static ModCatalog applySelection(ModCatalog catalog, ModSelection selection) {
        Map<String, ModEntry> byId = indexById(catalog);
        Set<String> included = new LinkedHashSet<>();
        Set<String> explicitlyEnabled = selection.getEnabledModIds();
        Set<String> explicitlyDisabled = selection.getDisabledModIds();

        for (ModEntry entry : catalog.getMods()) {
            // Non-optional mods are always wanted. An optional mod is wanted when it is not
            // explicitly disabled and is either explicitly enabled or on by default; && binds
            // tighter than ||, so disabling wins over enabling.
            boolean wanted = !entry.isOptional()
                    || !explicitlyDisabled.contains(entry.getId())
                    && (explicitlyEnabled.contains(entry.getId()) || entry.isDefaultEnabled());
            if (wanted) {
                // Dependencies are added even when the selection disables them; e.g. if wanted mod
                // A requires optional mod B that is disabled, both are included.
                addWithDependencies(entry, byId, included);
            }
        }

        List<ModEntry> enabled = new ArrayList<>();
        // The output follows catalog order, not dependency order.
        for (ModEntry entry : catalog.getMods()) {
            if (included.contains(entry.getId())) {
                enabled.add(entry);
            }
        }
        return ModCatalog.of(enabled);
    }

    /**
     * Returns the names of included mods keyed by the id of each included mod
     * they require.
     */
    public static Map<String, List<String>> dependentsIndex(ModCatalog catalog, ModSelection selection) {
        // E.g. if included mods X and Y both require Z, the result maps Z to the names of X and Y.
        Set<String> included = new HashSet<>();
        for (ModEntry entry : applySelection(catalog, selection).getMods()) {
            included.add(entry.getId());
        }
        Map<String, List<String>> result = new HashMap<>();
        for (ModEntry entry : catalog.getMods()) {
            if (!included.contains(entry.getId())) {
                continue;
            }
            for (String dependencyId : entry.getDependencies()) {
                if (included.contains(dependencyId)) {
                    result.computeIfAbsent(dependencyId, ignored -> new ArrayList<>()).add(entry.getName());
                }
            }
        }
        return result;
    }

    private static void addWithDependencies(ModEntry entry, Map<String, ModEntry> byId, Set<String> included) {
        // An id already present ends the recursion, which also stops a dependency cycle from
        // looping.
        if (!included.add(entry.getId())) {
            return;
        }
        for (String dependencyId : entry.getDependencies()) {
            ModEntry dependency = byId.get(dependencyId);
            if (dependency == null) {
                // An unknown dependency id fails the whole resolution.
                throw new IllegalArgumentException("Missing required mod: " + dependencyId);
            }
            addWithDependencies(dependency, byId, included);
        }
    }

    private static Map<String, ModEntry> indexById(ModCatalog catalog) {
        // A later entry with the same id replaces the earlier one.
        Map<String, ModEntry> byId = new LinkedHashMap<>();
        for (ModEntry entry : catalog.getMods()) {
            byId.put(entry.getId(), entry);
        }
        return byId;
    }
}
