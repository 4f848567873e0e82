/*
 * Loads a release's file inventory and its detached signature, and checks the Ed25519 signature
 * over the exact inventory bytes before any JSON is read. Only then is the "files" object turned
 * into a map from path to expected SHA-256 and size. Callers look files up with entryFor, which
 * throws for paths the inventory does not list, or use verifyManifest to compare downloaded bytes
 * with their entry. Every failure (no key, bad signature, bad JSON) comes out as an IOException.
 */
package gg.zalvonia.internal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * The release's signed list of files: {@code inventory.json} maps each path to its SHA-256 and
 * size, and {@code inventory.json.sig} holds the base64 Ed25519 signature of those bytes.
 */
public final class SignedInventory {
    /** What the inventory says about one file. */
    public static final class Entry {
        /**
         * Hex SHA-256 text exactly as written in the inventory; compared case-insensitively.
         */
        public final String sha256;
        /**
         * Expected length in bytes, compared with the exact byte count.
         */
        public final long size;

        Entry(String sha256, long size) {
            this.sha256 = sha256;
            this.size = size;
        }
    }

    /**
     * Filled once by parse and only read afterwards.
     */
    private final Map<String, Entry> entries;

    /**
     * Private, so instances come only from parse, and every one has passed the signature check.
     */
    private SignedInventory(Map<String, Entry> entries) {
        this.entries = entries;
    }

    /**
     * @param publicKey base64 X.509 Ed25519 public key
     */
    public static SignedInventory load(String releaseUrl, String publicKey) throws IOException {
        // A blank key is refused before any network request is made.
        if (publicKey == null || publicKey.trim().isEmpty()) {
            throw new IOException("No key is configured for the signed update inventory");
        }
        // The caps are 8 * 1024 * 1024 = 8,388,608 bytes for the inventory and 1024 for the
        // signature. File names are appended to releaseUrl as is, so it must already end with its
        // separator.
        byte[] inventory = fetch(releaseUrl + "inventory.json", 8 * 1024 * 1024);
        byte[] signature = fetch(releaseUrl + "inventory.json.sig", 1024);
        return parse(inventory, signature, publicKey);
    }

    /**
     * Takes bytes that were already fetched. The signature is checked first and parsing comes
     * second, so JSON that fails verification is never read.
     */
    static SignedInventory parse(byte[] inventory, byte[] signature, String publicKey) throws IOException {
        try {
            // The key is trimmed and base64-decoded here; bad base64 throws
            // IllegalArgumentException, which the catch below turns into an IOException.
            PublicKey key = KeyFactory.getInstance("Ed25519")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey.trim())));
            Signature verifier = Signature.getInstance("Ed25519");
            verifier.initVerify(key);
            // The verifier is fed the raw fetched bytes, not decoded text, so any changed byte,
            // including whitespace, fails verification.
            verifier.update(inventory);
            // The signature file is read as ASCII and trimmed, so a trailing newline does not
            // break the base64 decode.
            if (!verifier.verify(Base64.getDecoder().decode(new String(signature, StandardCharsets.US_ASCII).trim()))) {
                throw new IOException("The update inventory signature is invalid");
            }
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            // Covers a missing algorithm, a malformed key spec and undecodable base64 alike.
            throw new IOException("The update inventory signature could not be checked", e);
        }
        Map<String, Entry> entries = new HashMap<>();
        try {
            // Expects a top-level object with a "files" object. A missing "files" gives null and a
            // NullPointerException on entrySet; a non-object gives IllegalStateException; both are
            // caught below.
            JsonObject files = JsonParser.parseString(new String(inventory, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("files");
            for (Map.Entry<String, JsonElement> file : files.entrySet()) {
                JsonObject value = file.getValue().getAsJsonObject();
                // Each value must be an object with "sha256" and "size"; a missing field makes get
                // return null, and the NullPointerException is caught.
                entries.put(file.getKey(), new Entry(value.get("sha256").getAsString(), value.get("size").getAsLong()));
            }
        } catch (JsonParseException | IllegalStateException | NullPointerException | UnsupportedOperationException e) {
            throw new IOException("Invalid update inventory", e);
        }
        return new SignedInventory(entries);
    }

    /**
     * Turns off caching and sets a 10 s connect timeout and a 15 s read timeout;
     * try-with-resources closes the stream even when the read fails.
     */
    private static byte[] fetch(String url, int max) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        connection.setUseCaches(false);
        connection.setConnectTimeout(10_000);
        connection.setReadTimeout(15_000);
        try (InputStream stream = connection.getInputStream()) {
            return RemoteFiles.readLimited(stream, max);
        }
    }

    /**
     * The path must match an inventory key exactly, including case and separators.
     */
    public Entry entryFor(String path) throws IOException {
        Entry entry = entries.get(path);
        if (entry == null) {
            throw new IOException("Not in the signed update inventory: " + path);
        }
        return entry;
    }

    /** Refuses a manifest whose bytes are not the ones the inventory signs. */
    public void verifyManifest(String path, byte[] bytes) throws IOException {
        Entry entry = entryFor(path);
        // The size is compared first and the hash only after; equalsIgnoreCase lets uppercase
        // inventory hashes match the lowercase output of sha256.
        if (entry.size != bytes.length || !entry.sha256.equalsIgnoreCase(sha256(bytes))) {
            throw new IOException("Manifest does not match the signed update inventory: " + path);
        }
    }

    static String sha256(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
                // Each byte becomes two lowercase hex digits, so a byte of 10 gives "0a" and the
                // full digest gives 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            // SHA-256 must be provided by every Java platform, so this wrap is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }
}
