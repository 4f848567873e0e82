package unnamed;

/**
 * Stacks children along one axis with a fixed gap. The panel's own size becomes the size of its
 * content.
 */
public final class pj
  implements Layout
{
  private Axis axis;
  private float gap;

  public pj(Axis dir, float space)
  {
    this.axis = dir;
    this.gap = space;
  }

  public void setGap(float g) {
    this.gap = g; }

  private float computeHeight(Panel p) {
    float h;
    if (this.axis == Axis.X) {
      h = 0.0F;
      for (Component child : p.children) {
        h = Math.max(h, child.height);
      }
      return h;
    }
    // Starting at -gap gives n - 1 gaps for n children. For example, heights 1 and 2 with gap 0.5
    // give 3.5. An empty panel reports -gap.
    h = -this.gap;
    for (Component child : p.children) {
      h += child.height + this.gap;
    }
    return h;
  }

  private float computeWidth(Panel p) {
    float w;
    if (this.axis == Axis.Y) {
      w = 0.0F;
      for (Component child : p.children) {
        w = Math.max(w, child.width);
      }
      return w;
    }
    w = -this.gap;
    for (Component child : p.children) {
      w += child.width + this.gap;
    }
    return w;
  }

  public void layout(Panel p)
  {
    float x = p.innerX();
    float y = p.innerY();
    float w = p.innerWidth();
    float h = p.innerHeight();
    for (Component child : p.children) {
      // Nested panels are laid out first so their sizes are known before placing them.
      if ((child instanceof Panel)) {
        ((Panel)child).relayout();
      }
      float cw = child.width;
      float ch = child.height;
      if (this.axis == Axis.X) {
        // On the cross axis a child is clamped to the inner size, or stretched to it with ZOOM.
        if ((ch > h) || (child.alignment == Alignment.ZOOM)) {
          ch = h;
        }
        y = p.innerY();
        if (child.alignment == Alignment.CENTER) {
          y += (h - ch) / 2.0F;
        }
        if (child.alignment == Alignment.BOTTOM)
          y += h - ch;
      }
      else {
        if ((cw > w) || (child.alignment == Alignment.ZOOM)) {
          cw = w;
        }
        x = p.innerX();
        if (child.alignment == Alignment.CENTER) {
          x += (w - cw) / 2.0F;
        }
        if (child.alignment == Alignment.RIGHT)
          x += w - cw;
      }
      child.setPosition(x, y);
      child.setSize(cw, ch);
      // Both coordinates advance, but the cross-axis one is reset on the next pass, so only the
      // main axis really accumulates.
      x += cw + this.gap;
      y += ch + this.gap;
    }
    p.width = computeWidth(p);
    p.height = computeHeight(p);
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
