/*
 * Message addressed to a team: `this_` writes the team's `for__2` id, then the payload via `jd`.
 * The stream constructor reads both back in that order.
 */
package unnamed;

import java.io.IOException;

public final class jl implements z
{
    public z payload;
    public hj target;

    public jl(hj team, z msg)
    {
        target = team;
        payload = msg;
    }

    @Override
    public void this_(id h) throws IOException
    {
        h.this__11(target.for__2);
        jd.this__7(payload, h);
    }

    public jl(ed fieldMessage) throws IOException
    {
        target = eg.for_.int__3().get(fieldMessage.super_());
        payload = jd.this__6(fieldMessage);
    }
}
