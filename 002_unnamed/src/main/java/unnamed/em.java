/*
 * Draws a white quad 16 wide and dm.const_ tall whose alpha catch_ resets to 0.7 and each new__2
 * lowers by step; below zero it passes itself to case_.if__2.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class em extends zf {

	private float alpha;

	private float step;

	@Override
	public void catch_() {
		alpha = 0.7f;
	}

	/**
	 * Speed 1 gives a step of 0.00875, so alpha 0.7 runs out after about 80 ticks.
	 */
	public em(float speed) {
		step = 0.00875f / speed;
	}

	@Override
	public void if__9(boolean active, float alpha) {

		GL11.glColor4f(1, 1, 1, this.alpha);
		GL11.glBegin(7); // quads
		GL11.glVertex2f(0, 0);
		GL11.glVertex2f(0, dm.const_);
		GL11.glVertex2f(16, dm.const_);
		GL11.glVertex2f(16, 0);
		GL11.glEnd();

	}

	@Override
	public void new__2() {
		super.new__2();
		alpha -= step;

		if (alpha < 0) {
			case_.if__2(this);
		}

	}

}
