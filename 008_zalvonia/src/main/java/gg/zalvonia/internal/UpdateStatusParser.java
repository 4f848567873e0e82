/*
 * Parses the release status text into a release id and a ready flag, or throws for anything else.
 */
package gg.zalvonia.internal;

/** Reads release.txt: {@code <release id> ready|pending}. */
public final class UpdateStatusParser {
    private UpdateStatusParser() {}

    public static ReleaseInfo parse(String text) {
        // Null text becomes zero parts and fails the check. "r1 ready" gives id "r1" with ready
        // true; "r1 Ready" is rejected because the match is case-sensitive.
        String[] parts = text == null ? new String[0] : text.trim().split("\\s+");
        if (parts.length != 2 || !parts[0].matches("[A-Za-z0-9._-]{1,64}")
                || !("ready".equals(parts[1]) || "pending".equals(parts[1]))) {
            throw new IllegalArgumentException("Invalid release status");
        }
        return new ReleaseInfo(parts[0], "ready".equals(parts[1]));
    }
}
