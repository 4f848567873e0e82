/*
 * Turns underscore-separated constant names into space-separated words.
 */
package gg.zalvonia.internal;

import java.util.Locale;

/** Turns constant names into headings. */
public final class DisplayNames {
    private DisplayNames() {}

    /** "GET_DESKTOP_INFO" becomes "Get Desktop Info". */
    public static String fromConstant(String name) {
        StringBuilder out = new StringBuilder();
        // Empty pieces from leading or doubled underscores are skipped, so "_A__B" becomes "A B"
        // with no stray spaces.
        for (String word : name.split("_")) {
            if (word.isEmpty()) {
                continue;
            }
            if (out.length() > 0) {
                out.append(' ');
            }
            // The first character is kept as it is and only the rest is lowered, so "get_x" stays
            // "get X".
            out.append(word.charAt(0)).append(word.substring(1).toLowerCase(Locale.ROOT));
        }
        return out.toString();
    }
}
