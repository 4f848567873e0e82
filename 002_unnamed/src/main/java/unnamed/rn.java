package unnamed;

/**
 * This abstract class is used to simplify client handlers for interfaces, it provides default implementations
 * of all methods that do nothing, so the developer can just override the methods he needs.
 */
public abstract class rn implements fb
{
  /**
   * Every method here is empty and keeps no state, so an override need not call super.
   */
  public void if__5(en player)
  {
  }

  public void byte_()
  {
  }

  public void do__10(int value)
  {
  }

  public void for__3()
  {
  }

  public void do__6(ip user)
  {
  }

  public void do__4(int first, int second)
  {
  }

  public void int__4(int first, int second)
  {
  }

  public void do__5(int[][] values)
  {
  }

  public void if__7()
  {
  }

  public void do__8(int value, double amount)
  {
  }

  public void int__3(int value)
  {
  }

  public void do__12(int[] values)
  {
  }

  public void do__7(en player)
  {
  }

  public void if__8(int value, int[] values)
  {
  }

  public void do__9(int value, int[] values)
  {
  }

  public void if__9(int value, double amount)
  {
  }

  public void new__2()
  {
  }

  public void if__6(int value)
  {
  }

  public void for__2(int first, int second)
  {
  }

  public void if__4(int first, int second)
  {
  }

  public void do__11(ib.StoneMovement movement, byte value)
  {
  }

  public void for__4(int value)
  {
  }

  public void try__2()
  {
  }

  public void int__2()
  {
  }

  public void for__5(en player)
  {
  }
}
