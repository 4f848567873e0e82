/*
 * Callbacks for one game; bi and dg implement them and register themselves on a zr through its
 * int__2 method.
 */
package unnamed;

/**
 * Hört auf die Ereignisse eines Spielfelds.
 */
public interface c
{
  public void this__7(int count);

  public void this__6(int first, int second);

  public void int__3(int count);

  public void new_();

  public void this__3(bg source, int count, int[] clearedLines);

  public void super_();

  public void this__4(int[] clearedLines);

  public void for_();

  public void int__2();

  public void do__2();

  public void long_();

  public void this__5();

  public void this__2(mw piece);

  public void char_();

  public void final_();

  public void if_();

  public void this__8(ds rule);

  public void const_();
}
