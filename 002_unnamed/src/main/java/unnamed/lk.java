/*
 * A horizontal slider holds an integer from 0 to maxValue, with a knob 0.35 wide that moves along
 * the track. Changes from drags (new__3), arrow keys and direct calls all pass through for_, which
 * clamps the value and notifies every registered listener. new__2 eases a highlight level that
 * if__9 uses to shade the knob.
 */
package unnamed;


import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public final class lk extends xf {
  private static final float KNOB_WIDTH = 0.35F;
  private int value;
  private int maxValue;
  private List<w> listeners;
  private double animation;

  public lk(int value, int maxValue, float width, float height) {
    // The list is created before for_ runs below, because for_ iterates the listeners. setMaxValue
    // goes first so the initial value is clamped against the right maximum.
    this.listeners = new LinkedList<>();
    this.setMaxValue(maxValue);
    this.for_(value);
    this.void_ = width;
    this.enum_ = height;
  }

  public lk(int value, int maxValue) {
    this(value, maxValue, Float.POSITIVE_INFINITY, 0.7F);
  }

  public lk(int maxValue) {
    this(0, maxValue);
  }

  public void new__3(float x, float y) {
    if (this.long_) {
      // 0.175F is half the knob width, so the knob centre follows the cursor
      int newValue = (int)(0.5D + (double)((x - 0.175F) * (float)this.maxValue / (this.byte_ - 0.35F)));
      this.for_(newValue);
    }
  }

  public void new__2() {
    if (this.try_) {
      // Rises to full in 8 updates while try_ is set, and falls back to zero in 40 once it clears.
      this.animation += 0.125D;
    } else {
      this.animation -= 0.02500000037252903D;
    }

    this.animation = cd.do__10(this.animation, 0.0D, 1.0D);
  }

  public void if__9(boolean focused, float alpha) {
    dm.else_();
    // At value == maxValue the knob's right edge lands exactly at byte_.
    float knobX = (float)this.value * (this.byte_ - 0.35F) / (float)this.maxValue;
    GL11.glColor4f((float)this.animation * 0.5F, (float)this.animation * 0.5F, (float)this.animation * 0.5F, 0.6F * alpha);
    GL11.glBegin(7);
    GL11.glVertex2f(knobX, (float)this.int_);
    GL11.glVertex2f(knobX + 0.35F, (float)this.int_);
    GL11.glVertex2f(knobX + 0.35F, 0.0F);
    GL11.glVertex2f(knobX, 0.0F);
    GL11.glEnd();
    GL11.glColor4f(0.4F, 0.4F, 0.4F, alpha);
    // The track line is drawn in two pieces, left and right of the knob, which leaves a gap under
    // it.
    GL11.glBegin(1);
    GL11.glVertex2f(0.0F, (float)this.int_ / 2.0F);
    GL11.glVertex2f(knobX, (float)this.int_ / 2.0F);
    GL11.glVertex2f(knobX + 0.35F, (float)this.int_ / 2.0F);
    GL11.glVertex2f(this.byte_, (float)this.int_ / 2.0F);
    GL11.glEnd();
    GL11.glColor4f(0.4F + (float)this.animation * 0.6F, 0.4F + (float)this.animation * 0.6F, 0.4F + (float)this.animation * 0.6F, alpha);
    GL11.glBegin(2);
    GL11.glVertex2f(knobX, 0.0F);
    GL11.glVertex2f(knobX + 0.35F, 0.0F);
    GL11.glVertex2f(knobX + 0.35F, (float)this.int_);
    GL11.glVertex2f(knobX, (float)this.int_);
    GL11.glEnd();
  }

  public boolean byte__2() {
    return true;
  }

  public boolean do__21(xf source, int keyCode, char keyChar) {
    // 203 and 205 are the left and right arrow key codes
    switch(keyCode) {
      case 203:
        if (this.value != 0) {
          this.for_(this.value - 1);
        }

        // Arrow keys are consumed even at the ends, where the value and listeners are left
        // untouched.
        return true;
      case 205:
        if (this.value != this.maxValue) {
          this.for_(this.value + 1);
        }

        return true;
      default:
        return false;
    }
  }

  public int if__3() {
    return this.value;
  }

  public void for_(int newValue) {
    if (newValue < 0) {
      newValue = 0;
    }

    if (newValue > this.maxValue) {
      newValue = this.maxValue;
    }

    // Listeners are told even when the clamped value equals the old one.
    this.value = newValue;
    Iterator iterator = this.listeners.iterator();

    while(iterator.hasNext()) {
      w listener = (w)iterator.next();
      listener.do__2(this);
    }

  }

  public int do__3() {
    return this.maxValue;
  }

  public void setMaxValue(int newMaxValue) {
    // A maximum of at least 1 keeps the divisions in new__3 and if__9 from dividing by zero.
    // Lowering the maximum clamps value without notifying listeners.
    if (newMaxValue < 1) {
      newMaxValue = 1;
    }

    this.maxValue = newMaxValue;
    if (this.value > this.maxValue) {
      this.value = this.maxValue;
    }

  }

  public void do__2(w listener) {
    ((List)this.listeners).add(listener);
  }

  public void removeListener(w listener) {
    this.listeners.remove(listener);
  }
}
