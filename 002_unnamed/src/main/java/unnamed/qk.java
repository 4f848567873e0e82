/*
 * Vertical slider laid out along Y as decrement button, spacer, knob, spacer, increment button.
 * for__2 keeps the integer value within 0 to max-1 and reports each change to the w listeners.
 * int__3 turns the value into the two spacer lengths so that the knob sits in proportion. The
 * buttons step the value by one, and dragging the knob maps the pointer to a value.
 */
package unnamed;


import java.util.LinkedList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public final class qk extends yf
{
  /**
   * Never below 1 after construction or if__3, so max-1 is always a valid top value.
   */
  private int max;
  private int value;
  private xk leftSpacer = new xk();

  private xk rightSpacer = new xk();

  private CKnob knob = new CKnob(this, null);

  private List<w> listeners;
  private mk decrementButton = new wl(new zj(0.4F, 0.4F), 0.4F, 0.4F, new w()
  {
    public void do__2(xf component) {
      qk.this.for__2(qk.getValueOf(qk.this) - 1);
    }
  });

  private mk incrementButton = new wl(new ck(0.4F, 0.4F), 0.4F, 0.4F, new w()
  {
    public void do__2(xf component) {
      qk.this.for__2(qk.getValueOf(qk.this) + 1);
    }
  });
  private static final float BUTTON_WIDTH = 0.4F;
  private static final float BUTTON_HEIGHT = 0.4F;

  public void if__2(w listener)
  {
    ((List) this.listeners).add(listener);
  }

  public void do__2(w listener) {
    this.listeners.remove(listener);
  }

  /**
   * These static accessors let the button callbacks and CKnob read the slider's private state.
   */
  public static mk getDecrementButton(qk slider) {
    return slider.decrementButton;
  }

  public static int getMax(qk slider) {
    return slider.max;
  }

  public int do__3() {
    return this.value;
  }

  public static int getValueOf(qk slider) {
    return slider.value;
  }

  /**
   * Clamps, then acts only on a real change. With max 10, for__2(12) stores 9 and notifies
   * listeners; a second for__2(12) does nothing.
   */
  public void for__2(int value) {
    if (value < 0)
      value = 0;
    if (value >= this.max)
      value = this.max - 1;
    if (this.value != value)
    {
      this.value = value;

      true_();

      for (Object l : this.listeners)
        ((w) l).do__2(this);
    }
  }

  public void int__3(float width, float height)
  {
    this.knob.enum_ = width;

    float spacerSize = height - this.decrementButton.int_ - this.incrementButton.int_ - this.knob.enum_;

    // With a single position the knob stays at the start, and this branch avoids a max-1 divisor
    // of zero.
    if (this.max == 1) {
      this.leftSpacer.enum_ = 0.0F;
      this.rightSpacer.enum_ = spacerSize;
    } else {
      // Splits the free length by value/(max-1): a spacerSize of 1.8, max 10 and value 3 give a
      // left spacer of 0.6 and a right spacer of 1.2.
      this.leftSpacer.enum_ = (spacerSize * this.value / (this.max - 1));
      this.rightSpacer.enum_ = (spacerSize - spacerSize * this.value / (this.max - 1));
    }

    super.int__3(width, height);
  }

  /**
   * Listeners hear only when shrinking max forces the value down.
   */
  public void if__3(int max)
  {
    if (max < 1)
      max = 1;
    this.max = max;
    if (this.value >= this.max) {
      this.value = (this.max - 1);
      for (Object l : this.listeners)
        ((w) l).do__2(this);
    }
    true_();
  }

  public qk(int value, int max)
  {
    do__24(new pj(pj.Axis.Y, 0.0F));
    do__26(this.decrementButton, pj.Alignment.ZOOM);
    byte__3(this.leftSpacer);
    do__26(this.knob, pj.Alignment.ZOOM);
    byte__3(this.rightSpacer);
    do__26(this.incrementButton, pj.Alignment.ZOOM);
    // Stored as given; only for__2 and if__3 clamp the value.
    this.value = value;
    this.max = max;
    if (this.max < 1) {
      this.max = 1;
    }
    this.listeners = new LinkedList();
  }

  public qk(int maxvalue)
  {
    this(0, maxvalue);
  }

  /**
   * Draws the two rails at x 0 and x byte_ between the buttons (mode 1 is GL_LINES), then lets
   * super draw the children.
   */
  public void if__9(boolean selected, float alpha)
  {
    dm.else_();

    GL11.glColor4f(0.4F, 0.4F, 0.4F, alpha);
    GL11.glBegin(1);
    GL11.glVertex2f(0.0F, this.decrementButton.int_);
    GL11.glVertex2f(0.0F, this.int_ - this.incrementButton.int_);
    GL11.glVertex2f(this.byte_, this.decrementButton.int_);
    GL11.glVertex2f(this.byte_, this.int_ - this.incrementButton.int_);
    GL11.glEnd();

    super.if__9(selected, alpha);
  }

  public static mk getIncrementButton(qk slider) {
    return slider.incrementButton;
  }

  public static xk getLeftSpacer(qk slider) {
    return slider.leftSpacer;
  }

  private final class CKnob extends mk
  {
    private boolean dragging;
    private qk slider;

    private CKnob(qk slider)
    {
      super("");
      this.slider = slider;
      this.dragging = false;
    }

    public CKnob(qk slider, CKnob unused)
    {
      this(slider);
    }

    public void do__22(float mouseX, float mouseY) {
      super.do__22(mouseX, mouseY);
      this.dragging = true;
    }

    public void byte_(float mouseX, float mouseY) {
      super.byte_(mouseX, mouseY);
      this.dragging = false;
    }

    public void new__3(float mouseX, float mouseY) {
      super.new__3(mouseX, mouseY);

      // Maps the pointer to a value. A track length of 2, left spacer 0.5, mouseY 0.3 and knob 0.4
      // give d of 0.6; with max 10 that sets value 3.
      if ((this.dragging) && (qk.getMax(qk.this) > 1)) {
        double length = this.slider.int_ - qk.getDecrementButton(this.slider).int_ - qk.getIncrementButton(this.slider).int_ - this.int_;

        double d = qk.getLeftSpacer(this.slider).int_ + mouseY - this.int_ / 2.0F;

        this.slider.for__2((int)(d / length * qk.getMax(this.slider)));
      }
    }
  }
}
