/*
 * Runs the launcher's account session: a browser authorization-code sign-in or a saved-login
 * restore produces DPoP-bound tokens, after which account, agreement and server data are fetched
 * and installed together by applyLogin. Sign-in, restore, periodic refresh, add-account checks and
 * agreement acceptance all run on one single-thread scheduler, while token revocation runs on a
 * second executor so it can finish during close. Each asynchronous attempt captures attemptId and
 * discards its result if the counter has moved, which happens whenever the session is cleared,
 * fails or a newer attempt starts. An admin can add further accounts as child sessions that share
 * the callback server, and most public getters and requests forward to whichever session
 * activeSession points at. Tokens are refreshed shortly before their skew-adjusted expiry, either
 * on demand by getValidAccessToken or by the periodic check.
 */
package gg.zalvonia.internal;

import com.badlogic.gdx.Gdx;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Coordinates MWMP account sign-in through a browser OAuth flow with PKCE and
 * DPoP-bound tokens, and exposes account information, legal agreement status,
 * and server entries for a launcher UI.
 *
 * <p>
 * When the login is remembered, the refresh token is saved through the supplied
 * login store and exchanged at the same issuer on later launches.
 *
 * <p>
 * Public methods that contact the account service block until the request
 * completes. Asynchronous status messages are posted to the libGDX application
 * thread before invoking caller callbacks.
 */
public final class MwmpAuthSession implements AutoCloseable {
    /**
     * Margin before the skew-adjusted expiry at which a refresh becomes due; with expires_in of
     * 3600 the refresh is due 3,540,000 ms after the token response, which is 30,000 ms before the
     * adjusted expiry.
     */
    private static final long REFRESH_MARGIN_MS = 30_000L;
    /**
     * Subtracted from the server-reported lifetime so a token is treated as expired 30 seconds
     * early, covering clock difference with the service.
     */
    private static final long CLOCK_SKEW_MS = 30_000L;
    /**
     * Delay between periodic refreshIfDue runs, so a due refresh that no caller triggers happens
     * within about 30 seconds of refreshAt, once the scheduler thread is free.
     */
    private static final long REFRESH_PERIOD_SECONDS = 30L;

    /** Authentication lifecycle state. */
    public enum SessionState {
        /** No session exists. */
        SIGNED_OUT,
        /** Browser authentication or a saved-login restore is running. */
        WAITING,
        /** A refreshable session is available. */
        AUTHENTICATED,
        /** The most recent sign-in attempt failed and was cleaned up. */
        FAILED
    }

    /**
     * Supplies the service URLs and issuer; tokenUrl and gameTicketUrl are also compared by string
     * equality in requestElementBody to choose DPoP and error handling.
     */
    private final AppContext endpoints;
    /**
     * Shared by this session and every child created by beginAddAccount, which are built with the
     * same instance; clearSession and failSignIn close it.
     */
    private final CallbackServer callbackServer;
    /**
     * LoginStore.NONE turns off restoreSavedLogin; children always get NONE from the two-argument
     * constructor.
     */
    private final LoginStore tokenStore;
    /**
     * Single daemon thread that runs the periodic refresh, browser sign-in, saved-login restore,
     * add-account verification and agreement acceptance one at a time in submission order; while a
     * browser sign-in waits for its callback, none of the others run on it.
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "MWMP-OAuth");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Separate daemon thread for token revocation, so revocations are not queued behind a long
     * sign-in and close can wait for them briefly after stopping the scheduler.
     */
    private final ExecutorService revocationExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "MWMP-OAuth-Revocation");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Proof-of-possession key used to sign every bearer request and token-endpoint call; generated
     * per browser sign-in or restored from the saved login, and left in place by clearSession so
     * queued revocations can still sign.
     */
    private DpopKey dpopKey;
    /**
     * Whether applyLogin and refreshSession write the refresh token to the store; turned off by
     * clearSession and by a failed save.
     */
    private boolean rememberMe;
    /**
     * True once the store holds a login written or read by this session; close keeps the saved
     * login only when this and rememberMe are both set.
     */
    private boolean persisted;
    /**
     * Notice set when saving or removing the stored login fails, read through getStatusMessage; a
     * new browser sign-in resets it.
     */
    private volatile String statusMessage;

    /**
     * Lifecycle of this object's own tokens; getState may report a child's state instead.
     */
    private volatile SessionState state = SessionState.SIGNED_OUT;
    private volatile String accessToken;
    private volatile String refreshToken;
    /**
     * Epoch milliseconds after which the access token is not used, already reduced by
     * CLOCK_SKEW_MS; zero when signed out.
     */
    private volatile long accessExpiresAt;
    /**
     * Epoch milliseconds from which a refresh is due; never earlier than the time the token
     * response was parsed.
     */
    private volatile long refreshAt;
    /**
     * Identifies the current sign-in or restore; it is incremented when one starts and also by
     * detachSessionTokens and failSignIn, so a background task holding an older value drops its
     * result instead of overwriting newer state.
     */
    private long attemptId;
    private volatile Account account;
    private volatile LegalAgreement pendingAgreement;
    private volatile List<ServerEntry> servers = Collections.emptyList();
    /**
     * Admin-added sessions in the order they signed in; each has its own tokens, DPoP key and
     * scheduler but no login store.
     */
    private final List<MwmpAuthSession> linkedSessions = new ArrayList<>();
    /**
     * Session that the forwarding getters and requests use; either this object or one of
     * linkedSessions, and reset to this by clearSession and close.
     */
    private MwmpAuthSession activeSession = this;
    /**
     * Child whose browser sign-in is still running; while set, getState reports WAITING,
     * isSignedIn is false and ticket requests fail.
     */
    private MwmpAuthSession pendingSession;
    /**
     * Set by the first successful applyLogin and never reset, so the role of the first account
     * signed in on this object decides admin for its whole lifetime.
     */
    private boolean roleChecked;
    private boolean admin;
    /**
     * Marks sessions created by beginAddAccount; they never save refresh tokens and close the
     * shared callback server only while their own sign-in is waiting.
     */
    private boolean childSession;
    private boolean closed;

    /**
     * Creates an authentication coordinator without login persistence.
     */
    public MwmpAuthSession(AppContext endpoints, CallbackServer callbackServer) {
        // With LoginStore.NONE, restoreSavedLogin returns without doing anything.
        this(endpoints, callbackServer, LoginStore.NONE);
    }

    /**
     * Creates an authentication coordinator that saves remembered logins in the given store.
     */
    public MwmpAuthSession(AppContext endpoints, CallbackServer callbackServer, LoginStore tokenStore) {
        this.endpoints = endpoints;
        this.callbackServer = callbackServer;
        this.tokenStore = tokenStore;
        // Starts the refresh loop in the constructor, so each instance, children included, polls
        // for due refreshes until close shuts its scheduler down; the first check comes 30 seconds
        // after construction.
        scheduler.scheduleWithFixedDelay(this::refreshIfDue, REFRESH_PERIOD_SECONDS, REFRESH_PERIOD_SECONDS,
                TimeUnit.SECONDS);
    }

    public synchronized boolean getRememberMe() {
        return rememberMe;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * Chooses whether the login is remembered; must be called before signing in.
     *
     * @param rememberMe rememberMe
     */
    public synchronized void setRememberMe(boolean rememberMe) {
        // The flag is read whenever tokens are applied or refreshed, so changing it while a
        // sign-in runs or an account is loaded is refused.
        if (state == SessionState.WAITING || account != null) {
            throw new IllegalStateException("Choose before signing in");
        }
        this.rememberMe = rememberMe;
    }

    /**
     * Restores a saved login by exchanging its refresh token and loads account
     * data without opening a browser.
     *
     * @param consumer callback result consumer.
     */
    public synchronized void restoreSavedLogin(Consumer<String> consumer) {
        // Only a signed-out, open session with a real store restores; a FAILED, AUTHENTICATED or
        // waiting session is left unchanged and the consumer gets no callback.
        if (tokenStore == LoginStore.NONE || state != SessionState.SIGNED_OUT || closed) {
            return;
        }
        // Entering WAITING and taking a new attempt number before the task is queued makes a
        // concurrent signIn return early and lets clearSession or close cancel the restore by
        // moving attemptId.
        state = SessionState.WAITING;
        final long attempt = ++attemptId;
        scheduler.submit(() -> {
            TokenResponse token = null;
            try {
                // The store is read before the lock is taken, so a slow read does not block the
                // getters; the attempt is rechecked right after.
                String stored = tokenStore.readLogin();
                synchronized (MwmpAuthSession.this) {
                    if (attempt != attemptId || closed) {
                        return;
                    }
                    if (stored == null) {
                        state = SessionState.SIGNED_OUT;
                        reportStatus(consumer, "Not signed in");
                        return;
                    }
                    // Caps the stored text at 32 KiB before parsing; oversized, malformed or
                    // mismatched data all end in the catch below, which clears the store.
                    if (stored.length() > 32 * 1024) {
                        throw new IOException("Invalid saved login");
                    }
                    // Marked before validation: the store holds a login from here on, and close
                    // keeps it only if rememberMe is also set further down.
                    persisted = true;
                    JsonObject json = JsonParser.parseString(stored).getAsJsonObject();
                    // A missing version reads as 0 through getLong and is rejected, as is a login
                    // saved for another issuer.
                    if (getLong(json, "version") != 1L || !endpoints.issuer().equals(getString(json, "issuer"))) {
                        throw new IOException("Invalid saved login");
                    }
                    // The refresh token is bound to the key it was issued with, so the saved key
                    // must be restored before the refresh request signs its proof.
                    dpopKey = DpopKey.restore(getString(json, "deviceKey"));
                    String storedRefreshToken = getString(json, "refreshToken");
                    // Same 4,096-character limit that parseTokenResponse applies to newly issued
                    // refresh tokens.
                    if (storedRefreshToken.isEmpty() || storedRefreshToken.length() > 4_096) {
                        throw new IOException("Invalid saved login");
                    }
                    rememberMe = true;
                    reportStatus(consumer, "Restoring remembered login...");
                    // From here to the end of the block the refresh and the three fetches run
                    // while the session lock is held, so the synchronized getters wait until the
                    // restore finishes.
                    token = refreshTokens(storedRefreshToken);
                    // parseTokenResponse rejects a repeat of the previous refresh token, so the
                    // rotated one is saved at once, before the fetches that could still fail.
                    rememberRefreshToken(token.refreshToken);
                    Account loadedAccount = fetchAccount(token.accessToken);
                    LegalAgreement agreement = fetchAgreement(token.accessToken);
                    List<ServerEntry> loadedServers = fetchServers(token.accessToken);
                    if (!applyLogin(attempt, token, loadedAccount, agreement, loadedServers)) {
                        throw new IOException("Login cancelled");
                    }
                    reportStatus(consumer, "Signed in as " + account.username);
                }
            } catch (Exception ignored) {
                synchronized (MwmpAuthSession.this) {
                    if (attempt == attemptId && !closed) {
                        if (token != null) {
                            scheduleRevocation(new SessionTokens(token.accessToken, token.refreshToken));
                        }
                        clearSession();
                        reportStatus(consumer, "Saved login unavailable. Sign in again.");
                    }
                }
            }
        });
    }

    /**
     * Writes a version 1 JSON record of issuer, serialized device key and refresh token, the exact
     * fields restoreSavedLogin reads back. Skipped when not remembering and for child sessions. A
     * failed write falls back to an in-memory login for this run and tries to remove whatever the
     * store holds.
     */
    private void rememberRefreshToken(String refreshToken) {
        if (!rememberMe || childSession) {
            return;
        }
        try {
            JsonObject root = new JsonObject();
            root.addProperty("version", 1);
            root.addProperty("issuer", endpoints.issuer());
            root.addProperty("deviceKey", dpopKey.serialize());
            root.addProperty("refreshToken", refreshToken);
            tokenStore.saveLogin(root.toString());
            persisted = true;
        } catch (IOException ignored) {
            rememberMe = false;
            persisted = false;
            statusMessage = "Remember me unavailable. This login will last only until the launcher closes.";
            try {
                tokenStore.clearLogin();
            } catch (IOException ignoredClearFailure) {
            }
        }
    }

    /**
     * A pending child makes the whole object look WAITING; otherwise the active session's state is
     * reported, which may be a child's.
     */
    public synchronized SessionState getState() {
        return pendingSession != null ? SessionState.WAITING : activeSession.state;
    }

    /**
     * Forwards to the active session, so after selectAccount the getters describe the chosen
     * child.
     */
    public synchronized Account getAccount() {
        return activeSession.account;
    }

    /**
     * The unaccepted legal agreement, or {@code null} after acceptance.
     *
     * @return unaccepted legal agreement result.
     */
    public synchronized LegalAgreement getPendingAgreement() {
        return activeSession.pendingAgreement;
    }

    /**
     * Snapshot of servers in the order returned by the authentication service.
     *
     * @return list of server entries result.
     */
    public synchronized List<ServerEntry> getServers() {
        return activeSession.servers;
    }

    /**
     * True only when the first signed-in account had the admin role and the
     * session is still authenticated.
     *
     * @return true when admin; otherwise false
     */
    public synchronized boolean isAdmin() {
        // Reads this object's own fields rather than the active session's, so admin rights come
        // from the parent account even while a child is selected; it never refreshes, so once the
        // adjusted expiry passes it returns false until a refresh replaces the token.
        return admin && account != null && "ADMIN".equals(account.role) && state == SessionState.AUTHENTICATED
                && System.currentTimeMillis() < accessExpiresAt;
    }

    /**
     * Accounts currently signed in in this launcher process.
     *
     * @return accounts result.
     */
    public synchronized List<Account> getAccounts() {
        // Lists the parent account first, then children in the order they were added; a new
        // unmodifiable list is built on each call.
        List<Account> accounts = new ArrayList<>();
        if (account != null) {
            accounts.add(account);
        }
        for (MwmpAuthSession child : linkedSessions) {
            if (child.account != null) {
                accounts.add(child.account);
            }
        }
        return Collections.unmodifiableList(accounts);
    }

    /**
     * Ignored while an add or sign-in is running. Reselecting the parent's own account needs no
     * admin check, switching to a child does, and an id that matches no signed-in account throws.
     */
    public synchronized void selectAccount(UUID accountId) {
        if (pendingSession != null || state == SessionState.WAITING) {
            return;
        }
        if (account != null && account.id.equals(accountId)) {
            activeSession = this;
            return;
        }
        if (!isAdmin()) {
            throw new IllegalStateException("Sign in with an admin account first");
        }
        for (MwmpAuthSession child : linkedSessions) {
            if (child.account != null && child.account.id.equals(accountId)) {
                activeSession = child;
                return;
            }
        }
        throw new IllegalArgumentException("Account is not signed in");
    }

    /**
     * Ignored unless the parent is admin and no add is already running. The child is built without
     * a login store, and pendingSession is set before the task is queued so getState reports
     * WAITING at once.
     */
    public synchronized void beginAddAccount(Consumer<String> consumer) {
        if (pendingSession != null || !isAdmin()) {
            return;
        }
        MwmpAuthSession child = new MwmpAuthSession(endpoints, callbackServer);
        child.childSession = true;
        pendingSession = child;
        scheduler.submit(() -> {
            // Inside these lambdas this is still the parent. Its data is reloaded first, which may
            // refresh its tokens, and admin is checked again; if either fails the whole parent
            // session is cleared, which also closes the pending child.
            boolean loaded = loadAccountData();
            if (!loaded || !isAdmin()) {
                synchronized (this) {
                    clearSession();
                }
                // close returns at once on a child that clearSession already closed.
                child.close();
                reportStatus(consumer, "Admin session could not be verified. Sign in again.");
                return;
            }
            synchronized (this) {
                // cancelAddAccount or clearSession may have replaced or dropped the pending child
                // while the reload ran.
                if (pendingSession != child) {
                    child.close();
                    return;
                }
                // The child queues its browser flow on its own scheduler, so this thread is
                // released; the callback below runs on the application thread because the child
                // posts every status there.
                child.signIn(status -> {
                    synchronized (this) {
                        if (pendingSession != child) {
                            return;
                        }
                        // Only the child's final messages change pending state, recognised by
                        // their prefixes together with the child's state; progress messages such
                        // as the browser prompts pass straight to the caller.
                        if (child.state == SessionState.AUTHENTICATED && status.startsWith("Signed in as ")) {
                            // An account already held by the parent or a linked child is rejected,
                            // and the new child is closed instead of added.
                            boolean duplicate = getAccounts().stream()
                                    .anyMatch(existing -> existing.id.equals(child.account.id));
                            pendingSession = null;
                            if (duplicate) {
                                child.close();
                                status = "That account is already signed in";
                            } else {
                                // The new account becomes active at once, so the forwarding
                                // getters switch to it.
                                linkedSessions.add(child);
                                activeSession = child;
                            }
                        } else if (child.state == SessionState.FAILED && status.startsWith("Sign-in failed:")) {
                            pendingSession = null;
                            child.close();
                        }
                    }
                    // Called directly rather than through reportStatus because this callback
                    // already runs on the application thread; status may have been replaced by the
                    // duplicate notice.
                    consumer.accept(status);
                });
            }
        });
    }

    /**
     * With no add in progress this signs out everything, the parent and all linked children;
     * otherwise only the pending child is closed.
     */
    public synchronized void cancelAddAccount() {
        if (pendingSession == null) {
            clearSession();
            return;
        }
        MwmpAuthSession child = pendingSession;
        pendingSession = null;
        child.close();
    }

    /**
     * Does not refresh or contact the service: true only while this session, or the selected
     * child, is AUTHENTICATED with a token before its adjusted expiry.
     */
    public synchronized boolean isSignedIn() {
        if (pendingSession != null) {
            return false;
        }
        if (activeSession != this) {
            return activeSession.isSignedIn();
        }
        return state == SessionState.AUTHENTICATED && accessToken != null
                && System.currentTimeMillis() < accessExpiresAt;
    }

    /**
     * Starts the system-browser sign-in flow. Calling this while sign-in is
     * running has no effect; a still valid session is reported as signed in.
     *
     * @param consumer callback result consumer.
     */
    public synchronized void signIn(Consumer<String> consumer) {
        // A running sign-in or add makes repeated calls no-ops with no callback.
        if (pendingSession != null || state == SessionState.WAITING) {
            return;
        }
        // A still valid login is reported as signed in and the parent is made active again instead
        // of opening a browser.
        if (account != null && state == SessionState.AUTHENTICATED && System.currentTimeMillis() < accessExpiresAt) {
            activeSession = this;
            reportStatus(consumer, "Signed in as " + account.username);
            return;
        }
        // An expired login is cleared first, which revokes its tokens, closes children and deletes
        // the saved login.
        if (account != null) {
            clearSession();
        }
        statusMessage = null;
        state = SessionState.WAITING;
        final long attempt = ++attemptId;
        scheduler.submit(() -> runBrowserSignIn(consumer, attempt));
    }

    /**
     * Contacts the service, reloading account, agreement and servers and refreshing tokens if due.
     * With a child selected, the parent must still load and be admin and the child must be ready;
     * any failure clears the parent and every child. With the parent selected, linked children are
     * dropped if it is no longer admin.
     */
    public synchronized boolean isSessionReady() {
        if (pendingSession != null) {
            return false;
        }
        if (activeSession != this) {
            if (loadAccountData() && isAdmin()) {
                if (!activeSession.isSessionReady()) {
                    clearSession();
                    return false;
                }
                return true;
            }
            clearSession();
            return false;
        }
        boolean ready = loadAccountData();
        if (!linkedSessions.isEmpty() && !isAdmin()) {
            clearSession();
            return false;
        }
        return ready;
    }

    /**
     * Gets a usable token, refreshing if due, then refetches the three resources in sequence while
     * holding the lock; any failure clears the whole session and returns false.
     */
    private synchronized boolean loadAccountData() {
        String bearer = getValidAccessToken();
        if (bearer == null) {
            return false;
        }
        try {
            // An unchanged account keeps its object, so a launch that compares it by reference
            // (after waiting in a queue) still sees the same account.
            Account loaded = fetchAccount(bearer);
            account = loaded.equals(account) ? account : loaded;
            pendingAgreement = fetchAgreement(bearer);
            servers = fetchServers(bearer);
            return true;
        } catch (Exception ignored) {
            clearSession();
            return false;
        }
    }

    /**
     * Forwarded to the selected account; a 409 from the ticket URL surfaces as
     * QueueStatus.QueueConflictException carrying the queue data read from the error body.
     */
    public synchronized GameTicket requestGameTicket(String serverId) throws IOException {
        if (pendingSession != null) {
            throw new IOException("Finish adding the account first");
        }
        if (activeSession != this) {
            return activeSession.requestGameTicket(serverId);
        }
        String bearer = getValidAccessToken();
        if (bearer == null) {
            throw new IOException("Your MWMP session expired");
        }
        JsonObject body = new JsonObject();
        body.addProperty("serverId", serverId);
        JsonObject data = requestObject(endpoints.gameTicketUrl(), "POST",
                body.toString(), bearer, "application/json");
        String ticket = getString(data, "ticket");
        String expiresAt = getString(data, "expiresAt");
        if (ticket.isEmpty() || expiresAt.isEmpty()) {
            throw new IOException("Invalid game ticket response");
        }
        // Instant.parse expects ISO-8601 instant text; anything else throws its unchecked
        // DateTimeParseException.
        return new GameTicket(ticket, Instant.parse(expiresAt));
    }

    /**
     * Sends the raw bytes with the caller's content type and returns the service's reference
     * string, or an empty string when the field is absent.
     */
    public synchronized String uploadAsset(byte[] data, String contentType) throws IOException {
        if (activeSession != this) {
            return activeSession.uploadAsset(data, contentType);
        }
        String bearer = getValidAccessToken();
        if (bearer == null) {
            throw new IOException("Your MWMP session expired");
        }
        JsonObject response = requestObjectBody(endpoints.assetUploadUrl(), "POST", data, bearer, contentType);
        return getString(response, "reference");
    }

    /**
     * Joins or polls the queue for a server with a POST to the join URL; missing numeric fields in
     * the reply come back as zero.
     */
    public synchronized QueueStatus getQueueStatus(String serverId) throws IOException {
        if (activeSession != this) {
            return activeSession.getQueueStatus(serverId);
        }
        String bearer = getValidAccessToken();
        if (bearer == null) {
            throw new IOException("Your MWMP session expired");
        }
        JsonObject body = new JsonObject();
        body.addProperty("serverId", serverId);
        return parseQueueStatus(requestObject(endpoints.queueJoinUrl(), "POST",
                body.toString(), bearer, "application/json"));
    }

    /**
     * Without a usable token nothing is sent. A 204 reply is accepted because requestElement
     * returns JsonNull rather than requiring an object.
     */
    public synchronized void leaveQueue(String serverId) {
        if (activeSession != this) {
            activeSession.leaveQueue(serverId);
            return;
        }
        String bearer = getValidAccessToken();
        if (bearer == null) {
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("serverId", serverId);
        try {
            requestElement(endpoints.queueLeaveUrl(), "POST", body.toString(),
                    bearer, "application/json");
        } catch (IOException ignored) {
            // Failures to leave the queue are ignored.
        }
    }

    /**
     * Only the exact state admitted counts as admitted; absent numbers become zero and longs are
     * narrowed to int. Also used by requestElementBody for 409 bodies, where an empty object
     * yields not admitted with every count zero.
     */
    static QueueStatus parseQueueStatus(JsonObject data) {
        return new QueueStatus("admitted".equals(getString(data, "state")),
                (int) getLong(data, "position"), (int) getLong(data, "waiting"),
                (int) getLong(data, "playerCount"), (int) getLong(data, "maximumPlayers"));
    }

    public synchronized boolean hasPendingAgreement() {
        return activeSession.pendingAgreement != null;
    }

    /**
     * Linear search by id over the current snapshot; delegation happens before the null check, so
     * a child handles a null id the same way.
     */
    public synchronized ServerEntry findServer(String id) {
        if (activeSession != this) {
            return activeSession.findServer(id);
        }
        if (id == null) {
            return null;
        }
        for (ServerEntry server : servers) {
            if (server.id.equals(id)) {
                return server;
            }
        }
        return null;
    }

    /**
     * The agreement is captured now, so the task accepts the version and hash read here even if
     * the field changes later. All four confirmations are sent as true; success clears the
     * agreement and posts onAccepted to the application thread without calling consumer, while
     * failures report a user message.
     */
    public synchronized void acceptAgreement(Runnable onAccepted, Consumer<String> consumer) {
        if (activeSession != this) {
            activeSession.acceptAgreement(onAccepted, consumer);
            return;
        }
        LegalAgreement agreement = pendingAgreement;
        if (agreement == null) {
            reportStatus(consumer, "No agreement is waiting for acceptance");
            return;
        }
        scheduler.submit(() -> {
            try {
                String bearer = getValidAccessToken();
                if (bearer == null) {
                    throw new IOException("Your MWMP session expired");
                }
                JsonObject body = new JsonObject();
                body.addProperty("agreementVersion", agreement.version);
                body.addProperty("documentHash", agreement.documentHash);
                body.addProperty("ageConfirmed", true);
                body.addProperty("piracyConfirmed", true);
                body.addProperty("termsAccepted", true);
                body.addProperty("electronicSignatureAccepted", true);
                JsonObject response = requestObject(endpoints.agreementAcceptUrl(), "POST",
                        body.toString(), bearer, "application/json");
                // A missing or false accepted flag counts as failure and leaves the agreement
                // pending.
                if (!response.has("accepted") || !response.get("accepted").getAsBoolean()) {
                    throw new IOException("Agreement acceptance was not recorded");
                }
                pendingAgreement = null;
                Gdx.app.postRunnable(onAccepted);
            } catch (Exception ex) {
                reportStatus(consumer, describeError(ex));
            }
        });
    }

    /**
     * Clears the saved login, revokes retained tokens and deletes authentication
     * material held by this object.
     */
    public synchronized void clearSession() {
        // Removing the saved login comes first; if that fails the notice is recorded and clearing
        // still continues, with the tokens revoked below.
        try {
            tokenStore.clearLogin();
        } catch (IOException ignored) {
            statusMessage = "Saved login could not be removed. Its server session will be revoked.";
        }
        rememberMe = false;
        persisted = false;
        activeSession = this;
        if (pendingSession != null) {
            pendingSession.close();
            pendingSession = null;
        }
        for (MwmpAuthSession child : linkedSessions) {
            child.close();
        }
        linkedSessions.clear();
        // Computed before detachSessionTokens sets SIGNED_OUT: the parent always closes the
        // callback server, a child only while its own browser sign-in is waiting on it.
        boolean ownCallback = !childSession || state == SessionState.WAITING;
        SessionTokens tokens = detachSessionTokens();
        if (ownCallback) {
            callbackServer.close();
        }
        // Revocation runs on the other executor, so this call does not wait for the service.
        scheduleRevocation(tokens);
    }

    /**
     * Moves attemptId so in-flight sign-in or restore work is discarded, hands back the old tokens
     * for revocation and resets all account data to SIGNED_OUT; the DPoP key, rememberMe and the
     * admin flags are left as they are.
     */
    private synchronized SessionTokens detachSessionTokens() {
        attemptId++;
        SessionTokens tokens = new SessionTokens(accessToken, refreshToken);
        accessToken = null;
        refreshToken = null;
        accessExpiresAt = 0L;
        refreshAt = 0L;
        account = null;
        pendingAgreement = null;
        servers = Collections.emptyList();
        state = SessionState.SIGNED_OUT;
        return tokens;
    }

    /**
     * Runs on the scheduler. Network steps run outside the lock and applyLogin installs the result
     * only if the attempt is still current; tokens that were issued but never installed, after a
     * failure or a superseded attempt, are revoked in the finally block.
     */
    private void runBrowserSignIn(Consumer<String> consumer, long attempt) {
        TokenResponse token = null;
        boolean saved = false;
        try {
            reportStatus(consumer, "Opening browser...");
            synchronized (this) {
                if (closed || attempt != attemptId) {
                    return;
                }
                // A fresh device key per browser attempt; its thumbprint goes into the authorize
                // request so the issued code and tokens are bound to it.
                dpopKey = DpopKey.generate();
            }
            PkceChallenge challenge = PkceChallenge.create();
            // Authorization request with PKCE S256: only the challenge is sent here, the verifier
            // follows in exchangeCode, and the state value is passed to the callback server for
            // checking. The redirect URI must match the one sent in exchangeCode.
            URI authorizationUri = new URI(
                    endpoints.authorizeUrl()
                            + "?response_type=code"
                            + "&client_id=" + urlEncode("mwmp-launcher")
                            + "&redirect_uri=" + urlEncode("http://127.0.0.1:34115/oauth/callback")
                            + "&scope=" + urlEncode("account.read")
                            + "&state=" + urlEncode(challenge.state)
                            + "&code_challenge=" + urlEncode(challenge.challenge)
                            + "&code_challenge_method=S256"
                            + "&dpop_jkt=" + urlEncode(dpopKey.thumbprint()));
            reportStatus(consumer, "Waiting for browser login...");
            // Blocks this scheduler thread for up to 180,000 ms waiting for the browser redirect,
            // passing the expected state and issuer.
            String authorizationCode = callbackServer.awaitCallback(authorizationUri,
                    challenge.state, endpoints.issuer(), 180_000L);
            reportStatus(consumer, "Completing sign-in...");
            token = exchangeCode(authorizationCode, challenge.verifier);
            Account loadedAccount = fetchAccount(token.accessToken);
            LegalAgreement agreement = fetchAgreement(token.accessToken);
            List<ServerEntry> loadedServers = fetchServers(token.accessToken);
            synchronized (this) {
                if (!applyLogin(attempt, token, loadedAccount, agreement, loadedServers)) {
                    return;
                }
            }
            saved = true;
            reportStatus(consumer, "Signed in as " + loadedAccount.username);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
            if (failSignIn(attempt)) {
                reportStatus(consumer, "Sign-in failed: Login interrupted");
            }
        } catch (Exception ex) {
            // The Sign-in failed: prefix added below is what beginAddAccount watches for.
            String message = describeError(ex);
            if (failSignIn(attempt)) {
                reportStatus(consumer, "Sign-in failed: " + message);
            }
        } finally {
            if (token != null && !saved) {
                scheduleRevocation(new SessionTokens(token.accessToken, token.refreshToken));
            }
        }
    }

    /**
     * Installs a login only for the current attempt while still WAITING. The first success on this
     * object fixes admin from the role; the refresh token is then saved if remembering.
     */
    private synchronized boolean applyLogin(long attempt, TokenResponse token, Account loadedAccount,
            LegalAgreement agreement, List<ServerEntry> loadedServers) {
        if (attempt != attemptId || state != SessionState.WAITING) {
            return false;
        }
        if (!roleChecked) {
            roleChecked = true;
            admin = "ADMIN".equals(loadedAccount.role);
        }
        accessToken = token.accessToken;
        refreshToken = token.refreshToken;
        accessExpiresAt = token.expiresAt;
        refreshAt = token.refreshAt;
        account = loadedAccount;
        pendingAgreement = agreement;
        servers = loadedServers;
        state = SessionState.AUTHENTICATED;
        rememberRefreshToken(refreshToken);
        return true;
    }

    /**
     * Same wipe as detachSessionTokens but ending in FAILED and closing the callback server; it
     * neither revokes tokens nor touches the saved login, leaving revocation to the caller's
     * finally block.
     */
    private synchronized boolean failSignIn(long attempt) {
        if (attempt != attemptId) {
            return false;
        }
        accessToken = null;
        refreshToken = null;
        accessExpiresAt = 0L;
        refreshAt = 0L;
        account = null;
        pendingAgreement = null;
        servers = Collections.emptyList();
        state = SessionState.FAILED;
        attemptId++;
        callbackServer.close();
        return true;
    }

    /**
     * Form-encoded code exchange; no bearer is sent, so requestElementBody adds a DPoP proof
     * because the URL is the token endpoint. Passing null as previous token skips the rotation
     * check.
     */
    private TokenResponse exchangeCode(String authorizationCode, String codeVerifier) throws IOException {
        String parameters = formField("grant_type", "authorization_code") + "&"
                + formField("client_id", "mwmp-launcher") + "&"
                + formField("redirect_uri", "http://127.0.0.1:34115/oauth/callback") + "&"
                + formField("code", authorizationCode) + "&"
                + formField("code_verifier", codeVerifier);
        return parseTokenResponse(requestObject(endpoints.tokenUrl(), "POST", parameters, null,
                "application/x-www-form-urlencoded"), null);
    }

    /**
     * Passing the old token makes parseTokenResponse require a rotated one; a 400 or 401 reply
     * raises AuthRejectedException, which callers treat as a lost session.
     */
    private TokenResponse refreshTokens(String previousRefreshToken) throws IOException {
        String parameters = formField("grant_type", "refresh_token") + "&"
                + formField("client_id", "mwmp-launcher") + "&"
                + formField("refresh_token", previousRefreshToken);
        return parseTokenResponse(requestObject(endpoints.tokenUrl(), "POST", parameters, null,
                "application/x-www-form-urlencoded"), previousRefreshToken);
    }

    /**
     * Idempotent. A remembered, saved login keeps its store entry and its tokens are not passed to
     * scheduleRevocation, so the next launch can restore it; otherwise clearSession deletes and
     * revokes everything. The scheduler is stopped with interrupts, the revocation executor gets
     * up to two seconds to finish queued work, and the store is closed last.
     */
    @Override
    public synchronized void close() {
        if (closed) {
            return;
        }
        closed = true;
        if (rememberMe && persisted) {
            if (pendingSession != null) {
                pendingSession.close();
                pendingSession = null;
            }
            for (MwmpAuthSession child : linkedSessions) {
                child.close();
            }
            linkedSessions.clear();
            activeSession = this;
            detachSessionTokens();
            callbackServer.close();
        } else {
            clearSession();
        }
        scheduler.shutdownNow();
        revocationExecutor.shutdown();
        try {
            if (!revocationExecutor.awaitTermination(2L, TimeUnit.SECONDS)) {
                revocationExecutor.shutdownNow();
            }
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
            revocationExecutor.shutdownNow();
        } finally {
            try {
                tokenStore.close();
            } catch (IOException ignored) {
                // Closing the store is best effort.
            }
        }
    }

    /**
     * Skips a pair with no tokens; once close has shut the executor down, the submission is
     * rejected and dropped.
     */
    private void scheduleRevocation(SessionTokens tokens) {
        if (tokens.isEmpty()) {
            return;
        }
        try {
            revocationExecutor.submit(() -> revokeSessionTokens(tokens));
        } catch (RejectedExecutionException ignored) {
            // The executor rejects work after shutdown.
        }
    }

    /**
     * Refresh token first, then access token; revokeToken skips a null or empty one.
     */
    private void revokeSessionTokens(SessionTokens tokens) {
        revokeToken(tokens.refreshToken, "refresh_token");
        revokeToken(tokens.accessToken, "access_token");
    }

    /**
     * Sends one form-encoded revocation request with 5-second timeouts, signing a DPoP proof
     * without an access-token hash when a key exists. The key is read once into a local, the
     * response code is read only to complete the exchange, and every error is ignored.
     */
    private void revokeToken(String token, String tokenTypeHint) {
        if (token == null || token.isEmpty()) {
            return;
        }
        HttpURLConnection connection = null;
        try {
            String parameters = formField("token", token) + "&"
                    + formField("token_type_hint", tokenTypeHint) + "&"
                    + formField("client_id", "mwmp-launcher");
            connection = (HttpURLConnection) new URL(endpoints.revokeUrl()).openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            DpopKey key = dpopKey;
            if (key != null) {
                connection.setRequestProperty("DPoP", key.proof("POST", endpoints.revokeUrl(), null));
            }
            connection.setConnectTimeout(5_000);
            connection.setReadTimeout(5_000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("User-Agent", "MWMP-Launcher");
            try (OutputStream output = connection.getOutputStream()) {
                byte[] bytes = parameters.getBytes(StandardCharsets.UTF_8);
                output.write(bytes);
            }
            connection.getResponseCode();
        } catch (Exception ignored) {
            // Revocation is best effort.
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Accepts an access token of 1 to 16,384 characters, a lifetime of 60 to 3,600 seconds, a DPoP
     * token type in any case, account.read among any listed scopes, and a refresh token of at most
     * 4,096 characters that differs from the one just used.
     */
    private static TokenResponse parseTokenResponse(JsonObject tokenJson, String previousRefreshToken)
            throws IOException {
        String accessToken = getString(tokenJson, "access_token");
        long expiresIn = getLong(tokenJson, "expires_in");
        String scope = getString(tokenJson, "scope");
        if (accessToken.isEmpty() || accessToken.length() > 16_384
                || expiresIn < 60L || expiresIn > 3_600L
                || !"DPoP".equalsIgnoreCase(getString(tokenJson, "token_type"))
                || (!scope.isEmpty() && !containsScope(scope, "account.read"))) {
            throw new IOException("Invalid token response");
        }
        String newRefreshToken = getString(tokenJson, "refresh_token");
        if (newRefreshToken.isEmpty() || newRefreshToken.length() > 4_096
                || (previousRefreshToken != null && newRefreshToken.equals(previousRefreshToken))) {
            throw new IOException("Invalid refresh token response");
        }
        long now = System.currentTimeMillis();
        // With expires_in 60, expiresAt is now + 60,000 - 30,000 = now + 30,000, and refreshAt is
        // max(now, now + 0) = now, so the next use asks for a refresh at once.
        long expiresAt = now + expiresIn * 1_000L - CLOCK_SKEW_MS;
        return new TokenResponse(accessToken, newRefreshToken, expiresAt,
                Math.max(now, expiresAt - REFRESH_MARGIN_MS));
    }

    /**
     * Returns a token fit to use, or null. A due refresh is tried first; a rejection by the token
     * endpoint clears the session, while other failures are tolerated as long as the current token
     * has not reached its adjusted expiry.
     */
    private synchronized String getValidAccessToken() {
        if (state != SessionState.AUTHENTICATED || accessToken == null) {
            return null;
        }
        if (refreshToken != null && System.currentTimeMillis() >= refreshAt) {
            try {
                refreshSession();
            } catch (IOException ex) {
                if (ex instanceof AuthRejectedException || System.currentTimeMillis() >= accessExpiresAt) {
                    clearSession();
                    return null;
                }
                // Otherwise the current token is used while it is still valid.
            }
        }
        // State is read again because a failed refresh may have cleared the session above.
        return state == SessionState.AUTHENTICATED && System.currentTimeMillis() < accessExpiresAt
                ? accessToken : null;
    }

    /**
     * Periodic task: the unlocked pre-check reads volatile fields to skip locking in the common
     * case, and refreshSession repeats it under the lock. Every Exception is caught because a
     * ScheduledExecutorService stops repeating a fixed-delay task once it throws.
     */
    private void refreshIfDue() {
        if (state != SessionState.AUTHENTICATED || refreshToken == null
                || System.currentTimeMillis() < refreshAt) {
            return;
        }
        try {
            refreshSession();
        } catch (Exception ex) {
            if (ex instanceof AuthRejectedException || System.currentTimeMillis() >= accessExpiresAt) {
                clearSession();
            }
        }
    }

    /**
     * The recheck under the lock keeps two callers from spending the same refresh token; the
     * request runs while the lock is held, and the old tokens are replaced only after a valid
     * response.
     */
    private synchronized void refreshSession() throws IOException {
        if (state != SessionState.AUTHENTICATED || refreshToken == null
                || System.currentTimeMillis() < refreshAt) {
            return;
        }
        TokenResponse token = refreshTokens(refreshToken);
        accessToken = token.accessToken;
        refreshToken = token.refreshToken;
        accessExpiresAt = token.expiresAt;
        refreshAt = token.refreshAt;
        rememberRefreshToken(refreshToken);
    }

    /**
     * Requires email_verified to be true; describeError turns that failure into a prompt to
     * verify. A malformed id makes UUID.fromString throw an unchecked exception, which each
     * caller's catch of Exception covers.
     */
    private Account fetchAccount(String bearerToken) throws IOException {
        JsonObject json = requestObject(endpoints.accountUrl(), "GET", null, bearerToken, null);
        if (!json.has("email_verified") || !json.get("email_verified").getAsBoolean()) {
            throw new IOException("Email verification required");
        }
        return new Account(UUID.fromString(getString(json, "id")),
                getString(json, "username"), getString(json, "role"));
    }

    /**
     * Returns null when already accepted, though the agreement object is required either way.
     * Otherwise the agreement needs a version, a 64-character document hash and at least one
     * section, each built from its heading and paragraphs.
     */
    private LegalAgreement fetchAgreement(String bearerToken) throws IOException {
        JsonObject json = requestObject(endpoints.agreementUrl(), "GET", null, bearerToken, null);
        if (!json.has("accepted") || !json.has("agreement") || !json.get("agreement").isJsonObject()) {
            throw new IOException("Invalid legal agreement response");
        }
        if (json.get("accepted").getAsBoolean()) {
            return null;
        }
        JsonObject data = json.getAsJsonObject("agreement");
        List<LegalAgreement.AgreementSection> sections = new ArrayList<>();
        if (!data.has("sections") || !data.get("sections").isJsonArray()) {
            throw new IOException("Invalid legal agreement response");
        }
        data.getAsJsonArray("sections").forEach(element -> {
            JsonObject section = element.getAsJsonObject();
            List<String> paragraphs = new ArrayList<>();
            section.getAsJsonArray("paragraphs").forEach(paragraph -> paragraphs.add(paragraph.getAsString()));
            sections.add(new LegalAgreement.AgreementSection(getString(section, "heading"), paragraphs));
        });
        LegalAgreement agreement = new LegalAgreement(getString(data, "version"),
                getString(data, "effectiveDate"), getString(data, "title"),
                getString(data, "documentHash"), sections);
        if (agreement.version.isEmpty() || agreement.documentHash.length() != 64 || agreement.sections.isEmpty()) {
            throw new IOException("Invalid legal agreement response");
        }
        return agreement;
    }

    /**
     * Re-reads the server list from the account service.
     *
     * @return server snapshot retrieved by this call
     */
    public synchronized List<ServerEntry> refreshServers() throws IOException {
        // Forwards to the selected account. The new list is stored only while the session still
        // holds the token it was fetched with; otherwise the existing snapshot is returned.
        if (activeSession != this) {
            return activeSession.refreshServers();
        }
        String bearerToken = getValidAccessToken();
        if (bearerToken == null) {
            throw new IOException("Sign in to view servers");
        }
        List<ServerEntry> updated = fetchServers(bearerToken);
        synchronized (this) {
            if (state != SessionState.AUTHENTICATED || !Objects.equals(accessToken, bearerToken)) {
                return servers;
            }
            servers = updated;
            return updated;
        }
    }

    /**
     * Missing, null or unparseable timestamps become null instead of failing, so a bad value drops
     * only the field or event that holds it.
     */
    private static Instant parseInstant(JsonObject json, String name) {
        String value = getString(json, name);
        if (value.isEmpty()) {
            return null;
        }
        try {
            return Instant.parse(value);
        } catch (DateTimeParseException ex) {
            return null;
        }
    }

    /**
     * One malformed entry rejects the whole list: each must be an object with id, name, address
     * and a port from 1 to 65,535. Optional fields default through getString and getLong, and the
     * state falls back to online or unknown from the online flag.
     */
    private List<ServerEntry> fetchServers(String bearerToken) throws IOException {
        JsonElement root = requestElement(endpoints.serversUrl(), "GET", null, bearerToken, null);
        if (!root.isJsonArray()) {
            throw new IOException("Invalid server list response");
        }
        JsonArray elements = root.getAsJsonArray();
        List<ServerEntry> result = new ArrayList<>();
        for (JsonElement element : elements) {
            if (!element.isJsonObject()) {
                throw new IOException("Invalid server list response");
            }
            JsonObject item = element.getAsJsonObject();
            String id = getString(item, "id");
            String name = getString(item, "name");
            String address = getString(item, "address");
            int port = (int) getLong(item, "port");
            if (id.isEmpty() || name.isEmpty() || address.isEmpty() || port < 1 || port > 65_535) {
                throw new IOException("Invalid server list response");
            }
            ServerEntry entry = new ServerEntry(id, name, address, port,
                    item.has("online") && item.get("online").getAsBoolean(),
                    (int) getLong(item, "playerCount"), (int) getLong(item, "maximumPlayers"),
                    getString(item, "description"),
                    getString(item, "announcement"),
                    item.has("maintenance") && item.get("maintenance").getAsBoolean(),
                    item.has("state") ? getString(item, "state")
                            : item.has("online") && item.get("online").getAsBoolean()
                                    ? "online" : "unknown",
                    item.has("stale") && item.get("stale").getAsBoolean(),
                    parseInstant(item, "receivedAt"),
                    parseInstant(item, "startedAt"));
            List<CalendarEvent> calendar = new ArrayList<>();
            // Keeps at most eight events per server; non-objects and events lacking either time,
            // or whose end is not after start, are skipped and do not count toward the eight.
            if (item.has("events") && item.get("events").isJsonArray()) {
                for (JsonElement rawEvent : item.getAsJsonArray("events")) {
                    if (calendar.size() >= 8) {
                        break;
                    }
                    if (!rawEvent.isJsonObject()) {
                        continue;
                    }
                    JsonObject rawJson = rawEvent.getAsJsonObject();
                    Instant start = parseInstant(rawJson, "start");
                    Instant end = parseInstant(rawJson, "end");
                    if (start != null && end != null && end.isAfter(start)) {
                        calendar.add(new CalendarEvent(getString(rawJson, "title"),
                                getString(rawJson, "description"),
                                getString(rawJson, "announcement"), start, end));
                    }
                }
            }
            entry.events = Collections.unmodifiableList(calendar);
            // A negative queued value is clamped, so -3 becomes 0; an absent one reads as 0.
            entry.queueLength = Math.max(0, (int) getLong(item, "queued"));
            result.add(entry);
        }
        return Collections.unmodifiableList(result);
    }

    /**
     * String-body helpers encode as UTF-8 and pass on to the byte versions; a null body sends no
     * request body.
     */
    private JsonObject requestObject(String url, String method, String body, String bearerToken, String contentType)
            throws IOException {
        byte[] data = body == null ? null : body.getBytes(StandardCharsets.UTF_8);
        return requestObjectBody(url, method, data, bearerToken, contentType);
    }

    /**
     * Rejects any non-object reply, including the JsonNull returned for 204.
     */
    private JsonObject requestObjectBody(String url, String method, byte[] body, String bearerToken,
            String contentType) throws IOException {
        JsonElement element = requestElementBody(url, method, body, bearerToken, contentType);
        if (!element.isJsonObject()) {
            throw new IOException("Invalid JSON response");
        }
        return element.getAsJsonObject();
    }

    private JsonElement requestElement(String url, String method, String body, String bearerToken, String contentType)
            throws IOException {
        byte[] data = body == null ? null : body.getBytes(StandardCharsets.UTF_8);
        return requestElementBody(url, method, data, bearerToken, contentType);
    }

    /**
     * Performs one request with no redirects or caches, 10-second connect and 15-second read
     * timeouts, and JSON accepted. Non-2xx replies become exceptions, 204 becomes JsonNull, and
     * other bodies are read up to 64 KiB and parsed.
     */
    private JsonElement requestElementBody(String url, String method, byte[] body, String bearerToken,
            String contentType) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setUseCaches(false);
        connection.setRequestMethod(method);
        connection.setConnectTimeout(10_000);
        connection.setReadTimeout(15_000);
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("User-Agent", "MWMP-Launcher");
        if (bearerToken != null) {
            connection.setRequestProperty("Authorization", "DPoP " + bearerToken);
            // A bearer request carries the access token under the DPoP scheme plus a proof bound
            // to method, URL and that token; token-endpoint calls without a bearer get a proof
            // without the token.
            connection.setRequestProperty("DPoP", dpopKey.proof(method, url, bearerToken));
        } else if (url.equals(endpoints.tokenUrl())) {
            connection.setRequestProperty("DPoP", dpopKey.proof(method, url, null));
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            // Fixed-length streaming sends the body with a known Content-Length instead of
            // buffering or chunking it.
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream output = connection.getOutputStream()) {
                output.write(body);
            }
        }
        try {
            int status = connection.getResponseCode();
            // Checked before the generic status test so a full queue on the ticket endpoint
            // reaches the caller with its queue data.
            if (status == 409 && url.equals(endpoints.gameTicketUrl())) {
                throw new QueueStatus.QueueConflictException(
                        parseQueueStatus(readErrorObject(connection)));
            }
            if (status < 200 || status >= 300) {
                // Only a 400 or 401 from the token endpoint marks the grant as refused; other
                // failures keep the generic message that describeError maps to a rejection notice.
                if (url.equals(endpoints.tokenUrl()) && (status == 400 || status == 401)) {
                    throw new AuthRejectedException();
                }
                throw new IOException("Authentication service rejected request");
            }
            if (status == 204) {
                return JsonNull.INSTANCE;
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                StringBuilder response = new StringBuilder();
                char[] buffer = new char[2048];
                int read;
                while ((read = reader.read(buffer)) != -1) {
                    // The size check runs before each append: at 65,000 characters with 2,048 more
                    // read, 67,048 exceeds 65,536 and reading stops with an error.
                    if (response.length() + read > 64 * 1024) {
                        throw new IOException("Authentication response was too large");
                    }
                    response.append(buffer, 0, read);
                }
                return JsonParser.parseString(response.toString());
            } catch (JsonParseException ex) {
                throw new IOException("Invalid JSON response", ex);
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Error bodies are read on a best-effort basis: a missing stream, malformed JSON or a
     * non-object all yield an empty object. Reading stops once about 64 KiB has been collected,
     * and a body cut there fails to parse and also yields an empty object.
     */
    private static JsonObject readErrorObject(HttpURLConnection connection) throws IOException {
        InputStream error = connection.getErrorStream();
        if (error == null) {
            return new JsonObject();
        }
        try (Reader reader = new InputStreamReader(error, StandardCharsets.UTF_8)) {
            StringBuilder response = new StringBuilder();
            char[] buffer = new char[2048];
            int read;
            while ((read = reader.read(buffer)) != -1 && response.length() < 64 * 1024) {
                response.append(buffer, 0, read);
            }
            JsonElement parsed = JsonParser.parseString(response.toString());
            return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (JsonParseException ex) {
            return new JsonObject();
        }
    }

    /**
     * Encodes name and value for application/x-www-form-urlencoded, where a space becomes a plus
     * sign; the charset-name overload is why IOException is declared.
     */
    private static String formField(String name, String value) throws IOException {
        return urlEncode(name) + "=" + urlEncode(value);
    }

    private static String urlEncode(String value) throws IOException {
        return URLEncoder.encode(value, StandardCharsets.UTF_8.name());
    }

    /**
     * Exact match on single-space-separated entries: account.read profile matches,
     * account.readonly does not.
     */
    private static boolean containsScope(String scopeList, String requiredScope) {
        for (String scope : scopeList.split(" ")) {
            if (requiredScope.equals(scope)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Absent or JSON-null fields read as an empty string; numbers and booleans come back as their
     * text.
     */
    private static String getString(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * Absent or JSON-null fields read as 0, which the validators reject where a value is required,
     * as with port or expires_in.
     */
    private static long getLong(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? 0L : value.getAsLong();
    }

    /**
     * Every status callback is deferred to the libGDX application thread, so the consumer runs
     * after this method returns and never on the scheduler thread.
     */
    private static void reportStatus(Consumer<String> consumer, String message) {
        Gdx.app.postRunnable(() -> consumer.accept(message));
    }

    /**
     * Maps exception messages to user text by the first matching check in this order, so a message
     * containing both browser and state reports the browser problem. Anything unmatched, such as
     * Invalid token response, falls back to the connection message.
     */
    private static String describeError(Exception exception) {
        String message = exception.getMessage();
        if (message == null || message.trim().isEmpty()) {
            return "Unexpected authentication error";
        }
        if (message.contains("Email verification")) {
            return "Verify your email on the account website first";
        }
        if (message.startsWith("HTTP ") || message.contains("rejected request")) {
            return "The account service rejected the request";
        }
        if (message.contains("timed out")) {
            return "The browser login timed out";
        }
        if (message.contains("Address already in use")) {
            return "Local callback port 34115 is already in use";
        }
        if (message.contains("browser")) {
            return "The system browser could not be opened";
        }
        if (message.contains("state")) {
            return "The login callback was invalid";
        }
        return "Could not connect to the MWMP account service";
    }

    /**
     * Game ticket returned for a server, with its expiry time.
     */
    public static final class GameTicket {
        /**
         * Ticket text and expiry as returned by the service; neither is checked beyond being
         * non-empty.
         */
        private final String ticket;
        private final Instant expiresAt;

        GameTicket(String ticket, Instant expiresAt) {
            this.ticket = ticket;
            this.expiresAt = expiresAt;
        }

        public String getTicket() {
            return ticket;
        }

        public Instant getExpiresAt() {
            return expiresAt;
        }
    }

    /**
     * Token pair detached from the session and kept only for revocation after the fields are
     * cleared; either value may be null.
     */
    private static final class SessionTokens {
        final String accessToken;
        final String refreshToken;

        SessionTokens(String accessToken, String refreshToken) {
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
        }

        boolean isEmpty() {
            return accessToken == null && refreshToken == null;
        }
    }

    /**
     * Tokens with expiry and refresh times as epoch milliseconds, already adjusted by
     * CLOCK_SKEW_MS and REFRESH_MARGIN_MS.
     */
    private static final class TokenResponse {
        final String accessToken;
        final String refreshToken;
        final long expiresAt;
        final long refreshAt;

        TokenResponse(String accessToken, String refreshToken, long expiresAt, long refreshAt) {
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
            this.expiresAt = expiresAt;
            this.refreshAt = refreshAt;
        }
    }

    /**
     * Carries the same message as a generic rejection, so users see the same text, but its type
     * tells refresh callers that the token endpoint refused the grant rather than failing for
     * another reason.
     */
    private static final class AuthRejectedException extends IOException {
        AuthRejectedException() {
            super("Authentication service rejected request");
        }
    }
}
