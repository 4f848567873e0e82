/*
 * Ticks a playfield state under a rule set: if the piece for_ reports true from if_ on the board
 * super_, it gets this__3 applied and the state turns to xy.else_; otherwise a do__2 of zero calls
 * enum_.this__10.
 */
package unnamed;

public class zy extends ng {
  public zy() {
    super();
  }

  @Override
  public void this__4(zr state, int dt) {
    if (state.for_.if_(state.super_)) {
      state.for_.this__3(state.super_);
      state.this__13(xy.else_);
      return;
    }
    if (state.do__2() == 0) {
      state.enum_.this__10();
      return;
    }
  }

  @Override
  public int this__6(zr state, int[] boardTiles) {
    return 0;
  }

  @Override
  public boolean this__3(zr s1, zr s2) {
    // States in xy.for_ rank first, then the lower do__2 (m1 2 against m2 3 gives true), then the
    // lower else_.
    if (s1.char_ == xy.for_
      && s2.char_ != xy.for_)
      return true;
    if (s1.char_ != xy.for_
      && s2.char_ == xy.for_)
      return false;
    int m1 = s1.do__2();
    int m2 = s2.do__2();
    if (m1 != m2)
      return m1 < m2;
    return s1.else_ < s2.else_;
  }

  @Override
  public void final_(zr state) {
    state.super_ = vp.this_(state.enum_.if_);
  }
}
