/*
 * Sets up a 3×3 grid with entries [1][0], [0][1], [1][1] and [2][1] at 7, false_ 3 and for_ 8, and
 * hands it to vp.this__3. int__3 reports 5.
 */
package unnamed;

public final class ov extends mw
{
    public static final int float__2 = 5;
    
    public ov() {
        super.float_ = new int[3][3];
        super.false_ = 3;
        super.for_ = Math.max(0, 8);
        super.float_[1][0] = 7;
        super.float_[0][1] = 7;
        super.float_[1][1] = 7;
        super.float_[2][1] = 7;
        vp.this__3(super.float_);
    }
    
    @Override
    public int int__3() {
        return 5;
    }
}
