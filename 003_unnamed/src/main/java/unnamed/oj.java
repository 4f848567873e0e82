/*
 * Draws a triangle pointing right inside its for__2 by false_ box, with the tip at 80% width and
 * mid height and the base at 20% width from 20% to 80% height. It is first filled (GL mode 4) and
 * then outlined (mode 2), in whatever colour is current.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class oj extends sg
{
    public oj(final float width, final float height) {
        super(width, height);
    }
    
    public void this__15(final boolean flag, final float alpha) {
        gz.super_();
        GL11.glBegin(4);
        GL11.glVertex2f(super.for__2 * 0.8f, super.false_ / 2.0f);
        GL11.glVertex2f(super.for__2 * 0.2f, super.false_ * 0.8f);
        GL11.glVertex2f(super.for__2 * 0.2f, super.false_ * 0.2f);
        GL11.glEnd();
        GL11.glBegin(2);
        GL11.glVertex2f(super.for__2 * 0.8f, super.false_ / 2.0f);
        GL11.glVertex2f(super.for__2 * 0.2f, super.false_ * 0.8f);
        GL11.glVertex2f(super.for__2 * 0.2f, super.false_ * 0.2f);
        GL11.glEnd();
    }
}
