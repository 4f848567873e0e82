/*
 * Declares one callback taking a handle, user int, buffer, length and callback data.
 */
package unnamed;

import java.nio.ByteBuffer;

import org.daldador.bass.misc.w;

public interface ChannelHandler
{
    public void handle(org.daldador.bass.structures.t handle, int user, ByteBuffer buffer, int length,
            w callbackdata);
}
