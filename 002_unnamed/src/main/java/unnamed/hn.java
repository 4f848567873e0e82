/*
 * Builds a 3-by-3 shape with four cells in two offset pairs, then lets gp reset each cell's side
 * flags.
 */
package unnamed;

public final class hn extends en {

   public hn() {
      this.if__2 = 3;
      this.try_ = new int[3][3];
      this.for_ = 3;
      this.case_ = Math.max(0, gp.do__3() - 2);
      this.try_[1][0] = this.do__2;
      this.try_[2][0] = this.do__2;
      this.try_[0][1] = this.do__2;
      this.try_[1][1] = this.do__2;
      gp.if__2(this.try_);
   }

   public void new_() {}
}
