/*
 * Builds the values for one browser sign-in from a shared SecureRandom. The verifier is 32 random
 * bytes in URL-safe base64 without padding, 43 characters. The challenge is the SHA-256 of the
 * verifier's ASCII bytes, encoded the same way. state is 16 random bytes, 22 characters.
 */
package gg.zalvonia.internal;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

/** PKCE (RFC 7636, S256) values and the OAuth state for one browser sign-in. */
public final class PkceChallenge {
    private static final SecureRandom RANDOM = new SecureRandom();

    public final String state;
    public final String verifier;
    public final String challenge;

    private PkceChallenge(String state, String verifier, String challenge) {
        this.state = state;
        this.verifier = verifier;
        this.challenge = challenge;
    }

    public static PkceChallenge create() {
        String verifier = randomText(32);
        try {
            // URL-safe base64 output is pure ASCII, so encoding the verifier as US_ASCII loses
            // nothing.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return new PkceChallenge(randomText(16), verifier, Base64.getUrlEncoder().withoutPadding().encodeToString(digest));
        } catch (GeneralSecurityException e) {
            // Every Java platform must provide SHA-256, so this is turned into an unchecked
            // exception rather than declared.
            throw new IllegalStateException(e);
        }
    }

    private static String randomText(int bytes) {
        byte[] random = new byte[bytes];
        RANDOM.nextBytes(random);
        // withoutPadding drops trailing '=', keeping the text to URL-safe letters, digits, '-' and
        // '_'.
        return Base64.getUrlEncoder().withoutPadding().encodeToString(random);
    }
}
