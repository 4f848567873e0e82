/*
 * Sets up a 4×4 grid whose entries [0..3][1] are 7, with false_ 3 and for_ 7, and passes it to
 * vp.this__3. const_ reports 2 and int__3 reports 0.
 */
package unnamed;

public final class nq extends mw
{
    public static final int float__2 = 0;
    
    @Override
    public int const_() {
        return 2;
    }
    
    public nq() {
        super.float_ = new int[4][4];
        super.false_ = 3;
        super.for_ = Math.max(0, 7);
        super.float_[0][1] = 7;
        super.float_[1][1] = 7;
        super.float_[2][1] = 7;
        super.float_[3][1] = 7;
        vp.this__3(super.float_);
    }
    
    @Override
    public int int__3() {
        return 0;
    }
}
