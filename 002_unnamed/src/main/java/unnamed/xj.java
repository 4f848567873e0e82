package unnamed;

/**
 * Error icon: "!" in a red circle.
 */
public final class xj extends yj {
	public xj(float w, float h) {
		super("!", w, h, 1, 0, 0);
	}
}
