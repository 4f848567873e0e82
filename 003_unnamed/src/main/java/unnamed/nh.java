/*
 * Implements every method of c with an empty body, so a subclass overrides only the callbacks it
 * needs and ignores the rest.
 */
package unnamed;

/**
 * Ein Listener mit leeren Standardmethoden.
 */
public abstract class nh
  implements c
{
  @Override
  public void this__7(int count) {}
  
  @Override
  public void this__6(int first, int second) {}

  @Override
  public void int__3(int count) {}
  
  @Override
  public void new_() {}
  
  @Override
  public void this__3(bg source, int count, int[] clearedLines) {}
  
  @Override
  public void super_() {}

  @Override
  public void this__4(int[] clearedLines) {}

  @Override
  public void for_() {}

  @Override
  public void int__2() {}

  @Override
  public void do__2() {}

  @Override
  public void long_() {}

  @Override
  public void this__5() {}

  /**
   * The anonymous listener in me overrides this call and uses it to push lines onto its board.
   */
  @Override
  public void this__2(final mw piece) {}

  @Override
  public void char_() {}

  @Override
  public void final_() {}

  @Override
  public void if_() {}
  
  @Override
  public void this__8(ds rule) {}

  @Override
  public void const_() {}
}
