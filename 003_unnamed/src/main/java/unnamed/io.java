package unnamed;

import org.lwjgl.opengl.GL11;

public final class io extends il {

	public boolean checked;

	public io(String text, float scale, boolean checked, p listener) {
		super(text, scale, listener);
		this.checked = checked;
	}

	public io(String text, p listener) {
		super(text, listener);
	}

	public io(String text, float scale, vk action) {
		super(text, action, scale);
	}

	public io(String text, float scale, p listener) {
		super(text, scale, listener);
	}

	public io(String text, vk action) {
		super(text, action);
	}

	public io(String text, float scale) {
		super(text, scale);
	}

	public io(String text) {
		super(text);
	}

	/**
	 * Draws the label and, when checked, a line across its width.
	 */
	@Override
	public void this__15(boolean click, float parentAlpha) {
		float i = 0.4f + hoverAmount * .4f + (final_ || pressed ? .2f : 0);
		((zf) child).this__3(i, i, i, 1);
		// press down
		if (final_ || pressed) {
			GL11.glTranslatef(.02f, .02f, 0);
		}
		// place the label near the left edge
		child.class_();
		child.this__10(.15f, case_ * .67f, 0);
		child.int__4(click, parentAlpha);
		if (checked) {
			// check if the cursor is over the item
			float mx = enum_.mouseX - true_;
			float my = enum_.mouseY - try_;
			enum_.cursorEnabled |= mx >= 0 && my >= 0 && mx <= break_ && my <= case_;
			// draw a line
			GL11.glColor4f(i, i, i, parentAlpha);
			GL11.glBegin(1);
			GL11.glVertex2f((break_ - itemWidth) / 2, (case_ + itemHeight) / 2);
			GL11.glVertex2f((break_ + itemWidth) / 2, (case_ + itemHeight) / 2);
			GL11.glEnd();
		}
		// move back to previous position
		if (final_ || pressed) {
			GL11.glTranslatef(-.02f, -.02f, 0);
		}
	}

	@Override
	public boolean void_() {
		return const_;
	}
}
