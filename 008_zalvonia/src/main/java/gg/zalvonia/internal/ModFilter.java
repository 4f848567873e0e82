/*
 * Decides whether one mod is shown, given a search text and a filter mode. The text test runs
 * first; the mode then compares the draft enabled set with the applied one.
 */
package gg.zalvonia.internal;

import java.util.Locale;
import java.util.Set;

/** Matches mods against a search query and a filter mode. */
public final class ModFilter {
    public enum FilterMode {
        ALL("All mods"),
        ENABLED("Enabled"),
        DISABLED("Disabled"),
        PENDING("Pending changes");

        private final String label;

        FilterMode(String label) {
            this.label = label;
        }

        /**
         * Returns the display label instead of the constant name.
         */
        @Override
        public String toString() {
            return label;
        }
    }

    private ModFilter() {}

    public static boolean matches(ModEntry mod, String query, FilterMode filter,
            Set<String> draftEnabled, Set<String> appliedEnabled) {
        // A null or blank query passes the text test for every mod.
        String normalized = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        if (!normalized.isEmpty()
                && !containsText(mod.getName(), normalized)
                && !containsText(mod.getId(), normalized)
                && !containsText(mod.getDescription(), normalized)
                && !containsText(mod.getAuthor(), normalized)) {
            return false;
        }

        // Modes read the draft set, so they follow changes that have not been applied yet.
        boolean checked = draftEnabled.contains(mod.getId());
        switch (filter) {
            case ENABLED:
                return checked;
            case DISABLED:
                return !checked;
            case PENDING:
                // Pending means the draft differs from what is applied, in either direction.
                return checked != appliedEnabled.contains(mod.getId());
            case ALL:
            default:
                return true;
        }
    }

    private static boolean containsText(String source, String query) {
        if (source == null) {
            return false;
        }
        String lower = source.toLowerCase(Locale.ROOT);
        // A second pass with underscores read as spaces lets "dark mode" match the id "dark_mode".
        return lower.contains(query) || lower.replace('_', ' ').contains(query);
    }
}
