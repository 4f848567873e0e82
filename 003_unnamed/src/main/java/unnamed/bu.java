/*
 * Goal that counts clears whose cleared array holds at least false__2 entries and reports success
 * once the count reaches for__2; int__2 resets the count.
 */
package unnamed;

public final class bu extends ds
{
  public int false__2;
  public int for__2;
  public int float__2 = 0;

  public bu(String id, String symbol, String name, int minLength, int targetCount, int seed, boolean cumulative)
  {
    super(id, symbol, name, null, seed, cumulative);
    this.false__2 = minLength;
    this.for__2 = targetCount;
  }

  public void int__2(zr mp) {
    this.float__2 = 0;
  }

  public boolean this__3(zr mp, int[][] blocks, mw rotary, int[] cleared)
  {
    if (cleared.length >= this.false__2) {
      this.float__2 += 1;
    }

    return this.float__2 >= this.for__2;
  }
}
