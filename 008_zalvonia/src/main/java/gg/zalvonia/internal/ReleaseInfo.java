package gg.zalvonia.internal;

/** The CDN's current release and whether its files are ready to download. */
public final class ReleaseInfo {
    private final String releaseId;
    private final boolean ready;

    public ReleaseInfo(String releaseId, boolean ready) {
        this.releaseId = releaseId;
        this.ready = ready;
    }

    public String getReleaseId() {
        return releaseId;
    }

    public boolean isReady() {
        return ready;
    }
}
