/*
 * Draws ten white dots that move along sine and cosine paths driven by dm.int_(). Each dot is a
 * triangle fan with a fainter outline, and both use the if__3/do__3 shape points scaled by 0.15 of
 * for__2 and int_.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class tj extends sj {
    public tj(float width, float height) {
        super(width, height);
    }

    @Override
    public void if__9(boolean active, float opacity) {
        dm.enum_();

        // dots
        float alpha;
        for(int i = 0;i < 10;++ i) {
            // Sine and cosine are mapped to 0..1, so each dot's origin stays within 85% of for__2
            // by int_. Each index is shifted by a phase of 0.55, and x and y run at different
            // rates (-3.7 and -3.0).
            float x = ((float)Math.sin(dm.int_() * -3.7 - i * 0.55f) * 0.5f + 0.5f) * for__2 * 0.85f;
            float y = ((float)Math.cos(dm.int_() * -3.0 - i * 0.55f) * 0.5f + 0.5f) * int_ * 0.85f;

            // Alpha grows with the square of the index: i=0 gives 2/83, about 0.024, and i=9 gives
            // 83/83 = 1, before opacity is applied.
            alpha = (i * i + 2.0f) / 83.0f;

            // filled dots (triangle fan)
            GL11.glColor4f(1.0f, 1.0f, 1.0f, alpha * opacity);
            // Mode 6 is GL_TRIANGLE_FAN. The first vertex, offset by half of 0.15 of the size, is
            // the fan centre, and the shape points follow in reverse order.
            GL11.glBegin(6);
            GL11.glVertex2f(x + for__2 * 0.15f * 0.5f, y + int_ * 0.15f * 0.5f);
            for(int i1 = if__3.length - 1;i1 >= 0;-- i1) {
                GL11.glVertex2f(x + if__3[i1] * for__2 * 0.15f, y + do__3[i1] * int_ * 0.15f);
            }
            GL11.glEnd();

            // outline (line strip)
            GL11.glColor4f(1.0f, 1.0f, 1.0f, 0.5f * alpha * opacity);
            // Mode 3 is GL_LINE_STRIP. It draws the same points in forward order at half the dot's
            // alpha.
            GL11.glBegin(3);
            for(int i1 = 0;i1 < if__3.length;++ i1) {
                GL11.glVertex2f(x + if__3[i1] * for__2 * 0.15f, y + do__3[i1] * int_ * 0.15f);
            }
            GL11.glEnd();
        }
    }
}
