/*
 * Draws a triangle inside the icon's width and height, filled first and then outlined through the
 * same three vertices, after calling dm.enum_().
 */
package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Arrow down icon: zj mirrored.
 */
public final class ck extends sj {
	public ck(float width, float height) {
		super(width, height);
	}

	@Override
	public void if__9(boolean usedTexture, float alpha) {
		dm.enum_();
		// Mode 4 is GL_TRIANGLES.
		GL11.glBegin(4);
		GL11.glVertex2f(for__2 / 2.0f, int_ * 0.2f);
		GL11.glVertex2f(for__2 * 0.8f, int_ * 0.8f);
		GL11.glVertex2f(for__2 * 0.2f, int_ * 0.8f);
		GL11.glEnd();

		// Mode 2 is GL_LINE_LOOP, so the outline is drawn over the fill.
		GL11.glBegin(2);
		GL11.glVertex2f(for__2 / 2.0f, int_ * 0.2f);
		GL11.glVertex2f(for__2 * 0.8f, int_ * 0.8f);
		GL11.glVertex2f(for__2 * 0.2f, int_ * 0.8f);
		GL11.glEnd();
	}
}
