/*
 * A clickable element that holds a content element, draws it over a gray filled quad with an
 * outline, and calls every registered listener when activated. Activation comes from if__12, from
 * Enter in do__21, or from releasing Space after do__18 saw it pressed, which the if__4 flag
 * tracks. new__2 eases the hover amount case__2 up or down on each call, and if__9 uses it and the
 * pressed state to pick colours and a small content shift. int__3 and buildContent centre the
 * content inside the element bounds.
 */
package unnamed;


import java.util.LinkedList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class mk extends xf {

	/**
	 * Listeners are called in insertion order by if__12; duplicates are kept and each copy is
	 * called.
	 */
	private List<w> listeners = new LinkedList<w>();

	/**
	 * Content, usually a text element
	 */
	public wf do__4;

	/**
	 * Hover highlight amount, between 0 and 1
	 */
	public float case__2;

	/**
	 * Size of the content alone; void_ and enum_ hold the element size, which adds FOCUS_OFFSET on
	 * each side when padded.
	 */
	private float width, height;

	private static final float FOCUS_OFFSET = 0.15f;

	/**
	 * True while Space is held after do__18 saw it; cleared on release or by case__2(), and drawn
	 * like the long_ state.
	 */
	public boolean if__4;

	public mk(String text) {
		this(text, 0.4f);
	}

	public mk(String text, zf action) {
		this(text, action, 0.4f);
	}

	public mk(String text, w listener, float scale) {
		this(text, scale);
		do__3(listener);
	}

	public mk(String text, w listener) {
		this(text, listener, 0.4f);
	}

	public mk(String text, float scale) {
		// Content size is the text width and line height times scale, and the element is always
		// padded.
		this(new bm(text, scale), bm.if__2(text) * scale, bm.enum_() * scale, true);
	}

	public mk(wf do__4, float width, float height, boolean padded) {
		this.do__4 = do__4;
		this.width = width;
		this.height = height;
		// Padding adds FOCUS_OFFSET on each side, so a width of 2 becomes 2.3.
		void_ = this.width + (padded ? FOCUS_OFFSET * 2f : 0f);
		enum_ = this.height + (padded ? FOCUS_OFFSET * 2f : 0f);
	}

	public mk(wf do__4, float width, float height, w listener) {
		this(do__4, width, height, false);
		do__3(listener);
	}

	public mk(String text, final zf action, float scale) {
		this(text, scale);
		((List) listeners).add(new w() {

			@Override
			public void do__2(xf senderElement) {
				case_.do__5(goto_(), action);
			}

		});
	}

	public void do__3(w listener) {
		((List) this.listeners).add(listener);
	}

	public void removeListener(w listener) {
		this.listeners.remove(listener);
	}

	/**
	 * Replaces the content with a new text element, recomputes sizes always padded, and centres it
	 * at once in the current byte_ and int_ bounds.
	 */
	public void buildContent(String text, float scale) {
		do__4 = new bm(text, 1f, 1f, 1f, 1f, scale);
		width = bm.if__2(text) * scale;
		height = bm.enum_() * scale;
		void_ = width + FOCUS_OFFSET * 2f;
		enum_ = height + FOCUS_OFFSET * 2f;
		char_.true_();
		do__4.int_();
		do__4.do__14(byte_ / 2f - width / 2, int_ / 2f - height / 2 + bm.byte_() * ((bm)do__4).for_(), 0f);

	}

	@Override
	public void int__3(float width, float height) {
		// Returns early when the size is unchanged, so repeated layouts do not reposition the
		// content.
		if (byte_ == width && int_ == height) return;

		super.int__3(width, height);
		do__4.int_();
		// Only text content gets the extra vertical term of bm.byte_() times its for_() value.
		if(do__4 instanceof bm)
			do__4.do__14(byte_ / 2f - this.width / 2, int_ / 2f - this.height / 2 + bm.byte_() * ((bm)do__4).for_(), 0f);
		else
			do__4.do__14(byte_ / 2f - this.width / 2, int_ / 2f - this.height / 2, 0f);
	}

	@Override
	public void if__12(float x, float y) {
		// Enter and Space call this with 0,0, so listeners get only the sender.
		for (Object listener : listeners) {
			((w) listener).do__2(this);
		}
	}

	@Override
	public void do__19(boolean enabled) {
		super.do__19(enabled);
		// Text content is drawn at alpha 1 when do__3 is true and 0.2 otherwise.
		if(do__4 instanceof bm)
			((bm)do__4).do__4(1f, 1f, 1f, do__3 ? 1f : 0.2f);
	}

	@Override
	public boolean byte__2() {
		return do__3;
	}

	@Override
	public boolean do__21(xf senderElement, int key, char c) {
		if (key==28) { // Enter
			if__12(0f, 0f);
			return true;
		} else {
			return super.do__21(senderElement, key, c);
		}
	}

	@Override
	public void if__9(boolean total, float opacity) {
		dm.else_();

		// Fill gray ranges 0 to 0.65: hover 0.5 gives 0.2, plus 0.25 while long_ or if__4 is set,
		// giving 0.45.
		float gray = case__2*0.4f+(long_||if__4?0.25f:0f);

		GL11.glColor4f(gray, gray, gray, opacity * 0.75f);
		GL11.glBegin(7); // quads
		GL11.glVertex2f(0f, int_);
		GL11.glVertex2f(byte_, int_);
		GL11.glVertex2f(byte_, 0f);
		GL11.glVertex2f(0f, 0f);
		GL11.glEnd();
		// Outline brightens from 0.4 with no hover to 1.0 at full hover.
		GL11.glColor4f(case__2*0.6f+0.4f, case__2*0.6f+0.4f, case__2*0.6f+0.4f, opacity);
		GL11.glBegin(2); // line loop
		GL11.glVertex2f(0f, 0f);
		GL11.glVertex2f(byte_, 0f);
		GL11.glVertex2f(byte_, int_);
		GL11.glVertex2f(0f, int_);
		GL11.glEnd();

		// The 0.02 shift is undone after drawing so later drawing sees the same transform.
		if(long_ || if__4)
			GL11.glTranslatef(0.02f, 0.02f, 0f);
		do__4.do__13(total, opacity);
		if(long_ || if__4)
			GL11.glTranslatef(-0.02f, -0.02f, 0f);
	}

	@Override
	public void new__2() {
		// Hover rises 0.125 per call and falls 0.025, so it fills in 8 calls and fades over 40;
		// the clamp keeps it within 0 to 1.
		if(try_ && this_())
			case__2 += 0.125f;
		else
			case__2 -= 0.025f;
		case__2 = cd.do__9(case__2, 0f, 1f);
	}



	/**
	 * Wird aufgerufen, wenn eine Taste gedrückt wird
	 */
	@Override
	public boolean do__18(xf sender, int key) {
		if(key == 57) { // Space
			if__4 = true;
			return true;
		}
		return false;
	}

	/**
	 * Wird aufgerufen, wenn eine Taste losgelassen wird
	 */
	@Override
	public void do__23(int key) {
		// Fires only when the press was seen here, so a release without a matching press does
		// nothing.
		if(key == 57 && if__4) {
			if__4 = false;
			if__12(0f, 0f);
		}
	}

	@Override
	public void case__2() {
		// Drops a held Space so a later release does not activate.
		if__4 = false;
	}
}
