/*
 * Represents one server from the account service's list. The constructor stores the reported
 * fields and derives warning, statusUnknown and playerData from them. events and queueLength are
 * the only fields left mutable, to be set after construction.
 */
package gg.zalvonia.internal;

import java.time.Instant;
import java.util.Collections;
import java.util.List;

/** One game server from the account service's server list. */
public final class ServerEntry {
    public final String id;
    public final String name;
    public final String host;
    public final int port;
    public final boolean online;
    public final int playerCount;
    public final int maxPlayers;
    public final String description;
    public final String announcements;
    public final boolean inMaintenance;
    public final String status;
    public final boolean reportDelayed;
    public final Instant reportedAt;
    public final Instant onlineSince;
    /** Maintenance or a delayed report is shown in amber. */
    public final boolean warning;
    public final boolean statusUnknown;
    /** Null when the service sent no player counts. */
    public final Integer playerData;
    /**
     * Starts as the shared immutable empty list, so give a server events by assigning a new list;
     * adding to this one throws UnsupportedOperationException.
     */
    public List<CalendarEvent> events = Collections.emptyList();
    /**
     * Stays 0 until someone assigns it.
     */
    public int queueLength;

    public ServerEntry(String id, String name, String host, int port, boolean online, int playerCount,
            int maxPlayers, String description, String announcements, boolean inMaintenance, String status,
            boolean reportDelayed, Instant reportedAt, Instant onlineSince) {
        this.id = id;
        this.name = name;
        this.host = host;
        this.port = port;
        this.online = online;
        this.playerCount = playerCount;
        this.maxPlayers = maxPlayers;
        this.description = description;
        this.announcements = announcements;
        this.inMaintenance = inMaintenance;
        this.status = status;
        this.reportDelayed = reportDelayed;
        this.reportedAt = reportedAt;
        this.onlineSince = onlineSince;
        this.warning = inMaintenance || reportDelayed;
        // Calling equals on the literal makes a null status simply give false.
        this.statusUnknown = "unknown".equals(status);
        // Counts of 0 and 0 are taken as no data and give null; 0 of 32 gives 0, and 12 of 32
        // gives 12.
        this.playerData = playerCount > 0 || maxPlayers > 0 ? Integer.valueOf(playerCount) : null;
    }
}
