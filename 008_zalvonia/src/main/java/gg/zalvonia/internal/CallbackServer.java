package gg.zalvonia.internal;

import java.net.URI;

/** Opens the sign-in page and waits for the browser's OAuth callback. */
public interface CallbackServer {
    /** Returns the authorization code once a callback with the expected state and issuer arrives. */
    String awaitCallback(URI signInUrl, String expectedState, String expectedIssuer, long timeoutMilliseconds)
            throws Exception;

    void close();
}
