/*
 * Draws a right-pointing triangle, filled and then outlined, with vertices placed at fractions of
 * for__2 and int_.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class TrianglePattern extends sj {
	
	public TrianglePattern(float x_, float y_) {
		super(x_, y_);
	}

	@Override
	public void if__9(boolean focus, float alpha) {
		dm.enum_();
		GL11.glBegin(4); // triangles
			GL11.glVertex2f(for__2 * 0.8f, int_ / 2.0f);
			GL11.glVertex2f(for__2 * 0.2f, int_ * 0.8f);
			GL11.glVertex2f(for__2 * 0.2f, int_ * 0.2f);
		GL11.glEnd();
		
		// The outline repeats the fill's three vertices, so its edges trace the filled triangle
		// exactly.
		GL11.glBegin(2); // line loop
			GL11.glVertex2f(for__2 * 0.8f, int_ / 2.0f);
			GL11.glVertex2f(for__2 * 0.2f, int_ * 0.8f);
			GL11.glVertex2f(for__2 * 0.2f, int_ * 0.2f);
		GL11.glEnd();
	}
}
