/*
 * Unit tests that call the launcher's internal rules directly, with no window. They cover argument
 * splitting and validation, SettingsStore reads and writes on temporary files, settings search,
 * mod selection with dependencies and filtering, release sync tracking, and the DPoP proof and
 * PKCE values used for sign-in. Each test builds its own inputs and shares no state with the
 * others.
 */
package gg.zalvonia.internal;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.math.BigInteger;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the launcher's jobs rest on. */
class LauncherRulesTest {
    @Test
    void argumentsSplitOnSpacesKeepQuotedTextAndRefuseBadInput() {
        // Leading and repeated spaces produce no empty arguments, double quotes group "My Files"
        // and are dropped, and a single quote inside them stays literal.
        assertEquals(List.of("--skip-menu", "--data", "My Files", "a'b"),
                InputValidator.splitArguments(" --skip-menu  --data \"My Files\" \"a'b\""));
        assertEquals(List.of(), InputValidator.splitArguments(""));
        // An unclosed double quote and an embedded newline are both rejected.
        assertThrows(IllegalArgumentException.class, () -> InputValidator.validateInput("--data \"open"));
        assertThrows(IllegalArgumentException.class, () -> InputValidator.validateInput("a\nb"));
    }

    @Test
    void applyRewritesOnlyTheChangedLinesAndAddsMissingOnes(@TempDir Path dir) throws Exception {
        Path defaults = dir.resolve("defaults.bin");
        // The defaults file holds the settings text encoded as MIME Base64, not plain text.
        Files.write(defaults, Base64.getMimeEncoder().encode(
                "[Video]\nresolution x = 800\nfullscreen = false\n[Camera]\nfield of view = 60\n".getBytes(StandardCharsets.UTF_8)));
        Path cfg = dir.resolve("settings.cfg");
        // The user's file has a comment, a key unknown to the defaults, a blank line and a [Saves]
        // section, but no [Camera] section.
        Files.writeString(cfg, "# written by the game\n[Video]\nfullscreen = false\nwindow border = true\n\n[Saves]\nslot = 3\n");
        SettingsStore store = new SettingsStore(cfg, defaults);
        SettingsStore.SettingsSnapshot before = store.read();
        // Setting keys are section name, a NUL character, then setting name.
        SettingDefinition fov = ClientSettings.findDefinition("Camera\0field of view");
        SettingDefinition fullscreen = ClientSettings.findDefinition("Video\0fullscreen");
        // Field of view counts as supported and reads 60 even though settings.cfg lacks it, since
        // only the defaults contain that value; vsync appears in neither file.
        assertTrue(before.isSupported(fov));
        assertFalse(before.isSupported(ClientSettings.findDefinition("Video\0vsync")));
        assertEquals("60", before.currentValue(fov));

        SettingsStore.SettingsSnapshot after = store.apply(before,
                Map.of("Video\0fullscreen", "true", "Video\0resolution x", "1024", "Camera\0field of view", "75"));
        // fullscreen is rewritten in place, resolution x is added at the end of [Video] before the
        // blank line, and [Camera] is appended at the end of the file; every other line stays byte
        // for byte.
        assertEquals("# written by the game\n[Video]\nfullscreen = true\nwindow border = true\nresolution x = 1024\n\n"
                + "[Saves]\nslot = 3\n[Camera]\nfield of view = 75\n", Files.readString(cfg));
        assertEquals("true", after.currentValue(fullscreen));
        // The default value comes from the defaults file, so it stays false after apply.
        assertEquals("false", after.defaultValue(fullscreen));

        // Changing the file behind the store's back makes the snapshot stale, and apply with that
        // snapshot must then fail instead of overwriting the change.
        Files.writeString(cfg, Files.readString(cfg).replace("fullscreen = true", "fullscreen = false"));
        assertThrows(java.io.IOException.class, () -> store.apply(after, Map.of("Video\0fullscreen", "true")));
    }

    @Test
    void settingSearchNeedsEveryWordInSomeField() {
        // Words are trimmed and matched case-insensitively, and "REFR" matches as part of
        // "refraction".
        assertTrue(SettingSearch.matches("  water REFR ", "Graphics", "Water refraction"));
        // The words may match different fields, but "shadow" matches none, so the query below
        // fails.
        assertTrue(SettingSearch.matches("graphics water", "Graphics", "Water refraction"));
        assertFalse(SettingSearch.matches("water shadow", "Graphics", "Water refraction"));
        assertTrue(SettingSearch.matches("", "anything"));
    }

    @Test
    void selectionPullsInDependenciesAndTheFilterJudgesTheDraft() {
        // core is not optional, fast_travel depends on the optional lib, and sky is on by default.
        ModCatalog catalog = new Gson().fromJson("{\"schemaVersion\":1,\"mods\":["
                + "{\"id\":\"core\",\"name\":\"Core\"},"
                + "{\"id\":\"lib\",\"name\":\"Lib\",\"optional\":true},"
                + "{\"id\":\"fast_travel\",\"name\":\"Fast Travel\",\"optional\":true,\"dependencies\":[\"lib\"]},"
                + "{\"id\":\"sky\",\"name\":\"Sky\",\"optional\":true,\"defaultEnabled\":true}]}", ModCatalog.class);
        ManifestValidator.validate(catalog);
        // Although the selection disables lib, it stays because enabled fast_travel needs it; sky
        // is dropped. The order follows the catalog.
        ModCatalog resolved = ModResolver.applySelection(catalog, new ModSelection(Set.of("fast_travel"), Set.of("lib", "sky")));
        assertEquals(List.of("core", "lib", "fast_travel"),
                resolved.getMods().stream().map(ModEntry::getId).collect(Collectors.toList()));
        // Maps each dependency to the display names of the enabled mods that need it.
        assertEquals(Map.of("lib", List.of("Fast Travel")),
                ModResolver.dependentsIndex(catalog, new ModSelection(Set.of("fast_travel"), Set.of())));

        // Index 2 is fast_travel.
        ModEntry travel = catalog.getMods().get(2);
        assertTrue(ModFilter.matches(travel, "fast travel", ModFilter.FilterMode.ALL, Set.of(), Set.of()));
        // The fourth and fifth arguments are two sets of mod ids; with fast_travel in the first
        // set the mod passes PENDING, and with it in the second set it fails ENABLED.
        assertTrue(ModFilter.matches(travel, "", ModFilter.FilterMode.PENDING, Set.of("fast_travel"), Set.of()));
        assertFalse(ModFilter.matches(travel, "", ModFilter.FilterMode.ENABLED, Set.of(), Set.of("fast_travel")));
    }

    @Test
    void releaseIsSyncedOnlyWhenItStayedTheSameThroughTheRun() {
        ReleaseSyncTracker tracker = new ReleaseSyncTracker();
        ReleaseInfo r1 = UpdateStatusParser.parse("r1 ready\n");
        assertTrue(tracker.needsUpdate(r1));
        // Marking with a different release at the end of the run, r2, is expected to leave r1
        // unsynced.
        tracker.markSynced(r1, UpdateStatusParser.parse("r2 ready"));
        assertTrue(tracker.needsUpdate(r1));
        // Only when the start and end releases are the same does r1 count as synced.
        tracker.markSynced(r1, r1);
        assertFalse(tracker.needsUpdate(r1));
        assertTrue(tracker.needsUpdate(UpdateStatusParser.parse("r2 pending")));
        // reset forgets the synced release, so r1 needs an update again.
        tracker.reset();
        assertTrue(tracker.needsUpdate(r1));
        assertFalse(UpdateStatusParser.parse("r3 pending").isReady());
        // Input that is not in the "id state" form, such as HTML, is refused.
        assertThrows(IllegalArgumentException.class, () -> UpdateStatusParser.parse("<html>"));
    }

    @Test
    void dpopProofIsASignedEs256JwtBoundToKeyAndTokenAndPkceMatchesItsVerifier() throws Exception {
        // Serializing and restoring before signing checks that a restored key signs proofs exactly
        // as a new one does.
        DpopKey key = DpopKey.restore(DpopKey.generate().serialize());
        String[] jwt = key.proof("POST", "http://127.0.0.1/oauth/token", "token-1").split("\\.");
        JsonObject header = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(jwt[0]), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject payload = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(jwt[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("dpop+jwt", header.get("typ").getAsString());
        assertEquals("ES256", header.get("alg").getAsString());
        assertEquals("POST", payload.get("htm").getAsString());
        assertEquals("http://127.0.0.1/oauth/token", payload.get("htu").getAsString());
        // ath binds the proof to the access token: the unpadded base64url SHA-256 of "token-1".
        assertEquals(sha256Url("token-1"), payload.get("ath").getAsString());
        JsonObject jwk = header.getAsJsonObject("jwk");
        // The thumbprint is the hash of the public JWK with only crv, kty, x and y, in that
        // alphabetical order and without whitespace.
        assertEquals(sha256Url("{\"crv\":\"P-256\",\"kty\":\"EC\",\"x\":\"" + jwk.get("x").getAsString()
                + "\",\"y\":\"" + jwk.get("y").getAsString() + "\"}"), key.thumbprint());

        byte[] raw = Base64.getUrlDecoder().decode(jwt[2]);
        // An ES256 signature on P-256 is two 32-byte values r and s placed side by side, 64 bytes
        // in total, not a DER structure.
        assertEquals(64, raw.length);
        KeyFactory factory = KeyFactory.getInstance("EC");
        java.security.AlgorithmParameters parameters = java.security.AlgorithmParameters.getInstance("EC");
        parameters.init(new java.security.spec.ECGenParameterSpec("secp256r1"));
        var spec = parameters.getParameterSpec(java.security.spec.ECParameterSpec.class);
        // Rebuilds the public key from the JWK's x and y, read as unsigned big-endian integers on
        // secp256r1.
        var publicKey = factory.generatePublic(new ECPublicKeySpec(new ECPoint(
                new BigInteger(1, Base64.getUrlDecoder().decode(jwk.get("x").getAsString())),
                new BigInteger(1, Base64.getUrlDecoder().decode(jwk.get("y").getAsString()))), spec));
        // The P1363 variant takes the raw r||s form, matching the 64 bytes checked above.
        Signature verifier = Signature.getInstance("SHA256withECDSAinP1363Format");
        verifier.initVerify(publicKey);
        verifier.update((jwt[0] + "." + jwt[1]).getBytes(StandardCharsets.US_ASCII));
        assertTrue(verifier.verify(raw));
        // With a null token the proof carries no ath claim.
        assertFalse(JsonParser.parseString(new String(Base64.getUrlDecoder().decode(
                key.proof("GET", "http://x/", null).split("\\.")[1]), StandardCharsets.UTF_8)).getAsJsonObject().has("ath"));

        PkceChallenge pkce = PkceChallenge.create();
        // The verifier uses only base64url characters and is 43 to 128 long.
        assertTrue(pkce.verifier.matches("[A-Za-z0-9_-]{43,128}"));
        assertEquals(sha256Url(pkce.verifier), pkce.challenge);
        // Each create yields a new random state.
        assertNotEquals(pkce.state, PkceChallenge.create().state);
    }

    private static String sha256Url(String text) throws Exception {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(
                MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
    }
}
