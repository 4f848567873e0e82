/*
 * Unchecked exception whose fixed message asks for a direct buffer instead.
 */
package unnamed;

public final class NonDirectBufferException extends RuntimeException {

    public NonDirectBufferException() {
        super("A non direct was passed to BASS, use BufferUtils to create a direct buffer.");
    }
}
