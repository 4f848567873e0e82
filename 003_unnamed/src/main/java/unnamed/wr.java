/*
 * Condition that holds only when the room state is RoomState.false_, ctx.char_() is 2,
 * ctx.enum_.enum_ has more than six entries and ctx.byte_ strictly exceeds threshold.
 */
package unnamed;

public final class wr extends ds {
    public float threshold;

    public wr(final String key, final String title, final String description, final float threshold, final int index, final boolean enableable) {
        super(key, title, description, null, index, enableable);
        this.threshold = threshold;
    }

    @Override
    public boolean this__2(final zr ctx) {
        return ctx.enum_.char_ == to.RoomState.false_ && ctx.char_() == 2 && ctx.enum_.enum_.size() > 6 && ctx.byte_ > this.threshold;
    }
}
