/*
 * Message carrying a target, a g.Reason and an int. this_ writes the target, then the reason's
 * ordinal, then the value, and the ed constructor reads them back in that order, so both must
 * change together.
 */
package unnamed;

import java.io.IOException;

public final class hg implements z
{
//---------------------------------------------------------

    public hg(hj target, g.Reason reason, int newState)
    {
        this.target = target; this.reason = reason; this.value = newState;
    }

    public void this_(id w) throws IOException
    {
        target.this_(w); w.this__11(reason.ordinal()); w.this__11(value);
    }

//---------------------------------------------------------

    public hg(ed r) throws IOException
    {
        target = new jf(r); 
        // Depends on g.Reason's declaration order; an ordinal outside it throws
        // ArrayIndexOutOfBoundsException.
        reason = g.Reason.values()[r.super_()];
        value = r.super_();
    }

//---------------------------------------------------------

    public hj target;
    public g.Reason reason;
    public int value;

}
