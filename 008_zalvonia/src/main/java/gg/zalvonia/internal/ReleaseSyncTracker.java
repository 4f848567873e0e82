package gg.zalvonia.internal;

/** Remembers which release the local files were last fully synchronized with. */
public class ReleaseSyncTracker {
    private String syncedRelease;

    public synchronized boolean needsUpdate(ReleaseInfo release) {
        return syncedRelease == null || !syncedRelease.equals(release.getReleaseId());
    }

    public synchronized void reset() {
        syncedRelease = null;
    }

    /** Marks the release synced only when it did not change while the run was going. */
    public synchronized void markSynced(ReleaseInfo start, ReleaseInfo after) {
        if (start != null && after != null && start.getReleaseId().equals(after.getReleaseId())) {
            syncedRelease = start.getReleaseId();
        }
    }
}
