/*
 * Draws one OpenGL texture stretched over a quad of size for__2 by false_, with white colour and
 * the given alpha, and restores the colour-buffer state afterwards.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class dp extends sg {
	
	private int textureId;

	public dp(int textureId,float w,float h) {
		super(w,h);
		this.textureId=textureId;
	}

	@Override
	public void this__15(boolean d, float alpha) {
		// Saves the blend state so that the blend function set on the next line is undone by
		// glPopAttrib at the end.
		GL11.glPushAttrib(GL11.GL_COLOR_BUFFER_BIT);
		
		GL11.glBlendFunc(770, 1);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		
		GL11.glColor4f(1f,1f,1f,alpha);
		GL11.glBegin(GL11.GL_QUADS);
		// Texture row 1 is placed at y = false_ and row 0 at y = 0, so the image is flipped
		// vertically against vertex y.
		GL11.glTexCoord2f(0,1);GL11.glVertex2f(0   ,false_);
		GL11.glTexCoord2f(1,1);GL11.glVertex2f(for__2,false_);
		GL11.glTexCoord2f(1,0);GL11.glVertex2f(for__2,0);
		GL11.glTexCoord2f(0,0);GL11.glVertex2f(0   ,0);
		GL11.glEnd();
		
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glPopAttrib();
	}

	@Override
	public void this_(float low, float hi) {
		super.this_(low, hi);
	}

}
