/*
 * Lays out a panel's children in one line along X or Y, with a fixed gap between them. Each child
 * is placed on the cross axis by its alignment and capped to the panel's cross size. Afterwards
 * the panel takes the size its children need.
 */
package unnamed;

public final class pj
  implements x
{
  private Axis axis;
  private float gap;

  public pj(Axis dir, float space)
  {
    this.axis = dir;
    this.gap = space;
  }

  public void do__3(float g) {
    this.gap = g; }

  /**
   * Along the axis this is the sum of the sizes plus a gap between each pair; across it, the
   * largest size. Heights 1, 2 and 3 with gap 0.5 give 7, and no children give -gap.
   */
  private float computeHeight(yf p) {
    float h;
    if (this.axis == Axis.X) {
      h = 0.0F;
      for (xf child : p.do__4) {
        h = Math.max(h, child.enum_);
      }
      return h;
    }
    h = -this.gap;
    for (xf child : p.do__4) {
      h += child.enum_ + this.gap;
    }
    return h;
  }

  private float computeWidth(yf p) {
    float w;
    if (this.axis == Axis.Y) {
      w = 0.0F;
      for (xf child : p.do__4) {
        w = Math.max(w, child.void_);
      }
      return w;
    }
    w = -this.gap;
    for (xf child : p.do__4) {
      w += child.void_ + this.gap;
    }
    return w;
  }

  /**
   * Nested panels get true_ before their size is read.
   */
  public void do__2(yf p)
  {
    float x = p.enum_();
    float y = p.char_();
    float w = p.long_();
    float h = p.null_();
    for (xf child : p.do__4) {
      if ((child instanceof yf)) {
        ((yf)child).true_();
      }
      float cw = child.void_;
      float ch = child.enum_;
      if (this.axis == Axis.X) {
        // A child taller than the panel, or one aligned ZOOM, is given the panel's height; only
        // CENTER and BOTTOM shift it down.
        if ((ch > h) || (child.goto_ == Alignment.ZOOM)) {
          ch = h;
        }
        y = p.char_();
        if (child.goto_ == Alignment.CENTER) {
          y += (h - ch) / 2.0F;
        }
        if (child.goto_ == Alignment.BOTTOM)
          y += h - ch;
      }
      else {
        // On the Y axis only CENTER and RIGHT shift a child, and ZOOM or overflow gives it the
        // panel's width.
        if ((cw > w) || (child.goto_ == Alignment.ZOOM)) {
          cw = w;
        }
        x = p.enum_();
        if (child.goto_ == Alignment.CENTER) {
          x += (w - cw) / 2.0F;
        }
        if (child.goto_ == Alignment.RIGHT)
          x += w - cw;
      }
      child.case__3(x, y);
      child.int__3(cw, ch);
      // Both coordinates advance, but the cross one is reset from the panel before the next child,
      // so only the main axis moves on.
      x += cw + this.gap;
      y += ch + this.gap;
    }
    // Computed after placement, so they read each child's void_ and enum_ as they are after
    // int__3.
    p.void_ = computeWidth(p);
    p.enum_ = computeHeight(p);
  }

  public static enum Alignment
  {
    TOP, 
    LEFT, 
    CENTER, 
    BOTTOM, 
    RIGHT, 
    ZOOM;
  }

  public static enum Axis
  {
    X, 
    Y;
  }
}
