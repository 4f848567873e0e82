/*
 * Adds the rise of game.byte_ since the previous check to a total stored through rd, then reports
 * whether that total has reached threshold.
 */
package unnamed;

public final class az extends ds {

  public int lastTick;
  public float threshold;

  public az(String id, String title, String description, int threshold, int icon, boolean repeat) {
    super(id, title, description, null, icon, repeat);
    this.threshold = threshold;
  }

  @Override
  public boolean this__2(zr game) {
    // If game.byte_ fell below lastTick, counting restarts from zero.
    if (this.lastTick > (int) game.byte_) this.lastTick = 0;
    if (this.lastTick < (int) game.byte_) {
      rd.int_(game.true_.for_.false_ + qv.this_("") + this.for_, (int) game.byte_ - this.lastTick);
      this.lastTick = (int) game.byte_;
    }
    return rd.this_(game.true_.for_.false_ + qv.this_("") + this.for_) >= this.threshold;
  }

}
