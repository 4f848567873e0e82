/*
 * Draws a triangle whose apex sits at the left middle, first as a filled shape and then as an
 * outline over the same three vertices, each scaled by the two inherited extents.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class Triangle extends sj
{
	public Triangle(float sizeX, float sizeY)
	{
		super(sizeX, sizeY);
	}

	@Override
	public void if__9(boolean highlighted, float temporaryAlpha)
	{
		dm.enum_();
		
		GL11.glBegin(GL11.GL_TRIANGLES);
		// The x values are 20% and 80% of for__2 and the y values are 20%, 50% and 80% of int_, so
		// the right edge is vertical and flat.
		GL11.glVertex2f(for__2 * 0.2f, int_/2f);
		GL11.glVertex2f(for__2 * 0.8f, int_*0.8f);
		GL11.glVertex2f(for__2 * 0.8f, int_*0.2f);
		GL11.glEnd();
		
		// The outline repeats the fill vertices, so its edges lie on the filled area's border.
		GL11.glBegin(GL11.GL_LINE_LOOP);
		GL11.glVertex2f(for__2 * 0.2f, int_/2f);
		GL11.glVertex2f(for__2 * 0.8f, int_*0.8f);
		GL11.glVertex2f(for__2 * 0.8f, int_*0.2f);
		GL11.glEnd();
	}
	
}
