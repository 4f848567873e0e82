/*
 * Holds one EC key pair on the P-256 curve and turns it into what each DPoP request needs: a
 * public JWK, its thumbprint, and a signed proof JWT. generate makes a fresh pair, while serialize
 * and restore carry it across runs as two base64 strings. proof puts the JWK in the header and a
 * random jti, the method, the URL, the issue time in seconds and, when given, the access-token
 * hash in the payload. It then signs with SHA256withECDSA and rewrites Java's DER signature into
 * the 64-byte R then S form that JWS uses.
 */
package gg.zalvonia.internal;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.UUID;

/**
 * The device's P-256 key for DPoP (RFC 9449): it signs a proof for every token and API request,
 * and its JWK thumbprint (RFC 7638) binds the authorization code to it.
 */
public final class DpopKey {
    /**
     * Base64url without padding, as JOSE requires; Base64.Encoder is thread-safe, so one shared
     * instance serves every call.
     */
    private static final Base64.Encoder URL = Base64.getUrlEncoder().withoutPadding();

    private final ECPrivateKey privateKey;
    private final ECPublicKey publicKey;

    private DpopKey(ECPrivateKey privateKey, ECPublicKey publicKey) {
        this.privateKey = privateKey;
        this.publicKey = publicKey;
    }

    public static DpopKey generate() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair pair = generator.generateKeyPair();
        return new DpopKey((ECPrivateKey) pair.getPrivate(), (ECPublicKey) pair.getPublic());
    }

    /** Reads a key written by serialize: base64 PKCS#8 and X.509 joined by a dot. */
    public static DpopKey restore(String serialized) throws IOException {
        try {
            // A missing dot throws ArrayIndexOutOfBoundsException, and bad base64 or a non-EC key
            // also throws runtime exceptions; all of these become the IOException below.
            String[] parts = serialized.split("\\.");
            KeyFactory factory = KeyFactory.getInstance("EC");
            return new DpopKey(
                    (ECPrivateKey) factory.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(parts[0]))),
                    (ECPublicKey) factory.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(parts[1]))));
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new IOException("Invalid saved device key", e);
        }
    }

    public String serialize() {
        // Standard base64 never emits a dot, so restore's split on the dot is unambiguous.
        return Base64.getEncoder().encodeToString(privateKey.getEncoded()) + "."
                + Base64.getEncoder().encodeToString(publicKey.getEncoded());
    }

    private JsonObject jwk() {
        ECPoint point = publicKey.getW();
        JsonObject jwk = new JsonObject();
        jwk.addProperty("crv", "P-256");
        jwk.addProperty("kty", "EC");
        // Each coordinate is written as exactly 32 big-endian bytes, with any sign byte dropped
        // and short values left-padded.
        jwk.addProperty("x", URL.encodeToString(unsigned(point.getAffineX())));
        jwk.addProperty("y", URL.encodeToString(unsigned(point.getAffineY())));
        return jwk;
    }

    public String thumbprint() {
        JsonObject jwk = jwk();
        // A fixed string with members in lexicographic order and no whitespace, so the hashed
        // bytes do not depend on how Gson prints the object.
        String canonical = "{\"crv\":\"P-256\",\"kty\":\"EC\",\"x\":\"" + jwk.get("x").getAsString()
                + "\",\"y\":\"" + jwk.get("y").getAsString() + "\"}";
        return URL.encodeToString(sha256(canonical.getBytes(StandardCharsets.UTF_8)));
    }

    /** A signed DPoP proof JWT for one request; ath binds it to the access token when one is given. */
    public String proof(String method, String url, String accessToken) throws IOException {
        JsonObject header = new JsonObject();
        header.addProperty("typ", "dpop+jwt");
        header.addProperty("alg", "ES256");
        header.add("jwk", jwk());
        JsonObject payload = new JsonObject();
        payload.addProperty("jti", UUID.randomUUID().toString());
        payload.addProperty("htm", method);
        payload.addProperty("htu", url);
        // Issue time in whole seconds.
        payload.addProperty("iat", System.currentTimeMillis() / 1000L);
        if (accessToken != null) {
            // ath is the base64url SHA-256 of the token's ASCII bytes and is left out when no
            // token is given.
            payload.addProperty("ath", URL.encodeToString(sha256(accessToken.getBytes(StandardCharsets.US_ASCII))));
        }
        // The header and payload, each base64url-encoded and joined by a dot, are signed; the
        // signature becomes the JWT's third part.
        String signingInput = URL.encodeToString(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + URL.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8));
        try {
            Signature signer = Signature.getInstance("SHA256withECDSA");
            signer.initSign(privateKey);
            signer.update(signingInput.getBytes(StandardCharsets.US_ASCII));
            return signingInput + "." + URL.encodeToString(derToRaw(signer.sign()));
        } catch (GeneralSecurityException e) {
            throw new IOException("Could not sign the DPoP proof", e);
        }
    }

    /** JWS wants R and S as two 32-byte numbers, not the DER sequence Java produces. */
    static byte[] derToRaw(byte[] der) {
        // The DER layout is a 0x30 sequence tag and length, then two 0x02 integers, each with its
        // own length. A long-form length byte of 0x81 pushes the first integer back one byte.
        // Example: 30 45 02 21 00 plus 32 bytes of R gives offset 2 and rLength 33, then offset 37
        // and sLength from der[38].
        int offset = der[1] == (byte) 0x81 ? 3 : 2;
        int rLength = der[offset + 1];
        byte[] r = java.util.Arrays.copyOfRange(der, offset + 2, offset + 2 + rLength);
        offset += 2 + rLength;
        int sLength = der[offset + 1];
        byte[] s = java.util.Arrays.copyOfRange(der, offset + 2, offset + 2 + sLength);
        // copyFixed removes R's or S's leading zero byte and left-pads a short value, so each
        // fills exactly 32 bytes.
        byte[] raw = new byte[64];
        copyFixed(r, raw, 0);
        copyFixed(s, raw, 32);
        return raw;
    }

    private static void copyFixed(byte[] number, byte[] target, int at) {
        // The signum of 1 reads the bytes as a positive number, even when the top bit is set.
        byte[] fixed = unsigned(new BigInteger(1, number));
        System.arraycopy(fixed, 0, target, at, 32);
    }

    private static byte[] unsigned(BigInteger value) {
        // toByteArray can give 33 bytes, with a sign byte, or fewer than 32. The low 32 bytes are
        // kept, right-aligned: a 31-byte value gets one zero in front.
        byte[] bytes = value.toByteArray();
        byte[] fixed = new byte[32];
        int length = Math.min(bytes.length, 32);
        System.arraycopy(bytes, bytes.length - length, fixed, 32 - length, length);
        return fixed;
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (GeneralSecurityException e) {
            // Every Java platform must provide SHA-256, so the checked exception is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
