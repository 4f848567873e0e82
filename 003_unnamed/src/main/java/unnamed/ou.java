/*
 * A ds that also stores a distance limit and a flag. this__2 accepts a zr only when every listed
 * condition holds, including byte_ not above for__2 and, when void__2 is set, at least two entries
 * in zr.enum_.enum_.
 */
package unnamed;

public final class ou extends ds
{
    public float for__2;
    public boolean void__2;
    
    public ou(final String s, final String s2, final String s3, final float maxDistance, final boolean requiresMultiple, final int n, final boolean b) {
        super(s, s2, s3, null, n, b);
        this.for__2 = maxDistance;
        this.void__2 = requiresMultiple;
    }
    
    @Override
    public boolean this__2(final zr zr) {
        return zr.char_ == xy.float_ && zr.enum_.long_ instanceof zy && !(zr.byte_ > this.for__2) && zr.char_() == 1 && (!this.void__2 || zr.enum_.enum_.size() >= 2) && zr.do__2() <= 0;
    }
}
