/*
 * Draws an icon in immediate-mode OpenGL: a red arrow of a filled shaft and head, a white box
 * outline drawn under its own pushed and rotated matrix, then a brighter red outline over the
 * arrow fill. Horizontal coordinates are fractions of for__2 and vertical ones fractions of
 * false_, so the shape scales with those fields. The arrow's fill and outline share brightness and
 * cake, so they fade and shift together.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * An animated icon: a blinking red arrow below a spinning box outline.
 */
public final class PulsingIcon extends sg {

    public PulsingIcon(float w, float h) {
        super(w, h);
    }

    /**
     * Alpha multiplies the opacity of every part drawn.
     */
    public void this__15(boolean isEnabled, float alpha) {
        gz.super_();
        // brightness sets the arrow's alpha: a quarter of it for the fill, all of it for the
        // outline.
        float brightness = (float) xc.this__4(
                Math.sin(gz.void_() * 3.0 + 1.2) * 3.0, 0, 1);
        // cake is a vertical offset, scaled by false_, added to every arrow vertex.
        float cake = (float) (xc.this__4(Math
                .sin(gz.void_() * 3.0 - 0.4), -0.1, 0.1) * false_);

        GL11.glColor4f(1, 0, 0, brightness * 0.25f * alpha);
        GL11.glBegin(7); // quads
        // Shaft spans 0.43 to 0.57 of for__2 wide and 0 to 0.2 of false_ high.
        GL11.glVertex2f(0.43f * for__2, 0.0f * false_ + cake);
        GL11.glVertex2f(0.43f * for__2, 0.2f * false_ + cake);
        GL11.glVertex2f(0.57f * for__2, 0.2f * false_ + cake);
        GL11.glVertex2f(0.57f * for__2, 0.0f * false_ + cake);
        GL11.glEnd();
        GL11.glBegin(4); // triangles
        // Head is wider, 0.35 to 0.65, with its tip at 0.35 of false_.
        GL11.glVertex2f(0.35f * for__2, 0.2f * false_ + cake);
        GL11.glVertex2f(0.50f * for__2, 0.35f * false_ + cake);
        GL11.glVertex2f(0.65f * for__2, 0.2f * false_ + cake);
        GL11.glEnd();

        // draw spinning box
        GL11.glPushMatrix();
        // Used as the y offset of glTranslated, with the box centred at for__2 / 2.
        double rotation = (xc.this__4(Math.sin(gz.void_()
                * 3.0) * 2.5 - 2.0, 0, 0.15) + 0.1)
                * false_;
        GL11.glTranslated(for__2 / 2.0f, rotation, 0);
        // Tilts 15 degrees about x, then turns about y by 20 degrees per unit of gz.void_(),
        // wrapped at 360.
        GL11.glRotatef(15, 1, 0, 0);
        GL11.glRotatef((float) ((gz.void_() * 20) % 360.0), 0, 1, 0);

        GL11.glColor4f(1, 1, 1, alpha);
        GL11.glBegin(2); // line loop
        // Top square, half-width for__2 / 2.5, at 0.65 of false_.
        GL11.glVertex3f(-for__2 / 2.5f, false_ * 0.65f, for__2 / 2.5f);
        GL11.glVertex3f(for__2 / 2.5f, false_ * 0.65f, for__2 / 2.5f);
        GL11.glVertex3f(for__2 / 2.5f, false_ * 0.65f, -for__2 / 2.5f);
        GL11.glVertex3f(-for__2 / 2.5f, false_ * 0.65f, -for__2 / 2.5f);
        GL11.glEnd();
        GL11.glBegin(2); // line loop
        // Lower, narrower square, half-width for__2 / 3, at 0.35 of false_.
        GL11.glVertex3f(-for__2 / 3.0f, false_ * 0.35f, for__2 / 3.0f);
        GL11.glVertex3f(for__2 / 3.0f, false_ * 0.35f, for__2 / 3.0f);
        GL11.glVertex3f(for__2 / 3.0f, false_ * 0.35f, -for__2 / 3.0f);
        GL11.glVertex3f(-for__2 / 3.0f, false_ * 0.35f, -for__2 / 3.0f);
        GL11.glEnd();
        GL11.glBegin(1); // lines
        // Four edges join each top corner to its lower corner.
        GL11.glVertex3f(-for__2 / 2.5f, false_ * 0.65f, for__2 / 2.5f);
        GL11.glVertex3f(-for__2 / 3.0f, false_ * 0.35f, for__2 / 3.0f);
        GL11.glVertex3f(for__2 / 2.5f, false_ * 0.65f, for__2 / 2.5f);
        GL11.glVertex3f(for__2 / 3.0f, false_ * 0.35f, for__2 / 3.0f);
        GL11.glVertex3f(for__2 / 2.5f, false_ * 0.65f, -for__2 / 2.5f);
        GL11.glVertex3f(for__2 / 3.0f, false_ * 0.35f, -for__2 / 3.0f);
        GL11.glVertex3f(-for__2 / 2.5f, false_ * 0.65f, -for__2 / 2.5f);
        GL11.glVertex3f(-for__2 / 3.0f, false_ * 0.35f, -for__2 / 3.0f);
        GL11.glEnd();
        // Restores the matrix so the arrow outline is not tilted or rotated.
        GL11.glPopMatrix();

        GL11.glColor4f(1, 0, 0, brightness * alpha);
        // draw arrow outline
        GL11.glBegin(2); // line loop
        // Traces the seven corners of the shaft and head drawn by the fill.
        GL11.glVertex2f(0.57f * for__2, 0.0f * false_ + cake);
        GL11.glVertex2f(0.57f * for__2, 0.2f * false_ + cake);
        GL11.glVertex2f(0.65f * for__2, 0.2f * false_ + cake);
        GL11.glVertex2f(0.50f * for__2, 0.35f * false_ + cake);
        GL11.glVertex2f(0.35f * for__2, 0.2f * false_ + cake);
        GL11.glVertex2f(0.43f * for__2, 0.2f * false_ + cake);
        GL11.glVertex2f(0.43f * for__2, 0.0f * false_ + cake);
        GL11.glEnd();
    }
}
