/*
 * Radio-style button: a circle and a label. this_ keeps it exclusive among bp siblings under the
 * same parent by clearing the one that was selected before and calling the p listeners of both. A
 * click, Enter, or code 57 pressed then released selects it. short_ moves phase, and this__15 uses
 * phase together with the press and hover flags to shade the circle, the inner dot and the label.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;


import org.lwjgl.opengl.GL11;

public final class bp extends al
{
  private List<p> listeners = new LinkedList();
  private zf label;
  private boolean selected;
  private boolean pressed;
  private float phase;
  private static final int SIDES = 24;
  /**
   * Sine and cosine at 24 points around a circle, mapped from -1..1 into 0..1 so they scale
   * straight into a box.
   */
  private static final float[] sinTable = new float[SIDES];
  private static final float[] cosTable = new float[SIDES];
  private static final float STEP = 0.1F;

  public bp(String name)
  {
    this(name, pr.try_);
  }

  public bp(String name, pr font)
  {
    this.label = new zf(name, 1.0F, 1.0F, 1.0F, 1.0F, font.else_);
    // Preferred width is the circle (0.8 times the height), a 0.1 gap, then the label; this
    // matches the label offset set in this__19.
    this.new_ = (zf.if_ * this.label.if_() * 0.8F + this.label.this__4() + 0.1F);
    this.void__2 = (zf.if_ * this.label.if_());
  }

  public void super_(p listener) {
    this.listeners.remove(listener);
  }

  public void new_(p listener) {
    ((List)this.listeners).add(listener);
  }

  public void this_() {
    if (this.selected) {
      return;
    }

    this.selected = true;

    // Deselect the first other selected button among the siblings.
    for (al widget : (ArrayList<al>)(ArrayList)this.float__2.void__3) {
      if ((widget instanceof bp)) {
        bp button = (bp)widget;
        if ((button.selected) && (button != this)) {
          button.selected = false;
          for (Iterator iter = button.listeners.iterator(); iter.hasNext(); ) {
            ((p)iter.next()).this_(this);
          }
          break;
        }
      }
    }

    for (Iterator iter = this.listeners.iterator(); iter.hasNext(); )
      ((p)iter.next()).this_(this);
  }

  public void this__19(float width, float height)
  {
    if ((width == this.break_) && (height == this.case_)) {
      return;
    }

    super.this__19(width, height);
    this.label.class_();
    this.label.this__10(this.case_ * 0.8F + 0.1F, zf.if_ * this.label.if_(), 0.0F);
  }

  public void new__3(float x, float y) {
    this_();
  }

  public void this__15(boolean mouseOver, float opacity)
  {
    gz.super_();

    // Fill grey is phase*0.5, plus 0.25 while final_ or pressed is set, so phase 0.6 gives 0.3 or
    // 0.55.
    float k = this.phase * 0.5F + ((this.final_) || (this.pressed) ? 0.25F : 0.0F);
    GL11.glColor4f(k, k, k, 0.6F * opacity);
    // GL mode 6 is a triangle fan, closed by repeating the first rim point; the rim spans x
    // 0..0.8h and y 0.2h..h, centred at (0.4h, 0.6h).
    GL11.glBegin(6);
    GL11.glVertex2f(this.case_ / 2.0F, this.case_ / 2.0F);
    for (int i = 0; i < SIDES; i++) {
      GL11.glVertex2f(sinTable[i] * 0.8F * this.case_, (cosTable[i] * 0.8F + 0.2F) * this.case_);
    }

    GL11.glVertex2f(sinTable[0] * 0.8F * this.case_, (cosTable[0] * 0.8F + 0.2F) * this.case_);
    GL11.glEnd();

    if (this.selected) {
      GL11.glColor4f(this.phase, this.phase, this.phase, opacity);
      float dx = this.case_ * 0.2F;
      float dy = this.case_ * 0.4F;
      // Radius 0.4h with offsets 0.2h and 0.4h spans x 0.2h..0.6h and y 0.4h..0.8h, so the dot
      // shares the outer circle's centre at half its diameter.
      float r = this.case_ / 2.0F * 0.8F;
      GL11.glBegin(2);
      for (int i = 0; i < SIDES; i++) {
        GL11.glVertex2f(sinTable[i] * r + dx, cosTable[i] * r + dy);
      }
      GL11.glEnd();
      GL11.glBegin(6);
      GL11.glVertex2f(r, r);
      for (int i = 0; i < SIDES; i++) {
        GL11.glVertex2f(sinTable[i] * r + dx, cosTable[i] * r + dy);
      }

      GL11.glVertex2f(sinTable[0] * r + dx, cosTable[0] * r + dy);
      GL11.glEnd();
    }

    GL11.glColor4f(1.0F, 1.0F, 1.0F, 0.5F * opacity);
    GL11.glBegin(2);
    for (int i = 0; i < SIDES; i++) {
      GL11.glVertex2f(sinTable[i] * 0.8F * this.case_, (cosTable[i] * 0.8F + 0.2F) * this.case_);
    }

    GL11.glEnd();

    float lightness = 0.4F + this.phase * 0.4F + ((this.final_) || (this.pressed) ? 0.2F : 0.0F);
    this.label.this__3(lightness, lightness, lightness, 1.0F);
    this.label.int__4(mouseOver, opacity);
  }

  public void short_() {
    if (this.char_)
      this.phase += rc.false_ * 10.0F;
    else {
      this.phase -= rc.false_ * 2.0F;
    }

    this.phase = xc.this_(this.phase, 0.6F, 1.0F);
  }

  public void try_()
  {
    super.try_();
    this.pressed = false;
  }

  public boolean this__21(al src, int mouseButton)
  {
    if (mouseButton == 57) {
      this.pressed = true;
      return true;
    }

    return false;
  }

  public boolean this__13(al sender, int key, char c)
  {
    if (key == 28) {
      new__3(0.0F, 0.0F);
      return true;
    }

    return false;
  }

  public void if__5(int mouseButton)
  {
    if (mouseButton == 57) {
      this.pressed = false;
      new__3(0.0F, 0.0F);
    }
  }

  public boolean void_()
  {
    return true;
  }

  public boolean int_()
  {
    return this.selected;
  }

  static
  {
    for (int i = 0; i < SIDES; i++) {
      sinTable[i] = (0.5F + 0.5F * (float)Math.sin(6.283185307179586D * i / SIDES));
      cosTable[i] = (0.5F + 0.5F * (float)Math.cos(6.283185307179586D * i / SIDES));
    }
  }
}
