/*
 * Drives new__3 from short_ while step is non-zero. A new ue has step 0, so nothing repeats until
 * if__4 sets step to 0.05.
 */
package unnamed;

/**
 * Triggers new__3 repeatedly once if__4 starts it, shortening the interval each time; const__3 stops it.
 */
public final class ue extends il {
	
	private double step;
	private double accumulator;

	public ue(String ch_, float radi_, p md_) {
		super(ch_, radi_, md_);
	}
	public ue(String ch_, p md_) {
		super(ch_, 1, md_);
	}
	public ue(String ch_) {
		super(ch_);
	}
	public ue(wm proto, float radi_, float time) {
		super(proto, radi_, time, false);
	}
	public ue(wm proto, float radi_, float time, boolean invert, p md_) {
		super(proto, radi_, time, invert, md_);
	}
	public boolean this__13(al vec, int idx, char ch_) {
		return false;
	}
	public void if__4(float x, float y) {
		step = 0.05;
		accumulator = 0;
	}
	public void short_() {
		super.short_();
		if (step != 0) {
			accumulator += rc.false_;
			// When rc.false_ exceeds step, a single short_ call fires several times.
			while(accumulator > step) {
				accumulator -= step;
				new__3(0, 0);
				//accelerating
				step -= step * step;
				if (step < 0.005) step = 0.005;
			}
		}
	}
	public void const__3(float touchX, float touchY) {
		step = 0;
	}
}
