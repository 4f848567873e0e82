/*
 * Unit tests for the rules under the network jobs, run without any server. They cover manifest
 * path and dependency validation, Ed25519 checking of the signed inventory and of the manifests it
 * lists, the mapping of queue replies to QueueStatus, selection of crash files by name, size, age
 * and already-handled set, and module lines read from a hand-built minidump. The catalog and
 * archive helpers build the JSON that the manifest tests feed to Gson.
 */
package gg.zalvonia.internal;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules under the network jobs: manifests, the signed inventory, queue replies and crash files. */
class NetworkRulesTest {
    private static ModCatalog catalog(String mods) {
        return new Gson().fromJson("{\"schemaVersion\":1,\"mods\":[" + mods + "]}", ModCatalog.class);
    }

    /**
     * Builds one downloadable mod's JSON with a 32-character md5; extra is inserted before the
     * closing brace, so it must begin with a comma.
     */
    private static String archive(String id, String path, String dir, String extra) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + id + "\",\"downloadUrl\":\"http://127.0.0.1/m/" + id
                + ".zip\",\"archivePath\":\"" + path + "\",\"extractDirectory\":\"" + dir + "\",\"md5\":\""
                + "0".repeat(32) + "\"" + extra + "}";
    }

    @Test
    void manifestValidationRefusesPathsLeavingTheModsFolderAndBrokenDependencies() {
        // A data directory of "." (the extract folder itself) is accepted.
        ManifestValidator.validate(catalog(archive("a", "a.zip", "a", ",\"dataDirectories\":[\".\"]")));
        // In order these are rejected: a parent path, an absolute path, a backslash, an extract
        // directory escaping upward, an escaping data directory, a missing dependency, a duplicate
        // id, a dependency cycle, and data directories on a mod with no archive.
        for (String bad : new String[] {
                archive("a", "../a.zip", "a", ""), archive("a", "/tmp/a.zip", "a", ""),
                archive("a", "a\\\\b.zip", "a", ""), archive("a", "a.zip", "x/../..", ""),
                archive("a", "a.zip", "a", ",\"dataDirectories\":[\"../x\"]"),
                archive("a", "a.zip", "a", ",\"dependencies\":[\"missing\"]"),
                archive("a", "a.zip", "a", "") + "," + archive("a", "b.zip", "b", ""),
                archive("a", "a.zip", "a", ",\"dependencies\":[\"b\"]") + "," + archive("b", "b.zip", "b", ",\"dependencies\":[\"a\"]"),
                "{\"id\":\"c\",\"name\":\"c\",\"dataDirectories\":[\".\"]}"}) {
            // The bad JSON is passed as the assertion message, so a failure names the case.
            assertThrows(IllegalArgumentException.class, () -> ManifestValidator.validate(catalog(bad)), bad);
        }
        Path root = Path.of("/tmp/launcher/mods");
        assertEquals(root.resolve("x/y"), ManifestValidator.resolveInside(root, "x/./y"));
        // mods2 shares the string prefix "mods", so this case only fails if the check compares
        // path segments.
        assertThrows(IllegalArgumentException.class, () -> ManifestValidator.resolveInside(root, "x/../../mods2/y"));
    }

    @Test
    void theSignedInventoryRefusesABadSignatureAndAChangedManifest() throws Exception {
        KeyPair key = KeyPairGenerator.getInstance("Ed25519").generateKeyPair();
        String publicKey = Base64.getEncoder().encodeToString(key.getPublic().getEncoded());
        byte[] manifest = "client/linux/tes3mp 0123456789abcdef0123456789abcdef\n".getBytes(StandardCharsets.UTF_8);
        // The inventory gives the manifest's SHA-256 and byte length.
        byte[] inventory = ("{\"files\":{\"client/linux.txt\":{\"sha256\":\"" + SignedInventory.sha256(manifest)
                + "\",\"size\":" + manifest.length + "}}}").getBytes(StandardCharsets.UTF_8);
        Signature signer = Signature.getInstance("Ed25519");
        signer.initSign(key.getPrivate());
        signer.update(inventory);
        // The signature covers the exact inventory bytes and is then Base64-encoded.
        byte[] signature = Base64.getEncoder().encode(signer.sign());

        SignedInventory signed = SignedInventory.parse(inventory, signature, publicKey);
        signed.verifyManifest("client/linux.txt", manifest);
        assertEquals(manifest.length, signed.entryFor("client/linux.txt").size);
        // Changing one byte changes the hash, so verification must now fail.
        manifest[0] = 'C';
        assertThrows(IOException.class, () -> signed.verifyManifest("client/linux.txt", manifest));
        assertThrows(IOException.class, () -> signed.entryFor("client/mac.txt"));

        // Turning the size into a different number leaves the JSON valid, but the signature no
        // longer matches.
        byte[] tampered = new String(inventory, StandardCharsets.UTF_8).replace("\"size\":", "\"size\":1").getBytes(StandardCharsets.UTF_8);
        assertThrows(IOException.class, () -> SignedInventory.parse(tampered, signature, publicKey));
        String otherKey = Base64.getEncoder().encodeToString(
                KeyPairGenerator.getInstance("Ed25519").generateKeyPair().getPublic().getEncoded());
        // A valid signature checked against another public key must fail too.
        assertThrows(IOException.class, () -> SignedInventory.parse(inventory, signature, otherKey));
        assertThrows(IOException.class, () -> SignedInventory.load("http://127.0.0.1:9/releases/r1/", null));
    }

    @Test
    void queueRepliesOtherThanAdmittedStayQueuedAndMissingCountsReadZero() {
        // state is queued; waiting maps to queueLength, playerCount to players and maximumPlayers
        // to maxPlayers.
        QueueStatus queued = MwmpAuthSession.parseQueueStatus(JsonParser.parseString(
                "{\"state\":\"queued\",\"position\":2,\"waiting\":5,\"playerCount\":8,\"maximumPlayers\":8}").getAsJsonObject());
        assertFalse(queued.placeAvailable);
        assertEquals(List.of(2, 5, 8, 8), List.of(queued.position, queued.queueLength, queued.players, queued.maxPlayers));
        QueueStatus admitted = MwmpAuthSession.parseQueueStatus(JsonParser.parseString("{\"state\":\"admitted\"}").getAsJsonObject());
        assertTrue(admitted.placeAvailable);
        assertEquals(0, admitted.position);
        // With no state field the reply is read as still queued, and counts that are missing read
        // 0.
        assertFalse(MwmpAuthSession.parseQueueStatus(JsonParser.parseString("{}").getAsJsonObject()).placeAvailable);
    }

    @Test
    void crashFilesAreTheClientsNonEmptyRecentUnhandledReports(@TempDir Path dir) throws Exception {
        // A single now is shared by the file ages and the lookup, so the age cutoffs are exact.
        long now = System.currentTimeMillis();
        Path old = Files.writeString(dir.resolve("tes3mp-client-1-crash.log"), "segfault");
        Path dump = Files.write(dir.resolve("tes3mp-client-2-crash.dmp"), new byte[] {1});
        Files.writeString(dir.resolve("tes3mp-client-3-crash.log"), "");
        Files.writeString(dir.resolve("tes3mp-client-4-crash.log"), "handled");
        Files.writeString(dir.resolve("openmw-5-crash.log"), "other program");
        Path stale = Files.writeString(dir.resolve("tes3mp-client-6-crash.log"), "stale");
        // This file is one minute past MAX_AGE and must be skipped, while the 20- and
        // 10-second-old files stay.
        stale.toFile().setLastModified(now - CrashFiles.MAX_AGE - 60_000);
        old.toFile().setLastModified(now - 20_000);
        dump.toFile().setLastModified(now - 10_000);
        // The empty report, the file in the handled set, and the one named after a different
        // program are skipped as well, leaving files 1 and 2.
        List<File> found = CrashFiles.findCrashFiles(dir.toFile(), Set.of("tes3mp-client-4-crash.log"), now);
        assertEquals(List.of(old.toFile(), dump.toFile()), found);

        // The game log with the same number as crash file 1 becomes the report's log.
        Files.writeString(dir.resolve("tes3mp-client-1.log"), "last game log line\n");
        CrashFiles.CrashReport report = CrashFiles.load(old.toFile());
        // Report text is a "MWMP-CRASH 1" header line followed by the crash file's content.
        assertTrue(report.text.startsWith("MWMP-CRASH 1\n") && report.text.endsWith("segfault"), report.text);
        assertEquals("The game crashed (an older crash log)", report.reason());
        assertEquals("last game log line\n", new String(report.log, StandardCharsets.UTF_8));
    }

    @Test
    void aMinidumpReportsEachModulesChecksum() throws Exception {
        // header, one directory entry (module list at 64), one module: base, size, checksum, timestamp
        ByteBuffer dump = ByteBuffer.allocate(176).order(ByteOrder.LITTLE_ENDIAN);
        // The value at offset 12 points to the directory at 32, whose entry at offset 40 points to
        // the module list at 64.
        dump.putInt(0, 0x504D444D).putInt(8, 1).putInt(12, 32).putInt(32, 4).putInt(40, 64);
        // One module: base 0x10000, size 0x2000, checksum 0x1234abcd, then a timestamp.
        dump.putInt(64, 1).putLong(68, 0x10000).putInt(76, 0x2000).putInt(80, 0x1234abcd).putInt(84, 0x5f000000);
        String report = MinidumpReader.toReport(dump.array(), "client");
        // The line gives base and size in hex, then the checksum as "pe-" plus eight hex digits,
        // with a trailing space.
        assertTrue(report.contains("module: 0x10000 0x2000 pe-1234abcd \n"), report);
    }
}
