/*
 * Holds one announced event's three texts and its start and end instants in immutable public
 * fields, with no checks on any of them.
 */
package gg.zalvonia.internal;

import java.time.Instant;

/** A scheduled world event announced for a server. */
public final class CalendarEvent {
    public final String title;
    public final String description;
    public final String summary;
    public final Instant start;
    public final Instant end;

    public CalendarEvent(String title, String description, String summary, Instant start, Instant end) {
        this.title = title;
        this.description = description;
        this.summary = summary;
        this.start = start;
        this.end = end;
    }
}
