package unnamed;

public abstract class sg extends wm {

  public float y;
  public static final float[] secondTable;
  public float x;
  public static final float[] firstTable = lo.this_(46);

  static {
    secondTable = lo.int_(46);
  }

  public void setPosition(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public sg(float x, float y) {
    this.setPosition(x, y);
  }
}
