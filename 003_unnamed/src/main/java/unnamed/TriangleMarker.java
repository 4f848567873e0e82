package unnamed;

import org.lwjgl.opengl.GL11;

/** 
 * Draws a filled and outlined 2d triangle.
 */
public final class TriangleMarker extends sg
{
	/** 
	 * Makes a triangle inside a rectangle of the given width/height.
	 * 
	 * @param width
	 * @param height
	 */
	public TriangleMarker(final float width, final float height)
	{
		super(width, height);
	}
	
	public void this__15(final boolean front, final float timePassed)
	{
		gz.super_();
		
		GL11.glBegin(4); { // GL_TRIANGLES
			GL11.glVertex2f(for__2 / 2f, false_ * 0.8f);
			GL11.glVertex2f(for__2 * 0.8f, false_ * 0.2f);
			GL11.glVertex2f(for__2 * 0.2f, false_ * 0.2f);
		} GL11.glEnd();
		GL11.glBegin(2); { // GL_LINE_LOOP
			GL11.glVertex2f(for__2 / 2f, false_ * 0.8f);
			GL11.glVertex2f(for__2 * 0.8f, false_ * 0.2f);
			GL11.glVertex2f(for__2 * 0.2f, false_ * 0.2f);
		} GL11.glEnd();
	}
}
