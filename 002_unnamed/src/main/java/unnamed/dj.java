package unnamed;

/**
 * The empty screen that stands under the intro (cm). A key press or a click skips the intro: the
 * screen gives way to the next one, the background is set and the beta notice shown, as cm does
 * when the intro ends.
 */
public final class dj extends zf {
	private final zf next;
	private final wf background;

	public dj(zf next, wf background) {
		this.next = next;
		this.background = background;
	}

	@Override
	public boolean byte__2() {
		return true;
	}

	@Override
	public boolean do__18(xf c, int key) {
		skip();
		return true;
	}

	@Override
	public void if__12(float x, float y) {
		skip();
	}

	private void skip() {
		if (case_ == null || !this_()) return;
		case_.do__10(this, next, 0f);
		case_.do__4(background);
		cd.do__6(case_);
	}
}
