package unnamed;

/**
 * contains a dimension as width and height in the code
 * width and height are constant
 */
public final class Dimensions {
  public final static int DOUBLE_SIZE = 2 * org.lwjgl.PointerBuffer.getPointerSize();

  /**
   * the height
   */
  private final int height;
  /**
   * the width
   */
  private final int width;

  /**
   * @return the width of the dimension
   */
  public int getWidth() {
    return width;
  }

  /**
   * @param width  the width for the dimension
   * @param height the height for the dimension
   */
  public Dimensions(final int width, final int height) {
    this.width = width;
    this.height = height;
  }

  /**
   * @return the height of the dimension
   */
  public int getHeight() {
    return height;
  }
}
