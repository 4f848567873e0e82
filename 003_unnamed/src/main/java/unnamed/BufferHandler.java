/*
 * Callback contract taking a caller, a ByteBuffer, an int and an extra argument, and returning a
 * boolean.
 */
package unnamed;

import java.nio.ByteBuffer;

import org.daldador.bass.misc.w;

public abstract interface BufferHandler {

	public boolean handle(org.daldador.bass.structures.y caller,
			ByteBuffer buffer, int info, w extra);
	
}
