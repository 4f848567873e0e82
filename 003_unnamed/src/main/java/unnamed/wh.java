/*
 * Message carrying a player id, an optional name and a slot: the writer emits the id, a presence
 * flag, the name when present, then the slot, and the reading constructor consumes them in that
 * order, resolving the id through eg.for_.this__2.
 */
package unnamed;

import java.io.IOException;

public final class wh implements z
{
    public bg player;
    public boolean hasName;
    public int slot;
    public String name;

    public wh(bg player, String string, int slot)
    {
        this.player = player;
        this.name = string;
        this.slot = slot;
    }

    @Override
    public void this_(id h) throws IOException
    {
        h.this__11(player.void_);
        h.this__4(name != null);
        if (name != null)
        {
            h.this__8(name);
        }
        h.this__11(slot);
    }

    public wh(ed fieldMessage) throws IOException
    {
        player = eg.for_.this__2(fieldMessage.super_());
        if (fieldMessage.new_())
        {
            name = fieldMessage.class_();
        }
        slot = fieldMessage.super_();
    }
}
