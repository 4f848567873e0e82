/*
 * Resolves the launcher's service addresses once, when the class loads, and hands out that single
 * instance; current and getInstance return the same object. Every account endpoint is the issuer
 * plus a fixed path beginning with a slash, and the manifest is the CDN base plus a relative path,
 * so the way each base is normalized decides how they join.
 */
package gg.zalvonia.internal;

/**
 * Where the launcher's services live. Each base URL can be set through the environment or a
 * system property of the same name (MWMP_CDN_URL, MWMP_ACCOUNT_URL, MWMP_WEBSITE_URL), and
 * MWMP_INVENTORY_KEY holds the public key the signed update inventory is checked with.
 */
public final class AppContext {
    /**
     * Built once at class load; properties or environment variables changed afterwards have no
     * effect.
     */
    private static final AppContext INSTANCE = new AppContext(setting("MWMP_CDN_URL"),
            setting("MWMP_ACCOUNT_URL"), setting("MWMP_WEBSITE_URL"), setting("MWMP_INVENTORY_KEY"));

    private final String cdnUrl;
    private final String issuer;
    private final String websiteUrl;
    private final String inventoryKey;

    AppContext(String cdnUrl, String accountUrl, String websiteUrl, String inventoryKey) {
        // The CDN base gets a trailing slash so getManifestUrl can append "mods/manifest.json"
        // directly.
        this.cdnUrl = withSlash(cdnUrl == null ? "https://cdn.launcher.example/" : cdnUrl);
        String account = accountUrl == null ? "https://account.launcher.example" : accountUrl;
        // One trailing slash is removed so "/oauth/token" and the other paths do not double it:
        // "x/" becomes "x". The website URL below is kept exactly as given.
        this.issuer = account.endsWith("/") ? account.substring(0, account.length() - 1) : account;
        this.websiteUrl = websiteUrl == null ? "https://launcher.example/" : websiteUrl;
        // No default: null when neither a property nor an environment variable is set.
        this.inventoryKey = inventoryKey;
    }

    private static String setting(String name) {
        // The system property wins; the environment value is only its fallback, and the result is
        // null when both are absent.
        return System.getProperty(name, System.getenv(name));
    }

    public static AppContext current() {
        return INSTANCE;
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    /** Names this environment, e.g. for the keyring entry. */
    public String getRoot() {
        return issuer;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public String getInventoryKey() {
        return inventoryKey;
    }

    public String getManifestUrl() {
        return cdnUrl + "mods/manifest.json";
    }

    public String issuer() {
        return issuer;
    }

    public String authorizeUrl() {
        return issuer + "/oauth/authorize";
    }

    public String tokenUrl() {
        return issuer + "/oauth/token";
    }

    public String revokeUrl() {
        return issuer + "/oauth/revoke";
    }

    public String accountUrl() {
        return issuer + "/api/account";
    }

    public String agreementUrl() {
        return issuer + "/api/agreement";
    }

    public String agreementAcceptUrl() {
        return issuer + "/api/agreement/accept";
    }

    public String serversUrl() {
        return issuer + "/api/servers";
    }

    public String gameTicketUrl() {
        return issuer + "/api/game-ticket";
    }

    public String queueJoinUrl() {
        return issuer + "/api/queue/join";
    }

    public String queueLeaveUrl() {
        return issuer + "/api/queue/leave";
    }

    public String assetUploadUrl() {
        return issuer + "/api/crash-reports";
    }
}
