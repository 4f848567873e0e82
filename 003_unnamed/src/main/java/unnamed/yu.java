/*
 * Checks whether the counter float_ in a zr has reached the constructor's limit. It also keeps the
 * second label of the panel built by this__4 showing how far off the counter is.
 */
package unnamed;

public final class yu extends ds {

  public int float__2;
  public boolean for__2;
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

  @Override
  public void int__2(zr dataSource) {
    if (void__2 != null) void__2.int__8(float__2 - dataSource.float_ + qv.this_(""));
  }

  public yu(String id, String name, String description, int limit, boolean requiresMultiple, int points, boolean hidden) {
    super(id, name, description, qv.this_("") + limit, points, hidden);
    this.float__2 = limit;
    this.for__2 = requiresMultiple;
  }

  @Override
  public boolean this__3(zr dataSource, int[][] map, mw cf, int[] score) {
    // Past the limit the label gets a fixed string instead of a negative remainder; limit 10 with
    // counter 7 shows 3.
    if (void__2 != null) if (float__2 < dataSource.float_) {
      void__2.int__8(qv.this_(""));
    } else {
      void__2.int__8(float__2 - dataSource.float_ + qv.this_(""));
    }
    // With for__2 set, fewer than two entries fail the check even when the counter is high enough.
    if (for__2 && dataSource.enum_.enum_.size() < 2) {
      return false;
    }
    return dataSource.float_ >= float__2;
  }
}
