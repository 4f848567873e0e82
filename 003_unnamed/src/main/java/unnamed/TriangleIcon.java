/*
 * Draws a triangle icon as a filled triangle, then outlines it over the same three vertices, all
 * scaled by the inherited for__2 and false_ fields.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class TriangleIcon extends sg {
    public TriangleIcon(float width, float height) {
        super(width, height);
    }

    @Override
    public void this__15(boolean hover, float adjustedTimeInSeconds) {
        gz.super_();

        GL11.glBegin(4); // GL_TRIANGLES
        // The apex sits at 0.2 of for__2 and half of false_; both other vertices are at 0.8 of
        // for__2.
        GL11.glVertex2f(for__2 * 0.2f, false_ / 2);
        GL11.glVertex2f(for__2 * 0.8f, false_ * 0.8f);
        GL11.glVertex2f(for__2 * 0.8f, false_ * 0.2f);
        GL11.glEnd();

        // Redrawing the same vertices as a closed loop traces the fill's edge.
        GL11.glBegin(2); // GL_LINE_LOOP
        GL11.glVertex2f(for__2 * 0.2f, false_ / 2);
        GL11.glVertex2f(for__2 * 0.8f, false_ * 0.8f);
        GL11.glVertex2f(for__2 * 0.8f, false_ * 0.2f);
        GL11.glEnd();
    }
}
