/*
 * Draws a round dial in a unit square scaled to the component: a dark translucent disc, a colored
 * band ending at the top of a 270-degree arc, ticks at 0 and maxValue, a needle at a wobbling
 * smoothed value, and a numeric label. int_ sets the target, short_ eases smoothedValue toward it
 * on each call, and this__15 draws. The ring depends only on color and start segment, so it is
 * compiled once into a display list shared through a static map. int__2 and this__2 enter and
 * leave an editing mode that freezes the label text and drains the target to 0.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;


import org.lwjgl.opengl.GL11;

public final class fj extends al {

    private int lastValue;
    private static final int SEGMENTS = 33;
    private float animatedValue;
    private float targetValue;
    private static final float[] cosTable;
    private float smoothedValue;
    private float maxValue;
    private static final float[] sinTable;

    private double phase;
    private static double phaseCounter = 0;

    private boolean editing = false;

    private yj label;

    private rq color;
    private float size;

    private int displayList;
    // compiled display lists, keyed by color and start segment of the highlighted range
    private static Map<lc<rq, Integer>, Integer> textureCache;

    static {
        int i;
        sinTable = new float[SEGMENTS];
        cosTable = new float[SEGMENTS];
        textureCache = new HashMap<lc<rq, Integer>, Integer>();

        for (i = 0; i < SEGMENTS; i++) {
            sinTable[i] = (float) Math.sin(2 * Math.PI * i / (SEGMENTS - 1) - 0.75 * Math.PI);
            cosTable[i] = -(float) Math.cos(2 * Math.PI * i / (SEGMENTS - 1) - 0.75 * Math.PI);
        }
    }

    /**
     * Multiplies alpha into every color; it runs at alpha 1 only while a list is compiled,
     * otherwise directly per frame. It reads label, size and maxValue, so these must be set first.
     */
    private void drawRing(float alpha) {
        int i;

        GL11.glColor4f(0, 0, 0, 0.5f * alpha);
        GL11.glBegin(6); // triangle fan
        GL11.glVertex2f(0.5f, 0.5f);
        for (i = SEGMENTS - 1; i >= 0; i--) {
            GL11.glVertex2f(0.5f + 0.5f * sinTable[i], 0.5f + 0.5f * cosTable[i]);
        }
        GL11.glEnd();

        // Start segment of the band: size 2 with maxValue 10 gives (int)(24.75*0.2) = 4, so the
        // band covers indices 4 to 24. It is red when color is null, else drawn in label's color
        // fields.
        int border = (int) (0.75 * SEGMENTS * size / maxValue);
        if (color == null) {
            GL11.glColor4f(1, 0, 0, 0.333f * alpha);
        } else {
            GL11.glColor4f(label.else__2, label.do__3,
                    label.byte__2, 0.333f * alpha);
        }
        GL11.glBegin(5); // triangle strip
        for (i = border; i < 0.75 * SEGMENTS; i++) {
            GL11.glVertex2f(0.5f + 0.45f * sinTable[i], 0.5f + 0.45f * cosTable[i]);
            GL11.glVertex2f(0.5f + 0.5f * sinTable[i], 0.5f + 0.5f * cosTable[i]);
        }
        GL11.glEnd();


        gz.super_();
        // Outlines the band by walking the outer edge from index 24 back to border, then the inner
        // edge at radius 0.45 forward to index 24.
        GL11.glBegin(3); // line strip
        for (i = (int) (0.75 * SEGMENTS); i >= border; i--) {
            GL11.glVertex2f(0.5f + 0.5f * sinTable[i], 0.5f + 0.5f * cosTable[i]);
        }
        for (i = border; i < 0.75 * SEGMENTS; i++) {
            GL11.glVertex2f(0.5f + 0.45f * sinTable[i], 0.5f + 0.45f * cosTable[i]);
        }
        GL11.glEnd();
        GL11.glColor4f(label.else__2, label.do__3, label.byte__2, alpha);
        GL11.glBegin(1); // lines
        // For positive maxValue this runs exactly twice, q = 0 and q = maxValue, drawing radial
        // ticks at -135 and +135 degrees.
        for (float q = 0; q <= maxValue; q += maxValue) {
            float s = (float) Math.sin(2 * Math.PI * q * 0.75 / maxValue - 0.75 * Math.PI);
            float c = -(float) Math.cos(2 * Math.PI * q * 0.75 / maxValue - 0.75 * Math.PI);
            GL11.glVertex2f(0.5f + 0.45f * s, 0.5f + 0.45f * c);
            GL11.glVertex2f(0.5f + 0.5f * s, 0.5f + 0.5f * c);
        }
        GL11.glEnd();
    }

    /**
     * The key holds color and the same start segment drawRing computes, so every instance with an
     * equal key reuses one list; no entry is ever removed from the map. The list is recorded at
     * alpha 1, which is why this__15 calls it only at full alpha.
     */
    private void updateDisplayList() {
        lc key =
                new lc<>(color, (int) (0.75 * SEGMENTS * size / maxValue));
        if (!textureCache.containsKey(key)) {
            int i = GL11.glGenLists(1);
            GL11.glNewList(i, 4864); // compile
            drawRing(1);
            GL11.glEndList();
            textureCache.put(key, i);
        }

        displayList = textureCache.get(key);
    }

    /**
     * Exponential easing: each call moves smoothedValue a fraction k of the way to targetValue,
     * with k = 6*rc.false_ while editing and 2*rc.false_ otherwise; with k = 0.05 a gap of 10
     * shrinks to 9.5.
     */
    public void short_() {
        if (editing) {
            smoothedValue = smoothedValue * (1 - 6 * rc.false_)
                    + 6 * rc.false_ * targetValue;
        } else {
            smoothedValue = smoothedValue * (1 - 2 * rc.false_)
                    + 2 * rc.false_ * targetValue;
        }
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        updateDisplayList();
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void this__15(boolean isEnabled, float alpha) {
        // Skips drawing when either dimension is nearly zero; the glScalef below is undone with
        // 1/break_ and 1/case_, which would otherwise be infinite.
        if (Math.abs(break_) < 0.001f || Math.abs(case_) < 0.001f) {
            return;
        }

        // Adds three sine wobbles, each of amplitude 0.5*smoothedValue/size, driven by phase and
        // gz.void_(); with smoothedValue 10 and size 2 the offset stays within 7.5 either way, and
        // a negative result is clamped to 0.
        animatedValue = smoothedValue
                + (float) Math.sin((phase + gz.void_())
                * 22.0) * 0.5f * smoothedValue / size
                + (float) Math.sin((phase + gz.void_() * 17) * 1.0) * 0.5f * smoothedValue / size
                + (float) Math.sin((phase + gz.void_()) * 11) * 0.5f * smoothedValue / size;

        if (animatedValue < 0) {
            animatedValue = 0;
        }

        gz.super_();
        GL11.glScalef(break_, case_, 1);

        // The cached list was compiled at alpha 1, so any other alpha redraws the ring directly.
        if (alpha == 1) {
            GL11.glCallList(displayList);
        } else {
            drawRing(alpha);
        }

        // The value is capped at maxValue, so the needle never passes the +135 degree tick. The
        // tip sits on the outer radius and the base lies 0.05 to each side of the center along the
        // perpendicular (c, -s).
        float s = (float) Math.sin(2 * Math.PI * (0.75 * Math.min(animatedValue, maxValue) / maxValue) - 0.75 * Math.PI);
        float c = -(float) Math.cos(2 * Math.PI * (0.75 * Math.min(animatedValue, maxValue) / maxValue) - 0.75 * Math.PI);

        GL11.glColor4f(label.else__2, label.do__3, label.byte__2, 0.4f * alpha);
        GL11.glBegin(4); // triangles
        GL11.glVertex2f(0.5f + 0.5f * s, 0.5f + 0.5f * c);
        GL11.glVertex2f(0.5f + 0.05f * c, 0.5f - 0.05f * s);
        GL11.glVertex2f(0.5f - 0.05f * c, 0.5f + 0.05f * s);
        GL11.glEnd();
        GL11.glColor4f(label.else__2, label.do__3, label.byte__2, 0.6f * alpha);
        GL11.glBegin(2); // line loop
        GL11.glVertex2f(0.5f + 0.5f * s, 0.5f + 0.5f * c);
        GL11.glVertex2f(0.5f + 0.05f * c, 0.5f - 0.05f * s);
        GL11.glVertex2f(0.5f - 0.05f * c, 0.5f + 0.05f * s);
        GL11.glEnd();

        GL11.glScalef(1.0f / break_, 1.0f / case_, 1);
        if (label.break_() * alpha > 0.00001f) {
            // lastValue caches the rounded value so the text is reset only on a change; (int)(v +
            // 0.5) rounds half up, 7.5 giving 8, which holds because animatedValue is never
            // negative. While editing, the text set by int__2 is kept.
            if (!editing && lastValue != (int) (animatedValue + 0.5)) {
                label.int__8(Integer.toString(lastValue = (int) (animatedValue + 0.5)));
            }
            label.this__15(isEnabled, alpha);
        }
    }

    public void this_(rq color) {
        this.color = color;
        if (this.color == null) {
            label.int__10(1, 1, 1);
        } else {
            label.int__10(this.color.for_,
                    this.color.false_, this.color.void_);
        }
        updateDisplayList();
    }

    public void this__17(gz tc) {
        super.this__17(tc);
        label.this__17(tc);
    }

    public void int_(float targetValue) {
        this.targetValue = targetValue;
    }

    /**
     * Shows the rounded target, then zeroes it, so during editing smoothedValue eases toward 0 at
     * the faster rate.
     */
    public void int__2() {
        editing = true;

        label.int__8(Integer.toString(lastValue = (int) (targetValue + 0.5)));
        targetValue = 0;
    }

    public void this__2() {
        editing = false;
    }

    public fj(float maxValue, float tweak, float size,
                 float width, float height) {
        // Each instance copies phaseCounter, then advances it by 29, so gauges wobble out of step.
        phase = phaseCounter;
        phaseCounter += 29;
        label = new yj(qv.this_(""));
        lastValue = 0;
        label.this__3(yj.Alignment.final_);
        // size and label must exist before setMaxValue, because it compiles the ring, which reads
        // both.
        this.size = size;
        this.new_ = width;
        this.void__2 = height;
        setMaxValue(maxValue);
        color = null;
        updateDisplayList();
    }

    public void do__4(float x, float y) {
        super.do__4(x, y);
        label.do__4(x, y);
    }

    public void this__19(float width, float height) {
        super.this__19(width, height);
        label.this__19(width, height);
        label.int_(0.75f * (float) Math.min(
                0.6 * width, height));
        label.this__9((float) xc.this__4(
                4.5 * Math.min(width, height) - 2.2f, 0, 1));
    }
}
