/*
 * Turns a ServerEntry's flags and counts into short status, player, uptime and last-seen strings,
 * each falling back to "Unavailable" when the status is unavailable, delayed or incomplete.
 */
package gg.zalvonia.internal;

import java.time.Duration;
import java.time.Instant;

/** Formats the status text shown for a server. */
public final class ServerStatusFormatter {
    private ServerStatusFormatter() {}

    public static String statusLabel(ServerEntry server, boolean statusUnavailable) {
        // Checks run in priority order, so maintenance shows even when status is unavailable.
        if (server.inMaintenance) return "Maintenance";
        if (statusUnavailable) return "Status unavailable";
        if (server.reportDelayed) return "Report delayed";
        if (server.online) return "Online";
        if ("offline".equals(server.status)) return "Offline";
        return "Awaiting server report";
    }

    public static String playerSummary(ServerEntry server, boolean statusUnavailable) {
        if (statusUnavailable || server.reportDelayed || (!server.online && server.playerData == null)) {
            return "Unavailable";
        }
        // A negative count is treated as missing.
        if (server.playerCount < 0) return "Unavailable";
        // Gives "12/50" with a positive maximum, otherwise "12 players".
        String capacity = server.playerCount
                + (server.maxPlayers > 0 ? "/" + server.maxPlayers : " players");
        // With a queue of 3 this becomes "12/50 · 3 in queue".
        return server.queueLength > 0 ? capacity + " · " + server.queueLength + " in queue" : capacity;
    }

    public static String uptimeText(ServerEntry server, boolean statusUnavailable, Instant now) {
        // A start time in the future also yields "Unavailable" rather than a negative duration.
        if (statusUnavailable || server.reportDelayed || !server.online
                || server.onlineSince == null || server.onlineSince.isAfter(now)) {
            return "Unavailable";
        }
        long seconds = Duration.between(server.onlineSince, now).getSeconds();
        // From one day up shows days and hours, e.g. 93,784 s gives "1d 2h"; below that hours and
        // minutes, e.g. 3,725 s gives "1h 2m".
        if (seconds >= 86400) {
            return (seconds / 86400) + "d " + ((seconds / 3600) % 24) + "h";
        }
        return (seconds / 3600) + "h " + ((seconds / 60) % 60) + "m";
    }

    public static String lastSeenText(Instant lastSeen, Instant now) {
        if (lastSeen == null) return "Unavailable";
        // Clamped at zero so a timestamp ahead of now shows "just now"; hours have no upper bound,
        // e.g. 90,000 s gives "25h ago".
        long seconds = Math.max(0, Duration.between(lastSeen, now).getSeconds());
        if (seconds < 5) return "just now";
        if (seconds < 60) return seconds + "s ago";
        if (seconds < 3600) return (seconds / 60) + "m ago";
        return (seconds / 3600) + "h ago";
    }
}
