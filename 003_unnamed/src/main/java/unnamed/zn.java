/*
 * Abstract wm subclass with no-op this__2 and this_(int) and three float offset constants.
 */
package unnamed;

public abstract class zn extends wm {
  public void this__2() {
  }

  public void this_(int key) {
  }

  public static final float OFFSET_QUARTER = 0.25F;

  public static final float OFFSET_SMALL = 0.1F;

  public static final float OFFSET_LARGE = 0.35F;

  public zn() {
    super();
  }
}
