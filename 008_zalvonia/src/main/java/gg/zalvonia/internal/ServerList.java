/*
 * Keeps an unmodifiable copy of the latest server list plus the selected id, and resolves the
 * selection against that copy on every read.
 */
package gg.zalvonia.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Owns the currently selectable server snapshot and selection fallback rules. */
public final class ServerList {
    private List<ServerEntry> servers = Collections.emptyList();
    private String selectedId;

    /**
     * Keeps the current selection if its id is still listed, otherwise uses preferredId if listed,
     * otherwise the first server, or null for an empty list.
     */
    public void setServers(List<ServerEntry> newServers, String preferredId) {
        servers = Collections.unmodifiableList(new ArrayList<>(newServers));
        if (findServer(selectedId) != null) return;
        selectedId = findServer(preferredId) != null
                ? preferredId
                : (servers.isEmpty() ? null : servers.get(0).id);
    }

    public boolean selectServer(String id) {
        if (findServer(id) == null) return false;
        selectedId = id;
        return true;
    }

    private ServerEntry findServer(String id) {
        for (ServerEntry server : servers) {
            // A null id matches nothing, so lookups with no selection return null.
            if (server.id.equals(id)) return server;
        }
        return null;
    }

    public ServerEntry getSelected() {
        // Looked up on each call, so the returned entry comes from the newest list.
        return findServer(selectedId);
    }

    public List<ServerEntry> getServers() {
        return servers;
    }
}
