/*
 * Builds a plain-text list of the events that have not yet ended, in the order given, each with
 * its title, a time range in the given zone and an optional detail line, or a fixed notice when
 * none remain.
 */
package gg.zalvonia.internal;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;

public final class EventListFormatter {
    private EventListFormatter() {}

    public static String formatEvents(List<CalendarEvent> source, Instant now, ZoneId zone) {
        StringBuilder text = new StringBuilder();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("EEE, MMM d · HH:mm z")
                .withZone(zone);
        for (CalendarEvent event : source) {
            // An event that ends exactly at now counts as over.
            if (!event.end.isAfter(now)) continue;
            if (text.length() > 0) text.append("\n\n");
            text.append(event.title).append("\n");
            // Events already under way show "Happening now" in place of a start time.
            text.append(event.start.isAfter(now) ? formatter.format(event.start) : "Happening now");
            text.append(" – ").append(formatter.format(event.end));
            // The description wins; the summary is used only when the description is empty.
            String detail = event.description.isEmpty() ? event.summary : event.description;
            if (!detail.isEmpty()) text.append("\n").append(detail);
        }
        return text.length() == 0
                ? "No upcoming events announced. View the world calendar on game.example/events."
                : text.toString();
    }
}
