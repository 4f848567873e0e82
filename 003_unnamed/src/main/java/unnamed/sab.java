/*
 * Achievement rule that counts down a time budget while the game's char_ is xy.for_ and its short_
 * is at or above limit, and is met once the budget drops below zero.
 */
package unnamed;

public final class sab extends ds {

  public int limit;
  public float initial;
  public double lastTime;
  public float remaining;

  @Override
  public al this__4() {
    eo panel = new eo(new he());
    panel.this__25(new yj(qv.this_(""), pr.new_), he.float_);
    panel.const__4(new yj(limit + qv.this_(""), pr.goto_));
    return panel;
  }

  public sab(String id, String title, String description, int limit, float remaining, int icon, boolean repeat) {
    super(id, title, description, qv.this_("") + limit + qv.this_(""), icon, repeat);
    this.limit = limit;
    this.initial = remaining;
  }

  @Override
  public boolean this__2(zr game) {
    if (game.char_ != xy.for_) return false;
    if (game.short_ >= this.limit) {
      // Only the time since the last check counts, and lastTime also moves on below the limit;
      // e.g. lastTime 10.0 and byte_ 10.5 take 0.5 off remaining.
      this.remaining -= game.byte_ - this.lastTime;
    }
    this.lastTime = game.byte_;
    return this.remaining < 0;
  }

  @Override
  public void int__2(zr game) {
    // int__2 must run before the first check so that remaining starts at initial.
    this.lastTime = 0;
    this.remaining = this.initial;
  }
}
