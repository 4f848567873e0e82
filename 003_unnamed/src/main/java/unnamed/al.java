/*
 * Base UI control. Each instance keeps an absolute position (true_, try_), a size (break_, case_),
 * an enabled flag const_, a parent float__2, and click, show and hide listener lists created on
 * first add. Four neighbour links form a navigation mesh; each setter also writes the reverse link
 * on the other control. this__13 walks that mesh on Tab and arrow keys until it reaches an enabled
 * control. A static clip stack is shared by all controls: this__12 pushes and float_ pops, so
 * calls must be paired, and each recomputes the intersection before handing it to gz.this__4.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;


import org.lwjgl.input.Keyboard;

public abstract class al
  extends wm
{
  public float true_;
  public float new_;
  public float try_;
  public List<p> long_;
  /**
   * When set, disabling through this__18 clears it and fires the hide listeners.
   */
  public boolean char_;
  public gz enum_;
  /**
   * Right neighbour; byte_, short_ and false_ are left, down and up, kept symmetric by this__16,
   * final__2 and int__5 together with if__2.
   */
  public al goto_;
  public al byte_;
  /**
   * Width; case_ is the height. Both are set by this__19 and are zero after construction.
   */
  public float break_;
  public pr super_ = pr.try_;
  private static float clipLeft;
  public boolean const_;
  public al short_;
  private static float clipTop;
  private List<p> hideListeners;
  private static float clipRight;
  public float case_;
  public boolean final_;
  public Object if_;
  /**
   * Absolute {x1, y1, x2, y2} rectangles; the four clip statics cache the last intersection
   * applied, so an unchanged clip skips gz.this__4.
   */
  private static final List<float[]> clipStack;
  private static float clipBottom;
  public al false_;
  public eo float__2;
  private List<p> showListeners;
  public float void__2;
  
  /**
   * The listener reads enum_ when the click happens, so this__17 must have run by then.
   */
  public void this__11(final tc<String, Integer, Runnable>... items)
  {
    do__3(new p()
    {
      public void this_(al control)
      {
        al.this.enum_.this__18(new kf(items));
      }
    });
  }
  
  /**
   * Makes control the down neighbour and this its up neighbour; linking a control to itself is
   * ignored, and null clears only this side.
   */
  public void final__2(al control)
  {
    if (control == this) {
      return;
    }
    short_ = control;
    if (control != null) {
      control.false_ = this;
    }
  }
  
  public boolean this__13(al focused, int key, char c)
  {
    // Tab (without Ctrl) and the arrow keys move the focus
    boolean navigation = false;
    // Tab with either Ctrl key held is not navigation, so the method returns false for it.
    if ((key == 15) && (!Keyboard.isKeyDown(29)) && (!Keyboard.isKeyDown(157))) {
      navigation = true;
    }
    if (key == 200) {
      navigation = true;
    }
    if (key == 208) {
      navigation = true;
    }
    if (key == 203) {
      navigation = true;
    }
    if (key == 205) {
      navigation = true;
    }
    if (!navigation) {
      return false;
    }
    // Shift only changes the Tab direction; arrows ignore it.
    boolean shift = (Keyboard.isKeyDown(42)) || (Keyboard.isKeyDown(54));
    al target = focused;
    // skip over controls that cannot take the focus
    for (int k = 0; k < 100; k++)
    {
      // Each pass moves one step. With no neighbour in that direction target stays put, so an
      // enabled focused control is re-chosen on the first pass. A disabled one with no way out
      // uses all 100 passes, and the method returns false.
      switch (key)
      {
      case 15: 
        if (shift)
        {
          if (target.byte_ != null)
          {
            target = target.byte_;
          }
          else if (target.false_ != null)
          {
            // wrap to the last control of the row above
            al node = target.false_;
            // Walks goto_ to the rightmost control of that row, so Shift+Tab from a row's first
            // control lands on the last one above.
            while (node.goto_ != null) {
              node = node.goto_;
            }
            target = node;
          }
        }
        else if (target.goto_ != null)
        {
          target = target.goto_;
        }
        else if (target.short_ != null)
        {
          // wrap to the first control of the row below
          al node = target.short_;
          while (node.byte_ != null) {
            node = node.byte_;
          }
          target = node;
        }
        break;
      case 200: 
        if (target.false_ != null) {
          target = target.false_;
        }
        break;
      case 203: 
        if (target.byte_ != null) {
          target = target.byte_;
        }
        break;
      case 205: 
        if (target.goto_ != null) {
          target = target.goto_;
        }
        break;
      case 208: 
        if (target.short_ != null) {
          target = target.short_;
        }
        break;
      }
      // Focus is set through this control's false_(), the parent chain's vk, not the target's.
      if (target.true_())
      {
        false_().char__2(target);
        return true;
      }
    }
    return false;
  }
  
  /**
   * long_ holds the click listeners; super__3 fires them in insertion order, and this__21 triggers
   * them from the keyboard.
   */
  public void do__3(p listener)
  {
    if (long_ == null) {
      long_ = new LinkedList();
    }
    ((List) long_).add(listener);
  }
  
  public void this__12(float x1, float y1, float x2, float y2)
  {
    // Adds this control's position to the local rectangle; e.g. at (2,1) a local (0,0,5,3) is kept
    // as (2,1,7,4).
    clipStack.add(new float[] { true_ + x1, try_ + y1, true_ + x2, try_ + y2 });
    updateClip();
  }
  
  /**
   * Returns this only when enabled, void_() is true and the point is inside; void_ returns false
   * here, so only subclasses that override it can be hit.
   */
  public al for__2(float px, float py)
  {
    if ((!const_) || (!void_())) {
      return null;
    }
    if (int__7(px, py)) {
      return this;
    }
    return null;
  }
  
  public void if__2(al control)
  {
    if (control == this) {
      return;
    }
    goto_ = control;
    if (control != null) {
      control.byte_ = this;
    }
  }
  
  public void super__3(float px, float py)
  {
    if (long_ == null) {
      return;
    }
    for (Object listener : long_) {
      ((p) listener).this_(this);
    }
  }
  
  public void byte_() {}
  
  public void new__3(float px, float py) {}
  
  public void this__17(gz gui)
  {
    enum_ = gui;
  }
  
  public void try_()
  {
    if (hideListeners == null) {
      return;
    }
    for (Object listener : hideListeners) {
      ((p) listener).this_(this);
    }
  }
  
  public void int__5(al control)
  {
    if (control == this) {
      return;
    }
    false_ = control;
    if (control != null) {
      control.short_ = this;
    }
  }
  
  // Applies the intersection of all stacked clip rectangles
  private void updateClip()
  {
    // Starting from infinite bounds, an empty stack yields an unbounded clip; indices 0 and 1 take
    // the maximum and 2 and 3 the minimum.
    float f1 = Float.NEGATIVE_INFINITY;
    float f2 = Float.NEGATIVE_INFINITY;
    float f3 = Float.POSITIVE_INFINITY;
    float f4 = Float.POSITIVE_INFINITY;
    for (float[] rect : clipStack)
    {
      if (f1 < rect[0]) {
        f1 = rect[0];
      }
      if (f2 < rect[1]) {
        f2 = rect[1];
      }
      if (rect[2] < f3) {
        f3 = rect[2];
      }
      if (rect[3] < f4) {
        f4 = rect[3];
      }
    }
    if ((f1 == clipLeft) && (f2 == clipBottom) && (f3 == clipRight) && (f4 == clipTop)) {
      return;
    }
    clipLeft = f1;
    clipRight = f3;
    clipBottom = f2;
    clipTop = f4;
    // Subtracts this control's position again, undoing the offset this__12 added.
    gz.this__4(f1 - true_, f2 - try_, f3 - true_, f4 - try_);
  }
  
  public void const__2(p listener)
  {
    if (showListeners == null) {
      showListeners = new LinkedList();
    }
    ((List) showListeners).add(listener);
  }
  
  public boolean true_()
  {
    return const_;
  }
  
  public void final__5(int value)
  {
    if (float__2 != null) {
      float__2.final__5(value);
    }
  }
  
  /**
   * Asks the parent chain; without a parent it returns null, which this__13 then dereferences, so
   * navigation needs a parent.
   */
  public vk false_()
  {
    if (float__2 != null) {
      return float__2.false_();
    }
    return null;
  }
  
  /**
   * Stores the absolute position, calls class_, then gives this__10 the offset from the parent, or
   * the absolute position when there is no parent.
   */
  public void do__4(float x, float y)
  {
    true_ = x;
    try_ = y;
    class_();
    if (float__2 != null) {
      this__10(true_ - float__2.true_, try_ - float__2.try_, 0.0F);
    } else {
      this__10(true_, try_, 0.0F);
    }
  }
  
  /**
   * Null arguments leave that side's existing link unchanged.
   */
  public void this__14(al up, al right, al down, al left)
  {
    if (up != null) {
      int__5(up);
    }
    if (down != null) {
      final__2(down);
    }
    if (left != null) {
      this__16(left);
    }
    if (right != null) {
      if__2(right);
    }
  }
  
  /**
   * hideListeners is created only by if__3, so removing before any add throws
   * NullPointerException; int__6 and this__20 need the same for their lists.
   */
  public void final__3(p listener)
  {
    hideListeners.remove(listener);
  }
  
  public boolean void_()
  {
    return false;
  }
  
  public void const__3(float px, float py) {}
  
  public void if__3(p listener)
  {
    if (hideListeners == null) {
      hideListeners = new LinkedList();
    }
    ((List) hideListeners).add(listener);
  }
  
  public void final__4(float px, float py) {}
  
  public void int__6(p listener)
  {
    showListeners.remove(listener);
  }
  
  public void catch_()
  {
    if (showListeners == null) {
      return;
    }
    for (Object listener : showListeners) {
      ((p) listener).this_(this);
    }
  }
  
  public void if__4(float px, float py) {}
  
  public void this__16(al control)
  {
    if (control == this) {
      return;
    }
    byte_ = control;
    if (control != null) {
      control.goto_ = this;
    }
  }
  
  public boolean int__7(float px, float py)
  {
    if (!const_) {
      return false;
    }
    // Bounds are inclusive: with true_ = 1 and break_ = 2, px values 1 and 3 both hit.
    return (px >= true_) && (py >= try_) && (px <= true_ + break_) && (py <= try_ + case_);
  }
  
  public void this__19(float width, float height)
  {
    break_ = width;
    case_ = height;
  }
  
  /**
   * Only a change to disabled while char_ is set clears it and runs the hide listeners via try_();
   * enabling runs nothing.
   */
  public void this__18(boolean enabled)
  {
    const_ = enabled;
    if ((char_) && (!const_))
    {
      char_ = false;
      try_();
    }
  }
  
  public void if__5(int value) {}
  
  /**
   * New controls are enabled, zero-sized at the origin and without parent.
   */
  public al()
  {
    break_ = 0.0F;
    case_ = 0.0F;
    true_ = 0.0F;
    try_ = 0.0F;
    float__2 = null;
    const_ = true;
  }
  
  public void this__20(p listener)
  {
    long_.remove(listener);
  }
  
  /**
   * Key 221 acts as a click at the control's centre through super__3; other keys return false.
   */
  public boolean this__21(al focused, int key)
  {
    switch (key)
    {
    case 221: 
      super__3(break_ / 2.0F, case_ / 2.0F);
      return true;
    }
    return false;
  }
  
  /**
   * Must pair with an earlier this__12; on an empty stack remove(-1) throws.
   */
  public void float_()
  {
    clipStack.remove(clipStack.size() - 1);
    updateClip();
  }
  
  static
  {
    clipStack = new ArrayList();
  }
}
