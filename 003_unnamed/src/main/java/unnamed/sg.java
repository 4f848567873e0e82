/*
 * Abstract base on wm that holds a width in for__2 and a height in false_; subclasses override
 * this_ to react to resizing, and the constructor already calls it.
 */
package unnamed;

public abstract class sg extends wm {

  public float false_;
  public static final float[] float__2;
  public float for__2;
  public static final float[] void__2 = lo.this_(46);

  static {
    float__2 = lo.int_(46);
  }

  public void this_(float x, float y) {
    this.for__2 = x;
    this.false_ = y;
  }

  public sg(float x, float y) {
    this.this_(x, y);
  }
}
