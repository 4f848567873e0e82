/*
 * Draws a translucent blue fan from the centre to the outline points (if__3, do__3), a white line
 * strip through the same points, and a spinning "i" label near the top. do__2 builds the label, so
 * it must run before if__9.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class wj extends sj {
	private bm label;

	public wj(float w, float h) {
		super(w, h);
	}
	
	@Override
	public void if__9(boolean usedTexture, float alpha) {
		dm.enum_();
		
		// Translucent fill
		GL11.glColor4f(0, 0, 1, 0.3f*alpha);
		GL11.glBegin(6); // triangle fan
		{
			GL11.glVertex2f(for__2/2f, int_/2f);
			for (int i = if__3.length-1; i >= 0; i--) {
				GL11.glVertex2f(if__3[i]*for__2, do__3[i]*int_);
			}
		}
		GL11.glEnd();
		
		// Outline
		GL11.glColor4f(1, 1, 1, alpha);
		GL11.glBegin(3); // line strip
		{
			for (int i = 0; i < if__3.length; i++) {
				GL11.glVertex2f(if__3[i]*for__2, do__3[i]*int_);
			}
		}
		GL11.glEnd();
		
		// Spinning label
		GL11.glPushMatrix();
		{
			GL11.glTranslated(for__2/2f, int_*0.78, 0.0);
			{
				// two full turns, then rests for the remaining four of the cycle
				float angle = (500f * ((float) dm.int_())) % (360*6);
				if(angle > 360 * 2) angle = 0;
				GL11.glRotatef(angle, 0, 1, 0);
			}
			// Shifting left by half of the label's do__5 centres it on the spin axis.
			GL11.glTranslated(-label.do__5()/2f, 0.0, 0.0);
			
			label.if__9(usedTexture, alpha);
		}
		GL11.glPopMatrix();
	}
	
	@Override
	public void do__2(float w, float h) {
		super.do__2(w, h);
		
		label = new bm("i", h*0.7f);
	}
}
