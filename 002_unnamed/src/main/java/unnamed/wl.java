/*
 * Adds auto-repeat on top of mk. do__22 starts repeating with a 0.25 interval and byte_ stops it.
 * Each new__2 tick adds 1/80 to the timer and calls if__12(0, 0) once per interval that has
 * elapsed.
 */
package unnamed;

public final class wl extends mk {

	private double speed;
	private double timer;

	public wl(String name) {
		super(name);
	}

	public wl(String name, w type, float scale) {
		super(name, type, scale);
	}

	public wl(String name, w type) {
		super(name, type, 1.0f);
	}

	public wl(wf parent, float x, float y) {
		super(parent, x, y, false);
	}

	public wl(wf parent, float x, float y, w type) {
		super(parent, x, y, type);
	}

	@Override
	public boolean do__21(xf source, int keyCode, char keyChar) {
		return false;
	}

	@Override
	public void do__22(float x, float y) {
		this.speed = 0.25;
		this.timer = 0;
	}

	@Override
	public void byte_(float x, float y) {
		this.speed = 0;
	}

	@Override
	public void new__2() {
		super.new__2();
		if (this.speed != 0) {
			timer += 1 / 80.0f;
			// every drop shortens the interval until the next one
			while (timer > speed) {
				timer -= speed;
				if__12(0, 0);
				// Each step shrinks the interval by its square: 0.25 becomes 0.1875, then about
				// 0.152. The 0.01 floor keeps the interval positive, so the while loop ends.
				speed -= speed * speed;
				if (speed < 0.01) speed = 0.01;
			}
		}
	}
}
