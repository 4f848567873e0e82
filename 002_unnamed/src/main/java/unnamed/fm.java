/*
 * Draws an animated backdrop: a gradient quad behind everything, then a closed line figure that is
 * compiled once into a static display list and spun about all three axes at rates proportional to
 * dm.int_(). The list is built lazily on the first non-overlay draw and is shared by every
 * instance through the static fields. Nothing is drawn when overlay is true.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class fm extends wf {
	private static boolean initialized = false;
	private static int displayList;
	
	@Override
	public void if__9(boolean overlay, float lag) {
		if (overlay) return;
		
		dm.enum_();
		
		// Background
		if (!overlay) {
			GL11.glBegin(7);
			GL11.glColor4f(0.15f, 0.225f, 0.3f, 1);
			GL11.glVertex3f(-32, 24, 79);
			GL11.glVertex3f(32, 24, 79);
			GL11.glColor4f(0, 0, 0, 1);
			GL11.glVertex3f(32, -24, 79);
			GL11.glVertex3f(-32, -24, 79);
			GL11.glEnd();
		}
		
		if (overlay)
			GL11.glColor4f(1, 1, 1, 0.4f);
		else
			GL11.glColor4f(1, 1, 1, 0.2f);
		
		buildDisplayList();
		
		GL11.glPushMatrix();
		GL11.glScalef(1, 1, 8);
		GL11.glTranslatef(1.5f, 0, 2.0f);
		// The three axes turn at 1.9, 1.7 and 0.4 degrees per unit of dm.int_(), and the modulo
		// keeps each angle under 360.
		GL11.glRotatef((float) (1.9 * dm.int_() % 360), 1, 0, 0);
		GL11.glRotatef((float) (1.7 * dm.int_() % 360), 0, 1, 0);
		GL11.glRotatef((float) (0.4 * dm.int_() % 360), 0, 0, 1);
		GL11.glCallList(displayList);
		GL11.glPopMatrix();
	}
	
	/**
	 * Changes the first two components in place as x' = s*x + c*y and y' = c*x - s*y; at angle 0
	 * this simply swaps x and y.
	 */
	private void rotate(double angle, float[] xyz) {
		final float s = (float) Math.sin(angle);
		final float c = (float) Math.cos(angle);
		final float x = s * xyz[0] + c * xyz[1];
		final float y = c * xyz[0] - s * xyz[1];
		xyz[0] = x;
		xyz[1] = y;
	}
	
	/**
	 * Cycles (x, y, z) to (y, z, x), so the next rotate acts on a different pair of axes.
	 */
	private void shiftAxes(float[] xyz) {
		final float t = xyz[0];
		xyz[0] = xyz[1];
		xyz[1] = xyz[2];
		xyz[2] = t;
	}
	
	private void buildDisplayList() {
		// The flag is set before building, so the list is generated only once per run.
		if (initialized) return;
		initialized = true;
		
		final int steps0 = 1440;
		
		displayList = GL11.glGenLists(1);
		GL11.glNewList(displayList, 4864);
		GL11.glBegin(1);

		// The 1440 steps cover one full turn, or 0.25 degrees each.
		for (int i = 0; i < steps0; i++) {
			double angle = i / (double) steps0 * 2 * Math.PI;
			// The radius oscillates between 3 and 11, forming 11 lobes per turn.
			float r = (float) Math.cos(angle * 11) * 4.0f + 7;
			float[] xyz = new float[] {(float) Math.sin(angle) * r, (float) Math.cos(angle) * r, 0};
			shiftAxes(xyz);
			rotate(angle * 6, xyz);
			shiftAxes(xyz);
			rotate(angle * 5, xyz);
			shiftAxes(xyz);
			rotate(angle * 1, xyz);

			GL11.glVertex3f(xyz[0], xyz[1], xyz[2]);
		}
		
		GL11.glEnd();
		GL11.glEndList();
	}
}
