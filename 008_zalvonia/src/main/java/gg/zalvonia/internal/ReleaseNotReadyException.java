package gg.zalvonia.internal;

import java.io.IOException;

/** The CDN is still preparing the current release. */
public class ReleaseNotReadyException extends IOException {
    public ReleaseNotReadyException() {
        super("A game update is being prepared on the server.");
    }
}
