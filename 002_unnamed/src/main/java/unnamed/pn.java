/*
 * Sets column 1 of a new 4x4 grid to the inherited do__2 in all four rows, then passes the grid to
 * gp.if__2.
 */
package unnamed;

/**
 * Both values must be filled before gp.if__2 is called.
 */
public final class pn extends en {
    public pn() {
        this.if__2 = 0;
        this.try_ = new int[4][4];
        this.for_ = 3;
        // Clamped at zero, so a gp.do__3() of 1 gives 0, not -1.
        this.case_ = Math.max(0, gp.do__3() - 2);
        this.try_[0][1] = this.do__2;
        this.try_[1][1] = this.do__2;
        this.try_[2][1] = this.do__2;
        this.try_[3][1] = this.do__2;
        gp.if__2(this.try_);
    }

    public int for_() {
        return 2;
    }

    public void new_() {
    }
}
