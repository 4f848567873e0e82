package unnamed;

/**
 * Base of the vector icons: for__2 and int_ are the icon's width and height. if__3 and do__3 hold
 * a closed circle of 33 points (x and y, inside 0..1) for round shapes.
 */
public abstract class sj extends wf {
	public static final float[] if__3 = new float[33];
	public static final float[] do__3 = new float[33];

	static {
		for (int i = 0; i < if__3.length; i++) {
			double a = 2 * Math.PI * i / (if__3.length - 1);
			if__3[i] = (float) (0.5 + 0.5 * Math.cos(a));
			do__3[i] = (float) (0.5 + 0.5 * Math.sin(a));
		}
	}

	public float for__2;
	public float int_;

	public sj(float w, float h) {
		do__2(w, h);
	}

	/** Sets the icon's size. */
	public void do__2(float w, float h) {
		for__2 = w;
		int_ = h;
	}
}
