/*
 * A horizontal slider holding an integer value kept between 0 and maxValue, where maxValue is
 * never below 1. The value changes by key, by a pointer position mapped onto the track, or through
 * this__2, and each real change notifies the listeners list. new__3 notifies a second list,
 * updateListeners, on every call without checking the value. short_ moves the animation level that
 * this__15 uses to brighten the knob.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;


import org.lwjgl.opengl.GL11;

public final class oe extends al
{
    private int value;
    /**
     * Hover level, used as the grey factor for the knob fill and outline.
     */
    private double animation;
    private List<p> listeners = new LinkedList<>();
    private static final float STEP = 0.3f;
    private List<p> updateListeners = new LinkedList<>();
    private int maxValue;
    
    public void char_(final p listener) {
        ((List) this.listeners).add((Object) listener);
    }
    
    public void for_(final p listener) {
        this.listeners.remove(listener);
    }
    
    /**
     * Key 205 raises the value by one and 203 lowers it, each stopping at its end and reporting
     * the key as handled. Every other key is left unhandled.
     */
    @Override
    public boolean this__13(final al source, final int key, final char c) {
        increment: {
            switch (key) {
                case 205: {
                    break increment;
                }
                case 203: {
                    if (this.value != 0) {
                        this.this__2(this.value - 1);
                    }
                    return true;
                }
                default: {
                    return false;
                }
            }
        }
        if (this.value != this.maxValue) {
            this.this__2(this.value + 1);
        }
        return true;
    }
    
    public int int_() {
        return this.maxValue;
    }
    
    public oe(final int maxValue) {
        this(0, maxValue);
    }
    
    public oe(final int value, final int maxValue) {
        this(value, maxValue, Float.POSITIVE_INFINITY);
    }
    
    public int this_() {
        return this.value;
    }
    
    /**
     * Clamping to at least 1 keeps maxValue usable as a divisor in this__15 and final__4. A value
     * above the new maximum is pulled down to it without notifying listeners.
     */
    public void int__2(final int maxValue) {
        int clamped = maxValue;
        if (clamped < 1) {
            clamped = 1;
        }
        this.maxValue = clamped;
        if (this.value > this.maxValue) {
            this.value = this.maxValue;
        }
    }
    
    /**
     * The maximum is set before the value so that this__2 clamps against it. The list fields are
     * initialised before this body runs, so they already exist when this__2 iterates them.
     */
    public oe(final int value, final int maxValue, final float new_) {
        this.int__2(maxValue);
        this.this__2(value);
        this.new_ = new_;
        super.void__2 = 0.375f;
    }
    
    @Override
    public void final__4(final float x, final float y) {
        if (this.final_) {
            // The knob is 0.3 wide and x is taken as its centre. With break_ 3.3 and maxValue 10,
            // x = 1.65 gives 1.5·10/3 = 5, plus 0.5, truncated to 5. Results outside the range are
            // clamped by this__2.
            this.this__2((int)(0.5 + (x - 0.15f) * this.maxValue / (this.break_ - 0.3f)));
        }
    }
    
    @Override
    public void new__3(final float x, final float y) {
        final Iterator<?> iterator = this.updateListeners.iterator();
        while (iterator.hasNext()) {
            ((p) iterator.next()).this_(this);
        }
    }
    
    public void super_(final p listener) {
        this.updateListeners.remove(listener);
    }
    
    /**
     * Listeners fire only when the clamped value differs from the current one, so setting the same
     * value twice notifies once.
     */
    public void this__2(final int value) {
        int clamped = value;
        if (clamped < 0) {
            clamped = 0;
        }
        if (clamped > this.maxValue) {
            clamped = this.maxValue;
        }
        if (this.value == clamped) {
            return;
        }
        this.value = clamped;
        final Iterator<?> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ((p) iterator.next()).this_(this);
        }
    }
    
    @Override
    public void short_() {
        // highlight fades in quickly while hovered and out slowly otherwise
        if (this.char_) {
            this.animation += rc.false_ * 10.0f;
        }
        else {
            this.animation -= rc.false_ * 2.0f;
        }
        this.animation = xc.this__4(this.animation, 0.0, 1.0);
    }
    
    @Override
    public void this__15(final boolean flag, final float alpha) {
        gz.case_();
        final float scaled;
        // knobX is the knob's left edge, from 0 at value 0 to break_ - 0.3 at maxValue. Value 5 of
        // 10 with break_ 3.3 puts it at 1.5, matching the example in final__4.
        final float knobX = ((scaled = this.value * (this.break_ - 0.3f)) / this.maxValue);
        GL11.glColor4f((float)this.animation * 0.5f, (float)this.animation * 0.5f, (float)this.animation * 0.5f, 0.6f * alpha);
        // GL mode 7 fills the knob as one quad, darker the lower animation is.
        GL11.glBegin(7);
        GL11.glVertex2f(knobX, this.case_);
        GL11.glVertex2f(knobX + 0.3f, this.case_);
        GL11.glVertex2f(knobX + 0.3f, 0.0f);
        GL11.glVertex2f(knobX, 0.0f);
        GL11.glEnd();
        GL11.glColor4f(0.4f, 0.4f, 0.4f, alpha);
        // Mode 1 pairs vertices into separate segments; this pair is the tick at the left end.
        GL11.glBegin(1);
        GL11.glVertex2f(0.0f, this.case_ / 4.0f);
        GL11.glVertex2f(0.0f, this.case_ - this.case_ / 4.0f);
        GL11.glEnd();
        GL11.glColor4f(0.4f, 0.4f, 0.4f, alpha);
        // These four vertices form two segments along mid height, leaving a gap where the knob
        // sits.
        GL11.glBegin(1);
        GL11.glVertex2f(0.0f, this.case_ / 2.0f);
        GL11.glVertex2f(knobX, this.case_ / 2.0f);
        GL11.glVertex2f(knobX + 0.3f, this.case_ / 2.0f);
        GL11.glVertex2f(this.break_, this.case_ / 2.0f);
        GL11.glEnd();
        GL11.glColor4f(0.4f, 0.4f, 0.4f, alpha);
        GL11.glBegin(1);
        GL11.glVertex2f(this.break_, this.case_ / 4.0f);
        GL11.glVertex2f(this.break_, this.case_ - this.case_ / 4.0f);
        GL11.glEnd();
        GL11.glColor4f((float)this.animation * 0.6f + 0.4f, (float)this.animation * 0.6f + 0.4f, (float)this.animation * 0.6f + 0.4f, alpha);
        // Mode 2 closes the outline loop. Its grey starts at 0.4, the track colour, when animation
        // is 0 and brightens as animation grows.
        GL11.glBegin(2);
        GL11.glVertex2f(knobX, 0.0f);
        GL11.glVertex2f(knobX + 0.3f, 0.0f);
        GL11.glVertex2f(knobX + 0.3f, this.case_);
        GL11.glVertex2f(knobX, this.case_);
        GL11.glEnd();
    }
    
    @Override
    public boolean void_() {
        return true;
    }
    
    public void new_(final p listener) {
        ((List) this.updateListeners).add((Object) listener);
    }
}
