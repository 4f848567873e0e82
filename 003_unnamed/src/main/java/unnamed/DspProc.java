package unnamed;

import java.nio.ByteBuffer;

import org.daldador.bass.misc.w;

public interface DspProc
{
	/**
	 * DSP callback that receives a block of a channel's sample data.
	 * 
	 * @param buffer
	 *            Buffer containing sample data
	 * @param length
	 *            Number of bytes in the buffer
	 */
	int process(org.daldador.bass.structures.r r, ByteBuffer buffer, int length, w user);
}
