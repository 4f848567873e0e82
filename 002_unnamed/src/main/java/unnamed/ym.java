package unnamed;

/**
 * The game-over checker HostGame uses; the same rule as xm.
 */
public final class ym extends xm {
	public ym(int[][] field, en next) {
		super(field, next);
	}
}
