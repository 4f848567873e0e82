/*
 * Holds the mod ids the user explicitly enabled and explicitly disabled; ModResolver reads both
 * sets and SelectionStore stores them as JSON.
 */
package gg.zalvonia.internal;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class ModSelection {
    private Set<String> enabledModIds = new LinkedHashSet<>();
    private Set<String> disabledModIds = new LinkedHashSet<>();

    public ModSelection() {}

    /**
     * Creates a selection that lists only disabled mods.
     */
    public ModSelection(Set<String> disabledModIds) {
        // The enabled ids stay as the empty default.
        this.disabledModIds = new LinkedHashSet<>(disabledModIds);
    }

    public ModSelection(Set<String> enabledModIds, Set<String> disabledModIds) {
        // Copied so later changes to the caller's sets do not affect this selection.
        this.enabledModIds = new LinkedHashSet<>(enabledModIds);
        this.disabledModIds = new LinkedHashSet<>(disabledModIds);
    }

    public Set<String> getEnabledModIds() {
        // A null field, as Gson leaves for an explicit JSON null, reads as empty; callers get a
        // read-only view.
        return enabledModIds == null ? Collections.emptySet() : Collections.unmodifiableSet(enabledModIds);
    }

    public Set<String> getDisabledModIds() {
        return disabledModIds == null ? Collections.emptySet() : Collections.unmodifiableSet(disabledModIds);
    }
}
