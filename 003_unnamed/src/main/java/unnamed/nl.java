/*
 * Draws a shape from two parallel point arrays inherited from sg, scaled by for__2 and false_: a
 * translucent blue triangle fan (GL mode 6) around the middle, a white line strip (mode 3) through
 * the same points, and then a label turning about the vertical axis above them. The label is built
 * only in this_, at 0.7 of the height, so this_ must have run before the first draw.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class nl extends sg
{
    private zf label;

    @Override
    public void this_(final float width, final float height) {
        super.this_(width, height);
        this.label = new zf(qv.this_(""), 0.7f * height);
    }

    public nl(final float width, final float height) {
        super(width, height);
    }

    @Override
    public void this__15(final boolean flag, final float alpha) {
        gz.super_();
        GL11.glColor4f(0.0f, 0.0f, 1.0f, 0.3f * alpha);
        GL11.glBegin(6);
        GL11.glVertex2f(this.for__2 / 2.0f, this.false_ / 2.0f);
        int fillIndex;
        for (int i = fillIndex = super.void__2.length - 1; i >= 0; i = --fillIndex) {
            GL11.glVertex2f(super.void__2[fillIndex] * this.for__2, super.float__2[fillIndex] * this.false_);
        }
        GL11.glEnd();
        GL11.glColor4f(1.0f, 1.0f, 1.0f, alpha);
        GL11.glBegin(3);
        int lineIndex;
        for (int j = lineIndex = 0; j < super.void__2.length; j = ++lineIndex) {
            GL11.glVertex2f(super.void__2[lineIndex] * this.for__2, super.float__2[lineIndex] * this.false_);
        }
        GL11.glEnd();
        GL11.glPushMatrix();
        GL11.glTranslated(this.for__2 / 2.0f, this.false_ * 0.78, 0.0);
        // the label spins once, then stays still until the cycle repeats
        float angle;
        // With v = gz.void_(), the angle is v·500 mod 2160 and is set to 0 above 720. It therefore
        // sweeps 720 degrees over 1.44 units of v and rests for the other 2.88 units of each
        // 4.32-unit cycle.
        if ((angle = (float)gz.void_() * 500.0f % 2160.0f) > 720.0f) {
            angle = 0.0f;
        }
        GL11.glRotatef(angle, 0.0f, 1.0f, 0.0f);
        // This shift is applied to the label before the rotation, so the label turns about its own
        // horizontal centre.
        GL11.glTranslated(-this.label.this__4() / 2.0f, 0.0, 0.0);
        this.label.this__15(flag, alpha);
        GL11.glPopMatrix();
    }
}
