/*
 * Message with a player id, an index and a count, written as three ints and read back in the same
 * order; the id resolves to a player through eg.for_.this__2.
 */
package unnamed;

import java.io.IOException;

public final class wy implements z
{
    public bg player;
    public int index;
    public int count;

    public wy(ed fieldMessage) throws IOException
    {
        player = eg.for_.this__2(fieldMessage.super_());
        index = fieldMessage.super_();
        count = fieldMessage.super_();
    }

    public wy(bg player2, int blockId, int pieces)
    {
        player = player2;
        index = blockId;
        count = pieces;
    }

    @Override
    public void this_(id h) throws IOException
    {
        h.this__11(player.void_);
        h.this__11(index);
        h.this__11(count);
    }
}
