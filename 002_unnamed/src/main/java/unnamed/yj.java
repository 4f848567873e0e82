package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Icon drawn as one text glyph inside a circle; the award icons and, through uj and xj, the
 * question and error icons.
 */
public class yj extends sj {
	private final String glyph;
	private final float r, g, b;
	private bm label;

	public yj(String glyph, float w, float h) {
		this(glyph, w, h, 1, 0.8f, 0);
	}

	public yj(String glyph, float w, float h, float r, float g, float b) {
		super(w, h);
		this.glyph = glyph;
		this.r = r;
		this.g = g;
		this.b = b;
		label = new bm(glyph, h * 0.7f);
	}

	@Override
	public void if__9(boolean usedTexture, float alpha) {
		dm.enum_();

		GL11.glColor4f(r, g, b, 0.3f * alpha);
		GL11.glBegin(6); // triangle fan
		GL11.glVertex2f(for__2 / 2f, int_ / 2f);
		for (int i = if__3.length - 1; i >= 0; i--) {
			GL11.glVertex2f(if__3[i] * for__2, do__3[i] * int_);
		}
		GL11.glEnd();

		GL11.glColor4f(1, 1, 1, alpha);
		GL11.glBegin(3); // line strip
		for (int i = 0; i < if__3.length; i++) {
			GL11.glVertex2f(if__3[i] * for__2, do__3[i] * int_);
		}
		GL11.glEnd();

		GL11.glPushMatrix();
		GL11.glTranslated(for__2 / 2f - label.do__5() / 2f, int_ * 0.78, 0.0);
		label.if__9(usedTexture, alpha);
		GL11.glPopMatrix();
	}

	@Override
	public void do__2(float w, float h) {
		super.do__2(w, h);
		if (glyph != null) label = new bm(glyph, h * 0.7f);
	}
}
