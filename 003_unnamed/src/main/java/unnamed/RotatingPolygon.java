/*
 * Draws the inherited polygon, scaled by for__2 and false_, as a translucent blue fill and a white
 * outline, then a label above it that spins about the vertical axis; lastX scales every alpha.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class RotatingPolygon extends sg {
    private zf label;

    @Override
    public void this_(final float side, final float offset) {
        super.this_(side, offset);
        this.label = new zf(qv.this_(""), offset * 0.7f);
    }

    @Override
    public void this__15(final boolean front, final float lastX) {
        gz.super_();
        GL11.glColor4f(0.0f, 0.0f, 1.0f, 0.3f * lastX);
        // Mode 6 is a triangle fan centred on the shape's midpoint, walking the vertices
        // backwards.
        GL11.glBegin(6);
        GL11.glVertex2f(this.for__2 / 2.0f, this.false_ / 2.0f);
        for (int i = this.void__2.length - 1; i >= 0; --i) {
            GL11.glVertex2f(this.void__2[i] * this.for__2, this.float__2[i] * this.false_);
        }
        GL11.glEnd();
        GL11.glColor4f(1.0f, 1.0f, 1.0f, lastX);
        // Mode 3 is a line strip, so the outline closes only if the last vertex repeats the first.
        GL11.glBegin(3);
        for (int j = 0; j < this.void__2.length; ++j) {
            GL11.glVertex2f(this.void__2[j] * this.for__2, this.float__2[j] * this.false_);
        }
        GL11.glEnd();
        GL11.glPushMatrix();
        GL11.glTranslated(this.for__2 / 2.0f, this.false_ * 0.78, 0.0);
        // two turns of the label, then a pause until the cycle restarts
        float t = (float) gz.void_() * 500.0f % 2160.0f;
        // With gz.void_() at 2, 1000 % 2160 is 1000, past 720, so the angle holds at 0.
        if (t > 720.0f) {
            t = 0.0f;
        }
        GL11.glRotatef(t, 0.0f, 1.0f, 0.0f);
        // Shifts left by half of label.this__4(), so the rotation pivots at that midpoint.
        GL11.glTranslated(-this.label.this__4() / 2.0f, 0.0, 0.0);
        this.label.this__15(front, lastX);
        GL11.glPopMatrix();
    }

    public RotatingPolygon(final float side, final float offset) {
        super(side, offset);
    }
}
