package gg.zalvonia.internal;

import com.badlogic.gdx.Gdx;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Reloads the server list in the background and shows it. Requests are coalesced: one made while
 * another is pending, or within 30 s of the last refresh, is dropped. Showing the list asks for a
 * refresh again, so without this the two would call each other forever.
 */
public class ServerRefresher {
    private static final long MIN_INTERVAL_MS = 30_000L;

    private final TaskContext context;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Server-Refresh");
        thread.setDaemon(true);
        return thread;
    });
    private boolean pending;
    private long lastRefresh;

    public ServerRefresher(TaskContext context) {
        this.context = context;
    }

    public synchronized void scheduleRefresh(long delayMs) {
        if (pending || (lastRefresh != 0 && System.currentTimeMillis() - lastRefresh < MIN_INTERVAL_MS)) {
            return;
        }
        pending = true;
        executor.schedule(this::refresh, delayMs, TimeUnit.MILLISECONDS);
    }

    private void refresh() {
        try {
            context.getAccountService().refreshServers();
        } catch (IOException e) {
            context.getUi().getLoginPanel().queueMessage("Could not refresh servers: " + e.getMessage());
        } finally {
            synchronized (this) {
                pending = false;
                lastRefresh = System.currentTimeMillis();
            }
        }
        Gdx.app.postRunnable(() -> context.getUi().getLoginPanel().refreshServerList());
    }
}
