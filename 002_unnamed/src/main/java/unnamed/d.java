package unnamed;

import java.nio.ByteBuffer;

/**
 * Audio stream pull callback; write at most length bytes into buffer before returning.
 */
public interface d {

	/**
	 * Fills the given buffer with requested data.
	 * @param channel that is executing the callback
	 * @param buffer that should be filled before returning
	 * @param length of the buffer
	 * @param user data that was passed when creating the callback
	 */
	public boolean do__2(
			org.daldador.bass.structures.f channel,
			ByteBuffer buffer,
			int length,
			org.daldador.bass.misc.b user);
}
