/*
 * Callback receiving a bass structure handle, a buffer size, a ByteBuffer with a length, and a
 * user value.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract interface i
{
   public abstract void do__2(org.daldador.bass.structures.j handle, int bufferSize, ByteBuffer buffer, int length, org.daldador.bass.misc.b user);
}
