/*
 * A base for drawables that holds a scale bounded through cd.do__9 to 0..1 and a 2D offset. do__13
 * wraps the subclass's if__9 drawing in a translation by that offset.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public abstract class wf {
	private float scale, offsetX = 0, offsetY = 0;

	public final float try_() {
		return scale;
	}
	
	public final void do__15(float scale) {
		this.scale = cd.do__9(scale, 0, 1);
	}

	public void new__2() {}

	public void if__9(boolean usedTexture, float alpha) {}
	
	public final void int_() {
		offsetX = 0;
		offsetY = 0;
	}
	
	/**
	 * dz is ignored. Offsets accumulate until int_ resets them.
	 */
	public final void do__14(float dx, float dy, float dz) {
		offsetX += dx;
		offsetY += dy;
	}

	public final void do__13(boolean usedTexture, float alpha) {
		if (offsetX != 0 || offsetY != 0) GL11.glTranslatef(offsetX, offsetY, 0);
		
		if__9(usedTexture, alpha);
		
		// Translating back by the negated offset restores the matrix only if if__9 leaves its own
		// transforms balanced.
		if (offsetX != 0 || offsetY != 0) GL11.glTranslatef(-offsetX, -offsetY, 0);
	}
	
	public wf() {
		scale = 1;
	}
}
