/*
 * Holds once data.byte_ exceeds a float limit while the room state is false_ and char_() is above
 * one, and shows the clamped time left in a label built by this__4.
 */
package unnamed;

public final class yx extends ds {

  public float for__2;
  public yj void__2;

  @Override
  public al this__4() {
    eo qqq = new eo(new he());
    qqq.this__25(new yj(qv.this_(""),
        pr.new_), he.float_);
    qqq.const__4(void__2 = new yj(qv.this_(""),
        pr.goto_));
    return qqq;
  }

  public yx(String id, String name, String description, float limit, int points, boolean hidden) {
    // The limit is split by 60 into two integers for the format, so 125 gives 2 and 5.
    super(id, name, description, String.format(qv.this_(""),
        ((int) limit) / 60, ((int) limit) % 60), points, hidden);
    this.for__2 = limit;
  }

  @Override
  public boolean this__2(zr data) {

    float timenow = for__2 - (float) data.byte_;
    if (timenow < 0) timenow = 0;
    if (void__2 != null) void__2.int__8(String.format(qv.this_(""),
        ((int) timenow) / 60, (timenow) % 60));
    return data.enum_.char_ == to.RoomState.false_
        && data.char_() > 1
        && data.byte_ > for__2;
  }
}
