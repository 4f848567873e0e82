package unnamed;

public class PriorityRule extends ng {
  public PriorityRule() {
    super();
  }

  @Override
  public void update(zr state, int dt) {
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
  public int getCost(zr state, int[] boardTiles) {
    return 0;
  }

  @Override
  public boolean precedes(zr s1, zr s2) {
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
  public void init(zr state) {
    state.super_ = vp.this_(state.enum_.if_);
  }
}
