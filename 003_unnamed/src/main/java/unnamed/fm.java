/*
 * A vertical control built from a decrease button at the top, a draggable knob and an increase
 * button at the bottom, joined by a gray track line. The value is kept within 0 to maxValue - 1.
 * The buttons, rotation input through final__5 and knob drags all go through setValue. Each
 * listener added with addListener is called with this control after a change. int_ places the
 * children along try_ from the current value, and this_ sizes the whole control from the decrease
 * button.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public final class fm extends eo implements d {

    private int value;
    private static final float KNOB_SIZE = 0.4f;
    private CKnob knob;
    private il increaseButton;
    private static final float BUTTON_SIZE = 0.4f;
    private int maxValue;
    private List<p> listeners;
    /**
     * Built in a field initializer, before the constructor body runs; its callback steps down
     * through setValue, so the clamp at 0 applies.
     */
    private il decreaseButton =
            new ue(
                    new mi(BUTTON_SIZE, BUTTON_SIZE), BUTTON_SIZE, BUTTON_SIZE,
                    false, new p() {
                public void this_(al bn) {
                    setValue(value - 1);
                }
            });

    public boolean void_() {
        return true;
    }

    public fm(int max) {
        this(0, max);
    }

    /**
     * Integer division means each 8 units of rotation move one step and positive rotation lowers
     * the value: 20 gives -2, and anything from -7 to 7 changes nothing.
     */
    public void final__5(int rotation) {
        System.out.println(getValue() + qv.this_("")
                + rotation / 8);
        setValue(getValue() - rotation / 8);
    }

    /**
     * Raises max to at least 1. An out-of-range value is lowered to maxValue - 1 and listeners are
     * told directly, bypassing setValue: value 7 with setMaxValue(5) becomes 4.
     */
    public void setMaxValue(int max) {
        if (max < 1) {
            max = 1;
        }
        maxValue = max;
        if (value >= maxValue) {
            value = maxValue - 1;
            for (p l : listeners) {
                l.this_(this);
            }
        }
        implements_();
    }

    public int getValue() {
        return value;
    }

    public int getMaxValue() {
        return maxValue;
    }

    /**
     * Clamps to 0..maxValue - 1, then acts only on a real change: with maxValue 10, setValue(12)
     * stores 9 and notifies, and a repeat call does nothing.
     */
    public void setValue(int newValue) {
        if (newValue < 0) {
            newValue = 0;
        }

        if (newValue >= maxValue) {
            newValue = maxValue - 1;
        }

        if (value != newValue) {
            value = newValue;
            implements_();
            for (p l : listeners) {
                l.this_(this);
            }
        }
    }

    /**
     * The initial value is stored as given; only maxValue is raised to at least 1.
     */
    public fm(int value, int maxValue) {
        super(new he());
        increaseButton =
                new ue(
                        new TriangleMarker(BUTTON_SIZE, BUTTON_SIZE), BUTTON_SIZE, BUTTON_SIZE,
                        false, new p() {
                    public void this_(al bn) {
                        setValue(fm.this.value + 1);
                    }
                });
        knob = new CKnob(this);
        this__25(decreaseButton, gm.Alignment.if_);
        this__25(knob, gm.Alignment.if_);
        this__25(increaseButton, gm.Alignment.if_);
        this.value = value;
        this.maxValue = maxValue;
        if (this.maxValue < 1) {
            this.maxValue = 1;
        }
        listeners = new LinkedList<p>();
        this__22(this);
    }

    public void removeListener(p p) {
        listeners.remove(p);
    }

    /**
     * Draws the track at mid width between the inner ends of the two buttons, then the children on
     * top through super.
     */
    public void this__15(boolean isEnabled, float alpha) {
        gz.case_();
        GL11.glColor4f(0.4f, 0.4f, 0.4f, alpha);
        GL11.glBegin(1); // lines
        GL11.glVertex2f(break_ / 2, decreaseButton.case_);
        GL11.glVertex2f(break_ / 2, case_ - increaseButton.case_);
        GL11.glEnd();
        super.this__15(isEnabled, alpha);
    }

    public void addListener(p p) {
        listeners.add(p);
    }

    /**
     * All three children are squares of side area.break_. The knob travels over case_ - 3*break_
     * in proportion to value/(maxValue - 1): with case_ 10, break_ 1 and value 3 of maxValue 7 it
     * sits at try_ + 1 + 7*0.5 = try_ + 4.5.
     */
    public void int_(eo area) {
        decreaseButton.this__19(area.break_, area.break_);
        increaseButton.this__19(area.break_, area.break_);
        knob.this__19(area.break_, area.break_);

        decreaseButton.do__4(area.true_,
                area.try_);
        knob.do__4(area.true_,
                area.try_ + area.break_
                        + (area.case_ - 3 * area.break_)
                        * (value / (float) (maxValue - 1)));
        increaseButton.do__4(area.true_,
                area.try_ + area.case_
                        - area.break_);
    }

    public void this_(eo area) {
        area.new_ = decreaseButton.new_;
        area.void__2 = decreaseButton.void__2 * 4;
    }

    /**
     * Knob that sets the value by dragging: the flag turns on in if__4 and off in const__3, and
     * final__4 maps relY to a value only while it is on.
     */
    private final class CKnob extends il {

        private fm owner;
        private boolean dragging;

        public void if__4(float relX, float relY) {
            super.if__4(relX, relY);
            dragging = true;
        }

        private CKnob(fm owner_) {
            super(qv.this_(""));
            owner = owner_;
            dragging = false;
        }

        public void const__3(float relX, float relY) {
            super.const__3(relX, relY);
            dragging = false;
        }

        public void final__4(float relX, float relY) {
            super.final__4(relX, relY);
            // Controls with a single value ignore drags. pos is the knob's offset past the
            // decrease button, shifted by relY and half the knob, taken over the free track
            // length: pos 50 of length 100 with maxValue 10 gives 5, and setValue clamps positions
            // beyond the track.
            if (dragging && maxValue > 1) {
                double length =
                        owner.case_ - decreaseButton.case_
                                - increaseButton.case_ - case_;
                double pos =
                        try_ - decreaseButton.case_ + relY - owner.try_
                                - case_ / 2.0f;
                owner.setValue((int) (pos / length * maxValue));
            }
        }
    }
}
