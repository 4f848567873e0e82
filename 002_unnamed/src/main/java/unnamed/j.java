/*
 * Single-method callback receiving a target ByteBuffer, a length and a source object.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface j
{
	void do__2(ByteBuffer targetBuffer, int length, org.daldador.bass.misc.b source);
}
