/*
 * Icon that draws one triangle inside its width and height, first filled and then outlined through
 * the same three corners.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class zj extends sj {
    public zj(final float width, final float height) {
        super(width, height);
    }

    @Override
    public void if__9(boolean showSelection, float clipX) {
        dm.enum_();

        // filled triangle, then its outline
        GL11.glBegin(4);
        // Apex at half the width and 0.8 of the height, base at 0.2 of the height from 0.2 to 0.8
        // of the width; a 10 by 10 icon gives (5,8), (8,2) and (2,2).
        GL11.glVertex2f(for__2 / 2.0f, int_ * 0.8f);
        GL11.glVertex2f(for__2 * 0.8f, int_ * 0.2f);
        GL11.glVertex2f(for__2 * 0.2f, int_ * 0.2f);
        GL11.glEnd();

        GL11.glBegin(2);
        GL11.glVertex2f(for__2 / 2.0f, int_ * 0.8f);
        GL11.glVertex2f(for__2 * 0.8f, int_ * 0.2f);
        GL11.glVertex2f(for__2 * 0.2f, int_ * 0.2f);
        GL11.glEnd();
    }
}
