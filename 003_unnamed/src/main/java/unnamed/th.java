/*
 * Label component on sg that keeps a zf of its text at 1.5 times its height and draws it centred
 * across its width.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Label drawn horizontally centred in its area.
 */
public final class th extends sg {

	private zf label;
	private String text;
	public void this__2(float r, float g, float b, float a) {
		label.this__3(r, g, b, a);
	}
	public th(String text, float w, float h) {
		super(w, h);
		this.text = text;
		this.label = new zf(this.text, h * 1.5f);
	}
	/**
	 * Resizing rebuilds the label at the new height with the old colour; label is null when the sg
	 * constructor calls this method, and white is then used.
	 */
	@Override
	public void this_(float w, float h) {
		super.this_(w, h);
		float r = 1, g = 1, b = 1, a = 1;
		if (label != null) {
			r = label.do__2;
			g = label.void__2;
			b = label.try_;
			a = label.break_();
		}
		label = new zf(text, r, g, b, a, h * 1.5f);
	}
	@Override
	public void this__15(boolean shadow, float vel) {
		// Shift of w/2 minus half the label width, e.g. width 10 and label 4 give 3; the second
		// translate restores the origin for later drawing.
		GL11.glTranslatef(this.for__2 * 0.5f - 0.5f * label.this__4(), this.false_, 0);
		label.this__15(shadow, vel);
		GL11.glTranslatef(-this.for__2 * 0.5f + 0.5f * label.this__4(), -this.false_, 0);
	}
}
