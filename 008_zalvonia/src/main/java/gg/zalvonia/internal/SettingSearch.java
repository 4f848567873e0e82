package gg.zalvonia.internal;

import java.util.Locale;

/** The settings page's search: every word of the query must appear in one of the fields. */
public final class SettingSearch {
    private SettingSearch() {}

    public static boolean matches(String query, String... fields) {
        if (query == null) {
            return true;
        }
        for (String term : query.trim().toLowerCase(Locale.ROOT).split("\\s+")) {
            if (term.isEmpty()) {
                continue;
            }
            boolean found = false;
            for (String field : fields) {
                if (field != null && field.toLowerCase(Locale.ROOT).contains(term)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }
}
