package unnamed;

/**
 * Question icon: "?" in a blue circle.
 */
public final class uj extends yj {
	public uj(float w, float h) {
		super("?", w, h, 0, 0, 1);
	}
}
