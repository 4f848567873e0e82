package unnamed;

import java.nio.ByteBuffer;

/**
 * The handler gets the buffer, a length and the source it came from.
 */
public interface j
{
	void handle(ByteBuffer targetBuffer, int length, org.daldador.bass.misc.b source);
}
