/*
 * Decodes bufLen bytes from a ByteBuffer using a w.
 */
package unnamed;

import java.nio.ByteBuffer;

import org.daldador.bass.misc.w;

public interface x
{
   void decode(ByteBuffer buf, int bufLen, w w);
}
