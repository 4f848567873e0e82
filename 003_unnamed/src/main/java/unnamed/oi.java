/*
 * Tracks a remaining amount: this__2 subtracts n and returns whether void_ is still at least 0,
 * while this__3 does nothing and this_ returns null by default.
 */
package unnamed;

import java.util.List;

public abstract class oi
{
    public float void_;
    
    public oi(final float remaining) {
        this.void_ = remaining;
    }
    
    public boolean this__2(final float n) {
        this.void_ -= n;
        return this.void_ >= 0.0f;
    }
    
    public void this__3(final boolean b, final float n) {
    }
    
    public List<oi> this_() {
        return null;
    }
}
