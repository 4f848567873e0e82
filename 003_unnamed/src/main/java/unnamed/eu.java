/*
 * Draws a white quad 16 wide and gz.long_ tall whose alpha starts at 0.7 and drops by fadeStep
 * each short_ tick while true_() holds; once alpha goes negative it stops drawing and calls
 * enum_.this__16 with 0.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

/** fades out until it disappears */
public final class eu extends vk {

	public eu(float fadeTime) {
		// Example: rc.false_ 0.02 and fadeTime 1 give a step of 0.014, so 0.7 runs out after 50
		// ticks.
		this.fadeStep=0.7f*rc.false_/fadeTime;
	}

	private float alpha,fadeStep;

	@Override
	public void abstract_() {
		this.alpha=0.7f;
	}
	
	@Override
	public void extends_() {
	}

	@Override
	public void this__15(boolean bVao, float fZoom) {
		if (alpha<0)
			return;
		
		GL11.glColor4f(1, 1, 1, alpha);

		GL11.glBegin(GL11.GL_QUADS);
		GL11.glVertex2f(0	,0);
		GL11.glVertex2f(0	,gz.long_);
		GL11.glVertex2f(16,gz.long_);
		GL11.glVertex2f(16,0);
		GL11.glEnd();
	}
	
	@Override
	public void short_() {
		super.short_();
		
		if (!true_())
			return;

		alpha-=fadeStep;

		if (alpha<0) {
			enum_.this__16(this,0f);
		}
	}

}
