package unnamed;

/**
 * Screen (menu) on the stack of dm. It covers the whole view and fades in or out: do__5 is the
 * visibility (0..1), new__2 the transition speed per second (positive in, negative out, 0 at
 * rest). for__4 is the focused component.
 */
public class zf extends yf {
	public float do__5 = 0;

	public float new__2 = 4;

	public xf for__4;

	/** Attaches the screen to the frame and gives it the whole view. */
	public void do__17(dm frame) {
		setInput(frame);
		case__3(-dm.short_ / 2, -dm.const_ / 2);
		int__3(dm.short_, dm.const_);
	}

	/** Builds the content; called when the screen is put on the stack. */
	public void catch_() {
	}

	/** Called once the screen is on the stack. */
	public void void_() {
	}

	/** Called when the screen leaves the stack. */
	public void break_() {
	}

	@Override
	public zf goto_() {
		return this;
	}

	/** Focuses a component (null clears the focus). */
	public void char__2(xf c) {
		if (c == for__4) return;
		if (for__4 != null) {
			for__4.try_ = false;
			for__4.case__2();
		}
		for__4 = c;
		if (c != null) {
			c.try_ = true;
			c.else_();
		}
	}

	public xf class_() {
		return for__4;
	}

	/** First key press handler, before the focused component. */
	public boolean for__5(xf focused, int key) {
		return false;
	}

	/** Key release, paired with for__5. */
	public void if__10(xf focused, int key) {
	}

	/** First typed-key handler, before the focused component. */
	public boolean if__11(xf focused, int key, char c) {
		return false;
	}

	@Override
	public boolean do__21(xf target, int key, char c) {
		if (target == null) return false;
		return super.do__21(target, key, c);
	}

	/** Whether the screen takes the mouse at this point. */
	public boolean for__4(float x, float y) {
		return try__2(x, y) != null;
	}

	@Override
	public xf try__2(float x, float y) {
		if (!this_()) return null;
		return super.try__2(x, y);
	}

	/** Advances the transition by one tick of the 80 Hz update and updates the content. */
	@Override
	public void new__2() {
		if (new__2 != 0) {
			do__5 += new__2 * 0.0125f;
			if (do__5 >= 1) {
				do__5 = 1;
				new__2 = 0;
			} else if (do__5 <= 0) {
				do__5 = 0;
				new__2 = 0;
			}
		}
		super.new__2();
	}
}
