/*
 * Accepts a zr only when its state is xy.for_, its enum_.long_ is a uw, its byte_ strictly exceeds
 * for__2, and, if void__2 is set, enum_.enum_ holds at least two entries.
 */
package unnamed;

public final class ht extends ds
{
    public float for__2;
    public boolean void__2;
    
    public ht(final String s, final String s2, final String s3, final float minTime, final boolean requiresMultiple, final int n, final boolean b) {
        super(s, s2, s3, null, n, b);
        this.for__2 = minTime;
        this.void__2 = requiresMultiple;
    }
    
    @Override
    public boolean this__2(final zr zr) {
        return zr.char_ == xy.for_ && zr.enum_.long_ instanceof uw && zr.byte_ > this.for__2 && (!this.void__2 || zr.enum_.enum_.size() >= 2);
    }
}
