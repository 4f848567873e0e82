package unnamed;

import java.nio.ByteBuffer;

/**
 * Generic interface for stream decoders
 */
public interface c {
    /**
     * Decodes stream data into {@code buffer}.
     */
    int do__2(org.daldador.bass.structures.d stream, ByteBuffer buffer, int length, org.daldador.bass.misc.b channel);
}
