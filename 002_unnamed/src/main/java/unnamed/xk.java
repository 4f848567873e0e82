package unnamed;

/**
 * Empty component that only takes space in a layout.
 */
public final class xk extends xf {
	public xk() {
		this(0, 0);
	}

	public xk(float width, float height) {
		void_ = width;
		enum_ = height;
		int__3(width, height);
	}
}
